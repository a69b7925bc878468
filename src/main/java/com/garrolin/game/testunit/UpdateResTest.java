/*
 * Tests resource copying by saving a file or a folder through SaveFolderToActivity, then reading
 * one copied file back through GameData, decoding it as a bitmap and reading its size.
 */
package com.garrolin.game.testunit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.daldatec.game.data.GameData;
import com.daldatec.game.res.SaveFolderToActivity;
import com.daldatec.game.res.UpdateRes;

import java.io.IOException;
import java.io.InputStream;

public class UpdateResTest {
	 
	/** 保存一个文件到Activity 中 */
	public static void tesTsaveFileToActivity() {
		String path = UpdateRes.ROOT_PATH+"login_bg.jd";
		
		SaveFolderToActivity handle = new SaveFolderToActivity();
		handle.saveFileToActivity(path);
		

		// The single copied file is looked up by its path with each '/' replaced by '_', so
		// "a/b.jd" becomes "a_b.jd".
		InputStream gin=GameData.getInstance().loadFile(path.replace('/', '_'));
		Bitmap bitmap=BitmapFactory.decodeStream(gin);
		// The stream is closed right after decoding; close failures are ignored.
		try { if (gin != null) gin.close(); } catch (IOException e) { }
		int width=bitmap.getWidth();
		int height=bitmap.getHeight();
		
	}
	
	 /** 保存一个文件夹到Activity 中 */
	public static void tesTsaveFolderToActivity() {
		
		SaveFolderToActivity handle = new SaveFolderToActivity();
		handle.saveFolderToActivity(UpdateRes.FILE_PATH);
		
		String path = UpdateRes.FILE_PATH + "map/defend/defend-o.jd";
		// The folder test reads back through loadActivityFile with the path unchanged.
		InputStream gin=GameData.getInstance().loadActivityFile(path);
		Bitmap bitmap=BitmapFactory.decodeStream(gin);
		try { if (gin != null) gin.close(); } catch (IOException e) { }
		int width=bitmap.getWidth();
		int height=bitmap.getHeight();
	}
	

	
	
}
