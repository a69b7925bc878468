/*
 * Tests the game's resource update on start-up by putting a front HTTP server on loopback port 80
 * in front of a resource server stub. The front records every path the client requests in asked,
 * then either answers from the answers map (matched by path ending) with a chosen body and
 * declared length, or forwards the request to the stub through fetch. Each test starts the game
 * and checks the unpacked files under UpdateRes.FILE_PATH, compares the local hash lists with the
 * served ones, and checks the scene state. restart tears the run down, clears the singletons and
 * asked, and starts again on the same storage.
 */
package com.daldatec.game.res;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baoruan.sdk.R;
import com.daldatec.game.GameTestBase;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.ui.SceneManager;
import com.daldatec.game.ui.Start;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import stubs.server.ResourceServerStub;
import stubs.server.World;

/**
 * Through the real start: the resource stand-in sits behind a front server on port 80 that
 * logs each path the client asks for and can answer some paths with other bytes (a path that
 * escapes the root, a short zip); the stand-in may be restarted on a changed copy of the pack.
 */
public class ResourceUpdateTest extends GameTestBase {

	/**
	 * Prefix of every path the client requests: the zip sits under zip/ and single files under
	 * file/jxcq/.
	 */
	private static final String BASE = "/game/resources/";

	private static final String FILE = "Config_clientinit_Vip.csv";

	private static final String NAMES = "Config_clientinit_RandomName.csv";

	private static final File ASSETS = new File("src/main/assets");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * fetch asks this stub for its port through getPort rather than assuming one;
	 * changedFileIsFetchedAlone replaces the stub with one serving a copied pack.
	 */
	private ResourceServerStub resources = new ResourceServerStub(0, ASSETS);

	/**
	 * Synchronized because the server's handler thread adds paths while the test thread reads and
	 * clears the list.
	 */
	private final List<String> asked = Collections.synchronizedList(new ArrayList<String>());

	/** path end -> { body, declared length } */
	private final Map<String, Object[]> answers = new HashMap<String, Object[]>();

	private HttpServer front;

