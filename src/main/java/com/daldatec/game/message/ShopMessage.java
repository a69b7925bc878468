/*
 * Adds no handling beyond what GMessage itself provides.
 */
package com.daldatec.game.message;

public class ShopMessage extends GMessage {
}
