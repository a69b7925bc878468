/*
 * Stand-in for org.motionwelder.MSpriteLoader (sprite-animation runtime, not served by any registry).
 * Written from the game's callers only. It reads an animation file (".anu") in this plain text
 * format of its own (UTF-8; '#' starts a comment; blank lines are skipped; words are separated by
 * spaces or tabs):
 *
 *   images N                  the sprite has N sheets; loader.loadImage(spriteName, i, 0) is called
 *                             for i = 0 .. N-1 in order (the game loads <folder>/<i>.png)
 *   anim                      starts the next animation; ids are 0, 1, 2 ... in file order
 *   frame DELAY               starts the next frame of the current animation, shown DELAY ms
 *   clip IMG SX SY W H X Y    draws the W x H part at (SX,SY) of sheet IMG with its top-left at
 *                             (X,Y) from the sprite origin (the point the unit stands on, so Y is
 *                             mostly negative); clips are drawn in file order
 *   rect X Y W H              a collision rect of the current frame (counted, never drawn)
 *
 * Example, a 60x90 unit with a two-frame stand animation and a one-frame run animation:
 *   images 1
 *   anim
 *   frame 150
 *   clip 0 0 0 60 90 -30 -90
 *   frame 150
 *   clip 0 60 0 60 90 -30 -90
 *   anim
 *   frame 100
 *   clip 0 0 0 60 90 -30 -90
 */
package org.motionwelder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MSpriteLoader {

	/**
	 * Reads the file and closes the stream. Images are always loaded whole through
	 * loader.loadImage (the game passes splitImageClips false).
	 */
	public static MSpriteData loadMSprite(InputStream in, String spriteName,
			boolean splitImageClips, MSpriteImageLoader loader) throws IOException {
		MSpriteData data = new MSpriteData();
		ArrayList<MSpriteData.Frame[]> anims = new ArrayList<MSpriteData.Frame[]>();
		ArrayList<MSpriteData.Frame> frames = null;
		ArrayList<Integer> clips = new ArrayList<Integer>();
		ArrayList<Integer> rects = new ArrayList<Integer>();
		MSpriteData.Frame frame = null;
		int images = 0;
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		try {
			String line;
			int lineNo = 0;
			while ((line = reader.readLine()) != null) {
				lineNo++;
				int hash = line.indexOf('#');
				if (hash >= 0)
					line = line.substring(0, hash);
				String[] w = line.trim().split("\\s+");
				if (w[0].length() == 0)
					continue;
				try {
					if (w[0].equals("images")) {
						images = Integer.parseInt(w[1]);
					} else if (w[0].equals("anim")) {
						endFrame(frame, clips, rects);
						frame = null;
						endAnim(anims, frames);
						frames = new ArrayList<MSpriteData.Frame>();
					} else if (w[0].equals("frame")) {
						endFrame(frame, clips, rects);
						frame = new MSpriteData.Frame();
						frame.delay = Math.max(1, Integer.parseInt(w[1]));
						frames.add(frame);
					} else if (w[0].equals("clip") && frame != null) {
						for (int i = 1; i <= 7; i++)
							clips.add(Integer.valueOf(w[i]));
					} else if (w[0].equals("rect") && frame != null) {
						for (int i = 1; i <= 4; i++)
							rects.add(Integer.valueOf(w[i]));
					} else {
						throw new IOException(spriteName + ":" + lineNo + ": unexpected " + w[0]);
					}
				} catch (RuntimeException e) {
					throw new IOException(spriteName + ":" + lineNo + ": bad line: " + line);
				}
			}
		} finally {
			reader.close();
		}
		endFrame(frame, clips, rects);
		endAnim(anims, frames);
		data.animations = anims.toArray(new MSpriteData.Frame[anims.size()][]);
		for (int i = 0; i < images; i++) {
			data.imageVector.addElement(loader.loadImage(spriteName, i, 0));
		}
		return data;
	}

	private static void endFrame(MSpriteData.Frame frame, ArrayList<Integer> clips,
			ArrayList<Integer> rects) {
		if (frame == null)
			return;
		frame.clips = toInts(clips);
		frame.rects = toInts(rects);
		clips.clear();
		rects.clear();
	}

	private static void endAnim(ArrayList<MSpriteData.Frame[]> anims,
			ArrayList<MSpriteData.Frame> frames) {
		if (frames != null)
			anims.add(frames.toArray(new MSpriteData.Frame[frames.size()]));
	}

	private static int[] toInts(ArrayList<Integer> list) {
		int[] a = new int[list.size()];
		for (int i = 0; i < a.length; i++)
			a[i] = list.get(i).intValue();
		return a;
	}
}
