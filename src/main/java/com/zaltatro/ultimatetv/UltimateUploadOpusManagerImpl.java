/*
 * Merges a recorded voice file with its accompaniment through MergeConvertUtil into a single
 * "_done.m4a" file, then passes that file and the score data to UploadManager. Every uploadOpus
 * overload fills in defaults and ends in the full synchronized overload. That overload stores the
 * request in fields, converts the volumes, registers a new ConvertListener and starts the
 * conversion. The listener's callbacks apply the volume settings, drive progress polling on the
 * main-thread messageHandler, and on completion start the upload. A non-null convertListener marks
 * a job as running: further requests get a busy error until cancelUpload or the completion
 * callback clears it.
 */
package com.zaltatro.ultimatetv;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Keep;

import app.ktv.audio.MergeConvertUtil;

import com.zaltatro.ultimatetv.upload.UploadCallback;
import com.zaltatro.ultimatetv.upload.UploadManager;
import com.zaltatro.ultimatetv.util.KGLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UltimateUploadOpusManagerImpl implements IUltimateUploadOpusManager {

    /**
     * These are the offset and isPrivate values that the shorter uploadOpus overloads pass to the
     * full overload.
     */
    public static final int DEFAULT_OFFSET = 0;
    public static final int DEFAULT_IS_PRIVATE = 1;

    /**
     * The full uploadOpus overload copies the request state into these fields, and the
     * ConvertListener callbacks read it later. A new request overwrites all of them, but only
     * after convertListener has been cleared.
     */
    public float averageScore;
    /**
     * While this is non-null, uploadOpus rejects new requests. It is cleared by cancelUpload or by
     * the listener once the conversion finishes.
     */
    public ConvertListener convertListener;
    public String accId;
    public String convertedFilePath;
    public int duration;
    public String krcId;
    public String localRecordFilePath;
    public int offset;
    public String scoreLevel;
    public String songName;
    public UploadCallback uploadCallback;
    public int score;
    public int voiceOffset;
    public int accVolume;
    public int voiceVolume;
    public int isPrivate;

    /**
     * This marker annotation has no members and source retention, so it carries no values at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface uploadStatus {
    }

    public static final String TAG = "UltimateUploadOpusManager";

    /**
     * These are the message codes that messageHandler switches on.
     */
    public final int MSG_PROGRESS = 103;
    public final int MSG_CONVERT_ERROR = 104;
    public final int MSG_UPLOAD_BUSY = 105;

    /**
     * The handler is bound to the main looper, so progress and error callbacks reach
     * uploadCallback on the main thread, whichever thread posted the message.
     */
    public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    long curPos = MergeConvertUtil.getCurrentPosition();
                    long duration = MergeConvertUtil.getDuration();

                    if (curPos > 0) {
                        // The position ratio is scaled to CONVERTER_PROGRESS_PERCENT and
                        // truncated: 30000 of 60000 reports half of that constant. Nothing is
                        // reported until the position is positive.
                        int progress = (int) ((curPos / (float) duration) * UploadManager.CONVERTER_PROGRESS_PERCENT);
                        uploadCallback.onUploadState(0, progress);
                    }

                    if (curPos < duration) {
                        // Polling repeats every 1000 ms until the position reaches the duration.
                        // ConvertListener also removes any pending poll on completion or error.
                        messageHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000);
                    }
                    break;

                case MSG_CONVERT_ERROR:
                    if (uploadCallback != null) {
                        // Error code -10 carries the converter's what and extra values, taken from
                        // arg1 and arg2.
                        uploadCallback.onUploadError(-10, "GRMergeAndConvertUtil onError, what: " + msg.arg1 + ", extra: " + msg.arg2);
                    }
                    break;

                case MSG_UPLOAD_BUSY:
                    if (uploadCallback != null) {
                        // Error code -7 means a conversion was already running when uploadOpus was
                        // called.
                        uploadCallback.onUploadError(-7, "uploading cannot upload");
                    }
                    break;
            }
        }
    };

    /**
     * 将音量等级限制在[-5, 5]
     */
    private int clampVolumeLevel(int value) {
        // The two steps bound the value on each side: 12 gives 5, -9 gives -5, and 3 is returned
        // unchanged.
        int level = value > 5 ? 5 : value;
        level = level < -5 ? -5 : level;
        return level;
    }

    @Override
    public synchronized void cancelUpload() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "cancelUpload()");
        }
        // Setting the flag first makes callbacks that are still delivered to this listener return
        // without acting. Clearing the field lets the next uploadOpus call through. The converter
        // and UploadManager are stopped even when no listener exists.
        if (convertListener != null) {
            convertListener.setCancelled(true);
            MergeConvertUtil.removeListener(convertListener);
            convertListener = null;
        }
        MergeConvertUtil.stop2();
        UploadManager.getInstance().cancelUpload();
    }

    @Override
    public void uploadOpus(String songName, String accId, String krcHash, int duration,
            int score, float averageScore, String scoreLevel, String recordPath,
            UploadCallback uploadCallback) {
        // The shorter overloads delegate with DEFAULT_OFFSET and DEFAULT_IS_PRIVATE where those
        // are not given.
        uploadOpus(songName, accId, krcHash, DEFAULT_OFFSET, duration,
                score, averageScore, scoreLevel, recordPath, DEFAULT_IS_PRIVATE, uploadCallback);
    }

    @Override
    public void uploadOpus(String songName, String accId, String krcId, int offset, int duration,
            int score, float averageScore, String scoreLevel,
            String recordFilePath, UploadCallback uploadCallback) {
        uploadOpus(songName, accId, krcId, offset, duration, score,
                averageScore, scoreLevel, recordFilePath, DEFAULT_IS_PRIVATE,
                uploadCallback);
    }

    @Override
    public void uploadOpus(String songName, String accId, String krcId, int offset, int duration,
            int score, float averageScore, String scoreLevel,
            String recordFilePath, int isPrivate, UploadCallback uploadCallback) {
        // Passing -1 for both volumes means "not given", which the full overload maps to 0. The
        // voice offset defaults to 0.
        uploadOpus(songName, accId, krcId, offset, duration, score, averageScore,
                scoreLevel, recordFilePath, isPrivate, -1, -1, 0, uploadCallback);
    }

    /**
     * This is synchronized with cancelUpload, so the check and set of convertListener cannot
     * interleave with a cancel.
     */
    @Override
    public synchronized void uploadOpus(String songName, String accId, String krcId,
            int offset, int duration,
            int score, float averageScore, String scoreLevel,
            String recordFilePath, int isPrivate, int accVolume, int voiceVolume, int voiceOffset,
            UploadCallback uploadCallback) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "uploadOpus"
                    + ", songName: " + songName
                    + ", accId: " + accId
                    + ", krcId: " + krcId
                    + ", offset: " + offset
                    + ", duration: " + duration
                    + ", score: " + score
                    + ", score: " + score
                    + ", averageScore: " + averageScore
                    + ", scoreLevel: " + scoreLevel
                    + ", recordFilePath: " + recordFilePath
                    + ", isPrivate: " + isPrivate
                    + ", accVolume: " + accVolume
                    + ", voiceVolume: " + voiceVolume
                    + ", voiceOffset: " + voiceOffset);
        }
        if (convertListener != null) {
            //已有任务在进行，取消本次请求并提示请等待录音文件上传完毕
            KGLog.i(TAG, "uploadOpus()>>  OPUS_UPLOADING return");
            // The busy error is posted through the handler rather than called directly, so it
            // arrives later on the main thread.
            messageHandler.obtainMessage(MSG_UPLOAD_BUSY).sendToTarget();
            return;
        }

        this.localRecordFilePath = recordFilePath;
        KGLog.i(TAG, "uploadOpus()>>  mLocalRecordFilepath:" + localRecordFilePath);
        convertedFilePath = localRecordFilePath + "_done.m4a";
        this.score = score;
        this.averageScore = averageScore;
        this.scoreLevel = scoreLevel;
        this.uploadCallback = uploadCallback;
        this.krcId = krcId;
        this.offset = offset;
        this.isPrivate = isPrivate;
        //值范围跟SDK对外、内部接口有点不同，这里做一下转换处理
        if (accVolume < 0) {
            this.accVolume = 0; //没传就设置为0
        } else {
            this.accVolume = clampVolumeLevel(accVolume / 10 - 5);
        }
        if (voiceVolume < 0) {
            this.voiceVolume = 0; //没传就设置为0
        } else {
            this.voiceVolume = clampVolumeLevel(voiceVolume / 10 - 5);
        }
        this.voiceOffset = voiceOffset;

        this.songName = songName;
        this.accId = accId;
        this.duration = duration;

        //先合并转换，完成后再上传
        convertListener = new ConvertListener();
        // The listener is registered before startPlay so that the callbacks fired by the
        // conversion reach it.
        MergeConvertUtil.addListener(convertListener);
        MergeConvertUtil.startPlay(localRecordFilePath, convertedFilePath);
    }

    /**
     * Each instance serves one upload request. Its cancelled flag lets late callbacks, delivered
     * after cancelUpload, return without acting.
     */
    public class ConvertListener implements app.ktv.audio.ConvertListener {

        public boolean cancelled = false;

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void onPrepared() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "GRMergeAndConvertUtil onPrepared()");
            }
            if (cancelled) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "GRMergeAndConvertUtil onPrepared() hasCancel=true");
                }
                return;
            }

            // Volumes and the voice shift are applied once the converter is prepared, and the
            // first progress poll is scheduled 1000 ms later.
            MergeConvertUtil.setPlayVolume(accVolume);
            MergeConvertUtil.setRecordVolume(voiceVolume);
            MergeConvertUtil.setVoiceMoveStep(voiceOffset);

            messageHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000);
        }

        @Override
        public void onStart() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "GRMergeAndConvertUtil onComplection()");
            }
            if (cancelled) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "GRMergeAndConvertUtil onComplection() hasCancel=true");
                }
                return;
            }

            // In this class, onStart ends the conversion step. It stops polling, detaches the
            // listener and clears convertListener so a new request is accepted, then uploads the
            // converted file.
            messageHandler.removeMessages(MSG_PROGRESS);

            MergeConvertUtil.removeListener(this);
            convertListener = null;
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "mRecordConvertToOneTrackFilepath = " + convertedFilePath);
            }

            // Score and average score are sent as strings, and songName fills two arguments. The
            // duration is divided by 1000 with truncation, so 185400 becomes 185.
            UploadManager.getInstance().uploadRecordFileAndOpus(
                    convertedFilePath, String.valueOf(score),
                    String.valueOf(averageScore),
                    scoreLevel, songName, songName,
                    accId, krcId, offset,
                    duration / 1000, isPrivate,
                    uploadCallback);
        }

        @Override
        public void onProgress(int what, int extra) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "GRMergeAndConvertUtil onError, what = [" + what + "], extra = ["
                        + extra + "]");
            }
            // onProgress is handled as a failure. cancelUpload stops the converter and the upload
            // and clears convertListener, then pending polls are removed and MSG_CONVERT_ERROR is
            // posted with what and extra.
            cancelUpload();

            messageHandler.removeMessages(MSG_PROGRESS);
            messageHandler.obtainMessage(MSG_CONVERT_ERROR, what, extra).sendToTarget();
        }
    }
}
