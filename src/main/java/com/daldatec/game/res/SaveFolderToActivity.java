/*
 * Copies files into app-private storage through openFileOutput, naming each one by its path with
 * '/' replaced by '_'. Files ending in .jd, .pd or .ad skip a 13-byte header and are read through
 * GZipInputStream. saveFolderToActivity gathers files recursively with getFileList and saves each
 * one. It redraws the progress dialog when the whole-number percent rises and dismisses the dialog
 * at the end. mSaveFileNum, mCurNum and saveProgress are shared by that loop and the dialog
 * callback.
 */
package com.daldatec.game.res;

import android.content.Context;
import android.util.Log;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.SceneManager;
import com.daldatec.game.ui.layout.Download_View;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import tool.zip.GZipInputStream;

/**
 * 类名: SaveFolderToActivity<br>
 * 作用: 解压整合包之后，把zip中的File保存到myActivity中<br>
 */
public class SaveFolderToActivity {

	/** 总共要保存的文件数量 */
	private int mSaveFileNum = 100;
	/** 当前文件拷贝的数量 */
	private int mCurNum = 0;

	/**
	 * Highest percent shown so far; it is also the value the dialog displays.
	 */
	private int saveProgress;

	public void showDownloadFileView() {
		MainActivity.getInstance().showDialog(R.layout.download_view, new OnPrepareDialog() {

			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {
				Download_View dv = new Download_View(dialog);

				dv.setTitle(GameData.getInstance().getString(R.string.xianji));

				
				dv.setProgress(saveProgress);
				String xiazaizhong = GameData.getInstance().getString(R.string.last_login);
				xiazaizhong = String.format(xiazaizhong, saveProgress);
				dv.setInfo(xiazaizhong);

				dialog.setCancelable(false);
				
				// The scene is unlocked each time the dialog is prepared.
				SceneManager.getInstance().viewUnLock();
			}

		});

	}

	public void dismissDownloadFileView() {

		MainActivity.getInstance().showDialog(R.layout.download_view, new OnPrepareDialog() {

			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {
				MainActivity.getInstance().removeDialogGView(dialog);
			}

		});

	}

	/**
	 * 函数描述: 将默认安装的零件保存到activity中<br>
	 * 
	 * @param filePath 零件的路径
	 */
	public void saveFileToActivity(String filePath) {
		final int BUFFER = 2048;
		FileInputStream inputSteam = null;
		InputStream gin = null;
		FileOutputStream fos = null;

		try {
			
			inputSteam = new FileInputStream(filePath);
			// Other extensions are copied byte for byte from the raw file stream.
			gin = inputSteam;

			// 默认部件的三种加密解决办法
			if (filePath.endsWith(".jd") || filePath.endsWith(".pd") || filePath.endsWith(".ad")) {
				// The first 13 bytes are skipped before the GZipInputStream wrapper reads the
				// rest.
				inputSteam.skip(13);
				// 解决加密问题
				gin = new GZipInputStream(inputSteam, 1, false);
			}

			// For example, "/data/res/a.png" is stored as "_data_res_a.png"; MODE_PRIVATE
			// overwrites an earlier file of that name.
			String path = filePath.replace('/', '_');
			fos = MainActivity.getActivity().openFileOutput(path, Context.MODE_PRIVATE);

			int count;
			byte data[] = new byte[BUFFER];
			while ((count = gin.read(data, 0, BUFFER)) != -1) {
				fos.write(data, 0, count);

			}
			fos.close();
			Log.e("保存成功", filePath);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("保存文件", filePath);
			e.printStackTrace();
			// After a failed read or write, the partly written private file is closed and deleted.
			if (fos != null) {
				closeQuietly(fos);
				MainActivity.getActivity().deleteFile(filePath.replace('/', '_'));
			}
		} finally {
			// gin may be the same object as inputSteam; a second close on a FileInputStream has no
			// effect.
			closeQuietly(fos);
			closeQuietly(gin);
			closeQuietly(inputSteam);
		}
	}

	/**
	 * Null is ignored, and a failed close is printed rather than thrown.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 函数描述: 将一个文件夹下的文件保存到activity中<br>
	 * 
	 * @param filePath 文件夹的路径
	 */
	public void saveFolderToActivity(String filePath) {

		List<String> file = new ArrayList<String>();
		getFileList(file, filePath);

		// For an empty folder the loop is skipped and the dialog is only dismissed.
		mSaveFileNum = file.size();

		for (String path : file) {
			saveFileToActivity(path);
			
			mCurNum++;
			// Float percent, e.g. 1 of 3 files gives 33; a redraw happens only when it rises.
			int prpgress = (int) ((float)mCurNum / (float)mSaveFileNum * 100);
			
			if(prpgress > saveProgress) {
				saveProgress = prpgress;
				showDownloadFileView();
			}
			
		}
		
		dismissDownloadFileView();
	}

	/**
	 * 函数描述: 获取某文件夹下的所有文件<br>
	 * 
	 * @param filePath 要遍历的文件夹路径
	 * @return true：添加成功 false: 添加失败
	 */
	public boolean getFileList(List<String> outFileList, String filePath) {

		if (outFileList == null) {
			outFileList = new ArrayList<String>();
		}

		File file = new File(filePath);

		// A path that doesn't exist adds nothing and returns false.
		if (file.exists()) {

			File[] files = file.listFiles();

			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					outFileList.add(files[i].getPath());
				} else if (files[i].isDirectory()) {
					// Subfolders named ".svn" get a delete call instead of being listed; other
					// subfolders are walked recursively into the same list.
					if (files[i].getName().equals(".svn")) {
						files[i].delete();
					} else {
						getFileList(outFileList, filePath+"//"+files[i].getName());
					}
				}
			}
		} else {
			return false;
		}

		return true;
	}

}
