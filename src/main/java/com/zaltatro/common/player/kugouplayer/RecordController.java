/*
 * Runs a KTV recording session in which every state change is a task posted to one shared
 * HandlerThread, so setup, capture, pause and finish never overlap. Callers call prepareAsync,
 * wait for onPrepared, then call start. start opens the WAV output, starts the accompaniment and
 * begins a repeating capture task. Each tick of that task appends as many frames as wall-clock
 * time has passed, so the file length tracks real time even when the microphone yields fewer
 * bytes. stop, release and the accompaniment's own completion all end in finishRecording, which
 * rewrites the header with the final data size.
 */
package com.zaltatro.common.player.kugouplayer;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import app.ktv.audio.SegmentListener;

/**
 * Stand-in for the native KTV recorder (the device library can't be had). It plays the
 * accompaniment on the engine clock (see PlayController), records the microphone through
 * AudioRecord (silent where there is none) into a 16-bit WAV file at the record path, feeds the
 * recorded PCM to the scorer and reports prepared, start, completion and errors.
 */
public class RecordController {

    /**
     * Codes returned by getStatus; only these five are ever assigned in this class.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_PREPARED = 1;
    public static final int STATUS_RECORDING = 5;
    public static final int STATUS_PAUSED = 6;
    public static final int STATUS_STOPPED = 7;

    /**
     * Period of the capture task. A 40 ms gap at 44100 Hz mono yields 1764 frames, or 3528 bytes.
     */
    private static final int CAPTURE_INTERVAL_MS = 40;

    /** Options of a record-and-convert job. */
    public static class RecordParam {
        /**
         * Read only by setRecordPath(Object), and applied only when both values are positive.
         */
        public int sampleRate = 44100;
        public int channels = 1;
    }

    /** Model files of the one-key fix. */
    public static class OnekeyFixInfo {
        public String configPath;
        public String fstPath;
        public String wordPath;
        public String featurePath;
    }

    /**
     * Shared by all instances. Each constructor reuses it while it is alive, so tasks of every
     * recorder run one at a time on the same looper.
     */
    private static HandlerThread captureThread;

    private final Handler handler;
    private final PlayController accompany = new PlayController();
    private final DafenTool scorer = new DafenTool();
    private SegmentListener listener;
    private String accompanyPath;
    private String recordPath;
    private long accompanyStartMs;
    private long accompanyEndMs;
    /**
     * Volatile because getStatus reads it from caller threads, while posted tasks and
     * accompaniment callbacks write it.
     */
    private volatile int status = STATUS_IDLE;
    private int sampleRate = 44100;
    private int channels = 1;
    private AudioRecord audioRecord;
    private RandomAccessFile out;
    /**
     * PCM bytes written since openOutput; finishRecording writes this count into the header.
     */
    private long dataSize;
    /**
     * Elapsed-realtime mark of the last captured block; the next block covers the time since this
     * mark.
     */
    private long captureClockMs;
    /**
     * When true, each captured block is also passed to the scorer.
     */
    private boolean scoring;
    private int volume = 100;
    private double volumeRatio = 1.0;
    private boolean extendAudioTrack;
    private int recordType;
    private OnekeyFixInfo onekeyFixInfo;

    /**
     * Self-rescheduling tick. It captures one block, then reposts itself only while still
     * recording, so pause and finish end the loop by changing status or removing the callback.
     */
    private final Runnable capture = new Runnable() {
        @Override
        public void run() {
            captureBlock();
            if (status == STATUS_RECORDING) {
                handler.postDelayed(this, CAPTURE_INTERVAL_MS);
            }
        }
    };

    public RecordController() {
        // Locked on the class so two recorders built at once can't both start a thread; a thread
        // that has died is replaced.
        synchronized (RecordController.class) {
            if (captureThread == null || !captureThread.isAlive()) {
                captureThread = new HandlerThread("kgplayer-record");
                captureThread.start();
            }
        }
        // Every task of this instance runs on that thread in posting order.
        handler = new Handler(captureThread.getLooper());
        accompany.setListener(new PlayController.Listener() {
            @Override
            public void onPrepared(PlayController controller) {
                // A ready accompaniment is what makes the recorder prepared; the listener receives
                // null as its source argument.
                status = STATUS_PREPARED;
                SegmentListener l = listener;
                if (l != null) {
                    l.onPrepared(null);
                }
            }

            @Override
            public void onCompletion(PlayController controller) {
                // Posted rather than called, so the finish runs in order with other tasks on the
                // capture thread. true marks a natural end, the only case in which onCompletion is
                // reported.
                handler.post(() -> finishRecording(true));
            }

            @Override
            public void onError(PlayController controller, int what, int extra) {
                // Only the status changes here; the output file and capture are closed later by
                // stop or release.
                status = STATUS_IDLE;
                SegmentListener l = listener;
                if (l != null) {
                    l.onError(null, what, extra);
                }
            }

            @Override
            public void onSeekComplete(PlayController controller) {
            }

            @Override
            public void onInfo(PlayController controller, int what, int extra) {
                SegmentListener l = listener;
                if (l != null) {
                    l.onInfo(null, what, extra);
                }
            }
        });
    }

