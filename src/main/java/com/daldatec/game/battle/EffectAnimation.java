/*
 * Plays a named effect animation while a timer task on the activity's shared timer counts down a
 * state duration, exposing the state name and remaining time.
 */
package com.daldatec.game.battle;

import com.daldatec.game.activity.MainActivity;

import java.util.TimerTask;

public class EffectAnimation extends GAnimation implements IAnimalStateInfo {

    private int mStateTime = 0;
    private String mStateName;

    /**
     * 带名称和持续时间的特效动画，持续时间每100毫秒递减100，直到为0
     */
    public EffectAnimation(String mspdName, String stateName, int sustainTime) {
        super(mspdName);
        mStateTime = sustainTime;
        mStateName = stateName;
        // The task starts at once and repeats every 100 ms until it cancels itself.
        MainActivity.getActivity().gTimer.schedule(new TimerTask(){
            @Override
            public void run() {
                // Example: 250 goes to 150, then 50, then 0, and the task cancels; a start value
                // of 0 or less becomes 0 on the first run.
                if (mStateTime > 100) 
                    mStateTime -= 100;
                else {
                    mStateTime = 0;
                    cancel();
                }
            }
        }, 0, 100);
    }

    public String getStateName() {
        return mStateName;
    }

    public int getStateTime() {
        return mStateTime;
    }
}
