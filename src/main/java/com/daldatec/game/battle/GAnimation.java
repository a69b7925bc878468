/*
 * Wraps the sprite animation player as a drawable element. Sprite data loaded by name is shared
 * through a small static cache and counted per data object, so release recycles bitmaps only for
 * the last user. Location setters treat the given point as an anchor and place the sprite by
 * subtracting its relative offset; the getters add it back. End-of-animation and start-of-frame
 * callbacks are forwarded to an optional listener.
 */
package com.daldatec.game.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.utils.Vector2D;

import java.io.InputStream;
import java.util.HashMap;
import java.util.WeakHashMap;

import org.motionwelder.MSimpleAnimationPlayer;
import org.motionwelder.MSpriteData;
import org.motionwelder.MSpriteImageLoader;
import org.motionwelder.MSpriteLoader;

/**
 * Extends MSimpleAnimationPlayer
 *
 */
public class GAnimation extends MSimpleAnimationPlayer implements PaintElement {
	public Vector2D location = new Vector2D();

	private PlayerListener listener;
	/**
	 * Name-to-data cache, emptied wholesale when it fills up.
	 */
	private static HashMap<String, MSpriteData> hSpriteDatas = new HashMap<String, MSpriteData>();
	/**
	 * Weak keys let a count disappear once its data is no longer reachable.
	 */
	private static WeakHashMap<MSpriteData, Integer> hDataUsers = new WeakHashMap<MSpriteData, Integer>();
	private boolean released;

