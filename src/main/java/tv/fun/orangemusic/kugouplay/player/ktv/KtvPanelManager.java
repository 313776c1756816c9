/*
 * Manages the KTV player's panels, start-of-singing countdown and remote-key handling on top of
 * PanelManager. Playback callbacks start or reset the inner KtvPlayHandler. It polls the player
 * view every 800 ms and turns the position into whole seconds. It passes that position to every
 * panel through onProgressChanged and starts a 15 s stuck check when the second stops advancing.
 * The same progress feed drives the countdown shown before the first lyric line. Keys go to the
 * float panel first, then to a visible VOD panel, then to press-twice confirmations for back, left
 * and right and to the menu, pause and accompaniment-list shortcuts.
 */
package tv.fun.orangemusic.kugouplay.player.ktv;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.common.utils.FunDateTimer;
import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.ktv.KtvPlayer2;
import tv.fun.orangemusic.kugouplay.panels.BasePanel;
import tv.fun.orangemusic.kugouplay.panels.PanelListener;
import tv.fun.orangemusic.kugouplay.panels.PanelManager;
import tv.fun.orangemusic.kugouplay.panels.PanelType;
import tv.fun.orangemusic.kugouplay.panels.ktv.KtvAccListPanel;
import tv.fun.orangemusic.kugouplay.panels.ktv.KtvBasePanel;
import tv.fun.orangemusic.kugouplay.panels.ktv.KtvFloatPanel;
import tv.fun.orangemusic.kugouplay.panels.ktv.KtvMenuPanel;
import tv.fun.orangemusic.kugouplay.panels.ktv.KtvVodSongPanel;
import tv.fun.orangemusic.kugouplay.player.PlayerContract;
import tv.fun.orangemusic.kugouplay.widget.KtvStartPromptView;
import tv.fun.orangemusic.kugouplay.widget.KtvToast;

public class KtvPanelManager extends PanelManager {
    /**
     * Message codes for KtvPlayHandler: the repeating position poll, and the delayed check that
     * fires when the position has not moved for STUCK_TIMEOUT_MS.
     */
    public static final int MSG_CHECK_TIME = 10001;
    public static final int MSG_CHECK_STUCK = 10002;
    /**
     * Positions are whole seconds, so normal playback sometimes shows the same second on two polls
     * in a row (0.0 s and 0.8 s both read 0). That arms the stuck timer, and the next change
     * cancels it, so it only fires after 15 s on one second.
     */
    public static final long CHECK_INTERVAL_MS = 800L;
    public static final long STUCK_TIMEOUT_MS = 15000L;

    /**
     * A first lyric line starting before 3 s gets no countdown prompt.
     */
    private final long minPromptPositionMs = 3 * 1000L;

    /**
     * Time of the last unconfirmed press of each key, or -1 when none. A second press within 3000
     * ms confirms the action.
     */
    private long lastLeftKeyTime = -1;
    private long lastRightKeyTime = -1;
    private long lastBackKeyTime = -1;
    /**
     * Track length in whole seconds. It is set in onPrepared, and the poll reads it again while it
     * is still zero or less.
     */
    private int duration;

    /**
     * Start of the first lyric line in milliseconds, read again by prepareStartPrompt for each
     * track. A value of 0 turns the countdown off.
     */
    private int lyricBeginTimeMs = 0;
    private KtvPlayHandler playHandler = new KtvPlayHandler();
    private KtvStartPromptView startPromptView;

    public KtvPanelManager(Context context, PlayerContract player, KtvStartPromptView startPromptView) {
        super(context, player);
        tag = "KtvPanelManager";
        this.startPromptView = startPromptView;
    }

    public PlayerContract getPlayer() {
        return player;
    }

    /**
     * Returns null unless the player is a KtvPlayer, so every caller checks for null first.
     */
    private KtvPlayer2 getPlayerView() {
        if (player instanceof KtvPlayer) {
            return ((KtvPlayer) player).getPlayerView();
        }
        return null;
    }

    /**
     * Both onPrepared and onPlay call this, and the isRunning guard keeps the second call from
     * restarting the poll.
     */
    private void startPlayHandler() {
        if (playHandler != null && !playHandler.isRunning()) {
            playHandler.start();
        }
    }