    /**
     * The context is not used; each call makes a fresh recorder on the shared thread.
     */
    public static RecordController create(Context context) {
        return new RecordController();
    }

    public void setRecordListener(SegmentListener listener) {
        this.listener = listener;
    }

    public void setRecordNeedDenoise(boolean denoise) {
    }

    /**
     * Only the accompaniment path, its start and end bounds and the record path are kept; format,
     * reRecordStartMs and params are not stored.
     */
    public void setRecordPath(String accompanyPath, long startMs, long endMs, String recordPath, int format, long reRecordStartMs, String params) {
        this.accompanyPath = accompanyPath;
        this.accompanyStartMs = startMs;
        this.accompanyEndMs = endMs;
        this.recordPath = recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public void setRecordPath(String recordPath, int format) {
        this.recordPath = recordPath;
    }

    public void setRecordPath(String recordPath, int format, int contextType) {
        this.recordPath = recordPath;
    }

    public void setRecordPath(String accompanyPath, String recordPath) {
        this.accompanyPath = accompanyPath;
        this.recordPath = recordPath;
    }

    /**
     * format is not used, so this behaves the same as the two-path form.
     */
    public void setRecordPath(String accompanyPath, String recordPath, int format) {
        setRecordPath(accompanyPath, recordPath);
    }

    /** Takes a surface or a RecordParam; only a RecordParam's format is used. */
    public void setRecordPath(Object param) {
        // Any other object, including null, leaves the recorder unchanged.
        if (param instanceof RecordParam) {
            setSampleRateAndChannels(((RecordParam) param).sampleRate, ((RecordParam) param).channels);
        }
    }

    public void resumePartRecord(String accompanyPath, long startMs, long endMs, String recordPath, int format, long reRecordStartMs, String params) {
        // Same as the seven-argument setRecordPath followed by prepareAsync; start is still needed
        // after onPrepared.
        setRecordPath(accompanyPath, startMs, endMs, recordPath, format, reRecordStartMs, params);
        prepareAsync();
    }

    public void setSampleRateAndChannels(int sampleRate, int channels) {
        // A non-positive value rejects the pair and keeps the old format. Set this before start,
        // because the header and AudioRecord take these values when they are opened.
        if (sampleRate > 0 && channels > 0) {
            this.sampleRate = sampleRate;
            this.channels = channels;
        }
    }

    /**
     * Opens the accompaniment; without one the recorder is prepared at once. Runs on the capture
     * thread, after a stop posted before it, so that stop can't end the new accompaniment.
     */
    public void prepareAsync() {
        handler.post(() -> {
            // With an accompaniment, the prepared status and onPrepared arrive later through the
            // accompaniment listener.
            if (accompanyPath != null) {
                accompany.setDataSource(accompanyPath, accompanyStartMs, accompanyEndMs);
                accompany.prepareAsync();
                return;
            }
            status = STATUS_PREPARED;
            SegmentListener l = listener;
            if (l != null) {
                l.onPrepared(null);
            }
        });
    }

    public void start() {
        handler.post(() -> {
            // A repeated start is ignored while recording. From paused, it restarts capture the
            // way resume does and keeps the open file.
            if (status == STATUS_RECORDING) {
                return;
            }
            // Reports what=2, extra=-1 when no record path is set or the file can't be created.
            if (!openOutput()) {
                SegmentListener l = listener;
                if (l != null) {
                    l.onError(null, 2, -1);
                }
                return;
            }
            // The accompaniment starts first, then beginCapture sets the capture clock, so the
            // first block is measured from just after playback starts.
            accompany.start();
            beginCapture();
            SegmentListener l = listener;
            if (l != null) {
                l.onStart(null);
            }
        });
    }

    public void pause() {
        handler.post(() -> {
            if (status != STATUS_RECORDING) {
                return;
            }
            // Flushes the time since the last tick before the loop is cancelled, so no span up to
            // the pause point is lost.
            captureBlock();
            handler.removeCallbacks(capture);
            accompany.pause();
            if (audioRecord != null) {
                try {
                    // The AudioRecord is stopped but kept, so beginCapture restarts the same
                    // instance.
                    audioRecord.stop();
                } catch (RuntimeException ignored) {
                }
            }
            status = STATUS_PAUSED;
        });
    }

    public void pausePartRecord() {
        pause();
    }

    public void resume() {
        handler.post(() -> {
            // Only a paused session resumes. beginCapture resets the capture clock, so the paused
            // time adds no samples.
            if (status != STATUS_PAUSED) {
                return;
            }
            accompany.start();
            beginCapture();
        });
    }

    public void stop() {
        // false: an explicit stop never reports onCompletion.
        handler.post(() -> finishRecording(false));
    }

    public void release() {
        handler.post(() -> {
            // Finishing first closes the WAV file with its final header before the accompaniment
            // and scorer are released. The listener is cleared afterwards, so later callbacks
            // reach no caller.
            finishRecording(false);
            accompany.release();
            listener = null;
            scorer.release();
        });
    }

    public int getStatus() {
        return status;
    }

    public long getDuration() {
        return accompany.getDuration();
    }

    public long getCurrentPosition() {
        return accompany.getCurrentPosition();
    }

    public int getAudioSessionId() {
        // Copied to a local because the capture thread changes the field; 0 when no microphone is
        // open.
        AudioRecord record = audioRecord;
        return record != null ? record.getAudioSessionId() : 0;
    }

    public void initGetScore(int[] pitchArray, int length, int adjust) {
        // Uses the current format, so set the sample rate and channels first; length is not passed
        // on.
        scorer.init(sampleRate, channels, pitchArray, adjust, 0);
    }

    public void enableScoring(boolean enable) {
        scoring = enable;
    }

    public int getAudioScore() {
        return scorer.getAudioScore();
    }

    public int immediatelyDisplay() {
        return scorer.immediatelyDisplay();
    }

    public void setVolume(int volume) {
        // Kept in percent; the accompaniment gets a fraction of 100, so 80 becomes 0.8.
        this.volume = volume;
        accompany.setVolume(volume / 100f);
    }

    public float getPlayVolumeRate() {
        return accompany.getVolume();
    }

    public float getRecordVolumeRate() {
        return (float) volumeRatio;
    }

    public void setVolumeRatio(double ratio) {
        this.volumeRatio = ratio;
    }

    public double getVolumeRatio() {
        return volumeRatio;
    }

    public void setRecordType(int type) {
        this.recordType = type;
    }

    public void enableExtendAudioTrack(boolean enable) {
        this.extendAudioTrack = enable;
    }

    public boolean isExtendAudioTrackEnabled() {
        return extendAudioTrack;
    }

    public int getAudioTrackCount() {
        return extendAudioTrack ? 2 : 1;
    }

    public void initOnekeyFix(OnekeyFixInfo info) {
        this.onekeyFixInfo = info;
    }

    /** The recorded PCM between startMs and endMs of the file at path, or null. */
    public byte[] getReRecordStartTime(String path, long startMs, long endMs) {
        // Null for a null path or for an empty or reversed range.
        if (path == null || endMs <= startMs) {
            return null;
        }
        java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();
        // copyData strips the WAV header, so the offsets below count from the first sample.
        if (WavFile.copyData(path, data) < 0) {
            return null;
        }
        byte[] all = data.toByteArray();
        // Bytes per frame for 16-bit samples.
        int frame = 2 * channels;
        // Millisecond bounds become byte offsets clamped to the data length, using this recorder's
        // format rather than the file's. At 44100 Hz mono, 1000 to 2000 ms gives bytes 88200 to
        // 176400.
        long from = Math.min(all.length, startMs * sampleRate / 1000 * frame);
        long to = Math.min(all.length, endMs * sampleRate / 1000 * frame);
        return java.util.Arrays.copyOfRange(all, (int) from, (int) to);
    }

    public boolean addEffect(AudioEffect effect, int index) {
        // Any non-null effect is reported as added; index is not used.
        return effect != null;
    }

    public boolean addAudioEffectForMixer(AudioEffect effect, int index) {
        return effect != null;
    }

    public void setComment(String comment) {
    }

    public void setEarBack(boolean enable, boolean mute) {
    }

    public void setEarBackVolume(int mode, boolean enable) {
    }

    public void setEarbackEffectType(int type) {
    }

    public void setEndTime(long endMs) {
        this.accompanyEndMs = endMs;
    }

    public void setHeadsetMode(int mode) {
    }

    public void setIsBlueToothSpeaker(int value) {
    }

    public void setLyricTimes(int[] times, int count) {
    }

    public void setOEMEarBack(int mode) {
    }

    public void setRealPause(boolean realPause, boolean forOnekey) {
    }

    public void setRecordContextType(int type) {
    }

    public void setSmartAccompany(boolean enable) {
    }

    public void setUseAudioTrackPlayer(boolean use) {
    }

    public void setUseSample(int value) {
    }

    public void setVoiceMusicAlign(int value) {
    }

    public void setVolumeUpExtra(int value) {
    }

    public void setAACCodeSwitch() {
    }

    public void playEffectFile(String path) {
    }

    private boolean openOutput() {
        // An open file is reused, so a start from paused appends instead of truncating.
        if (out != null) {
            return true;
        }
        if (recordPath == null) {
            return false;
        }
        try {
            File file = new File(recordPath);
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            out = new RandomAccessFile(file, "rw");
            // Truncates any earlier recording at this path. The header is written with size 0 and
            // corrected in finishRecording.
            out.setLength(0);
            WavFile.writeHeader(out, sampleRate, channels, 0);
            dataSize = 0;
            return true;
        } catch (IOException e) {
            out = null;
            return false;
        }
    }

    private void beginCapture() {
        if (audioRecord == null) {
            try {
                // More than one channel is captured as stereo.
                int config = channels > 1 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
                int min = AudioRecord.getMinBufferSize(sampleRate, config, AudioFormat.ENCODING_PCM_16BIT);
                // The buffer holds at least 200 ms, computed as sampleRate*channels*2/5 bytes
                // (17640 at 44100 Hz mono), or the device minimum if that is larger.
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, config,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(min, sampleRate * channels * 2 / 5));
                audioRecord.startRecording();
            } catch (RuntimeException e) {
                // If creating or starting the recorder throws, audioRecord stays null and
                // captureBlock writes silence.
                audioRecord = null;
            }
        } else {
            try {
                audioRecord.startRecording();
            } catch (RuntimeException ignored) {
            }
        }
        // The clock restarts here, so time spent paused or before start produces no samples.
        captureClockMs = SystemClock.elapsedRealtime();
        status = STATUS_RECORDING;
        // Removing the callback first keeps exactly one capture loop pending.
        handler.removeCallbacks(capture);
        handler.postDelayed(capture, CAPTURE_INTERVAL_MS);
    }

