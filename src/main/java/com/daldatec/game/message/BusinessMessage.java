/*
 * Declares a GMessage subtype that adds no fields or behavior of its own.
 */
package com.daldatec.game.message;

public class BusinessMessage extends GMessage{
	
}
