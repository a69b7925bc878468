package com.daldatec.game.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.baoruan.sdk.R;
import com.daldatec.game.GameTestBase;
import com.daldatec.game.data.DFaced;
import com.daldatec.game.data.DRes;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.GoodsCnfg;
import com.daldatec.game.data.MagicCnfg;
import com.daldatec.game.data.RolesImage;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;

public class ResourcesTest extends GameTestBase {

	@Test
	public void bothRClassesReadThePackagedResources() {
		startGame();
		assertEquals(activity.getString(R.string.app_name),
				activity.getString(com.garrolin.game.activity.dangle.R.string.app_name));
	}

	/** Every layout inflates with the views of the classes it names, in the running program. */
	@Test
	public void everyLayoutInflates() throws Exception {
		startGame();
		List<String> failed = new ArrayList<String>();
		for (Field f : R.layout.class.getFields()) {
			try {
				View v = activity.getLayoutInflater().inflate(f.getInt(null), new FrameLayout(activity), false);
				v.measure(0, 0);
			} catch (Exception e) {
				failed.add(f.getName() + ": " + e);
			}
		}
		assertTrue(failed.toString(), failed.isEmpty());
	}

	/**
	 * Every image and animation that the code names in a string, or that a config table row builds
	 * (a resource row, the icon a goods, magic or outfit row names, a look's stand and head), is in
	 * the assets, and so is each sheet of those animations.
	 */
	@Test
	public void everyArtPathIsThere() throws Exception {
		enterHome();
		Set<String> paths = new TreeSet<String>();
		// string literals outside comments, that are a file of the assets or a folder path to one
		Pattern token = Pattern.compile("\"((?:\\\\.|[^\"\\\\])*)\"|'(?:\\\\.|[^'\\\\])+'|//.*|/\\*(?s:.*?)\\*/");
		Pattern art = Pattern.compile("/?\\w+(/\\w+)+\\.(png|jpg|anu)|\\w+\\.(png|jpg|anu)");
		try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
			for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				Matcher m = token.matcher(new String(Files.readAllBytes(f), "UTF-8"));
				while (m.find()) {
					if (m.group(1) != null && art.matcher(m.group(1)).matches()) {
						paths.add(m.group(1).replaceFirst("^/", ""));
					}
				}
			}
		}
		GameData d = activity.gData;
		for (DRes r : d.hConfigRes.values()) {
			if (r.type == DRes.RES_ANI) {
				paths.add(r.getAniPath());
				if (r.fHeadPath.length() > 0) {
					paths.add(r.fHeadPath);
				}
			} else if (r.type != 0) { // 0: a sound
				paths.add(r.fPath);
			}
		}
		List<Short> icons = new ArrayList<Short>();
		List<Short> looks = new ArrayList<Short>();
		for (GoodsCnfg g : d.goodscnfg.values()) {
			icons.add(g.m_ResID);
		}
		for (MagicCnfg m : d.hConfigMagic.values()) {
			icons.add(m.m_IconID);
		}
		for (RolesImage r : d.RoleChange.values()) {
			icons.add(r.tzR_id);
			looks.add(r.tzImage_id);
		}
		for (DFaced f : d.hConfigFaced.values()) {
			looks.add(f.manResid);
			looks.add(f.womanResid);
		}
		// a missing row is listed as missing too
		for (short id : icons) {
			DRes r = d.hConfigRes.get(id);
			paths.add(r == null ? "Res row " + id : r.fPath);
		}
		for (short id : looks) {
			DRes r = d.hConfigRes.get(id);
			paths.addAll(r == null ? Arrays.asList("Res row " + id) : Arrays.asList(r.fPath + "/stand.png", r.fHeadPath));
		}
		for (String p : new ArrayList<String>(paths)) {
			if (p.endsWith(".anu") && exists(p)) { // each sheet of an animation: <folder>/<i>.png
				try (InputStream in = activity.getAssets().open(p)) {
					Matcher m = Pattern.compile("(?m)^images (\\d+)").matcher(new String(in.readAllBytes(), "UTF-8"));
					for (int i = m.find() ? Integer.parseInt(m.group(1)) : 0; i > 0; i--) {
						paths.add(p.substring(0, p.lastIndexOf('/') + 1) + (i - 1) + ".png");
					}
				}
			}
		}
		List<String> missing = new ArrayList<String>();
		for (String p : paths) {
			if (!exists(p)) {
				missing.add(p);
			}
		}
		assertTrue(missing.toString(), missing.isEmpty());
	}

	private boolean exists(String p) {
		try {
			activity.getAssets().open(p).close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
