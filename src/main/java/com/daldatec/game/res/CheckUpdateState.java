/*
 * Decides whether game resources must be downloaded again, partly fetched, or used as they are, by
 * comparing local MD5 property files with new ones from UpdateRes. handle first looks for the
 * folder list foder_md5.properties; without it the whole archive goes to DownloadZipState.
 * isUpdateMD5 then compares folder hashes: when they all match, checkLocalRes queues only files
 * missing on disk, otherwise md5.properties is compared entry by entry. Files to fetch go to
 * updateRes through setPropNeedUpdte and then checkOver, and when nothing is queued the scene is
 * unlocked and GameData marks the update done.
 */
package com.daldatec.game.res;

import android.util.Log;

import com.daldatec.game.data.GameData;
import com.daldatec.game.ui.SceneManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 *         <p>
 *         更新资源的状态
 *         </p>
 */
public class CheckUpdateState implements UpdateState {
	@Override
	public void handle(UpdateRes updateRes) {
		File root = new File(UpdateRes.ROOT_PATH);
		if (!root.exists()) {
			// mkdir creates only the last directory of ROOT_PATH.
			root.mkdir();
		}
		File md5_file = new File(UpdateRes.FILE_PATH + "md5.properties");
		// 判断本地原来是否存在资源文件夹及文件夹MD5文件及该文件夹下的资源是否需要更新
		if (!foderMd5Exists()) {
			new DownloadZipState().handle(updateRes);
		} else {
			// 判断资源是否需要重新更新，主要通过MD5文件进行判断
			if (!isUpdateMD5()) {
				// Folder hashes match, so only files deleted from disk are queued; the scene is
				// unlocked below even when checkOver was called.
				checkLocalRes(updateRes);
				// save资源到Activity
				if (isLoadActivityFile()) {
					SaveFolderToActivity handle = new SaveFolderToActivity();
					handle.saveFolderToActivity(UpdateRes.FILE_PATH);
				}
				// 提交信息更新完成
				SceneManager.getInstance().viewUnLock();
				GameData.getInstance().setUpdateResOk(true);
			}else{
				try {
					updateRes.setPropertiesMD5(UpdateRes
							.getNewResProperties("md5.properties"));
				} catch (Exception e) {
					e.printStackTrace();
					// Without the new file list nothing is compared, and the method returns
					// without unlocking the scene or setting the update flag.
					return;
				}
				if(md5_file.exists()){
					// save资源到Activity
					if (isLoadActivityFile()) {
						SaveFolderToActivity handle = new SaveFolderToActivity();
						handle.saveFolderToActivity(UpdateRes.FILE_PATH);
					}
					Properties propLocal = new Properties();
					InputStream in = null;
					try{
					in = new FileInputStream(md5_file);
					propLocal.load(in);
					// 返回到更新的主类进行判断
					updateRes.setPropLocal(propLocal);
					}catch(Exception e){
						
					}
				
				closeQuietly(in);
				Properties propNeedUpdte = new Properties();
				Iterator<Map.Entry<Object, Object>> it = updateRes
						.getPropertiesMD5().entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<Object, Object> entry = it.next();
					Object key = entry.getKey();
					// Keys without a dot are skipped, so only keys with a file extension can be
					// queued.
					int index_Pop = ((String) key).indexOf('.');
					if (index_Pop != -1) {
						if (!propLocal.containsKey(key)) {
							propNeedUpdte.put(key, updateRes.getPropertiesMD5()
									.get(key));
						} else if (!propLocal.get(key).equals(
								updateRes.getPropertiesMD5().get(key))) {
							String local = (String) propLocal.get(key);
							String lan = (String) updateRes.getPropertiesMD5()
									.get(key);
							propNeedUpdte.put(key, updateRes.getPropertiesMD5()
									.get(key));
						}
						// Keys use backslashes and a leading separator: \img\a.png becomes
						// img/a.png under FILE_PATH.
						String filePath = ((String) key).replace('\\', '/');
						File file = new File(UpdateRes.FILE_PATH
								+ filePath
										.substring(1, filePath.length()));
						// A file is also queued when it is missing on disk even though its hash
						// still matches; the containsKey test stops a second put.
						if (!file.exists()&&!propNeedUpdte.containsKey(key)) {
							propNeedUpdte.put(key, updateRes.getPropertiesMD5()
									.get(key));
						}
					}
				}
				// 设置需要更新的文件路径
				updateRes.setPropNeedUpdte(propNeedUpdte);
				// 存在需要更新的文件时通知更新主类
				if (propNeedUpdte.size() > 0) {
					updateRes.checkOver();
				} else {
					// 提交登录版本信息更新完成
					SceneManager.getInstance().viewUnLock();
					GameData.getInstance().setUpdateResOk(true);
				}
				}else{
					// With no local md5.properties there is nothing to compare against, so the
					// full archive is downloaded again.
					new DownloadZipState().handle(updateRes);
				}
			}
		}
	}

	public boolean foderMd5Exists(){
		File md5_file = new File(UpdateRes.FILE_PATH + "foder_md5.properties");
		boolean hasUpdate = md5_file.exists();
		return hasUpdate;
	}

	
	// 判断文件夹下的文件是否更新及文件里的资源需要更新
	public boolean isUpdateMD5() {
		// Returns true when md5.properties is missing, when the new folder list cannot be fetched,
		// or when any folder key is absent locally, has another hash, or has no directory on disk;
		// false only after every folder passes.
		File md5_file = new File(UpdateRes.FILE_PATH + "md5.properties");
		if (!md5_file.exists()) {
			return true;
		}
		File md5_foder = new File(UpdateRes.FILE_PATH
				+ "foder_md5.properties");
		if(md5_foder.exists()){
		// 返回true,本地资源重新更新，返回false,判断里面的文件资源需要更新
		Properties propLocal = new Properties();
		InputStream in = null;
		try {
			in = new FileInputStream(md5_foder);
			propLocal.load(in);
		} catch (Exception e) {
		}
		
		closeQuietly(in);
		Properties propNewFoder = null;
		try {
			propNewFoder = UpdateRes.getNewResProperties("foder_md5.properties");
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
		Iterator<Map.Entry<Object, Object>> it = propNewFoder
				.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Object, Object> entry = it.next();
			Object key = entry.getKey();// 判断是否存在
			if (propLocal.containsKey(key)) {
				if (propLocal.get(key).equals(propNewFoder.get(key))) {
					String filePath = ((String) key).replace('\\', '/');
					File file = new File(UpdateRes.FILE_PATH+ filePath.substring(
									1, filePath.length()));
					if(!file.exists()){
						Log.e(" " , (String)key);
						return true;
					}
					continue;
				} else{
					Log.e(" " , (String)key);
					return true;
				}
			} else{// 没有找到有这个文件夹
				Log.e(" " , (String)key);
				return true;
			}
		}
		return false;
		} else {
			// With no local folder list, the new list is stored as the local baseline and true is
			// returned.
			try {
				md5_foder.createNewFile();
				Properties prop = UpdateRes
						.getNewResProperties("foder_md5.properties");
				FileOutputStream out = new FileOutputStream(md5_foder);
				try {
					prop.store(out, "");
				} finally {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
	}

	
	/**
	 * 获取新传入的文件夹信息后存入本地
	 */
	public static void saveNewFoderMd5(){
		
	// Overwrites the local folder list with the new one; a failed fetch returns early and leaves
	// the old file as it was.
	Properties	propNewFoder = null;
		try {
			propNewFoder = UpdateRes.getNewResProperties("foder_md5.properties");
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		FileOutputStream fos = null;
		File md5_file = new File(UpdateRes.FILE_PATH + "foder_md5.properties");
		if (!md5_file.exists()) {
			try {
				md5_file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			fos = new FileOutputStream(md5_file);
		} catch (Exception e) {
		}
		// fos stays null when the file cannot be opened; this is logged and ends the call.
		if (fos == null) {
			Log.e("文件" , "找不到该文件" + md5_file.getName());
			return;
		}
		propNewFoder.save(fos, "null");
		closeQuietly(fos);
	}
	
	
	/**
	 * 检测本地的资源
	 * 
	 * @param updateRes
	 */
	public void checkLocalRes(UpdateRes updateRes) {
		// A missing or unreadable md5.properties gives an empty list, so nothing is queued and
		// checkOver is not called.
		File md5_file = new File(UpdateRes.FILE_PATH + "md5.properties");
		Properties propLocal = new Properties();
		InputStream in = null;
		try {
			in = new FileInputStream(md5_file);
			propLocal.load(in);
		} catch (Exception e) {
		}
		closeQuietly(in);
		// the download rewrites md5.properties from this list
		updateRes.setPropLocal(propLocal);
		Properties propNeedUpdte = new Properties();
		Iterator<Map.Entry<Object, Object>> it = propLocal.entrySet()
				.iterator();
		while (it.hasNext()) {
			Map.Entry<Object, Object> entry = it.next();
			Object key = entry.getKey();
			if (((String) key).indexOf('.') != -1) {
				// 判断文件是否存在，如果存在则忽略，不存在则添加进等待更新资源
				String filePath = ((String) key).replace('\\', '/');
				File file = new File(UpdateRes.FILE_PATH + filePath.substring(
						1, filePath.length()));
				if (!file.exists()) {
					propNeedUpdte.put(key, entry.getValue());
				}
			}
		}
		// 设置需要更新的文件路径
		updateRes.setPropNeedUpdte(propNeedUpdte);
		// 存在缺失的文件时通知更新主类
		if (propNeedUpdte.size() > 0) {
			updateRes.checkOver();
		} 
	}

	/**
	 * 判断是否有没加载到activity中的资源文件
	 * 
	 * @return
	 */
	public boolean isLoadActivityFile() {
		// Samples entries instead of loading each: the counter skips entries until it reaches 50,
		// then the next entry with a dot is loaded through GameData.loadActivityFile and the
		// counter resets; with 120 file entries, the 50th and 100th are probed, then the last
		// after the loop, in Properties iteration order. Any null stream returns true.
		File md5_file = new File(UpdateRes.FILE_PATH + "md5.properties");
		Properties propLocal = new Properties();
		InputStream in = null;
		try {
			in = new FileInputStream(md5_file);
			propLocal.load(in);
		} catch (Exception e) {
		}
		closeQuietly(in);
		Iterator<Map.Entry<Object, Object>> it = propLocal.entrySet()
				.iterator();
		int i = 0;
		String filePath = "";
		while (it.hasNext()) {
			Map.Entry<Object, Object> entry = it.next();
			Object key = entry.getKey();
			filePath = ((String) key).replace('\\', '/');
			File file = new File(UpdateRes.FILE_PATH + filePath.substring(
					1, filePath.length()));
			i++;
			if (filePath.indexOf(".") != -1) {
				filePath = file.getPath();
			}else{ 
				filePath = null;
			}
			// Keys without a dot leave filePath null and do not reset the counter, so the first
			// file entry after the 50th is probed instead.
			if ((i < 50) || (filePath == null)) {
				continue;
			} else {
				if (filePath.indexOf(".") != -1) {
					in = GameData.getInstance().loadActivityFile(filePath);
					if (in == null) {
						return true;
					}
					closeQuietly(in);
				}
				i = 0;
			}
		}
		in = GameData.getInstance().loadActivityFile(filePath);
		closeQuietly(in);
		// Only this final probe decides the result here; the stream is closed first and the
		// variable still holds it for the null test.
		return in == null;
	}

	/**
	 * Null-safe close that ignores IOException, used after each read whether or not the stream
	 * opened.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

}
