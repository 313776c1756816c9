/*
 * Drives an overlay on the KTV player that shows the current and next song names, the play
 * position and duration, a loading indicator and a countdown prompt for skipping the intro. Player
 * callbacks such as onLoadStart, onPrepared, onPlay, onProgressChanged, onPlayEnd and onReset
 * refresh these views. The inner SkipTipHandler holds the timed state for the name marquee and the
 * countdown, and changes views from its own message queue. Screen changes record fullScreen,
 * resize the root and apply one of two dimension sets, and fullScreen decides whether the
 * countdown appears. The panel registers with EventBus when built and unregisters when removed or
 * detached.
 */
package tv.fun.orangemusic.kugouplay.panels.ktv;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.ultimatetv.entity.Accompaniment;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.event.PlayStateEvent;
import tv.fun.orangemusic.kugouplay.databinding.PanelKtvFloatBinding;
import tv.fun.orangemusic.kugouplay.panels.PanelType;
import tv.fun.orangemusic.kugouplay.player.ktv.KtvPlayManager;

/**
 * KTV floating overlay showing the current and next song, the play time
 * and the intro skip tip.
 */
public class KtvFloatPanel extends KtvBasePanel<PanelKtvFloatBinding> {
    private final String tag = "KtvFloatPanel";
    /**
     * Built with Handler's no-argument constructor, so it uses the looper of the thread that
     * creates the panel. onEventAccChange also posts through it.
     */
    private SkipTipHandler skipTipHandler = new SkipTipHandler();

    public KtvFloatPanel(@NonNull Context context) {
        this(context, null);
    }

    public KtvFloatPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Made visible once here because show and hide do nothing in this panel.
        rootView.setVisibility(VISIBLE);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public PanelType getType() {
        return PanelType.KTV_FLOAT;
    }

    @Override
    public boolean isVisible() {
        // Always reports false, whatever the root's actual visibility.
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        updateRootGravity();
    }

    private void updateRootGravity() {
        // Gravity is set only for FrameLayout parameters; with any other parent the layout is left
        // as it is.
        if (getRoot() != null && getRoot().getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getRoot().getLayoutParams();
            // Left-aligned and vertically centred in a FrameLayout parent. This is reapplied after
            // every size change in onPlayerViewScreenChange.
            params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            getRoot().setLayoutParams(params);
        }
    }

    /**
     * Neither show nor hide calls super, so BasePanel's show and hide logic is skipped and bound
     * is never set to true for this panel.
     */
    @Override
    public void show(Object data) {
    }

    @Override
    public void hide() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onPlayEnd() {
        // Cancels a pending marquee start and any running countdown so that neither carries past
        // the end of the song.
        skipTipHandler.stopMarquee();
        skipTipHandler.hideSkipTip();
    }

    @Override
    public void onReset() {
        skipTipHandler.stopMarquee();
        skipTipHandler.hideSkipTip();
        setLoading(false);
    }