    /**
     * reset clears the running flag and removes queued checks, so polling stops until start is
     * called again.
     */
    private void stopPlayHandler() {
        if (playHandler != null && playHandler.isRunning()) {
            playHandler.reset();
        }
    }

    /**
     * Runs on load start and again when prepared. It reads the new track's first-lyric time, hides
     * the prompt and resets it to dots so an old countdown does not carry over.
     */
    private void prepareStartPrompt() {
        if (startPromptView != null) {
            lyricBeginTimeMs = 0;
            if (getPlayerView() != null && getPlayerView().getPlayer() != null) {
                lyricBeginTimeMs = getPlayerView().getPlayer().getLyricBeginTimeMs();
            }
            setStartPromptViewVisible(false);
            handler.post(() -> startPromptView.showDots());
        }
    }

    private void setStartPromptViewVisible(boolean visible) {
        if (startPromptView != null) {
            handler.post(() -> startPromptView.setVisibility(visible ? View.VISIBLE : View.GONE));
        }
    }

    /**
     * Posted so the panels hear of the finished accompaniment load on the handler's thread, like
     * the other panel callbacks.
     */
    public void refreshKtvPanels() {
        handler.post(() -> {
            for (BasePanel panel : panels.values()) {
                if (panel instanceof KtvBasePanel) {
                    ((KtvBasePanel) panel).onAccLoadFinish();
                }
            }
        });
    }

    /**
     * isPlaying is read before the toggle so the delayed step knows which way it went.
     */
    public void togglePlayPause() {
        if (player != null && getPlayerView() != null) {
            boolean isPlaying = getPlayerView().isPlaying();
            if (isPlaying) {
                player.pause();
            } else {
                player.play();
            }
            // After 100 ms, a visible menu is shown again with "noAutoHide". If the toggle paused
            // and no panel is active, the menu opens through showKtvMenu(false).
            handler.postDelayed(() -> {
                BasePanel panel = getPanel(PanelType.KTV_MENU);
                if (panel != null && panel.isVisible()) {
                    panel.show("noAutoHide");
                } else if (isPlaying && !hasActivePanel()) {
                    showKtvMenu(false);
                }
            }, 100);
        }
    }

