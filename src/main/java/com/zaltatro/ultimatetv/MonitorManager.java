/*
 * Collects play records and interface-call records, stores them on disk and uploads them in
 * batches. addPlayData and addInterfaceCallData post each record to a background HandlerThread,
 * which turns it into one Gson JSON line in an in-memory list. A self-reposting flush message
 * appends each list to its own .dat file under saveDir every saveIntervalSeconds × 500 ms (30 s at
 * the default 60). A Timer posts send messages every saveIntervalSeconds seconds while a network
 * is reachable; these read the file back, upload the records and delete the file. Each data type
 * has its own list, ReentrantLock and file monitor, so the worker thread, upload callback threads
 * and release() can use the same list or file without interleaving.
 */
package com.zaltatro.ultimatetv;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.net.api.SingApi;
import app.cache2.CacheDirManager;

import com.google.gson.Gson;
import com.zaltatro.ultimatetv.constant.ErrorCode;
import com.zaltatro.ultimatetv.entity.InterfaceCallData;
import com.zaltatro.ultimatetv.entity.PlayData;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.NetworkUtil;
import com.zaltatro.ultimatetv.util.RxUtil;

import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

public class MonitorManager {
    /**
     * Set only by getInstance; volatile so the double-checked read outside the lock sees a fully
     * built manager.
     */
    public static volatile MonitorManager instance;
    public static final String TAG = MonitorManager.class.getSimpleName();

    /**
     * 6 × 24 × 3600 × 1000 = 518,400,000 ms, i.e. six days.
     */
    public static final long MAX_SAVE_AGE_MS = 6 * 24 * 3600 * 1000L;

    public static final String PLAY_DATA_FILE_NAME = "playData.dat";
    /**
     * 112 × 1024 = 114,688 bytes.
     */
    public final static long MAX_FILE_SIZE = 112 * 1024L;
    public static final String INTERFACE_CALL_DATA_FILE_NAME = "interfaceCallData.dat";

    /**
     * Static, but assigned in the constructor as the cache dir plus "/monitorData"; both .dat
     * files and their .temp siblings are resolved against it.
     */
    public static String saveDir = null;

