/*
 * Callback that is handed the raw input stream to read a response.
 */
package com.daldatec.game.data;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

public interface RespondMsg {
	void respondMsg(InputMessage in) throws IOException;
	
}
