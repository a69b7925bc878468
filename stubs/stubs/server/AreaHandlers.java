package stubs.server;

import com.daldatec.game.net.InputMessage;

import java.io.IOException;

import stubs.server.GameServerStub.Client;
import stubs.server.GameServerStub.Handler;
import stubs.server.World.Role;

/**
 * Part of the stand-in game server (the real server is not rebuilt): what an area's handlers share,
 * the client that sent the last request, so that the area can push to it later, and its role.
 */
abstract class AreaHandlers {

	protected volatile Client client;

	/** the role of the client that sent the last request */
	protected Role me() {
		return client.account.role;
	}

	/** A request handler that remembers its client before it answers. */
	protected abstract class H implements Handler {
		@Override
		public void handle(InputMessage in, Client c) throws IOException {
			client = c;
			on(in, c);
		}

		abstract void on(InputMessage in, Client c) throws IOException;
	}
}
