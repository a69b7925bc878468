/*
 * Empty interface with no members; implementing it adds no behaviour.
 */
package com.daldatec.game.cmd;

public interface Cmd {
}
