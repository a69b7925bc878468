/*
 * Sets up where game resources live and drives the resource update through UpdateState handlers.
 * The constructor picks external storage when it is mounted and the app's private files directory
 * otherwise, then derives FILE_PATH from that root. checkOver runs DownloadFileState, and download
 * runs DownloadZipState only when a local md5.properties exists. Both handlers receive this
 * instance, so they share its three Properties maps: server MD5s, paths to update and local MD5s.
 * getNewResProperties fetches a remote MD5 list, and createFolder makes directories for listed
 * paths under the root.
 */
package com.daldatec.game.res;

import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.ui.SceneManager;
import com.daldatec.game.ui.guide.Command;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TimerTask;

public class UpdateRes {

	/**
	 * Public and static, but the constructor may overwrite it, so read it only after getInstance
	 * has run once.
	 */
	public static String ROOT_PATH = "/sdcard/";// 根路径
	public static String FILE_PATH = ROOT_PATH + "jxcq/";// 游戏的文件路径
	private static UpdateRes instance;

	/** 资源的更新 **/
	public static final String RES_ZIP_PATH = "zip/jxcq.zip"; // 客户端下载资源的地址
	public static final String RES_FILE_PATH = "file/jxcq"; // 客户端下载MD5的地址
	/** 资源服务器地址 **/
	public static String mResURL = "http://storage.example/game/resources/";

	/** 定时下载 **/
	private TimerTask mAgainDownloadTask; // 下载的具体的表现
	private Thread mDownLoadThread;
	private boolean mIsDownloadFile, mIsAgainDownload;

	private Properties propertiesMD5 = new Properties(); // 这里存放的是从服务器下载的MD5
	private Properties propNeedUpdte = new Properties(); // 这里存放的是要更新的文件路径
	private Properties propLocal = new Properties(); // 这里存放的是本地存放已经下载后的文件MD5
	private FileWriter mFileWriterMD5;
	private boolean isCanSDcard;