    /**
     * Shared cleanup for release, onReset and onPlayEnd: stops polling and hides the countdown.
     */
    public void stopPlayback() {
        Log.d(tag, "stopPlayback");
        stopPlayHandler();
        setStartPromptViewVisible(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(tag, "onPause");
        stopPlayHandler();
    }

    @Override
    public void onPlay() {
        super.onPlay();
        Log.d(tag, "onPlay");
        startPlayHandler();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        prepareStartPrompt();
        KtvPlayer2 view = getPlayerView();
        if (view != null) {
            // duration is kept in whole seconds, matching the positions passed to
            // onProgressChanged.
            duration = (int) (view.getDuration() / 1000);
            Log.d(tag, "onPrepared duration=" + duration);
            // Starting here as well as in onPlay is harmless because startPlayHandler skips a
            // handler that is already running.
            startPlayHandler();
        }
    }

    @Override
    public void release() {
        super.release();
        Log.d(tag, "release");
        stopPlayback();
    }

    /**
     * True only in the playing or paused state. Gates the menu, enter, left and up/down shortcuts
     * in handleKeyEvent.
     */
    private boolean isPlayerStarted() {
        if (getPlayer() instanceof KtvPlayer) {
            int state = ((KtvPlayer) getPlayer()).getPlayerState();
            return state == PlayerContract.STATE_PLAYING || state == PlayerContract.STATE_PAUSED;
        }
        return false;
    }

    @Override
    protected void createPanels() {
        Log.d(tag, "initPanels");
        KtvFloatPanel floatPanel = new KtvFloatPanel(context);
        floatPanel.attach(this);

        KtvMenuPanel menuPanel = new KtvMenuPanel(context);
        menuPanel.attach(this);

        KtvAccListPanel accListPanel = new KtvAccListPanel(context);
        accListPanel.attach(this);

        KtvVodSongPanel vodSongPanel = new KtvVodSongPanel(context);
        vodSongPanel.attach(this);

        if (getPlayer() instanceof KtvPlayer) {
            PanelListener panel = getPanel(PanelType.KTV_FLOAT);
            if (panel != null) {
                // The float panel is told the current full-screen state right after creation.
                panel.onScreenChange(((KtvPlayer) getPlayer()).isFullScreen());
            }
        }
    }

    /**
     * No generic menu panel; the KTV menu is KtvMenuPanel, opened through showKtvMenu.
     */
    @Override
    protected BasePanel createMenuPanel() {
        return null;
    }

    public boolean showVodSongPanel() {
        return showPanel(PanelType.KTV_VOD_SONG);
    }

    public boolean showAccListPanel() {
        return showPanel(PanelType.KTV_ACC_LIST);
    }

    /**
     * position and duration arrive in seconds, and the countdown works in milliseconds, so it
     * moves in whole-second steps.
     */
    @Override
    public void onProgressChanged(int position, int duration) {
        handler.post(() -> {
            if (lyricBeginTimeMs > 0) { //第一句歌词时间
                updateStartPrompt(position * 1000, lyricBeginTimeMs);
            }
            for (BasePanel panel: panels.values()) {
                panel.onProgressChanged(position, duration);
            }
        });
    }

    /**
     * Example with a first lyric at 20000 ms. At 15 s, 19000 < 20000, so nothing changes. At 16 s,
     * 20000 >= 20000 shows the prompt. At 21 s, 21000 > 20000 hides it. A first lyric at 2500 ms
     * is below the 3000 ms floor and never prompts.
     */
    private void updateStartPrompt(int curPosMs, int lyricBeginTimeMs) {
        if (startPromptView == null || lyricBeginTimeMs < minPromptPositionMs) {
            return;
        }
        if (curPosMs > lyricBeginTimeMs) { //提前4秒显示开唱计时
            setStartPromptViewVisible(false);
        } else if (curPosMs + 4000 >= lyricBeginTimeMs) {
            if (startPromptView.getVisibility() != View.VISIBLE) {
                setStartPromptViewVisible(true);
            }
        }

        // The dot countdown is only updated while the view reports itself visible.
        if (startPromptView.getVisibility() == View.VISIBLE) {
            handler.post(() -> startPromptView.updateCountdownDots(curPosMs, lyricBeginTimeMs));
        }
    }

    /**
     * Like the other fan-out callbacks, the loop over panels is posted to the handler rather than
     * run on the caller's thread.
     */
    @Override
    public void onMvSupportQualities(List<Integer> qualities) {
        handler.post(() -> {
            for (BasePanel panel: panels.values()) {
                panel.onMvSupportQualities(qualities);
            }
        });
    }

    @Override
    public void onScreenChange(boolean isFullScreen) {
        handler.post(() -> {
            for (BasePanel panel: panels.values()) {
                panel.onScreenChange(isFullScreen);
            }
        });
    }

    /**
     * Same cleanup as onPlayEnd.
     */
    @Override
    public void onReset() {
        super.onReset();
        Log.d(tag, "onPlayEnd");
        stopPlayback();
    }

    @Override
    public void onLoadStart() {
        super.onLoadStart();
        prepareStartPrompt();
    }

    @Override
    public void onPlayerViewScreenChange(boolean isFullScreen, int width, int height) {
        handler.post(() -> {
            for (BasePanel panel: panels.values()) {
                panel.onPlayerViewScreenChange(isFullScreen, width, height);
            }
        });
    }

    @Override
    public void onPlayEnd() {
        super.onPlayEnd();
        Log.d(tag, "onPlayEnd");
        stopPlayback();
    }

    /**
     * Returns true when a panel or shortcut consumed the key. Without a KtvPlayer, every key is
     * left unhandled.
     */
    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int code = event.getKeyCode();
        boolean processed = false;
        Log.d(tag, "dispatchKeyEvent code:" + code + ", action:" + action + ", play state:" + getPlayerState());
        if (!(getPlayer() instanceof KtvPlayer)) {
            Log.d(tag, "dispatchKeyEvent player is not ktvPlayer");
            return processed;
        }
        KtvPlayer ktvPlayer = (KtvPlayer) getPlayer();
        // Down and up are reported before routing, even for keys a panel then consumes.
        if (action == KeyEvent.ACTION_DOWN) {
            notifyKeyDown();
        } else if (action == KeyEvent.ACTION_UP) {
            notifyKeyUp();
        }

        FrameLayout floatPanel = getPanel(PanelType.KTV_FLOAT);
        // The float panel sees keys only while no other panel is active.
        if (!hasActivePanel() && floatPanel != null && floatPanel.dispatchKeyEvent(event)) {
            Log.d(tag, "dispatchKeyEvent float panel");
            return true;
        }

        BasePanel menuPanel = getPanel(PanelType.KTV_VOD_SONG);
        if (menuPanel != null && menuPanel.isVisible() && menuPanel.dispatchKeyEvent(event)) {
            Log.d(tag, "dispatchKeyEvent vod panel");
            return true;
        }

        // The shortcuts below act on key up. A key down that no panel takes falls through and
        // returns false.
        if (action == KeyEvent.ACTION_UP) {
            if (code == KeyEvent.KEYCODE_BACK) {
                Log.d(tag, "dispatchKeyEvent back");
                // Back first closes visible panels, then resumes from pause, and only then counts
                // toward exit.
                if (dismissVisiblePanels()) {
                    return true;
                }
                if (ktvPlayer.isPlaying() && ktvPlayer.isPaused()) {
                    Log.d(tag, "dispatchKeyEvent play from pause");
                    ktvPlayer.play();
                    return true;
                }
                // The first back shows a tip and records the time. A second back within 3000 ms
                // exits the player. After more than 3 s the tip shows again.
                long time = FunDateTimer.getCurrentTimeMillis();
                if (time - lastBackKeyTime > 3000) {
                    lastBackKeyTime = time;
                    KtvToast.showText(ResourceCache.getStringById(R.string.ktv_back_key_tip));
                    return true;
                } else {
                    if (getPlayer() instanceof KtvPlayer) {
                        ((KtvPlayer) getPlayer()).notifyExitPlayer();
                        return true;
                    }
                }
            } else if (code == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Right works even before playback starts. It cancels a pending left press, and a
                // second press within 3 s skips to the next song.
                if (hasActivePanel()) {
                    return false;
                }
                lastLeftKeyTime = -1;
                long time = FunDateTimer.getCurrentTimeMillis();
                if (time - lastRightKeyTime > 3000) {
                    KtvToast.showText(ResourceCache.getStringById(R.string.ktv_right_key_tip));
                    lastRightKeyTime = time;
                    return true;
                } else {
                    // Reset to -1 so a third quick press starts over with the tip instead of
                    // skipping again.
                    lastRightKeyTime = -1;
                    ktvPlayer.next();
                    return true;
                }
            }

            if (isPlayerStarted()) {
                if (code == KeyEvent.KEYCODE_MENU) {
                    if (!hasActivePanel()) {
                        return showKtvMenu(true);
                    }
                } else if (code == KeyEvent.KEYCODE_ENTER || code == KeyEvent.KEYCODE_DPAD_CENTER) {
                    // With no panel open, enter pauses and opens the menu, or resumes when already
                    // paused.
                    if (!hasActivePanel()) {
                        if (!ktvPlayer.isPaused()) {
                            if (player != null) {
                                player.pause();
                            }
                            showKtvMenu(false);
                        } else {
                            player.play();
                        }
                        return true;
                    }
                } else if (code == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (hasActivePanel()) {
                        return false;
                    }
                    // Mirrors right: cancels a pending right press, and a confirmed second press
                    // restarts the current song.
                    lastRightKeyTime = -1;
                    long time = FunDateTimer.getCurrentTimeMillis();
                    if (time - lastLeftKeyTime > 3000) {
                        KtvToast.showText(ResourceCache.getStringById(R.string.ktv_left_key_tip));
                        lastLeftKeyTime = time;
                        return true;
                    } else {
                        lastLeftKeyTime = -1;
                        ktvPlayer.restart();
                        return true;
                    }
                } else if (code == KeyEvent.KEYCODE_DPAD_UP || code == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (hasActivePanel()) {
                        return false;
                    }
                    // Up or down opens the accompaniment list when nothing else is open.
                    return showAccListPanel();
                }
            }
        }
        return processed;
    }

