/*
 * Plays back a locally recorded karaoke file through a KtvPlayerManager, keeps a lyric view in
 * sync with it, and can merge the recording into an m4a file and upload it. initPlayer must run
 * first: it creates the player and the accompaniment loader, plus a listener that routes player
 * events into onPlayerPrepared, onPlayerCompletion and onPlayerError. loadAndPlay fetches
 * accompaniment and lyric metadata asynchronously and starts the recording once the accompaniment
 * arrives. A main-looper Handler then polls the play position every 60 ms to move the lyric, and
 * during an upload it also reports merge progress and errors. Volume, voice offset and effect are
 * kept in fields so they can be reapplied whenever the player is prepared and reused by the merge
 * step.
 */
package app.cache2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.net.api.AccompanimentApi;
import app.net.api.ShareUtil;
import app.net.api.UserApi;
import app.ktv.player.core.KtvPlayerManager;

import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.ultimatetv.IUltimateKtvLocalPlayer;
import com.zaltatro.ultimatetv.MonitorManager;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.data.entity.AccompanimentInfo;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.data.entity.MvInfo;
import com.zaltatro.ultimatetv.data.entity.PitchInfo;
import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.entity.FormSourceList;
import com.zaltatro.ultimatetv.entity.KugouUser;
import com.zaltatro.ultimatetv.entity.LyricSegment;
import com.zaltatro.ultimatetv.entity.OpusShareData;
import com.zaltatro.ultimatetv.entity.PlayData;
import com.zaltatro.ultimatetv.qrcode.QRCodeUtil;
import com.zaltatro.ultimatetv.upload.UploadCallback;
import com.zaltatro.ultimatetv.upload.UploadManager;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import app.ktv.audio.ConvertListener;
import app.ktv.audio.MergeConvertUtil;
import app.ktv.audio.PlaybackEventAdapter;
import app.ktv.audio.PlayerListener;
import lib.media.lyric.core.LyricController;

import io.reactivex.Observable;

/**
 * Its fields are shared between the public calls, the loader and converter callbacks and the
 * handler below.
 */
public final class KtvLocalPlayer implements IUltimateKtvLocalPlayer {
    public static final String TAG = "UltimateKtvLocalPlayer";

    /**
     * Values held in the playState field; they are separate from the raw numeric states returned
     * by ktvPlayer.getPlayState(), which play(), isPlaying() and seekTo() compare against
     * directly.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_COMPLETED = 3;

    /**
     * MSG_POSITION drives the repeating lyric sync, and the two lyric codes load or refresh the
     * lyric view; MSG_UPLOAD_PROGRESS and MSG_MERGE_ERROR further down serve uploadOpus.
     */
    public final int MSG_POSITION = 200;
    public final int MSG_LYRIC_PREPARED = 201;
    public final int MSG_LYRIC_READY = 202;

    public KtvPlayerManager ktvPlayer;
    public PlayerListener playerListener;
    public AccompanimentInfo accompanimentInfo;
    public ILyricView lyricView;
    public IUltimateKtvLocalPlayer.Callback callback;
    /**
     * One of the STATE_ constants; release() reads it to decide whether playback still has to be
     * reported.
     */
    public int playState;
    /**
     * Both volumes are stored on the -5..5 scale produced by setVoiceVolume and setAccVolume, and
     * are reset to 0 by resetState before each load.
     */
    public int voiceVolume = 0;
    public int accVolume = 0;
    public int voiceOffset = 0;
    public int effect = 0;
    public LyricController lyricController;
    public AccSourceManager accompanimentLoader;
    public AudioLoadCallback accompanimentListener;
    public String localRecordFilePath;
    public LyricInfo lyricInfo;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    public static volatile KtvLocalPlayer instance;

    /**
     * Output path of the merge step, derived from localRecordFilePath in uploadOpus.
     */
    public String mergedFilePath;
    public String opusRemark;
    public final int MSG_UPLOAD_PROGRESS = 103;
    public final int MSG_MERGE_ERROR = 104;
    /**
     * uploadType, uploadVolume and opusRemark hold the uploadOpus arguments so the converter
     * listener can read them when the merge finishes.
     */
    public int uploadType;
    public float uploadVolume;
    public UploadCallback uploadCallback;