	public UpdateRes() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			isCanSDcard = true;
		else
		{// 没有SD卡将根路径设置为私有的系统的路径
			ROOT_PATH = MainActivity.getActivity().getFilesDir().getPath() + "/";
			isCanSDcard = false;
		}
		// Recomputed here so the game folder follows whichever root was chosen above.
		FILE_PATH = ROOT_PATH + "jxcq/";
	}

	/**
	 * Replaced on each checkOver or download call; only the most recent handler is kept.
	 */
	private UpdateState updateState;

	public void checkOver() {
		updateState = new DownloadFileState();
		updateState.handle(this);
	}

	/**
	 * 单例处理
	 */
	public static UpdateRes getInstance() {
		// The first call runs the constructor, which fixes ROOT_PATH and FILE_PATH for the rest of
		// the process.
		if (instance == null) {
			instance = new UpdateRes();
		}
		return instance;
	}

	/**
	 * 关掉遮罩层并标记资源更新完成
	 * */
	public void checkRes() {
		// 关掉遮罩层
		SceneManager.getInstance().viewUnLock();
		GameData.getInstance().setUpdateResOk(true);
	}

	/**
	 * 本地存在MD5文件时,使用ZIP的形式进行下载
	 * */
	public void download() {
		// This file acts as a gate: without it under the current root, no download happens.
		File md5_file = new File(ROOT_PATH + "md5.properties");
		if (md5_file.exists()) {
			updateState = new DownloadZipState();
			updateState.handle(this);
		}
	}

	/**
	 * 
	 * 创建需要用的文件夹
	 * 
	 * @param propPath
	 *            属性文件,这里面的路径是需要的路径
	 * */
	public void createFolder(Properties propPath) {
		// Only the keys are used as paths; the values are ignored here.
		Iterator<Map.Entry<Object, Object>> it = propPath.entrySet()
				.iterator();
		while (it.hasNext()) {
			Map.Entry<Object, Object> entry = it.next();
			Object fileName_key = entry.getKey();
			// The key "\res\a.png" becomes "/res/a.png", and dropping its first character gives
			// ROOT_PATH + "res/a.png".
			String fileNumName = ((String) fileName_key).replace('\\', '/');
			fileNumName = UpdateRes.ROOT_PATH
					+ fileNumName.substring(1, fileNumName.length()); // 资源文件的路径
			File file = new File(fileNumName);
			// Entries that resolve outside the root, for example through "..", are skipped.
			if (!isInsideRoot(file))
				continue;
			List<String> lL = Command.splitToList(file.getPath(), "/");
			// Builds each directory prefix from shallow to deep, so a single-level mkdir works at
			// every step. A component containing a dot counts as a file and is not created.
			for (int j = 1; j < lL.size(); j++) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < j; i++)
					sb.append("/" + lL.get(i));
				if (lL.get(j).indexOf('.') == -1) {
					sb.append("/" + lL.get(j));
					File file_folder = new File(sb.toString());
					if (!file_folder.exists())// 如果文件夹不存在
					{
						file_folder.mkdir();
						Log.i("创建文件夹成功", fileNumName);
					}
				}
			}
		}

	}

	/**
	 * Compares canonical paths. The trailing separator stops a sibling such as "files2" from
	 * matching the root "files". Any resolution error counts as outside.
	 */
	private static boolean isInsideRoot(File file) {
		try {
			String base = new File(ROOT_PATH).getCanonicalPath();
			if (!base.endsWith(File.separator))
				base = base + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/** 这里取出的是新的MD5文件里面的内容 **/
	public static Properties getNewResProperties(String resMD5Name)
			throws Exception {
		// The request URL is mResURL, then RES_FILE_PATH, a slash and the requested name.
		URL url = new URL(mResURL + RES_FILE_PATH + "/" + resMD5Name);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();

		InputStream is = conn.getInputStream();
		FileOutputStream fos = null;
		try {
			// Mode 0 is Context.MODE_PRIVATE, which overwrites any earlier copy with the same
			// name.
			fos = MainActivity.getActivity().openFileOutput(resMD5Name, 0);
			byte[] buff = new byte[1 << 9];
			int bufferLength = 0;
			conn.connect();
			// Any status below 400 is treated as success. Otherwise a toast is shown, an error is
			// logged and null is returned.
			if (conn.getResponseCode() < 400) {
				while ((is != null) && ((bufferLength = is.read(buff)) > 0))
					fos.write(buff, 0, bufferLength);
				conn.disconnect();
				fos.close();
				is.close();
				// The list is re-read from the saved copy, so the returned map matches what is
				// stored on disk.
				Properties p = new Properties();
				InputStream in = MainActivity.getActivity().openFileInput(resMD5Name);
				try {
					p.load(in);
				} finally {
					in.close();
				}
				return p;
			} else {
				Toast.makeText(MainActivity.getActivity(),
						MainActivity.getActivity().getResources().getString(R.string.server_not_start),
						Toast.LENGTH_SHORT).show();
				Log.e("下载资源", "连接超时");
			}
		} finally {
			if (fos != null)
				fos.close();
			if (is != null)
				is.close();
			conn.disconnect();
		}
		// Reached only when the status was 400 or above, so callers must handle null.
		return null;
	}

	/**
	 * Handlers read and write these maps, and a setter swaps the whole map for every later reader.
	 */
	public Properties getPropertiesMD5() {
		return propertiesMD5;
	}

	public void setPropertiesMD5(Properties propertiesMD5) {
		this.propertiesMD5 = propertiesMD5;
	}

	public Properties getPropLocal() {
		return propLocal;
	}

	public void setPropLocal(Properties propLocal) {
		this.propLocal = propLocal;
	}

	public Properties getPropNeedUpdte() {
		return propNeedUpdte;
	}

	public void setPropNeedUpdte(Properties propNeedUpdte) {
		this.propNeedUpdte = propNeedUpdte;
	}

}
