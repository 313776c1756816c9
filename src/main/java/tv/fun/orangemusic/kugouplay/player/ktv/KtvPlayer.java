/*
 * Plays queued accompaniment tracks in a KtvPlayer2 view with lyric and score views, a panel
 * manager and remote control callbacks. Playback starts through selectAcc, playByIndex or next:
 * each stops the current track, lets the KtvPlayManager record the new current accompaniment, and
 * hands a PlayData2 to the player view. The view reports back through playerListener, which moves
 * the inherited state (preparing, playing, paused, completed, error) and forwards events to the
 * panel manager and the base-class listeners. On completion the finished track is reported once,
 * and then the next queued track starts or the player asks to exit. XML attributes supply the
 * full-screen and windowed sizes for the lyrics and video, and the remote control implementation
 * is registered with UltimateTv in init() and resumeView() and removed in pauseView() and on
 * detach.
 */
package tv.fun.orangemusic.kugouplay.player.ktv;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.ultimatetv.UltimateKtvPlayer;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.wxa.IWxAppletControl;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orangemusic.kugoucommon.utils.KugouEntityConverter;
import tv.fun.orangemusic.kugoucommon.play.AccompanimentPlayListener;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.event.PlayQueueEvent;
import tv.fun.orangemusic.kugouplay.databinding.LayoutKtvPlayerBinding;
import tv.fun.orangemusic.kugouplay.ktv.KtvPlayer2;
import tv.fun.orangemusic.kugouplay.ktv.PlayData2;
import tv.fun.orangemusic.kugouplay.ktv.PlayerListener;
import tv.fun.orangemusic.kugouplay.player.BasePlayer;
import tv.fun.orangemusic.kugouplay.widget.KtvToast;

/**
 * Base-class notifications use AccompanimentPlayListener; the inherited panelManager field is
 * created lazily as a KtvPanelManager, so code here reaches it only through getPanelManager().
 */
public class KtvPlayer extends BasePlayer<AccompanimentPlayListener> {
    /**
     * Taken from the binding in init(), which the constructor calls; methods still null-check it
     * before use.
     */
    protected KtvPlayer2 playerView;
    /**
     * Created on first use by ensurePlayManager(); read it through getPlayManager() so it is never
     * seen as null.
     */
    protected KtvPlayManager playManager;
    /**
     * Stays -1, with videoHeight at 0, when the view is built without attributes; applyWindowSize
     * and applyWindowLayout only apply positive sizes, so setWindowScreen then leaves the size
     * unchanged.
     */
    protected int videoWidth = -1;
    protected int videoHeight;
    /**
     * Margins restored by setWindowScreen; both are 0 unless set in XML.
     */
    protected int videoMarginLeft;
    protected int videoMarginTop;
    /**
     * Each full/small pair is picked by applyLyricLayout according to the screen mode being
     * applied.
     */
    protected int fullPaddingLeft;
    protected int smallPaddingLeft;
    protected int fullPaddingTop;
    protected int smallPaddingTop;
    protected int fullPaddingRight;
    protected int smallPaddingRight;
    protected int fullPaddingBottom;
    protected int smallPaddingBottom;
    protected int fullRowMargin;
    protected int smallRowMargin;
    protected int fullTextSize;
    protected int smallLyricTextSize;
    /**
     * -1 marks "not set": init() only passes the color to the lyric view when it differs from -1.
     */
    protected int lyricTextColor = -1;
    /**
     * Size the inner player container takes in setPlayerViewWindowScreen.
     */
    protected int smallPlayerWidth;
    protected int smallPlayerHeight;
    /**
     * Start prompt spacing; applyLyricLayout uses the margin as a negative bottom margin.
     */
    protected int fullStartPromptMarginBottom;
    protected int smallStartPromptMarginBottom;
    protected int fullStartPromptCircleSize;
    protected int smallStartPromptCircleSize;
    protected int fullStartPromptCirclePadding;
    protected int smallStartPromptCirclePadding;
    /**
     * Sent as play_end: the full duration on completion, or the SDK's current position on reset or
     * exit.
     */
    private long playPositionMs;

    /**
     * 通用参数
     **/
    protected final String logTag = "KtvPlayer";
    /**
     * Inflated first in the constructor, because readAttributes() and init() both write into its
     * child views.
     */
    protected LayoutKtvPlayerBinding binding;
    /**
     * Set in onMvPrepared; cleared by stopPlayback(), release() and error codes 6 and 12.
     */
    protected boolean mvPrepared;
    /**
     * Switched only by setFullScreen and setWindowScreen; setPlayerViewFullScreen and
     * setPlayerViewWindowScreen do nothing unless it is already true.
     */
    protected boolean fullScreen = false;
    /**
     * Passed unchanged to the player view in init() and whenever applyWindowSize is told to change
     * the player view size.
     */
    protected int screenMode = 2;
    /**
     * Quality in effect for the current track; stopPlayback() sets it to 0, so a report sent after
     * a stop shows 0.
     */
    protected int mvQuality;
    /**
     * Set by pause(), cleared by play(), restart() and stopPlayback().
     */
    protected boolean paused;
    /**
     * Callbacks from the player view; registered in init() and unset in release(), after which the
     * view stops delivering events here.
     */
    private PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onStart() {
            Log.d(logTag, "onStart");
            // Read back from the play manager so selectedAcc matches the track that actually
            // started, not the last one requested.
            selectedAcc = getPlayManager().getCurAcc();
            // An empty content id is written when no accompaniment is current.
            CommonReportEntry.getInstance().setContent_id(selectedAcc != null ? selectedAcc.getAccId() : "");
            CommonReportEntry.getInstance().setContent_type("15");
            setState(STATE_PLAYING);
            notifyPlayStart(getPlayManager().getCurPlayIdx(), selectedAcc);
            getPanelManager().onPlay();
        }

