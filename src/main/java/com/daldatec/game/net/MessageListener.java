/*
 * Callback for one incoming server message; handlers may throw IOException.
 */
package com.daldatec.game.net;

import java.io.IOException;

public interface MessageListener {

	public void serverMsgNotify(InputMessage message) throws IOException;

}
