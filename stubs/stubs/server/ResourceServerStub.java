package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the game's resource download server, which is not rebuilt. A loopback HTTP file
 * server under /game/resources/ (UpdateRes.mResURL) serving, built in memory at start() from a
 * folder of resources (hidden files skipped):
 * file/jxcq/md5.properties (file key "\a\b.png", leading and inner backslashes, = lowercase MD5
 * hex of the file; CheckUpdateState compares it as is and DownloadFileState stores it),
 * file/jxcq/foder_md5.properties (folder key "\a", "\" for the root, = MD5 of its entries),
 * file/jxcq/a/b.png single files (DownloadFileState) and zip/jxcq.zip, which UnZipState unpacks
 * under ROOT_PATH, so its entries are "jxcq/a/b.png" plus both properties files. 404 otherwise.
 */
public class ResourceServerStub {

	private static final String BASE = "/game/resources/";

	private final int port;

	private final File root;

	private final Map<String, byte[]> paths = new HashMap<String, byte[]>();

	private HttpServer server;

	/** root: the resource folder served, e.g. new File("src/main/assets"). */
	public ResourceServerStub(int port, File root) {
		this.port = port;
		this.root = root;
	}

	public void start() throws IOException {
		Properties md5 = new Properties();
		Properties folders = new Properties();
		ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(zipBytes);
		collect(root, "", md5, folders, zip);
		put(zip, "md5.properties", store(md5));
		put(zip, "foder_md5.properties", store(folders));
		zip.close();
		paths.put(BASE + "zip/jxcq.zip", zipBytes.toByteArray());

		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = paths.get(exchange.getRequestURI().getPath());
				if (body == null) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					exchange.sendResponseHeaders(200, body.length);
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				}
				exchange.close();
			}
		});
		// the dispatcher thread takes its daemon flag from the thread that starts it
		Thread starter = new Thread(new Runnable() {
			@Override
			public void run() {
				server.start();
			}
		}, "ResourceServerStub");
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException ex) {
			throw new IOException(ex);
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** Adds the files under dir (path "" or "a/b/"); returns the folder's MD5 and records it. */
	private String collect(File dir, String path, Properties md5, Properties folders,
			ZipOutputStream zip) throws IOException {
		File[] files = dir.listFiles();
		Arrays.sort(files);
		StringBuffer entries = new StringBuffer();
		for (File file : files) {
			if (file.isHidden()) {
				continue;
			}
			String name = path + file.getName();
			String hash;
			if (file.isDirectory()) {
				hash = collect(file, name + "/", md5, folders, zip);
			} else {
				byte[] data = Files.readAllBytes(file.toPath());
				hash = md5(data);
				md5.setProperty(key(name), hash);
				put(zip, name, data);
			}
			entries.append(file.getName()).append('=').append(hash).append('\n');
		}
		String hash = md5(entries.toString().getBytes("UTF-8"));
		folders.setProperty(key(path.length() == 0 ? "" : path.substring(0, path.length() - 1)), hash);
		return hash;
	}

	/** "a/b.png" becomes "\a\b.png", the root "\". */
	private static String key(String path) {
		return "\\" + path.replace('/', '\\');
	}

	/** Served as file/jxcq/path and zipped as jxcq/path. */
	private void put(ZipOutputStream zip, String path, byte[] data) throws IOException {
		paths.put(BASE + "file/jxcq/" + path, data);
		zip.putNextEntry(new ZipEntry("jxcq/" + path));
		zip.write(data);
		zip.closeEntry();
	}

	private static byte[] store(Properties p) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		p.store(out, null);
		return out.toByteArray();
	}

	private static String md5(byte[] data) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
