/*
 * Defines the shared base for player implementations: it holds the callback slots and a few public
 * state fields (buffering, prepared, bufferPercent, sourcePath, seekPosition), while playback,
 * decoding and output are left to abstract methods that subclasses implement. Callbacks are
 * registered one by one through the setters, or all together with setPlayerListener. reset returns
 * the state fields to their initial values. Many optional capabilities have empty or constant
 * default bodies, so they only take effect in a subclass that overrides them.
 */
package app.media.convert;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.zaltatro.common.player.kgplayer.PlayStream;
import com.zaltatro.common.player.kugouplayer.AudioInfo;
import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;
import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.Map;

public abstract class BasePlayer2 implements PlayerApi {
    public static final int EVENT_CODE_98 = 98;
    public static final int EVENT_CODE_99 = 99;
    public static final int MODE_LOOP = 2;
    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public static final String LOG_TAG = "KGPlayer";
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARED = 1;
    /**
     * Last buffering percentage. This class only sets it to 0 in reset, so a subclass has to write
     * it for getBufferPercent to report progress.
     */
    public int bufferPercent = 0;
    public boolean buffering = false;
    public OnBufferingUpdateListener bufferingUpdateListener;
    public OnCompletionListener completionListener;
    public OnErrorListener errorListener;
    public OnInfoListener infoListener;
    public OnMessageListener messageListener;
    public boolean prepared = false;
    /**
     * reset does not touch retryCount, so it carries over from one source to the next unless a
     * subclass clears it.
     */
    public int retryCount = 0;
    public int seekPosition = 0;
    /**
     * isNetworkSource reads this path. reset sets it to null, which then counts as a network
     * source.
     */
    public String sourcePath;
    public OnPreparedListener preparedListener;
    public OnSeekCompleteListener seekCompleteListener;
    public OnVideoSizeChangedListener videoSizeChangedListener;

    public static interface OnMessageListener {
        void onMessage(BasePlayer2 player, Message msg);
    }

