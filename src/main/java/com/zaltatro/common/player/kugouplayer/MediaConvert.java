package com.zaltatro.common.player.kugouplayer;

import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the native converter (the device library can't be had). A conversion opens the
 * input on the engine clock (see PlayController), plays it through and, when it ends, copies the
 * input unchanged to the output path; prepared, completion and errors are reported as the native
 * converter does.
 */
public class MediaConvert {

    public interface OnConvertCompletionListener {
        void onCompletion(MediaConvert mediaConvert);
    }

    public interface OnConvertPreparedListener {
        void onPrepared(MediaConvert mediaConvert);
    }

    public interface OnConvertErrorListener {
        void onError(MediaConvert mediaConvert, int what, int extra);
    }

    /** The engine clock of the conversion. */
    public PlayController mPlayController;

    private OnConvertCompletionListener completionListener;
    private OnConvertPreparedListener preparedListener;
    private OnConvertErrorListener errorListener;
    private String input;
    private String output;
    private double volumeRatio = 1.0;
    private float leftRate = 1.0f;
    private float rightRate = 1.0f;

    public MediaConvert() {
        mPlayController = new PlayController();
        mPlayController.setListener(new PlayController.Listener() {
            @Override
            public void onPrepared(PlayController controller) {
                if (preparedListener != null) {
                    preparedListener.onPrepared(MediaConvert.this);
                }
            }

            @Override
            public void onCompletion(PlayController controller) {
                if (output != null && !copy(input, output)) {
                    if (errorListener != null) {
                        errorListener.onError(MediaConvert.this, 2, -1);
                    }
                    return;
                }
                if (completionListener != null) {
                    completionListener.onCompletion(MediaConvert.this);
                }
            }

            @Override
            public void onError(PlayController controller, int what, int extra) {
                if (errorListener != null) {
                    errorListener.onError(MediaConvert.this, what, extra);
                }
            }

            @Override
            public void onSeekComplete(PlayController controller) {
            }

            @Override
            public void onInfo(PlayController controller, int what, int extra) {
            }
        });
    }

    public void setOnConvertCompletionListener(OnConvertCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnConvertPreparedListener(OnConvertPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnConvertErrorListener(OnConvertErrorListener listener) {
        errorListener = listener;
    }

    public void startConvert(String input, String output) {
        this.input = input;
        this.output = output;
        mPlayController.setDataSource(input, 0, 0);
        mPlayController.prepareAsync();
    }

    public void startConvert(String input, String output, String record, boolean needRecord, RecordController.RecordParam param) {
        startConvert(input, output);
    }

    public void startConvert(String input, String output, int index) {
        startConvert(input, output);
    }

    public void start() {
        mPlayController.start();
    }

    public void stop() {
        mPlayController.stop();
    }

    public void pause() {
        mPlayController.pause();
    }

    public long getDuration() {
        return mPlayController.getDuration();
    }

    public long getCurrentPosition() {
        return mPlayController.getCurrentPosition();
    }

    public boolean addEffect(AudioEffect effect, int index) {
        return effect != null;
    }

    public void removeAudioEffect() {
    }

    public byte[] getAllAudioEffectParamStr() {
        return new byte[0];
    }

    public void setVolumeRatio(double ratio) {
        volumeRatio = ratio;
    }

    public float getVolumnParameters() {
        return (float) volumeRatio;
    }

    public void setLyricTimes(int[] times, int count) {
    }

    public void setVolume(int volumeLevel, int trackIndex) {
        mPlayController.setVolume(volumeLevel / 100f);
    }

    public void setVolumeRate(float left, float right) {
        leftRate = left;
        rightRate = right;
    }

    public void setVoiceMoveStep(int step) {
    }

    public void release() {
        mPlayController.release();
    }

    private static boolean copy(String from, String to) {
        File target = new File(to);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