        @Override
        public void onPause() {
            Log.d(logTag, "onPause");
            setState(STATE_PAUSED);
            notifyPaused(getPlayManager().getCurPlayIdx(), getPlayManager().getCurAcc());
            getPanelManager().onPause();
        }

        @Override
        public void onAccPrepared() {
            Log.d(logTag, "onAccPrepared");
            // Prepared moves straight to STATE_PLAYING; STATE_PREPARING is only set by playAcc.
            setState(STATE_PLAYING);
            notifyPrepared(getPlayManager().getCurPlayIdx(), getPlayManager().getCurAcc());
            if (playerView != null && playerView.getPlayer() != null) {
                // Reapplies the accompaniment track state saved by toggleAccTrack, so a choice
                // made on one track carries over to the next.
                playerView.getPlayer().setAccTrackState(KtvPlayHelper.getAccState());
            }
            getPanelManager().onPrepared();
            // Starts the play_time clock for this track and re-arms reportPlayEnd, which sends at
            // most once per track.
            playStartTime = SystemClock.uptimeMillis();
            reportSent = false;
        }

        @Override
        public void onMvBufferingBegin() {
            Log.d(logTag, "onMVBufferingBegin");
        }

        @Override
        public void onMvComplete() {
            Log.d(logTag, "onMVComplete");
        }

        @Override
        public void onMvSupportQualities(List<Integer> qualities) {
            Log.d(logTag, "onMvSupportQualities qualities=" + qualities);
            getPanelManager().onMvSupportQualities(qualities);
        }

        @Override
        public void onMvBufferingEnd() {
            Log.d(logTag, "onMVBufferingEnd");
        }

        @Override
        public void onMvPrepared() {
            Log.d(logTag, "onMVPrepared");
            // Keeps the view's initial quality unless KtvPlayHelper offers a non-negative,
            // different one that the player accepts. Example: initial 1, best 3 and
            // setMvQuality(3) returns true, so mvQuality is 3; if best is -1, or setMvQuality
            // fails, mvQuality stays 1.
            if (playerView != null && playerView.getPlayer() != null) {
                int mvQuality = playerView.getPlayer().getMvQuality();
                mvPrepared = true;
                int q = KtvPlayHelper.getBestMvQuality();
                if (q >= 0 && q != mvQuality && playerView.getPlayer().setMvQuality(q)) {
                    KtvPlayer.this.mvQuality = q;
                } else {
                    KtvPlayer.this.mvQuality = mvQuality;
                }
                Log.d(logTag, "onMvPrepared bestMvQuality=" + KtvPlayer.this.mvQuality + " initMvQuality=" + mvQuality);
            }
        }

        @Override
        public void onCompletion() {
            Log.d(logTag, "onCompletion");
            setState(STATE_COMPLETED);
            // Order matters here. The report is built from the finished track at its full duration
            // and the current mvQuality. It is sent before stopPlayback(), which stops the
            // player and sets mvQuality to 0. Only after that is the next track started, or the
            // player left.
            currentAcc = KugouEntityConverter.copyAccompaniment(selectedAcc);
            playPositionMs = currentAcc.getDuration();
            mediaTime = currentAcc.getDuration();
            reportPlayEnd();
            stopPlayback();
            notifyPlayEnd();
            getPanelManager().onPlayEnd();
            // Auto-advance happens only while the queue has a next entry; otherwise the host is
            // asked to close the player.
            if (getPlayManager().hasNext()) {
                next();
            } else {
                notifyExitPlayer();
            }
        }

        @Override
        public void onError(int errCode, String errMsg) {
            Log.d(logTag, "onError errCode=" + errCode + " errMsg=" + errMsg);
            // Codes 1, 2, 5 and 11 stop playback and show a toast; 3 stops playback only; 4 writes
            // report fields before stopping so they are in place for the error notification; 6 and
            // 12 only clear mvPrepared and leave playback running; 13 may retry; other codes are
            // only logged.
            switch (errCode) {
                case 1:
                    // 酷狗SDK未初始化
                    showError(errCode, errMsg);
                    KtvToast.showText("酷狗SDK未初始化，请退出重试");
                    break;
                case 2:
                    // 播放器未初始化
                    showError(errCode, errMsg);
                    KtvToast.showText("播放器未初始化，请退出重试");
                    break;
                case 3:
                    showError(errCode, errMsg);
                    break;
                case 4:
                    // The content id falls back to "0" here, unlike the empty string used in
                    // onStart.
                    CommonReportEntry.getInstance().setContent_id(selectedAcc == null ? "0" : selectedAcc.getAccId());
                    CommonReportEntry.getInstance().setPay_source("7");
                    showError(errCode, errMsg);
                    break;
                case 5:
                    // 加载失败
                    showError(errCode, errMsg);
                    KtvToast.showText("加载错误，请退出检查网络后重试");
                    break;
                case 6:
                case 12:
                    mvPrepared = false;
                    break;
                case 11:
                    // 播放失败
                    showError(errCode, errMsg);
                    KtvToast.showText("播放错误，请退出重试");
                    break;
                case 13:
                    // 请求录音权限失败
                    showError(errCode, errMsg);
                    // Retries only when playing with recording: showError has already stopped
                    // playback, so a successful initPlayer(false) is followed by replaying the
                    // current accompaniment, and the break skips onInitFailed.
                    if (KtvPlayHelper.isPlayWithRecord()) {
                        if (playerView != null && playerView.initPlayer(false)) {
                            KtvToast.showText("录音权限申请失败，请退出重试");
                            playFrom(getPlayManager().getCurAcc());
                            break;
                        }
                    }
                    // Reached when recording is off or re-initialization fails; the player then
                    // asks to exit.
                    onInitFailed();
                    break;
                default:
                    break;
            }
        }

