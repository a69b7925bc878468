/*
 * Declares an empty message type; all behaviour is inherited from GMessage.
 */
package com.daldatec.game.message;

public class XiulianMessage extends GMessage {
}
