/*
 * Wraps the shared UltimateMvPlayer singleton in an Android view that plays a queue of MVs, either
 * full-screen or as a small embedded window. The constructor reads smallMode from XML and
 * configures the singleton under this view's hashCode key. In full mode it also hands the
 * singleton a GLSurfaceView, while small mode builds that surface later in initSmallPlayer or
 * replaySmallPlayer. Playback starts in playMvListLoader, which installs the list as the
 * singleton's queue and calls playFromQueue, whose callback drives state, panels, the listener,
 * recent history and one play report per prepared MV. previous, next and playByIndex move within
 * that queue through nextTo, wrapping at both ends.
 */
package tv.fun.orangemusic.kugouplay.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.ultimatetv.IUltimateMvPlayer;
import com.zaltatro.ultimatetv.UltimateMvPlayer;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.Singer;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.List;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.common.data.SharedPrefs;
import tv.fun.orange.common.utils.ToastHelper;
import tv.fun.orangemusic.kugoucommon.loader.ExcludeMvListLoader;
import tv.fun.orangemusic.kugoucommon.loader.MvListLoader;
import tv.fun.orangemusic.kugoucommon.db.KugouUser2;
import tv.fun.orangemusic.kugoucommon.db.RecentDbUtil;
import tv.fun.orangemusic.kugoucommon.entity.fun.KugouSongInfos;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.play.MvPlayListener;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.menu.MenuConfig;
import tv.fun.orangemusic.kugouplay.databinding.LayoutMvPlayBinding;
import tv.fun.orangemusic.kugouplay.entity.BasePlayData;
import tv.fun.orangemusic.kugouplay.entity.MenuItemData;
import tv.fun.orangemusic.kugouplay.panels.MenuPanel;
import tv.fun.orangemusic.kugouplay.panels.MvListPanel;
import tv.fun.orangemusic.kugouplay.panels.MvLoadingPanel;
import tv.fun.orangemusic.kugouplay.panels.PanelListener;
import tv.fun.orangemusic.kugouplay.panels.PanelManager;
import tv.fun.orangemusic.kugouplay.panels.PanelType;

/**
 * MV播放器
 */
public class MVPlayer extends BasePlayer<MvPlayListener<Mv>> {
    private final static String TAG = "MVPlayer";
    /**
     * Kept for the singleton's init calls and for every nextTo call, which all take a Context.
     */
    private Context context;
    private LayoutMvPlayBinding binding;
    /**
     * Stays null in small mode until initSmallPlayer or replaySmallPlayer creates it; destroy and
     * destroySmallPlayer set it back to null, so readers must check it first.
     */
    private GLSurfaceView glSurfaceView;

    /**
     * Set only from the XML attribute; when true the view is not focusable, initViews builds no
     * surface, getWindowMode returns 2 and a trial end advances the queue automatically.
     */
    private boolean smallMode = false;          // 小窗口模式
    /**
     * Read once when the view is created. Later changes through setQuality are applied to the
     * player directly.
     */
    private int defaultQuality = KugouUser2.getKugouUserQuality();
    /**
     * Holds the singleton's queue index from the most recent onPlayStart, or -1 before any play
     * has started; replaySmallPlayer resumes from it.
     */
    private int smallDestroyIndex = -1;
    /**
     * True from replaySmallPlayer until its delayed runnable finishes; during that window
     * playByIndex skips its already-playing check and plays smallDestroyIndex instead of the index
     * it was given.
     */
    private boolean replaying = false;
    /**
     * Built only by initSmallPlayer from a non-empty list and replayed by replaySmallPlayer; it
     * stays null if no such list was ever given.
     */
    private ExcludeMvListLoader mvListData;     // mv列表数据
    /**
     * When it equals 1, onPrepared does not add the prepared MV to the recent-MV database; -1
     * until setMvListFromType is called.
     */
    private int mvListFromType = -1;
    /**
     * Guards initSmallPlayer so it runs once; destroySmallPlayer clears it so the small player can
     * be built again.
     */
    private boolean smallInitialized = false;

    public MVPlayer(@NonNull Context context) {
        this(context, null);
    }

    public MVPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Steps run in a fixed order: the layout is inflated before binding is read, smallMode is
     * known before focus and surface decisions, and initMvConfig initialises the singleton under
     * this view's key before initViews hands it a surface.
     */
    public MVPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // attachToRoot is true, so the inflated layout becomes this view's children and binding
        // fields such as rlGlsvContent and panelContainer are live from here on.
        binding = LayoutMvPlayBinding.inflate(LayoutInflater.from(context), this, true);

