package stubs.server;

import java.io.File;
import java.io.IOException;

/**
 * Starts the stand-ins the client reaches on this machine (the code's host names point at 127.0.0.1
 * through src/test/resources/hosts): the login server on 5001, the game server on GAME_PORT and the
 * port after it (the two servers the login server's (1,3) server list names) and the resource
 * server on 80.
 */
public class StandIns {

	public static final int LOGIN_PORT = 5001;

	public static final int GAME_PORT = 5002;

	public static final int RES_PORT = 80;

	public final GameServerStub login = new GameServerStub(LOGIN_PORT);

	public final GameServerStub game = new GameServerStub(GAME_PORT, GAME_PORT + 1);

	public final ResourceServerStub res = new ResourceServerStub(RES_PORT, new File("src/main/assets"));

	/** the login and game server's state, which their handlers read and change */
	public final World world = new World();

	/** the battle and Buddha Hole stand-in, whose battles other areas start */
	public BattleHandlers battles;

	public StandIns start() throws IOException {
		LoginHandlers.register(this);
		BagHandlers.register(this);
		SocialHandlers.register(this);
		RoleHandlers.register(this);
		ShopHandlers.register(this);
		BattleHandlers.register(this);
		HomeHandlers.register(this);
		GodHouseHandlers.register(this);
		TaskHandlers.register(this);
		FactionHandlers.register(this);
		SwordHandlers.register(this);
		DungeonHandlers.register(this);
		GuideHandlers.register(this);
		try {
			login.start();
			game.start();
			res.start();
		} catch (IOException ex) {
			stop();
			throw ex;
		}
		return this;
	}

	public void stop() {
		login.stop();
		game.stop();
		res.stop();
	}
}
