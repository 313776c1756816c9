/*
 * Wraps a shared karaoke player in a frame view that holds an OpenGL surface for the MV, a singer
 * photo slideshow for songs without one, and links to external lyric and pitch views. A caller
 * sets a listener and optionally the lyric and pitch views, then calls setPlayData or playNext.
 * These initialize the player if needed, reset the per-song state and ask the player to load.
 * Player events come in through ktvCallback, which updates curState, video size, duration and the
 * hasMv flag, switches the surface and slideshow, and passes events to the PlayerListener through
 * posts on the view's handler. Transport calls such as pause, start, restart and seekTo act only
 * in a playback state, and release pairs with initPlayer through the released flag.
 */
package tv.fun.orangemusic.kugouplay.ktv;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.ultimatetv.IUltimateKtvPlayer;
import com.zaltatro.ultimatetv.KtvCallback;
import com.zaltatro.ultimatetv.SimpleKtvCallback;
import com.zaltatro.ultimatetv.UltimateKtvPlayer;
import com.zaltatro.ultimatetv.data.entity.SingerPhotoInfo;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.SingerPhoto;
import com.zaltatro.ultimatetv.widgets.lyric.MvLyricView;
import com.zaltatro.ultimatetv.widgets.pitch.SongPointView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.fun.orangemusic.kugouplay.databinding.ViewKtvPlayerBinding;
import tv.fun.orangemusic.kugouplay.player.ktv.KtvPlayHelper;

public class KtvPlayView extends FrameLayout implements KtvPlayer2 {

    protected final String tag = "KtvPlayView";
    /**
     * Taken from getInstance() in initViews; init and release both pass getCallerId() so the
     * player sees the same caller for both calls.
     */
    protected IUltimateKtvPlayer player;
    protected ViewKtvPlayerBinding binding;
    /**
     * Play data of the current or last requested song; replaced in prepareForPlay and read by the
     * same-accompaniment check in setPlayData and by onReceiveAccompaniment.
     */
    protected PlayData2 recordBean;
    // -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed
    protected int curState = 0;
    /**
     * MV frame size from onReceiveMvSize. It is zero until then and reset to zero for each new
     * song, which makes setScreenMode fall back to the preferred size.
     */
    protected int videoWidth;
    protected int videoHeight;

    protected PhotoSlideshow photoSlideshow;
    /**
     * Millisecond position to seek to once onPlayPrepared fires; set from the play data or by
     * seekTo while not playing, and cleared by a seekTo that reaches the player.
     */
    protected int seekPosWhenPrepared;
    /**
     * Set from the accompaniment in onReceiveAccompaniment or on the first getDuration call in a
     * playback state, and set to -1 by getDuration outside one.
     */
    protected long durationMs;

    protected PlayerListener playerListener;

    /**
     * Scaling mode for setScreenMode: 2 fits the video inside the preferred box, 4 cuts the box to
     * 4:3, and any other value uses the box as it is.
     */
    protected int screenMode;
    /**
     * Size given to setVideoSize; setScreenMode scales the surface into this box.
     */
    protected int preferWidth;
    protected int preferHeight;

    protected Context context;

    /**
     * Created without a looper argument, so it posts to the thread that built the view; listener
     * calls, layout changes and slideshow ticks all run through it.
     */
    protected Handler handler = new Handler();

    /**
     * Created again by each successful initPlayer and given to the player; null until then.
     */
    protected GLSurfaceView surfaceView;
    /**
     * Passed to loadAndPlay at call time, so they must be set before setPlayData to be used for
     * that song.
     */
    protected MvLyricView lyricView;
    protected SongPointView pitchView;

    /**
     * True only after player.init succeeded and until release; while false, prepareForPlay calls
     * initPlayer again.
     */
    protected boolean initSuccess = false;
    /**
     * True once an MV plays or the accompaniment reports one; it keeps onPlayStart and onPlayPause
     * from touching the slideshow.
     */
    protected boolean hasMv = false;
    /**
     * Keeps release from running twice; initPlayer clears it.
     */
    protected boolean released = false;

    public KtvPlayView(Context context) {
        this(context, null);
    }

