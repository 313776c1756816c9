/*
 * Runs one HTTP GET for a single block of a request, writes the bytes at the block's current
 * offset in the request's temp file, and reports to the scheduler's download handler through
 * Android messages. execute drives the transfer. Each chunk written advances the block's position
 * and posts a progress message, and a clean end of stream posts a check message. Failures leave
 * execute as DownloadException, and onError stores the exception on the request and posts a
 * block-error message. All three posts are skipped once the task is cancelled. File seeks and
 * writes lock on the request, which all block tasks of one download share.
 */
package tv.fun.orange.common.downloader;

import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

import tv.fun.com.funnet.proxy.FunnetProxy;

/**
 * Http block download.
 * Downloads the range of one block into the request's temp file,
 * failing when the written position goes past the block's end.
 */
public class BlockDownloadTask extends DownloadTask {
	private static final String TAG = "DownloadTask";
	private DownloadRequest request;
	private DownloadBlocks.Block block;
	private DownloadScheduler scheduler;

	public BlockDownloadTask(DownloadRequest request,
			DownloadBlocks.Block block, DownloadScheduler scheduler) {
		this.request = request;
		this.block = block;
		this.scheduler = scheduler;
	}

	/**
	 * arg1 carries the block id and arg2 only the bytes just written, not a running total; the
	 * scheduler adds it to the request's download size.
	 */
	private void sendProgress(int size) {
		if (isCancelled()) {
			return;
		}
		Message m = Message.obtain();
		m.what = DownloadScheduler.MSG_BLOCK_PROGRESS;
		m.obj = request;
		m.arg1 = block.getId();
		m.arg2 = size;
		scheduler.sendToDownloadHandler(m);
	}

	/**
	 * The exception is stored on the request before posting because the message carries only the
	 * request and block id, and the handler reads the exception back from the request.
	 */
	private void sendError(DownloadException e) {
		if (isCancelled()) {
			return;
		}
		request.setDownloadException(e);
		Message m = Message.obtain();
		m.what = DownloadScheduler.MSG_BLOCK_ERROR;
		m.obj = request;
		m.arg1 = block.getId();
		scheduler.sendToDownloadHandler(m);
	}

	private void sendCheck() {
		if (isCancelled()) {
			return;
		}
		Message m = Message.obtain();
		m.what = DownloadScheduler.MSG_BLOCK_CHECK;
		m.obj = request;
		m.arg1 = block.getId();
		scheduler.sendToDownloadHandler(m);
	}

	@Override
	public void onError(DownloadException e) {
		Log.d(TAG, "handleException type:" + e.getType()
				+ ", msg:" + e.getMessage());
		if (e.getCause() != null) {
			e.getCause().printStackTrace();
		}
		sendError(e);
	}

	@Override
	public void execute() throws DownloadException {
		InputStream is = null;
		HttpURLConnection conn = null;
		RandomAccessFile file = null;
		try {
			try {
				// With mode rwd, each write to file content is written synchronously to the
				// underlying storage before the call returns.
				file = new RandomAccessFile(request.getTempFilePath(), "rwd");
			} catch (Exception e) {
				e.printStackTrace();
				throw new DownloadException(5, request.getTempFilePath(), e);
			}

			// The stored URL is percent-decoded as UTF-8; the same decoded string goes to
			// FunnetProxy when it is enabled.
			String url = URLDecoder.decode(request.getUrl(), "UTF-8");
			URL uri = new URL(url);
			if (FunnetProxy.isEnabled()) {
				conn = FunnetProxy.openConnection(url);
			} else {
				conn = (HttpURLConnection) uri.openConnection();
			}

			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("GET");
			// Without multi-block support no Range header is sent, so the server answers with the
			// whole resource. For a block at position 1048576 ending at 2097151 the header reads
			// bytes=1048576-2097151.
			if (request.isSupportMutilBlock()) {
				conn.setRequestProperty("Range",
						"bytes=" + block.getCurPos() + "-" + block.getEndPos());
			}
			int responseCode = conn.getResponseCode();
			// A full 200 response is accepted only for a block starting at byte zero, as well as
			// a 206 partial one.
			if ((responseCode == 200 && block.getCurPos() == 0) ||
					responseCode == 206) {
				if (isCancelled()) {
					return;
				}
				is = conn.getInputStream();

				// The seek is done under the request lock, the same lock that guards writes.
				synchronized (request) {
					file.seek(block.getCurPos());
				}

				// start holds the absolute file offset of the next byte. It is copied to the block
				// only after the range check passes, so an overrun is never recorded as progress.
				int start = block.getCurPos();
				// This is a 1 MiB buffer; each read may fill only part of it, and only readLen
				// bytes are written.
				byte[] buf = new byte[1024 * 1024];
				int readLen;
				while ((readLen = is.read(buf)) != -1) {
					if (isCancelled()) {
						return;
					}
					synchronized (request) {
						file.write(buf, 0, readLen);
						start += readLen;
					}
					if (block.isPastEndRange(start)) {
						Log.w(TAG, "read stream curpos:" + start
								+ ", endpos:" + block.getEndPos());
						throw new DownloadException(6);
					}
					block.setCurPos(start);
					sendProgress(readLen);
				}

				// A stream that ends before the block reaches its end range is also a failure, for
				// example when the connection closes early.
				if (!block.isInEndRange(start)) {
					Log.w(TAG, "read stream end curpos:" + start
							+ ", endpos:" + block.getEndPos());
					throw new DownloadException(6);
				}

				sendCheck();

			} else {
				throw new DownloadException(7,
						String.valueOf(responseCode));
			}
		} catch (DownloadException e) {
			throw e;
		} catch (Exception e) {
			throw new DownloadException(8, e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
