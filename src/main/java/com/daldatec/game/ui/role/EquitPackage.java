/*
 * An equipment id plus a flag; RoleManChange sends the facade command only for true.
 */
package com.daldatec.game.ui.role;

public class EquitPackage {
	public short equit_id;
	public boolean falg;
}
