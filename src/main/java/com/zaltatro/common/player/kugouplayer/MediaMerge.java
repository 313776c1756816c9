/*
 * Runs merges on one process-wide instance whose asynchronous work is posted to its own handler
 * thread, so requests execute one after another in call order. mergeFile runs the same merge on
 * the caller's thread instead. Every path ends in merge, which reads WAV inputs through WavFile,
 * sums them into an int buffer and writes a fresh WAV. Two volatile flags carry stop requests from
 * callers to the worker: mergeStopped for segment merges and fixStopped for the one-key fix task.
 * Each new request clears its own flag.
 */
package com.zaltatro.common.player.kugouplayer;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native merger (the device library can't be had). A segment merge mixes the
 * recorded segments onto the first one (the accompaniment span) into a 16-bit WAV file at the
 * output path, reporting progress and completion (0 = done). Voice extraction and the one-key
 * fixes copy their single source to the output.
 */
public class MediaMerge {

    public interface MergeSegmentListener {
        void onCompletion(MediaMerge mediaMerge, int status);

        void onUpdate(MediaMerge mediaMerge, int percent);
    }

    public interface TrimListener {
        void onCompletion(MediaMerge mediaMerge, int status);
    }

    /**
     * Status codes passed to the completion callbacks and returned by merge.
     */
    public static final int STATUS_OK = 0;
    public static final int STATUS_FAILED = 1;
    public static final int STATUS_STOPPED = 2;

    private static MediaMerge instance;

    private final Handler handler;
    private volatile boolean mergeStopped;
    private volatile boolean fixStopped;
    private int sampleRate = 44100;
    private int channels = 1;

    public static synchronized MediaMerge getInstance() {
        if (instance == null) {
            instance = new MediaMerge();
        }
        return instance;
    }

    private MediaMerge() {
        HandlerThread thread = new HandlerThread("kgplayer-merge");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** Merges at once on the calling thread; true when the output was written. */
    public boolean mergeFile(String outPath, ArrayList<FileSegment> segments) {
        // Clears any earlier stop request before merging.
        mergeStopped = false;
        return merge(outPath, segments, null) == STATUS_OK;
    }

    public void mergeSegmentFile(String outPath, ArrayList<FileSegment> segments, String name, String extra, MergeSegmentListener listener) {
        mergeStopped = false;
        // Copies the list so changes the caller makes after this call don't reach the queued
        // merge.
        final List<FileSegment> copy = new ArrayList<>(segments);
        handler.post(() -> {
            int status = merge(outPath, copy, listener);
            if (listener != null) {
                // Completion, with OK, FAILED or STOPPED, is called on the merge thread.
                listener.onCompletion(this, status);
            }
        });
    }

    public void stopMergeSegmentFile() {
        mergeStopped = true;
    }

    public void extractVoiceFile(String voicePath, String originFilePath, MergeSegmentListener listener) {
        ArrayList<FileSegment> segments = new ArrayList<>();
        // A single segment with zero times makes merge rewrite the whole source, if WavFile can
        // read it, as a 16-bit WAV at voicePath.
        segments.add(new FileSegment(originFilePath, false, 0, 0, 0));
        mergeSegmentFile(voicePath, segments, null, null, listener);
    }

    public void startMergeOnekeyFix(String originSegment, String enginePcm, String firstMuxed, String longPcm, String longObbligato,
                                    int fixMode, float[] durations, long offset, MergeSegmentListener listener) {
        // Only originSegment, firstMuxed and listener are used: originSegment is written whole to
        // firstMuxed. The flag cleared here is read only by startOneKeyFixNew's task, not by this
        // merge.
        fixStopped = false;
        ArrayList<FileSegment> segments = new ArrayList<>();
        segments.add(new FileSegment(originSegment, false, 0, 0, 0));
        mergeSegmentFile(firstMuxed, segments, null, null, listener);
    }

    public void startMergeOnekeyFix(OnekeyMergeInfoPublic info, MergeSegmentListener listener) {
        startMergeOnekeyFix(info.originSegmentPath, null, info.outPath, null, null, 0, null, 0, listener);
    }

    public void startOneKeyFix(String originPath, String firstMuxed, String pickVoiceAndObbligatoPath, String lyricTime,
                               String pickVocalPath, String obbligatoPath, String voicePath, String lyricPath,
                               int fixMode, long segmentTimeMs, TrimListener listener) {
        startOneKeyFixNew(originPath, firstMuxed, pickVoiceAndObbligatoPath, lyricTime, pickVocalPath, obbligatoPath,
                voicePath, lyricPath, fixMode, segmentTimeMs, listener);
    }

    public void startOneKeyFixNew(String path1, String path2, String path3, String path4, String path5, String path6,
                                  String path7, String path8, int fixMode, long segmentTimeMs, TrimListener listener) {
        // Only path1 and path2 are used: path1 is rewritten to path2 with no progress callbacks. A
        // stop requested before the posted task runs yields STATUS_STOPPED and writes nothing;
        // once merge has begun, this flag is not checked.
        fixStopped = false;
        final List<FileSegment> segments = new ArrayList<>();
        segments.add(new FileSegment(path1, false, 0, 0, 0));
        handler.post(() -> {
            int status = fixStopped ? STATUS_STOPPED : merge(path2, segments, null);
            if (listener != null) {
                listener.onCompletion(this, status);
            }
        });
    }

    /**
     * finishOneKey and stopMergeOnekeyFix both only set fixStopped, which is read by the queued
     * startOneKeyFixNew task.
     */
    public void finishOneKey() {
        fixStopped = true;
    }

    public void stopMergeOnekeyFix() {
        fixStopped = true;
    }

    /**
     * The first segment is the base (a span of the accompaniment, or a single file to copy); every
     * later segment's samples are added onto it at its start time (startms + startrecordms,
     * relative to the base's startms), clipped to 16 bits.
     */
    private int merge(String outPath, List<FileSegment> segments, MergeSegmentListener listener) {
        // A missing output path, an empty list, a null head or an unreadable base fails before
        // anything is written.
        if (outPath == null || segments == null || segments.isEmpty() || segments.get(0) == null) {
            return STATUS_FAILED;
        }
        FileSegment head = segments.get(0);
        WavFile.Pcm base = WavFile.read(head.path);
        if (base == null) {
            return STATUS_FAILED;
        }
        int frame = base.channels;
        // Times become interleaved sample indexes: startms 2000 at 44100 Hz stereo gives 2000 *
        // 44100 / 1000 * 2 = 176400, clamped to the base length.
        int from = (int) Math.min(base.samples.length, head.startms * base.sampleRate / 1000 * frame);
        // If endms is at or below startms, the span runs to the end of the base. If from lies past
        // to, the mix is empty because its size is clamped to 0.
        int to = head.endms > head.startms
                ? (int) Math.min(base.samples.length, head.endms * base.sampleRate / 1000 * frame) : base.samples.length;
        // Ints leave headroom, so sums of several 16-bit sources don't wrap before the final clip.
        int[] mix = new int[Math.max(0, to - from)];
        for (int i = 0; i < mix.length; i++) {
            mix[i] = base.samples[from + i];
        }
        for (int s = 1; s < segments.size(); s++) {
            // A stop is seen only between segments, and nothing is written when it is.
            if (mergeStopped) {
                return STATUS_STOPPED;
            }
            FileSegment segment = segments.get(s);
            WavFile.Pcm voice = segment != null ? WavFile.read(segment.path) : null;
            if (voice == null) {
                return STATUS_FAILED;
            }
            // The offset is relative to the base span, and negative offsets start at 0. For
            // example, startms 5000, startrecordms 300 and head startms 2000 give 3300 ms, which
            // is index 145530 at 44100 Hz mono.
            long atMs = segment.startms + segment.startrecordms - head.startms;
            int at = (int) (Math.max(0, atMs) * base.sampleRate / 1000) * frame;
            // Frames are added one for one at the base rate; the voice file's own sample rate is
            // not read. A mono voice on a stereo base feeds both channels, because the channel
            // index is capped at the voice's last channel. Samples past the end of the mix are
            // dropped.
            int voiceFrames = voice.samples.length / voice.channels;
            for (int f = 0; f < voiceFrames; f++) {
                for (int c = 0; c < frame; c++) {
                    int i = at + f * frame + c;
                    if (i >= mix.length) {
                        break;
                    }
                    mix[i] += voice.samples[f * voice.channels + Math.min(c, voice.channels - 1)];
                }
            }
            if (listener != null) {
                // Progress counts segments done: with 4 segments the updates read 25, 50 and 75,
                // then 100 after the file is written.
                listener.onUpdate(this, s * 100 / segments.size());
            }
        }
        File outFile = new File(outPath);
        if (outFile.getParentFile() != null) {
            outFile.getParentFile().mkdirs();
        }
        try (RandomAccessFile raf = new RandomAccessFile(outFile, "rw")) {
            // Truncates an existing file so no tail of a longer earlier output remains after the
            // new data.
            raf.setLength(0);
            WavFile.writeHeader(raf, base.sampleRate, base.channels, mix.length * 2L);
            byte[] out = new byte[mix.length * 2];
            for (int i = 0; i < mix.length; i++) {
                // Each sum is clipped to the 16-bit range and written low byte first.
                int v = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, mix[i]));
                out[2 * i] = (byte) v;
                out[2 * i + 1] = (byte) (v >> 8);
            }
            raf.write(out);
        } catch (IOException e) {
            return STATUS_FAILED;
        }
        if (listener != null) {
            listener.onUpdate(this, 100);
        }
        return STATUS_OK;
    }
}
