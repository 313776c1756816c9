/*
 * Defines the abstract contract for a conversion player: start, stop and pause, three ways to
 * start a conversion, effect and volume settings, and completion, prepared and error callbacks.
 * Listeners are plain public fields that subclasses read when forwarding engine events. Setting a
 * listener replaces the previous one, and setting null silences that event.
 */
package app.media.convert;

import com.zaltatro.common.player.kugouplayer.RecordController;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

public abstract class ConvertPlayerBase {

    public interface CompletionListener {

        public void onCompletion(ConvertPlayerBase player);
    }

    public interface PreparedListener {

        public void onPrepared(ConvertPlayerBase player);
    }

    public interface ErrorListener{

        public void onError(ConvertPlayerBase player, int what, int errorCode);
    }

    /**
     * Lets one object receive all three events; setListener stores the same instance in every
     * slot.
     */
    public interface CompositeListener extends CompletionListener, PreparedListener, ErrorListener {}

    public static final int INVALID_INDEX = -1;

    /**
     * Read by subclasses when an event arrives; ConvertPlayer null-checks each one, so an unset
     * listener just drops its event.
     */
    public CompletionListener completionListener;
    public ErrorListener errorListener;
    public PreparedListener preparedListener;

    public abstract long getDuration();

    public abstract void start();

    public abstract void stop();

    public abstract void pause();

    /**
     * Passing null clears all three listeners at once.
     */
    public void setListener(CompositeListener listener) {
        this.setOnConvertCompletionListener(listener);
        this.setOnConvertPreparedListener(listener);
        this.setOnConvertErrorListener(listener);
    }

    public void setOnConvertCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    public void setOnConvertErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setOnConvertPreparedListener(PreparedListener listener) {
        preparedListener = listener;
    }

    /**
     * ConvertPlayer stops any running job before each of the three start variants, so calling one
     * mid-conversion replaces that job.
     */
    public abstract void startConvert(String input, String output);

    public abstract void startConvertWithRecord(String input, String output, String record, boolean needRecord,
            RecordController.RecordParam recordParam);

    public abstract void startConvertWithIndex(String input, String output, int index);

    public abstract boolean isConverting();

    public abstract long getPosition();

    public abstract boolean addEffect(AudioEffect audioeffect, int index);

    public abstract void removeAudioEffect();

    public abstract byte[] getAllAudioEffectParams();

    public abstract void setVolumeRatio(double volumeRatio);

    public abstract void release();

    public abstract void setLyricTimes(int[] times, int offset);

    public abstract void setVolume(int volumeLevel, int trackIndex);

    public abstract void setVolumeRate(float left, float right);

    public abstract void setVoiceMoveStep(int shiftStep);

    public abstract float getVolumeParameters();
}
