/*
 * Declares the conversion and recording-playback operations that MediaConvertManager implements:
 * choosing a source, starting, pausing and stopping, channel volume, voice step, tempo and effect
 * settings, position and duration queries, and ConvertListener registration. Listeners learn of
 * preparation, completion and errors through the callbacks relayed by CallbackHandler. In
 * MediaConvertManager, the autoStart flag decides whether a prepared source starts playing without
 * a separate start call.
 */
package app.ktv.audio;

import app.player.effect.core.EffectControl;
import com.zaltatro.common.player.kugouplayer.RecordController;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

public interface ConvertApi {
    void setDataSource(String uri, String name);

    void start();

    void stop();

    void release();

    void setAutoStart(boolean autoStart);

    boolean isAutoStart();

    void startRecord(String mergedObbligatoPath, String uri, String accompanyFile, boolean keepPickVoice, RecordController.RecordParam param);

    boolean isRunning();

    void convertFile(String uri, String name, int mode);

    void setChannelVolume(int channel, int volume);

    void setVoiceMoveStep(int step);

    void addListener(ConvertListener listener);

    void removeListener(ConvertListener listener);

    void startPlay(String uri, String name);

    /**
     * In MediaConvertManager this is the checked entry: a missing mergedObbligatoPath is reported
     * to listeners as an error before startRecord is reached.
     */
    void startRecordFile(String mergedObbligatoPath, String uri, String accompanyFile, boolean keepPickVoice, RecordController.RecordParam param);

    byte[] readPcmData();

    long getDuration();

    boolean setAudioEffect(AudioEffect audioEffect, int layer);

    void setTempo(double speed);

    EffectControl getAudioEffectInfo();

    void setVolume(float left, float right);

    void convertFileWithMode(String uri, String name, int mode);

    void setEqualizerBands(int[] bands, int millis);

    void pause();

    long getCurrentPosition();
}
