/*
 * Coordinates downloads keyed by URL using two handler threads and two thread pools. Public calls
 * register a request in downloadList and post MSG_SCHEDULE. The schedule thread then starts an
 * init task on the two-thread pool, and when MSG_INIT arrives with blocks set, it submits one
 * BlockDownloadTask per block to the six-thread pool. Block tasks post progress, check and error
 * messages to the download thread. That thread updates the shared byte count, renames the
 * validated temp file, and forwards MSG_PROGRESS, MSG_FINISH or MSG_ERROR to the schedule thread,
 * where the callbacks run. Every message carries its request as obj, so pause and cancel can drop
 * that request's pending messages.
 */
package tv.fun.orange.common.downloader;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class DownloadScheduler {
	private final static String TAG = "DownloadScheduler";	

	/**
	 * These messages are handled on the schedule thread. MSG_BLOCK_ERROR is also reused as arg1 of
	 * MSG_ERROR to mark an error that came from a block.
	 */
	public final static int MSG_SCHEDULE = 10;
	public final static int MSG_INIT = 11;
	public final static int MSG_PROGRESS = 12;
	public final static int MSG_FINISH = 13;
	public final static int MSG_ERROR = 14;
	
	/**
	 * Block tasks post these messages to the download thread.
	 */
	public final static int MSG_BLOCK_PROGRESS = 20;
	public final static int MSG_BLOCK_CHECK = 21;
	public final static int MSG_BLOCK_ERROR = 22;

	private ExecutorService scheduleExecutor = 
			Executors.newFixedThreadPool(2, new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "ScheduleExecutor-Thread");

					t.setPriority(Thread.NORM_PRIORITY);
					return t;
				}
			});
	
	/**
	 * Six threads cap how many blocks download at once across all requests; further block tasks
	 * wait in the pool's queue.
	 */
	private ExecutorService downloadExecutor = 
			Executors.newScheduledThreadPool(6, new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "DownloadExecutor-Thread");

					t.setPriority(Thread.NORM_PRIORITY - 1);
					return t;
				}
			});

	//Use two handler to handle schedule and download.
	private HandlerThread scheduleThread;
	private Handler scheduleHandler;
	private HandlerThread downloadThread;
	private Handler downloadHandler;
	
	public DownloadScheduler() {
		scheduleThread = new HandlerThread("DownloadScheduler-ScheduleThread", 4);		
		scheduleThread.start();	
		scheduleHandler = new Handler(scheduleThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				final DownloadRequest request = (DownloadRequest) msg.obj;
				DownloadScheduler scheduler = DownloadScheduler.this;
				DownloadTask task = null;
				int totalSize;
				int downloadSize;
				
				switch (msg.what) {
				case MSG_SCHEDULE:
					// Runs on first submit, and again when MSG_INIT arrives without blocks, so a
					// request always starts over from a fresh init task.
					request.setState(0);
					task = new DownloadInitTask(scheduler, request);			
					scheduler.scheduleExecutor.submit(task);
					
					if (request.getDownloadCallback() != null) {
						request.getDownloadCallback().onStart();
					}
					
					break;
				case MSG_INIT:
					if (request.getBlocks() != null) {					
						request.setState(1);
						DownloadBlocks blocks = request.getBlocks();

						// The task list is rebuilt on every init, so resuming a paused request
						// replaces earlier tasks. Every block gets a new task.
						request.setDownloadTasks(new ArrayList<BlockDownloadTask>(blocks.getBlocks().size()));
						for (DownloadBlocks.Block block: blocks.getBlocks()) {
							task = new BlockDownloadTask(request, block, scheduler);
							request.getDownloadTasks().add((BlockDownloadTask) task);
							scheduler.downloadExecutor.submit(task);
						}

						// Reports the totals already on record before this round's tasks add any
						// bytes.
						totalSize = request.getBlocks().getTotalSize();
						downloadSize = request.getBlocks().getDownloadSize();
						Log.d(TAG, "ScheduleThread handleMessage download start totalSize:" 
								+ totalSize + ", downloadSize:" + downloadSize);
						if (request.getDownloadCallback() != null) {
							request.getDownloadCallback().onBlockProgress(totalSize, downloadSize);
						}
					} else {
						// There are no blocks yet, so the pending init task is cancelled and
						// MSG_SCHEDULE is posted to start over.
						task = request.getDownloadInitTask();
						if (task != null) {
							task.cancel();
						}
									
						Message m = Message.obtain();
						m.what = MSG_SCHEDULE;
						m.obj = request;					
						sendToScheduleHandler(m);
					}
					break;
				case MSG_PROGRESS:
					// Progress is dropped while paused or cancelled, because block tasks that are
					// already running may still post.
					if (!request.isCancelled() && !request.isPaused()) {
						if (request.getDownloadCallback() != null) {
							request.getDownloadCallback().onProgress(
									request.getBlocks().getTotalSize(), 
									request.getBlocks().getDownloadSize());
						}
					}
					break;
				case MSG_ERROR:
					// The download thread cancels the request before posting a block error, so an
					// error marked MSG_BLOCK_ERROR skips the cancelled and paused check. Other
					// errors are reported only for a request that is neither cancelled nor paused.
					if (msg.arg1 == MSG_BLOCK_ERROR
							|| (!request.isCancelled() && !request.isPaused())) {
						request.setState(5);			
						DownloadException e = request.getDownloadException();
						if (request.getDownloadCallback() != null) {
							request.getDownloadCallback().onError(e);
						}
					}
					break;
				case MSG_FINISH:
					request.setState(4);
					if (request.getDownloadTasks() != null) {
						request.getDownloadTasks().clear();
					}
					// The request leaves downloadList before onComplete, so a later startRequest
					// for the same URL adds a fresh entry.
					removeRequest(request);
					if (!request.isCancelled() && !request.isPaused()) {
						if (request.getDownloadCallback() != null) {
							request.getDownloadCallback().onComplete(request);
						}
					}			
					break;
				}
			}
		};

		downloadThread = new HandlerThread("DownloadScheduler-DownloadThread", 4);
		downloadThread.start();
		downloadHandler = new Handler(downloadThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				DownloadRequest request = (DownloadRequest) msg.obj;
				int blockId = msg.arg1;
				
				switch (msg.what) {
				case MSG_BLOCK_ERROR:
					DownloadException ex = request.getDownloadException();

					if (request.isCancelled() || request.isPaused()) {
						break;
					}
					// The request is cancelled here, before MSG_ERROR is posted, so the remaining
					// block tasks of the request can stop.
					request.cancel(false);
					Message m = Message.obtain();
					m.what = MSG_ERROR;
					m.arg1 = MSG_BLOCK_ERROR;
					m.obj = request;
					sendToScheduleHandler(m);
					break;
				case MSG_BLOCK_PROGRESS:
					// All block tasks send their counts through this one thread, so this
					// read-add-write does not race with itself. Example: a total of 3000 plus a
					// 1024-byte chunk becomes 4024, which is then saved with the blocks.
					int downloadSize = msg.arg2;					
					downloadSize += request.getBlocks().getDownloadSize();	
					request.getBlocks().setDownloadSize(downloadSize);
					request.saveBlocks();
					
					m = Message.obtain();
					m.what = MSG_PROGRESS;
					m.obj = request;					
					sendToScheduleHandler(m);					
					break;
				case MSG_BLOCK_CHECK:
					if (request.isFailed()) {
						//return if failed.
						break;
					}
					
					// Each finishing block posts a check. With three blocks, any check that
					// arrives while some block is still short stops here, and only a check that
					// sees all three complete goes on.
					boolean allBlockEndRangeOK = true;
					for (DownloadBlocks.Block block: request.getBlocks().getBlocks()) {
						if (!block.isInEndRange(block.getCurPos())) {
							allBlockEndRangeOK = false;
						}
					}
					
					if (!allBlockEndRangeOK) {
						break;
					}
					
					File file = new File(request.getFilePath());
					if (file.exists()) {
						//The target file already exists, just ignore.
						break;
					}
					
					File tmpFile;
					// A request may override isFileValid; FileDownloader does this to require an
					// MD5 match. A failed check posts MSG_ERROR with code 1, and a failed rename
					// posts it with code 2.
					if (request.isFileValid(request.getTempFilePath())) {
						tmpFile = new File(request.getTempFilePath());
						if (tmpFile.renameTo(file)) {
							// The blocks file is deleted only after the rename succeeds, so a
							// failed rename keeps the saved progress.
							request.getBlocksFile().delete();
							m = Message.obtain();
							m.what = MSG_FINISH;
							m.obj = request;
							sendToScheduleHandler(m);
						} else {
							request.setDownloadException(new DownloadException(2,
									request.getTempFilePath()));
							m = Message.obtain();
							m.what = MSG_ERROR;
							m.obj = request;
							sendToScheduleHandler(m);
						}
					} else {
						request.setDownloadException(new DownloadException(1,
								request.getTempFilePath()));
						m = Message.obtain();
						m.what = MSG_ERROR;
						m.obj = request;
						sendToScheduleHandler(m);
					}
					
				default:
					break;
				}
			}
		};
	}
	
	/**
	 * Created by the first startRequest and null until then; getDownloadList returns it as is.
	 * startRequest keeps at most one entry per URL.
	 */
	private LinkedList<DownloadRequest> downloadList;
	
	public LinkedList<DownloadRequest> getDownloadList() {
		return downloadList;
	}
	
	/**
	 * Removes the first entry whose URL matches, which may be a different object from the
	 * argument. Returning right after the remove stops the loop before it iterates the changed
	 * list.
	 */
	private final synchronized boolean removeRequest(DownloadRequest request) {
		if (downloadList != null) {
			for (DownloadRequest r: downloadList) {
				if (TextUtils.equals(r.getUrl(), request.getUrl())) {
					downloadList.remove(r);
					return true;
				}
				
			}
		}
		
		return false;
	}
	
	/**
	 * Returns false for an invalid request, or when a request with the same URL is running or
	 * failed. A paused match is resumed in place and the new object is not added. If the paused
	 * request still has an init task, only its state is set to 1; otherwise MSG_INIT is posted to
	 * rebuild its block tasks. Any other match is removed and the new request is scheduled from
	 * scratch.
	 */
	public final synchronized boolean startRequest(DownloadRequest request) {
		Log.d(TAG, "startReqeust url:" + request.getUrl());
		if (!request.isValid()) {
			return false;
		}
		
		if (downloadList != null) {
			for (DownloadRequest r: downloadList) {
				if (TextUtils.equals(r.getUrl(), request.getUrl())) {
					if (r.isRunning() || r.isFailed()) {
						return false;
					}
					 if (r.isPaused()) {
						 if (r.getDownloadInitTask() != null) {
							 r.setState(1); 
						 } else {
							 Message m = Message.obtain();
							 m.what = MSG_INIT;
							 m.obj = r;
							 scheduleHandler.sendMessage(m);
						 }
						
						 return true;
					 }
					 downloadList.remove(r);
					 break;
				}
			}
		} else {
			downloadList = new LinkedList<DownloadRequest>();
		}
		downloadList.add(request);
		
		Message m = Message.obtain();
		m.what = MSG_SCHEDULE;
		m.obj = request;
		scheduleHandler.sendMessage(m);
		return true;
	}
	
	public synchronized void sendToScheduleHandler(Message m) {
		scheduleHandler.sendMessage(m);
	}
	
	public final synchronized boolean pauseRequest(String url) {
		Log.d(TAG, "pauseReqeust url:" + url);		
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		
		if (downloadList != null) {
			for (DownloadRequest r: downloadList) {
				if (TextUtils.equals(r.getUrl(), url)) {
					// Messages whose obj is this request are removed from both handlers, so queued
					// progress or check messages are not handled after the pause. The request
					// stays listed so startRequest can resume it.
					scheduleHandler.removeCallbacksAndMessages(r);
					downloadHandler.removeCallbacksAndMessages(r);
					r.pause();
					return true;
				}
			}
		}
		
		return false;
	}
	
	public final synchronized boolean cancelRequest(String url, boolean deleteFile) {
		Log.d(TAG, "cancelReqeust url:" + url + ", delete:" + deleteFile);		
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		
		if (downloadList != null) {
			for (DownloadRequest r: downloadList) {
				if (TextUtils.equals(r.getUrl(), url)) {
					scheduleHandler.removeCallbacksAndMessages(r);
					downloadHandler.removeCallbacksAndMessages(r);
					r.cancel(deleteFile);
					// Without deleteFile the entry stays in downloadList, and the next
					// startRequest for that URL replaces it unless the entry then reports running,
					// failed or paused.
					if (deleteFile) {
						downloadList.remove(r);
					}
					return true;
				}
			}
		}
		
		return false;
	}
		
	public synchronized void sendToDownloadHandler(Message m) {
		downloadHandler.sendMessage(m);
	}
	
	/**
	 * Reads the list while holding the scheduler lock.
	 */
	public synchronized DownloadRequest findByUrl(String url) {
		// Returns the first entry whose URL matches, or null. By TextUtils.equals, a null url
		// matches only an entry whose URL is null.
		LinkedList<DownloadRequest> list = this.downloadList;
		if (list != null) {
			for(DownloadRequest r: list) {
				if (TextUtils.equals(r.getUrl(), url)) {
					return r;
				}
			}
		}
		return null;
	}
}
