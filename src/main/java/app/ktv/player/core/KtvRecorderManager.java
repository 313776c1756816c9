/*
 * Records a take as a series of segments and later merges them with the accompaniment. Each start
 * (startPlayback or startStream) fills the shared fields through prepareSegment and points the
 * base recorder at a fresh temp file named kgktvrecordtemp_N beside the target file. pauseAt,
 * stopAt and stopAtTime set the open segment's end and move it into segmentList. stop renames the
 * temp file to recordPath when exactly one segment was saved, while onTrackInfo, also reached
 * through merge, hands several segments, led by an accompaniment segment, to MergeConvertUtil. The
 * helpers guard the segment list, paths and tempIndex with lock, and cleanTempFiles deletes
 * recorded temp files.
 */
package app.ktv.player.core;

import android.text.TextUtils;

import app.callback.PlayerEventListener;
import app.ktv.audio.MergeConvertUtil;
import app.ktv.audio.RecorderManager;
import app.media.convert.CoreRecorder;

import com.zaltatro.common.player.kugouplayer.FileSegment;
import com.zaltatro.common.player.kugouplayer.MediaMerge;
import com.zaltatro.common.player.kugouplayer.NativeAudioRecord;
import com.zaltatro.common.player.kugouplayer.RecordController;
import com.zaltatro.ultimatetv.util.KGLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class KtvRecorderManager extends RecorderManager
{
    public static final String TAG3 = "KtvRecorderManager";
    public String accompanyPath;
    public String recordDir;
    public String recordPath;
    public String tempPath;
    /**
     * Wraps the base recorder; it and segmentList are created only when the base constructor left
     * recorder non-null, and every setter using it checks for null.
     */
    public NativeAudioEngine recorder2;

    /**
     * Saved segments in recording order, waiting for stop or a merge.
     */
    public ArrayList<FileSegment> segmentList;
    /**
     * The segment being recorded; null after a save until the next prepareSegment.
     */
    public FileSegment currentSegment;
    /**
     * Number for the next temp file name; starts at 1, goes back to 1 in cleanTempFiles and
     * startPlayback, and grows by one per segment.
     */
    public int tempIndex = 1;
    /**
     * Held by the helpers that touch segmentList, currentSegment, the path fields and tempIndex.
     */
    public final Object lock = new Object();

    public KtvRecorderManager()
    {
        if (recorder != null) {
            recorder.flushBuffers();
            recorder2 = new NativeAudioEngine(recorder);
            segmentList = new ArrayList();
        }
    }

    private void cleanTempFiles()
    {
        // tempIndex is reset outside the lock, so the next temp name starts again at
        // kgktvrecordtemp_1.
        tempIndex = 1;

        if (KGLog.DEBUG)
        {
            KGLog.i(TAG3, "cleanTempFile, mRecordSegmentList: " + segmentList);
        }
        synchronized (lock)
        {
            for (FileSegment fileSegment : segmentList)
            {
                // Only segments that are not accompaniment segments have their files deleted, and
                // files already gone are skipped; the list is emptied afterwards either way.
                // currentSegment is left alone, so the file of a segment still open is kept.
                if ((fileSegment != null) && (!fileSegment.accompany))
                {
                    File localFile = new File(fileSegment.path);
                    if (localFile.exists())
                    {
                        if (KGLog.DEBUG) {
                            KGLog.i(TAG3, "cleanTempFile, tempFile: " + fileSegment);
                        }
                        localFile.delete();
                    }
                }
            }
            segmentList.clear();
        }
    }

    private String nextTempPath()
    {
        // Called from prepareSegment while lock is already held, which works because Java monitors
        // are reentrant.
        synchronized (lock)
        {
            // Example: with recordDir /sdcard/k and tempIndex 2 this returns
            // /sdcard/k/kgktvrecordtemp_2 and leaves tempIndex at 3.
            String str = this.recordDir + "/kgktvrecordtemp_" + this.tempIndex;
            this.tempIndex = (1 + this.tempIndex);
            return str;
        }
    }

    private void prepareSegment(String accompanyPath, String recordPath, int format, long accompanyStartMs, long startRecordMs)
    {
        synchronized (lock)
        {
            this.accompanyPath = accompanyPath;
            this.recordPath = recordPath;
            // recordPath needs a '/', since lastIndexOf returns -1 without one and substring then
            // throws; /sdcard/k/song.m4a gives /sdcard/k.
            this.recordDir = recordPath.substring(0, recordPath.lastIndexOf('/'));
            // The new segment starts at accompanyStartMs with end 0, which pauseAt, stopAt or
            // stopAtTime fill in later; startRecordMs is kept as its record offset.
            this.currentSegment = new FileSegment(nextTempPath(), false, accompanyStartMs, 0L, startRecordMs);
            this.tempPath = this.currentSegment.path;
        }
    }

    private void saveCurrentSegment()
    {
        synchronized (lock)
        {
            // A null current segment is ignored, so calling this twice saves a segment only once.
            if (this.currentSegment != null)
            {
                if (KGLog.DEBUG) {
                    KGLog.i(TAG3, "saveCurrentRecordSegment, mCurrentSegmentRecord = " + this.currentSegment);
                }
                this.segmentList.add(this.currentSegment);
                this.currentSegment = null;
            }
        }
    }

    @Override
    public void setFlags(boolean first, boolean second) {
        super.setFlags(first, second);
    }


    @Override
    public void onPlayEnd() {
        // End of playback stops any segment merge MergeConvertUtil is running.
        MergeConvertUtil.stopMergeSegments();
    }

    @Override
    public void onPauseEvent() {
        // Uses the base stop, not this class's stop, so the open segment is neither saved nor
        // renamed; every saved temp file is then deleted, so those segments are never merged.
        super.stop();
        cleanTempFiles();
    }

    @Override
    public void onTrackInfo(final String path, final String accompanyPath, final long accompanyStartMs, final long accompanyEndMs, final PlayerEventListener listener) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG3, "mergeMultiRecordFiles");
        }

        ArrayList<FileSegment> segments = new ArrayList();

        // The list is copied and cleared under lock, so segments saved while the merge runs start
        // a fresh list; their temp files are not deleted here.
        synchronized (lock) {
            segments.addAll(this.segmentList);
            this.segmentList.clear();
        }

        for (FileSegment segment : segments) {
            if (KGLog.DEBUG) {
                KGLog.i(TAG3, "mergeMultiRecordFiles, fileSegment: " + segment);
            }
        }

        // With no saved segments nothing is merged and the listener is never called.
        if (segments.size() == 0) {
            return;
        }

        // A segment built from accompanyPath, accompanyStartMs and accompanyEndMs is put first,
        // ahead of every recorded segment.
        this.currentSegment = new FileSegment(accompanyPath, true, accompanyStartMs, accompanyEndMs, 0L);
        segments.add(0, this.currentSegment);
        this.currentSegment = null;
        MergeConvertUtil.mergeSegmentFile2(path, segments, new MediaMerge.MergeSegmentListener() {
            @Override
            public void onCompletion(MediaMerge mediaMerge, int status) {
                try {
                    if (listener != null) {
                        // Status 0 counts as success; any other value goes to onError unchanged.
                        // Exceptions from the listener are caught and printed so they do not
                        // escape into the merge callback.
                        if (status == 0) {
                            listener.onCompletion(status);
                        } else {
                            listener.onError(status);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onUpdate(MediaMerge mediaMerge, int percent) {
                try {
                    if (listener != null) {
                        listener.onUpdate(percent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setVolume2(int param) {
        // Goes to the base recorder's setLoopCount, not to recorder2.
        recorder.setLoopCount(param);
    }
    public int setRecordMode(int param) {
        if (recorder2 != null)
        {
            // Same store-then-apply pair on recorder2 that KtvPlayerManager.setSeekPosition uses
            // on player2.
            recorder2.setSeekPosition(param);
            recorder2.applySeekPosition(param);
        }
        return 0;

    }
    public int setRecordParam(int param) {
        if (recorder2 != null) {
            recorder2.setParam(param);
        }
        return 0;
    }

    public int setRecordParam2(int param) {
        if (recorder2 != null) {
            recorder2.setAudioParam(param);
        }
        return 0;
    }
    public int setRecordParam3(int param1, int param2, int param3) {
        if (recorder2 != null) {
            recorder2.setParams3(param1, param2, param3);
        }
        return 0;
    }
    public void setRecordVolume(int param) {
        if (recorder2 != null) {
            recorder2.setPlayerMode(param);
        }
    }

    public int setRecordParams4(int param1, int param2, int param3, int param4) {
        if (recorder2 != null) {
           recorder2.setParams4(param1, param2, param3, param4);
        }
        return 0;
    }

    public int setRecordParams3(int param1, int param2, int param3) {
        if (recorder2 != null) {
            recorder2.setParams3b(param1, param2, param3);
        }
        return 0;
    }
    public int getAudioSessionId2(int param) {
        // 0 selects the static session id held by NativeAudioRecord; any other value returns the
        // base class's getAudioSessionId.
        if (param == 0) {
            return com.zaltatro.common.player.kugouplayer.NativeAudioRecord.mAudioSessionId;
        }
        return getAudioSessionId();
    }
    public void setUseAudioTrack(boolean useAudioTrack)
    {
        if (KGLog.DEBUG) {
            KGLog.d(TAG3, "setUseAudioTrackPlayer: " + useAudioTrack);
        }
        // Without a base recorder the request is only logged.
        if (recorder != null) {
            recorder.setUseAudioTrackPlayer(useAudioTrack);
            return;
        }
    }

    @Override
    public void startStream(String accompanyPath, long accompanyStartMs, long accompanyEndMs, String recordPath, int format, long startRecordMs) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG3, "initFileSegment > accompanyPath = " + accompanyPath + ", accompanyStartMs = " + accompanyStartMs + ", accompanyEndMs = " + accompanyEndMs + ", path: " + recordPath + ", startRecordMs = " + startRecordMs + ", format = " + format);
        }

        // An empty or missing accompaniment reports error 1 through onRecordError, then runs this
        // class's stop, which saves any open segment and may rename it.
        if ((TextUtils.isEmpty(accompanyPath)) || (!new File(accompanyPath).exists())) {
            onRecordError(1, 0);
            stop();
            return;
        } else {
            // Unlike startPlayback, tempIndex is not reset here, so temp numbering continues from
            // the previous segment.
            prepareSegment(accompanyPath, recordPath, format, accompanyStartMs, startRecordMs);
            // The base class writes to tempPath, not recordPath. The recordPath field is reached
            // only through stop or a merge.
            super.startStream(accompanyPath, accompanyStartMs, accompanyEndMs, this.tempPath, format, startRecordMs);
        }
    }

    @Override
    public void startPlayback(String accompanyPath, long accompanyStartMs, long accompanyEndMs, String recordPath, int format, long startRecordMs, String onekeyPath, int preferRecordDeviceType, int recordContextType) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG3, "startRecord > accompanyPath = " + accompanyPath + ", accompanyStartMs = " + accompanyStartMs + ", accompanyEndMs = " + accompanyEndMs + ", format = " + format + ", startRecordMs = " + startRecordMs + ", preferRecordDeviceType = " + preferRecordDeviceType + ", recordContextType = " + recordContextType);
        }

        if ((TextUtils.isEmpty(accompanyPath)) || (!new File(accompanyPath).exists())) {
            onRecordError(1, 0);
            stop();
            return;
        } else {
            // Each take started this way numbers its temp files from 1 again.
            this.tempIndex = 1;
            prepareSegment(accompanyPath, recordPath, format, accompanyStartMs, startRecordMs);
            File localFile = new File(this.tempPath);
            // The temp file and its directory are created before the base recorder starts; an
            // IOException is only printed and recording still goes ahead.
            if (!localFile.exists()) {
                new File(localFile.getParent()).mkdirs();
                try {
                    localFile.createNewFile();
                } catch (IOException localIOException) {
                    localIOException.printStackTrace();
                }
            }
            super.startPlayback(accompanyPath, accompanyStartMs, accompanyEndMs, this.tempPath, format, startRecordMs, onekeyPath, preferRecordDeviceType, recordContextType);
        }
    }

    public void startRecord(String accompanyPath, long accompanyStartMs, long accompanyEndMs, String recordPath, int format, long startRecordMs, String onekeyPath, int preferRecordDeviceType) {
        // This entry point always uses recordContextType 2.
        startPlayback(accompanyPath, accompanyStartMs, accompanyEndMs, recordPath, format, startRecordMs, onekeyPath, preferRecordDeviceType, 2);
    }

    @Override
    public void stop() {
        // The base recorder stops before the open segment is saved. With exactly one saved segment
        // no merge is needed: its temp file is renamed to recordPath, and cleanTempFiles then
        // finds no file at the old path, so it only clears the list and resets tempIndex. With two
        // or more, the segments stay for a merge.
        super.stop();
        saveCurrentSegment();

        if (this.segmentList.size() == 1)
        {
            File localFile = new File(this.segmentList.get(0).path);
            localFile.renameTo(new File(this.recordPath));
            cleanTempFiles();
        }
    }

    @Override
    public void pauseAt(long param) {
        super.pauseAt(param);
        // The end is always written, but the segment is saved only past startms plus
        // startrecordms: with startms 10000 and startrecordms 2000, a pause at 12000 leaves the
        // segment open and a pause at 12001 saves it.
        if (this.currentSegment != null) {
            this.currentSegment.endms = param;
            if (this.currentSegment.startms + this.currentSegment.startrecordms < param) {
                saveCurrentSegment();
            }
        }
    }

    @Override
    public void stopAt(long endMs)
    {
        if (KGLog.DEBUG) {
            KGLog.d(TAG3, "pausePartRecord, endMs: " + endMs);
        }
        super.stopAt(endMs);
        // Unlike pauseAt, the segment is saved whatever endMs is; stopAtTime does the same.
        if (this.currentSegment != null) {
            this.currentSegment.endms = endMs;
            saveCurrentSegment();
        }
    }

    @Override
    public void stopAtTime(long endMs) {
        super.stopAtTime(endMs);
        if (currentSegment != null) {
            this.currentSegment.endms = endMs;
            saveCurrentSegment();
        }
    }

    @Override
    public void release() {
        // Order: base release, temp cleanup, the open segment dropped without being saved, then
        // recorder2 released.
        super.release();
        cleanTempFiles();
        this.currentSegment = null;

        if (this.recorder2 != null)
        {
            this.recorder2.release();
        }
    }

    /** Whether the original vocal track plays along with the accompaniment. */
    public boolean trackState = false;
    public boolean guideVocal = false;

    private RecordController controller() {
        // null when the base recorder is not a CoreRecorder, in which case getDuration and
        // getCurrentPosition return 0.
        return recorder instanceof CoreRecorder ? ((CoreRecorder) recorder).recordController : null;
    }

    /** The accompaniment's duration; the base class's getDuration reports the recorder status. */
    @Override
    public int getDuration() {
        RecordController controller = controller();
        return controller != null ? (int) controller.getDuration() : 0;
    }

    /** The accompaniment's position; the base class's getCurrentPosition reports the pitch. */
    @Override
    public int getCurrentPosition() {
        RecordController controller = controller();
        return controller != null ? (int) controller.getCurrentPosition() : 0;
    }

    public int getPlayStatus() {
        // Calls the base getDuration directly, bypassing the override above; getPitch does the
        // same with getCurrentPosition.
        return super.getDuration();
    }

    public int getPitch() {
        return super.getCurrentPosition();
    }

    public int getScore() {
        // The score comes from the base class's getCurrentTime.
        return getCurrentTime();
    }

    /** Hands the pitch line to the scorer and turns scoring on while there is one. */
    public void setPitchData(int[] pitch, int offset) {
        setBands(pitch, offset);
        setLooping(pitch != null && pitch.length > 0);
    }

    public void startPlay(boolean record) {
        // The record argument is ignored; every call goes to start.
        start();
    }

    public void stopPlay() {
        stop();
    }

    public boolean getTrackState() {
        return trackState;
    }

    public void setTrackState(boolean original) {
        // Each switch keeps its own field and forwards to a base call whose name differs: track
        // state to setAutoFade, guide vocal to option 0 of setOption.
        trackState = original;
        setAutoFade(original);
    }

    public void setGuideVocal(boolean guide) {
        guideVocal = guide;
        setOption(0, guide);
    }

    public void setTone(int tone) {
        setRecordParam(tone);
    }

    public void setEarBack(boolean enable, boolean mute) {
        setMuteFlags(enable, mute);
    }

    public void setEarBackVolume(int volume, boolean enable) {
        // volume is passed as setOption's first argument.
        setOption(volume, enable);
    }

    public void setSampleRateAndChannels(int sampleRate, int channels) {
        configure(sampleRate, channels);
    }

    public void setMicSource(int source) {
        NativeAudioRecord.setRecordAudioSource(source);
    }

    public void setInputDevice(int deviceType) {
        // The device type reaches the base recorder through setPlaybackRate.
        setPlaybackRate(deviceType);
    }

    public void setLowLatency(boolean lowLatency) {
        // Low latency is requested by switching the base recorder to its AudioTrack player.
        setUseAudioTrack(lowLatency);
    }

    /** Merges the recorded segments after the accompaniment span into path. */
    public void merge(String path, String accompanyPath, long startMs, long endMs, PlayerEventListener listener) {
        onTrackInfo(path, accompanyPath, startMs, endMs, listener);
    }

    /** Ends the take at durationMs. */
    public void completeRecord(long durationMs) {
        stopAtTime(durationMs);
    }

    /** Ends the current segment at the position before recording goes on elsewhere. */
    public void setLastPosition(long positionMs) {
        stopAt(positionMs);
    }

    public void setPausedState(boolean realPause, boolean forOnekey) {
        setFlags(realPause, forOnekey);
    }
}
