/*
 * Process-wide entry point that builds DownloadRequests and hands them to a single
 * DownloadScheduler owned by the lazily created singleton. The download overloads fill in
 * defaults, meaning no expected MD5 and single-block mode, and all lead to the full form. The
 * other methods forward to the scheduler by URL.
 */
package tv.fun.orange.common.downloader;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.List;

import tv.fun.orange.common.utils.Md5Utils;

public class FileDownloader {
	private final static String TAG = "FileDownloader";
	
	private DownloadScheduler downloader = new DownloadScheduler();
	
	private FileDownloader() {
		
	}
	
	/**
	 * The holder class loads, and so creates the instance, on the first getInstance call; the JVM
	 * does this once and with thread safety.
	 */
	private static class SingletonHolder {
		static FileDownloader instance = new FileDownloader();
	}
	
	public static FileDownloader getInstance() {
		return SingletonHolder.instance;
	}
	
	public final void submit(DownloadRequest request) {
		downloader.startRequest(request);
	}
	
	public final void download(String url, String urlMd5, String fileDir, 
			DownloadCallback callback) {
		download(url, urlMd5, fileDir, null, callback);
	}
	
	public final void download(String url, String urlMd5, String fileDir,
			String fileMd5, DownloadCallback callback) {
		download(url, urlMd5, fileDir, fileMd5, false, callback);
	}
	
	public final void download(String url, String urlMd5, String fileDir,
			String fileMd5, boolean isMutilBlock, DownloadCallback callback) {
		Log.d(TAG, "download url:" + url + ", fileName:" + urlMd5 + ", fileDir:" + fileDir);
		DownloadRequest request;
		// When an MD5 is given, the file must pass the base check and match that digest ignoring
		// case. If hashing throws, curFileMd5 stays null, equalsIgnoreCase returns false, and the
		// file is rejected.
		if (TextUtils.isEmpty(fileMd5)) {
			request = new DownloadRequest(url, urlMd5, fileDir);
		} else {
			request = new DownloadRequest(url, urlMd5, fileDir) {
				@Override
				public boolean isFileValid(String filePath) {
					if (super.isFileValid(filePath)) {
						String curFileMd5 = null;
						try {
							curFileMd5 = Md5Utils.getFileMd5(new File(filePath));				
						} catch (IOException e) {
							e.printStackTrace();
						}
						Log.d(TAG, "download checkFile file md5:" + curFileMd5 
								+ ", target md5:" + fileMd5);
						if (fileMd5.equalsIgnoreCase(curFileMd5)) {
							return true;
						}
					}
					return false;
				}
			};
		}
		
		// This only ever sets true, so otherwise the request keeps its own default.
		if (isMutilBlock) {
			request.setSupportMutilBlock(true);
		}
		request.setDownloadCallback(callback);
		submit(request);
	}
	
	public void cancelAndDelete(String url) {
		downloader.cancelRequest(url, true);
	}
	
	public void pause(String url) {
		downloader.pauseRequest(url);
	}
	
	public List<DownloadRequest> getDownloadList() {
		return downloader.getDownloadList();
	}
		
	/**
	 * This calls the scheduler's cancel without deleting files, unlike pause, which uses the
	 * scheduler's pause; both leave the request listed.
	 */
	public void pauseRequest(String url) {
		downloader.cancelRequest(url, false);
	}
	
	public DownloadRequest findRequest(String url) {
		return downloader.findByUrl(url);
	}
}