    /**
     * Field initializers run before this body, so handler and its worker thread already exist
     * here. The Timer first fires after 1000 × 60 = 60,000 ms and then every 60,000 ms, and the
     * first flushes are posted 5,000 ms out.
     */
    public MonitorManager() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Sends are posted only when a network is reachable; an offline tick leaves the
                // files untouched for a later tick.
                if (isNetworkAvailable()) {
                    if (handler != null) {
                        // Removing before sending keeps at most one queued send message of each
                        // kind, even when a tick comes while an earlier one is still waiting.
                        handler.removeMessages(MSG_SEND_PLAY_DATA);
                        handler.sendEmptyMessage(MSG_SEND_PLAY_DATA);

                        handler.removeMessages(MSG_SEND_INTERFACE_CALL_DATA);
                        handler.sendEmptyMessage(MSG_SEND_INTERFACE_CALL_DATA);
                    }
                }
            }
        }, 1000 * saveIntervalSeconds, 1000 * saveIntervalSeconds);

        // Starts the flush cycle; from then on each flush message re-posts itself from
        // handleMessage.
        if (handler != null) {
            handler.removeMessages(MSG_FLUSH_PLAY_DATA);
            handler.sendEmptyMessageDelayed(MSG_FLUSH_PLAY_DATA, 5000L);

            handler.removeMessages(MSG_FLUSH_INTERFACE_CALL_DATA);
            handler.sendEmptyMessageDelayed(MSG_FLUSH_INTERFACE_CALL_DATA, 5000L);
        }
        saveDir = CacheDirManager.getInstance().resolveCacheDir() + "/monitorData";
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once built, and the second
     * check inside the class lock stops two racing first callers from each constructing a manager
     * with its own thread and Timer.
     */
    public static MonitorManager getInstance() {
        if (instance == null) {
            synchronized (MonitorManager.class) {
                if (instance == null) {
                    instance = new MonitorManager();
                }
            }
        }
        return instance;
    }

    /**
     * Background priority for the worker thread, read once when createLooper builds it.
     */
    public int getThreadPriority() {
        return android.os.Process.THREAD_PRIORITY_BACKGROUND;
    }

    /**
     * Creates and starts the HandlerThread only on the first call and returns its Looper; the
     * handler field initializer calls it, so every handler message runs on this one thread.
     * HandlerThread.getLooper blocks until the started thread has its Looper ready.
     */
    public Looper createLooper() {
        if (workerThread == null) {
            workerThread = new HandlerThread(MonitorManager.class.getSimpleName(), getThreadPriority());
            workerThread.start();
        }
        return workerThread.getLooper();
    }

    public HandlerThread workerThread;
    public static final int SONG_QUALITY_STANDARD = 1;
    public static final String SONG_QUALITY_NAME_STANDARD = "standard";
    public static final int SONG_QUALITY_HIGH = 2;
    public static final String SONG_QUALITY_NAME_HIGH = "HQ";
    public static final int SONG_QUALITY_SUPER = 3;
    public static final String SONG_QUALITY_NAME_SUPER = "SQ";
    public static final int SONG_QUALITY_HI_RES = 4;
    public static final int SONG_QUALITY_NAME_SUPER_SELF_DEFINED = 5;

    public static final int MV_QUALITY_LD = 0;
    public static final String MV_QUALITY_NAME_LD = "LD";
    public static final int MV_QUALITY_SD = 1;
    public static final String MV_QUALITY_NAME_SD = "SD";
    public static final String MV_QUALITY_NAME_QHD = "QHD";
    public static final String MV_QUALITY_NAME_HD = "HD";
    public static final String MV_QUALITY_NAME_FHD = "FHD";

    /**
     * Source-only marker on the int parameter of getSoundQualityName; it has no members and its
     * uses are not kept in compiled code.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface SongQuality {
    }

    /**
     * Same kind of source-only marker, for the parameter of getMvQualityName.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface MvQuality {
    }

    public static final int SONG_SOURCE_ONLINE = 1;
    public static final int SONG_SOURCE_LOCAL = 2;
    public static final int SONG_SOURCE_CACHE = 3;

    public static final int SONG_STATE_IDLE = 0;
    public static final int SONG_STATE_PLAYING = 1;
    public static final int SONG_STATE_PAUSE = 2;

    public static final int ERROR_NONE = 0;
    public static final int ERROR_MEM = 1;
    public static final int ERROR_NETWORK = 2;
    public static final int ERROR_DOWNLOAD = 3;

    /**
     * Each lock serializes calls to the matching save method, and the matching monitor object is
     * held both while a save appends its batch and while a send reads the file, so reading and
     * appending a batch don't interleave.
     */
    public final ReentrantLock playDataLock = new ReentrantLock();
    public final ReentrantLock interfaceCallDataLock = new ReentrantLock();
    public final Object playDataMonitor = new Object();
    public final Object interfaceCallDataMonitor = new Object();
    /**
     * Base period in seconds: the Timer sends every 1000 × this ms and flushes repeat every this ×
     * 500 ms, so 60 gives 60 s and 30 s. The Timer reads it only in the constructor.
     */
    public int saveIntervalSeconds = 60;

    /**
     * Handler message codes: SAVE turns one record into a JSON line in memory, FLUSH moves the
     * memory lines into the data file, SEND uploads the file's records and deletes the file.
     */
    public final int MSG_SAVE_PLAY_DATA = 100;
    public final int MSG_SAVE_INTERFACE_CALL_DATA = 101;
    public final int MSG_FLUSH_PLAY_DATA = 102;
    public final int MSG_FLUSH_INTERFACE_CALL_DATA = 103;
    public final int MSG_SEND_PLAY_DATA = 104;
    public final int MSG_SEND_INTERFACE_CALL_DATA = 105;

    /**
     * All messages run on the worker thread's Looper, so saves, flushes and sends are handled one
     * at a time in the order they come due.
     */
    public Handler handler = new Handler(createLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FLUSH_PLAY_DATA: {
                    // Flushing re-posts itself, so it repeats every saveIntervalSeconds × 500 ms
                    // (30,000 ms at 60) until release removes all messages; removeMessages first
                    // drops any duplicate queued flush.
                    flushPlayDataList();
                    removeMessages(MSG_FLUSH_PLAY_DATA);
                    handler.sendEmptyMessageDelayed(MSG_FLUSH_PLAY_DATA, saveIntervalSeconds * 500);
                    break;
                }
                case MSG_FLUSH_INTERFACE_CALL_DATA: {
                    flushInterfaceCallDataList();
                    removeMessages(MSG_FLUSH_INTERFACE_CALL_DATA);
                    handler.sendEmptyMessageDelayed(MSG_FLUSH_INTERFACE_CALL_DATA, saveIntervalSeconds * 500);
                    break;
                }
                case MSG_SEND_PLAY_DATA: {
                    try {
                        // Any exception, including the unreadable-file case, is logged in debug
                        // builds only and swallowed, so the worker thread keeps serving messages
                        // and the next Timer tick tries again.
                        sendPlayDataToServer();
                    } catch (Exception e) {
                        if (KGLog.DEBUG) {
                            KGLog.e(TAG, "sendPlayData2Server->Exception   >>" + e);
                        }
                    }
                    break;
                }
                case MSG_SEND_INTERFACE_CALL_DATA: {
                    try {
                        sendInterfaceCallDataToServer();
                    } catch (Exception e) {
                        if (KGLog.DEBUG) {
                            KGLog.e(TAG, "sendInterfaceCallData2Server->Exception   >>" + e);
                        }
                    }
                    break;
                }
                case MSG_SAVE_PLAY_DATA: {
                    try {
                        // msg.obj is the PlayData posted by addPlayData; a wrong type or a
                        // serialization failure is caught below and that one record is dropped.
                        PlayData playData = (PlayData) msg.obj;
                        String playDataString = toJson(playData);
                        // Synchronized on the list itself because flushPlayDataList, which release
                        // can call from another thread, copies and clears it under the same
                        // monitor.
                        synchronized (playDataList) {
                            playDataList.add(playDataString);
                            playDataList.notifyAll();
                        }
                    } catch (Exception e) {
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "addPlayData2SaveList Task error : " + e.getMessage());
                        }
                    }
                    break;
                }
                // Same handling as the play record case, for objects posted by
                // addInterfaceCallData.
                case MSG_SAVE_INTERFACE_CALL_DATA: {
                    try {
                        InterfaceCallData interfaceCallData = (InterfaceCallData) msg.obj;
                        String callDataString = toJson(interfaceCallData);
                        synchronized (interfaceCallDataList) {
                            interfaceCallDataList.add(callDataString);
                            interfaceCallDataList.notifyAll();
                        }
                    } catch (Exception e) {
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "addInterfaceCallData2SaveList Task error : " + e.getMessage());
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * JSON lines waiting for the next flush; each list is also the monitor for its own add, copy
     * and clear.
     */
    public List<String> playDataList = new ArrayList<>();
    public List<String> interfaceCallDataList = new ArrayList<>();

    public long lastSaveTimeMillis;

    public Disposable reportDisposable;
    public Disposable playDataDisposable;
    public Disposable interfaceCallDataDisposable;
    /**
     * java.util.Timer runs its tasks on its own thread, separate from the handler's worker thread,
     * so the task only posts messages.
     */
    public Timer timer = new Timer();

    /**
     * HandlerThread.quit stops the Looper, so messages still queued are discarded and later posts
     * are not delivered.
     */
    private void stopWorkerThread() {
        if (workerThread != null) {
            workerThread.quit();
        }
    }

    /**
     * The copy with CRLF endings and the clear happen in one synchronized block, so a record added
     * meanwhile lands in exactly one batch, this or the next; the slower file write runs after the
     * monitor is released.
     */
    private void flushInterfaceCallDataList() {
        List<String> tempDataList;
        synchronized (interfaceCallDataList) {
            if (interfaceCallDataList.size() == 0) {
                return;
            }
            tempDataList = addLineSeparators(interfaceCallDataList);
            interfaceCallDataList.clear();
        }
        if (tempDataList.size() <= 0) {
            return;
        }
        // 保存文件
        saveInterfaceCallData(tempDataList);
    }

    /**
     * Same copy, clear and write sequence as flushInterfaceCallDataList, for play records and the
     * play data file.
     */
    private void flushPlayDataList() {
        List<String> tempDataList;
        synchronized (playDataList) {
            if (playDataList.size() == 0) {
                return;
            }
            tempDataList = addLineSeparators(playDataList);
            playDataList.clear();
        }
        if (tempDataList.size() <= 0) {
            return;
        }
        // 保存到文件
        savePlayData(tempDataList);
    }

    // 停止运行
    public void release() {
        // The Timer is cancelled first so no new send messages are posted, then what is still in
        // memory is written to disk on the calling thread. The final removeCallbacksAndMessages
        // drops queued flush, send and save messages, so a record posted within the last 50 ms and
        // not yet handled is not written.
        timer.cancel();
        timer.purge();
        flushPlayDataList();
        flushInterfaceCallDataList();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    // 保存Interface call data
    public String saveInterfaceCallData(List<String> strings) {
        // Returns the file path if at least one string was appended, or null for a null or empty
        // list or when every append failed. Strings are written exactly as given, so callers
        // supply the line endings, as flush and resave do through addLineSeparators.
        if (strings == null) return null;
        interfaceCallDataLock.lock();
        try {
            String savedPath = null;
            synchronized (interfaceCallDataMonitor) {
                for (String string : strings) {
                    File f = new File(saveDir, INTERFACE_CALL_DATA_FILE_NAME);
                    String filePath = f.getAbsolutePath();

                    boolean appendResult = appendStringToFile(filePath, string);
                    if (appendResult) savedPath = filePath;
                }
            }
            return savedPath;
        } finally {
            interfaceCallDataLock.unlock();
        }
    }

    // 保存PlayData
    public String savePlayData(List<String> strings) {
        // Same contract as saveInterfaceCallData for the play data file. It is also reached from
        // upload callbacks on an IO-scheduler thread through resavePlayData, and the lock and
        // monitor keep those writes apart from flushes and reads on the worker thread.
        if (strings == null) {
            return null;
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "savePlayData >>>   start ");
        }
        playDataLock.lock();
        try {
            String savedPath = null;
            synchronized (playDataMonitor) {
                for (String string : strings) {
                    File f = new File(saveDir, PLAY_DATA_FILE_NAME);
                    String filePath = f.getAbsolutePath();

                    boolean appendResult = appendStringToFile(filePath, string);
                    if (appendResult) savedPath = filePath;
                }
            }
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "savePlayData >>>   end ");
            }
            return savedPath;
        } finally {
            playDataLock.unlock();
        }
    }

    public void addPlayData(@NonNull PlayData data) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "addPlayData2SaveList");
        }
        // Records without a positive duration and play time are dropped, and play time is clamped
        // to the duration: duration 200 with play time 250 is saved with play time 200.
        if (data.getDuration() <= 0 || data.getPlayTime() <= 0) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "playData param error, Duration: " + data.getDuration() + ", PlayTime:" + data.getPlayTime());
            }
            return;
        }
        if (data.getPlayTime() > data.getDuration()) {
            data.setPlayTime(data.getDuration());
        }
        if (handler != null) {
            // obtainMessage sets what and obj; serialization happens on the worker thread after a
            // 50 ms delay, so the calling thread only validates and posts.
            Message msg = handler.obtainMessage(MSG_SAVE_PLAY_DATA, data);
            handler.sendMessageDelayed(msg, 50);
        }
    }

    /**
     * Consulted by the Timer task before any send is posted.
     */
    public boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable(ContextProvider.get().getContext());
    }

    // 上报PlayData给服务器
    public void sendPlayDataToServer() throws Exception {
        // Returns quietly when no file exists yet; an unreadable file throws, which handleMessage
        // logs. Each line must hold one JSON object, as savePlayData writes it.
        List<PlayData> playDatas = new ArrayList<>();
        File f = new File(saveDir, PLAY_DATA_FILE_NAME);
        if (!f.exists()) {
            return;
        }
        if (!f.canRead()) {
            throw new Exception(f + "not readable");
        }
        // Holding playDataMonitor keeps savePlayData from appending while the file is being read.
        synchronized (playDataMonitor) {
            FileReader fileReader = new FileReader(f);
            BufferedReader reader = new BufferedReader(fileReader);
            // Each line is parsed on its own, so a line fromJson can't parse is logged and skipped
            // without stopping the rest.
            String line = reader.readLine();
            while (line != null) {
                PlayData playData = fromJson(line, PlayData.class);
                if (playData == null) {
                    KGLog.e(TAG, "could not parse playData: '" + line + "'");
                } else {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "line=" + playData);
                    }
                    playDatas.add(playData);
                }
                line = reader.readLine();
            }

            try {
                fileReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 打包上传
        PlayData[] datas = playDatas.toArray(new PlayData[playDatas.size()]);
        // The upload is asynchronous, and the file is deleted right after it starts. If the
        // server rejects the records or the request fails, they are appended again. An empty
        // file still sends an empty array.
        reportPlayData(datas);
        // 删除本地
        FileUtil.deleteFile(f);
    }

    /**
     * Same read, parse, upload and delete sequence as sendPlayDataToServer, for interface call
     * records; here a rejected or failed upload is only logged, so those records are not written
     * back.
     */
    public void sendInterfaceCallDataToServer() throws Exception {
        List<InterfaceCallData> interfaceCallDatas = new ArrayList<>();
        File f = new File(saveDir, INTERFACE_CALL_DATA_FILE_NAME);
        if (!f.exists()) {
            return;
        }
        if (!f.canRead()) {
            throw new Exception(f + "not readable");
        }
        synchronized (interfaceCallDataMonitor) {
            FileReader fileReader = new FileReader(f);
            BufferedReader reader = new BufferedReader(fileReader);
            String line = reader.readLine();
            while (line != null) {
                InterfaceCallData interfaceCallData = fromJson(line, InterfaceCallData.class);
                if (interfaceCallData == null) {
                    KGLog.e(TAG, "could not parse interfaceCallData: '" + line + "'");
                } else {
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "line=" + interfaceCallData);
                    }
                    interfaceCallDatas.add(interfaceCallData);
                }
                line = reader.readLine();
            }

            try {
                fileReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 打包上传
        InterfaceCallData[] datas = interfaceCallDatas.toArray(new InterfaceCallData[interfaceCallDatas.size()]);
        reportInterfaceCallData(interfaceCallDatas);
        // 删除本地
        FileUtil.deleteFile(f);
    }

    // 上报InterfaceCallData
    public void reportInterfaceCallData(List<InterfaceCallData> interfaceCallDatas) {
        // Any earlier subscription is handed to RxUtil.dispose before the new one is stored, so
        // the field tracks only the latest upload. Work and callbacks both run on
        // KGSchedulers.io(), off the worker thread, and a response code other than 0 counts as
        // rejection.
        RxUtil.dispose(interfaceCallDataDisposable);
        interfaceCallDataDisposable = SingApi.reportDelay(interfaceCallDatas)
                .subscribeOn(KGSchedulers.io())
                .observeOn(KGSchedulers.io())
                .subscribe(response -> {
                    if (response.getCode() != 0) {
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "reportInterfaceCall  fail response>>" + response.getCode() + " " + response.toString());
                        }
                    }
                }, throwable -> {
                    if (KGLog.DEBUG) {
                        KGLog.e(TAG, "reportInterfaceCall->throwable   >>" + throwable.toString());
                    }
                });
    }

    public void reportPlayData(PlayData[] datas) {
        // Same handling as reportInterfaceCallData, except that rejected or failed records are
        // appended to the data file again for a later tick.
        RxUtil.dispose(playDataDisposable);
        playDataDisposable = SingApi.reportListen(datas)
                .subscribeOn(KGSchedulers.io())
                .observeOn(KGSchedulers.io())
                .subscribe(response -> {
                    if (response.getCode() != 0) {
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "reportPlayData  fail response>>" + response.getCode() + " " + response.toString());
                        }
                        resavePlayData(datas);
                    }
                }, throwable -> {
                    if (KGLog.DEBUG) {
                        KGLog.e(TAG, "reportPlayData->throwable   >>" + throwable.toString());
                    }
                    resavePlayData(datas);
                });
    }

    /**
     * Turns the records back into JSON lines with CRLF endings, the same format a flush writes,
     * and appends them to the play data file so the next send reads them like any other line.
     */
    private void resavePlayData(PlayData[] datas) {
        List<String> lines = new ArrayList<>();
        for (PlayData data : datas) {
            lines.add(toJson(data));
        }
        savePlayData(addLineSeparators(lines));
    }

    /**
     * Type 0 selects playData.dat.temp, type 1 interfaceCallData.dat.temp, and any other value
     * does nothing; a missing or empty file returns without writing. Each line read is handed to
     * the matching save method, which appends it to the main data file.
     */
    private void recoverTempFile(int type) throws Exception {
        List<String> playDataList = new ArrayList<>();
        File f = null;
        if (type == 0) {
            f = new File(saveDir, PLAY_DATA_FILE_NAME + ".temp");
        } else if (type == 1) {
            f = new File(saveDir, INTERFACE_CALL_DATA_FILE_NAME + ".temp");
        }
        if (f == null) {
            return;
        }
        if (!f.exists() || f.length() == 0) {
            return;
        }
        if (!f.canRead()) {
            throw new Exception(f + "not readable");
        }
        // Only the BufferedReader is closed below, and closing it also closes the FileReader it
        // wraps.
        FileReader fileReader = new FileReader(f);
        BufferedReader reader = new BufferedReader(fileReader);
        String line = reader.readLine();
        while (line != null) {
            playDataList.add(line);
            line = reader.readLine();
        }
        reader.close();

        if (playDataList.size() <= 0) {
            return;
        }
        if (type == 0) savePlayData(playDataList);
        else if (type == 1) saveInterfaceCallData(playDataList);
    }

    /**
     * Same type numbering as recoverTempFile; removes the .temp file if present.
     */
    private void deleteTempFile(int type) {
        File f = null;
        if (type == 0) {
            f = new File(saveDir, PLAY_DATA_FILE_NAME + ".temp");
        } else if (type == 1) {
            f = new File(saveDir, INTERFACE_CALL_DATA_FILE_NAME + ".temp");
        }
        if (f == null) {
            return;
        }
        if (f.exists()) {
            FileUtil.deleteFile(f);
        }
    }

    /**
     * Unlike addPlayData there is no field validation, only a null check; the record is posted
     * with a 50 ms delay and serialized on the worker thread.
     */
    public void addInterfaceCallData(InterfaceCallData interfaceCallData) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "addInterfaceCallData2SaveList    ");
        }
        if (interfaceCallData == null) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "interfaceCallData == null   ");
            }
            return;
        }
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = MSG_SAVE_INTERFACE_CALL_DATA;
            msg.obj = interfaceCallData;
            handler.sendMessageDelayed(msg, 50);
        }
    }

    /**
     * Opens the file in append mode on each call, creating it and its directories if needed. The
     * result is false for an empty string or path or for an IOException while writing, and true
     * otherwise.
     */
    public boolean appendStringToFile(String filePath, String string) {
        boolean flag = true;
        if (TextUtils.isEmpty(string) || TextUtils.isEmpty(filePath)) {
            flag = false;
        } else {
            File f = createFileIfNotExists(filePath);
            if (f != null) {
                FileWriter fileWriter = null;
                BufferedWriter bufferedWriter = null;
                try {
                    fileWriter = new FileWriter(f, true);
                    bufferedWriter = new BufferedWriter(fileWriter);
                    bufferedWriter.write(string);
                    fileWriter.flush();
                    bufferedWriter.flush();
                } catch (IOException e) {
                    flag = false;
                    KGLog.e(TAG, "appendString2File >>>  111 IOException: " + e);
                } finally {
                    try {
                        if (fileWriter != null) {
                            fileWriter.close();
                        }
                        if (bufferedWriter != null) {
                            bufferedWriter.close();
                        }
                    } catch (IOException e) {
                        KGLog.e(TAG, "appendString2File >>>  222 IOException: " + e);
                    }
                }
            }
        }

        return flag;
    }


    /**
     * An existing file is returned unchanged. Otherwise missing parent directories and the file
     * are created, with the ownerOnly argument of each set call limiting read, write and execute
     * to the owner, and null is returned only when createNewFile throws.
     */
    public File createFileIfNotExists(String filePath) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "createFileIfFileNoExits >>>  filePath: " + filePath);
        }
        File file = new File(filePath);
        if (!file.exists()) {
            File directory = file.getParentFile();
            if (!directory.exists()) {
                directory.mkdirs();
                directory.setReadable(true, true);
                directory.setExecutable(true, true);
                directory.setWritable(true, true);
            }
            try {
                file.createNewFile();
                file.setReadable(true, true);
                file.setExecutable(true, true);
                file.setWritable(true, true);
                return file;
            } catch (IOException e) {
                if (KGLog.DEBUG) {
                    KGLog.e(TAG, "createNewFile >>> IOException: " + e);
                }
                e.printStackTrace();
                return null;
            }
        }
        return file;
    }

    // Maps a play url response code to a status value
    public int mapResponseCode(int code) {
        // 1000 gives 1, ErrorCode.SYSTEM_ERROR gives 2, ErrorCode.PARAMETER_ERROR gives 3, and any
        // code not listed gives 0.
        switch (code) {
            case 1000:
                return 1;
            case ErrorCode.SYSTEM_ERROR:
                return 2;
            case ErrorCode.PARAMETER_ERROR:
                return 3;
            default:
                return 0;
        }
    }

    // -2 and -1 are SQ, 1 and 2 are HQ, everything else is standard
    public static String getSoundQualityName(@SongQuality int quality) {
        String soundQuality;
        switch (quality) {
            case -2:
            case -1:
                soundQuality = SONG_QUALITY_NAME_SUPER;
                break;
            case 1:
            case 2:
                soundQuality = SONG_QUALITY_NAME_HIGH;
                break;
            default:
                soundQuality = SONG_QUALITY_NAME_STANDARD;
        }
        return soundQuality;
    }

    /**
     * 0 or any unlisted value gives LD, 1 gives SD, 2 QHD, 3 HD and 4 FHD; for example 7 gives LD.
     */
    public static String getMvQualityName(@MvQuality int quality) {
        String mvQuality;
        switch (quality) {
            case MV_QUALITY_SD:
                mvQuality = MV_QUALITY_NAME_SD;
                break;
            case 2:
                mvQuality = MV_QUALITY_NAME_QHD;
                break;
            case 3:
                mvQuality = MV_QUALITY_NAME_HD;
                break;
            case 4:
                mvQuality = MV_QUALITY_NAME_FHD;
                break;
            case MV_QUALITY_LD:
            default:
                mvQuality = MV_QUALITY_NAME_LD;
        }
        return mvQuality;
    }


    /**
     * Gson's default output has no line breaks, which keeps one record per line in the data files;
     * a new Gson is built on each call.
     */
    public String toJson(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    /**
     * Returns null for null or empty input and for any parse exception; the send methods log and
     * skip such lines.
     */
    public <T> T fromJson(String jsonStr, Class<T> clz) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(jsonStr, clz);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns a new list of the same length with "\r\n" appended to each element, e.g. ["a","b"]
     * becomes ["a\r\n","b\r\n"]; BufferedReader.readLine strips that ending again when the send
     * methods read the file.
     */
    public List<String> addLineSeparators(List<String> strings) {
        List<String> result = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        for (String line : strings) {
            builder.append(line);
            builder.append('\r');
            builder.append('\n');
            result.add(builder.toString());
            builder = new StringBuilder();
        }
        if (builder.length() != 0) {
            result.add(builder.toString());
        }
        return result;
    }

    /**
     * The separator goes before every element, including the first: ["a","b"] with "," gives
     * ",a,b"; an empty list gives "" and a null list gives null.
     */
    public String joinWithSeparator(List<String> strings, String separator) {
        if (strings == null) return null;
        StringBuilder builder = new StringBuilder();
        for (String s : strings) {
            builder.append(separator);
            builder.append(s);
        }
        return builder.toString();
    }
}
