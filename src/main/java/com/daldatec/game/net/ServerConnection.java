/*
 * Transport contract shared by the HTTP and socket connections: connect, queue messages with send,
 * stop with close.
 */
package com.daldatec.game.net;

public interface ServerConnection

{

	public void connect(String ip, String port);

	public void send(OutputMessage message);

	public void setConnectionListener(ConnectionListener listener);

	public void close();

	public ServerConnection createNewServerConnector(

	ConnectionListener listener);

}
