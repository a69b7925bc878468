/*
 * Handler created for type 0x0b; it adds nothing to the inherited GMessage behaviour.
 */
package com.daldatec.game.message;

public class MailMessage extends GMessage {
}