        if (attrs != null) {
            // Only instances inflated from XML can be in small mode; an instance created in code
            // with null attrs always stays full-screen.
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MvPlayer);
            smallMode = attributes.getBoolean(R.styleable.MvPlayer_smallMode, false);
            attributes.recycle();
        }

        // Created before initViews and init, and before any playback call; previous and next call
        // it without a null check.
        panelManager = new PanelManager(context,this);
        if (smallMode) {
            // A small window is left out of focus traversal so it cannot take key events meant for
            // the surrounding screen.
            setFocusable(false);
        }

        initMvConfig();
        initViews();
        init();
    }

    @Override
    public int getPlayerType() {
        return PLAYER_TYPE_MV;
    }
    @Override
    public void init() {
    }

    /**
     * The singleton is keyed by this view's hashCode string; destroy and release pass the same
     * key, so those calls release this instance's registration. Quality comes from the user
     * setting read at construction, and the decoder type from the "video_decoding" shared
     * preference.
     */
    private void initMvConfig() {
        Log.i(TAG, "initMVConfig mDefaultQuality:"+defaultQuality);
        UltimateMvPlayer.getInstance().init(context, hashCode() + "");
        UltimateMvPlayer.getInstance().setMvQuality(defaultQuality);
        UltimateMvPlayer.getInstance().setAutoPlay(false);
        Log.i(TAG, "deCodeType:"+SharedPrefs.getInstance().getInt("video_decoding"));
        UltimateMvPlayer.getInstance().forceMvPlayerDeCodeType(SharedPrefs.getInstance().getInt("video_decoding"));
    }

    /**
     * Only full mode attaches a surface here; small mode defers it to initSmallPlayer or
     * replaySmallPlayer, which repeat the same steps.
     */
    private void initViews() {
        Log.i(TAG, "initViews");
        if (!smallMode) {
            glSurfaceView = new GLSurfaceView(context);
            binding.rlGlsvContent.removeAllViews();
            binding.rlGlsvContent.addView(glSurfaceView);
            // The cast works because addView without explicit params gives the child
            // RelativeLayout params generated by its RelativeLayout parent, so the surface must be
            // added before this line.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)glSurfaceView.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            glSurfaceView.setLayoutParams(lp);

            UltimateMvPlayer.getInstance().setGLSurfaceView(glSurfaceView);
        }

    }

    /**
     * Each getter casts whatever panelManager returns for the type; only getMvListPanel's result
     * is null-checked by its caller.
     */
    private MvListPanel getMvListPanel() {
        return (MvListPanel) panelManager.getPanel(PanelType.PLAY_LIST);
    }

    private MvLoadingPanel getMvLoadingPanel() {
        return (MvLoadingPanel) panelManager.getPanel(PanelType.MV_LOADING);
    }

    private MenuPanel getMvMenuPanel() {
        return (MenuPanel) panelManager.getPanel(PanelType.MENU);
    }

    /**
     * Playback end position in ms for the report: the singleton's current position when switching
     * or exiting, or the full duration when an MV completes or its trial ends.
     */
    private long lastPlayPosition;
    /**
     * Trial flag read from the singleton at each play start; it is reported and also passed to
     * loadMvByQueue on the next playFromQueue call.
     */
    private boolean isTrial;
    /**
     * Quality captured at onPrepared and overwritten by setQuality, so the report carries the
     * latest quality chosen.
     */
    private int clarity;
    private long duration;
    /**
     * Uptime in ms at onPrepared; the report's play_time is measured from it.
     */
    private long prepareTime;
    /**
     * Cleared in onPrepared and set by reportPlayContent, so each prepared MV produces at most one
     * play report however many exit, switch or completion paths run.
     */
    private boolean reported;
    /**
     * Builds a fresh report entry from the fields captured at onPrepared plus the current queue
     * index as addr. Play time is elapsed uptime since prepare: prepared at uptime 10,000 ms and
     * reported at 70,000 ms gives 60,000. A missing currentMv reports an empty content id.
     */
    private void reportPlayContent() {
        if (reported) {
            return;
        }
        reported = true;
        CommonReportEntry commonReportEntry = CommonReportEntry.getNewInstance();
        commonReportEntry.setClarity(clarity);
        commonReportEntry.setPay_type("0");
        commonReportEntry.setIs_try(isTrial);
        commonReportEntry.setContent_id(currentMv != null ? currentMv.getMvId() : "");
        commonReportEntry.setContent_type("2");
        commonReportEntry.setPlay_start("0");
        commonReportEntry.setPlay_end(lastPlayPosition);
        commonReportEntry.setPlay_time(SystemClock.uptimeMillis() - prepareTime);
        commonReportEntry.setPlay_type(playType);
        commonReportEntry.setMedia_time(duration);

        commonReportEntry.setAddr(getCurPlayIndex());
        StatReporter.getInstance().reportPlay(commonReportEntry.toPlayContentValue());
    }

    /**
     * Fits the surface inside its parent's measured size while keeping the video's aspect ratio,
     * using integer division. For a 1920x1080 parent and a 720x1280 video: width 1920, height
     * 1920*1280/720 = 3413 exceeds 1080, so height becomes 1080 and width 1080*720/1280 = 607. A
     * 1280x720 video gives exactly 1920x1080.
     */
    private void updateSurfaceSize(int videoWidth, int videoHeight) {
        if (glSurfaceView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = glSurfaceView.getLayoutParams();
        // A surface already removed from the layout, as destroySmallPlayer does, has no parent to
        // measure against, so nothing is resized.
        if (glSurfaceView.getParent() == null) {
            return;
        }
        int parentWidth =  ((View)glSurfaceView.getParent()).getMeasuredWidth();
        int parentHeight =  ((View)glSurfaceView.getParent()).getMeasuredHeight();
        KGLog.d(TAG, "lp.width:"+lp.width + "   lp.height:"+lp.height);
        KGLog.d(TAG, "parentWidth:"+parentWidth + "   parentHeight:"+parentHeight);
        if (videoWidth > 0 && videoHeight > 0) {
            lp.width = parentWidth;
            lp.height = lp.width * videoHeight / videoWidth;
            if (lp.height > parentHeight) {
                lp.height = parentHeight;
                lp.width = lp.height * videoWidth / videoHeight;
            }
        } else {
            // With no usable video size a 4:3 box is used: a 1920x1080 parent gives 1920x1440,
            // which is too tall, so the result is 1440x1080.
            lp.width = parentWidth;
            lp.height = lp.width * 3 / 4;
            if (lp.height > parentHeight) {
                lp.height = parentHeight;
                lp.width = lp.height * 4 / 3;
            }
        }
        KGLog.d(TAG,">>>>>>>>>>lp.width:"+lp.width + "   lp.height:"+lp.height);
        glSurfaceView.setLayoutParams(lp);
        // Sets the surface buffer to the same pixel size as the view so frames are drawn at the
        // laid-out size.
        glSurfaceView.getHolder().setFixedSize(lp.width, lp.height);
        switchBgToGlView();
    }

    /**
     * Hides the background placeholder and shows the video surface. glSurfaceView must be set;
     * updateSurfaceSize calls this only after its own null check.
     */
    public void switchBgToGlView() {
        KGLog.d(TAG, "bgView2GlView");
        binding.mvBg.setVisibility(INVISIBLE);
        if (glSurfaceView.getVisibility() != VISIBLE) {
            glSurfaceView.setVisibility(VISIBLE);
        }
    }

    /**
     * Does nothing when the singleton already uses this quality. Otherwise it applies the quality
     * to the player, saves it as the user's choice, notifies the panels through onVolumeChanged
     * and shows a toast with the quality title in green.
     */
    @Override
    public void setQuality(int quality) {
        Log.i(TAG, "switchQuality quality:"+ quality);
        int mvQuality = UltimateMvPlayer.getInstance().getMvQuality();
        if (mvQuality == quality) {
            return;
        }
        clarity = quality;

        UltimateMvPlayer.getInstance().setMvQuality(quality);
        KugouUser2.setUserQuality(quality);
        if (panelManager != null)
            panelManager.onVolumeChanged(quality);
        // quality must be a key of MenuConfig.qualityItemMap, because a missing key makes get
        // return null and the title lookup then throws.
        String userQualityText = ResourceCache.getStringById(R.string.change_mv_quality) + " " + MenuConfig.qualityItemMap.get(quality).title+" ";
        SpannableString styledText = new SpannableString(userQualityText);
        styledText.setSpan(new ForegroundColorSpan(Color.GREEN), 7, userQualityText.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ToastHelper.show(styledText, Toast.LENGTH_LONG);
    }

    /**
     * Releases this view's singleton registration and its panels; the surface reference is dropped
     * so later size updates find it null and return early.
     */
    @Override
    public void destroy() {
        UltimateMvPlayer.getInstance().release(hashCode() + "");
        glSurfaceView = null;
        if (panelManager != null)
            panelManager.release();
    }

    /**
     * Ignores a request for the index already playing unless a small-player replay is in progress,
     * and ignores an index beyond the queue's size. Otherwise it marks preparing and starts the
     * queue entry at that index through nextTo, passing its MV id and source fields.
     */
    @Override
    public void playByIndex(int index) {
        Log.d(TAG, "play in mv list, index:" + index);
        if (UltimateMvPlayer.getInstance().getCurMvIndex() == index && !replaying) {
            Log.w(TAG, "to play index is playing!");
            return;
        }

        if (index >= UltimateMvPlayer.getInstance().getMvQueue().size()) {
            Log.w(TAG, "play index over queue size!");
            return;
        }

        setState(STATE_PREPARING);
        if (panelManager != null)
            panelManager.onLoadStart();
        if (replaying) {
            playFromQueue(smallDestroyIndex);
        } else {
            UltimateMvPlayer.getInstance().nextTo(context, UltimateMvPlayer.getInstance().getMvQueue().get(index).getMvId(), UltimateMvPlayer.getInstance().getMvQueue().get(index).getFormSource(), UltimateMvPlayer.getInstance().getMvQueue().get(index).getFromSourceId());
        }

    }

    /**
     * Reads the position after the base reset and reports only when it is positive, so an MV that
     * never got past position 0 produces no report.
     */
    @Override
    public void resetPlayback() {
        super.resetPlayback();
        lastPlayPosition = UltimateMvPlayer.getInstance().getMVCurrentPosition();
        if (lastPlayPosition <= 0) {
            return;
        }
        Log.d(TAG, "==切换MV播放上报==" + lastPlayPosition);
        reportPlayContent();
    }

    /**
     * Steps back one entry and wraps from the first to the last: in a 5-MV queue, index 0 goes to
     * 4 and index 3 goes to 2. A queue of exactly one MV only shows a "no more" toast and keeps
     * playing.
     */
    @Override
    public void previous() {
        Log.i(TAG, "previous mv");
        if (UltimateMvPlayer.getInstance().getMvQueue().size() == 1) {
            ToastHelper.show(R.string.no_more_mv, Toast.LENGTH_LONG);
            return;
        }
        setState(STATE_PREPARING);
        panelManager.onLoadStart();
        getMvLoadingPanel().showDefault();
        int index = UltimateMvPlayer.getInstance().getCurMvIndex();
        int size = UltimateMvPlayer.getInstance().getMvQueue().size();
        if (index == 0) {
            UltimateMvPlayer.getInstance().nextTo(context, UltimateMvPlayer.getInstance().getMvQueue().get(size - 1).getMvId(), UltimateMvPlayer.getInstance().getMvQueue().get(size - 1).getFormSource(), UltimateMvPlayer.getInstance().getMvQueue().get(size - 1).getFromSourceId());
        } else {
            UltimateMvPlayer.getInstance().nextTo(context, UltimateMvPlayer.getInstance().getMvQueue().get(index - 1).getMvId(), UltimateMvPlayer.getInstance().getMvQueue().get(index - 1).getFormSource(), UltimateMvPlayer.getInstance().getMvQueue().get(index - 1).getFromSourceId());
        }

    }

    /**
     * Steps forward one entry and wraps from the last to the first: in a 5-MV queue, index 4 goes
     * to 0. A queue of exactly one MV only shows a toast.
     */
    @Override
    public void next() {
        Log.i(TAG, "next mv");
        if (UltimateMvPlayer.getInstance().getMvQueue().size() == 1) {
            ToastHelper.show(R.string.no_more_mv, Toast.LENGTH_LONG);
            return;
        }
        setState(STATE_PREPARING);
        panelManager.onLoadStart();
        getMvLoadingPanel().showDefault();
        int index = UltimateMvPlayer.getInstance().getCurMvIndex();
        if (index == UltimateMvPlayer.getInstance().getMvQueue().size() - 1) {
            UltimateMvPlayer.getInstance().nextTo(context, UltimateMvPlayer.getInstance().getMvQueue().get(0).getMvId(), UltimateMvPlayer.getInstance().getMvQueue().get(0).getFormSource(), UltimateMvPlayer.getInstance().getMvQueue().get(0).getFromSourceId());
        } else {
            UltimateMvPlayer.getInstance().nextTo(context, UltimateMvPlayer.getInstance().getMvQueue().get(index + 1).getMvId(), UltimateMvPlayer.getInstance().getMvQueue().get(index + 1).getFormSource(), UltimateMvPlayer.getInstance().getMvQueue().get(index + 1).getFromSourceId());
        }

    }

    @Override
    public int getCurPlayIndex() {
        return UltimateMvPlayer.getInstance().getCurMvIndex();
    }

    /**
     * Returns the queue index recorded at the last play start, or -1 if nothing has started yet.
     */
    public int getCurrentSmallIndex() {
        return smallDestroyIndex;
    }


    @Override
    public void play() {
        UltimateMvPlayer.getInstance().start();
    }

    @Override
    public void pause() {
        UltimateMvPlayer.getInstance().pause();
    }

    @Override
    public boolean isPlaying() {
        return UltimateMvPlayer.getInstance().isPlaying();
    }


    @Override
    public void seekTo(int msec) {
        UltimateMvPlayer.getInstance().seekTo(msec);
    }

    /**
     * Play modes do not apply to MVs, so the call is only logged; setEffectMode below does the
     * same.
     */
    @Override
    public void setPlayMode(int mode) {
        Log.i(TAG, "switchPlayMode mode:" + mode);
    }

    @Override
    public void setEffectMode(int effectId) {
        Log.i(TAG, "switchEffects effect:"+ effectId);
    }

    @Override
    public long getPlayPosition() {
        return UltimateMvPlayer.getInstance().getMVCurrentPosition();
    }

    @Override
    public ViewGroup getViewContainer() {
        return binding.panelContainer;
    }

    /**
     * 2 for the small window and 1 for full-screen.
     */
    @Override
    public int getWindowMode() {
        return smallMode ? 2 : 1;
    }

    /**
     * Sets the play type sent in the report; it defaults to "3" until this is called.
     */
    public void setPlay_type(String play_type) {
        this.playType = play_type;
    }

    private String playType = "3";
    @Override
    public void release() {
        UltimateMvPlayer.getInstance().release(hashCode() + "");
    }

    /**
     * Song lists are not handled here; MV queues arrive through playMvListLoader instead.
     */
    @Override
    public <Song> void playList(List<Song> songs, int index) {
    }

    @Override
    public <Song> void updatePlayList(List<Song> songs) {
    }


    /**
     * Calls the singleton's release without a key, unlike release and destroy, which pass this
     * view's key.
     */
    public void releaseUltimatePlayer() {
        UltimateMvPlayer.getInstance().release();
    }

    /**
     * Removes the surface from the layout and reports the exit first, while the singleton can
     * still give a position. It then frees the player inside a try block, so failures are only
     * printed. Afterwards it clears smallInitialized and the surface so initSmallPlayer or
     * replaySmallPlayer can rebuild them.
     */
    public void destroySmallPlayer() {
        Log.i(TAG, "smallMvPlayDestroy mIsSmallInit:"+smallInitialized);
        Log.i(TAG, "smallMvPlayDestroy mSmallDestroyIndex:"+smallDestroyIndex);
        binding.rlGlsvContent.removeAllViews();
        reportExitPlay();
        try {
            if (glSurfaceView != null && UltimateMvPlayer.getInstance() != null)
                UltimateMvPlayer.getInstance().releaseView(glSurfaceView);
            UltimateMvPlayer.getInstance().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        smallInitialized = false;
        glSurfaceView = null;
    }

    /**
     * Records the current position and reports only when it is positive; if a report was already
     * sent for this MV, reportPlayContent returns without sending another.
     */
    public void reportExitPlay() {
        lastPlayPosition = UltimateMvPlayer.getInstance().getMVCurrentPosition();
        if (lastPlayPosition <= 0) {
            return;
        }
        Log.d(TAG, "==MV退出播放上报==" + lastPlayPosition);
        reportPlayContent();
    }

    /**
     * Rebuilds the small player after destroySmallPlayer. The loading panel shows at once, then
     * after 200 ms the surface is recreated if absent and mvListData is replayed from
     * smallDestroyIndex, or from 0 if nothing had started. When mvListData is null,
     * playMvListLoader logs and returns.
     */
    public void replaySmallPlayer() {
        Log.i(TAG, "smallMvPlayRePlay mSmallDestroyIndex:"+smallDestroyIndex);
        replaying = true;
        getMvLoadingPanel().showDefault();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (glSurfaceView == null) {
                    UltimateMvPlayer.getInstance().init(context, hashCode() + "");
                    glSurfaceView = new GLSurfaceView(context);
                    binding.rlGlsvContent.removeAllViews();
                    binding.rlGlsvContent.addView(glSurfaceView);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)glSurfaceView.getLayoutParams();
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    glSurfaceView.setLayoutParams(lp);

                    UltimateMvPlayer.getInstance().setGLSurfaceView(glSurfaceView);
                }

                if (smallDestroyIndex != -1) {
                    playMvListLoader(mvListData, smallDestroyIndex);
                } else {
                    playMvListLoader(mvListData, 0);
                }
                // Cleared only after playMvListLoader returns, so the replay window covers the
                // whole synchronous load call.
                replaying = false;
            }
        }, 200);
    }

    /**
     * Copies a non-empty list into a new loader and creates the surface if none exists,
     * initialising the singleton again under this view's key. A null or empty list leaves
     * smallInitialized false, so a later call can still initialise.
     */
    public void initSmallPlayer(List<Mv> mvList) {
        Log.i(TAG, "smallMvPlayInit mIsSmallInit:"+smallInitialized);
        if (smallInitialized) { //如果初始化了就不需要再初始化了
            return;
        }

        if (mvList != null && mvList.size() > 0) {
            mvListData = new ExcludeMvListLoader();
            mvListData.getList().clear();
            mvListData.getList().addAll(mvList);
            Log.i(TAG, "smallMvPlayInit mGlSurfaceView==null:"+(glSurfaceView==null));
            if (glSurfaceView == null) {
                UltimateMvPlayer.getInstance().init(context, hashCode() + "");
                glSurfaceView = new GLSurfaceView(context);
                binding.rlGlsvContent.removeAllViews();
                binding.rlGlsvContent.addView(glSurfaceView);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)glSurfaceView.getLayoutParams();
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                glSurfaceView.setLayoutParams(lp);

                UltimateMvPlayer.getInstance().setGLSurfaceView(glSurfaceView);
            }
            smallInitialized = true;
        }
    }

    /**
     * A value of 1 keeps MVs from this list out of recent history; it applies to each later
     * onPrepared.
     */
    public void setMvListFromType(int type) {
        this.mvListFromType = type;
    }

    public int getMvListFromType() {
        return mvListFromType;
    }

    /**
     * Order matters: the singleton's queue is replaced before playFromQueue so loadMvByQueue
     * indexes the new list. currentMv is set now so reports and panels have an MV before
     * onPlayStart replaces it. index must lie within the list, since it is used without a range
     * check.
     */
    public void playMvListLoader(MvListLoader mvListLoader, final int index) {
        Log.d(TAG, "play mv list loader:" + mvListLoader+",index:"+index);
        if (mvListLoader == null) {
            Log.e(TAG, "play mv list loader is invalid!");
            return;
        }

        setState(STATE_PREPARING);
        MvListPanel panel = getMvListPanel();
        if (panel != null) {
            panel.setPlaylistLoader(mvListLoader);
        }
        panelManager.onLoadStart();
        // Panels get the whole list as a replacement with 0 as the last argument, before loading
        // starts.
        panelManager.onPlayListUpdate(mvListLoader.getList(), PanelListener.UPDATE_TYPE_REPLACE, 0);
        if (playStateListener != null) {
            ((MvPlayListener) playStateListener).onLoadStart();
        }
        UltimateMvPlayer.getInstance().setMvQueue(mvListLoader.getList());
        updateCurrentMv(mvListLoader.getList().get(index));
        playFromQueue(index);
    }

    /**
     * Set from the loader list when a queue starts and from the singleton's current MV at each
     * play start; the report uses its id.
     */
    private Mv currentMv;
    /**
     * Replaced only when a singer fetch returns non-null data; nothing here resets it, so an MV
     * without a singer id keeps the previous singer in later panel data.
     */
    private Singer currentSinger;
    /**
     * True when the first song returned for the MV's song id has playable code 0; left unchanged
     * when no songs come back.
     */
    private boolean songHasCopyright = false;

    private void updateCurrentMv(Mv mv) {
        Log.d(TAG, "updateViews");
        currentMv = mv;
    }
    /**
     * Builds a snapshot of the current MV, position, duration, quality and supported qualities,
     * filtered to the known menu items, and hands it to the panels. Singer and accompaniment are
     * added only when already loaded, so a call made before the fetches finish sends a partial
     * snapshot.
     */
    @Override
    public void updatePanels() {
        // 生成播放数据，用于更新面板
        Log.i(TAG, "updatePanels");
        BasePlayData playData = new BasePlayData();
        playData.mv = currentMv;
        playData.songHasCopyRight = songHasCopyright;
        playData.curPlayPosition = UltimateMvPlayer.getInstance().getMVCurrentPosition();
        playData.playDuration = UltimateMvPlayer.getInstance().getMVDuration();
        playData.curQuality = UltimateMvPlayer.getInstance().getMvQuality();
        List<Integer> qualities = UltimateMvPlayer.getInstance().getSupportQualities();
        List<MenuItemData> qualityItem = MenuConfig.filterMenuItems(qualities, MenuConfig.qualityItemMap);
        playData.qualities = qualityItem;
        if(currentSinger != null)
            playData.curSingerInfo = currentSinger;
        if(accompaniment != null)
            playData.acc = accompaniment;
        if (panelManager != null)
            panelManager.setPlayData(playData);
    }
    /**
     * Creates a new callback on each call and loads the queue entry at index, passing the isTrial
     * value recorded at the last play start. All state changes, reports and panel updates after
     * this arrive through the callback.
     */
    public void playFromQueue(int index) {
        IUltimateMvPlayer.Callback callback = new IUltimateMvPlayer.Callback() {
            // Clears reported so this MV can send its one report, and captures quality, duration
            // and prepare time for it; the recent-MV entry is skipped when the list type is 1.
            @Override
            public void onPrepared() {
                KGLog.d(TAG, "onPrepared"+mvListFromType);
                reported = false;
                if (mvListFromType != 1) {
                RecentDbUtil.getInstance().addRecentMv(UltimateMvPlayer.getInstance().getCurMv());
                }

                clarity = UltimateMvPlayer.getInstance().getMvQuality();
                duration = UltimateMvPlayer.getInstance().getMVDuration();
                prepareTime = SystemClock.uptimeMillis();
                Log.d(TAG, "==onPrepared==clarity:"+clarity+" ,duration:"+duration);
                setState(STATE_PLAYING);
                if (panelManager != null)
                    panelManager.onPrepared();
                if (playStateListener != null) {
                    ((MvPlayListener) playStateListener).onPrepared(getCurPlayIndex(), UltimateMvPlayer.getInstance().getCurMv());
                }
            }

            // Posted to the main thread because it hides the loading panel, a view change; the
            // listener hears of the first frame first.
            @Override
            public void OnFirstFrameRendered() {
                Log.i(TAG, "OnFirstFrameRendered");
                GlobalApplication.getInstance().postMainImmediate(new Runnable() {
                    @Override
                    public void run() {
                        if (playStateListener != null) {
                            ((MvPlayListener) playStateListener).onMvFirstFrameRender(UltimateMvPlayer.getInstance().getCurMv());
                        }
                        getMvLoadingPanel().hide();
                    }
                });
            }
            @Override
            public void onNext(Mv newMusic) {
            }

            // Buffering start and end only show and hide the loading panel on the main thread;
            // state and the listener are not touched.
            @Override
            public void onBufferingStart() {
                Log.d(TAG, "onBufferingStart");
                GlobalApplication.getInstance().postMainImmediate(new Runnable() {
                    @Override
                    public void run() {
                        getMvLoadingPanel().showDefault();
                    }
                });
            }

            @Override
            public void onBufferingEnd() {
                Log.d(TAG, "onBufferingEnd");
                GlobalApplication.getInstance().postMainImmediate(new Runnable() {
                    @Override
                    public void run() {
                        getMvLoadingPanel().hide();
                    }
                });
            }

            // Mirrors a pause into the state, the panels and the listener, passing the singleton's
            // current index and MV.
            @Override
            public void onPlayPause() {
                KGLog.d(TAG, "onPlayPause");
                setState(STATE_PAUSED);
                if (panelManager != null)
                    panelManager.onPause();
                if (playStateListener != null) {
                    ((MvPlayListener) playStateListener).onPaused(UltimateMvPlayer.getInstance().getCurMvIndex(), UltimateMvPlayer.getInstance().getCurMv());
                }
            }

            @Override
            public void onPlayStart() {
                KGLog.d(TAG, "onPlayStart");
                // Updates the shared report instance rather than a new one, so other reporting
                // code sees this MV as the current content.
                CommonReportEntry.getInstance().setContent_id(currentMv != null ? currentMv.getMvId() : "");
                CommonReportEntry.getInstance().setContent_type("2");
                setState(STATE_PLAYING);
                if (panelManager != null)
                    panelManager.onPlay();
                smallDestroyIndex = UltimateMvPlayer.getInstance().getCurMvIndex();
                updateCurrentMv(UltimateMvPlayer.getInstance().getCurMv());
                if (playStateListener != null) {
                    ((MvPlayListener) playStateListener).onPlayStart(getCurPlayIndex(), UltimateMvPlayer.getInstance().getCurMv());
                    isTrial = UltimateMvPlayer.getInstance().isTrialMode();
                    Log.i(TAG, "isTrial:" + isTrial);
                    // currentMv comes from the singleton just above and is used without a null
                    // check here and below.
                    if (!TextUtils.isEmpty(currentMv.getSingerId())) {
                        // 获取歌手信息
                        KugouApiClient.fetchSingerInfo(currentMv.getSingerId(), new KugouApiClient.ResultCallback<Singer>() {
                            @Override
                            public void onResult(Singer data) {
                                if (data != null) {
                                    Log.i(TAG, "getSingerInfo data:"+data.toString());
                                    currentSinger = data;
                                }
                                //切回主线程更新面板
                                GlobalApplication.getInstance().postMainImmediate(new Runnable() {
                                    @Override
                                    public void run() {
                                        updatePanels();
                                    }
                                });
                            }
                        });
                    } else {
                        // With no singer id there is nothing to fetch, but the panels are still
                        // refreshed so they show the other current data.
                        GlobalApplication.getInstance().postMainImmediate(new Runnable() {
                            @Override
                            public void run() {
                                updatePanels();
                            }
                        });
                    }
                    Log.i(TAG, "getAccBySongId songId:"+currentMv.getSongId());
                    loadAccompaniment(currentMv.getSongId());
                    Log.i(TAG, "getSongInfos");
                    // The song info lookup takes an array of ids; it holds only this MV's song id,
                    // so only the first returned song is checked.
                    String[] ids = {currentMv.getSongId()};
                    KugouApiClient.fetchKugouSongInfos(new KugouApiClient.ResultCallback<KugouSongInfos>() {
                        @Override
                        public void onResult(KugouSongInfos data) {
                            if (data != null) {
                                    if (data.data.getSongs().size() > 0) {
                                        if (data.data.getSongs().get(0).getPlayable_code() == 0) {
                                            songHasCopyright = true;
                                        } else {
                                            songHasCopyright = false;
                                        }
                                    }
                            }
                            //切回主线程更新面板
                            GlobalApplication.getInstance().postMainImmediate(new Runnable() {
                                @Override
                                public void run() {
                                    updatePanels();
                                }
                            });
                        }
                    }, KugouUser2.getKugouUserId(), KugouUser2.getKugouUserToken(), ids);
                }
            }

            // Moves to the error state and resets the panels; the error code and message pass
            // unchanged to the listener.
            @Override
            public void onPlayError(int what, String msg) {
                Log.d(TAG, "onPlayError what:"+ what+", msg:"+msg);
                setState(STATE_ERROR);
                if (panelManager != null)
                    panelManager.onReset();
                if (playStateListener != null) {
                    ((MvPlayListener) playStateListener).onPlayError(what, msg);
                }
            }

            @Override
            public void onReceiveSupportQualities(List<Integer> qualities) {
                KGLog.d(TAG, "onReceiveSupportQualities qualities:"+qualities);
            }

            // Resizing touches view layout, so it is posted to the main thread; the width and
            // height may be 0, which makes updateSurfaceSize use its 4:3 fallback.
            @Override
            public void onReceiveMvSize(int width, int height) {
                KGLog.d(TAG, "onReceiveMvSize width:" + width + "   height:" + height);
                GlobalApplication.getInstance().postMainImmediate(new Runnable() {
                    @Override
                    public void run() {
                        updateSurfaceSize(width, height);
                    }
                });
            }

            // Sends the report with the full duration as the end position. Only when the finished
            // MV is the last in the queue does it schedule a jump back to index 0 after 200 ms;
            // for other indices nothing is scheduled here.
            @Override
            public void onPlayComplete() {
                Log.i(TAG, "onPlayComplete index:"+UltimateMvPlayer.getInstance().getCurMvIndex()+",size:"+UltimateMvPlayer.getInstance().getMvQueue().size());
                setState(STATE_COMPLETED);
                if (panelManager != null)
                    panelManager.onPlayEnd();
                if (playStateListener != null) {
                    ((MvPlayListener) playStateListener).onPlayEnd();
                }
                lastPlayPosition = duration;
                reportPlayContent();
                if (UltimateMvPlayer.getInstance().getCurMvIndex() == UltimateMvPlayer.getInstance().getMvQueue().size() - 1) {
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UltimateMvPlayer.getInstance().nextTo(context, UltimateMvPlayer.getInstance().getMvQueue().get(0).getMvId(), UltimateMvPlayer.getInstance().getMvQueue().get(0).getFormSource(), UltimateMvPlayer.getInstance().getMvQueue().get(0).getFromSourceId());
                        }
                    }, 200);
                }
            }

            @Override
            public void onSeekComplete() {
                Log.i(TAG, "onSeekComplete");
            }

            // Reports the trial MV as played to its full duration. Only the small window advances
            // by itself: from the last index it wraps to 0 and otherwise moves one ahead, each
            // after 200 ms.
            @Override
            public void onTrialPlayEnd() {
                Log.i(TAG, "onTrialPlayEnd isSmallMode:"+smallMode);
                lastPlayPosition = duration;
                reportPlayContent();
                if (smallMode) {
                    Log.i(TAG, "index:"+UltimateMvPlayer.getInstance().getCurMvIndex()+",size:"+UltimateMvPlayer.getInstance().getMvQueue().size());
                    if (UltimateMvPlayer.getInstance().getCurMvIndex() == UltimateMvPlayer.getInstance().getMvQueue().size() - 1) {
                        getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UltimateMvPlayer.getInstance().nextTo(context, UltimateMvPlayer.getInstance().getMvQueue().get(0).getMvId(), UltimateMvPlayer.getInstance().getMvQueue().get(0).getFormSource(), UltimateMvPlayer.getInstance().getMvQueue().get(0).getFromSourceId());
                            }
                        }, 200);
                    } else {
                        // The target index is computed now, so the delayed runnable plays the
                        // entry after the one whose trial ended even if the current index changes
                        // before it runs.
                        final int nextIndex = UltimateMvPlayer.getInstance().getCurMvIndex() + 1;
                        if (UltimateMvPlayer.getInstance().getMvQueue() != null &&
                                nextIndex < UltimateMvPlayer.getInstance().getMvQueue().size()) {
                            getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        UltimateMvPlayer.getInstance().nextTo(context, UltimateMvPlayer.getInstance().getMvQueue().get(nextIndex).getMvId(), UltimateMvPlayer.getInstance().getMvQueue().get(nextIndex).getFormSource(), UltimateMvPlayer.getInstance().getMvQueue().get(nextIndex).getFromSourceId());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 200);
                        }
                    }
                }
            }

            @Override
            public void onBufferingUpdate(int percent) {
                KGLog.d(TAG, "onBufferingUpdate, percent = " + percent);
            }

            @Override
            public void onLoadError(int what, String msg) {
                Log.i(TAG, "onLoadError code:" + what+",msg:"+msg);
            }
        };
        // The loading panel is shown before the load starts, and OnFirstFrameRendered or
        // onBufferingEnd hides it again.
        getMvLoadingPanel().showDefault();
        UltimateMvPlayer.getInstance().loadMvByQueue(index, true, isTrial, callback);
    }
}
