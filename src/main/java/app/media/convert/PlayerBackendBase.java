/*
 * Gathers the behaviour both backends share, so each subclass only supplies open and the
 * engine-specific members. Every source setter funnels into the abstract open, with a start and
 * end of 0 unless a range is given. Both prepare calls go through beginBufferingSync. Several
 * members only forward to another one because PlayerWrapper uses them under different names.
 */
package app.media.convert;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.zaltatro.common.player.kugouplayer.AudioTypeInfo;

/**
 * What the player backends (NativePlayerBackend, PlayerContextLite) share: the members that only
 * hand on to another one, the source setters, which all go through open, and the fixed format
 * answers. Members follow the meaning PlayerWrapper gives them, noted where it differs from the name.
 */
public abstract class PlayerBackendBase extends BasePlayer2 {

    protected AudioTypeInfo audioTypeInfo;
    /**
     * Set by setStartPosition. PlayerContextLite applies it in open, so a change takes effect with
     * the next source.
     */
    protected int audioStreamType = AudioManager.STREAM_MUSIC;

    /** Resets the player and sets its source; start and end bound the part played (0 for all). */
    protected abstract void open(String path, AudioTypeInfo info, long start, long end);

    @Override
    public void prepareAsync() {
        // Both prepare variants reach the same path. In PlayerContextLite that path is
        // MediaPlayer.prepareAsync, so prepare returns before onPrepared fires.
        beginBufferingSync();
    }

    @Override
    public void prepare() {
        beginBufferingSync();
    }

    /** The play state, as getProgress (PlayerWrapper.getTrackCount). */
    @Override
    public int getTrackCount() {
        return getProgress();
    }

    /** The video width, as getVideoWidth. */
    @Override
    public int getFrameRate() {
        return getVideoWidth();
    }

    /** The video height, as getVideoHeight. */
    @Override
    public int getErrorCode() {
        return getVideoHeight();
    }

    @Override
    public void setStereoVolume(float left, float right) {
        setBalance(left, right);
    }

    /** Mutes (PlayerWrapper.setMutedInternal). */
    @Override
    public void setLooping(boolean mute) {
        // All three mute members pass type 0 to setMuteMode.
        setMuteMode(mute, 0);
    }

    /** Mutes (PlayerWrapper.setMute). */
    @Override
    public void setDuckingEnabled(boolean mute) {
        setMuteMode(mute, 0);
    }

    /** Mutes (PlayerWrapper.setMuted). */
    @Override
    public void setWakeMode(boolean mute) {
        setMuteMode(mute, 0);
    }

    /** The audio stream type (PlayerWrapper.setAudioStreamType). */
    @Override
    public void setStartPosition(int streamType) {
        audioStreamType = streamType;
    }

    @Override
    public void setDataSource(String path) {
        open(path, null, 0, 0);
    }

    @Override
    public void setDataSourceWithType(String path, AudioTypeInfo info) {
        open(path, info, 0, 0);
    }

    @Override
    public void setDataSourceRange(String path, AudioTypeInfo info, long start, long end) {
        open(path, info, start, end);
    }

    @Override
    public void open(Context context, int resId) {
        open("android.resource://" + context.getPackageName() + "/" + resId, null, 0, 0);
    }

    @Override
    public int getAudioType() {
        // Gives 0 when the source was set without type info.
        return audioTypeInfo != null ? audioTypeInfo.audioType : 0;
    }

    @Override
    public int getSampleRate() {
        // These are fixed answers, not read from the source: 44100 Hz, 2 channels and a bitrate of
        // 0.
        return 44100;
    }

    @Override
    public int getChannelCount() {
        return 2;
    }

    @Override
    public int getBitrate() {
        return 0;
    }

    @Override
    public void setPitch(int pitch) {
    }

    @Override
    public void setCrop(int x, int y, int width, int height) {
    }

    @Override
    public void setLooper(Looper looper) {
    }
}