    /** Writes the samples of the time passed since the last block; silence without a microphone. */
    private void captureBlock() {
        if (status != STATUS_RECORDING || out == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        // Frames due since the last block. 45 ms at 44100 Hz gives 44100*45/1000 = 1984.5,
        // truncated to 1984.
        int frames = (int) ((now - captureClockMs) * sampleRate / 1000);
        captureClockMs = now;
        if (frames <= 0) {
            return;
        }
        // The block size is set by elapsed time, not by what the microphone delivers; bytes left
        // unread stay zero, which is silence.
        byte[] block = new byte[frames * 2 * channels];
        if (audioRecord != null) {
            int read = 0;
            while (read < block.length) {
                // Reads until the block is full; a zero or negative result stops reading and
                // leaves the rest silent.
                int n = audioRecord.read(block, read, block.length - read);
                if (n <= 0) {
                    break;
                }
                read += n;
            }
        }
        try {
            out.write(block);
            // Counted only when the write does not throw.
            dataSize += block.length;
        } catch (IOException ignored) {
        }
        if (scoring) {
            // The scorer gets each block with the accompaniment position at the time of capture.
            scorer.process(block, block.length, accompany.getCurrentPosition());
        }
    }

    private void finishRecording(boolean completed) {
        if (status == STATUS_RECORDING) {
            // Flushes the span since the last tick before the loop is cancelled.
            captureBlock();
        }
        handler.removeCallbacks(capture);
        // Computed before status is overwritten; only a session that was recording or paused
        // reports completion.
        boolean wasActive = status == STATUS_RECORDING || status == STATUS_PAUSED;
        accompany.stop();
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (RuntimeException ignored) {
            }
            audioRecord.release();
            audioRecord = null;
        }
        if (out != null) {
            try {
                // Rewrites the header in place with the final size. 88200 data bytes give a RIFF
                // size of 88236.
                WavFile.writeHeader(out, sampleRate, channels, dataSize);
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
        }
        // Set even when nothing was recording, so a finish from idle or prepared also ends here.
        status = STATUS_STOPPED;
        SegmentListener l = listener;
        if (completed && wasActive && l != null) {
            l.onCompletion(null);
        }
    }
}
