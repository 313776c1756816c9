/*
 * Extends the base player manager with a choice between soft and hard video decoding, and rebuilds
 * the underlying player when that choice changes. forceDecodeMode holds the caller's choice, with
 * 0 meaning automatic, and actualDecodeMode holds the mode the current player was built for. The
 * overridden setters remember the surface and listeners so that applyDecodeMode can attach them to
 * the new player after handing the old one to a pool thread for release. Choosing hard in the
 * constructor or in applyDecodeMode also mutes playback.
 */
package app.mv.player;

import android.view.SurfaceHolder;

import javax.microedition.khronos.opengles.GL10;

import app.media.convert.PlayerWrapper;

import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.ultimatetv.framework.thread.KGThreadPool;
import com.zaltatro.ultimatetv.util.KGLog;

import app.ktv.audio.PlayerListener;
import app.ktv.audio.PlayerManager;

public class MvPlayerManager extends PlayerManager {
    // Support soft and hard decoding, default is auto check and decide.
    public static final int DECODE_MODE_SOFT = 1;
    public static final int DECODE_MODE_HARD = 2;
    /**
     * Only an intermediate detection result; MvDecodeUtil turns it into soft before returning a
     * computed mode.
     */
    public static final int DECODE_MODE_AUTO = 3;

    public final String TAG = "MVPlayerManager" + hashCode();

    /**
     * Kept so that applyDecodeMode can hand it to a rebuilt player.
     */
    public SurfaceHolder surfaceHolder;
    public Object displayTarget;
    public GL10 glContext;
    public PlayerListener playStateListener2;
    public PlayController.OnFirstFrameRenderListener firstFrameRenderListener;
    // Actual decode mode; a forceDecodeMode of 0 means check and decide automatically.
    public int actualDecodeMode;
    public int forceDecodeMode;

