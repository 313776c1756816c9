/*
 * Adapts a MediaConvert engine to the ConvertPlayerBase contract. The constructor creates one
 * engine and registers three inner listeners on it. These turn engine callbacks into calls on the
 * base class's listener fields, passing this player instead of the engine. The isConverting flag
 * is the only state kept here: it turns true on the prepared callback, and false on completion,
 * error or stop. Every start-convert variant stops the engine first, so a new job never runs on
 * top of an old one; the other methods forward straight to the engine.
 */
package app.media.convert;

import com.zaltatro.common.player.kugouplayer.MediaConvert;
import com.zaltatro.common.player.kugouplayer.RecordController;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.ultimatetv.util.KGLog;

public class ConvertPlayer extends ConvertPlayerBase {

    public static final String TAG = "KGCoreMediaConvert";

    /**
     * Not set by the start-convert methods themselves, so it stays false from the call until the
     * engine reports prepared, and isConverting() lags a freshly started job.
     */
    public boolean isConverting = false;

    public MediaConvert mediaConvert;

    /**
     * Created as field initializers, so they already exist when the constructor body registers
     * them with the engine. The base listener field is read only when the callback fires, so a
     * listener set after construction still gets events, and a null one is simply skipped.
     */
    public MediaConvert.OnConvertCompletionListener completionListener2 = new MediaConvert.OnConvertCompletionListener() {

        @Override
        public void onCompletion(MediaConvert mediaConvert) {
            isConverting = false;
            if (completionListener != null) {
                completionListener.onCompletion(ConvertPlayer.this);
            }
        }
    };

    public MediaConvert.OnConvertPreparedListener preparedListener2 = new MediaConvert.OnConvertPreparedListener() {

        @Override
        public void onPrepared(MediaConvert mediaConvert) {
            isConverting = true;
            if (preparedListener != null) {
                preparedListener.onPrepared(ConvertPlayer.this);
            }
        }
    };

    public MediaConvert.OnConvertErrorListener errorListener2 = new MediaConvert.OnConvertErrorListener() {

        @Override
        public void onError(MediaConvert mediaConvert, int what, int extra) {
            isConverting = false;
            if (errorListener != null) {
                errorListener.onError(ConvertPlayer.this, what, extra);
            }
        }
    };

    public ConvertPlayer(){
        mediaConvert = new MediaConvert();
        mediaConvert.setOnConvertCompletionListener(completionListener2);
        mediaConvert.setOnConvertPreparedListener(preparedListener2);
        mediaConvert.setOnConvertErrorListener(errorListener2);
    }
    
    /**
     * Returns null when the native play controller could not be created.
     */
    public static ConvertPlayer create(){
        ConvertPlayer convertPlayer = new ConvertPlayer();
            // The constructor has already run in full, so callers must check for null rather than
            // catch an exception; the discarded player is not released here.
            if(convertPlayer.mediaConvert.mPlayController == null){
                return null;
            }
        return convertPlayer;
    }

    @Override
    public long getDuration() {
        return mediaConvert.getDuration();
    }

    @Override
    public void start() {
        mediaConvert.start();
    }

    @Override
    public void stop() {
        mediaConvert.stop();
        // Cleared directly, so isConverting() reads false right after stop without waiting for any
        // engine callback.
        isConverting = false;
    }

    @Override
    public void pause() {
        mediaConvert.pause();
    }

    @Override
    public void startConvert(String input, String output) {
        // Stopping first also resets isConverting, so once the engine reports prepared the flag
        // describes only the new job.
        stop();
        mediaConvert.startConvert(input, output);
    }

    @Override
    public void startConvertWithRecord(String input, String output, String record, boolean needRecord,
            RecordController.RecordParam recordParam) {
        stop();
        mediaConvert.startConvert(input, output, record, needRecord, recordParam);
    }

    @Override
    public void startConvertWithIndex(String input, String output, int index) {
        stop();
        mediaConvert.startConvert(input, output, index);
    }

    @Override
    public boolean isConverting() {
        return isConverting;
    }

    @Override
    public long getPosition() {
        return mediaConvert.getCurrentPosition();
    }

    @Override
    public boolean addEffect(AudioEffect audioeffect, int index) {
        // The log message is only built when debug logging is on, which keeps string concatenation
        // off the normal path.
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "addEffect, AudioEffect: " + audioeffect + ", trackIndex: " + index);
        }
        return mediaConvert.addEffect(audioeffect, index);
    }

    @Override
    public void removeAudioEffect() {
        mediaConvert.removeAudioEffect();
    }

    @Override
    public byte[] getAllAudioEffectParams() {
        // Passes the engine's effect parameters through as raw bytes with no decoding or copying
        // here.
        return mediaConvert.getAllAudioEffectParamStr();
    }

    @Override
    public void setVolumeRatio(double volumeRatio) {
        mediaConvert.setVolumeRatio(volumeRatio);
    }

    @Override
    public float getVolumeParameters() {
        return mediaConvert.getVolumnParameters();
    }

    @Override
    public void release() {
        mediaConvert.release();
    }

	@Override
	public void setLyricTimes(int[] times, int count) {
		mediaConvert.setLyricTimes(times, count);
	}

    @Override
    public void setVolume(int volumeLevel, int trackIndex) {
        // As in addEffect, the log message is only built in debug mode.
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setVolume, " + "volumeLevel: " + volumeLevel + ", " + "trackIndex: " + trackIndex);
        }
        mediaConvert.setVolume(volumeLevel, trackIndex);
    }

    @Override
    public void setVolumeRate(float left, float right) {
        mediaConvert.setVolumeRate(left, right);
    }

    @Override
    public void setVoiceMoveStep(int shiftStep) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setVoiceMoveStep, step: " + shiftStep);
        }
        mediaConvert.setVoiceMoveStep(shiftStep);
    }

}
