package com.garrolin.game.core;

public interface IRelease {

    /**
     * Interface used for actively requesting that objects release any temporary data right now. This can further be used
     * to inform the system of an object being explicitly released.
     *
     * @return Returns true if your object has released data, or false if it has nothing to release.
     */
    public boolean release();

}
