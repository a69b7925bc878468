/*
 * Returns a guide task for a task id, or null when no switch case matches.
 */
package com.daldatec.game.ui.guide_new;

public class GuideTskFactory {

	public GuideTask getGuideTask(int taskId) {
		GuideTask temp = null;
		switch (taskId) {

		}
		return temp;
	}

}