    public KtvPlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }


    /**
     * hashCode of this object, so init and release send the same value.
     */
    private String getCallerId() {
        return String.valueOf(hashCode());
    }

    /**
     * Inflates the layout and attaches it to this view, then resets size and state; the GL surface
     * is created later in initPlayer, not here.
     */
    private void initViews(Context context) {
        binding = ViewKtvPlayerBinding.inflate(LayoutInflater.from(context), this, true);
        this.context = context;
        curState = 0;
        videoWidth = 0;
        videoHeight = 0;
        photoSlideshow = new PhotoSlideshow();
        player = UltimateKtvPlayer.getInstance();
    }

    /**
     * Prepared, playing, paused and completed all count, so unlike isInPlaybackState this stays
     * true after completion.
     */
    public boolean isPrepared() {
        return player != null && curState >= 2; // prepared or later
    }

    /**
     * True only for prepared (2), playing (3) and paused (4). Error, idle, preparing and completed
     * return false, which turns the transport methods into no-ops.
     */
    protected boolean isInPlaybackState() {
        return player != null && curState != -1 && curState != 0 && curState != 1 && curState != 5;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Stores the size at once and applies it to this view's layout params in a later handler pass;
     * with no layout params only the stored values change, and setScreenMode still uses them.
     */
    @Override
    public void setVideoSize(final int width, final int height) {
        this.preferWidth = width;
        this.preferHeight = height;
        handler.post(() -> {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = preferWidth;
                layoutParams.height = preferHeight;
                setLayoutParams(layoutParams);
            }
        });
    }

    private SurfaceHolder getHolder() {
        if (surfaceView != null) return surfaceView.getHolder();
        return null;
    }


    /**
     * Registers this view with the player, then sets the audio output, callback, GL surface and
     * recording input. These settings run even when init fails, but the surface is created only on
     * success; exceptions are printed and the init result is still returned.
     */
    @Override
    public boolean initPlayer(boolean withRecord) {
        initSuccess = player.init(getCallerId(), withRecord);
        // Cleared even when init fails, so the next release call still reaches the player.
        released = false;
        try {
            player.setUseAudioTrackPlayer(true);
            player.setMvAlignMode(KtvPlayHelper.isMvAlignMode());

            player.setKtvCallback(ktvCallback);
            if (initSuccess) {
                // Removing old children first leaves one surface in the container after repeated
                // init calls.
                binding.ktvGlSurfaceViewContainer.removeAllViews();
                surfaceView = new GLSurfaceView(context);
                // Centered with wrap-content; applySurfaceSize later writes explicit sizes into
                // these RelativeLayout params.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                binding.ktvGlSurfaceViewContainer.addView(surfaceView, layoutParams);
                player.setGLSurfaceView(surfaceView);
            }

            // Listing audio devices needs API 23 (M); on older systems the player's default
            // recording input stays.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                AudioDeviceInfo[] audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);

                // The first device is the starting pick, and a later one replaces it only when
                // both types have weights and the new weight is higher. Example: inputs of types
                // 15, 22 and 3 pick 15 first, then 22 (100 > 98); type 3 has no weight, so 22
                // stays.
                AudioDeviceInfo preferredDevice = null;
                // higher weight wins when picking the recording device
                Map<Integer, Integer> deviceWeightMap = new HashMap<>();
                deviceWeightMap.put(22, 100);
                deviceWeightMap.put(11, 99);
                deviceWeightMap.put(15, 98);
                deviceWeightMap.put(17, 97);
                deviceWeightMap.put(9, 96);
                deviceWeightMap.put(5, 95);
                for (AudioDeviceInfo device : audioDevices) {
                    Log.d(tag, "setPreferRecordDevice 11 device Type:" + device.getType());
                    if (preferredDevice == null) {
                        preferredDevice = device;
                    } else {
                        Log.d(tag, "setPreferRecordDevice 22 device:" + device + " preferredDevice：" + preferredDevice);
                        if (deviceWeightMap.get(preferredDevice.getType()) != null && deviceWeightMap.get(device.getType()) != null &&
                                deviceWeightMap.get(preferredDevice.getType()) < deviceWeightMap.get(device.getType())) {
                            preferredDevice = device;
                        }
                    }
                }

                // Only the chosen device's type is passed on; with no input devices nothing is
                // set.
                if (preferredDevice != null) {
                    player.setPreferRecordDevice(preferredDevice.getType());
                    Log.d(tag, "setPreferRecordDevice 33 preferredDevice Type:" + preferredDevice.getType());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(tag, "initPlayer mInitSuccess=" + initSuccess);
        return initSuccess;
    }

    /**
     * Changes visibility only when it differs, and hides with GONE. Most callers post it to the
     * handler; onReceiveMvSize calls it straight from the callback.
     */
    private void setSurfaceViewVisible(boolean isShow) {
        if (surfaceView == null) {
            Log.d(tag, "setSurfaceViewVisible isShow=" + isShow + " surfaceView is null");
            return;
        }
        Log.d(tag, "setSurfaceViewVisible isShow=" + isShow + " surfaceView.visible=" + (surfaceView.getVisibility() == VISIBLE));
        if (isShow && surfaceView.getVisibility() != VISIBLE) {
            surfaceView.setVisibility(VISIBLE);
        } else if (!isShow && surfaceView.getVisibility() == VISIBLE) {
            surfaceView.setVisibility(GONE);
        }
    }

    @Override
    public int getAccVolume() {
        return player != null ? player.getAccVolume() : 0;
    }

    /**
     * Returns 0 outside prepared, playing or paused, including after completion.
     */
    @Override
    public long getCurrentPosition() {
        if (isInPlaybackState()) {
            return player.getPlayPositionMs();
        }
        return 0;
    }

    /**
     * Returns the cached value when it is positive, otherwise asks the player and caches the
     * answer; a zero report is cached but asked again next time because of the > 0 check. Outside
     * a playback state it returns -1 and resets the cache.
     */
    @Override
    public long getDuration() {
        if (isInPlaybackState()) {
            if (durationMs > 0) return durationMs;
            long playDurationMs = player.getPlayDurationMs();
            durationMs = playDurationMs;
            return playDurationMs;
        }
        durationMs = -1;
        return -1;
    }

    @Override
    public IUltimateKtvPlayer getPlayer() {
        return player;
    }

    /**
     * Returns 0 when the resources or display metrics cannot be read.
     */
    protected int getScreenHeightPixels() {
        try {
            return getContext().getResources().getDisplayMetrics().heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    protected int getScreenWidthPixels() {
        try {
            return getContext().getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Zero until prepared; after that the player's value, not the videoHeight field from
     * onReceiveMvSize.
     */
    @Override
    public int getVideoHeight() {
        if (!isPrepared()) {
            Log.i(tag, "getVideoHeight is not Prepared,return 0");
            return 0;
        }
        return player.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        if (!isPrepared()) {
            Log.i(tag, "getVideoWidth is not Prepared,return 0");
            return 0;
        }
        return player.getVideoWidth();
    }

    @Override
    public int getVoiceVolume() {
        return player != null ? player.getVoiceVolume() : 0;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && player.isPlaying();
    }

    @Override
    public void setLooping(boolean looping) {
    }

    /**
     * Stops the slideshow so its ticks end when the view leaves the window; the player is not
     * released here.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (photoSlideshow != null) {
            photoSlideshow.stop();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Acts only in a playback state and sets paused (4) at once, without waiting for onPlayPause.
     */
    @Override
    public void pause() {
        Log.d(tag, "pause isInPlaybackState=" + isInPlaybackState());
        if (isInPlaybackState()) {
            if (player != null) player.pause();
            curState = 4;
        }
    }

    /**
     * Releases this view's registration and clears initSuccess, so the next setPlayData
     * initializes again; a failing player.release is logged and still counts as released.
     */
    @Override
    public void release() {
        Log.d(tag, "release mCurState=" + curState + " isReleased=" + released);
        // Second and later calls return early and leave the slideshow and state untouched until
        // initPlayer resets released.
        if (player != null && !released) {
            try {
                player.release(getCallerId());
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(tag, "release e:" + e.getMessage());
            }
            released = true;
            initSuccess = false;
        } else {
            return;
        }
        if (photoSlideshow != null) {
            photoSlideshow.stop();
        }
        hasMv = false;
        curState = 0;
    }

    /**
     * Marks playing (3) at once; onRestart later shows the surface.
     */
    @Override
    public void restart() {
        Log.d(tag, "restart isInPlaybackState=" + isInPlaybackState());
        if (isInPlaybackState()) {
            player.restart();
            curState = 3;
        }
    }

    /**
     * In a playback state the seek goes straight to the player and any pending seek is dropped;
     * otherwise the position is kept for onPlayPrepared. Example: seekTo(30000) while preparing
     * stores 30000, and onPlayPrepared then calls seekTo(30000) with curState 2, which reaches the
     * player.
     */
    @Override
    public void seekTo(int position) {
        Log.d(tag, "seekTo msec=" + position + " isInPlaybackState=" + isInPlaybackState());
        if (isInPlaybackState()) {
            player.seekTo(position);
            seekPosWhenPrepared = 0;
        } else {
            seekPosWhenPrepared = position;
        }
    }

    @Override
    public void setAccVolume(int volume) {
        Log.d(tag, "setAccVolume percent=" + volume);
        // Clamped to 0..100: 150 becomes 100 and -5 becomes 0. setVoiceVolume clamps the same way.
        if (player != null) player.setAccVolume(Math.max(0, Math.min(100, volume)));
    }

    @Override
    public void setPlayData(PlayData2 newRecordBean) {
        Log.d(tag, "setPlayData playData=" + newRecordBean);
        if (newRecordBean == null || newRecordBean.getAccompaniment() == null || player == null || binding == null) {
            Log.d(tag, "setPlayData invalid args");
            return;
        }
        // Only the preparing state is checked; the same accId while playing or paused is loaded
        // again.
        if (this.recordBean != null && curState == 1
                && TextUtils.equals(recordBean.getAccompaniment().accId, newRecordBean.getAccompaniment().accId)) {
            Log.d(tag, "setPlayData play same acc in preparing");
            return;
        }
        // loadAndPlay reads recordBean, which prepareForPlay has just set to the new data, along
        // with the current lyric and pitch views.
        if (prepareForPlay(newRecordBean)) {
            player.loadAndPlay(context, recordBean.isAutoStart(), recordBean.getAccompaniment(), lyricView, pitchView, recordBean.isMuted());
        } else {
            if (playerListener != null) {
                // Type 13 is also the type onPlayError reports for code 8.
                handler.post(() -> playerListener.onError(13, "播放器初始化失败"));
            }
        }
    }

    /**
     * Initializes the player if needed, then resets per-song state: hides the surface, enters
     * preparing (1), clears the MV flag and size, empties the slideshow and loads the pending seek
     * from the data. Returns false only when init fails, and then nothing is changed.
     */
    private boolean prepareForPlay(@NonNull PlayData2 newRecordBean) {
        if (!initSuccess && !initPlayer(KtvPlayHelper.isPlayWithRecord())) {
            return false;
        }
        setSurfaceViewVisible(false);
        curState = 1;
        recordBean = newRecordBean;
        hasMv = false;
        videoHeight = 0;
        videoWidth = 0;
        photoSlideshow.reset();
        seekPosWhenPrepared = recordBean.getSeekPosWhenPrepared();
        player.setHqAccQuality(recordBean.isLooping(), false);

        return true;
    }

    @Override
    public void setPlayerListener(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * Works out a surface size from the preferred box and the video size, then applies it. Without
     * a video size it applies the box itself, but only if one was set.
     */
    @Override
    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
        // 适应屏幕 默认铺满
        int videoWidth = this.videoWidth;
        int videoHeight = this.videoHeight;
        if (videoWidth != 0 && videoHeight != 0) {
            // mPreferWidth指当前view的布局变化
            int preferWidth = this.preferWidth;
            int preferHeight = this.preferHeight;
            Log.d(tag, "setScreenMode, screenMode:" + screenMode + " ,mPreferWidth = " + this.preferWidth + " mPreferHeight = " + this.preferHeight);
            Log.d(tag, "setScreenMode, videoWidth:" + videoWidth + " ,videoHeight:" + videoHeight);
            try {
                switch (screenMode) {
                    case 2: // 适应屏幕
                        if (videoWidth > preferWidth || videoHeight > preferHeight) {
                            // Video larger than the box: both sides shrink by the larger ratio.
                            // 1920x1080 into 1280x720 gives max(1.5, 1.5) = 1.5 and 1280x720;
                            // 1920x800 gives max(1.5, 1.11) = 1.5 and 1280x533.
                            float max = Math.max(videoWidth / ((float) preferWidth), videoHeight / ((float) preferHeight));
                            preferWidth = (int) Math.floor(videoWidth / max);
                            preferHeight = (int) Math.floor(videoHeight / max);
                        } else if (videoWidth / ((float) videoHeight) > preferWidth / ((float) preferHeight)) {
                            preferHeight = (int) Math.floor((preferWidth * (float) videoHeight) / videoWidth);
                        } else {
                            // Otherwise the box height is kept, e.g. 480x480 in 1280x720 gives
                            // width 720.
                            preferWidth = (int) Math.floor((preferHeight * (float) videoWidth) / videoHeight);
                        }
                        break;
                    case 4: // 4:3
                        // 1.3333334f is 4/3 as a float. A box wider than 4:3 keeps its height,
                        // e.g. 1280x720 gives width floor(720*4/3) = 960; a narrower one keeps its
                        // width, e.g. 1000x1000 gives height 750.
                        if (preferWidth / ((float) preferHeight) > 1.3333334f) {
                            preferWidth = (int) Math.floor((preferHeight * 4.0f) / 3);
                        } else {
                            preferHeight = (int) Math.floor((preferWidth * 3.0f) / 4);
                        }
                        break;
                }
                Log.d(tag, "setScreenMode scaleWidth=" + preferWidth + " scaleHeight=" + preferHeight);
                // If the computation throws, the exception is printed and the surface keeps its
                // old size.
                applySurfaceSize(preferWidth, preferHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d(tag, "setScreenMode videoWidth = " + videoWidth + " videoHeight = " + videoHeight + ", mPreferWidth:" + this.preferWidth + ", mPreferHeight:" + this.preferHeight);
            if (this.preferWidth > 0 && this.preferHeight > 0) {
                applySurfaceSize(this.preferWidth, this.preferHeight);
            }
        }
    }

    private void applySurfaceSize(final int width, final int height) {
        SurfaceHolder holder = getHolder();
        Log.d(tag, "setFixedSize initSuccess=" + initSuccess + " holder=" + holder + " w=" + width + " h=" + height);
        // Without a surface or a successful init there is nothing to resize. Only RelativeLayout
        // params are changed, matching how initPlayer adds the surface.
        if (holder == null || !initSuccess) {
            return;
        }
        handler.post(() -> {
            try {
                if (surfaceView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
                    params.width = width;
                    params.height = height;
                    surfaceView.setLayoutParams(params);
                }
                // Runs even when the params are not RelativeLayout params, so the buffer size
                // changes either way.
                holder.setFixedSize(width, height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void setVoiceVolume(int volume) {
        Log.d(tag, "setVoiceVolume percent=" + volume);
        if (player != null) player.setVoiceVolume(Math.max(0, Math.min(100, volume)));
    }

    @Override
    public void setLyricView(MvLyricView newLyricView) {
        this.lyricView = newLyricView;
    }

    @Override
    public void setPointView(SongPointView newPointView) {
        this.pitchView = newPointView;
    }

    /**
     * Resumes only from prepared, playing or paused; from idle or completed it does nothing, and a
     * new song needs setPlayData.
     */
    @Override
    public void start() {
        Log.d(tag, "start isInPlaybackState=" + isInPlaybackState());
        if (isInPlaybackState()) {
            player.resume();
            curState = 3;
        }
    }

    /**
     * Pauses the player instead of releasing it, then stops the slideshow and goes back to idle
     * (0), after which the transport calls do nothing until new data. An exception from pause is
     * logged and the state is still reset; when already idle it returns at once.
     */
    @Override
    public void stop() {
        Log.d(tag, "stopPlayback mCurState=" + curState);
        if (player != null && curState != 0) {
            try {
                player.pause();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(tag, "stopPlayback e:" + e.getMessage());
            }
        } else {
            return;
        }
        if (photoSlideshow != null) {
            photoSlideshow.stop();
        }
        hasMv = false;
        curState = 0;
    }

    /**
     * Same checks and preparation as setPlayData, but with no same-accompaniment check, and nextTo
     * is not given the lyric and pitch views.
     */
    @Override
    public void playNext(PlayData2 newerdData) {
        Log.d(tag, "playNext playData=" + newerdData);
        if (newerdData == null || newerdData.getAccompaniment() == null || player == null || binding == null) {
            Log.d(tag, "playNext invalid args");
            return;
        }
        if (prepareForPlay(newerdData)) {
            player.nextTo(recordBean.isAutoStart(), recordBean.getAccompaniment());
        } else {
            if (playerListener != null) {
                handler.post(() -> playerListener.onError(13, "播放器初始化失败"));
            }
        }
    }


    /**
     * Registered in initPlayer. Listener calls are posted to the handler, while curState, hasMv,
     * the video size and in onReceiveMvSize the surface are changed straight in the callback.
     */
    private KtvCallback ktvCallback = new SimpleKtvCallback() {
        @Override
        public void onReceiveAccompaniment(Accompaniment accompaniment) {
            Log.d(tag, "onReceiveAccompaniment acc=" + accompaniment);
            if (recordBean != null && recordBean.getAccompaniment() != null) {
                recordBean.getAccompaniment().correct(accompaniment);
                durationMs = recordBean.getAccompaniment().getDuration();
                hasMv = recordBean.getAccompaniment().hasMv;
            }
        }

        @Override
        public void onRestart(@Nullable Mv mv) {
            Log.d(tag, "onRestart mv=" + mv);
            handler.post(() -> setSurfaceViewVisible(true));
        }

        @Override
        public void onReceiveSingerPhotos(SingerPhotoInfo singerPhotoInfo) {
            Log.d(tag, "onReceiveSingerPhotos singerPhotoInfo=" + singerPhotoInfo);
            // A null, missing or empty list leaves any running slideshow as it is.
            if (photoSlideshow == null || singerPhotoInfo == null || singerPhotoInfo.getList() == null || singerPhotoInfo.getList().isEmpty()) {
                return;
            }
            // Collects URLs from every entry and skips null or empty ones. If none remain, start()
            // stops and hides the switcher.
            List<String> tempUrls = new ArrayList<>();
            for (SingerPhoto singerPhoto : singerPhotoInfo.getList()) {
                if (singerPhoto != null && singerPhoto.getPhotoUrls() != null && !singerPhoto.getPhotoUrls().isEmpty()) {
                    tempUrls.addAll(singerPhoto.getPhotoUrls());
                }
            }
            // Starts whatever hasMv says; onMvPlayStart stops the slideshow when an MV begins.
            photoSlideshow.setPhotoUrls(tempUrls);
            photoSlideshow.start();
        }

        // Stores the MV size, shows the surface and recomputes its size with the current screen
        // mode; a zero width or height skips the resize.
        @Override
        public void onReceiveMvSize(int w, int h) {
            Log.d(tag, "onReceiveMvSize w=" + w + " h=" + h);
            videoWidth = w;
            videoHeight = h;
            setSurfaceViewVisible(true);
            if (videoWidth != 0 && videoHeight != 0) {
                setScreenMode(screenMode);
            }
        }

        // Qualities are read on the handler; the surface is shown and the listener told only when
        // the list is not empty.
        @Override
        public void onReceiveMv(Mv mv) {
            Log.d(tag, "onReceiveMv mv=" + mv);
            if (player == null) return;
            handler.post(() -> {
                List<?> qualities = player.getSupportQualities();
                if (qualities != null && qualities.size() > 0) {
                    Log.d(tag, "onReceiveMv qualities=" + qualities);
                    setSurfaceViewVisible(true);
                    if (playerListener != null) playerListener.onMvSupportQualities(player.getSupportQualities());
                }
            });
        }

        // Marks playing and restarts the slideshow from the first photo only when there is no MV,
        // it is not running and photos exist.
        @Override
        public void onPlayStart() {
            Log.d(tag, "onPlayStart");
            curState = 3;
            if (!hasMv && !photoSlideshow.isRunning() && photoSlideshow.hasPhotos())
                photoSlideshow.start();
            if (playerListener != null) handler.post(() -> playerListener.onStart());
        }

        @Override
        public void onPlayPause() {
            // cancelTimer keeps the current photo on screen, unlike stop, which hides the
            // switcher. onPlayStart then restarts from the first photo through start().
            Log.d(tag, "onPlayPause");
            // 播暂停时，如果照片正在播，则停止，继续的时候重播
            if (!hasMv && photoSlideshow.isRunning() && photoSlideshow.hasPhotos())
                photoSlideshow.cancelTimer();
            if (playerListener != null) handler.post(() -> playerListener.onPause());
        }

        // Prepared (2) is set before the post, so the posted seekTo sees a playback state and
        // passes the position to the player.
        @Override
        public void onPlayPrepared() {
            Log.d(tag, "onPlayPrepared");
            curState = 2;
            handler.post(() -> {
                if (seekPosWhenPrepared > 0) {
                    seekTo(seekPosWhenPrepared);
                }
                if (playerListener != null) playerListener.onAccPrepared();
            });
        }

        // Completed (5) makes isInPlaybackState false, so pause, start and seekTo stop acting
        // until new data, while isPrepared stays true.
        @Override
        public void onPlayComplete() {
            Log.d(tag, "onPlayComplete");
            curState = 5;
            photoSlideshow.stop();
            hasMv = false;
            handler.post(() -> {
                setSurfaceViewVisible(false);
                if (playerListener != null) playerListener.onCompletion();
            });
        }

        // Maps player codes to listener type 11 with a message, except code 8, which becomes type
        // 13; codes not listed keep the generic message. The error state (-1) blocks transport
        // calls.
        @Override
        public void onPlayError(int code, String msg) {
            Log.d(tag, "onPlayError code=" + code + " msg=" + msg);
            curState = -1;
            int type = 11;
            String errorMsg = "未知错误";
            if (code == 100) {
                errorMsg = "伴奏播放失败，请重试";
            } else if (code == 1) {
                errorMsg = "文件不存在";
            } else if (code == 2) {
                errorMsg = "不支持的格式";
            } else if (code == 5) {
                errorMsg = "连接失败";
            } else if (code == 1022 || code == 1020) {
                errorMsg = "伴奏播放失败";
            } else if (code == 1024) {
                errorMsg = "录音器录制异常建议重唱";
            } else if (code == 8) {
                type = 13;
                errorMsg = "录音没有权限,请先授权！";
            }
            int finalType = type;
            String finalErrorMsg = errorMsg;
            handler.post(() -> {
                setSurfaceViewVisible(false);
                if (playerListener != null) playerListener.onError(finalType, finalErrorMsg);
            });
        }

        // Maps load failures by stage. Type 0 picks errorType 1, 2, 3, 4 or 5 by code; type 1
        // gives 6, types 2 to 4 give 7 to 9 only for a nonzero code, and 12 gives 10. Anything
        // else becomes 0 with the description as message, e.g. type 3 with code 0. Unlike
        // onPlayError, curState is not changed.
        @Override
        public void onLoadError(int type, int errorCode, String desc) {
            Log.d(tag, "onLoadError type=" + type + " code=" + errorCode + " msg=" + desc);
            int errorType = 4;
            String errorMsg = desc;
            if (type == 0) {
                if (errorCode == -2) {
                    errorType = 1;
                    errorMsg = "sdk未初始化，请先初始化sdk";
                } else if (errorCode == -19) {
                    errorType = 2;
                    errorMsg = "播放器未初始化";
                } else if (errorCode == -10 || errorCode == 200003) {
                    errorType = 3;
                    errorMsg = "未登录无法进行K歌，请先登录";
                } else if (errorCode == -4) {
                    errorMsg = "限免体验次数已用完";
                } else {
                    errorMsg = "伴奏加载失败";
                    errorType = 5;
                }
            } else if (type == 1) {
                errorType = 6;
                errorMsg = "MV加载失败";
            } else if (type == 2 && errorCode != 0) {
                errorType = 7;
                errorMsg = "歌词加载失败";
            } else if (type == 3 && errorCode != 0) {
                errorType = 8;
                errorMsg = "音高线加载失败";
            } else if (type == 4 && errorCode != 0) {
                errorType = 9;
                errorMsg = "歌手写真加载失败";
            } else if (type == 12) {
                errorType = 10;
                errorMsg = "提示类加载错误";
            } else {
                errorType = 0;
            }

            int finalType = errorType;
            String finalErrorMsg = errorMsg;
            handler.post(() -> {
                // onLoadError type=6 的时候，直接隐藏一下surface
                if (finalType == 6) {
                    setSurfaceViewVisible(false);
                }
                if (playerListener != null) {
                    playerListener.onError(finalType, finalErrorMsg);
                }
            });
        }

        // The percent is passed on unchanged through the handler.
        @Override
        public void onLoadProgressUpdate(int percent) {
            Log.d(tag, "onLoadProgressUpdate percent=" + percent);
            if (playerListener != null) {
                handler.post(() -> playerListener.onAccProgress(percent));
            }
        }

        // Stops the slideshow and sets hasMv, which keeps onPlayStart and onPlayPause from
        // touching it.
        @Override
        public void onMvPlayStart() {
            Log.d(tag, "onMvPlayStart");
            photoSlideshow.stop();
            hasMv = true;
        }

        @Override
        public void onMvPlayError(int code, String msg) {
            Log.d(tag, "onMvPlayError code=" + code + " msg=" + msg);
            // Falls back to the photo slideshow when the MV fails. Without photos, start() only
            // stops and hides the switcher.
            if (player != null) {
                player.stopMvPlay();
            }
            photoSlideshow.start();
            handler.post(() -> {
                setSurfaceViewVisible(false);
                if (playerListener != null) playerListener.onError(12, "MV播放出错");
            });
        }

        // Only hides the surface; hasMv stays set until the next song, stop or completion, so
        // onPlayStart does not bring the slideshow back.
        @Override
        public void onMvComplete() {
            Log.d(tag, "onMvComplete");
            handler.post(() -> {
                setSurfaceViewVisible(false);
                if (playerListener != null) playerListener.onMvComplete();
            });
        }

        // Shows the surface on the handler before telling the listener.
        @Override
        public void onMvPrepared() {
            Log.d(tag, "onMvPrepared");
            handler.post(() -> {
                setSurfaceViewVisible(true);
                if (playerListener != null) playerListener.onMvPrepared();
            });
        }

        @Override
        public void onMvBufferingStart() {
            Log.d(tag, "onMvBufferingStart");
            if (playerListener != null) handler.post(() -> playerListener.onMvBufferingBegin());
        }

        @Override
        public void onMvBufferingEnd() {
            Log.d(tag, "onMvBufferingEnd");
            if (playerListener != null) handler.post(() -> playerListener.onMvBufferingEnd());
        }
    };

    /**
     * Cycles singer photos on the view's handler. The first image shows 1 s after start(), then one
     * every intervalMs, and the index wraps: with 3 photos it shows 0, 1, 2, 0.
     */
    protected class PhotoSlideshow implements Runnable {
        private final long intervalMs = 5000;
        private List<String> photoUrls = new ArrayList<>();
        private int photoIndex = 0;
        /**
         * Cleared by cancelTimer; run() only reschedules while it is true, so a tick still on the
         * handler does nothing after a cancel.
         */
        private boolean running = false;

        public boolean hasPhotos() {
            return !photoUrls.isEmpty();
        }

        public boolean isRunning() {
            return running;
        }

        /**
         * Stops, empties the URLs and resets the switcher widget; prepareForPlay calls it for each
         * new song.
         */
        public void reset() {
            stop();
            photoIndex = 0;
            photoUrls.clear();
            handler.post(() -> binding.ktvPhotoSwitcher.reset());
        }


        public void start() {
            // Cancelling first keeps a second start() from leaving two runs posted at once.
            cancelTimer();
            if (isEmpty()) {
                stop();
                return;
            }
            photoIndex = 0;
            running = true;
            // running is set before posting so the first run() passes its check.
            handler.postDelayed(this, 1000);
        }

        /**
         * Cancels the ticks and also hides the switcher, through a post to the handler.
         */
        public void stop() {
            cancelTimer();
            handler.post(() -> binding.ktvPhotoSwitcher.setVisibility(GONE));
        }

        @Override
        public void run() {
            // Shows the photo at photoIndex, moves the index on with wrap-around and schedules
            // itself again.
            if (running && !isEmpty()) {
                binding.ktvPhotoSwitcher.setImageUrl(photoUrls.get(photoIndex));
                if (binding.ktvPhotoSwitcher.getVisibility() != VISIBLE) {
                    binding.ktvPhotoSwitcher.setVisibility(VISIBLE);
                }
                photoIndex = (photoIndex + 1) % photoUrls.size();
                handler.postDelayed(this, intervalMs);
            }
        }

        /**
         * Copies into the slideshow's own list, so later changes to the caller's list have no
         * effect; null empties it.
         */
        public void setPhotoUrls(List<String> photoUrls) {
            this.photoUrls.clear();
            if (photoUrls != null) {
                this.photoUrls.addAll(photoUrls);
            }
        }

        public boolean isEmpty() {
            return photoUrls.isEmpty();
        }

        public void cancelTimer() {
            running = false;
            // Removes a queued tick; clearing running also makes a tick that still runs skip its
            // work.
            handler.removeCallbacks(this);
        }
    }
}
