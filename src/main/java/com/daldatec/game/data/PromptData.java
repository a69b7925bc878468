/*
 * Plain pair of a prompt's type text and its message.
 */
package com.daldatec.game.data;

public class PromptData {
	public String type;
	public String info;
}
