/*
 * Callback invoked with an already wrapped incoming message; it may throw IOException.
 */
package com.daldatec.game.data;

import com.daldatec.game.message.GMessage;

import java.io.IOException;

public interface RespondMsgListener {
	/**
     * 收到消息时调用
     *
     * @param response 收到的消息
     */
    public void respondMsg(GMessage response) throws IOException;
}