    /**
     * Returns true only when the menu exists and was hidden, so a visible menu leaves the key
     * unconsumed.
     */
    private boolean showKtvMenu(boolean autoHide) {
        BasePanel menuPanel = getPanel(PanelType.KTV_MENU);
        if (menuPanel != null && !menuPanel.isVisible()) {
            menuPanel.show(autoHide ? "autoHide" : null);
            return true;
        }
        return false;
    }

    /**
     * Closes any visible panels and shows the requested one 30 ms later. Returns true as soon as
     * the show is scheduled, false if the panel is missing or already visible.
     */
    private boolean showPanel(PanelType panelType) {
        BasePanel panel = getPanel(panelType);
        if (panel != null && !panel.isVisible()) {
            if (hasActivePanel()) {
                dismissVisiblePanels();
            }
            handler.postDelayed(() -> {
                panel.show(null);
            }, 30);
            return true;
        }
        return false;
    }

    /**
     * Polls playback on its own message queue. running gates the poll, stuck records that a stuck
     * check is queued, and lastPosition holds the second seen on the previous poll.
     */
    protected class KtvPlayHandler extends Handler {
        private boolean running = false;
        private boolean stuck;
        private long lastPosition;

        public void start() {
            // Clears old messages and flags so a restart never leaves two poll chains or a stale
            // stuck check.
            reset();
            running = true;

            sendEmptyMessage(MSG_CHECK_TIME);
        }

