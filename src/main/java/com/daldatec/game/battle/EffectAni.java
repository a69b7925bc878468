/*
 * Animation with a status name and a countdown in whole seconds on the shared app timer, for
 * display through IAnimalStateInfo. The first tick runs at once, so 3 reads 2 immediately, then 1
 * and 0, and the task cancels itself on the tick after reaching 0.
 */
package com.daldatec.game.battle;

import com.daldatec.game.activity.MainActivity;

import java.util.TimerTask;

public class EffectAni extends GAnimation implements IAnimalStateInfo {

    private int mStateTime;
    private String mStateName;

    public EffectAni(String mspdName, String stateName, int sustainTime) {
        super(mspdName);
        mStateTime = sustainTime;
        mStateName = stateName;
        MainActivity.getActivity().gTimer.schedule(new TimerTask(){
            @Override
            public void run() {
                if (mStateTime > 0) 
                    mStateTime -= 1;
                else {
                    mStateTime = 0;
                    cancel();
                }
            }
        }, 0, 1000);
    }

    public String getStateName() {
        return mStateName;
    }

    public int getStateTime() {
        return mStateTime;
    }

}
