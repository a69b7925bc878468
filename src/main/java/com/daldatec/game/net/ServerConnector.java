/*
 * Picks the transport: HTTP polling with a period in milliseconds, or a persistent socket
 * connection.
 */
package com.daldatec.game.net;

public class ServerConnector

{

	public static ServerConnection createHttpServerConnection(

	ConnectionListener listener, long rate)

	{

		return new MyHttpConnection(listener, rate);

	}

	public static ServerConnection createSocketServerConnection(

	ConnectionListener listener)

	{

		return new MySocketConnection(listener);

	}

}
