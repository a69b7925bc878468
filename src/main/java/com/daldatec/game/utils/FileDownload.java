/*
 * Downloads a URL into a file under the external storage directory's ideasdownload folder by
 * splitting the content length into equal byte ranges, one worker thread per range. download picks
 * the target path and starts a downloadTask thread. That thread reads the size, starts
 * FileDownloadThread workers and then polls them once a second. Each worker fetches its range with
 * an HTTP Range header and writes it at its own offset in one shared file. The workers' counts are
 * summed into downloadedSize, which the handler reads together with fileSize to form a percentage.
 */
package com.daldatec.game.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

public class FileDownload {
	private String downloadUrl;// 下载链接地址
	private int downloadThreadNum;// 开启下载线程的数量
	private String downloadFileName = "";// 下载到本地后的文件名字
	private String progressMessage;// 文件下载成功提示信息
	private int ProgressBar;
	/**
	 * Shared between the downloadTask thread, which rewrites it on every poll, and the handler,
	 * which reads it.
	 */
	private int downloadedSize = 0;// 已下载文件大小
	private int fileSize = 0;// 原始文件大小

	// 初始化变量
	public FileDownload() {
		downloadThreadNum = 1;// 默认线程数为1
	}

	public void download(String sourceUrl) {
		downloadUrl = sourceUrl;
		String dowloadDir = Environment.getExternalStorageDirectory()
				+ "/ideasdownload/";
		File file = new File(dowloadDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		// The name keeps its leading slash, so a URL ending in /files/a.apk gives /a.apk, which is
		// appended to the directory; a URL with no slash makes lastIndexOf return -1 and substring
		// throw.
		int fileNameStart = sourceUrl.lastIndexOf("/");// 从下载路径的字符串中获取文件名称

		String s;
		// downloadFileName starts empty and has no setter here, so the name taken from the URL is
		// used.
		if ("".equals(downloadFileName)) {
			s = sourceUrl.substring(fileNameStart);// 从路径中获取文件名称
		} else {
			// 下载到本地后自定义文件名
			s = downloadFileName;
		}
		File file1 = new File(dowloadDir);
		if (!file1.exists()) {
			file1.mkdirs();
		}
		// The whole download runs off the calling thread, so download returns at once.
		new downloadTask(sourceUrl, downloadThreadNum, dowloadDir + s).start();
	}

	/**
	 * A Handler built with no arguments binds to the Looper of the thread that constructs this
	 * object, so handleMessage runs there while the counters are written by the download thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Turns the counters into a whole percentage, e.g. 250 of 1000 bytes gives 25.
			double x = downloadedSize * 1.0;
			double y = x / fileSize;
			int result = Double.valueOf(y * 100).intValue();
		};
	};

	public class downloadTask extends Thread {
		String urlStr;// 下载链接地址
		private int threadNum = 5;// 开启的线程数 默认5
		String fileName;// 存储路径以及文件名
		private int blockSize;// 将要下载的文件分成threadNum块，每一块的大小
		private int downloadSizeMore;// 文件大小除以线程数后的余数

		public downloadTask(String urlStr, int threadNum, String fileName) {
			this.urlStr = urlStr;
			this.threadNum = threadNum;
			this.fileName = fileName;
		}

		@Override
		public void run() {
			FileDownloadThread[] fds = new FileDownloadThread[threadNum];
			try {
				URL url = new URL(urlStr);
				URLConnection conn = url.openConnection();
				fileSize = conn.getContentLength();// 根据响应获取文件大小

				// Worker i gets bytes blockSize*i to (i+1)*blockSize-1, e.g. 10 bytes over 3
				// threads gives blockSize 3, remainder 1 and ranges 0-2, 3-5, 6-8.
				blockSize = fileSize / threadNum;// 把文件分成threadNum块
				downloadSizeMore = fileSize % threadNum;// 不能整除的余数
				File file = new File(fileName);
				for (int i = 0; i < threadNum; i++) {
					FileDownloadThread fdt = new FileDownloadThread(url, file,
							blockSize * i, (i + 1) * blockSize - 1);
					fdt.setName("Thread" + i);
					fdt.start();
					fds[i] = fdt;
				}
				boolean finished = false;
				// Polls once a second and sends a progress message on each pass. The loop ends
				// when every thread has finished or stopped.
				while (!finished) {// 循环判断所有线程是否完成下载
					// The total restarts from the remainder on every pass, so with the example
					// above a full run sums to 1 + 3 + 3 + 3 = 10.
					downloadedSize = downloadSizeMore;
					finished = true;
					for (int i = 0; i < fds.length; i++) {
						downloadedSize += fds[i].getDownloadSize();
						if (!fds[i].isFinished() && fds[i].isAlive()) {
							finished = false;
						}
					}
					handler.sendEmptyMessage(0);
					sleep(1000);// 每隔1s检测一次
				}
			} catch (Exception e) {
				Log.e(getName() + " Error:", "download failed", e);
			}
		}
	};

	public class FileDownloadThread extends Thread {
		private static final int BUFFER_SIZE = 1024;
		private URL url;
		private File file;
		private int startPosition;
		private int endPosition;
		private int curPosition;
		/**
		 * volatile because the poller reads these fields from another thread.
		 */
		private volatile boolean finished = false;// 标识当前线程是否下载完成
		private volatile int downloadSize = 0;// 当前线程已经下载的大小

		public FileDownloadThread(URL url, File file, int startPosition,
				int endPosition) {
			this.url = url;
			this.file = file;
			this.startPosition = startPosition;
			this.curPosition = startPosition;
			this.endPosition = endPosition;
		}

		@Override
		public void run() {
			BufferedInputStream bis = null;
			RandomAccessFile fos = null;
			byte[] buf = new byte[BUFFER_SIZE];
			URLConnection con = null;
			try {
				con = url.openConnection();
				con.setAllowUserInteraction(true);
				// 设置当前线程下载的起点，终点

				con.setRequestProperty("Range", "bytes=" + startPosition + "-"
						+ endPosition);

				// 使用java中的RandomAccessFile 对文件进行随机读写操作

				fos = new RandomAccessFile(file, "rw");

				// 设置开始写文件的位置

				fos.seek(startPosition);

				// getInputStream opens the connection, which is why the Range header has to be set
				// before this call.
				bis = new BufferedInputStream(con.getInputStream());

				// 开始循环以流的形式读写文件
				/*
				 * 利用 BufferedInputStream 对象每次读取1K大小的数据，直到把数据读完为止。 下载结束之后就得到了你所需要
				 * 的二进制数据。
				 */

				while (curPosition <= endPosition) {

					int len = bis.read(buf, 0, BUFFER_SIZE);

					// A stream that ends before endPosition leaves the loop normally, so the
					// worker still marks itself finished.
					if (len == -1) {
						break;
					}
					fos.write(buf, 0, len);
					curPosition = curPosition + len;
					// Counts only the bytes inside the range: with a start of 0, endPosition 2 and
					// a first read of 5 bytes, curPosition becomes 5 and 5 - (5 - 2) + 1 = 3 bytes
					// are added.
					if (curPosition > endPosition) {
						downloadSize += len - (curPosition - endPosition) + 1;
					} else {
						downloadSize += len;
					}
				}
				// Reached only when the loop ends without an IOException; a worker that fails
				// stays unfinished, and the poller stops waiting for it once it is no longer
				// alive.
				this.finished = true;
			} catch (IOException e) {
				Log.d(this.getName() + " Error:", e.getMessage());
				e.printStackTrace();
			} finally {
				if (bis != null) {
					try {
						bis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		public boolean isFinished() {
			return finished;
		}

		public int getDownloadSize() {
			return downloadSize;
		}
	}
}