    /**
     * The base class takes 1 for soft and 0 otherwise. With force 0 the detected mode decides, so
     * a detected hard mode passes 0.
     */
    public MvPlayerManager(int force) {
        // 强制使用软解
        super((force == 0 ? MvDecodeUtil.detectDecodeMode() == DECODE_MODE_SOFT : force == DECODE_MODE_SOFT) ? 1 : 0);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "MVPlayerManager(): " + this + ", forceDecodeMode: " + force);
        }
        forceDecodeMode = force;
        setLooping(true);
        // With force 0, detection runs again and returns the mode cached by the call made for the
        // super argument.
        actualDecodeMode = force == 0 ? MvDecodeUtil.detectDecodeMode() : force;
        if (actualDecodeMode == DECODE_MODE_HARD) {
            setMute(true);
        }
    }

    private void checkDecodeMode(String path) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "checkDecodeMode uri: " + path);
        }

        // An explicit mode skips the per-file probe.
        if (forceDecodeMode != 0) {
            return;
        }

        int checkedDecodeMode = MvDecodeUtil.getSupportDecodeMode(path, actualDecodeMode);
        applyDecodeMode(checkedDecodeMode);
    }

    private void applyDecodeMode(int destDecodeMode) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "destDecodeMode: " + destDecodeMode + ", mActualDecodeMode: " + actualDecodeMode);
        }
        if (destDecodeMode == actualDecodeMode) {
            return;
        }

        actualDecodeMode = destDecodeMode;
        // The old player's listener is detached first, so its events stop reaching the stored
        // listener.
        player.setPlayerListener(null);
        PlayerWrapper player = this.player;
        // The method reference binds to the old instance, so the release on the pool thread works
        // on it while initPlayer runs here.
        KGThreadPool.getInstance().execute(player::releaseAndWait);

        // 使用和底层一致的定义， 0为硬解， 1为软解
        if (destDecodeMode == DECODE_MODE_SOFT) {
            // Soft builds with 1 and hard with 0; any other value builds no new player.
            initPlayer(1);
        } else if (destDecodeMode == DECODE_MODE_HARD) {
            initPlayer(0);
            setMute(true);
        }

        // Reapplies stream type, surface and listeners so the rebuilt player renders and reports
        // as the old one did.
        useAudioStreamType(audioStreamType);
        setDisplay(surfaceHolder);
        setPlayStateListener(playStateListener2);
        setOnFirstFrameRenderListener(firstFrameRenderListener);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setSurface mSurfaceHolder: " + surfaceHolder);
        }
        super.setDisplay(holder);
    }

    @Override
    public void setPlayerExtra(Object o) {
        displayTarget = o;
        super.setPlayerExtra(o);
    }

    /**
     * set decode mode
     *
     * @param mode one of {@link #DECODE_MODE_SOFT} {@link #DECODE_MODE_HARD}, or 0 to decide automatically
     */
    public void setDecodeMode(int mode) {
        // Setting the current choice again does nothing. Switching to 0 reruns detection, which
        // reuses its cached result.
        if (forceDecodeMode == mode) {
            return;
        }
        forceDecodeMode = mode;

        if (mode == 0) {
            int decodeMode = MvDecodeUtil.detectDecodeMode();
            applyDecodeMode(decodeMode);
        } else {
            applyDecodeMode(mode);
        }
    }

    /**
     * get actual decode mode of current playing media
     *
     * @return one of{@link #DECODE_MODE_SOFT} {@link #DECODE_MODE_HARD}
     */
    public int getActualDecodeMode() {
        return actualDecodeMode;
    }

    /**
     * get force decode mode of current playing media
     *
     * @return one of{@link #DECODE_MODE_SOFT} {@link #DECODE_MODE_HARD}, or 0 when decided automatically
     */
    public int getDecodeMode() {
        return forceDecodeMode;
    }

    @Override
    public synchronized void release() {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "release");
        }
        super.release();
        // The inherited handler thread is stopped only after the base release.
        if (this.handlerThread != null && this.handlerThread.isAlive()) {
            this.handlerThread.quit();
        }

        displayTarget = null;
        surfaceHolder = null;
        playStateListener2 = null;
        firstFrameRenderListener = null;
    }


    @Override
    public String getThreadName() {
        return "MVPlayerManager:" + "playback";
    }

    @Override
    public void setOnFirstFrameRenderListener(PlayController.OnFirstFrameRenderListener l) {
        firstFrameRenderListener = l;
        super.setOnFirstFrameRenderListener(l);
    }

    @Override
    public void addPlayStateListener(PlayerListener l) {
        // Clears the remembered listener, so a listener added here is not reattached after a
        // decode mode switch; only one set through setPlayStateListener is.
        playStateListener2 = null;
        super.addPlayStateListener(l);
    }

    @Override
    public void setPlayStateListener(PlayerListener l) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "addPlayStateListener, listener: " + l);
        }
        playStateListener2 = l;
        super.setPlayStateListener(l);
    }

    public void play2(String path, int curPosMs, boolean autoPlay) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "playMV, uri: " + path);
        }
        // The mode is settled, possibly rebuilding the player, before the source is set, so the
        // file goes to the player that will decode it.
        stopPlayback(false);
        reset();
        this.getDefaultType();
        checkDecodeMode(path);
        setDataSource(path, curPosMs);
        setAutoPlay(autoPlay);
        prepare();
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        setDisplay(holder);
    }

    /** Creates the player again after a release, for the current decode mode. */
    public void initPlayer() {
        if (player == null) {
            // Does nothing while a player exists; otherwise builds with 1 for soft and 0 for any
            // other mode.
            initPlayer(actualDecodeMode == DECODE_MODE_SOFT ? 1 : 0);
        }
    }

    /** The GL context frames are drawn in (decode mode 3). */
    public void setGlContext(GL10 gl) {
        glContext = gl;
    }

    /** Draws the current frame; no decoder hands frames to GL here, so the frame is black. */
    public void renderFrame() {
        // The field is read once, so the null check and the calls use the same context.
        GL10 gl = glContext;
        if (gl != null) {
            gl.glClearColor(0f, 0f, 0f, 1f);
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        }
    }
}
