package com.daldatec.game.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.daldatec.game.GameTestBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start: the stand-ins on loopback and MainActivity (the manifest's launcher) under
 * Robolectric, as GameTestBase starts them; prints the first screen's view tree and writes a PNG
 * of it to -Dscreenshot=... (default target/screenshot.png). Run: mvn -q test-compile exec:exec@start
 */
public final class RobolectricLauncher {

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = new JUnitCore().run(Launch.class);
		for (Failure f : result.getFailures()) {
			System.err.println(f.getTrace());
		}
		// Robolectric's main-looper thread is not a daemon
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Not a test: the Robolectric sandbox the program runs in. */
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Launch extends GameTestBase {
		@Test
		public void launch() throws Exception {
			startGame();
			System.out.println("Started " + activity.getClass().getName() + ", first screen "
					+ activity.gSceneMan.getCurUI().getClass().getSimpleName());
			View root = activity.getWindow().getDecorView();
			dump(root, "  ");
			Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bmp));
			File out = new File(System.getProperty("screenshot", "target/screenshot.png"));
			out.getAbsoluteFile().getParentFile().mkdirs();
			try (OutputStream os = new FileOutputStream(out)) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
			}
			System.out.println("Screenshot " + root.getWidth() + "x" + root.getHeight() + " -> "
					+ out.getAbsolutePath());
		}

		private static void dump(View v, String indent) {
			String extra = v instanceof TextView ? " text=\"" + ((TextView) v).getText() + "\"" : "";
			System.out.println(indent + v.getClass().getSimpleName() + " " + v.getWidth() + "x"
					+ v.getHeight() + " at " + v.getLeft() + "," + v.getTop() + extra);
			if (v instanceof ViewGroup) {
				ViewGroup g = (ViewGroup) v;
				for (int i = 0; i < g.getChildCount(); i++) {
					dump(g.getChildAt(i), indent + "  ");
				}
			}
		}
	}
}
