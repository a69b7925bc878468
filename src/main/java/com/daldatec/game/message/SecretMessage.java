/*
 * Handler created for type 0x1b; it adds nothing to the inherited GMessage behaviour.
 */
package com.daldatec.game.message;

public class SecretMessage  extends GMessage {
}
