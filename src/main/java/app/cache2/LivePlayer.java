/*
 * Plays a live room: it requests the room's stream urls through PlayUrlApi, sorts them into five
 * quality rates by five protocols, picks one url and hands it to an MvPlayerManager. Player events
 * arrive through playerListener and update playerState (what the player has reached), playStatus
 * (what the caller wants) and lastAction before they are forwarded to the Callback. Playback
 * starts only once a source is prepared and a surface exists. GlRenderer serves decode mode 3 and
 * SurfaceCallback serves the other modes, and both preparation and surface creation call
 * tryStartPlay. init must run before any method that touches player, and release stores a play
 * record, empties the url lists and frees the player.
 */
package app.cache2;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import androidx.annotation.RequiresApi;

import app.net.api.PlayUrlApi;

import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.ultimatetv.IUltimateLivePlayer;
import com.zaltatro.ultimatetv.MonitorManager;
import com.zaltatro.ultimatetv.UltimateLibInfo;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.entity.FormSourceList;
import com.zaltatro.ultimatetv.entity.LiveUrl;
import com.zaltatro.ultimatetv.entity.PlayData;
import com.zaltatro.ultimatetv.entity.Program;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.framework.thread.KGThreadPool;
import com.zaltatro.ultimatetv.util.AESUtil;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import app.ktv.audio.PlaybackEventAdapter;
import app.mv.player.MvPlayerManager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class LivePlayer implements IUltimateLivePlayer {
    /**
     * Marks both playerState and playStatus after a player error. canStartPlayback treats it as
     * not startable, and playVideoSource will not play while playStatus holds it, until a new load
     * sets STATE_LOADING.
     */
    public static final int INVALID = -1;

    /**
     * Values for playerState and playStatus. canStartPlayback accepts playerState values from
     * STATE_PREPARED up. STATE_STARTED is never assigned here, and STATE_LOADING is used only for
     * playStatus while a url request is pending.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_STARTED = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;
    public static final int STATE_LOADING = 6;

    /**
     * Values for lastAction. release stores a play record only after ACTION_PLAYER_EVENT or
     * ACTION_USER_CONTROL. dispatchCompletion stores one itself and sets ACTION_COMPLETED, so a
     * completed play is not stored a second time on release.
     */
    public static final int ACTION_IDLE = 0;
    public static final int ACTION_PLAYER_EVENT = 1;
    public static final int ACTION_USER_CONTROL = 2;
    public static final int ACTION_COMPLETED = 3;

    public static final String TAG = "UltimateLivePlayer";

    /**
     * Set only by the Program overload of loadAndPlay and cleared by release; the roomId overload
     * leaves it as it was. Its program id gates access to each quality, and its start, end and
     * type feed the stored play record.
     */
    public Program program;
    public String roomId;
    /**
     * What the player has reached. Player events, pausePlayback and tryStartPlay change it, and
     * canStartPlayback reads it.
     */
    public int playerState = STATE_IDLE;
    /**
     * What the caller wants: STATE_LOADING while urls are fetched, STATE_PLAYING once play is
     * asked for, and STATE_PAUSED after a pause. playVideoSource hands a url to the player only in
     * the first two, and the GL surface path resumes only in STATE_PLAYING.
     */
    public int playStatus = STATE_IDLE;
    public int lastAction;
    /**
     * True after a completion or an error, false after a new load or a prepared event. When the
     * player is not playing, seekToPosition reads it: false seeks the loaded source, and true
     * starts currentSource again at the asked position with play2.
     */
    public boolean sourceReady;
    /**
     * A fair lock around player.stop and player.play2. These run from the caller's thread, from
     * the thread pool in loadByRoomId and from the response thread, and the lock keeps a stop and
     * a new play from interleaving inside the player.
     */
    public final Lock playLock = new ReentrantLock(true);
    /**
     * True while a surface exists. Surface creation on either path and setReusedGLSurfaceView set
     * it; surfaceDestroyed, init and release clear it. tryStartPlay will not start the player
     * while it is false.
     */
    public boolean surfaceReady;
    /**
     * Owner recorded by init. release(String) ignores a non-empty caller id that does not match
     * it.
     */
    public String callerId;

    public MvPlayerManager player;
    public GLSurfaceView glSurfaceView;

    public GlRenderer renderer;
    public SurfaceCallback surfaceCallback;

    /**
     * The pending url request. loadByRoomId and release dispose it, so a late response for an
     * earlier room is not handled.
     */
    public Disposable loadDisposable;

    /**
     * Wall-clock time of the latest onPlay event. getPlayTime measures the stored play length from
     * it, so a pause followed by a resume restarts the count.
     */
    public long playStartTime;

    /**
     * Rate index 0 to 4, matching the Ld, Sd, Qhd, Hd and Fhd url lists. The first successful load
     * may lower it in updateDefaultQuality, and buildVideoSource writes back the rate it actually
     * used.
     */
    public int videoQuality = 4;
    public boolean isAutoPlay = false; // 播放后是否需要自动播放

    public static final String LIVE_STATUS_OFF = "0";
    public static final String LIVE_STATUS_ON = "1";

    /**
     * Picks the url inside a rate. Codes 0 and 1 take the first and second hls url, 8 and 9 https
     * hls, 2 and 3 http flv, 4 and 5 https flv, and 6 and 7 rtmp. The default 2 takes the first
     * http flv url, and any other value finds no url.
     */
    public int liveProtocol = 2;


    /**
     * The stream entries of the last successful response, with horizontal entries preferred over
     * vertical ones.
     */
    public List<LiveUrl.StreamInfo> streamInfos = new ArrayList<>();

    public int rateIndex = 1;
    /**
     * The source built from the last response. canStartPlayback requires it, and seekToPosition
     * replays its url after a completion or an error.
     */
    public VideoSource currentSource;
    /**
     * The url after the optional decrypt in handleLiveResponse. A null value there ends the load
     * with error -15.
     */
    public String liveUrl;
    public String formSource = "";
    public String fromSourceId = "";
    /**
     * Purchase type text from the last response whose room was live; getCurLiveBuyType reads it as
     * a number.
     */
    public String liveBuyType = "0";

    @Override
    public String getCurLiveRoomId() {
        return roomId;
    }

    @Override
    public int getCurLiveBuyType() {
        // A value that is null or not a decimal integer makes Integer.parseInt throw
        // NumberFormatException, which is logged and reported as 0.
        try {
            return Integer.parseInt(this.liveBuyType);
        } catch (NumberFormatException e) {
            KGLog.e(TAG, "getCurLiveBuyType error:" + e);
            return 0;
        }
    }

    @Override
    public void setCurLiveProtocol(int protocol) {
        this.liveProtocol = protocol;
    }

    @Override
    public int getCurLiveProtocol() {
        return liveProtocol;
    }

    @Override
    public void changeVideoQuality(int videoQuality) {
        KGLog.d(TAG, "changeVideoQuality, videoQuality：" + videoQuality);
        if (!getSupportQualities().contains(videoQuality)) {
            if (!getSupportQualities().contains(videoQuality--)) {
                if (callback != null) {
                    callback.onPlayError(26, "不支持此画质切换");
                }
                return;
            }
        }
        // On the supported path the new rate is stored, the current play is stopped and playStatus
        // is set to STATE_PLAYING. That last step lets play2 run after a pause, because
        // playVideoSource plays only in STATE_LOADING or STATE_PLAYING. buildVideoSource may still
        // move to another rate that has a url and store that rate instead.
        this.videoQuality = videoQuality;
        stop();
        setAutoPlay(true);
        playStatus = STATE_PLAYING;
        playVideoSource(buildVideoSource());
    }

    @Override
    public void forceDecodeMode(int decodeMode) {
        // Both decode setters forward to the same player call. The getters report the player's
        // actual mode. setGLSurfaceView and the surface callbacks read that mode to choose between
        // GL rendering (mode 3) and a surface holder.
        player.setDecodeMode(decodeMode);
    }

    @Override
    public int getDecodeMode() {
        return player.getActualDecodeMode();
    }

    @Override
    public void forcePlayerDeCodeType(int type) {
        player.setDecodeMode(type);
    }

    @Override
    public int getPlayerDecodeType() {
        return player.getActualDecodeMode();
    }

    @Override
    public int getCurVideoQuality() {
        return videoQuality;
    }

    @Override
    public void setDefaultVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
    }

    @Override
    public List<Integer> getSupportQualities() {
        KGLog.d(TAG, "getSupportQualities ");
        // Quality n is listed when at least one of its five protocol lists has a url and the VIP
        // config allows that quality for the current program. The result is in ascending order:
        // urls only at Sd and Hd, with both allowed, give [1, 3]. Nothing is listed before the
        // first response or after release, because the lists are then empty.
        List<Integer> supports = new ArrayList<>();
        String programId = program != null ? program.getProgramId() : "";
        if ((hlsLd.size() > 0 || httpsHlsLd.size() > 0 || httpFlvLd.size() > 0 || httpsFlvLd.size() > 0 || rtmpLd.size() > 0) && VipInterestsConfigManager.getInstance().isLiveCanPlay(programId, 0)) {
            supports.add(0);
        }
        if ((hlsSd.size() > 0 || httpsHlsSd.size() > 0 || httpFlvSd.size() > 0 || httpsFlvSd.size() > 0 || rtmpSd.size() > 0) && VipInterestsConfigManager.getInstance().isLiveCanPlay(programId, 1)) {
            supports.add(1);
        }
        if ((hlsQhd.size() > 0 || httpsHlsQhd.size() > 0 || httpFlvQhd.size() > 0 || httpsFlvQhd.size() > 0 || rtmpQhd.size() > 0) && VipInterestsConfigManager.getInstance().isLiveCanPlay(programId, 2)) {
            supports.add(2);
        }
        if ((hlsHd.size() > 0 || httpsHlsHd.size() > 0 || httpFlvHd.size() > 0 || httpsFlvHd.size() > 0 || rtmpHd.size() > 0) && VipInterestsConfigManager.getInstance().isLiveCanPlay(programId, 3)) {
            supports.add(3);
        }
        if ((hlsFhd.size() > 0 || httpsHlsFhd.size() > 0 || httpFlvFhd.size() > 0 || httpsFlvFhd.size() > 0 || rtmpFhd.size() > 0) && VipInterestsConfigManager.getInstance().isLiveCanPlay(programId, 4)) {
            supports.add(4);
        }
        return supports;
    }


    @Override
    public int getVideoHeight() {
        // Size values come from the player; dispatchPrepared passes them to onReceiveLiveSize.
        return player.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public synchronized void init(Context context, String callerId) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "init, " + UltimateLibInfo.string());
            KGLog.d(TAG, "init, callerId = " + callerId);
        }
        // Releasing first lets init be called again on a live instance. The old player is released
        // and all load state is reset before a new player replaces the field.
        release();

        surfaceReady = false;
        this.callerId = callerId;

        // A new player is made on every init. Its listeners are attached before any play2 call
        // because playback state here is driven only by those events.
        player = new MvPlayerManager(1);
        player.setPlayStateListener(playerListener);
        player.setOnFirstFrameRenderListener(firstFrameListener);
        VipInterestsConfigManager.getInstance().refreshConfig();
    }

    @Override
    public boolean isPlaying() {
        // canStartPlayback runs first, so false is returned without asking the player before a
        // source is prepared or after an error.
        return canStartPlayback() && player.isPlaying();
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public synchronized void loadAndPlay(String roomId, String formSource, String fromSourceId, Callback callback) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "loadLive, roomId: " + roomId + ", formSource: " + formSource + ", fromSourceId:" + fromSourceId);
        }
        // STATE_LOADING lets playVideoSource start the url once it arrives. A pause or release
        // before then changes playStatus, and the url is then not played.
        this.playStatus = STATE_LOADING;
        this.roomId = roomId;
        this.formSource = formSource;
        this.fromSourceId = fromSourceId;
        this.sourceReady = false;
        this.callback = callback;
        loadByRoomId(roomId);
    }

    @Override
    public synchronized void release() {
        // An empty caller id always passes the owner check in release(String), so this form
        // releases whatever the current owner holds.
        release("");
        surfaceReady = false;
    }

    @Override
    public void releaseView(GLSurfaceView mvGlsv) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "releaseView, mvGlsv: " + mvGlsv);
        }

        // Both callbacks are removed because either one may be attached, depending on the decode
        // mode when the view was set.
        if (mvGlsv != null) {
            mvGlsv.getHolder().removeCallback(mvGlsv);
            mvGlsv.getHolder().removeCallback(surfaceCallback);
        }

        if (player != null) {
            int curMode = player.getActualDecodeMode();
            // Outside mode 3 the player may hold this view's holder, so it is detached there; in
            // mode 3 the player renders through GL instead.
            if (curMode != 3) {
                player.setSurfaceHolder(null);
            }
        }
    }

    private void setAutoPlay(boolean isAutoPlay) {
        KGLog.d(TAG, "setAutoPlay, isAutoPlay：" + isAutoPlay);
        this.isAutoPlay = isAutoPlay;
    }

    private boolean isAutoPlay() {
        return isAutoPlay;
    }

    @Override
    public void resume() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "resume");
        }
        // A user action makes release store a play record. The player field must already exist
        // from init.
        lastAction = ACTION_USER_CONTROL;

        if (!player.isPlaying()) {
            player.start();
        }
    }


    @Override
    public synchronized void setGLSurfaceView(GLSurfaceView mvGlsv) {
        KGLog.d(TAG, "setSurfaceView, mvGlsv: " + mvGlsv);

        // GLSurfaceView accepts setRenderer only once and needs setEGLContextClientVersion before
        // it, so this path expects a view with no renderer yet. setReusedGLSurfaceView takes a
        // view that has one and skips setRenderer.
        if (glSurfaceView != null) {
            releaseView(glSurfaceView);
            glSurfaceView = null;
        }
        glSurfaceView = mvGlsv;
        surfaceCallback = new SurfaceCallback();
        glSurfaceView.setZOrderMediaOverlay(true);
        glSurfaceView.setEGLContextClientVersion(2);
        renderer = new GlRenderer();
        glSurfaceView.setRenderer(renderer);
        // With RENDERMODE_WHEN_DIRTY the GL thread draws only on requestRender or surface changes,
        // not continuously.
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // decode mode 3 renders through the GL renderer, other modes through the surface holder
        if (player.getActualDecodeMode() == 3) {
            // The view itself is a SurfaceHolder.Callback that drives its GL thread. Mode 3 keeps
            // it attached and drops SurfaceCallback; the other modes swap the two so that the
            // player receives the holder.
            glSurfaceView.getHolder().removeCallback(surfaceCallback);
            glSurfaceView.getHolder().addCallback(glSurfaceView);
        } else {
            glSurfaceView.getHolder().removeCallback(glSurfaceView);
            glSurfaceView.getHolder().addCallback(surfaceCallback);
            SurfaceHolder surfaceHolder = glSurfaceView.getHolder();
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    @Override
    public synchronized void setReusedGLSurfaceView(GLSurfaceView mvGlsv) {
        KGLog.d(TAG, "setReusedGLSurfaceView, mvGlsv: " + mvGlsv);
        // A reused view already has a live surface, so surfaceReady is set at once and no creation
        // callback is needed before tryStartPlay may start.
        surfaceReady = true;
        if (glSurfaceView != null) {
            glSurfaceView.getHolder().removeCallback(glSurfaceView);
            glSurfaceView.getHolder().removeCallback(surfaceCallback);
            glSurfaceView = null;
        }
        this.glSurfaceView = mvGlsv;
        surfaceCallback = new SurfaceCallback();
        // The holder goes to the player here only when its surface is valid and the mode is not 3.
        // An invalid surface is left to SurfaceCallback.surfaceCreated, which attaches the holder
        // once the surface exists.
        if (mvGlsv.getHolder() != null && mvGlsv.getHolder().getSurface() != null && mvGlsv.getHolder().getSurface().isValid()) {
            if (player.getActualDecodeMode() != 3) {
                player.setSurfaceHolder(mvGlsv.getHolder());
            }
        }
        if (player.getActualDecodeMode() == 3) {
            glSurfaceView.getHolder().addCallback(glSurfaceView);
            glSurfaceView.getHolder().removeCallback(surfaceCallback);
        } else {
            glSurfaceView.getHolder().removeCallback(glSurfaceView);
            glSurfaceView.getHolder().addCallback(surfaceCallback);
            SurfaceHolder surfaceHolder = glSurfaceView.getHolder();
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    @Override
    public void stop() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "stop");
        }
        // Only the player is stopped under the lock; playerState and playStatus are not changed
        // here.
        playLock.lock();
        try {
            player.stop();
        } finally {
            playLock.unlock();
        }
    }

    @Override
    public synchronized void release(String callerId) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "release, callerId = " + callerId + ", mCallerId = " + this.callerId);
        }
        // A non-empty id that does not match the stored owner leaves everything running, so one
        // caller cannot release another caller's playback.
        if (!TextUtils.isEmpty(callerId) && !this.callerId.equals(callerId)) {
            return;
        }

        // The pending request is disposed first so its response cannot start play on a player that
        // is about to be released.
        RxUtil.dispose(loadDisposable);

        // The record is stored before program is set to null, because saveLivePlayData reads
        // program for the program duration and type.
        if (lastAction == ACTION_PLAYER_EVENT || lastAction == ACTION_USER_CONTROL) {
            saveLivePlayData();
        }
        program = null;
        callback = null;
        playerState = STATE_IDLE;
        playStatus = STATE_IDLE;
        lastAction = ACTION_IDLE;
        sourceReady = false;
        // releaseView needs the old view, so it runs before glSurfaceView is set to null.
        releaseView(glSurfaceView);
        clearUrlLists();
        glSurfaceView = null;
        // Pending size and first-frame messages are dropped so none reaches a callback set by a
        // later load.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }

        if (player != null) {
            player.release();
        }
    }

    /**
     * Emptying all 25 lists makes getSupportQualities return nothing and the url lookups return
     * null until the next response refills them.
     */
    private void clearUrlLists() {
        hlsLd.clear();
        httpsHlsLd.clear();
        httpFlvLd.clear();
        httpsFlvLd.clear();
        rtmpLd.clear();

        hlsSd.clear();
        httpsHlsSd.clear();
        httpFlvSd.clear();
        httpsFlvSd.clear();
        rtmpSd.clear();

        hlsQhd.clear();
        httpsHlsQhd.clear();
        httpFlvQhd.clear();
        httpsFlvQhd.clear();
        rtmpQhd.clear();

        hlsHd.clear();
        httpsHlsHd.clear();
        httpFlvHd.clear();
        httpsFlvHd.clear();
        rtmpHd.clear();

        hlsFhd.clear();
        httpsHlsFhd.clear();
        httpFlvFhd.clear();
        httpsFlvFhd.clear();
        rtmpFhd.clear();
    }

    private void restart() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "restart");
        }
        // After a completion or an error, seekToPosition replays currentSource from 0. resume then
        // starts the player if it is not already playing.
        seekTo(0);
        isAutoPlay = true;
        resume();
    }

    private void pausePlayback() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "pause");
        }

        // The player is paused only when it has a prepared source and is playing, but playStatus
        // becomes STATE_PAUSED in every case. That stops a pending load from playing in
        // playVideoSource and keeps GlRenderer from resuming play.
        if (canStartPlayback() && player.isPlaying()) {
            player.pause();
            playerState = STATE_PAUSED;
        }
        playStatus = STATE_PAUSED;
        lastAction = ACTION_USER_CONTROL;
    }

    private void checkFormSource() {
        // Reports error -7 when FormSourceList maps formSource to "unknown", but the load is not
        // stopped.
        if ("unknown".equals(FormSourceList.getFromSourceAddress(formSource))) {
            KGLog.w(TAG, "checkFormSource()>>   formSource:" + formSource + ",   formSource is unknown");
            if (callback != null) {
                callback.onLoadError(-7, "formSource is unknown");
            }
        }
    }

    // 播放状态
    private boolean canStartPlayback() {
        // Only STATE_PREPARED and later states count. playerState first reaches one of them in
        // dispatchPrepared, because pausePlayback and tryStartPlay change it only when this check
        // already holds. release resets it to STATE_IDLE and onError sets it to INVALID.
        return currentSource != null && playerState != INVALID
                && playerState != STATE_IDLE && playerState != STATE_STARTED;
    }

    // 播放进度
    private int getPlayProgress() {
        // Position comes from the player, or 0 before init.
        return player != null ? player.getCurrentPosition() : 0;
    }

    private long getPlayTime() {
        // Milliseconds since the latest onPlay. For example, onPlay at 1,000 and a call at 61,000
        // give 60,000.
        return System.currentTimeMillis() - playStartTime;
    }

    private long getProgramDuration() {
        // Defaults to two hours, 7,200,000 ms, when there is no program or its times fail to
        // parse. With a program it is end minus start in milliseconds, so times an hour and a half
        // apart give 5,400,000.
        long programDuration = 2 * 60 * 60 * 1000L;
        try {
            if (program != null) {
                programDuration = DateUtil.getDateMs(program.getEndTime()) - DateUtil.getDateMs(program.getStartTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return programDuration;
    }

    private int getPlayerVariant() {
        // Player type, or 0 before init.
        return player != null ? player.getPlayerType() : 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public synchronized void loadAndPlay(Program program, String fromSource,
                                         String fromSourceId, Callback callback) {
        // A null program returns without a callback and leaves the previous room's state
        // untouched.
        if (program == null) {
            if (KGLog.DEBUG) KGLog.d(TAG, "program == null ");
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "loadLive, roomId: " + program.getRoomId() + ", formSource: "
                    + fromSource + ", fromSourceId:" + fromSourceId);
        }
        this.playStatus = STATE_LOADING;
        this.program = program;
        // roomId is kept as text for the request. handleLiveResponse later replaces it with the
        // room id from the response.
        this.roomId = "" + program.getRoomId();
        this.formSource = fromSource;
        this.fromSourceId = fromSourceId;
        this.sourceReady = false;
        this.callback = callback;
        loadByRoomId(roomId);
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void loadByRoomId(String roomId) {
        KGLog.d(TAG, "setDataSourceByRoomId roomId= " + roomId);
        // A null room id returns without any callback.
        if (roomId == null) {
            return;
        }
        // Disposing the previous request keeps a slower, earlier response from overwriting this
        // room's urls.
        RxUtil.dispose(loadDisposable);
        // The stop runs on the thread pool, so this synchronized method returns without waiting
        // for playLock.
        KGThreadPool.getInstance().executeImmediately(() -> stopIfPlaying());
        // Both the request and the handling of its result run on KGSchedulers.io(), so
        // handleLiveResponse and the Callback methods it calls run on that scheduler.
        loadDisposable = PlayUrlApi.requestLiveUrl(roomId).subscribeOn(KGSchedulers.io())
                .observeOn(KGSchedulers.io())
                .subscribe(response -> handleLiveResponse(roomId, response),
                        error -> handleLoadError(error));
    }

    private void updateDefaultQuality() {
        // defaultQualityChecked is not cleared by init or release, so only the first successful
        // response on this instance picks a default. Later rooms start from whatever videoQuality
        // then holds.
        if (defaultQualityChecked) return;
        defaultQualityChecked = true;

        final String programId = program != null ? program.getProgramId() : "";
        // Tries the rates from highest to lowest and keeps the first that has a url in any
        // protocol and that the VIP config allows. For example, urls only at Sd and Ld, with both
        // allowed, give 1. buildVideoSource looks only in liveProtocol, and it falls back if the
        // chosen rate has no url there.
        if ((hlsFhd.size() > 0 || httpsHlsFhd.size() > 0 || httpFlvFhd.size() > 0 || httpsFlvFhd.size() > 0 || rtmpFhd.size() > 0)
                && VipInterestsConfigManager.getInstance().isLiveCanPlay(programId, 4)) {
            videoQuality = 4;
        } else if ((hlsHd.size() > 0 || httpsHlsHd.size() > 0 || httpFlvHd.size() > 0 || httpsFlvHd.size() > 0 || rtmpHd.size() > 0)
                && VipInterestsConfigManager.getInstance().isLiveCanPlay(programId, 3)) {
            videoQuality = 3;
        } else if ((hlsQhd.size() > 0 || httpsHlsQhd.size() > 0 || httpFlvQhd.size() > 0 || httpsFlvQhd.size() > 0 || rtmpQhd.size() > 0)
                && VipInterestsConfigManager.getInstance().isLiveCanPlay(programId, 2)) {
            videoQuality = 2;
        } else if ((hlsSd.size() > 0 || httpsHlsSd.size() > 0 || httpFlvSd.size() > 0 || httpsFlvSd.size() > 0 || rtmpSd.size() > 0)
                && VipInterestsConfigManager.getInstance().isLiveCanPlay(programId, 1)) {
            videoQuality = 1;
        } else if ((hlsLd.size() > 0 || httpsHlsLd.size() > 0 || httpFlvLd.size() > 0 || httpsFlvLd.size() > 0 || rtmpLd.size() > 0)
                && VipInterestsConfigManager.getInstance().isLiveCanPlay(programId, 0)) {
            videoQuality = 0;
        } else {
            KGLog.w(TAG, "updateDefaultQuality no fond available quality");
        }
        if (KGLog.DEBUG) KGLog.d(TAG, "updateDefaultQuality:" + videoQuality);
    }

    private void handleLiveResponse(String roomId, Response<LiveUrl> response) {
        if (response.isSuccess() && response.getData() != null) {
            // A room whose status is LIVE_STATUS_OFF reports OnLiveRoomStatus(false) and stops
            // here, with no load error and no play.
            if (LIVE_STATUS_OFF.equals(response.getData().getStatus())) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "此房间未开播");
                }
               if(callback!=null) callback.OnLiveRoomStatus(false);
            } else {
                if(callback!=null) callback.OnLiveRoomStatus(true);
                this.liveBuyType = response.getData().getType();
                // Horizontal entries win when present. Only when both lists are missing or empty
                // does the load end with error -15.
                if (response.getData().getHorizontalList() != null && response.getData().getHorizontalList().size() > 0) {
                    streamInfos = response.getData().getHorizontalList();
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "横屏链接");
                    }
                } else if (response.getData().getVerticalList() != null && response.getData().getVerticalList().size() > 0) {
                    streamInfos = response.getData().getVerticalList();
                    if (KGLog.DEBUG) {
                        KGLog.d(TAG, "竖屏链接");
                    }
                } else {
                    KGLog.d(TAG, roomId + " 此房间未获取到相关播放链接");
                    if(callback!=null) callback.onLoadError(-15, "直播资源url为空");
                    return;
                }
                // Once the lists are refilled, roomId takes the response's room id, which the
                // VideoSource and the play record then carry. The expiry time is only logged.
                applyStreamInfos(streamInfos);
                this.roomId = "" + response.getData().getRoomId();
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "liveUrl RoomId:" + this.roomId);
                }
                String expiredTime = DateUtil.getDateString(response.getData().getExpire());
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "expired Time:" + expiredTime);
                }

                // updateDefaultQuality must run before buildVideoSource. On the first load, the
                // starting rate is then one the VIP config allows, not simply the field's current
                // value.
                updateDefaultQuality();
                currentSource = buildVideoSource();

                String videoUrl = currentSource != null ? currentSource.url : null;
                KGLog.d(TAG, "liveUrl:" + videoUrl);

                if (videoUrl != null) {
                    if (!videoUrl.startsWith("http://") && !videoUrl.startsWith("https://") && !videoUrl.startsWith("rtmp://")) {
                        videoUrl = AESUtil.decrypt(videoUrl);
                        KGLog.d(TAG, "decrypt liveUrl:" + videoUrl);
                    }
                }
                liveUrl = videoUrl;

                if (liveUrl == null) {
                    if(callback!=null) callback.onLoadError(-15, "直播资源url为空");
                    return;
                }

                // Supported qualities are reported before play2, so the caller has them before any
                // player event for this room.
                if(callback!=null) callback.onReceiveSupportQualities(getSupportQualities());
                playVideoSource(currentSource);
            }
        } else {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "直播url加载空" + response.getCode() + response.getMsg());
            }
            // A failed or empty response also reports -15. The response's own code and message go
            // only to the debug log.
            if(callback!=null) callback.onLoadError(-15, "直播资源url为空");
        }
    }

    private void handleLoadError(Throwable e) {
        // Every request failure maps to -15, with the throwable's message, which may be null.
        e.printStackTrace();
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "直播url加载出错" + e.getMessage());
        }
        if (callback != null) {
            callback.onLoadError(-15, e.getMessage());
        }
    }

    private String getUrlByRate(int rateIndex) {
        // Looks up one url for a rate and liveProtocol, with no fallback between protocols. For
        // example, rate 3 with protocol 3 returns the second httpFlvHd entry when that list has at
        // least two, and null otherwise, even if other Hd lists have urls. A rate outside 0 to 4
        // or an unknown protocol also gives null.
        if (rateIndex == 0) {
            if (liveProtocol == 0) {
                if (hlsLd != null && hlsLd.size() > 0) {
                    return hlsLd.get(0);
                }
            }
            if (liveProtocol == 1) {
                if (hlsLd != null && hlsLd.size() > 1) {
                    return hlsLd.get(1);
                }
            }
            if (liveProtocol == 8) {
                if (httpsHlsLd != null && httpsHlsLd.size() > 0) {
                    return httpsHlsLd.get(0);
                }
            }
            if (liveProtocol == 9) {
                if (httpsHlsLd != null && httpsHlsLd.size() > 1) {
                    return httpsHlsLd.get(1);
                }
            }
            if (liveProtocol == 2) {
                if (httpFlvLd != null && httpFlvLd.size() > 0) {
                    return httpFlvLd.get(0);
                }
            }
            if (liveProtocol == 3) {
                if (httpFlvLd != null && httpFlvLd.size() > 1) {
                    return httpFlvLd.get(1);
                }
            }

            if (liveProtocol == 4) {
                if (httpsFlvLd != null && httpsFlvLd.size() > 0) {
                    return httpsFlvLd.get(0);
                }
            }
            if (liveProtocol == 5) {
                if (httpsFlvLd != null && httpsFlvLd.size() > 1) {
                    return httpsFlvLd.get(1);
                }
            }
            if (liveProtocol == 6) {
                if (rtmpLd != null && rtmpLd.size() > 0) {
                    return rtmpLd.get(0);
                }
            }
            if (liveProtocol == 7) {
                if (rtmpLd != null && rtmpLd.size() > 1) {
                    return rtmpLd.get(1);
                }
            }

        } else if (rateIndex == 1) {
            if (liveProtocol == 0) {
                if (hlsSd != null && hlsSd.size() > 0) {
                    return hlsSd.get(0);
                }
            }
            if (liveProtocol == 1) {
                if (hlsSd != null && hlsSd.size() > 1) {
                    return hlsSd.get(1);
                }
            }
            if (liveProtocol == 8) {
                if (httpsHlsSd != null && httpsHlsSd.size() > 0) {
                    return httpsHlsSd.get(0);
                }
            }
            if (liveProtocol == 9) {
                if (httpsHlsSd != null && httpsHlsSd.size() > 1) {
                    return httpsHlsSd.get(1);
                }
            }
            if (liveProtocol == 2) {
                if (httpFlvSd != null && httpFlvSd.size() > 0) {
                    return httpFlvSd.get(0);
                }
            }
            if (liveProtocol == 3) {
                if (httpFlvSd != null && httpFlvSd.size() > 1) {
                    return httpFlvSd.get(1);
                }
            }

            if (liveProtocol == 4) {
                if (httpsFlvSd != null && httpsFlvSd.size() > 0) {
                    return httpsFlvSd.get(0);
                }
            }
            if (liveProtocol == 5) {
                if (httpsFlvSd != null && httpsFlvSd.size() > 1) {
                    return httpsFlvSd.get(1);
                }
            }
            if (liveProtocol == 6) {
                if (rtmpSd != null && rtmpSd.size() > 0) {
                    return rtmpSd.get(0);
                }
            }
            if (liveProtocol == 7) {
                if (rtmpSd != null && rtmpSd.size() > 1) {
                    return rtmpSd.get(1);
                }
            }

        } else if (rateIndex == 2) {
            if (liveProtocol == 0) {
                if (hlsQhd != null && hlsQhd.size() > 0) {
                    return hlsQhd.get(0);
                }
            }
            if (liveProtocol == 1) {
                if (hlsQhd != null && hlsQhd.size() > 1) {
                    return hlsQhd.get(1);
                }
            }
            if (liveProtocol == 8) {
                if (httpsHlsQhd != null && httpsHlsQhd.size() > 0) {
                    return httpsHlsQhd.get(0);
                }
            }
            if (liveProtocol == 9) {
                if (httpsHlsQhd != null && httpsHlsQhd.size() > 1) {
                    return httpsHlsQhd.get(1);
                }
            }
            if (liveProtocol == 2) {
                if (httpFlvQhd != null && httpFlvQhd.size() > 0) {
                    return httpFlvQhd.get(0);
                }
            }
            if (liveProtocol == 3) {
                if (httpFlvQhd != null && httpFlvQhd.size() > 1) {
                    return httpFlvQhd.get(1);
                }
            }

            if (liveProtocol == 4) {
                if (httpsFlvQhd != null && httpsFlvQhd.size() > 0) {
                    return httpsFlvQhd.get(0);
                }
            }
            if (liveProtocol == 5) {
                if (httpsFlvQhd != null && httpsFlvQhd.size() > 1) {
                    return httpsFlvQhd.get(1);
                }
            }
            if (liveProtocol == 6) {
                if (rtmpQhd != null && rtmpQhd.size() > 0) {
                    return rtmpQhd.get(0);
                }
            }
            if (liveProtocol == 7) {
                if (rtmpQhd != null && rtmpQhd.size() > 1) {
                    return rtmpQhd.get(1);
                }
            }
        } else if (rateIndex == 3) {
            if (liveProtocol == 0) {
                if (hlsHd != null && hlsHd.size() > 0) {
                    return hlsHd.get(0);
                }
            }
            if (liveProtocol == 1) {
                if (hlsHd != null && hlsHd.size() > 1) {
                    return hlsHd.get(1);
                }
            }
            if (liveProtocol == 8) {
                if (httpsHlsHd != null && httpsHlsHd.size() > 0) {
                    return httpsHlsHd.get(0);
                }
            }
            if (liveProtocol == 9) {
                if (httpsHlsHd != null && httpsHlsHd.size() > 1) {
                    return httpsHlsHd.get(1);
                }
            }
            if (liveProtocol == 2) {
                if (httpFlvHd != null && httpFlvHd.size() > 0) {
                    return httpFlvHd.get(0);
                }
            }
            if (liveProtocol == 3) {
                if (httpFlvHd != null && httpFlvHd.size() > 1) {
                    return httpFlvHd.get(1);
                }
            }

            if (liveProtocol == 4) {
                if (httpsFlvHd != null && httpsFlvHd.size() > 0) {
                    return httpsFlvHd.get(0);
                }
            }
            if (liveProtocol == 5) {
                if (httpsFlvHd != null && httpsFlvHd.size() > 1) {
                    return httpsFlvHd.get(1);
                }
            }
            if (liveProtocol == 6) {
                if (rtmpHd != null && rtmpHd.size() > 0) {
                    return rtmpHd.get(0);
                }
            }
            if (liveProtocol == 7) {
                if (rtmpHd != null && rtmpHd.size() > 1) {
                    return rtmpHd.get(1);
                }
            }
        } else if (rateIndex == 4) {
            if (liveProtocol == 0) {
                if (hlsFhd != null && hlsFhd.size() > 0) {
                    return hlsFhd.get(0);
                }
            }
            if (liveProtocol == 1) {
                if (hlsFhd != null && hlsFhd.size() > 1) {
                    return hlsFhd.get(1);
                }
            }
            if (liveProtocol == 8) {
                if (httpsHlsFhd != null && httpsHlsFhd.size() > 0) {
                    return httpsHlsFhd.get(0);
                }
            }
            if (liveProtocol == 9) {
                if (httpsHlsFhd != null && httpsHlsFhd.size() > 1) {
                    return httpsHlsFhd.get(1);
                }
            }
            if (liveProtocol == 2) {
                if (httpFlvFhd != null && httpFlvFhd.size() > 0) {
                    return httpFlvFhd.get(0);
                }
            }
            if (liveProtocol == 3) {
                if (httpFlvFhd != null && httpFlvFhd.size() > 1) {
                    return httpFlvFhd.get(1);
                }
            }

            if (liveProtocol == 4) {
                if (httpsFlvFhd != null && httpsFlvFhd.size() > 0) {
                    return httpsFlvFhd.get(0);
                }
            }
            if (liveProtocol == 5) {
                if (httpsFlvFhd != null && httpsFlvFhd.size() > 1) {
                    return httpsFlvFhd.get(1);
                }
            }
            if (liveProtocol == 6) {
                if (rtmpFhd != null && rtmpFhd.size() > 0) {
                    return rtmpFhd.get(0);
                }
            }
            if (liveProtocol == 7) {
                if (rtmpFhd != null && rtmpFhd.size() > 1) {
                    return rtmpFhd.get(1);
                }
            }
        }
        return null;

    }

    /**
     * The server's rate is 1-based: "1" fills the Ld lists, "3" (3 - 1 = 2) fills the Qhd lists
     * and "5" fills the Fhd lists. Other values and null entries are skipped. A later entry with
     * the same rate replaces an earlier one. All lists are emptied first, so rates missing from the
     * response have no urls, not those of an earlier room. A non-numeric rate makes
     * Integer.parseInt throw out of this method.
     */
    private void applyStreamInfos(List<LiveUrl.StreamInfo> streamInfos) {
        KGLog.d(TAG, "toUrlInfo livePlayList.size():" + streamInfos.size());
        clearUrlLists();
        for (int i = 0; i < streamInfos.size(); i++) {
            if (streamInfos.get(i) != null) {
                if ((Integer.parseInt(streamInfos.get(i).getRate()) - 1) == 0) {
                    KGLog.d(TAG, "toUrlInfo -1-1-1-1");
                    hlsLd = streamInfos.get(i).getHlsList();
                    httpsHlsLd = streamInfos.get(i).getHttpshlsList();
                    httpFlvLd = streamInfos.get(i).getHttpflvList();
                    httpsFlvLd = streamInfos.get(i).getHttpsflvList();
                    rtmpLd = streamInfos.get(i).getRtmpList();
                } else if ((Integer.parseInt(streamInfos.get(i).getRate()) - 1) == 1) {
                    KGLog.d(TAG, "toUrlInfo 0000");
                    hlsSd = streamInfos.get(i).getHlsList();
                    httpsHlsSd = streamInfos.get(i).getHttpshlsList();
                    httpFlvSd = streamInfos.get(i).getHttpflvList();
                    httpsFlvSd = streamInfos.get(i).getHttpsflvList();
                    rtmpSd = streamInfos.get(i).getRtmpList();
                } else if ((Integer.parseInt(streamInfos.get(i).getRate()) - 1) == 2) {
                    KGLog.d(TAG, "toUrlInfo 1111");
                    hlsQhd = streamInfos.get(i).getHlsList();
                    httpsHlsQhd = streamInfos.get(i).getHttpshlsList();
                    httpFlvQhd = streamInfos.get(i).getHttpflvList();
                    httpsFlvQhd = streamInfos.get(i).getHttpsflvList();
                    rtmpQhd = streamInfos.get(i).getRtmpList();
                } else if ((Integer.parseInt(streamInfos.get(i).getRate()) - 1) == 3) {
                    KGLog.d(TAG, "toUrlInfo 2222");
                    hlsHd = streamInfos.get(i).getHlsList();
                    httpsHlsHd = streamInfos.get(i).getHttpshlsList();
                    httpFlvHd = streamInfos.get(i).getHttpflvList();
                    httpsFlvHd = streamInfos.get(i).getHttpsflvList();
                    rtmpHd = streamInfos.get(i).getRtmpList();
                } else if ((Integer.parseInt(streamInfos.get(i).getRate()) - 1) == 4) {
                    KGLog.d(TAG, "toUrlInfo 3333");
                    hlsFhd = streamInfos.get(i).getHlsList();
                    httpsHlsFhd = streamInfos.get(i).getHttpshlsList();
                    httpFlvFhd = streamInfos.get(i).getHttpflvList();
                    httpsFlvFhd = streamInfos.get(i).getHttpsflvList();
                    rtmpFhd = streamInfos.get(i).getRtmpList();
                }
            }
        }
    }

    private int getProgramType() {
        // Program type as a number for the play record. No program, or text that does not parse,
        // gives 0.
        int type = 0;
        try {
            if (program != null) {
                type = Integer.parseInt(program.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }


    private String getLiveUrlByProtocol(int protocolCode) {
        // Uses the same table as getUrlByRate, but the rate comes from videoQuality and the
        // protocol from the argument, so it can read a protocol other than liveProtocol. For
        // example, videoQuality 0 with code 6 returns the first rtmpLd url if there is one.
        KGLog.d(TAG, "getLiveUrlByProtocolCode ");
        if (videoQuality == 0) {
            KGLog.d(TAG, "getLiveUrlByProtocolCode mVideoQuality == LD ");
            if (protocolCode == 0) {
                if (hlsLd != null && hlsLd.size() > 0) {
                    return hlsLd.get(0);
                }
            }
            if (protocolCode == 1) {
                if (hlsLd != null && hlsLd.size() > 1) {
                    return hlsLd.get(1);
                }
            }
            if (protocolCode == 8) {
                if (httpsHlsLd != null && httpsHlsLd.size() > 0) {
                    return httpsHlsLd.get(0);
                }
            }
            if (protocolCode == 9) {
                if (httpsHlsLd != null && httpsHlsLd.size() > 1) {
                    return httpsHlsLd.get(1);
                }
            }
            if (protocolCode == 2) {
                if (httpFlvLd != null && httpFlvLd.size() > 0) {
                    return httpFlvLd.get(0);
                }
            }
            if (protocolCode == 3) {
                if (httpFlvLd != null && httpFlvLd.size() > 1) {
                    return httpFlvLd.get(1);
                }
            }

            if (protocolCode == 4) {
                if (httpsFlvLd != null && httpsFlvLd.size() > 0) {
                    return httpsFlvLd.get(0);
                }
            }
            if (protocolCode == 5) {
                if (httpsFlvLd != null && httpsFlvLd.size() > 1) {
                    return httpsFlvLd.get(1);
                }
            }
            if (protocolCode == 6) {
                if (rtmpLd != null && rtmpLd.size() > 0) {
                    return rtmpLd.get(0);
                }
            }
            if (protocolCode == 7) {
                if (rtmpLd != null && rtmpLd.size() > 1) {
                    return rtmpLd.get(1);
                }
            }

        } else if (videoQuality == 1) {
            KGLog.d(TAG, "getLiveUrlByProtocolCode mVideoQuality == SD ");
            if (protocolCode == 0) {
                if (hlsSd != null && hlsSd.size() > 0) {
                    return hlsSd.get(0);
                }
            }
            if (protocolCode == 1) {
                if (hlsSd != null && hlsSd.size() > 1) {
                    return hlsSd.get(1);
                }
            }
            if (protocolCode == 8) {
                if (httpsHlsSd != null && httpsHlsSd.size() > 0) {
                    return httpsHlsSd.get(0);
                }
            }
            if (protocolCode == 9) {
                if (httpsHlsSd != null && httpsHlsSd.size() > 1) {
                    return httpsHlsSd.get(1);
                }
            }
            if (protocolCode == 2) {
                if (httpFlvSd != null && httpFlvSd.size() > 0) {
                    return httpFlvSd.get(0);
                }
            }
            if (protocolCode == 3) {
                if (httpFlvSd != null && httpFlvSd.size() > 1) {
                    return httpFlvSd.get(1);
                }
            }

            if (protocolCode == 4) {
                if (httpsFlvSd != null && httpsFlvSd.size() > 0) {
                    return httpsFlvSd.get(0);
                }
            }
            if (protocolCode == 5) {
                if (httpsFlvSd != null && httpsFlvSd.size() > 1) {
                    return httpsFlvSd.get(1);
                }
            }
            if (protocolCode == 6) {
                if (rtmpSd != null && rtmpSd.size() > 0) {
                    return rtmpSd.get(0);
                }
            }
            if (protocolCode == 7) {
                if (rtmpSd != null && rtmpSd.size() > 1) {
                    return rtmpSd.get(1);
                }
            }

        } else if (videoQuality == 2) {
            KGLog.d(TAG, "getLiveUrlByProtocolCode mVideoQuality == QHD ");
            if (protocolCode == 0) {
                if (hlsQhd != null && hlsQhd.size() > 0) {
                    return hlsQhd.get(0);
                }
            }
            if (protocolCode == 1) {
                if (hlsQhd != null && hlsQhd.size() > 1) {
                    return hlsQhd.get(1);
                }
            }
            if (protocolCode == 8) {
                if (httpsHlsQhd != null && httpsHlsQhd.size() > 0) {
                    return httpsHlsQhd.get(0);
                }
            }
            if (protocolCode == 9) {
                if (httpsHlsQhd != null && httpsHlsQhd.size() > 1) {
                    return httpsHlsQhd.get(1);
                }
            }
            if (protocolCode == 2) {
                if (httpFlvQhd != null && httpFlvQhd.size() > 0) {
                    return httpFlvQhd.get(0);
                }
            }
            if (protocolCode == 3) {
                if (httpFlvQhd != null && httpFlvQhd.size() > 1) {
                    return httpFlvQhd.get(1);
                }
            }

            if (protocolCode == 4) {
                if (httpsFlvQhd != null && httpsFlvQhd.size() > 0) {
                    return httpsFlvQhd.get(0);
                }
            }
            if (protocolCode == 5) {
                if (httpsFlvQhd != null && httpsFlvQhd.size() > 1) {
                    return httpsFlvQhd.get(1);
                }
            }
            if (protocolCode == 6) {
                if (rtmpQhd != null && rtmpQhd.size() > 0) {
                    return rtmpQhd.get(0);
                }
            }
            if (protocolCode == 7) {
                if (rtmpQhd != null && rtmpQhd.size() > 1) {
                    return rtmpQhd.get(1);
                }
            }
        } else if (videoQuality == 3) {
            KGLog.d(TAG, "getLiveUrlByProtocolCode mVideoQuality == HD ");
            if (protocolCode == 0) {
                if (hlsHd != null && hlsHd.size() > 0) {
                    return hlsHd.get(0);
                }
            }
            if (protocolCode == 1) {
                if (hlsHd != null && hlsHd.size() > 1) {
                    return hlsHd.get(1);
                }
            }
            if (protocolCode == 8) {
                if (httpsHlsHd != null && httpsHlsHd.size() > 0) {
                    return httpsHlsHd.get(0);
                }
            }
            if (protocolCode == 9) {
                if (httpsHlsHd != null && httpsHlsHd.size() > 1) {
                    return httpsHlsHd.get(1);
                }
            }
            if (protocolCode == 2) {
                if (httpFlvHd != null && httpFlvHd.size() > 0) {
                    return httpFlvHd.get(0);
                }
            }
            if (protocolCode == 3) {
                if (httpFlvHd != null && httpFlvHd.size() > 1) {
                    return httpFlvHd.get(1);
                }
            }

            if (protocolCode == 4) {
                if (httpsFlvHd != null && httpsFlvHd.size() > 0) {
                    return httpsFlvHd.get(0);
                }
            }
            if (protocolCode == 5) {
                if (httpsFlvHd != null && httpsFlvHd.size() > 1) {
                    return httpsFlvHd.get(1);
                }
            }
            if (protocolCode == 6) {
                if (rtmpHd != null && rtmpHd.size() > 0) {
                    return rtmpHd.get(0);
                }
            }
            if (protocolCode == 7) {
                if (rtmpHd != null && rtmpHd.size() > 1) {
                    return rtmpHd.get(1);
                }
            }

        } else if (videoQuality == 4) {
            KGLog.d(TAG, "getLiveUrlByProtocolCode mVideoQuality == FHD ");
            if (protocolCode == 0) {
                if (hlsFhd != null && hlsFhd.size() > 0) {
                    return hlsFhd.get(0);
                }
            }
            if (protocolCode == 1) {
                if (hlsFhd != null && hlsFhd.size() > 1) {
                    return hlsFhd.get(1);
                }
            }
            if (protocolCode == 8) {
                if (httpsHlsFhd != null && httpsHlsFhd.size() > 0) {
                    return httpsHlsFhd.get(0);
                }
            }
            if (protocolCode == 9) {
                if (httpsHlsFhd != null && httpsHlsFhd.size() > 1) {
                    return httpsHlsFhd.get(1);
                }
            }
            if (protocolCode == 2) {
                if (httpFlvFhd != null && httpFlvFhd.size() > 0) {
                    return httpFlvFhd.get(0);
                }
            }
            if (protocolCode == 3) {
                if (httpFlvFhd != null && httpFlvFhd.size() > 1) {
                    return httpFlvFhd.get(1);
                }
            }

            if (protocolCode == 4) {
                if (httpsFlvFhd != null && httpsFlvFhd.size() > 0) {
                    return httpsFlvFhd.get(0);
                }
            }
            if (protocolCode == 5) {
                if (httpsFlvFhd != null && httpsFlvFhd.size() > 1) {
                    return httpsFlvFhd.get(1);
                }
            }
            if (protocolCode == 6) {
                if (rtmpFhd != null && rtmpFhd.size() > 0) {
                    return rtmpFhd.get(0);
                }
            }
            if (protocolCode == 7) {
                if (rtmpFhd != null && rtmpFhd.size() > 1) {
                    return rtmpFhd.get(1);
                }
            }
        }
        return null;
    }


    private void seekTo(int pos) {
        // The boolean only appears in the debug log of seekToPosition.
        seekToPosition(pos, false);
    }

    private void seekToPosition(int positionMs, boolean fromForceComplete) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "seekTo  positionMs: " + positionMs + ", isFromForceComplete: " + fromForceComplete);
        }

        // While playing, a negative position seeks to 0 and pauses, and any other position seeks.
        // When not playing and sourceReady is false (loading or prepared), the loaded source is
        // seeked. Otherwise, after a completion or an error, currentSource plays again from the
        // position; seekTo(30000) after onCompletion calls play2 with currentSource.url and 30000.
        if (player.isPlaying()) {
            if (positionMs < 0) {
                player.seekTo(0);
                player.pause();
            } else {
                player.seekTo(positionMs);
            }
        } else if (!sourceReady) {
            KGLog.d(TAG, "seekTo  22222 ");
            player.seekTo(positionMs);
        } else {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "seekTo  3333...? no playing !");
            }
            if (currentSource != null) {
                player.play2(currentSource.url, positionMs, true);
            }
        }
    }

    /**
     * Starts at videoQuality. If liveProtocol has no url for that rate, it takes the highest rate
     * from 4 down that has one, which may be above the rate asked for. For example, videoQuality 3
     * and protocol 2 with httpFlvHd empty and httpFlvFhd filled give rate 4. The rate used is
     * written back to videoQuality. If no rate has a url, rateIndex ends at -1, videoQuality
     * keeps its value for the next room and null is returned. A negative videoQuality skips the
     * loop and also returns null. A value above 4 tries rate 1 first but keeps the original
     * number. The local rateIndex shadows the field of that name, which is not changed.
     */
    private VideoSource buildVideoSource() {
        int rateIndex = videoQuality;
        String videoUrl = "";
        for (int i = 0; i <= videoQuality; i++ ) {
            switch (rateIndex) {
                case 0:
                    videoUrl = getUrlByRate(0);
                    break;

                case 1:
                    videoUrl = getUrlByRate(1);
                    break;

                case 2:
                    videoUrl = getUrlByRate(2);
                    break;

                case 3:
                    videoUrl = getUrlByRate(3);
                    break;

                case 4:
                    videoUrl = getUrlByRate(4);
                    break;

                default:
                    videoUrl = getUrlByRate(1);
                    break;
            }
            // When the fallback below finds a rate, the next pass reads that same rate and breaks
            // here. With videoQuality 3 and only Fhd filled, pass 0 misses rate 3 and the fallback
            // sets rateIndex to 4; pass 1 hits case 4 and breaks. With videoQuality 0 there is no
            // second pass, but the fallback's url and rate are still used.
            if (!TextUtils.isEmpty(videoUrl)) {
                KGLog.d(TAG, "getVideoQualityUrl() 使用画质：" + rateIndex);
                break;
            } else {
                // fall back to the highest rate that has a url
                for (rateIndex = 4; rateIndex >= 0; rateIndex--) {
                    videoUrl = getUrlByRate(rateIndex);
                    if (!TextUtils.isEmpty(videoUrl)) {
                        break;
                    }
                }
            }
        }
        if (rateIndex >= 0) videoQuality = rateIndex;
        KGLog.d(TAG, "getVideoQualityUrl() 使用画质视频资源：" + videoUrl);
        if (TextUtils.isEmpty(videoUrl)) {
            return null;
        }
        // The VideoSource carries the rate after write-back and the url as stored in the list,
        // before any decrypt.
        return new VideoSource(roomId, videoQuality, videoUrl);
    }

    private void stopIfPlaying() {
        playLock.lock();
        try {
            // Only a playing player is stopped. The lock keeps this stop from overlapping play2 in
            // playVideoSource or stop().
            if (player.isPlaying()) {
                player.stop();
            }
        } finally {
            playLock.unlock();
        }
    }

    private void tryStartPlay() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "startPlay");
        }

        // Starts only when a surface exists and a source is prepared. playStatus becomes
        // STATE_PLAYING either way, so whichever of dispatchPrepared and the surface callbacks
        // runs last performs the actual start.
        if (surfaceReady && canStartPlayback()) {
            player.start();
            playerState = STATE_PLAYING;
        }

        playStatus = STATE_PLAYING;
    }

    private void saveLivePlayData() {
        // Gathers the play length, program length, current time as text, source address, quality
        // name and program type into one PlayData for MonitorManager.
        long playTime = getPlayTime();
        long duration = getProgramDuration();
        String lvt = DateUtil.getDateString(System.currentTimeMillis());
        String curSourceAddress = FormSourceList.getFromSourceAddress(formSource);
        String quality = MonitorManager.getMvQualityName(getCurVideoQuality());
        int tryPlayType = getProgramType();
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "saveLivePlayData LiveRoomId: " + roomId + " duration :" + duration
                    + " playTime:" + playTime + " lvt :" + lvt
                    + " playQuality:" + quality + " tryPlayType:" + tryPlayType);
        }
        try {
            // When formSource maps to "unknown", the request path is stored as the source address
            // instead. Any failure while adding the record is logged and dropped.
            MonitorManager.getInstance().addPlayData(new PlayData(roomId, duration, playTime,
                    "unknown".equals(curSourceAddress) ? "/v2/live/room/url" : curSourceAddress, fromSourceId, lvt, 1, 5, quality, tryPlayType));
        } catch (Exception e) {
            KGLog.e(TAG, "saveMvPlayData Exception:" + e);
        }
    }

    private void playVideoSource(VideoSource currentSource) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "playMv ");
        }
        // A missing source or url returns without a callback. From changeVideoQuality, a quality
        // with no url at any rate ends here silently.
        if (currentSource == null || currentSource.url == null) {
            return;
        }
        playLock.lock();
        try {
            // Only STATE_LOADING and STATE_PLAYING play. A pause, release or error while the
            // request was pending leaves playStatus in another state, and the url is not played.
            if (playStatus == STATE_LOADING || playStatus == STATE_PLAYING) {
                player.play2(currentSource.url, 0, false);
            }
        } finally {
            playLock.unlock();
        }
    }

    /**
     * Set by loadAndPlay and cleared by release. Every use checks it for null, because player
     * events and responses can arrive after release.
     */
    public Callback callback;

    private void dispatchPrepared() {
        // sourceReady is cleared so that seeks on the prepared source use player.seekTo rather
        // than a fresh play2. The callback receives the prepared event and the video size before
        // tryStartPlay, which starts only if a surface already exists.
        playerState = STATE_PREPARED;
        lastAction = ACTION_IDLE;
        sourceReady = false;
        if (callback != null) {
            callback.onPrepared();
            callback.onReceiveLiveSize(getVideoWidth(), getVideoHeight());
        }
        tryStartPlay();
    }

    /**
     * Registered in init; forwards the player's first rendered frame to the callback.
     */
    public PlayController.OnFirstFrameRenderListener firstFrameListener = new PlayController.OnFirstFrameRenderListener() {
        @Override
        public void onRendered(PlayController controller) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onRendered ");
            }
            if (callback != null) {
                callback.OnFirstFrameRendered();
            }
        }
    };

    private void dispatchCompletion() {
        // The record is stored first. sourceReady is then set so a later seek replays the source,
        // and lastAction becomes ACTION_COMPLETED so release does not store the record again.
        saveLivePlayData();
        sourceReady = true;
        playerState = STATE_COMPLETED;
        playStatus = STATE_COMPLETED;
        lastAction = ACTION_COMPLETED;
        if (callback != null) {
            callback.onPlayComplete();
        }
    }

    private void dispatchPause() {
        // A player pause counts as a player event, so release will store a record.
        lastAction = ACTION_PLAYER_EVENT;
        if (callback != null) {
            callback.onPlayPause();
        }
    }

    private void dispatchPlay() {
        // Each onPlay restarts the play timer that getPlayTime reads.
        lastAction = ACTION_PLAYER_EVENT;
        playStartTime = System.currentTimeMillis();
        if (callback != null) {
            callback.onPlayStart();
        }
    }

    /**
     * Message codes for handler: MSG_LIVE_SIZE passes the video size and MSG_FIRST_FRAME the
     * first-frame event to the callback on the main thread.
     */
    public final int MSG_LIVE_SIZE = 11;
    public final int MSG_FIRST_FRAME = 13;

    /**
     * Registered on every new player in init. Each event updates the state fields here and is then
     * forwarded to callback, which may be null after release.
     */
    public final PlaybackEventAdapter playerListener = new PlaybackEventAdapter() {
        @Override
        public void onCompletion() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onCompletion()");
            }
            dispatchCompletion();
        }

        @Override
        public void onPlay() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onPlay()");
            }
            dispatchPlay();
        }

        @Override
        public void onPause() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onPause()");
            }
            dispatchPause();
        }

        @Override
        public void onPrepared() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onPrepared()");
            }
            dispatchPrepared();
        }

        @Override
        public void onSeekComplete() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onSeekComplete()");
            }
        }

        @Override
        public void onPauseWhenBuffering() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onPauseWhenBuffering()");
            }
            if (callback != null) {
                callback.onBufferingStart();
            }
        }

        @Override
        public void onError(int what, int extra) {
            if (KGLog.DEBUG) {
                KGLog.e(TAG, "onError() what：" + what + "， extra:" + extra);
            }
            // An error marks the source as ended, so a later seek replays currentSource. It also
            // sets both states to INVALID, so nothing starts until a new load.
            sourceReady = true;
            playerState = INVALID;
            playStatus = INVALID;
            if (callback != null) {
                callback.onPlayError(what, "extra:" + extra);
            }
        }

        @Override
        public void onInfo(int what, int extra, String raw) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onInfo(), what: " + what + ", extra: " + extra + ", data: " + raw);
            }
        }

        // Buffering start and end are forwarded only while player.canStart(). onPauseWhenBuffering
        // reports buffering start without that check.
        @Override
        public void onBufferingStart() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onBufferingStart() ");
            }
            if (player.canStart() && callback != null)
                callback.onBufferingStart();
        }

        @Override
        public void onBufferingEnd() {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onBufferingEnd(), " + player.canStart());
            }
            if (player.canStart() && callback != null)
                callback.onBufferingEnd();
        }

        @Override
        public void onBufferingUpdate(int percent) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onBufferingUpdate()  percent:" + percent);
            }
            // Buffering percentages are forwarded with no state check.
            if (callback != null)
                callback.onBufferingUpdate(percent);
        }

        @Override
        public void onInfo(int what, int extra) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onInfo(), what: " + what + ", extra: " + extra);
            }

            // In decode mode 1, info code 3 is forwarded as a first-frame event. Other codes and
            // modes are only logged.
            if (what == 3 && player.getActualDecodeMode() == 1) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "onInfo() send first Render callback");
                }
                if (callback != null) {
                    callback.OnFirstFrameRendered();
                }
            }

        }
    };

    /**
     * Bound to the main looper, so its messages reach the callback on the main thread. release
     * removes all of its pending messages.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LIVE_SIZE) {
                if (callback != null) {
                    callback.onReceiveLiveSize(getVideoWidth(), getVideoHeight());
                }
            } else if (msg.what == MSG_FIRST_FRAME) {
                if (callback != null) {
                    callback.OnFirstFrameRendered();
                }

            }
        }
    };

    /**
     * Serves decode mode 3: the player receives the GL context on creation and on each change, the
     * whole surface as its display rect, and one draw call per onDrawFrame. GLSurfaceView calls
     * these methods on its own render thread, so they read the shared fields from that thread.
     */
    public class GlRenderer implements GLSurfaceView.Renderer {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            KGLog.d(TAG, "GLSurfaceView onSurfaceCreated, GL10 = " + gl);
            surfaceReady = true;
            if (player == null) {
                return;
            }
            if (player.getActualDecodeMode() == 3) {
                player.setGlContext(gl);
            }
            // Creation restarts play only while the caller still wants STATE_PLAYING, so a pause
            // is kept across surface recreation on this path.
            if (!player.isPlaying() && playStatus == STATE_PLAYING) {
                tryStartPlay();
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            KGLog.d(TAG, "GLSurfaceView onSurfaceChanged, GL10 = " + gl + ", width X height= " + width + " X " + height);
            if (player == null) {
                return;
            }
            if (player.getActualDecodeMode() == 3) {
                player.setGlContext(gl);
                // The display rect always covers the whole surface, for example 0, 0, 1920, 1080
                // after a 1920 by 1080 change.
                player.setDisplayRect(0, 0, width, height);
            }
        }

        @Override
        public void onDrawFrame(GL10 gl) {

            if (player == null) {
                return;
            }
            // The player draws frames here only in mode 3. In other modes it draws through the
            // surface holder, and this method does nothing.
            if (player.getActualDecodeMode() == 3) {
                player.renderFrame();
            }
        }
    }

    /**
     * Serves the modes other than 3: the surface holder goes to the player when the surface is
     * created and is taken away when it is destroyed.
     */
    public class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            KGLog.d(TAG, "SurfaceHolder surfaceCreated, holder = " + holder);
            surfaceReady = true;
            if (player == null) {
                return;
            }

            if (player.getActualDecodeMode() != 3) {
                player.setSurfaceHolder(holder);
            }
            // Unlike the GL path, this calls tryStartPlay without checking playStatus, so a
            // prepared source that was paused starts again when the surface is recreated.
            if (!player.isPlaying()) {
                tryStartPlay();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            KGLog.d(TAG, "SurfaceHolder surfaceChanged, holder = " + holder + ", format = "
                    + format + ", width X height= " + width + " X " + height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            KGLog.d(TAG, "SurfaceHolder surfaceDestroyed, surfaceHolder = " + holder);
            // Clearing surfaceReady keeps tryStartPlay from starting while no surface exists.
            surfaceReady = false;
            if (player == null) {
                return;
            }

            if (player.getActualDecodeMode() != 3) {
                player.setSurfaceHolder(null);
            }
        }
    }

    /**
     * One playable choice: the room id, the rate after fallback, and the url as found in the
     * lists.
     */
    public class VideoSource {
        public int quality;
        public String roomId;
        public  String url;
        public VideoSource(String roomId, int quality, String url) {
            this.roomId = roomId;
            this.quality = quality;
            this.url = url;
        }
    }

    /**
     * Urls by protocol, one group per rate from Ld (0) to Fhd (4). applyStreamInfos replaces these
     * references with the lists from the response, and the url lookups read index 0 or 1 of them.
     */
    public List<String> hlsLd = new ArrayList<>();
    public List<String> httpsHlsLd = new ArrayList<>();
    public List<String> httpFlvLd = new ArrayList<>();
    public List<String> httpsFlvLd = new ArrayList<>();
    public List<String> rtmpLd = new ArrayList<>();

    public List<String> hlsSd = new ArrayList<>();
    public List<String> httpsHlsSd = new ArrayList<>();
    public List<String> httpFlvSd = new ArrayList<>();
    public List<String> httpsFlvSd = new ArrayList<>();
    public List<String> rtmpSd = new ArrayList<>();

    public List<String> hlsQhd = new ArrayList<>();
    public List<String> httpsHlsQhd = new ArrayList<>();
    public List<String> httpFlvQhd = new ArrayList<>();
    public List<String> httpsFlvQhd = new ArrayList<>();
    public List<String> rtmpQhd = new ArrayList<>();

    public List<String> hlsHd = new ArrayList<>();
    public List<String> httpsHlsHd = new ArrayList<>();
    public List<String> httpFlvHd = new ArrayList<>();
    public List<String> httpsFlvHd = new ArrayList<>();
    public List<String> rtmpHd = new ArrayList<>();

    public List<String> hlsFhd = new ArrayList<>();
    public List<String> httpsHlsFhd = new ArrayList<>();
    public List<String> httpFlvFhd = new ArrayList<>();
    public List<String> httpsFlvFhd = new ArrayList<>();
    public List<String> rtmpFhd = new ArrayList<>();

    /**
     * Set on the first call to updateDefaultQuality and cleared by neither init nor release, so
     * default selection happens once per instance.
     */
    public boolean defaultQualityChecked = false;
}
