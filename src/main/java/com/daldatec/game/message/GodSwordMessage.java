/*
 * Handler created for type 0x10; it adds nothing to the inherited GMessage behaviour.
 */
package com.daldatec.game.message;

public class GodSwordMessage extends GMessage {
}