        public void reset() {
            running = false;
            lastPosition = 0;
            stuck = false;

            removeMessages(MSG_CHECK_STUCK);
            removeMessages(MSG_CHECK_TIME);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any message is dropped while the player or its view is not a KTV one, and no new
            // poll is scheduled then.
            if (!(player instanceof KtvPlayer)) {
                Log.d(tag, "KtvPlayHandler it's not ktv player");
                return;
            }

            KtvPlayer ktvPlayer = (KtvPlayer) player;

            KtvPlayer2 playerView = getPlayerView();
            if (playerView == null) {
                Log.d(tag, "KtvPlayHandler ktv player view is null");
                return;
            }

            switch (msg.what) {
                case MSG_CHECK_TIME:
                    // A poll already queued when reset ran stops here without scheduling the next
                    // one.
                    if (!running) {
                        return;
                    }

                    // Covers a duration that was not yet known in onPrepared.
                    if (duration <= 0) {
                        duration = (int)(playerView.getDuration()/1000);
                    }
                    int position = (int) (playerView.getCurrentPosition()/1000);
                    // position unchanged since last check: start the stuck timeout once
                    if (position == lastPosition) {
                        if (!stuck) {
                            stuck = true;
                            removeMessages(MSG_CHECK_STUCK);
                            sendEmptyMessageDelayed(MSG_CHECK_STUCK, STUCK_TIMEOUT_MS);
                            Log.d(tag, "MSG_CHECK_TIME STUCK BEGIN");
                        }
                    } else if (stuck) {
                        stuck = false;
                        removeMessages(MSG_CHECK_STUCK);
                        Log.d(tag, "MSG_CHECK_TIME STUCK END");
                    }
                    lastPosition = position;

                    // Feeds the panels and the countdown through the same posted path used by
                    // external progress updates.
                    onProgressChanged(position, duration);

                    Log.d(tag, "MSG_CHECK_TIME position=" + position
                            + " lastPosition=" + lastPosition
                            + " duration=" + duration);
                    // Polling continues through a stall; only reset or start stops it.
                    sendEmptyMessageDelayed(MSG_CHECK_TIME, CHECK_INTERVAL_MS);
                    break;
                // Reached only if the position stayed on one second for 15 s. stuck stays true
                // afterwards, so no new check is queued until the position moves.
                case MSG_CHECK_STUCK:
                    // With a prepared MV above quality 0, asks KtvPlayHelper for a quality below
                    // the current one. If the player accepts it, a quality-switch toast is shown.
                    // Otherwise a playback-stall toast is shown.
                    if (ktvPlayer.isMvPrepared() && ktvPlayer.getCurMvQuality() > 0) {
                        int nextQuality = KtvPlayHelper.findBestQuality(
ktvPlayer.getCurMvQuality() - 1);
                        if (nextQuality >= 0 && playerView.getPlayer() != null) {
                            if (playerView.getPlayer().setMvQuality(nextQuality)) {
                                KtvToast.showText("当前网络不佳，已自动为您切换清晰度");
                                return;
                            }
                        }
                    }
                    KtvToast.showText("播放卡顿，可退出检查网络后重试");
                    break;
            }
        }

        public boolean isRunning() {
            return running;
        }
    }
}
