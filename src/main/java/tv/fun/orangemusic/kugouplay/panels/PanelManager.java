/*
 * Connects one player to a set of overlay panels keyed by PanelType, and acts both as the listener
 * for player events and as the controller the panels call back into. createPanels picks panels
 * from the player type and window mode; the menu panel is built lazily on the first Enter or Menu
 * key. attachPanel records each panel in the shared map and adds its root view to the player's
 * view container. Player events are fanned out to every panel in the map, lifecycle events through
 * the Handler, while commands from panels are forwarded to the player. handleKeyEvent turns
 * remote-control keys into track switches, menu and seek bar display, play/pause toggles and panel
 * dismissal.
 */
package tv.fun.orangemusic.kugouplay.panels;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.fun.orange.commonres.c.ToastManager;
import tv.fun.orangemusic.kugouplay.databinding.PanelMenuBinding;
import tv.fun.orangemusic.kugouplay.entity.BasePlayData;
import tv.fun.orangemusic.kugouplay.player.PlayerContract;

public class PanelManager implements PanelListener, PlayerController {
    /**
     * Return values of getVisibleState, which returns 3 when both the target and another panel are
     * visible and 0 when none counted is visible.
     */
    public static final int VISIBLE_TARGET_ONLY = 1;
    public static final int VISIBLE_OTHERS_ONLY = 2;

    protected Context context;
    protected Handler handler;
    protected String tag = "PanelManager";
    protected PlayerContract player;
    /**
     * Holds at most one panel per PanelType, so attaching a second panel of a type replaces the
     * first in the map. A ConcurrentHashMap lets the loops below iterate while another thread adds
     * a panel without a ConcurrentModificationException.
     */
    protected ConcurrentHashMap<PanelType, BasePanel> panels;
    //显示记录，连续只显示3次。
    protected static int tipShowCount;
    /**
     * Cleared by the first onPrepared, so the seek bar and tip are shown automatically only once
     * per manager, not on every new track.
     */
    protected boolean firstPrepare = true;
    protected BasePlayData playData;

    public PanelManager(Context context, PlayerContract player) {
        this.context = context;
        // A Handler built without a Looper argument uses the calling thread's looper, so the
        // manager must be constructed on a thread that has one, and all posted panel updates run
        // there.
        this.handler = new Handler();
        // The player must be bound before createPanels, because createPanels reads its type and
        // window mode, and attachPanel drops panels while the player is null.
        setPlayer(player);
        // With a null player, no panel is created here; a later setPlayer succeeds, but its panels
        // must then be attached separately.
        panels = new ConcurrentHashMap<>();
        createPanels();
    }

    public void setPlayer(PlayerContract player) {
        // Binding happens once; because the constructor already calls this, any later call with a
        // bound player throws.
        if (this.player != null) {
            throw new IllegalStateException("[PanelManager] has bind player!");
        }
        this.player = player;
    }

    //关闭可见的面板，如果有面板可见，则返回true
    public boolean dismissVisiblePanels() {
        // Keeps looping after the first hit, so every visible panel is hidden, not only the first
        // one found.
        boolean closedMenu = false;
        for (Map.Entry<PanelType, BasePanel> entry : panels.entrySet()) {
            BasePanel panel = entry.getValue();
            if (panel.isVisible()) {
                closedMenu = true;
                panel.hide();
            }
        }
        return closedMenu;
    }

    public boolean isLivePlayer() {
        return player != null && player.getPlayerType() == 3;
    }

    public boolean isMvPlayer() {
        return player != null && player.getPlayerType() == PlayerContract.PLAYER_TYPE_MV;
    }

    protected void createPanels() {
        // Example outcomes: MV in full window gets only the loading panel; MV in a window gets
        // seek bar, MV list and loading; a music player gets seek bar, song list and tip; any
        // other type gets none here.
        if (isMvPlayer()) {
            //创建mv面板
            if (!isFullWindowMode()) {
                //如果不是全屏才显示进度条和列表
                new SeekBarPanel(context).attach(this);
                new MvListPanel(context).attach(this);
            }
            new MvLoadingPanel(context).attach(this);
        } else if (isSongPlayer()) {
            //歌单播放器面板
            new SeekBarPanel(context).attach(this);
            new SongListPanel(context).attach(this);
            new SongTipPanel(context).attach(this);
        }
    }

    public boolean isSongPlayer() {
        return player != null && player.getPlayerType() == PlayerContract.PLAYER_TYPE_MUSIC;
    }

    protected boolean isPlayerInvalid() {
        return player == null;
    }

