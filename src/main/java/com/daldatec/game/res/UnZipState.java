/*
 * Extracts ROOT_PATH + "jxcq.zip" entry by entry into ROOT_PATH and copies each extracted file
 * into app-private storage through SaveFolderToActivity. The zip is then deleted, the dialog is
 * cancelled and GameData's update flag is set. The entry total is read through a separate ZipFile
 * before streaming starts. mCurUnZipNum and unzipProgress drive the dialog.
 */
package com.daldatec.game.res;

import com.baoruan.sdk.R;
import com.daldatec.game.activity.MainActivity;
import com.daldatec.game.data.GameData;
import com.daldatec.game.data.OnPrepareDialog;
import com.daldatec.game.ui.DialogGView;
import com.daldatec.game.ui.layout.Download_View;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * 类名: UnZipState<br>
 * 作用: 解压整合包<br>
 */
public class UnZipState implements UpdateState {

	private final int BUFFER = 2048;

	/** 总共要解压的文件数量 */
	private int mUnZipFileNum = 100;
	/** 当前解压的数量 */
	private int mCurUnZipNum = 0;

	private int unzipProgress;

	@Override
	public void handle(UpdateRes updateRes) {
		
		// 显示进度条
		this.showUnZipResView();

		BufferedOutputStream dest = null;
		ZipInputStream zis = null;
		try {

			// 获取服务器上要解压的zip的名字
			String zipFilePath = "zip/jxcq.zip";
			// 解析zipFilePath的文件名
			String fileName = zipFilePath.substring(zipFilePath.lastIndexOf('/') + 1, zipFilePath.length());
			// 在ROOT_PATH目录下创建
			File zip_file = new File(UpdateRes.ROOT_PATH + fileName);

			String zippath = UpdateRes.ROOT_PATH + fileName;
			FileInputStream fis = new FileInputStream(zippath);
			zis = new ZipInputStream(new BufferedInputStream(fis));

			// 初始化要解压文件的总数量
			ZipFile countZip = new ZipFile(zip_file);
			mUnZipFileNum = countZip.size();
			countZip.close();

			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {

				System.out.println("Extracting: " + entry);

				int count;
				byte data[] = new byte[BUFFER];

				if (entry.isDirectory()) {
					System.out.println("Dir: " + entry.getName() + " skipped..");
					continue;
				}

				// Canonical resolution skips entries such as "../x" that would land outside
				// ROOT_PATH.
				File file = new File(UpdateRes.ROOT_PATH + entry.getName());
				if (!isInsideFolder(file, UpdateRes.ROOT_PATH)) {
					System.out.println("Entry: " + entry.getName() + " skipped..");
					continue;
				}
				File parent = file.getParentFile();
				if (parent != null && (!parent.exists())) {
					parent.mkdirs();
				}

				dest = new BufferedOutputStream(new FileOutputStream(file));
				// Each read returns -1 at the end of the current entry, not at the end of the
				// archive.
				while ((count = zis.read(data, 0, BUFFER)) != -1) {
					dest.write(data, 0, count);
				}

				// The stream is closed before saveFileToActivity reopens the file by its path.
				dest.flush();
				dest.close();

				// 保存文件到activity中
				SaveFolderToActivity handle = new SaveFolderToActivity();
				handle.saveFileToActivity(UpdateRes.ROOT_PATH + entry.getName());

				mCurUnZipNum++;
				
				// Integer percent, e.g. 3 of 7 entries gives 42; the dialog reads mCurUnZipNum
				// directly, so the order of the next two lines doesn't change what it shows.
				int progress = (mCurUnZipNum * 100) / mUnZipFileNum;
				
				if(progress > unzipProgress) {
					showUnZipResView();
					unzipProgress = progress;
				}
			}// end while

			zis.close();

			// 删除已解压的zip文件
			if (zip_file.exists()) {
				// The archive is deleted only after every entry has been read.
				zip_file.delete();
			}

		}// end try

		catch (Exception e) {
			// Errors are only printed; the dialog is still cancelled and the update flag still set
			// after finally.
			e.printStackTrace();
		}
		finally {
			if (dest != null) {
				try {
					dest.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (zis != null) {
				try {
					zis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		dismissDownloadFileView();
		
		// 下载成功时告诉接口,可以退出进度对话框了
		GameData.getInstance().setUpdateResOk(true);
	}

	/**
	 * Same canonical prefix test as in DownloadFileState, applied here to ROOT_PATH.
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

	public void showUnZipResView() {
		MainActivity.getInstance().showDialog(R.layout.download_view, new OnPrepareDialog() {

			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {
				Download_View dv = new Download_View(dialog);

				dv.setTitle(GameData.getInstance().getString(R.string.make_success));

				int progress = (mCurUnZipNum * 100) / mUnZipFileNum;
				dv.setProgress(progress);
				String xiazaizhong = GameData.getInstance().getString(R.string.server_no_make);
				xiazaizhong = String.format(xiazaizhong, progress);
				dv.setInfo(xiazaizhong);

				dialog.setCancelable(false);
			}

		});

	}

	public void dismissDownloadFileView() {

		MainActivity.getInstance().showDialog(R.layout.download_view, new OnPrepareDialog() {

			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {
				// Unlike DownloadFileState, this closes the dialog by cancelling it rather than
				// removing it through MainActivity.
				dialog.cancel();
			}

		});

	}

}