        private void onInitFailed() {
            KtvToast.showText("播放器初始化失败");
            notifyExitPlayer();
        }

        // Order: mark the error, tell listeners, stop the view and reset flags, then close panels
        // and reset the panel manager.
        private void showError(int errCode, String errMsg) {
            setState(STATE_ERROR);
            notifyPlayError(errCode, errMsg);
            stopPlayback();
            getPanelManager().dismissVisiblePanels();
            getPanelManager().onReset();
        }

        @Override
        public void onAccProgress(int percent) {
            Log.d(logTag, "onAccProgress percent=" + percent);
            // Intermediate percentages are only logged; the panels refresh once the value reaches
            // 100 or more.
            if (percent >= 100) {
                getPanelManager().refreshKtvPanels();
            }
        }
    };
    /**
     * Last accompaniment requested or started; currentAcc is a copy made just before a report so
     * the report reads stable values.
     */
    private Accompaniment selectedAcc;
    private Accompaniment currentAcc;
    /**
     * True from playAcc until stopPlayback or release, including while paused; isPlaying() returns
     * this flag, not the view's state.
     */
    private boolean playing = false;
    /**
     * Uptime stamp set in onAccPrepared; reportPlayEnd subtracts it to get play_time.
     */
    private long playStartTime;
    /**
     * Track length in ms sent as media_time.
     */
    private long mediaTime;
    /**
     * Guards reportPlayEnd: set when a report goes out, cleared in onAccPrepared.
     */
    private boolean reportSent;

    public KtvPlayer(@NonNull Context context) {
        this(context, null);
    }

    public KtvPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = LayoutKtvPlayerBinding.inflate(LayoutInflater.from(context), this, true);
        // Must run before init(), which reads lyricTextColor, the lyric sizes and
        // videoWidth/videoHeight from these fields.
        readAttributes(context, attrs);
        init();
    }

    /**
     * Does nothing when attrs is null, leaving field defaults; with attributes, any missing
     * dimension falls back to its default dimen resource or to 0.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null && context != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.KtvPlayer);
            videoWidth = array.getDimensionPixelSize(R.styleable.KtvPlayer_android_layout_width, 0);
            // A width or height of 0 or less falls back to the 1920 by 1080 dimen resources, so
            // the windowed video always has a positive size once attributes are read.
            if (videoWidth <= 0) {
                videoWidth = ResourceCache.getDimenPixelSize(R.dimen.dimen_1920px);
            }
            videoHeight = array.getDimensionPixelSize(R.styleable.KtvPlayer_android_layout_height, 0);
            if (videoHeight <= 0) {
                videoHeight = ResourceCache.getDimenPixelSize(R.dimen.dimen_1080px);
            }
            videoMarginLeft = array.getDimensionPixelSize(R.styleable.KtvPlayer_android_layout_marginLeft, 0);
            videoMarginTop = array.getDimensionPixelSize(R.styleable.KtvPlayer_android_layout_marginTop, 0);
            fullPaddingLeft = array.getDimensionPixelSize(R.styleable.KtvPlayer_lyric_full_padding_left, 0);
            fullPaddingTop = array.getDimensionPixelSize(R.styleable.KtvPlayer_lyric_full_padding_top, 0);
            fullPaddingRight = array.getDimensionPixelSize(R.styleable.KtvPlayer_lyric_full_padding_right, 0);
            fullPaddingBottom = array.getDimensionPixelSize(R.styleable.KtvPlayer_lyric_full_padding_bottom, 0);
            // The row margin defaults to a raw 20 px; applyLyricLayout only applies a value above
            // 0.
            fullRowMargin = array.getDimensionPixelSize(R.styleable.KtvPlayer_lyric_full_row_margin, 20);
            smallPaddingLeft = array.getDimensionPixelSize(R.styleable.KtvPlayer_lyric_small_padding_left, 0);
            smallPaddingTop = array.getDimensionPixelSize(R.styleable.KtvPlayer_lyric_small_padding_top, 0);
            smallPaddingRight = array.getDimensionPixelSize(R.styleable.KtvPlayer_lyric_small_padding_right, 0);
            smallPaddingBottom = array.getDimensionPixelSize(R.styleable.KtvPlayer_lyric_small_padding_bottom, 0);
            smallRowMargin = array.getDimensionPixelSize(R.styleable.KtvPlayer_lyric_small_row_margin, 20);
            fullTextSize = array.getDimensionPixelSize(R.styleable.KtvPlayer_lyric_full_text_size,
                    ResourceCache.getDimenPixelSize(R.dimen.dimen_75px));
            smallLyricTextSize = array.getDimensionPixelSize(R.styleable.KtvPlayer_lyric_small_text_size,
                    ResourceCache.getDimenPixelSize(R.dimen.dimen_38px));
            lyricTextColor = array.getColor(R.styleable.KtvPlayer_lyric_text_color, -1);
            // The background drawable goes straight onto the view; a missing attribute passes
            // null.
            binding.ktvBottomFloatBg.setImageDrawable(array.getDrawable(R.styleable.KtvPlayer_ktv_bottom_float_bg));
            smallPlayerWidth = array.getDimensionPixelSize(R.styleable.KtvPlayer_ktv_playerView_small_width,
                    ResourceCache.getDimenPixelSize(R.dimen.dimen_1025px));
            smallPlayerHeight = array.getDimensionPixelSize(R.styleable.KtvPlayer_ktv_playerView_small_height,
                    ResourceCache.getDimenPixelSize(R.dimen.dimen_576px));
            fullStartPromptMarginBottom = array.getDimensionPixelSize(R.styleable.KtvPlayer_start_prompt_full_margin_bottom,
                    ResourceCache.getDimenPixelSize(R.dimen.dimen_60px));
            smallStartPromptMarginBottom = array.getDimensionPixelSize(R.styleable.KtvPlayer_start_prompt_small_margin_bottom,
                    ResourceCache.getDimenPixelSize(R.dimen.dimen_50px));
            fullStartPromptCircleSize = array.getDimensionPixelSize(R.styleable.KtvPlayer_start_prompt_full_circle_size,
                    ResourceCache.getDimenPixelSize(R.dimen.dimen_24px));
            smallStartPromptCircleSize = array.getDimensionPixelSize(R.styleable.KtvPlayer_start_prompt_small_circle_size,
                    ResourceCache.getDimenPixelSize(R.dimen.dimen_12px));
            fullStartPromptCirclePadding = array.getDimensionPixelSize(R.styleable.KtvPlayer_start_prompt_full_circle_padding,
                    ResourceCache.getDimenPixelSize(R.dimen.dimen_50px));
            smallStartPromptCirclePadding = array.getDimensionPixelSize(R.styleable.KtvPlayer_start_prompt_small_circle_padding,
                    ResourceCache.getDimenPixelSize(R.dimen.dimen_25px));
            // Recycled only after every value above has been read from the TypedArray.
            array.recycle();
            Log.d(logTag, "video_width:" + videoWidth + ", video_height:" + videoHeight
                    + ", video_margin_left:" + videoMarginLeft + ", video_margin_top:" + videoMarginTop);
        }
    }

    /**
     * Remote control callbacks; those touching playback or panels are posted to the panel
     * manager's handler so they run there, while volume and queue changes run on the calling
     * thread.
     */
    private IWxAppletControl wxAppletControl = new IWxAppletControl() {
        @Override
        public void onPlayOrPause() {
            Log.d(logTag, "wxApplet onPlayOrPause");
            getPanelManager().getHandler().post(() -> getPanelManager().togglePlayPause());
        }

        @Override
        public void onDownVolume() {
            Log.d(logTag, "wxApplet onDownVolume");
            if (playerView != null) {
                // Volume changes in steps of 10 from the current value; any range limit is left to
                // setAccVolume.
                playerView.setAccVolume(playerView.getAccVolume() - 10);
            }
        }

        @Override
        public void onUpVolume() {
            Log.d(logTag, "wxApplet onUpVolume");
            if (playerView != null) {
                playerView.setAccVolume(playerView.getAccVolume() + 10);
            }
        }

        @Override
        public void onPlayNextToSingAcc() {
            Log.d(logTag, "wxApplet onPlayNextToSingAcc");
            getPanelManager().getHandler().post(() -> next());
        }

        @Override
        public void onResetPlay() {
            Log.d(logTag, "wxApplet onResetPlay");
            getPanelManager().getHandler().post(() -> restart());
        }

        @Override
        public void onSwitchAccState() {
            Log.d(logTag, "wxApplet onSwitchAccState");
            getPanelManager().getHandler().post(() -> toggleAccTrack());
            // The event is posted right away, possibly before the posted toggle has run.
            postEvent(4);
        }

        @Override
        public void onClearToSingAccList() {
            Log.d(logTag, "wxApplet onClearToSingAccList");
            // Clearing the to-sing queue ends the session, so the host is asked to close the
            // player.
            KtvPlayHelper.clearToSingQueue();
            notifyExitPlayer();
        }

        @Override
        public void onClearSungAccList() {
            Log.d(logTag, "wxApplet onClearSungAccList");
            KtvPlayHelper.clearSungQueue();
            postEvent(1);
        }

        @Override
        public void onConnectFailed() {
            Log.d(logTag, "wxApplet onConnectFailed");
        }

        @Override
        public void onTopToSingAcc(int index) {
            Log.d(logTag, "wxApplet onTopToSingAcc i=" + index + " curIdx=" + getCurPlayIndex());
            // The track now playing is ignored; other indexes are moved by topCyteTor and
            // announced with event 3.
            if (index == getCurPlayIndex()) return;
            Accompaniment acc = getPlayManager().getAccAt(index);
            if (acc != null) {
                KtvPlayHelper.topCyteTor(acc, false);
            }
            // The event carries the index even when no accompaniment was found there.
            postEvent(3, index);
        }

        @Override
        public void onUpMicVolume() {
            Log.d(logTag, "wxApplet onUpMicVolume");
            if (playerView != null) {
                playerView.setVoiceVolume(playerView.getVoiceVolume() + 10);
            }
        }

        @Override
        public void onDownMicVolume() {
            Log.d(logTag, "wxApplet onDownMicVolume");
            if (playerView != null) {
                playerView.setVoiceVolume(playerView.getVoiceVolume() - 10);
            }
        }

        @Override
        public void onChangeEffect() {
            Log.d(logTag, "wxApplet onChangeEffect");
        }

        @Override
        public void onConnectSucess() {
            Log.d(logTag, "wxApplet onConnectSucess");
        }

        @Override
        public void onDeleteToSingAcc(int index) {
            Log.d(logTag, "wxApplet onDeleteToSingAcc idx=" + index + " curIdx=" + getCurPlayIndex());
            // Deleting the playing entry is ignored; otherwise the entry is removed and the
            // remaining queue size decides the next step.
            if (index == getCurPlayIndex()) return;
            Accompaniment acc = getPlayManager().getAccAt(index);
            if (acc != null) {
                KtvPlayHelper.removeToSing(acc.accId);
            }
            if (playerView != null && playerView.getPlayer() != null
                    && playerView.getPlayer().getCyteTorQueueTotal(getContext()) <= 0) {
                getPanelManager().getHandler().post(() -> notifyExitPlayer());
            } else {
                postEvent(2, index);
            }
        }

        @Override
        public void onAddToSingAcc(Accompaniment accompaniment) {
            Log.d(logTag, "wxApplet onAddToSingAcc");
            // Queued with the same false flag used by the other queue calls, then announced with
            // event 5.
            KtvPlayHelper.addToSing(accompaniment, false);
            postEvent(5, accompaniment);
        }
    };

    private void attachWxAppletControl() {
        // Removing before adding keeps back-to-back attaches from init() and resumeView() from
        // stacking this object.
        detachWxAppletControl();
        UltimateTv.getInstance().addWXAppletControlImpl(wxAppletControl);
    }

    private void detachWxAppletControl() {
        UltimateTv.getInstance().removeWXAppletControlImpl(wxAppletControl);
    }

    public boolean isMvPrepared() {
        return mvPrepared;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public int getCurMvQuality() {
        return mvQuality;
    }

    /**
     * Changes nothing unless the player accepts the quality; on success it stores it, shows a
     * toast with the quality name and notifies the panel manager.
     */
    @Override
    public void setQuality(int quality) {
        if (playerView != null && playerView.getPlayer() != null
                && playerView.getPlayer().setMvQuality(quality)) {
            mvQuality = quality;
            KtvToast.showText(ResourceCache.getStringById(R.string.change_mv_quality) + KtvPlayHelper.getQualityName(mvQuality));
            getPanelManager().onVolumeChanged(quality);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public int getCurPlayIndex() {
        return getPlayManager().getCurPlayIdx();
    }

    /**
     * Creates the panel manager on first use and casts the inherited field to KtvPanelManager.
     */
    public KtvPanelManager getPanelManager() {
        ensurePanelManager();
        return (KtvPanelManager) panelManager;
    }

    public KtvPlayManager getPlayManager() {
        ensurePlayManager();
        return playManager;
    }

    public KtvPlayer2 getPlayerView() {
        return playerView;
    }

    /**
     * Null is ignored. selectedAcc is updated even when the same accId is already current, but
     * that track is not restarted.
     */
    public void selectAcc(final Accompaniment acc) {
        Log.d(logTag, "play acc=" + acc);
        if (acc == null) {
            return;
        }
        selectedAcc = acc;
        if (getPlayManager().getCurAcc() != null && TextUtils.equals(
                acc.accId, getPlayManager().getCurAcc().accId)) {
            Log.d(logTag, "play it's playing a same acc");
            return;
        }
        playAccompaniment(acc);
    }

    /**
     * Does nothing when no play state listener is set.
     */
    public void notifyExitPlayer() {
        Log.d(logTag, "notifyExitPlayer");
        if (playStateListener != null) {
            playStateListener.onExitPlayer();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Makes sure the panel manager exists once the view is inflated from XML.
        ensurePanelManager();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops remote callbacks reaching a view that has left the window.
        detachWxAppletControl();
    }

    @Override
    public ViewGroup getViewContainer() {
        return binding.ktvPanelContainer;
    }

    /**
     * Sets up the lyric and score views, hooks them and playerListener into the player view,
     * applies the windowed size, then creates the play manager and registers the remote control.
     */
    @Override
    public void init() {
        KGLog.DEBUG = false;
        playerView = binding.ktvPlayer;
        binding.ktvLyricView.setTextBorder(true);
        binding.ktvLyricView.setShadowLayer(true);
        binding.ktvLyricView.setDefaultMsg("");
        if (lyricTextColor != -1) {
            binding.ktvLyricView.setFrontColor(lyricTextColor);
        }
        binding.ktvScoreView.showRect();
        binding.ktvScoreView.setShowMode(1);
        binding.ktvScoreView.setFrameInfo(20, 10);
        binding.ktvScoreView.setDrawScore(true);
        binding.ktvScoreView.setRoundHeight(70f);
        binding.ktvScoreView.setPitchHeightMultiple(0.5f);
        // fullScreen is still false here, so the small lyric layout is applied at start-up.
        applyLyricLayout(isFullScreen());
        playerView.setLyricView(binding.ktvLyricView);
        playerView.setPointView(binding.ktvScoreView);
        playerView.setPlayerListener(playerListener);
        playerView.setVideoSize(videoWidth, videoHeight);
        playerView.setScreenMode(screenMode);
        ensurePlayManager();
        attachWxAppletControl();
    }

    /**
     * Applies the full or small values to the lyric view and start prompt. The prompt's left
     * padding is the lyric padding plus a third of the text size; for example padding 0 and text
     * size 75 give 0 + 75 / 3 = 25. A row margin of 0 leaves the previous margin in place.
     */
    private void applyLyricLayout(boolean full) {
        binding.ktvLyricView.setTextSize(full ? fullTextSize : smallLyricTextSize);
        binding.ktvLyricView.setPaddingLeft(full ? fullPaddingLeft : smallPaddingLeft);
        binding.ktvLyricView.setPaddingTop(full ? fullPaddingTop : smallPaddingTop);
        binding.ktvLyricView.setPaddingRight(full ? fullPaddingRight : smallPaddingRight);
        binding.ktvLyricView.setPaddingBottom(full ? fullPaddingBottom : smallPaddingBottom);
        if (full && fullRowMargin > 0) {
            binding.ktvLyricView.setRowMargin(fullRowMargin);
        } else if (!full && smallRowMargin > 0) {
            binding.ktvLyricView.setRowMargin(smallRowMargin);
        }
        binding.ktvStartPrompt.setPadding((full ? fullPaddingLeft : smallPaddingLeft)
                + (full ? fullTextSize : smallLyricTextSize) / 3, 0, 0, 0);
        binding.ktvStartPrompt.setDotLayout(full ? fullStartPromptCircleSize : smallStartPromptCircleSize,
                full ? fullStartPromptCirclePadding : smallStartPromptCirclePadding);
        // The bottom margin is made negative so the prompt sits lower by that amount; it only
        // changes when the params support margins.
        if (binding.ktvStartPrompt.getLayoutParams() instanceof MarginLayoutParams) {
            ((MarginLayoutParams) binding.ktvStartPrompt.getLayoutParams()).bottomMargin =
                    -(full ? fullStartPromptMarginBottom : smallStartPromptMarginBottom);
            binding.ktvStartPrompt.setLayoutParams(binding.ktvStartPrompt.getLayoutParams());
        }
    }

    /**
     * Restarts the current track in the view and clears paused; the state and listeners are left
     * to the view's callbacks.
     */
    public void restart() {
        Log.d(logTag, "restart");
        if (playerView != null) {
            playerView.restart();
            paused = false;
        }
    }

    @Override
    public void previous() {
        // ktv不需要上一首
    }

    @Override
    public void next() {
        // Shows a toast and stays on the current track when the queue has nothing after it.
        if (!getPlayManager().hasNext()) {
            KtvToast.showText("没有下一首啦，快去点歌吧 ~ ");
            return;
        }
        // The next entry is the one after the current index; if it is null, nothing is stopped.
        Accompaniment acc = getPlayManager().getAccAt(getCurPlayIndex() + 1);
        if (acc != null) {
            stopPlayback();
            getPlayManager().removeCurAcc();
            notifyLoadStart();
            // prepareNext = true goes through playNext() instead of setPlayData().
            playAcc(acc, true);
        }
    }

    @Override
    public void destroy() {
        release();
    }

    /**
     * Indexes without an accompaniment are ignored.
     */
    @Override
    public void playByIndex(int index) {
        Accompaniment acc = getPlayManager().getAccAt(index);
        if (acc != null) {
            playAccompaniment(acc);
        }
    }

    /**
     * Stops the current track and moves acc with topCyteTor at once, then after 200 ms removes the
     * current entry and asks the play manager to init acc, whose callback starts it with
     * setPlayData.
     */
    private void playAccompaniment(@NonNull Accompaniment acc) {
        stopPlayback();
        KtvPlayHelper.topCyteTor(acc, false);
        notifyLoadStart();
        GlobalApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getPlayManager().removeCurAcc();
                getPlayManager().initPlay(acc, new Runnable() {
                    @Override
                    public void run() {
                        playAcc(acc, false);
                    }
                });
            }
        }, 200);
    }

    /**
     * Starts acc through setPlayData; the retry after error 13 uses it.
     */
    protected void playFrom(Accompaniment acc) {
        playAcc(acc, false);
    }

    private void ensurePanelManager() {
        if (panelManager == null) {
            panelManager = new KtvPanelManager(getContext(), this, binding.ktvStartPrompt);
        }
    }

    private void ensurePlayManager() {
        if (playManager == null) {
            playManager = new KtvPlayManager(this);
        }
    }

    /**
     * Resizes only the inner player container to the screen, taking the longer side as width: a
     * screen reported as 1080 by 1920 gives 1920 by 1080. The panel gravity is reset 30 ms later.
     */
    public void setPlayerViewFullScreen() {
        Log.d(logTag, "setPlayerViewFullScreen isFullScreen=" + isFullScreen());
        if (!isFullScreen()) return;
        int screenWidth = Math.max(GlobalApplication.getInstance().getScreenWidthPixels(),
                GlobalApplication.getInstance().getScreenHeightPixels());
        int screenHeight = Math.min(GlobalApplication.getInstance().getScreenWidthPixels(),
                GlobalApplication.getInstance().getScreenHeightPixels());
        getPanelManager().onPlayerViewScreenChange(true, screenWidth, screenHeight);
        setWindowSize(screenWidth, screenHeight, -1, -1, true, binding.ktvPlayerContainer);
        applyLyricLayout(true);
        GlobalApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resetPanelGravity();
            }
        }, 30);
    }

    /**
     * Mirror of setPlayerViewFullScreen using smallPlayerWidth and smallPlayerHeight; it also
     * needs fullScreen to be true.
     */
    public void setPlayerViewWindowScreen() {
        Log.d(logTag, "setPlayerViewWindowScreen isFullScreen=" + isFullScreen());
        if (!isFullScreen()) return;
        getPanelManager().onPlayerViewScreenChange(false, smallPlayerWidth, smallPlayerHeight);
        setWindowSize(smallPlayerWidth, smallPlayerHeight, -1, -1, true, binding.ktvPlayerContainer);
        applyLyricLayout(false);
        GlobalApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                resetPanelGravity();
            }
        }, 30);
    }

    /**
     * Pins the panel container to the left edge, centred vertically, when it sits in a
     * FrameLayout.
     */
    private void resetPanelGravity() {
        if (binding.ktvPanelContainer.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.ktvPanelContainer.getLayoutParams();
            lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            binding.ktvPanelContainer.setLayoutParams(lp);
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    /**
     * Runs only when not already full screen; the margins of -1 keep this view's current margins
     * while it takes the screen size.
     */
    public void setFullScreen() {
        Log.i(logTag, "setFullScreen");
        if (!fullScreen) {
            int screenWidth = Math.max(GlobalApplication.getInstance().getScreenWidthPixels(),
                    GlobalApplication.getInstance().getScreenHeightPixels());
            int screenHeight = Math.min(GlobalApplication.getInstance().getScreenWidthPixels(),
                    GlobalApplication.getInstance().getScreenHeightPixels());
            fullScreen = true;
            getPanelManager().onScreenChange(true);
            setWindowSize(screenWidth, screenHeight, -1, -1, true, this);
            applyLyricLayout(true);
        }
    }

    /**
     * Restores the size and margins read from attributes; with no attributes the size stays as it
     * was.
     */
    public void setWindowScreen() {
        Log.i(logTag, "setWindowScreen");
        if (fullScreen) {
            fullScreen = false;
            getPanelManager().onScreenChange(false);
            setWindowSize(videoWidth, videoHeight, videoMarginLeft,
                    videoMarginTop, true, this);
            applyLyricLayout(false);
        }
    }

    protected void setWindowSize(int width, int height, int leftMargin, int topMargin, boolean changePlayerViewSize, ViewGroup container) {
        Log.d(logTag, "setWindowSize width=" + width + " height=" + height);
        // Resizes the video first, then the container's layout params.
        applyWindowSize(width, height, changePlayerViewSize);
        applyWindowLayout(width, height, leftMargin, topMargin, container);
    }

    private void applyWindowSize(int width, int height, boolean changePlayerViewSize) {
        // Sizes of 0 or less leave the player view untouched.
        if (width > 0 && height > 0) {
            if (playerView != null) {
                playerView.setVideoSize(width, height);
                if(changePlayerViewSize) {
                    playerView.setScreenMode(screenMode);
                }
            }
        }
    }

    /**
     * A null container is ignored. Negative margins keep the current ones; when the container has
     * no params, new plain params are made and the margins are not applied.
     */
    private void applyWindowLayout(int width, int height, int leftMargin, int topMargin, ViewGroup container) {
        if (container == null) {
            return;
        }
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                if (leftMargin >= 0) {
                    ((ViewGroup.MarginLayoutParams) lp).leftMargin = leftMargin;
                }
                if (topMargin >= 0) {
                    ((ViewGroup.MarginLayoutParams) lp).topMargin = topMargin;
                }
            }
        }
        if (width > 0 && height > 0) {
            lp.width = width;
            lp.height = height;
        }
        container.setLayoutParams(lp);
    }

    /**
     * Does nothing if acc or the view is null. It marks acc as selected and playing before the
     * view has prepared it, and loops only while the login service reports a logged-in user.
     */
    protected void playAcc(Accompaniment acc, boolean prepareNext) {
        Log.d(logTag, "playAcc isPlaying=" + isPlaying() + " playNext=" + prepareNext);
        if (acc == null || playerView == null) {
            Log.d(logTag, "playAcc acc or player is null, acc=" + acc + " player=" + playerView);
            return;
        }
        selectedAcc = acc;
        playing = true;
        getPlayManager().setCurPlayAcc(acc);
        PlayData2 playData = new PlayData2().setAccompaniment(acc).setSeekPosWhenPrepared(0)
                .setLooping(RouteNavigator.getKugouLoginService().isLoggedIn());
        // Only next() passes true; every other path replaces the view's play data.
        if (prepareNext) {
            playerView.playNext(playData);
        } else {
            playerView.setPlayData(playData);
        }
        setState(STATE_PREPARING);
        getPanelManager().onLoadStart();
    }

    // Posts a queue event carrying the first argument, if any.
    private void postEvent(int type, Object... args) {
        Object data = args != null && args.length > 0 ? args[0] : null;
        EventBus.getDefault().post(new PlayQueueEvent(type, data));
    }

    /**
     * Pauses the SDK view and stops remote callbacks before pausing playback; the playing flag
     * stays true.
     */
    public void pauseView() {
        Log.d(logTag, "onViewPause isPlaying=" + isPlaying());
        if (playerView != null && playerView.getPlayer() != null) {
            playerView.getPlayer().onViewPause();
            detachWxAppletControl();
            pause();
        }
    }

    public void resumeView(boolean needPlay) {
        Log.d(logTag, "onViewResume needPlay=" + needPlay + " isPlaying=" + isPlaying());
        if (playerView != null && playerView.getPlayer() != null) {
            playerView.getPlayer().onViewResume();
            attachWxAppletControl();
            // Because playing stays true while paused, needPlay also restarts a track paused
            // through pauseView.
            if (needPlay && isPlaying()) {
                playerView.start();
            }
        }
    }

    /**
     * Reports with the SDK's current position, not the full duration; nothing is sent if this
     * track was already reported.
     */
    @Override
    public void resetPlayback() {
        super.resetPlayback();
        currentAcc = KugouEntityConverter.copyAccompaniment(selectedAcc);
        playPositionMs = UltimateKtvPlayer.getInstance().getPlayPositionMs();
        mediaTime = currentAcc.getDuration();
        reportPlayEnd();
    }

    /**
     * Stops the view and clears the playing, quality, prepared and paused flags; it neither
     * reports nor changes the state.
     */
    public void stopPlayback() {
        if (playerView != null) {
            playerView.stop();
        }
        playing = false;
        mvQuality = 0;
        mvPrepared = false;
        paused = false;
        getPanelManager().stopPlayback();
    }

    public void toggleAccTrack() {
        if (playerView != null && playerView.getPlayer() != null) {
            // The new state is the opposite of the current one: 1 when the track is off, 0 when it
            // is on. It is saved before being applied, so onAccPrepared() reapplies it to later tracks.
            int state = !playerView.getPlayer().getAccTrackState() ? 1 : 0;
            KtvPlayHelper.setAccState(state);
            playerView.getPlayer().setAccTrackState(state);
        }
    }

    /**
     * Margins are applied only when the lyric view's params support them.
     */
    public void setLyricMargins(int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams lp = binding.ktvLyricView.getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            MarginLayoutParams mp = (MarginLayoutParams) lp;
            mp.leftMargin = left;
            mp.topMargin = top;
            mp.rightMargin = right;
            mp.bottomMargin = bottom;
            binding.ktvLyricView.setLayoutParams(lp);
        }
    }

    /**
     * Position is passed through to the view unchanged.
     */
    @Override
    public void seekTo(int position) {
        Log.d(logTag, "seekTo pos=" + position);
        if (playerView != null) {
            playerView.seekTo(position);
        }
    }

    /**
     * Marks paused only when a view exists; listener state follows the view's onPause callback.
     */
    @Override
    public void pause() {
        Log.d(logTag, "pause");
        if (playerView != null) {
            playerView.pause();
            paused = true;
        }
    }

    /**
     * Clears paused only when a view exists; the view's onStart callback then sets the playing
     * state.
     */
    @Override
    public void play() {
        Log.d(logTag, "play");
        if (playerView != null) {
            playerView.start();
            paused = false;
        }
    }

    /**
     * Unsets the listener so no callbacks arrive after release, then resets the play manager and
     * releases the panels.
     */
    @Override
    public void release() {
        if (playerView != null) {
            playerView.release();
        }
        playing = false;
        mvPrepared = false;
        paused = false;
        binding.ktvPlayer.setPlayerListener(null);
        getPlayManager().reset();
        getPanelManager().release();
    }

    /**
     * Sends the exit report with the SDK's current position, unless this track was already
     * reported.
     */
    public void reportExitPlayback() {
        playPositionMs = UltimateKtvPlayer.getInstance().getPlayPositionMs();
        Log.d("KtvPlayer","==KTV退出播放上报=="+playPositionMs);
        reportPlayEnd();
    }

    private void reportPlayEnd() {
        // Sends at most once per track. reportSent is set before sending, and onAccPrepared() clears it
        // when the next track starts.
        if (reportSent) return;
        reportSent = true;
        // Built on a fresh entry, unlike the shared instance that onStart and error 4 write to.
        CommonReportEntry entry = CommonReportEntry.getNewInstance();
        entry.setClarity(mvQuality);
        entry.setPay_type("0");
        entry.setIs_try(false);
        entry.setContent_id(currentAcc != null ? currentAcc.getAccId() : "");
        entry.setContent_type("15");
        entry.setPlay_start("0");
        entry.setPlay_end(playPositionMs);
        // play_time is uptime since the last onAccPrepared() stamp, so it includes time spent paused.
        entry.setPlay_time(SystemClock.uptimeMillis() - playStartTime);
        entry.setPlay_type("4");
        entry.setMedia_time(mediaTime);
        // The queue index current at report time; on completion this runs before next() removes
        // the finished entry.
        entry.setAddr(getCurPlayIndex());
        StatReporter.getInstance().reportPlay(entry.toPlayContentValue());
    }

    @Override
    public int getPlayerType() {
        return 3;
    }

    /**
     * Returns 0 when there is no view.
     */
    @Override
    public long getPlayPosition() {
        if (playerView != null) {
            return playerView.getCurrentPosition();
        }
        return 0;
    }

    /**
     * List, play mode and effect mode updates are no-ops for this player; the queue is driven by
     * the play manager and remote control callbacks.
     */
    @Override
    public <T> void updatePlayList(List<T> list) {

    }

    @Override
    public <T> void playList(List<T> list, int index) {

    }

    @Override
    public void setPlayMode(int newIndex) {

    }

    @Override
    public void setEffectMode(int state) {

    }
}
