/*
 * An abstract FrameLayout base for players that holds the play state, window mode, current
 * accompaniment, panel manager and one optional state listener. Subclasses report playback events
 * through the protected notify methods, which forward to the listener only when one is set.
 * setState runs resetPlayback before storing a preparing state. loadAccompaniment looks up an
 * accompaniment by song id and posts updatePanels to the main thread. Key events go to the panel
 * manager first and reach the normal view dispatch only when it does not handle them.
 */
package tv.fun.orangemusic.kugouplay.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.ultimatetv.entity.Accompaniment;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.play.PlayListener;
import tv.fun.orangemusic.kugouplay.panels.PanelManager;

/**
 * The type parameter lets each subclass fix its own PlayListener subtype, which
 * setPlayStateListener then accepts.
 */
public abstract class BasePlayer<StateListener extends PlayListener> extends FrameLayout implements PlayerContract{

    private static final String TAG = "BasePlayer";

    /**
     * Null until setPlayStateListener is called; every notify method checks it, so events raised
     * before then are dropped.
     */
    protected StateListener playStateListener;
    protected int playerState = 0;
    /**
     * Replaced only by lookup data whose playable code is 0, so a null or unplayable result keeps
     * the previous accompaniment.
     */
    protected Accompaniment accompaniment;

    /**
     * When null, dispatchKeyEvent passes every key straight to FrameLayout.
     */
    protected PanelManager panelManager;

    protected int windowMode = WINDOW_MODE_LANDSCAPE;

    public BasePlayer(@NonNull Context context) {
        this(context, null);
    }

    public BasePlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Focusable in touch mode too, so the view can hold focus and receive key events through
        // dispatchKeyEvent.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Generic T lets a subclass pass its own item type; index and item reach the listener
     * unchanged.
     */
    protected <T> void notifyPaused(int index, T t) {
        if (playStateListener != null) {
            playStateListener.onPaused(index, t);
        }
    }
    protected void notifyLoadStart() {
        if (playStateListener != null) {
            playStateListener.onLoadStart();
        }
    }
    protected <T> void notifyPrepared(int index, T t) {
        if (playStateListener != null) {
            playStateListener.onPrepared(index, t);
        }
    }

    protected void notifyPlayError(int errCode, String errMsg) {
        if (playStateListener != null) {
            playStateListener.onPlayError(errCode, errMsg);
        }
    }

    protected <T> void notifyPlayStart(int index, T t) {
        if (playStateListener != null) {
            playStateListener.onPlayStart(index, t);
        }
    }
    protected void notifyPlayEnd() {
        if (playStateListener != null) {
            playStateListener.onPlayEnd();
        }
    }

    protected void notifyTrialPlayEnd() {
        if (playStateListener != null) {
            playStateListener.onTrialPlayEnd();
        }
    }

    @Override
    public int getPlayerState() {
        return this.playerState;
    }

    @Override
    public int getWindowMode() {
        return this.windowMode;
    }

    public void setPlayStateListener(StateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    @Override
    public void setState(int state) {
        // Moving to state 1 from state 2 or 3 resets playback first
        if (state == STATE_PREPARING) {
            if (playerState == STATE_PLAYING || playerState == STATE_PAUSED) {
                resetPlayback();
            }
        }
        // Stored after the reset, so an overriding resetPlayback still reads the old playerState.
        this.playerState = state;
    }

    public void loadAccompaniment(String songId) {
        Log.i(TAG, "getAccBySongId songId:" + songId);
        // A null or empty songId sends no request, so updatePanels is never called for it.
        if (!TextUtils.isEmpty(songId)) {
            KugouApiClient.fetchAccompanimentBySong(songId, new KugouApiClient.ResultCallback<Accompaniment>() {
                @Override
                public void onResult(Accompaniment data) {
                    if (data != null && data.getPlayableCode() == 0) {
                        Log.i(TAG, "getAccBySongId data:" + data.toString());
                        accompaniment = data;
                    }
                    // Posted whatever the lookup returned, so the panels refresh even when the
                    // accompaniment stays unchanged.
                    GlobalApplication.getInstance().postMainImmediate(new Runnable() {
                        @Override
                        public void run() {
                            updatePanels();
                        }
                    });
                }
            });
        }
    }

    /**
     * Empty hook for rebuilding the panels' play data, also called on the main thread after each
     * started accompaniment lookup.
     */
    public void updatePanels() {}

    /**
     * Empty hook that setState calls when leaving the playing or paused state for preparing.
     */
    public void resetPlayback() {}

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        if (this.panelManager != null) {
            result = this.panelManager.handleKeyEvent(event);
        }
        Log.d(TAG, "dispatchKeyEvent code:"+event.getKeyCode() + ", action:" + event.getAction() + ", mPanelManager result:" + result);
        // The panel manager has first claim; the normal view dispatch runs only for events it
        // returned false on.
        if (!result){
            result = super.dispatchKeyEvent(event);
            Log.d(TAG, "dispatchKeyEvent code:"+event.getKeyCode() + ", action:" + event.getAction() + ", result:" + result);
        }
        return result;
    }
}
