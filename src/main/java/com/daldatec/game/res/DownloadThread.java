/*
 * Thread subclass whose constructor stores the given URL in a static field shared by every
 * instance.
 */
package com.daldatec.game.res;

public class DownloadThread extends Thread {

	private static String mURL = null;
	
	private int mDownloadFileSize;
	private int mCurDownloadFileSize;
	
	public DownloadThread(String fileUrl) {
		mURL = fileUrl;
	}
	
	@Override
	public void run() {
		
		
	}
	
}
