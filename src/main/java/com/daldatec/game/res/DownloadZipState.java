/*
 * Downloads the bundled zip over HTTP into UpdateRes.ROOT_PATH and then runs UnZipState on it. A
 * timer task prints throughput once a second, and a progress dialog is redrawn each time the
 * whole-number percentage rises. The byte counters are shared fields, written by the download loop
 * and read by both the timer task and the dialog callback.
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
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TimerTask;

/**
 * 类名: DownloadZipState<br>
 * 作用: 下载整合包<br>
 */
public class DownloadZipState implements UpdateState {

	/**
	 * Starts at 100 so the first dialog, drawn before the connection opens, computes 0/100 = 0%
	 * rather than dividing by zero.
	 */
	private int mDownloadFileSize = 100;
	private int mCurDownloadSize = 0;

	private TimerTask mSpeedTask;
	private int mSpeedKB;

	/**
	 * Highest percentage already shown; it only grows, which caps dialog redraws at about one per
	 * percent.
	 */
	private int dowmloadProgress;

	@Override
	public void handle(UpdateRes updateRes) {

		// 显示进度条
		this.showDownloadZipView();
		SceneManager.getInstance().viewUnLock();

		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			
			mSpeedTask = new TimerTask() {

				@Override
				public void run() {
					System.out.println(mCurDownloadSize +"/"+ mDownloadFileSize +"("+ (mSpeedKB/1024) +"kb/s)");
					// Clearing after each print makes mSpeedKB the bytes read in the last second;
					// dividing by 1024 turns that into KB.
					mSpeedKB = 0;
				}
				
			};
			
			// Runs at once, then every 1000 ms, until it is cancelled when the download ends.
			MainActivity.getActivity().gTimer.schedule(mSpeedTask, 0, 1000);
			
			URL url = new URL(UpdateRes.mResURL + "zip/jxcq.zip");
			conn = (HttpURLConnection) url.openConnection();

			is = conn.getInputStream();

			String zipFilePath = "zip/jxcq.zip";
			// 获取zipFilePath的文件名
			String fileName = zipFilePath.substring(zipFilePath.lastIndexOf('/') + 1, zipFilePath.length());

			// 在ROOT_PATH目录下创建zip文件
			File zip_file = new File(UpdateRes.ROOT_PATH + fileName);

			if (!zip_file.exists()) {
				zip_file.createNewFile();
			}

			fos = new FileOutputStream(zip_file);

			byte[] buf = new byte[512];
			conn.connect();

			// fileSize可以直接通过conn对象获得
			mDownloadFileSize = conn.getContentLength();
			// 当前下载的大小
			mCurDownloadSize = 0;

			// Any status of 400 or above skips the download and only shows a toast.
			if (conn.getResponseCode() < 400) {

				while (is != null) {
					int numRead = is.read(buf);
					if (numRead > 0) {
						fos.write(buf, 0, numRead);
						mCurDownloadSize += numRead;
						mSpeedKB += numRead;
						
						// Example: 1024 of 4096 bytes gives 0.25 * 100 = 25.
						int prpgress = (int) ((float)mCurDownloadSize / (float)mDownloadFileSize * 100);
						
						if(prpgress > dowmloadProgress) {
							dowmloadProgress = prpgress;
							showDownloadZipView();
						}
						
					} else {
						
						// At end of stream, a known length that does not match the bytes received
						// counts as a network failure; with an unknown length (-1), any end counts
						// as complete.
						if (mDownloadFileSize >= 0 && mCurDownloadSize != mDownloadFileSize) {
							conn.disconnect();
							fos.close();
							is.close();
							Log.e("下载资源", "网络异常");
							MainActivity.getActivity().showPromptText(MainActivity.getActivity().getResources()
									.getString(R.string.server_not_start));
							return;

						} else {
							break;
						}
					}
				}

				conn.disconnect();
				fos.close();
				is.close();

				// 下载完了整合包之后，去解压缩
				UnZipState unZipRes = new UnZipState();
				// Unzipping runs in this same call, after the output stream is closed, so it reads
				// the finished file.
				unZipRes.handle(updateRes);

				mSpeedTask.cancel();
				
			}// end if
			else {

				Toast toast = Toast.makeText(MainActivity.getActivity(), MainActivity.getActivity().getResources()
						.getString(R.string.server_not_start), Toast.LENGTH_SHORT);
				toast.show();
				Log.e("下载资源", "连接超时");
				return;
			}

		} catch (Exception e) {
			Log.e(e.getClass().getName(), String.valueOf(e.getMessage()));
			MainActivity.getActivity().showPromptText(MainActivity.getActivity().getResources()
					.getString(R.string.server_not_start));
		} finally {
			// Runs on every exit, including the early returns, so closing twice is possible and
			// close errors are ignored.
			if (mSpeedTask != null) {
				mSpeedTask.cancel();
			}
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception ignored) {
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception ignored) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public void showDownloadZipView() {

		MainActivity.getInstance().showDialog(R.layout.download_view, new OnPrepareDialog() {

			@Override
			public void onPrepareDialog(int id, final DialogGView dialog) {
				Download_View dv = new Download_View(dialog);

				dv.setTitle(GameData.getInstance().getString(R.string.back_server));

				// Same formula as the loop's, recomputed from the current fields when the dialog
				// is prepared.
				float progress = (float)mCurDownloadSize / (float)mDownloadFileSize * 100;
				dv.setProgress((int)progress);
				String xiazaizhong = GameData.getInstance().getString(R.string.exit_game);
				xiazaizhong = String.format(xiazaizhong, (int)progress);
				dv.setInfo(xiazaizhong);

				dialog.setCancelable(false);
			}

		});

	}

}
