/*
 * Downloads every file the update lists, places each one under the local resource folder and in
 * app-private storage, and records its new MD5 in md5.properties. handle walks the map from
 * getPropNeedUpdte. For each key it calls downLoadResFile to fetch a temp file, then copyFile and
 * SaveFolderToActivity.saveFileToActivity. It advances mCurNum so that showDownloadFileView can
 * redraw the progress dialog. mDownloadFileNum and mCurNum are shared by the loop and the dialog
 * callback. After the loop it saves the folder MD5s, dismisses the dialog and sets the update flag
 * in GameData.
 */
package com.daldatec.game.res;

import android.util.Log;
import android.widget.Toast;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.SceneManager;
import com.daldatec.game.ui.layout.Download_View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.Iterator;
import java.util.Map;

/**
 * 类名: DownloadFileState<br>
 * 作用: 下载及复制散件状态类<br>
 */
public class DownloadFileState implements UpdateState {
	/** 总共要下载的文件数量 */
	private int mDownloadFileNum = 100;
	/** 当前文件复制的数量 */
	private int mCurNum;

	/**
	 * 函数描述: 下载和拷贝零件状态的处理
	 * 
	 * @param updateRes
	 */
	@Override
	public void handle(UpdateRes updateRes) {

		// At this point mCurNum is 0 and the total is the default 100, so the first dialog shows 0
		// percent.
		showDownloadFileView();
		SceneManager.getInstance().viewUnLock();

		// The key count becomes the divisor for the dialog's progress; with no keys, handle
		// returns here without entering the loop.
		mDownloadFileNum = updateRes.getPropNeedUpdte().size();
		if (mDownloadFileNum == 0) {
			return;
		}
		Iterator<Map.Entry<Object, Object>> it = updateRes.getPropNeedUpdte().entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Object, Object> entry = it.next();
			Object key = entry.getKey();

			// 下载的零件文件是temp文件
			File downloadFile = null;
			// Any download exception is swallowed and leaves downloadFile null, so the copy and
			// MD5 steps are skipped for this key, but mCurNum still advances.
			try {

				downloadFile = downLoadResFile((String) key, updateRes);

			} catch (Exception e) {
			}

			if (downloadFile != null) {
				// 如果下载的file不为null，说明当前文件下载成功
				// 将下载成功的文件复制到指定文件夹下
				String filePath = ((String) key).replace('\\', '/');

				String fileName = filePath.substring(filePath.lastIndexOf('/') + 1, filePath.length());

				// 拷贝的目标File
				File file = new File(UpdateRes.FILE_PATH + filePath.substring(1, filePath.length()));
				// The target drops the key's first character, so "/a/b.png" maps to FILE_PATH +
				// "a/b.png". The canonical check keeps the folder creation and the copy from
				// running when the target resolves outside FILE_PATH.
				boolean inside = isInsideFolder(file, UpdateRes.FILE_PATH);

				StringBuffer strBuf = new StringBuffer();
				// A path with no '.' is treated as a folder in itself; otherwise the text before
				// the last '/' is the parent, e.g. FILE_PATH + "a/b.png" gives FILE_PATH + "a".
				if (file.getPath().indexOf('.') == -1) {
					strBuf.append(file.getPath());
				} else {
					int index = file.getPath().lastIndexOf('/');
					strBuf.append(file.getPath().substring(0, index));
				}

				File folder = new File(strBuf.toString());
				boolean copied = true;
				if (inside && !folder.exists()) {
					folder.mkdirs();
				}

				// Only paths that contain a '.' are treated as files and copied.
				if (inside && file.getPath().indexOf('.') != -1) {

					try {
						// 创建file文件
						file.createNewFile();
						// The copy overwrites the target from byte 0, and the copied file is then
						// also written to app-private storage.
						copyFile(downloadFile, file);
						// 保存文件到activity中
						SaveFolderToActivity handle = new SaveFolderToActivity();
						handle.saveFileToActivity(file.getPath());

					} catch (IOException e) {
						// A failed copy removes the partial target; the key keeps its previous
						// stored MD5.
						file.delete();
						copied = false;
					}
				}

				// The temp download is removed whether or not the copy worked.
				if (!downloadFile.delete()) {
					Log.e("删除文件", "删除文件失败！");
				}

				// setProperty handles existing keys and put handles new ones; either way the key
				// ends up mapped to its MD5 from getPropertiesMD5.
				if (copied) try {
					if (updateRes.getPropLocal().containsKey(key)) {
						updateRes.getPropLocal().setProperty((String) key, (String) updateRes.getPropertiesMD5().get(key));
					} else {
						updateRes.getPropLocal().put((String) key, (String) updateRes.getPropertiesMD5().get(key));
					}
				} catch (Exception e) {
				}

				// 更新md5的Properties
				FileOutputStream fos = null;
				// The whole property set is rewritten after every file, so md5.properties reflects
				// each key finished so far.
				File md5_file = new File(UpdateRes.FILE_PATH + "md5.properties");
				try {
					fos = new FileOutputStream(md5_file);
				} catch (Exception e) {
				}

				if (fos == null) {
					Log.e("文件", "找不到该文件" + md5_file.getName());
				}

				if (fos != null) {
					// The string "null" is written as the header comment of the saved properties.
					updateRes.getPropLocal().save(fos, "null");
					try {
						fos.close();
					} catch (IOException e) {
					}
				}
			}

			// Failed keys are counted too, so with 4 keys the dialog shows 25, 50, 75 and then
			// 100.
			mCurNum++;
			showDownloadFileView();
		}
		CheckUpdateState.saveNewFoderMd5();

