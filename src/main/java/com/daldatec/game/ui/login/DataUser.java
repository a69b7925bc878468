/*
 * Holds a 32-byte login ticket, a short user ID and a time.
 */
package com.daldatec.game.ui.login;

public class DataUser {
public byte[] ticket = new byte[32];
public short userId;
public long time;
}