    public static interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(BasePlayer2 player, int width, int height);
    }

    /**
     * Combines the six event callbacks so one object can be passed to setPlayerListener. Video
     * size is not part of it, which is why setPlayerListener tests for it separately.
     */
    public static interface PlayerEventListener
            extends OnPreparedListener, OnCompletionListener,
            OnErrorListener, OnInfoListener,
            OnSeekCompleteListener, OnBufferingUpdateListener {
    }

    /**
     * A listener of this type also receives video size changes when given to setPlayerListener,
     * through the instanceof check there.
     */
    public static interface PlayerListeners
            extends PlayerEventListener, OnVideoSizeChangedListener {
    }

    /**
     * Sets the flag under the object's lock; beginBufferingSync does exactly the same.
     */
    public synchronized void beginBuffering() {
        this.buffering = true;
    }

    /**
     * Returns the state fields to their initial values. Listeners and retryCount are left as they
     * are, so registered callbacks stay in place across a reset.
     */
    public synchronized void reset() {
        this.bufferPercent = 0;
        this.sourcePath = null;
        this.seekPosition = 0;
        this.prepared = false;
        this.buffering = false;
    }

    public int getBufferPercent() {
        return this.bufferPercent;
    }

    /**
     * Same effect as clearBuffering. Neither takes the lock that beginBuffering holds.
     */
    public void stopBuffering() {
        this.buffering = false;
    }

    public boolean isPrepared() {
        return this.prepared;
    }

    public void clearBuffering() {
        this.buffering = false;
    }

    public synchronized void beginBufferingSync() {
        this.buffering = true;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener) {
        this.bufferingUpdateListener = onBufferingUpdateListener;
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.completionListener = onCompletionListener;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.errorListener = onErrorListener;
    }

    public void setOnInfoListener(OnInfoListener onInfoListener) {
        this.infoListener = onInfoListener;
    }

    public void setOnKGPlayerMessageListener(OnMessageListener onMessageListener) {
        this.messageListener = onMessageListener;
    }

    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        this.preparedListener = onPreparedListener;
    }

    public void setOnSeekCompletionListener(OnSeekCompleteListener onSeekCompleteListener) {
        this.seekCompleteListener = onSeekCompleteListener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener) {
        this.videoSizeChangedListener = onVideoSizeChangedListener;
    }

    /**
     * Only logs the two values in debug builds and stores neither, so a subclass must override
     * this to act on them.
     */
    public void setMvFileAndBufferThreshold(String fileId, int bufferThreshold) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "setMvFileIdAndBufferThreshold fileId:" + fileId + " buffThreshold:" + bufferThreshold);
        }
    }

    // Anything that is not an absolute local path counts as a network source
    public boolean isNetworkSource() {
        // Null counts as network, so this returns true after reset or before any source is set.
        // For example, "/sdcard/a.mp3" gives false and "music/a.mp3" gives true.
        return this.sourcePath == null || !this.sourcePath.startsWith("/");
    }

    public boolean isBuffering() {
        return this.buffering;
    }

    /**
     * Logs only the first argument, and only in debug builds. The other arguments are ignored
     * unless a subclass overrides this.
     */
    public synchronized void startOneKeyPlay(String str, String str2, String str3, String str4, String str5, long j, long j2, int i) {
        if (KGLog.DEBUG) {
            KGLog.d(LOG_TAG, "setOneKeyPlay:" + str);
        }
    }

    /**
     * Stores the same object in each of the six event slots, replacing whatever was set before.
     * Passing null clears all seven slots, because null also fails the instanceof test below.
     */
    public void setPlayerListener(PlayerEventListener listener) {
        setOnCompletionListener(listener);
        setOnErrorListener(listener);
        setOnInfoListener(listener);
        setOnPreparedListener(listener);
        setOnSeekCompletionListener(listener);
        setOnBufferingUpdateListener(listener);
        // Video size callbacks are only registered when the listener supports them
        if (listener instanceof OnVideoSizeChangedListener) {
            setOnVideoSizeChangedListener((OnVideoSizeChangedListener) listener);
        } else {
            setOnVideoSizeChangedListener(null);
        }
    }

    public abstract int getDuration();

    public abstract long getCurrentPosition();

    public abstract void setVolume(float f);

    public abstract void setStereoVolume(float f, float f2);

    public abstract void setPitch(int i);

    public void setSurfaceSize(int i, int i2) {
    }

    public abstract void setCrop(int i, int i2, int i3, int i4);

    public abstract void open(Context context, int i);

    public abstract void setLooper(Looper looper);

    public abstract void setDisplay(SurfaceHolder surfaceHolder);

    /**
     * This and the other empty-bodied setters in this class have no effect unless a subclass
     * overrides them.
     */
    public void setPlayStream(PlayStream playStream) {
    }

    public void setPlayStreamInfo(PlayStream playStream, AudioTypeInfo audioTypeInfo, long j, long j2) {
    }

    public void setPlayParam(PlayController.PlayParam playParam) {
    }

    public abstract void setDataObject(Object obj);

    public abstract void setDataSource(String str);

    public abstract void setDataSourceWithType(String str, AudioTypeInfo audioTypeInfo);

    public abstract void setDataSourceRange(String str, AudioTypeInfo audioTypeInfo, long j, long j2);

    public void setHeaders(Map<String, String> map) {
    }

    public abstract void setLooping(boolean z);

    public abstract void setMuteMode(boolean z, int i);

    public synchronized void setSilent(boolean z, long j) {
    }

    public synchronized void setEqBands(float[] fArr) {
    }

    public synchronized void setEqBandLevels(int[] iArr, int i) {
    }

    /**
     * Both effect methods return false by default unless a subclass overrides them.
     */
    public boolean addEffect(AudioEffect audioEffect) {
        return false;
    }

    public boolean addEffectAt(AudioEffect audioEffect, int i) {
        return false;
    }

    public abstract int getSessionId();

    public abstract void start();

    public abstract void setBalance(float f, float f2);

    public void setSeekMode(int i) {
    }

    public abstract void setBufferRange(int i, int i2);

    public void setCacheDir(String str) {
    }

    public void setCacheConfig(String str, int i) {
    }

    public abstract void setDuckingEnabled(boolean z);

    public abstract boolean isPlaying();

    public abstract int getVideoWidth();

    public abstract void pause();

    public void setAudioStreamType(int i) {
    }

    public void setStreamType(int i) {
    }

    public void setPlayerParam(int i) {
    }

    public void setScreenOn(boolean z) {
    }

    public abstract boolean isReleased();

    public abstract int getVideoHeight();

    public abstract void seekTo(int i);

    public abstract void setWakeMode(boolean z);

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean isHardwareDecoding() {
        return false;
    }

    public abstract void release();

    public void setPreloadSize(int i) {
    }

    public abstract void setCacheEnabled(boolean z);

    public abstract int getBitrate();

    public void setPriority(int i) {
    }

    public abstract boolean isStarted();

    public abstract int getProgress();

    public abstract void prepareAsync();

    public abstract void setStartPosition(int i);

    /**
     * Returns -1 unless a subclass overrides it.
     */
    public int applyAudioInfo(AudioInfo audioInfo) {
        return -1;
    }

    public abstract int getSampleRate();

    public abstract void prepare();

    public abstract int getChannelCount();

    public abstract boolean isCompleted();

    public abstract int getTrackCount();

    public abstract int getAudioType();

    public static interface OnBufferingUpdateListener {
        void onBufferingUpdate(BasePlayer2 player, int percent);
    }

    public static interface OnCompletionListener {
        void onCompletion(BasePlayer2 player);
    }

    public static interface OnErrorListener {
        void onError(BasePlayer2 player, int what, int extra);
    }

    /**
     * Info events come in three forms: code only, code with raw bytes, and code with text. An
     * implementer must provide all three methods.
     */
    public static interface OnInfoListener {
        void onInfoCode(BasePlayer2 player, int what, int extra);

        void onInfoData(BasePlayer2 player, int what, int extra, byte[] data);

        void onInfoMessage(BasePlayer2 player, int what, int extra, String msg);
    }

    public static interface OnPreparedListener {
        void onPrepared(BasePlayer2 player);
    }

    public static interface OnSeekCompleteListener {
        void onSeekComplete(BasePlayer2 player);
    }

    public abstract int getErrorCode();

    public abstract int getFrameRate();
}
