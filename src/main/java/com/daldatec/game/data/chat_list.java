/*
 * Empty class with no fields or methods.
 */
package com.daldatec.game.data;

public class chat_list {

}