		dismissDownloadFileView();
		// 下载成功时告诉接口,可以退出进度对话框了
		GameData.getInstance().setUpdateResOk(true);
	}

	/**
	 * 函数描述: 下载具体资源文件的方法
	 * 
	 * @param filePath
	 * @return File， 返回一个下载下来的临时File
	 * @throws Exception
	 */
	public File downLoadResFile(String filePath, UpdateRes updateRes) throws Exception {
		// Keys may arrive with either separator, so they are normalized here, as in handle.
		String s = filePath.replace('\\', '/');
		s.substring(s.lastIndexOf('/') + 1, s.length());

		// The download goes to a new file in the default temp directory, and the caller deletes
		// it.
		File file = File.createTempFile("temp", ".temp");
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
		// The normalized key is appended directly, e.g. "/a/b.png" gives mResURL +
		// "file/jxcq/a/b.png".
		URL url = new URL(UpdateRes.mResURL + "file/jxcq" + s);
		conn = (HttpURLConnection) url.openConnection();

		is = conn.getInputStream();
		fos = new FileOutputStream(file);
		byte[] buf = new byte[1024];
		conn.connect();

		// fileSize可以直接通过conn对象获得
		int fileSize = conn.getContentLength();
		// 当前下载的大小
		int curDownLoadSize = 0;

		// Any status below 400 counts as success; otherwise a toast is shown and null is returned.
		if (conn.getResponseCode() < 400) {

			while (is != null) {
				int numRead = is.read(buf);
				if (numRead > 0) {
					fos.write(buf, 0, numRead);
					curDownLoadSize += numRead;
				} else {

					// A length of -1 means the server gave none, and whatever arrived is accepted.
					// A known length that doesn't match the byte count discards the file, waits 11
					// seconds and downloads again through a recursive call.
					if (fileSize >= 0 && curDownLoadSize != fileSize) {
						conn.disconnect();
						fos.close();
						is.close();
						file.delete();
						// 下载不完整时，等待后重新下载
						Log.e("下载资源", "网络异常");
						Thread.sleep(11 * 1000);
						file = downLoadResFile(s, updateRes);
						return file;
					} else {
						break;
					}
				}
			} // end while
			conn.disconnect();
			fos.close();
			is.close();

			return file;

		} else {

			Toast toast = Toast.makeText(MainActivity.getActivity(), MainActivity.getActivity().getResources()
					.getString(R.string.server_not_start), Toast.LENGTH_SHORT);
			toast.show();
			Log.e("下载资源", "连接超时");
			return null;
		}
		} catch (Exception e) {
			// On any exception the streams are closed and the temp file is deleted before
			// rethrowing, so handle sees no file for this key.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException ignored) {
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
			file.delete();
			throw e;
		}

	}// end downLoadResFile

	/**
	 * Canonical paths resolve ".." and links. Appending a separator keeps a base of "/res" from
	 * matching "/res2/x". An empty base means the current directory, and an IOException counts as
	 * outside.
	 */
	private static boolean isInsideFolder(File file, String basePath) {
		try {
			String base = new File(basePath.length() == 0 ? "." : basePath).getCanonicalPath();
			String target = file.getCanonicalPath();
			return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	public void showDownloadFileView() {
		MainActivity.getInstance().showDialog(R.layout.download_view, new OnPrepareDialog() {

			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {
				Download_View dv = new Download_View(dialog);

				dv.setTitle(GameData.getInstance().getString(R.string.back_server));

				// Integer percent, e.g. 3 of 8 files gives 300 / 8 = 37; the result fills the
				// format string fetched from resources.
				int progress = (mCurNum * 100) / mDownloadFileNum;
				dv.setProgress(progress);
				String xiazaizhong = GameData.getInstance().getString(R.string.exit_game);
				xiazaizhong = String.format(xiazaizhong, progress);
				dv.setInfo(xiazaizhong);

				dialog.setCancelable(false);
			}

		});

	}

	public void dismissDownloadFileView() {

		// showDialog is reused here only to get hold of the dialog so that it can be removed.
		MainActivity.getInstance().showDialog(R.layout.download_view, new OnPrepareDialog() {

			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {
				MainActivity.getInstance().removeDialogGView(dialog);
			}

		});

	}

	/**
	 * 函数描述: 复制一个文件
	 * 
	 * @param sourceFile
	 * @param destFile
	 * @throws IOException
	 */
	static public void copyFile(File sourceFile, File destFile) throws IOException {
		// A missing target is created, and the FileOutputStream below truncates an existing one.
		if (!destFile.exists()) {
			destFile.createNewFile();
		}

		FileChannel source = null;
		FileChannel destination = null;

		try {
			source = new FileInputStream(sourceFile).getChannel();
			destination = new FileOutputStream(destFile).getChannel();
			// The source is copied starting at position 0 of the destination, for source.size()
			// bytes.
			destination.transferFrom(source, 0, source.size());
		} finally {
			if (source != null) {
				source.close();
			}
			if (destination != null) {
				destination.close();
			}
		}
	}

}