    /**
     * Bound to the main looper, so every case below, including the lyric view updates, runs on the
     * UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Self-rescheduling: each run posts the next one 60 ms later whether or not the
                // player is playing. The loop stops only when MSG_POSITION is removed, in
                // onPlayerCompletion or release().
                case MSG_POSITION:
                    if (isPlaying()) {
                        long position = ktvPlayer != null ? ktvPlayer.getCurrentPosition() : -1;
                        syncLyricPosition(position);
                    }
                    // Removing first keeps at most one pending MSG_POSITION, even if
                    // onPlayerPrepared has also posted one.
                    handler.removeMessages(MSG_POSITION);
                    handler.sendEmptyMessageDelayed(MSG_POSITION, 60);
                    break;
                case MSG_LYRIC_PREPARED:
                    // Used when onPlayerPrepared has already loaded and attached the lyric, so
                    // only a redraw is left.
                    if (lyricController != null) {
                        lyricController.refresh();
                    }
                    break;
                case MSG_LYRIC_READY:
                    // Posted by onLyricLoaded. If the view or controller is missing, nothing
                    // happens here, and the lyric is loaded later in onPlayerPrepared instead.
                    if (lyricInfo != null && lyricView != null && lyricController != null) {
                        lyricController.loadLyric(lyricInfo.getLyricFilePath());
                        lyricController.attachView(lyricView);
                        lyricController.refresh();
                    }
                    break;

                case MSG_UPLOAD_PROGRESS:
                    //合成转码进度
                    long durationTimeStamp = MergeConvertUtil.getDuration();
                    long playTimeStamp = MergeConvertUtil.getCurrentPosition();
                    if (durationTimeStamp > 0) {
                        // Example: a merge position of 30000 ms in a 120000 ms duration gives
                        // 0.25, so the reported progress is a quarter of
                        // UploadManager.CONVERTER_PROGRESS_PERCENT. The float division keeps the
                        // value from truncating to 0.
                        int progressPercent = (int) (playTimeStamp / (float) durationTimeStamp * (UploadManager.CONVERTER_PROGRESS_PERCENT));
                        uploadCallback.onUploadState(0, progressPercent);
                    }
                    // Progress is polled once a second until the position reaches the duration. If
                    // the duration is still 0 and the position is 0, no further tick is posted.
                    if (playTimeStamp < durationTimeStamp) {
                        handler.sendEmptyMessageDelayed(MSG_UPLOAD_PROGRESS, 1000);
                    }
                    break;
                case MSG_MERGE_ERROR:
                    if (uploadCallback != null) {
                        // msg.arg1 and arg2 carry the what and extra values passed to the
                        // converter listener's onProgress in uploadOpus.
                        uploadCallback.onUploadError(-10, "GRMergeAndConvertUtil onError, what: " + msg.arg1 + ", extra: " + msg.arg2);
                    }
                    break;
                default:
            }
        }
    };

    public KtvLocalPlayer() {

    }

    /**
     * The unsynchronized check avoids locking once the instance exists. The second check inside
     * the lock stops two threads from each creating one.
     */
    public static KtvLocalPlayer getInstance() {
        if (instance == null) {
            synchronized (KtvLocalPlayer.class) {
                if (instance == null) {
                    instance = new KtvLocalPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Clears per-song settings before a new load; lyricInfo, lyricView and playState are left as
     * they are.
     */
    private void resetState() {
        accompanimentInfo = null;
        voiceVolume = 0;
        accVolume = 0;
        voiceOffset = 0;
        effect = 0;

    }

    @Override
    public void initPlayer() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "initPlayer");
        }
        // Reuses an existing controller. release() nulls it, so a later initPlayer fetches it
        // again.
        if (lyricController == null) {
            lyricController = LyricController.getInstance();
        }
        // A new loader and listener are built on every call. An existing player is kept and only
        // gets the new listener attached.
        accompanimentLoader = new AccSourceManager();
        // Routes the player's callbacks to the private methods below; onInfo only logs.
        playerListener = new PlaybackEventAdapter() {
            @Override
            public void onError(int what, int extra) {
                onPlayerError(what, extra);
            }

            @Override
            public void onCompletion() {
                onPlayerCompletion();
            }

            @Override
            public void onInfo(int what, int extra) {
                onRecordPlayerInfo(what, extra);
            }

            @Override
            public void onPrepared() {
                onPlayerPrepared();
            }
        };

        if (KGLog.DEBUG) {
            KGLog.d(TAG, "initPlayer, player[" + ktvPlayer + "]");
        }
        //获取播放器
        if (ktvPlayer == null) {
            ktvPlayer = new KtvPlayerManager();
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "initPlayer, create new player[" + ktvPlayer + "]");
            }
        }
        ktvPlayer.setPlayStateListener(playerListener);
    }

    /**
     * Requires initPlayer first, since it uses accompanimentLoader and ktvPlayer. Playback does
     * not start here but in onAccompanimentLoaded, so a load with non-zero status leaves the
     * recording unplayed.
     */
    @Override
    public void loadAndPlay(Context context, String accompanyId, String localRecordFilepath, ILyricView lyricView, IUltimateKtvLocalPlayer.Callback callback) {
        if (UltimateTv.getInstance().notInitialized(context)) {
            throw new IllegalStateException("UltimateTv not initialized");
        }
        this.callback = callback;
        resetState();
        // Detaching the previous view before replacing it stops the shared lyric controller from
        // drawing into a view that is no longer used.
        if (this.lyricView != lyricView) {
            if (lyricController != null) {
                lyricController.detachView(this.lyricView);
            }
        }
        this.lyricView = lyricView;
        this.localRecordFilePath = localRecordFilepath;
        accompanimentListener = new AudioLoadCallback() {

            @Override
            public void onAccompanimentLoaded(int status, AccompanimentInfo accompanimentInfo, String message) {
                KGLog.d(TAG, "onReceiveAccompaniment code: " + status + ",msg:" + message + "  ,accompanimentInfo: " + accompanimentInfo);
                if (status == 0) {
                    // Either metadata callback may arrive first. Whichever comes second copies the
                    // lyric adjust into accompanimentInfo, so syncLyricPosition uses the same
                    // adjust in both orders.
                    KtvLocalPlayer.this.accompanimentInfo = accompanimentInfo;
                    if (lyricInfo != null) {
                        KtvLocalPlayer.this.accompanimentInfo.setAdjust(lyricInfo.getAdjust());
                    }

                    // Only the recording file is played; the accompaniment info serves lyric
                    // timing, play reporting and upload metadata.
                    ktvPlayer.playPath(localRecordFilePath);
                }
            }

            @Override
            public void onLyricLoaded(int status, LyricInfo lyricInfo, String message) {
                KGLog.d(TAG, "onReceiveLyric code: " + status + ", lyric: " + lyricInfo);
                if (status == 0) {
                    KtvLocalPlayer.this.lyricInfo = lyricInfo;
                    if (KtvLocalPlayer.this.accompanimentInfo != null) {
                        KtvLocalPlayer.this.accompanimentInfo.setAdjust(lyricInfo.getAdjust());
                    }
                    // Removing first collapses repeated lyric loads into one pending
                    // MSG_LYRIC_READY.
                    handler.removeMessages(MSG_LYRIC_READY);
                    handler.sendEmptyMessage(MSG_LYRIC_READY);
                }
            }

            // The remaining loader callbacks are ignored.
            @Override
            public void onMvLoaded(int status, MvInfo mvInfo, String message) {

            }

            @Override
            public void onSingerPhotoLoaded(int status, SingerPhotoInfo singerPhotoInfo, String message) {

            }

            @Override
            public void onPitchLoaded(int status, PitchInfo pitchInfo, String message) {

            }

            @Override
            public void onPathLoaded(int status, String accId, String playPath) {

            }

            @Override
            public void onStatus(int status) {

            }

            @Override
            public void onLyricSegmentLoaded(int status, LyricSegment lyricSegment, String message) {

            }
        };
        accompanimentLoader.loadAccompanimentInfo(context, accompanyId, accompanimentListener);
    }

    /**
     * Plays the recording without fetching any metadata, so accompanimentInfo stays null after
     * resetState and reportPlayData returns without reporting.
     */
    @Override
    public void loadAndPlay(Context context, String localRecordFilepath, IUltimateKtvLocalPlayer.Callback callback) {
        if (UltimateTv.getInstance().notInitialized(context)) {
            throw new IllegalStateException("UltimateTv not initialized");
        }
        this.callback = callback;
        resetState();
        this.localRecordFilePath = localRecordFilepath;
        ktvPlayer.playPath(localRecordFilePath);
    }

    /**
     * Loads like the first loadAndPlay, but without resetState and without starting playback. It
     * only replaces the accompaniment and lyric data for the recording already loaded.
     */
    @Override
    public void refreshAccompanyInfo(Context context, String accompanyId, ILyricView lyricView) {
        if (UltimateTv.getInstance().notInitialized(context)) {
            throw new IllegalStateException("UltimateTv not initialized");
        }
        if (this.lyricView != lyricView) {
            if (lyricController != null) {
                lyricController.detachView(this.lyricView);
            }
        }
        this.lyricView = lyricView;
        accompanimentListener = new AudioLoadCallback() {

            @Override
            public void onAccompanimentLoaded(int status, AccompanimentInfo accompanimentInfo, String message) {
                KGLog.d(TAG, "onReceiveAccompaniment code: " + status + ",msg:" + message + "  ,accompanimentInfo: " + accompanimentInfo);
                if (status == 0) {
                    KtvLocalPlayer.this.accompanimentInfo = accompanimentInfo;
                    if (lyricInfo != null) {
                        KtvLocalPlayer.this.accompanimentInfo.setAdjust(lyricInfo.getAdjust());
                    }

                }
            }

            @Override
            public void onLyricLoaded(int status, LyricInfo lyricInfo, String message) {
                KGLog.d(TAG, "onReceiveLyric code: " + status + ", lyric: " + lyricInfo);
                if (status == 0) {
                    KtvLocalPlayer.this.lyricInfo = lyricInfo;
                    if (KtvLocalPlayer.this.accompanimentInfo != null) {
                        KtvLocalPlayer.this.accompanimentInfo.setAdjust(lyricInfo.getAdjust());
                    }
                    handler.removeMessages(MSG_LYRIC_READY);
                    handler.sendEmptyMessage(MSG_LYRIC_READY);
                }
            }

            @Override
            public void onMvLoaded(int status, MvInfo mvInfo, String message) {

            }

            @Override
            public void onSingerPhotoLoaded(int status, SingerPhotoInfo singerPhotoInfo, String message) {

            }

            @Override
            public void onPitchLoaded(int status, PitchInfo pitchInfo, String message) {

            }

            @Override
            public void onPathLoaded(int status, String accId, String playPath) {

            }

            @Override
            public void onStatus(int status) {

            }

            @Override
            public void onLyricSegmentLoaded(int status, LyricSegment lyricSegment, String message) {

            }
        };
        accompanimentLoader.loadAccompanimentInfo(context, accompanyId, accompanimentListener);

    }

    @Override
    public void play() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "play");
        }
        // This sets the field, which only becomes STATE_PLAYING in onPlayerPrepared. The local
        // declared below shadows it and holds the raw player state instead.
        playState = STATE_PAUSED;

        // 如果播放器是完成状态，调用start之前，需要设置数据源 (state 8, or 7 as completion leaves it stopped)
        int playState = ktvPlayer != null ? ktvPlayer.getPlayState() : -1;
        if (playState == 8 || playState == 7) {
            // Replaying the path goes through preparation again, so onPlayerPrepared reapplies
            // volumes, offset and effect before starting.
            ktvPlayer.playPath(localRecordFilePath);
        } else {
            ktvPlayer.start();
        }
    }

    @Override
    public boolean isPlaying() {
        // Returns false when no player exists, so the MSG_POSITION loop skips lyric sync after
        // release.
        int state = ktvPlayer != null ? ktvPlayer.getPlayState() : -1;
        return state == 5;
    }

    @Override
    public void pause() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "pause");
        }
        playState = STATE_PAUSED;
        ktvPlayer.pause();
    }

    /**
     * Delegates with uploadMode 1.
     */
    @Override
    public void uploadOpus(int scoreMode, float micVolume, String remark, UploadCallback callback) {
        uploadOpus(scoreMode, micVolume, remark, 1, callback);
    }

    /**
     * Merges the recording through MergeConvertUtil and uploads the result; accompanimentInfo must
     * be loaded, since it is read first. The arguments are kept in fields because the converter
     * listener reads them later.
     */
    @Override
    public void uploadOpus(int scoreMode, float micVolume, String remark, int uploadMode, UploadCallback callback) {
        KGLog.i(TAG, "uploadOpus()>>  " + accompanimentInfo.toString());
        // A missing duration falls back to getPlayDurationMs(). The value is later divided by 1000
        // for the upload, so 215400 becomes 215.
        if (accompanimentInfo.getDuration() == 0) {
            accompanimentInfo.setDuration((int) getPlayDurationMs());
        }
        KGLog.i(TAG, "uploadOpus()>>  mLocalRecordFilepath:" + localRecordFilePath);
        // The output sits next to the recording: "song.wav" becomes "song.wav_done.m4a".
        mergedFilePath = localRecordFilePath + "_done.m4a";
        uploadCallback = callback;
        uploadType = scoreMode;
        uploadVolume = micVolume;
        opusRemark = remark;
        MergeConvertUtil.startPlay(localRecordFilePath, mergedFilePath);
        MergeConvertUtil.addListener(new ConvertListener() {
            // This callback uploads the merged file. The song name is passed as both name
            // arguments, along with the krc id and lyric adjust from lyricInfo and the duration in
            // seconds. Progress polling is removed first, so no merge progress follows the
            // upload's own states.
            @Override
            public void onStart() {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "GRMergeAndConvertUtil onComplection()");
                }
                // Each branch removes its own listener, so a later uploadOpus call does not also
                // trigger this one.
                MergeConvertUtil.removeListener(this);
                handler.removeMessages(MSG_UPLOAD_PROGRESS);
                UploadManager.getInstance().uploadRecordFileAndOpus(mergedFilePath, String.valueOf(uploadType), String.valueOf(uploadVolume), opusRemark, accompanimentInfo.getSongName(), accompanimentInfo.getSongName(), accompanimentInfo.getAccId(), getKrcId(), getOffset(), accompanimentInfo.getDuration() / 1000, uploadMode, uploadCallback);
            }

            @Override
            public void onProgress(int what, int extra) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "GRMergeAndConvertUtil onError, what = [" + what + "], extra = [" + extra + "]");
                }
                MergeConvertUtil.removeListener(this);
                handler.removeMessages(MSG_UPLOAD_PROGRESS);
                // The error goes through the handler, so uploadCallback.onUploadError runs on the
                // main thread with code -10.
                handler.obtainMessage(MSG_MERGE_ERROR, what, extra).sendToTarget();

            }

            @Override
            public void onPrepared() {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "GRMergeAndConvertUtil onPrepared()");
                }
                // Applies the current accompaniment volume, voice volume and voice offset to the
                // merge, then starts progress reports once a second.
                MergeConvertUtil.setPlayVolume(accVolume);
                MergeConvertUtil.setRecordVolume(voiceVolume);
                MergeConvertUtil.setVoiceMoveStep(voiceOffset);
                handler.sendEmptyMessageDelayed(MSG_UPLOAD_PROGRESS, 1000);
            }
        });
    }

    /**
     * Stops the converter and cancels the upload manager's transfer.
     */
    @Override
    public void cancelUpload() {
        MergeConvertUtil.stop2();
        UploadManager.getInstance().cancelUpload();
    }

    /**
     * Maps the input with integer division and clamps it to -5..5: 73 becomes 7 - 5 = 2, 20
     * becomes -3, and 120 becomes 7, clamped to 5. getVoiceVolume maps back as (v + 5) * 10, so 73
     * reads back as 70.
     */
    @Override
    public void setVoiceVolume(int volume) {
        voiceVolume = volume / 10 - 5;
        if (voiceVolume > 5) {
            voiceVolume = 5;
        } else if (voiceVolume < -5) {
            voiceVolume = -5;
        }
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setVoiceVolume, voiceVolume: " + voiceVolume);
        }
        // The second argument selects the track: 1 here, while setAccVolume and onPlayerPrepared
        // pass 0 for accVolume.
        ktvPlayer.setVolume(voiceVolume, 1);
    }

    /**
     * Same mapping and clamping as setVoiceVolume, stored in accVolume.
     */
    @Override
    public void setAccVolume(int volume) {
        int playVolume = volume / 10 - 5;
        if (playVolume > 5) {
            playVolume = 5;
        } else if (playVolume < -5) {
            playVolume = -5;
        }
        accVolume = playVolume;
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setVoiceVolume, playVolume: " + accVolume);
        }
        ktvPlayer.setVolume(accVolume, 0);
    }

    /**
     * Inverse of the setter's mapping, so results are multiples of 10 from 0 to 100.
     */
    @Override
    public int getVoiceVolume() {
        return (voiceVolume + 5) * 10;
    }

    @Override
    public int getAccVolume() {
        return (accVolume + 5) * 10;
    }

    @Override
    public void setVoiceOffset(int offset) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setVoiceOffset, offset: " + offset);
        }
        // Stored so that onPlayerPrepared and the merge in uploadOpus can reapply it.
        voiceOffset = offset;
        ktvPlayer.setVoiceMoveStep(offset);
    }

    @Override
    public int getVoiceOffset() {
        return voiceOffset;
    }

    @Override
    public void setEffect(int effect) {
        // Stored so that onPlayerPrepared can reapply it on the next preparation.
        this.effect = effect;
        ktvPlayer.setParam(effect);
    }

    @Override
    public void seekTo(int msec) {
        int playState = ktvPlayer != null ? ktvPlayer.getPlayState() : -1;
        // A seek to 0 from state 8, or 7 as completion leaves it stopped, first restarts through
        // play(), then seeks.
        if (msec == 0 && (playState == 8 || playState == 7)) {
            play();
        }
        ktvPlayer.seekTo(msec);
    }

    /**
     * Reports playback only from PLAYING or PAUSED, so a play already reported in
     * onPlayerCompletion is not reported twice. ktvPlayer and lyricController are nulled, so
     * initPlayer must run again before the next load.
     */
    @Override
    public void release() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "release");
        }
        if (playState == STATE_PLAYING || playState == STATE_PAUSED) {
            reportPlayData();
        }
        // Clearing every message stops the 60 ms position loop and any pending lyric or upload
        // progress message.
        handler.removeCallbacksAndMessages(null);
        if (accompanimentInfo != null) {
            // The pending load can only be cancelled once an accompaniment was received, since its
            // id is needed.
            accompanimentLoader.cancelLoad(accompanimentInfo.getAccId());
        }
        if (lyricView != null && lyricController != null) {
            lyricController.detachView(lyricView);
        }
        lyricView = null;
        callback = null;
        uploadCallback = null;

        if (ktvPlayer != null) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "release; ktvPlayerService release begin");
            }
            ktvPlayer.release();
            ktvPlayer = null;
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "ktvPlayerService release end");
            }
        }
        if (lyricController != null) {
            lyricController = null;
        }
    }

    /**
     * Builds a QR bitmap of a share link from the cached user's id. Returns null when no user is
     * cached or no id can be obtained.
     */
    @Override
    @Deprecated
    public Bitmap getOpusShareQRCode(long accId, String accompanyModel, int contentBounds) {
        //必须要登录态才能调用⚠️⚠️
        User cachedUser = UserManager.getInstance().getCachedUser();
        if (cachedUser == null) {
            KGLog.w(TAG, "请先登录!");
            return null;
        }

        String kugouUserId = cachedUser.getKugouUserId();
        if (TextUtils.isEmpty(kugouUserId)) {
            // RxUtil.sync waits for the token request on the calling thread. The fetched id is
            // stored on the cached user, so later calls skip the request.
            Response<KugouUser> tokenResponse = RxUtil.sync(UserApi.getSuperKtvToken());
            if (tokenResponse != null && tokenResponse.getData() != null) {
                kugouUserId = tokenResponse.getData().getKugouUserId();
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "complete kugouuserid " + kugouUserId);
                }
                cachedUser.setKugouUserId(kugouUserId);
            }
        }

        if (TextUtils.isEmpty(kugouUserId)) {
            KGLog.w(TAG, "请先上传!");
            return null;
        }

        // The user id must parse as an int to build the share URL.
        String shareUrl = ShareUtil.buildPlatformShareUrl(Integer.parseInt(kugouUserId), accId, accompanyModel, 1);
        KGLog.i(TAG, "getOpusShareQRCode：" + shareUrl);
        return QRCodeUtil.createQRCodeBitmap(shareUrl, contentBounds);
    }

    /**
     * Returns null instead of an Observable when no user is cached. Otherwise it fetches the opus
     * share data and turns its qrcode string into a bitmap of the given size; only the success
     * path emits a bitmap, and the other branches only log.
     */
    @Override
    public Observable<Bitmap> getOpusShareQRCode(String opusId, int size) {
        //必须要登录态才能调用⚠️⚠️
        User cachedUser = UserManager.getInstance().getCachedUser();
        if (cachedUser == null) {
            KGLog.w(TAG, "请先登录!");
            return null;
        }

        return AccompanimentApi.getOpusShareData(opusId).flatMap(resp -> {
            if (resp.isSuccess() && resp.getData() != null) {
                OpusShareData opusShareData = resp.getData();
                String qrCodeContent = opusShareData.getQrcode();
                if (qrCodeContent != null && !TextUtils.isEmpty(qrCodeContent)) {
                    KGLog.i(TAG, "getOpusShareQRCode：" + qrCodeContent);
                    Bitmap codeBitmap = QRCodeUtil.createQRCodeBitmap(qrCodeContent, size);
                    if (codeBitmap != null) {
                        return Observable.just(codeBitmap);
                    } else if (KGLog.DEBUG) {
                        KGLog.d(TAG, "create qrcode bitmap of sharing opus fail!");
                    }
                } else if (KGLog.DEBUG) {
                    KGLog.d(TAG, "url data is wrong!");
                }
            } else if (KGLog.DEBUG) {
                KGLog.d(TAG, "shareOpus-api return fail or null data!");
            }
            return null;
        });
    }

    @Override
    public long getPlayDurationMs() {
        return ktvPlayer != null ? ktvPlayer.getPlayerType() : -1;
    }

    @Override
    public long getPlayPositionMs() {
        return ktvPlayer != null ? ktvPlayer.getCurrentPosition() : -1;
    }

    @Override
    public String getKrcId() {
        // "0" is returned when no lyric has loaded, and uploadOpus then sends it as the krc id.
        return lyricInfo != null ? lyricInfo.getKrcId() : "0";
    }

    @Override
    public int getLyricAdjust() {
        return lyricInfo != null ? lyricInfo.getAdjust() : 0;
    }

    @Override
    public int getOffset() {
        // Returns the same value as getLyricAdjust; uploadOpus sends it as the offset.
        return lyricInfo != null ? lyricInfo.getAdjust() : 0;
    }

    private void onRecordPlayerInfo(int what, int extra) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onRecordPlayerInfo, what: " + what);
        }

    }

    /**
     * Only the what code is forwarded to the callback; extra is only logged.
     */
    private void onPlayerError(int what, int extra) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onPlayerError, what: " + what + ", extra: " + extra);
        }

        if (callback != null) {
            callback.onPlayError(what);
        }
    }

    /**
     * reportPlayData runs before stop(), so it reads the position the finished player still holds.
     * Setting STATE_COMPLETED keeps release() from reporting again.
     */
    private void onPlayerCompletion() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onPlayerCompletion");
        }

        playState = STATE_COMPLETED;
        reportPlayData();
        handler.removeMessages(MSG_POSITION);
        ktvPlayer.stop();

        if (callback != null) {
            callback.onPlayComplete();
        }
    }

    /**
     * Settings stored in fields are pushed to the player before start(). Anything set before
     * preparation, or the zeros from resetState, therefore takes effect for this play.
     */
    private void onPlayerPrepared() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onPlayerPrepared");
        }
        ktvPlayer.setVolume(accVolume, 0);
        ktvPlayer.setVolume(voiceVolume, 1);
        ktvPlayer.setVoiceMoveStep(voiceOffset);
        ktvPlayer.setParam(effect);
        ktvPlayer.start();
        playState = STATE_PLAYING;
        if (callback != null) {
            callback.onPlayStart();
        }

        //如果歌词已经可用，发送一个消息预加载歌词
        if (lyricInfo != null) {
            // The lyric arrived before preparation, so it is loaded and attached here and only a
            // refresh is posted. Otherwise onLyricLoaded posts MSG_LYRIC_READY later.
            if (lyricController != null) {
                lyricController.loadLyric(lyricInfo.getLyricFilePath());
                lyricController.attachView(lyricView);
            }
            handler.removeMessages(MSG_LYRIC_PREPARED);
            handler.sendEmptyMessage(MSG_LYRIC_PREPARED);
        }
        //触发更新一次时间位置
        handler.removeMessages(MSG_POSITION);
        // Starts the 60 ms position loop.
        handler.sendEmptyMessage(MSG_POSITION);
    }

    /**
     * 上报播放日志
     */
    private void reportPlayData() {
        // Without accompaniment metadata there is no id to report, so nothing is sent.
        if (accompanimentInfo == null) {
            return;
        }
        String accId = accompanimentInfo.getAccId();
        long playPositionMs = getEffectivePosition();
        int duration = accompanimentInfo.getDuration();

        String lvt = DateUtil.getDateString(System.currentTimeMillis());

        String fromSourceApi = FormSourceList.getFromSourceAddress(accompanimentInfo.getFormSource());
        KGLog.d(TAG, "fromSourceApi:" + fromSourceApi + "  mAccompanimentInfo.getFormSource():" + accompanimentInfo.getFormSource());
        try {
            // The source falls back to "/v2/accompany/url" when the lookup returns "unknown".
            // Exceptions are logged and swallowed, so reporting never interrupts completion or
            // release.
            MonitorManager.getInstance().addPlayData(new PlayData(accId, duration, playPositionMs, !"unknown".equals(fromSourceApi) ? fromSourceApi : "/v2/accompany/url", null, lvt, 2, 4, "standard", 0));
        } catch (Exception e) {
            KGLog.e(TAG, "saveLocalPlayData Exception:" + e);
        }
    }

    /**
     * 获取实际播放位置
     */
    private long getEffectivePosition() {
        // A position of 0 is replaced by getPlayDurationMs(); any other position is used as is.
        return getPlayPositionMs() == 0 ? getPlayDurationMs() : getPlayPositionMs();
    }

    private void syncLyricPosition(long progressMs) {
        // Adds the accompaniment's adjust to the player position: 10000 ms with adjust 300 gives
        // 10300. With no accompaniment info the adjust is 0.
        long positionMs = progressMs + (accompanimentInfo != null ? accompanimentInfo.getAdjust() : 0);
        if (lyricController != null) {
            try {
                lyricController.setPosition(positionMs);
            } catch (Exception e) {
            }
            // Runs even when setPosition threw, since that exception is ignored.
            lyricController.refresh();
        }
    }
}