    /**
     * This and the other unguarded delegates below dereference player directly and need a bound
     * player; pause and playByIndex are the only ones that check for null.
     */
    @Override
    public int getCurPlayIndex() {
        return player.getCurPlayIndex();
    }

    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    public BasePlayData getPlayData() {
        return playData;
    }

    @Override
    public long getPlayPosition() {
        return player.getPlayPosition();
    }

    @Override
    public int getPlayerState() {
        return player.getPlayerState();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void next() {
        player.next();
    }

    @Override
    public void onPause() {
        // Posting moves the panel updates onto the handler's thread whatever thread the player
        // reports from; onPlay, onPrepared, onLoadStart, onReset and onPlayEnd work the same way.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<PanelType, BasePanel> entry : panels.entrySet()) {
                    entry.getValue().onPause();
                }
            }
        });
    }

    @Override
    public void onPlay() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<PanelType, BasePanel> entry : panels.entrySet()) {
                    entry.getValue().onPlay();
                }
            }
        });
    }

    @Override
    public void onPrepared() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (firstPrepare) {
                    firstPrepare = false;
                    // Trace: a live player or an MV player in full window skips both the seek bar
                    // and the tip; an MV player in a window skips the seek bar but still counts a
                    // tip show, although getPanel returns null because no tip panel was created
                    // for it.
                    if (!isLivePlayer() && !(isMvPlayer() && isFullWindowMode())) {
                        if (!isMvPlayer()) {
                            BasePanel seekBarPanel = getPanel(PanelType.SEEK_BAR);
                            //满足条件显示进度条
                            if (!seekBarPanel.isVisible()) {
                                seekBarPanel.restoreDescendantFocus();
                                seekBarPanel.showDefault();
                                seekBarPanel.requestFocus();
                            }
                        }
                        // Counted at most three times, so from the fourth prepare onward the tip
                        // is never shown automatically.
                        if (tipShowCount < 3) {
                            tipShowCount++;
                            BasePanel tipPanel = getPanel(PanelType.TIP);
                            if (tipPanel != null) {
                                tipPanel.showDefault();
                            }
                        }
                    }
                }
                // Runs on every prepare, after the first-time display above, so panels see
                // onPrepared once the seek bar is already visible.
                for (Map.Entry<PanelType, BasePanel> entry : panels.entrySet()) {
                    entry.getValue().onPrepared();
                }
            }
        });
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void play() {
        player.play();
    }

    @Override
    public void playByIndex(int index) {
        if (player != null) {
            player.playByIndex(index);
        }
    }

    @Override
    public void previous() {
        player.previous();
    }

    /**
     * Only notifies the panels; the map keeps its entries and their views stay in the container.
     */
    public void release() {
        for (Map.Entry<PanelType, BasePanel> entry : panels.entrySet()) {
            entry.getValue().onRemoved();
        }
    }

    @Override
    public void seekTo(int position) {
        player.seekTo(position);
    }

    /**
     * Key down stops every panel's auto-hide timer and key up restarts it, so panels stay up while
     * a key is held and count down again after release.
     */
    protected void notifyKeyDown() {
        for (Map.Entry<PanelType, BasePanel> entry : panels.entrySet()) {
            entry.getValue().stopAutoHideTimer();
        }
    }

    @Override
    public void onLoadStart() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<PanelType, BasePanel> entry : panels.entrySet()) {
                    entry.getValue().onLoadStart();
                }
            }
        });
    }

    @Override
    public void onPlayModeChanged(int playMode) {
        for (Map.Entry<PanelType, BasePanel> entry : panels.entrySet()) {
            entry.getValue().onPlayModeChanged(playMode);
        }
    }

    protected void notifyKeyUp() {
        for (Map.Entry<PanelType, BasePanel> entry : panels.entrySet()) {
            entry.getValue().startAutoHideTimer();
        }
    }

    protected BasePanel createMenuPanel() {
        BasePanel<PanelMenuBinding> menuPanel = new MenuPanel(context);
        // MV players get -1 and other players 0 as the second attach argument.
        menuPanel.attach(this, isMvPlayer() ? -1 : 0);
        //顺便判断下进度条是否已经存在
        BasePanel seekBarPanel = getPanel(PanelType.SEEK_BAR);
        if (seekBarPanel == null) {
            seekBarPanel = new SeekBarPanel(context);
            seekBarPanel.attach(this);
        }
        menuPanel.addRelatePanel(seekBarPanel);

        //非MV播放器关联提示面板
        if (!isMvPlayer()) {
            // The tip panel is looked up or created only for non-MV players, so an MV menu has
            // just the seek bar as a related panel.
            BasePanel tipPanel = getPanel(PanelType.TIP);
            if (tipPanel == null) {
                tipPanel = new SongTipPanel(context);
                tipPanel.attach(this);
            }
            menuPanel.addRelatePanel(tipPanel);
        }
        return menuPanel;
    }

    @Override
    public void setEffectMode(int mode) {
        player.setEffectMode(mode);
    }

    @Override
    public void onReset() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<PanelType, BasePanel> entry : panels.entrySet()) {
                    entry.getValue().onReset();
                }
            }
        });
    }

    // The player's sound effect changed
    public void onDurationChanged(int duration) {
        // Each panel receives the value through setEffectState.
        for (Map.Entry<PanelType, BasePanel> entry : panels.entrySet()) {
            entry.getValue().setEffectState(duration);
        }
    }

    // The player's quality changed
    public void onVolumeChanged(int quality) {
        // Each panel receives the value through setQualityState.
        for (Map.Entry<PanelType, BasePanel> entry : panels.entrySet()) {
            entry.getValue().setQualityState(quality);
        }
    }

    @Override
    public void setPlayMode(int mode) {
        player.setPlayMode(mode);
    }

    @Override
    public <T> void updatePlayList(List<T> items) {
        player.updatePlayList(items);
    }

    protected boolean isFullWindowMode() {
        return player != null && player.getWindowMode() == PlayerContract.WINDOW_MODE_FULL;
    }

    @Override
    public void setQuality(int value) {
        player.setQuality(value);
    }

    public void attachPanel(BasePanel panel, int index) {
        // Without a player the panel is neither recorded nor added to any view, only logged.
        if (isPlayerInvalid()) {
            Log.e(tag, "attach, player invalid!");
            return;
        }
        // Replacing a panel of the same type does not remove the earlier panel's view from the
        // container.
        panels.put(panel.getType(), panel);
        player.getViewContainer().addView(panel.getRoot(), index);
    }

    public BasePanel getPanel(PanelType type) {
        return panels.get(type);
    }

    public boolean hasActivePanel() {
        for (Map.Entry<PanelType, BasePanel> entry : panels.entrySet()) {
            BasePanel temp = entry.getValue();
            // Panels whose skipsManagerState returns true never count as active, even while
            // visible.
            if (temp.isVisible() && !temp.skipsManagerState()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: seek bar and menu both visible gives 3; seek bar alone gives 1; menu alone gives 2;
     * nothing visible gives 0. Panels that skip manager state are ignored, as in hasActivePanel.
     */
    public int getVisibleState(PanelType target) {
        boolean findTarget = false;
        boolean findOther = false;
        for (Map.Entry<PanelType, BasePanel> entry : panels.entrySet()) {
            if (entry.getValue().isVisible() && !entry.getValue().skipsManagerState()) {
                if (entry.getKey() == target) {
                    findTarget = true;
                } else {
                    findOther = true;
                }
            }
        }

        if (findTarget) {
            if (findOther) {
                return 3;
            }
            return VISIBLE_TARGET_ONLY;
        }
        if (findOther) {
            return VISIBLE_OTHERS_ONLY;
        }
        return 0;
    }

    @Override
    public void setPlayData(BasePlayData data) {
        Log.d(tag, "onDataChange:" + data);
        this.playData = data;
        // The menu is hidden before the new data reaches the panels, including the menu itself.
        BasePanel menuPanel = getPanel(PanelType.MENU);
        if (menuPanel != null) {
            menuPanel.hide();
        }
        for (Map.Entry<PanelType, BasePanel> entry : panels.entrySet()) {
            entry.getValue().setPlayData(data);
        }
    }

    @Override
    public <D> void onPlayListUpdate(List<D> playListData, int updateType, int position) {
        Log.d(tag, "onPlayListDataUpdate:" + playListData + ", updateType:" + updateType + ", index:" + position);
        for (Map.Entry<PanelType, BasePanel> entry : panels.entrySet()) {
            entry.getValue().onPlayListUpdate(playListData, updateType, position);
        }
    }

    @Override
    public void onPlayEnd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry<PanelType, BasePanel> entry : panels.entrySet()) {
                    entry.getValue().onPlayEnd();
                }
            }
        });

    }

    @Override
    public void onPlayerStateChanged(int state) {
        for (Map.Entry<PanelType, BasePanel> entry : panels.entrySet()) {
            entry.getValue().onPlayerStateChanged(state);
        }
    }

    @Override
    public void onProgress(int position) {
        for (Map.Entry<PanelType, BasePanel> entry : panels.entrySet()) {
            entry.getValue().onProgress(position);
        }
    }

    @Override
    public void onPanelStateChanged(PanelType type, boolean visible) {
        for (Map.Entry<PanelType, BasePanel> entry : panels.entrySet()) {
            // The panel whose state changed is skipped, so it is not notified about itself.
            if (type != entry.getKey()) {
                entry.getValue().onPanelStateChanged(type, visible);
            }
        }
    }

    @Override
    public <T> void playList(List<T> items, int startPosition) {
        player.playList(items, startPosition);
    }

    /**
     * Returns true when the key is consumed. ACTION_DOWN events always end with false after the
     * timers are stopped, so only key-up events are ever consumed here.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        Log.d(tag, "dispatchKeyEvent code:" + keyCode + ", action:" + action + ", play state:" + getPlayerState());
        if (action == KeyEvent.ACTION_DOWN) {
            notifyKeyDown();
        } else if (action == KeyEvent.ACTION_UP) {
            notifyKeyUp();
        }
        //预处理抬起事件
        if (action == KeyEvent.ACTION_UP) {
            int state = getVisibleState(PanelType.SEEK_BAR);
            // Up and down switch tracks whenever nothing counted is visible or only the seek bar
            // is, and this happens before the player state check, so it works in any state.
            if (state == 0 || state == 1) {
                //处理上下键切歌
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    player.previous();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    player.next();
                    return true;
                }
            }
        }

        // All remaining handling needs the player to be playing or paused; in any other state the
        // key is left to others.
        if (getPlayerState() != PlayerContract.STATE_PLAYING && getPlayerState() != PlayerContract.STATE_PAUSED) {
            return false;
        }

        if (action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                BasePanel menuPanel = getPanel(PanelType.MENU);
                if (menuPanel == null) {
                    menuPanel = createMenuPanel();
                }
                // When the menu is already visible, Enter is left for the menu's own views to
                // handle.
                if (menuPanel.isVisible()) {
                    return false;
                }
                int state = getVisibleState(PanelType.SEEK_BAR);
                // Enter toggles play/pause and opens the menu only when no panel other than the
                // seek bar is visible.
                if (state != 0 && state != 1) {
                    return false;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.play();
                }
                menuPanel.showDefault();
                menuPanel.requestFocus();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                int state = getVisibleState(PanelType.SEEK_BAR);
                // While a dialog is showing, the Menu key is consumed without opening the menu.
                if (ToastManager.getInstance().isDialogShowing()) {
                    return true;
                }
                if (state == 0 || state == 1) {
                    BasePanel menuPanel = getPanel(PanelType.MENU);
                    if (menuPanel == null) {
                        menuPanel = createMenuPanel();
                    }
                    menuPanel.show(keyCode);
                    menuPanel.requestFocus();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                BasePanel panel = getPanel(PanelType.MENU);
                // The cast holds because createMenuPanel is what puts a MenuPanel into the map
                // under MENU.
                if (panel != null && panel.isVisible()) {
                    ((MenuPanel) panel).hideSubmenu();
                }
                // If any counted panel is visible, left and right are left for that panel to use,
                // such as moving focus or seeking.
                if (hasActivePanel()) {
                    return false;
                }
                // Otherwise left and right bring up the seek bar and give it focus; when there is
                // no seek bar, the key is not consumed.
                BasePanel seekBar = getPanel(PanelType.SEEK_BAR);
                if (seekBar == null) {
                    return false;
                }
                seekBar.restoreDescendantFocus();
                seekBar.showDefault();
                seekBar.requestFocus();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Back is consumed only when at least one panel was actually hidden, so with
                // nothing visible it passes on and can close the screen.
                if (dismissVisiblePanels()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onProgressChanged(int currentPosition, int totalDuration) {
        // This and the three callbacks below hand this manager and their arguments to
        // PanelNotifier instead of looping over the panels here.
        PanelNotifier.notifyProgressChanged(this, currentPosition, totalDuration);
    }

    @Override
    public void onMvSupportQualities(List<Integer> qualities) {
        PanelNotifier.notifyMvSupportQualities(this, qualities);
    }

    @Override
    public void onScreenChange(boolean isFullScreen) {
        PanelNotifier.notifyScreenChange(this, isFullScreen);
    }

    @Override
    public void onPlayerViewScreenChange(boolean isFullScreen, int width, int height) {
        PanelNotifier.notifyPlayerViewScreenChange(this, isFullScreen, width, height);
    }

}