	/**
	 * Both constructors call this, and release undoes it once per instance.
	 */
	private static void addUser(MSpriteData data) {
		Integer n = hDataUsers.get(data);
		hDataUsers.put(data, n == null ? 1 : n + 1);
	}
	private static MSpriteImageLoader imgLoadoader = new MSpriteImageLoader() {
		public Bitmap[] loadImage(String spriteName, int imageId,
				int orientationUsedInStudio) {
			Bitmap baseImg = null;
			Bitmap[] images = null;
			
			StringBuffer resPath = new StringBuffer();
			// Keeps only the directory part of spriteName and appends imageId. For "ani/x/y.anu"
			// with id 3, "ani/" and then "x/" are appended, the loop ends at -1, and the result is
			// "ani/x/3.png".
			int start_pos = spriteName.indexOf("/", 0);
			int pos = 0;
			
			while(start_pos>-1){
				resPath.append(spriteName.substring(pos, start_pos)+"/");
				pos = start_pos + 1;
				start_pos = spriteName.indexOf("/", pos);
			}
			
			try {
				baseImg = MainActivity.getActivity().gData.loadBitmap(resPath.toString()+imageId+".png");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Only slot 0 is filled; it stays null if the bitmap failed to load.
			images = new Bitmap[3];
			images[0] = baseImg;
			
			return images;
		}

		public Bitmap[] loadImageClip(String spriteName, int imageId, int x,
				int y, int w, int h, int orientationUsedInStudio) {
			// The clip rectangle is ignored, so the whole image is returned.
			return loadImage(spriteName, imageId, orientationUsedInStudio);
		}
	};
	
	public GAnimation(MSpriteData data){
		super(data, 0, 0);
		addUser(getMSpriteData());
	}
	
	public GAnimation(String name) {
		// Goes through the shared cache, unlike the constructor that takes data directly.
		super(loadMSpriteData(name), 0, 0);
		addUser(getMSpriteData());
	}
	public void setListener(PlayerListener listener) {
		this.listener = listener;
	}
	
	public void notifyEndOfAnimation() {
		super.notifyEndOfAnimation();
		if (listener != null)
			listener.notifyEndOfAnimation(this);
	}

	public void notifyStartOfAnimation() {
		super.notifyStartOfAnimation();
	}

	protected void notifyEndOfFrame(int curruentFrame) {
		super.notifyEndOfFrame(curruentFrame);
	}

	protected void notifyStartOfFrame(int curruentFrame) {
		super.notifyStartOfFrame(curruentFrame);
		if (listener != null)
			listener.notifyStartOfFrame(this, curruentFrame);
	}

	public void setLocation(int x, int y) {
		// For x=100 and relative X of -20, the sprite is drawn at 120.
		setSpriteX(x - this.getRelativeX());
		setSpriteY(y - this.getRelativeY());
		location.set(x, y);
		if (manager != null)
			manager.notifyChange(this);
	}

	/**
	 * Same placement as setLocation, without notifying the paint manager.
	 */
	public void setSpriteLocation(int x, int y) {
		setSpriteX(x - this.getRelativeX());
		setSpriteY(y - this.getRelativeY());
		location.set(x, y);
	}
	
	public void setLocation(Vector2D location) {
		setSpriteX((int) location.x - this.getRelativeX());
		setSpriteY((int) location.y - this.getRelativeY());
		this.location.set(location.x, location.y);
		if (manager != null)
			manager.notifyChange(this);
	}

	private PaintManager manager;
	public void setPaintManager(PaintManager manager) {
		this.manager = manager;
	}

	public int getY() {
		return getSpriteDrawY() + getRelativeY();
	}

	public int getX() {
		return getSpriteDrawX() + getRelativeX();
	}

	public void draw(Canvas canvas) {
		drawFrame(canvas);
	}

	public static MSpriteData loadMSpriteData(String name) {
		MSpriteData data = hSpriteDatas.get(name);
		// On failure the asset is reloaded under a fixed fallback sprite name and a prompt naming
		// the asset is shown; data may still be null and is cached anyway.
		if (data == null) {
			try {
				InputStream is = MainActivity.getActivity().gData.loadAssetRes(name);
				data = MSpriteLoader.loadMSprite(is, name, false, imgLoadoader);
			} catch (Exception e) {
				try {
					InputStream is = MainActivity.getActivity().gData.loadAssetRes(name);
					data = MSpriteLoader.loadMSprite(
							is, "ani/Abbot/Abbot.anu", false,
							imgLoadoader);
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				MainActivity.getActivity().showPromptDialog(name);
			}
			// The cache never grows past 13. Clearing it does not affect animations that already
			// hold their data.
			if(hSpriteDatas.size()<13){
				hSpriteDatas.put(name, data);
			}else{
				//cleaned MSpriteData
				hSpriteDatas.clear();
				hSpriteDatas.put(name, data);
			}
		}
		return data;
	}
	
	/**
	 * clear dynamic ani loader
	 */
	public static void clearAniCache(){
		hSpriteDatas.clear();
	}
	
	/**
	 * Sprite data is shared through the cache, so the bitmaps are recycled only when the last
	 * animation using the data is released; the data is then dropped from the cache.
	 */
	public void release() {
		// The flag makes repeat calls no-ops, so one instance never decrements twice.
		if (released)
			return;
		released = true;
		MSpriteData data = this.getMSpriteData();
		Integer n = hDataUsers.get(data);
		// Only the last user goes on to drop the count, remove every cache entry holding this
		// data, and recycle its bitmaps.
		if (n != null && n > 1) {
			hDataUsers.put(data, n - 1);
			return;
		}
		hDataUsers.remove(data);
		// Collection.remove drops one matching value per call, so the loop runs until none are
		// left.
		while (hSpriteDatas.values().remove(data)) {
		}
		for(int i=0; i<this.getMSpriteData().imageVector.size(); i++){
			Bitmap[] bmp = (Bitmap[])this.getMSpriteData().imageVector.get(i);
			for(int j=0; j<bmp.length; j++){
				if(bmp[j]!=null && !bmp[j].isRecycled()){
					bmp[j].recycle();
				}
			}
		}
		
	}
	public int mLayer;
	public int getLayer() {
		return mLayer;
	}
	
	public void setLayer(int mLayer) {
		this.mLayer = mLayer;
	}
}
