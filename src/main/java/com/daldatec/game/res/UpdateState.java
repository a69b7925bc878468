/*
 * Contract for one resource-update step, which acts on the shared UpdateRes.
 */
package com.daldatec.game.res;

public interface UpdateState {

	public void handle(UpdateRes model);
}
