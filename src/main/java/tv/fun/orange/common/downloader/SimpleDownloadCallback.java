/*
 * No-op DownloadCallback that logs only on completion and on error, under a tag that the second
 * constructor can replace. Subclasses override just the events they need.
 */
package tv.fun.orange.common.downloader;

import android.util.Log;

public class SimpleDownloadCallback implements DownloadCallback {
	String tag = "SimpleDownloadCallBack";

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(int totalSize, int downloadSize) {
	}

	@Override
	public void onBlockProgress(int totalSize, int downlaodSize) {
	}

	@Override
	public void onComplete(DownloadRequest request) {
		Log.e(tag, "==onDownloadSuccess==");
	}

	@Override
	public void onError(DownloadException e) {
		e.printStackTrace();
		Log.e(tag, "==onDownloadException==");
	}

	@Override
	public void onStateChanged(int newState, int oldState) {

	}

	public SimpleDownloadCallback() {
	}

	public SimpleDownloadCallback(String tag) {
		this.tag = tag;
	}

}
