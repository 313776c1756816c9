/*
 * Offers static shortcuts to two singletons: listener, volume, playback and position calls go to
 * MediaConvertManager.getInstance(), while merging, voice extraction and one-key fix jobs go to
 * MediaMerge.getInstance(). No state is kept here, so the two singletons hold all of it. Merge and
 * fix outcomes reach the caller only through the listener passed in; the boolean merge methods
 * return true whatever MediaMerge does. The stop methods forward to MediaMerge's
 * stopMergeSegmentFile and stopMergeOnekeyFix.
 */
package app.ktv.audio;

import com.zaltatro.common.player.kugouplayer.FileSegment;
import com.zaltatro.common.player.kugouplayer.MediaMerge;
import com.zaltatro.common.player.kugouplayer.OnekeyMergeInfoPublic;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.ArrayList;

public class MergeConvertUtil {

    public static final String TAG = "GRMergeAndConvertUtil";

    public static void addListener(ConvertListener listener) {
        MediaConvertManager.getInstance().addListener(listener);
    }

    public static void removeListener(ConvertListener listener) {
        MediaConvertManager.getInstance().removeListener(listener);
    }

    /**
     * Logs in debug builds, then calls setChannelVolume with 0 as the second argument;
     * setRecordVolume does the same with 1.
     */
    public static void setPlayVolume(int playVolume) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setPlayVolume -> " + playVolume);
        }
        MediaConvertManager.getInstance().setChannelVolume(playVolume, 0);
    }

    public static void setRecordVolume(int recordVolume) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordVolume -> " + recordVolume);
        }
        MediaConvertManager.getInstance().setChannelVolume(recordVolume, 1);
    }

    public static void setVoiceMoveStep(int step) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setVoiceMoveStep -> " + step);
        }
        MediaConvertManager.getInstance().setVoiceMoveStep(step);
    }

    /**
     * A missing file throws nothing here; listeners get MSG_ERROR, which reaches them as
     * onProgress(-1, 0). convertFile behaves the same way.
     */
    public static void startPlay(String uri, String name){
        MediaConvertManager.getInstance().startPlay(uri, name);
    }

    public static void convertFile(String mergedObbligatoPath, String name, int mode){
        MediaConvertManager.getInstance().convertFile(mergedObbligatoPath, name, mode);
    }

    /**
     * Besides stopping the player, this clears the manager's autoStart, so a later prepare event
     * no longer starts playback.
     */
    public static void stop2() {
        MediaConvertManager.getInstance().stop();
    }

    public static void setVolume(float left, float right) {
        MediaConvertManager.getInstance().setVolume(left, right);
    }

    /**
     * 0 when the manager could not create a player; getDuration returns 0 in the same case.
     */
    public static long getCurrentPosition(){
        return MediaConvertManager.getInstance().getCurrentPosition();
    }

    public static long getDuration(){
         return MediaConvertManager.getInstance().getDuration();
    }

    /**
     * The result of mergeFile is not read and no listener is passed, so true is returned in every
     * case and tells nothing about the merge.
     */
    public static boolean mergeFile2(String outPath, ArrayList<FileSegment> fileSegments){
        MediaMerge.getInstance().mergeFile(outPath, fileSegments);
        return true;
    }


    /**
     * Passes null for both the name and the fourth argument; mergeSegmentFileNamed differs only by
     * passing its name through.
     */
    public static boolean mergeSegmentFile2(String outPath, ArrayList<FileSegment> fileSegments, MediaMerge.MergeSegmentListener listener){
        MediaMerge.getInstance().mergeSegmentFile(outPath, fileSegments, null, null, listener);
        return true;
    }

    public static boolean mergeSegmentFileNamed(String outPath, ArrayList<FileSegment> fileSegments, String name, MediaMerge.MergeSegmentListener listener) {
        MediaMerge.getInstance().mergeSegmentFile(outPath, fileSegments, name, null, listener);
        return true;
    }

    public static void extractVoiceFile2(String voicePath, String originFilePath, MediaMerge.MergeSegmentListener listener){
        MediaMerge.getInstance().extractVoiceFile(voicePath, originFilePath, listener);
    }

    // extraPath is accepted but not passed on
    public static void startMergeOnekeyFix2(String originSegment, String enginePcm, String firstMuxed, String longPcm, String extraPath, String longObbligato,
                                            float[] durations, long offset, int fixMode,
                                            MediaMerge.MergeSegmentListener listener) {
        // fixMode is placed ahead of durations and offset in this call, although it comes after
        // them in this method's own parameter list.
        MediaMerge.getInstance().startMergeOnekeyFix(originSegment, enginePcm, firstMuxed, longPcm, longObbligato, fixMode, durations, offset, listener);
    }

    /**
     * Overload of startMergeOnekeyFix that takes an OnekeyMergeInfoPublic in place of separate
     * arguments.
     */
    public static void startMergeOnekeyFixInfo(OnekeyMergeInfoPublic info,
                                            MediaMerge.MergeSegmentListener listener) {
        MediaMerge.getInstance().startMergeOnekeyFix(info, listener);
    }

    public static void startOneKeyFix2(String originMeasureNewLyricPath, String firstMuxed,
                                       String pickVoiceAndObbligatoPath, String songLyricFileTime,
                                       String pickVocalPath, String obbligatoPath, String voicePath, String lyricPath,
                                       int fixMode, long segmentTimeMs, MediaMerge.TrimListener listener){
        // Arguments are forwarded in the same order; progress and results go to a TrimListener,
        // not a MergeSegmentListener.
        MediaMerge.getInstance().startOneKeyFix(originMeasureNewLyricPath, firstMuxed, pickVoiceAndObbligatoPath, songLyricFileTime,
                pickVocalPath, obbligatoPath,
                voicePath, lyricPath,
                fixMode, segmentTimeMs, listener);
    }

    public static void startOneKeyFixNew2(String path1, String path2,
                                          String path3, String path4,
                                          String path5, String path6,
                                          String path7, String path8,
                                         int fixMode, long segmentTimeMs, MediaMerge.TrimListener listener){
        // The eight paths are passed by position as path1 to path8, so callers must supply them in
        // the order startOneKeyFixNew expects.
        MediaMerge.getInstance().startOneKeyFixNew(path1, path2, path3, path4, path5, path6, path7, path8, fixMode, segmentTimeMs, listener);
    }

    public static void finishOneKey2() {
        MediaMerge.getInstance().finishOneKey();
    }

    public static void stopMergeSegments() {
        MediaMerge.getInstance().stopMergeSegmentFile();
    }

    public static void stopOneKeyFix() {
        MediaMerge.getInstance().stopMergeOnekeyFix();
    }

}
