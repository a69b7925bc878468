package com.daldatec.game;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.dangle.DjDialog;
import com.daldatec.game.data.GameData;
import com.daldatec.game.message.TaskMessage2;
import com.daldatec.game.net.MessageFactory;
import com.daldatec.game.param.State;
import com.daldatec.game.res.UpdateRes;
import com.daldatec.game.ui.GView;
import com.daldatec.game.ui.ListTabView;
import com.daldatec.game.ui.GameScreen;
import com.daldatec.game.ui.SceneManager;
import com.daldatec.game.ui.ServerConnect;
import com.daldatec.game.widget.BuildButton;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.GameServerStub;
import stubs.server.StandIns;
import stubs.server.World;

/**
 * Starts the program as it starts for a user: the stand-ins on loopback, then MainActivity under
 * Robolectric. waitFor runs the main looper (and its clock) while the client's own threads work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public abstract class GameTestBase {

	protected StandIns standIns;

	protected ActivityController<MainActivity> controller;

	protected MainActivity activity;

	@Before
	public void startStandIns() throws Exception {
		// the program's singletons belong to one run of it
		clearStatic(GameData.class, "instance");
		clearStatic(UpdateRes.class, "instance");
		SceneManager.instance = null;
		// the lock views too: one left on an earlier run's window would keep this run's scene locked
		clearStatic(SceneManager.class, "viewLock");
		clearStatic(SceneManager.class, "transparentViewLock");
		GameData.chatlist_messages.clear();
		// the client's task lists are static: they belong to one run of it
		TaskMessage2.v0.clear();
		TaskMessage2.v1.clear();
		TaskMessage2.v2.clear();
		standIns = new StandIns().start();
		// the echo that waitForReplies asks for
		for (GameServerStub server : new GameServerStub[] { standIns.login, standIns.game }) {
			server.register(0, 0, (in, c) -> c.send(GameServerStub.reply(0, 0)));
		}
	}

	@After
	public void stopAll() {
		try {
			if (controller != null && !activity.isDestroyed()) {
				controller.pause().stop().destroy();
			}
		} finally {
			if (standIns != null) {
				standIns.stop();
			}
		}
	}

	/** Starts MainActivity and waits for its first screen, after the resource update. */
	protected MainActivity startGame() {
		// normal permissions of the manifest, which a device grants on install
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		waitFor("the first screen", () -> activity.gSceneMan.getCurUI() != null);
		return activity;
	}

	/**
	 * Gets in as a user does, from the program's start to the home scene: signs in on Start as the
	 * partner user World.PLAYER (playing the sign-in page's redirect), enters the server EnterGame
	 * offers and waits for GameScreen and the HUD. The player's role is one past the newbie guide,
	 * preset if the test has not (a role created on CreateCharacter starts the guide: GuideTest).
	 */
	protected MainActivity enterHome() {
		if (me() == null) {
			standIns.world.createRole(World.PLAYER, "新人");
		}
		if (activity == null) {
			startGame();
		}
		signIn(World.PLAYER);
		waitForView("EnterGame", 12);
		click(R.id.button4);
		waitFor("the home scene and the HUD", this::inHome);
		return activity;
	}

	/** The home scene is shown with the HUD and no panel, and takes taps (not locked). */
	protected boolean inHome() {
		SceneManager sm = activity.gSceneMan;
		return sm.curScreen instanceof GameScreen && sm.getCurUI() == null
				&& sm.getMainUI().getParent() != null && !sm.isSceneLock();
	}

	/** On Start: opens the partner sign-in page and plays its redirect for this user. */
	protected void signIn(String user) {
		click(R.id.start_enter);
		signInPage("djconnect://success?token=t-" + user + "&mid=1&username=" + user + "&nickname=" + user);
	}

	/** Sends the sign-in page's WebView to url (djconnect://success?... or djconnect://cancel). */
	protected void signInPage(String url) {
		WebView web = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof DjDialog && d.isShowing()) {
				web = find(d.getWindow().getDecorView(), WebView.class);
			}
		}
		if (web == null) {
			fail("no sign-in page among " + ShadowDialog.getShownDialogs());
		}
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether the panel shown is view type (GViewFactory number). */
	protected boolean isView(int type) {
		GView ui = activity.gSceneMan.getCurUI();
		return ui != null && ui.getViewType() == type;
	}

	protected void waitForView(String name, int type) {
		waitFor(name + " (view " + type + ")", () -> isView(type));
	}

	private static <T> T find(View v, Class<T> c) {
		if (c.isInstance(v)) {
			return c.cast(v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				T t = find(g.getChildAt(i), c);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	public static void waitFor(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The shown view of this id in the window, or null. */
	protected View find(int id) {
		return activity.getWindow().getDecorView().findViewById(id);
	}

	/** The building button of this type on the current scene. */
	protected BuildButton building(int type) {
		ViewGroup scene = (ViewGroup) activity.gSceneMan.curScreen;
		for (int i = 0; i < scene.getChildCount(); i++) {
			View v = scene.getChildAt(i);
			if (v instanceof BuildButton && ((BuildButton) v).mBuildData.m_BuildingType == type) {
				return (BuildButton) v;
			}
		}
		fail("no building of type " + type);
		return null;
	}

	/** Taps the label of tab i of the panel shown (the first tab added is the current one). */
	protected void tab(int i) {
		((ListTabView) activity.gSceneMan.getCurUI()).tabHost.getTabWidget().getChildTabViewAt(i).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected String text(int id) {
		return ((TextView) find(id)).getText().toString();
	}

	/** The player's role in the stand-in world. */
	protected World.Role me() {
		return standIns.world.accounts.get(World.PLAYER).role;
	}

	/** Whether the HUD shows this much 灵石. */
	protected boolean hudShows(int stone) {
		return activity.gSceneMan.getMainUI().tvLingshi.getText().toString().equals(String.valueOf(stone));
	}

	protected void waitForToast(String text) {
		waitFor("the prompt " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Waits until the client has taken the replies to all it has sent so far, each one through the
	 * panel, the scene and the listeners: the stand-ins answer a connection's requests in order, and
	 * echo a (0,0), which no code sends and no panel reads (a request sent later, on a reply, is not
	 * covered). A panel closed, or a key sent, before a reply it waits for leaves that reply to no
	 * panel, and one arriving as the panel goes ends the connection's reader (GMessageManager).
	 */
	protected void waitForReplies() {
		AtomicBoolean back = new AtomicBoolean();
		MainActivity.gServer.registerDisposableMsg((byte) 0, (byte) 0, in -> back.set(true));
		try {
			MainActivity.gServer.initNet(ServerConnect.SOCKET, State.getGameServerIP(), State.getGameServerPort(),
					MessageFactory.createOutputMessage((byte) 0, (byte) 0));
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		waitFor("the replies so far", back::get);
	}

	/** A flag the client keeps to itself on o (a guard against a second tap, say). */
	protected static boolean flag(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.getBoolean(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Lets the client work for a while (also for what must not happen). */
	protected static void idle(long ms) {
		long end = System.currentTimeMillis() + ms;
		waitFor("time to pass", () -> System.currentTimeMillis() > end);
	}

	/** The topmost shown view of this id under v (panels, dialogs and the HUD reuse ids), or null. */
	protected static View topmost(View v, int id) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = g.getChildCount() - 1; i >= 0; i--) {
				View t = topmost(g.getChildAt(i), id);
				if (t != null) {
					return t;
				}
			}
		}
		return v.getId() == id ? v : null;
	}

	/** The topmost shown view under v whose text is text (only an enabled one if enabled), or null. */
	protected static View withText(View v, String text, boolean enabled) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = g.getChildCount() - 1; i >= 0; i--) {
				View t = withText(g.getChildAt(i), text, enabled);
				if (t != null) {
					return t;
				}
			}
		}
		return v instanceof TextView && ((TextView) v).getText().toString().equals(text)
				&& (v.isEnabled() || !enabled) ? v : null;
	}

	protected void click(int id) {
		View v = find(id);
		if (v == null) {
			fail("no view " + activity.getResources().getResourceEntryName(id));
		}
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the view of this id on the topmost dialog (the scene below may reuse the id). */
	protected void clickInDialog(int id) {
		activity.mDialogStack.peek().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether a TextView inside v shows text containing s. */
	protected static boolean showsIn(View v, String s) {
		return shows(v, s);
	}

	/** Whether a TextView in the window shows text containing s. */
	protected boolean shows(String s) {
		return shows(activity.getWindow().getDecorView(), s);
	}

	private static boolean shows(View v, String s) {
		if (v.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (shows(g.getChildAt(i), s)) {
					return true;
				}
			}
		}
		return false;
	}

	private static void clearStatic(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, null);
	}
}