    @Override
    public void onRemoved() {
        super.onRemoved();
        skipTipHandler.stopMarquee();
        skipTipHandler.hideSkipTip();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onAccLoadFinish() {
        Log.d(tag, "onAccLoadFinish");
        setLoading(false);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the skip tip is shown, OK/Enter skips the intro and Back dismisses the tip.
        if (KeyEvent.ACTION_UP == event.getAction() && binding.ktvAccSkipTipLayout.getVisibility() == VISIBLE) {
            // Only key-up is handled, and only while the tip is visible; every key-up in that
            // state is consumed. Key-downs, and all keys while the tip is hidden, go on to other
            // handlers.
            if (KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode() || KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                // A skipPos of 0 means no lyric start was recorded, so OK only dismisses the tip.
                if (skipTipHandler.getSkipPos() > 0) {
                    long curPos = getKtvPlayer().getPlayPosition();
                    // land 4 seconds before the lyrics begin
                    if (curPos + 4000 < skipTipHandler.getSkipPos()) {
                        curPos = skipTipHandler.getSkipPos() - 4000;
                    }
                    getKtvPlayer().seekTo((int) curPos);
                }
                skipTipHandler.hideSkipTip();
            } else if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                skipTipHandler.hideSkipTip();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onLoadStart() {
        Log.d(tag, "onBuffering");
        // Passing 0 as the duration makes updateProgress leave both time fields blank until real
        // progress arrives. The marquee is scheduled 30 seconds out, and the loading indicator
        // stays until onPrepared, onPlay, onAccLoadFinish or onReset hides it.
        updateSongView();
        updateProgress(0, 0);

        skipTipHandler.startMarquee();
        setLoading(true);
    }

    @Override
    public void onScreenChange(boolean isFullScreen) {
        Log.d(tag, "onScreenChange isFullScreen=" + isFullScreen);
        fullScreen = isFullScreen;
        applyLayoutForScreen(isFullScreen);
    }

    @Override
    public void onProgressChanged(int progress, int total) {
        updateProgress(progress, total);
    }

    @Override
    public void onPrepared() {
        Log.d(tag, "onPrepared");
        updateSongView();
        setLoading(false);
        // reset must come before updateSkipTip; otherwise the shown flag left by the previous song
        // would block the tip for this one.
        skipTipHandler.reset();
        updateSkipTip();
    }

    @Override
    public void onPlay() {
        setLoading(false);
        updateSongView();
        // Runs on every play. The shown flag set in updateSkipTip keeps the tip from restarting
        // within one song.
        updateSkipTip();
    }

    /**
     * Receives accompaniment change notifications and refreshes the song names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAccChange(PlayStateEvent event) {
        // delay by 100ms to let the play state settle before updating the song view
        skipTipHandler.postDelayed(() -> updateSongView(), 100);
    }

    // Drives the song name marquee and the intro skip countdown.
    protected class SkipTipHandler extends Handler {

        private final int MSG_MARQUEE = 1001;
        /**
         * The song name starts scrolling 30 seconds after startMarquee.
         */
        private final long MARQUEE_DELAY_MS = 30 * 1000L;

        public void startMarquee() {
            // Clearing first leaves at most one pending marquee start and deselects the name, so
            // every call restarts the 30-second wait.
            stopMarquee();
            sendEmptyMessageDelayed(MSG_MARQUEE, MARQUEE_DELAY_MS);
        }

        public void stopMarquee() {
            removeMessages(MSG_MARQUEE);
            // Posted so that the view change runs on this handler's looper.
            post(() -> binding.ktvCurSongName.setSelected(false));
        }

        private final int MSG_HIDE_TIP = 1002;
        private final long TICK_MS = 1000L;
        private final int SKIP_TIP_SECONDS = 10;

        /**
         * True once updateSkipTip has offered the tip for the current song, whether or not it was
         * shown. Only reset clears it; hideSkipTip does not.
         */
        private boolean skipTipShowing;
        private long remainingSeconds;
        /**
         * Lyric start in milliseconds, 0 when unset. It is kept after hideSkipTip and is read by
         * the OK key handler.
         */
        private int skipPos;

        public int getSkipPos() {
            return skipPos;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_MARQUEE) {
                binding.ktvCurSongName.setSelected(true);
                // Each marquee callback calls startMarquee, which deselects the name and schedules
                // the next scroll 30 seconds later.
                binding.ktvCurSongName.setMarqueeListener(v -> startMarquee());
            } else if (msg.what == MSG_HIDE_TIP) {
                // Each tick shows the remaining count and reschedules itself one second later.
                // Starting from 10, it shows 10 s down to 1 s; the eleventh tick then finds 0 and
                // hides the layout, about ten seconds after showSkipTip.
                if (remainingSeconds > 0 && skipPos > 0) {
                    // Once playback reaches the lyric start, for example after a seek, the tip is
                    // hidden and no further tick is scheduled.
                    if (getKtvPlayer() != null && skipPos <= getKtvPlayer().getPlayPosition()) {
                        Log.d(tag, "hide skipTipLayout curPlayPos=" + getKtvPlayer().getPlayPosition()
                                + " skipPos=" + skipPos);
                        binding.ktvAccSkipTipLayout.setVisibility(GONE);
                        return;
                    }
                    binding.ktvAccSkipTipLayout.setVisibility(VISIBLE);
                    binding.ktvAccSkipTime.setText(String.format(Locale.getDefault(), "%d s", remainingSeconds));
                    remainingSeconds--;
                    sendEmptyMessageDelayed(MSG_HIDE_TIP, TICK_MS);
                } else {
                    Log.d(tag, "hide skipTipLayout curSkipTime=" + remainingSeconds + " skipPos=" + skipPos);
                    binding.ktvAccSkipTipLayout.setVisibility(GONE);
                }
            }
        }

        public void hideSkipTip() {
            // Zeroing the count makes any tick that still runs take the hide branch.
            remainingSeconds = 0;
            removeMessages(MSG_HIDE_TIP);
            post(() -> binding.ktvAccSkipTipLayout.setVisibility(GONE));
        }

        public void showSkipTip(int intro) {
            // Dropping queued ticks first keeps a restart from running two countdowns at once.
            removeMessages(MSG_HIDE_TIP);
            remainingSeconds = SKIP_TIP_SECONDS;
            skipPos = intro;
            sendEmptyMessage(MSG_HIDE_TIP);
        }

        public boolean isSkipTipShowing() {
            return skipTipShowing;
        }

        public void reset() {
            // Prepares for a new song: the tip may be offered again and the count is back to 10.
            skipTipShowing = false;
            skipPos = 0;
            remainingSeconds = SKIP_TIP_SECONDS;
        }

        public void markSkipTipShown() {
            skipTipShowing = true;
        }
    }

    /**
     * Offers the skip tip once per song when the lyrics begin at least 13 seconds in
     * and that point has not been reached yet; the countdown only shows in full screen.
     */
    private void updateSkipTip() {
        // Without a player, a player view or an inner player there is no lyric start to compare
        // against, so no tip is offered.
        if (getKtvPlayer() == null || getKtvPlayer().getPlayerView() == null || getKtvPlayer().getPlayerView().getPlayer() == null) {
            return;
        }
        int skipPos = getKtvPlayer().getPlayerView().getPlayer().getLyricBeginTimeMs();
        int curPos = (int) getKtvPlayer().getPlayPosition();
        Log.d(tag, "handleSkipTip skipPos=" + skipPos + " curPos=" + curPos + " isSkipTipShow=" + skipTipHandler.isSkipTipShowing());
        // With lyrics at 20000 ms and playback at 2000 ms the tip is offered; lyrics at 12000 ms
        // never offer it. The flag is set even outside full screen, so switching to full screen
        // later in the same song does not bring the tip back.
        if (skipPos >= 13000 && curPos < skipPos && !skipTipHandler.isSkipTipShowing()) {
            skipTipHandler.markSkipTipShown();
            if (fullScreen) {
                skipTipHandler.showSkipTip(skipPos);
            }
        }
    }

    private void updateProgress(int curPosition, int duration) {
        // Both fields are cleared first, so a rejected pair such as (0, 0), or a position past the
        // duration, leaves them blank.
        binding.ktvPlayPosition.setText("");
        binding.ktvPlayDuration.setText("");
        if (curPosition < 0 || duration <= 0 || curPosition > duration) {
            return;
        }
        String curPosStr = formatTime(curPosition);
        // The duration text goes through the ktv_play_duration format string.
        String durationStr = String.format(getResources().getString(R.string.ktv_play_duration), formatTime(duration));
        binding.ktvPlayPosition.setText(curPosStr);
        binding.ktvPlayDuration.setText(durationStr);
    }

    private String formatTime(int value) {
        // Treats value as whole seconds. For example, 3725 splits into 1 hour, 2 minutes and 5
        // seconds, giving 01:02:05, while 125 gives 02:05 with no hour field.
        if (value < 0) return "";
        int sec = value % 60;
        int temp = value / 60;
        int min = temp % 60;
        int hour = temp / 60;
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", min, sec);
    }

    private void setLoading(boolean visible) {
        if (visible) {
            binding.ktvAccLoading.show();
        } else {
            binding.ktvAccLoading.hide();
        }
    }

    private void updateSongView() {
        Log.d(tag, "updateSongView");
        // With no player the old names stay on screen; otherwise both names are blanked before the
        // current accompaniment is read.
        if (getKtvPlayer() != null) {
            binding.ktvCurSongName.setText("");
            binding.ktvNextSongName.setText("");
        } else {
            return;
        }
        binding.ktvCurPlayingTip.setVisibility(GONE);
        binding.ktvNextSongNamePrefix.setVisibility(GONE);
        binding.ktvNextSongNameSuffix.setVisibility(GONE);
        KtvPlayManager playManager = getKtvPlayer().getPlayManager();
        Accompaniment curAcc = playManager.getCurAcc();
        // When there is no current accompaniment, the tip, prefix and suffix stay hidden and both
        // names stay empty.
        if (curAcc == null) return;

        binding.ktvCurPlayingTip.setVisibility(VISIBLE);
        // An empty name or the literal text "null" shows as a single space; otherwise the name is
        // shown after a leading space.
        if (!TextUtils.isEmpty(curAcc.songName) && !TextUtils.equals(curAcc.songName, "null")) {
            binding.ktvCurSongName.setText(" " + curAcc.songName);
        } else {
            binding.ktvCurSongName.setText(" ");
        }

        binding.ktvNextSongNamePrefix.setVisibility(VISIBLE);
        binding.ktvNextSongNameSuffix.setVisibility(VISIBLE);

        if (playManager.hasNext()) {
            // The next entry is the one at the current index plus one. If hasNext is false or that
            // entry is null, the no-next string is shown instead.
            Accompaniment nextAcc = playManager.getAccAt(playManager.getCurPlayIdx() + 1);
            if (nextAcc != null) {
                Log.d(tag, "updateSongView nextAcc=" + nextAcc);
                if (!TextUtils.isEmpty(nextAcc.songName) && !TextUtils.equals(nextAcc.songName, "null")) {
                    binding.ktvNextSongName.setText(" " + nextAcc.songName);
                } else {
                    binding.ktvNextSongName.setText(" ");
                }
                return;
            }
        }
        binding.ktvNextSongName.setText(" " + getResources().getString(R.string.ktv_no_next_acc));
    }

    private void applyLayoutForScreen(boolean isFullScreen) {
        int tipText;
        int posDurTxt;
        int infoTop;
        int timeTop;
        int namePrefixWidth;
        // Full screen uses the larger of two dimension sets. Both song names share the tip text
        // size and are capped at namePrefixWidth.
        if (isFullScreen) {
            tipText = ResourceCache.getDimenPixelSize(R.dimen.dimen_36px);
            posDurTxt = ResourceCache.getDimenPixelSize(R.dimen.dimen_32px);
            infoTop = ResourceCache.getDimenPixelSize(R.dimen.dimen_48px);
            timeTop = ResourceCache.getDimenPixelSize(R.dimen.dimen_112px);
            namePrefixWidth = ResourceCache.getDimenPixelSize(R.dimen.dimen_300px);
        } else {
            tipText = ResourceCache.getDimenPixelSize(R.dimen.dimen_20px);
            posDurTxt = ResourceCache.getDimenPixelSize(R.dimen.dimen_18px);
            infoTop = ResourceCache.getDimenPixelSize(R.dimen.dimen_30px);
            timeTop = ResourceCache.getDimenPixelSize(R.dimen.dimen_62px);
            namePrefixWidth = ResourceCache.getDimenPixelSize(R.dimen.dimen_154px);
        }
        binding.ktvCurPlayingTip.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipText);
        binding.ktvCurSongName.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipText);
        binding.ktvCurSongName.setMaxWidth(namePrefixWidth);
        binding.ktvNextSongName.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipText);
        binding.ktvNextSongName.setMaxWidth(namePrefixWidth);
        binding.ktvPlayPosition.setTextSize(TypedValue.COMPLEX_UNIT_PX, posDurTxt);
        binding.ktvPlayDuration.setTextSize(TypedValue.COMPLEX_UNIT_PX, posDurTxt);
        binding.ktvNextSongNamePrefix.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipText);
        binding.ktvNextSongNameSuffix.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipText);

        // These casts require both layouts to sit in a RelativeLayout.
        RelativeLayout.LayoutParams infoParams = (RelativeLayout.LayoutParams) binding.ktvSongInfoLayout.getLayoutParams();
        if (infoParams != null) {
            infoParams.topMargin = infoTop;
            binding.ktvSongInfoLayout.setLayoutParams(infoParams);
        }
        RelativeLayout.LayoutParams timeParams = (RelativeLayout.LayoutParams) binding.ktvSongTimeLayout.getLayoutParams();
        if (timeParams != null) {
            timeParams.topMargin = timeTop;
            binding.ktvSongTimeLayout.setLayoutParams(timeParams);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPlayerViewScreenChange(boolean fullScreen, int width, int height) {
        Log.d(tag, "onPlayerViewScreenChange isFullScreen=" + fullScreen + " width=" + width + " height=" + height);
        // Sizes the root to the reported player view size, then reapplies gravity and the matching
        // dimension set. A running countdown is left as it is.
        this.fullScreen = fullScreen;
        if (getRoot() != null) {
            ViewGroup.LayoutParams params = getRoot().getLayoutParams();
            if (params != null) {
                params.width = width;
                params.height = height;
                getRoot().setLayoutParams(params);
            }
            updateRootGravity();
        }
        applyLayoutForScreen(fullScreen);
    }

    @Override
    public void setFocusable(boolean focusable) {
        // this panel is display-only and never takes focus
        super.setFocusable(false);
    }

    @Override
    public boolean skipsManagerState() {
        return true;
    }
}