	@Before
	public void startFront() throws Exception {
		standIns.res.stop();
		resources.start();
		front = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 50);
		front.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				asked.add(path);
				try {
					byte[] body = null;
					int length = -1;
					// Every entry whose key ends the path is checked, e.g. key "zip/jxcq.zip"
					// matches "/game/resources/zip/jxcq.zip"; if several keys match, the last one
					// in HashMap order wins.
					for (Map.Entry<String, Object[]> a : answers.entrySet()) {
						if (path.endsWith(a.getKey())) {
							body = (byte[]) a.getValue()[0];
							// The declared length goes straight into sendResponseHeaders: 0 makes
							// the reply chunked with no length, and a length larger than the body
							// promises bytes that never arrive.
							length = (Integer) a.getValue()[1];
						}
					}
					if (body == null) {
						// A path with no canned answer is proxied to the stub; HttpURLConnection
						// throws FileNotFoundException on a 404, which the catch below turns back
						// into a 404.
						body = fetch(path);
						length = body.length;
					}
					exchange.sendResponseHeaders(200, length);
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				} catch (FileNotFoundException ex) {
					// A length of -1 sends the status with no body.
					exchange.sendResponseHeaders(404, -1);
				}
				exchange.close();
			}
		});
		front.start();
	}

	@After
	public void stopFront() {
		// Stopping with no delay frees port 80 for the next test's front.
		front.stop(0);
		resources.stop();
	}

	private byte[] fetch(String path) throws IOException {
		// Goes to the stub directly, bypassing the front, so calls from the tests and from served
		// are never logged in asked.
		InputStream in = new URL("http://127.0.0.1:" + resources.getPort() + path).openStream();
		byte[] b = in.readAllBytes();
		in.close();
		return b;
	}

	@Test
	public void freshStartUnpacksTheZipThenMatchingHashesFetchNothing() throws Exception {
		startGame();
		File files = activity.getFilesDir();
		assertEquals(files.getPath() + "/jxcq/", UpdateRes.FILE_PATH);
		assertTrue(asked.contains(BASE + "zip/jxcq.zip"));
		assertTrue(activity.gSceneMan.getCurUI() instanceof Start);
		assertTrue(GameData.getInstance().bUpdateResOk);
		assertFalse(activity.gSceneMan.isSceneLock());
		File vip = new File(UpdateRes.FILE_PATH + FILE);
		assertArrayEquals(Files.readAllBytes(new File(ASSETS, FILE).toPath()), Files.readAllBytes(vip.toPath()));
		assertEquals(local("md5.properties"), served("md5.properties"));
		assertEquals(local("foder_md5.properties"), served("foder_md5.properties"));
		// each unpacked file is also kept in the app's storage, the zip is gone
		assertTrue(new File(files, vip.getPath().replace('/', '_')).exists());
		assertFalse(new File(UpdateRes.ROOT_PATH + "jxcq.zip").exists());

		// A marked modification time that survives the restart shows the file was not written
		// again.
		vip.setLastModified(1000);
		restart();
		// When every hash matches, the second start requests only the folder hash list.
		assertEquals("[" + BASE + "file/jxcq/foder_md5.properties]", asked.toString());
		assertEquals(1000, vip.lastModified());
		assertTrue(activity.gSceneMan.getCurUI() instanceof Start);
	}

	/** The server's pack changes its random names: only that file is fetched, and the game reads it. */
	@Test
	public void changedFileIsFetchedAlone() throws Exception {
		startGame();
		File pack = new File(tmp.getRoot(), "pack");
		// Files.walk lists each folder before its contents, so the copied folders exist before
		// their files are copied into them, starting with pack itself.
		try (Stream<Path> files = Files.walk(ASSETS.toPath())) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Files.copy(p, pack.toPath().resolve(ASSETS.toPath().relativize(p)));
			}
		}
		// A random-name table in GBK with a header row and one row, from which the name asserted
		// at the end is built.
		Files.write(new File(pack, NAMES).toPath(), "姓,男名,女名\n独孤,求败,求败\n".getBytes("GBK"));
		resources.stop();
		resources = new ResourceServerStub(0, pack);
		resources.start();
		restart();
		// Hash lists are filtered out so that only data-file downloads are compared.
		assertEquals(Arrays.asList(BASE + "file/jxcq/" + NAMES),
				asked.stream().filter(p -> !p.endsWith(".properties")).collect(Collectors.toList()));
		assertEquals(served("md5.properties"), local("md5.properties"));
		assertEquals(served("foder_md5.properties"), local("foder_md5.properties"));
		// the downloaded lists are kept in the app's storage too
		assertTrue(new File(activity.getFilesDir(), "md5.properties").exists());

		signIn(World.PLAYER);
		waitForView("EnterGame", 12);
		click(R.id.button4);
		waitForView("CreateCharacter", 10);
		click(R.id.frameLayout3); // random name
		assertEquals("独孤求败", text(R.id.team_singlechat_id_expression));
	}

	@Test
	public void pathsOutsideTheRootAreSkipped() throws Exception {
		// a zip entry and a single file that would both land in the app's data folder
		ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(zipBytes);
		// The real entries are copied first so the game still unpacks a complete pack beside the
		// escaping entry.
		ZipInputStream real = new ZipInputStream(new ByteArrayInputStream(fetch(BASE + "zip/jxcq.zip")));
		for (ZipEntry e; (e = real.getNextEntry()) != null;) {
			zip.putNextEntry(new ZipEntry(e.getName()));
			zip.write(real.readAllBytes());
		}
		// This name climbs two levels above jxcq, out of the files folder into the app's data
		// folder.
		zip.putNextEntry(new ZipEntry("jxcq/../../zipped.txt"));
		zip.write("x".getBytes());
		zip.close();
		answer("zip/jxcq.zip", zipBytes.toByteArray(), zipBytes.size());
		answer("/single.txt", "x".getBytes(), 1);

		startGame();
		// The app's data folder is the parent of its files folder, where both escaping paths would
		// land.
		File data = activity.getFilesDir().getParentFile();
		assertFalse(new File(data, "zipped.txt").exists());
		assertTrue(new File(UpdateRes.FILE_PATH + FILE).exists());

		// A hash of "0" that matches no file makes the client request this key; the asserted path
		// shows the backslashes sent as slashes.
		edit("md5.properties", "\\..\\..\\single.txt", "0");
		restart();
		assertTrue(asked.contains(BASE + "file/jxcq/../../single.txt"));
		assertFalse(new File(data, "single.txt").exists());
		assertTrue(activity.gSceneMan.getCurUI() instanceof Start);
	}

	@Test
	public void shortZipDownloadAborts() throws Exception {
		byte[] zip = fetch(BASE + "zip/jxcq.zip");
		// Half the bytes are sent under the full length, so the download ends short.
		answer("zip/jxcq.zip", Arrays.copyOf(zip, zip.length / 2), zip.length);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		waitFor("the abort", () -> ShadowLog.getLogsForTag("下载资源").size() > 0);
		assertEquals("网络异常", ShadowLog.getLogsForTag("下载资源").get(0).msg);
		waitForToast(activity.getString(R.string.server_not_start));
		waitFor("a moment", () -> true);
		assertFalse(new File(UpdateRes.FILE_PATH + "md5.properties").exists());
		assertFalse(GameData.getInstance().bUpdateResOk);
		assertNull(activity.gSceneMan.getCurUI());
	}

	/** With the resource server down, the zip download tells the user it can't reach it. */
	@Test
	public void unreachableServerIsTold() throws Exception {
		// With the front stopped, nothing listens on port 80.
		front.stop(0);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		waitForToast(activity.getString(R.string.server_not_start));
	}

	/** A zip sent without a length (chunked) is unpacked, not taken for a short one. */
	@Test
	public void zipWithoutLengthIsUnpacked() throws Exception {
		// Length 0 makes the zip arrive chunked.
		answer("zip/jxcq.zip", fetch(BASE + "zip/jxcq.zip"), 0);
		startGame();
		assertTrue(GameData.getInstance().bUpdateResOk);
		assertTrue(new File(UpdateRes.FILE_PATH + FILE).exists());
	}

	/**
	 * A missing file sent without a length (chunked) is taken whole, not fetched again and again,
	 * and the hash list keeps every file.
	 */
	@Test
	public void fileWithoutLengthIsFetched() throws Exception {
		startGame();
		File names = new File(UpdateRes.FILE_PATH + NAMES);
		names.delete();
		byte[] body = Files.readAllBytes(new File(ASSETS, NAMES).toPath());
		answer("/" + NAMES, body, 0);
		restart();
		assertArrayEquals(body, Files.readAllBytes(names.toPath()));
		assertEquals(served("md5.properties"), local("md5.properties")); // the other files' hashes stay
	}

	/**
	 * A second answer for the same path ending replaces the first.
	 */
	private void answer(String pathEnd, byte[] body, int length) {
		answers.put(pathEnd, new Object[] { body, length });
	}

	/** Ends this run of the program and starts it again on the same storage. */
	private void restart() throws Exception {
		controller.pause().stop().destroy();
		// Each class keeps its singleton in a private static field named instance, cleared by
		// reflection so the next start builds fresh state; SceneManager's is assigned directly
		// below.
		for (Class<?> c : new Class<?>[] { GameData.class, UpdateRes.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
		SceneManager.instance = null;
		// Cleared before starting so asked holds only the second run's requests.
		asked.clear();
		startGame();
	}

	private Properties local(String name) throws IOException {
		Properties p = new Properties();
		// Reads from the game's resource folder; a missing list fails with FileNotFoundException.
		InputStream in = new FileInputStream(UpdateRes.FILE_PATH + name);
		p.load(in);
		in.close();
		return p;
	}

	private Properties served(String name) throws IOException {
		Properties p = new Properties();
		p.load(new ByteArrayInputStream(fetch(BASE + "file/jxcq/" + name)));
		return p;
	}

	/**
	 * The whole list is rewritten through store, which adds a comment line and may reorder the
	 * keys; only the key and value matter to the client.
	 */
	private void edit(String name, String key, String value) throws IOException {
		Properties p = local(name);
		p.setProperty(key, value);
		OutputStream out = new FileOutputStream(UpdateRes.FILE_PATH + name);
		p.store(out, null);
		out.close();
	}
}
