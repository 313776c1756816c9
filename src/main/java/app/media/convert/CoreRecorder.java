/*
 * Adapts a RecordController to the PlayerControl interface: nearly every method forwards to a
 * controller call whose name differs from the interface method, so only the bodies here show which
 * controller feature each method drives. The create factory builds the controller from a Context
 * and returns null when none is made. A relay listener installed in the constructor keeps the
 * recording flag in step with start, completion and error events and passes each event on to
 * whichever SegmentListener was last set. Most methods that set a record path call stop first, and
 * release drops both the listener and the controller.
 */
package app.media.convert;

import android.content.Context;

import com.zaltatro.common.player.kugouplayer.NativeAudioRecord;
import com.zaltatro.common.player.kugouplayer.RecordController;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.ultimatetv.util.KGLog;

import app.ktv.audio.SegmentListener;

public class CoreRecorder implements    PlayerControl{
    public final static String TAG = "KGCoreRecorder";

    /**
     * Null only when creation failed or after release; most methods call it without a null check,
     * so the recorder must not be used after release.
     */
    public RecordController recordController = null;

    /**
     * Set true only by the onStart callback; cleared on completion, error, stop and seekToMicros.
     * getDuration and getCurrentPosition depend on it.
     */
    public boolean recording = false;
    /**
     * Target for relayed controller events; may be null, in which case events only update
     * recording.
     */
    public SegmentListener listener;



    /**
     * Builds the controller, and if one was made, turns off record denoising and installs the
     * relay listener; callers should use create so a failed controller yields null.
     */
    public CoreRecorder(Context ctx) {
        recordController = RecordController.create(ctx);
        if (recordController != null) {
            recordController.setRecordNeedDenoise(false);

            // The relay reads the listener field at callback time, so a listener set later through
            // setRecordListener still receives events.
            recordController.setRecordListener(new SegmentListener() {
                @Override
                public void onCompletion(PlayerControl mp) {
                    // Cleared before relaying so the outer listener already sees isRecording as
                    // false.
                    recording = false;
                    if (listener != null) {
                        listener.onCompletion(mp);
                    }

                }

                @Override
                public void onPrepared(PlayerControl mp) {
                    if (listener != null) {
                        listener.onPrepared(mp);
                    }
                }

                @Override
                public void onStart(PlayerControl mp) {
                    // Set before relaying so the outer listener sees isRecording as true inside
                    // onStart.
                    recording = true;
                    if (listener != null) {
                        listener.onStart(mp);
                    }
                }

                @Override
                public void onInfo(PlayerControl mp, int what, int extra) {
                    if (listener != null) {
                        listener.onInfo(mp, what, extra);
                    }

                }

                @Override
                public void onError(PlayerControl mp, int what, int extra) {
                    // An error ends recording the same way completion does.
                    recording = false;
                    if (listener != null) {
                        listener.onError(mp, what, extra);
                    }
                }
            });
        }
    }


    public static CoreRecorder create(Context context) {
        CoreRecorder coreRecorder = new CoreRecorder(context);
        // Returns null rather than a recorder whose controller calls would throw.
        if (coreRecorder.recordController == null) return null;
        return coreRecorder;
    }

    @Override
    public int getAudioStreamType() {
        // Returns the controller's status code; isSeekable compares this same value with 5.
        return recordController.getStatus();
    }

    @Override
    public void setDataSource(String path) {
        // Passes the path to setComment, not as a record path, and does not stop first.
        recordController.setComment(path);
    }

    @Override
    public void setDataSourceWithOffset(String path, int offset) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordPath:" + path + ";format=" + offset);
        }
        // Stops before changing the path; stop also clears recording at once.
        stop();
        recordController.setRecordPath(path, offset);
    }

    @Override
    public void setDataSourceWithHeaders(String path, String paramString, int offset) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordPath:" + paramString + ";accompanyPath=" + path + ";format=" + offset);
        }
        stop();
        recordController.setRecordPath(path, paramString, offset);
    }

    /**
     * 用来重新设置当前的录制路径
     *
     * @param path 路径
     */
    @Override
    public void setSubtitleSource(String path) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordPath:" + path);
        }
        stop();
        recordController.setRecordPath(path);
    }

    @Override
    public void setTrackOrder(int[] trackIndex , int volumeResId) {
        // Passes the array length as the count, so a null trackIndex throws NullPointerException.
        recordController.initGetScore(trackIndex, trackIndex.length , volumeResId);
    }

    @Override
    public void setDataSourceCredentials(String configPath, String fstPath, String wordPath, String featurePath) {
        // Packs the four paths into one OnekeyFixInfo for initOnekeyFix.
        RecordController.OnekeyFixInfo fixInfo = new RecordController.OnekeyFixInfo();
        fixInfo.configPath = configPath;
        fixInfo.fstPath = fstPath;
        fixInfo.wordPath = wordPath;
        fixInfo.featurePath = featurePath;
        recordController.initOnekeyFix(fixInfo);
    }

    @Override
    public long getDuration() {
        // Returns -1 unless recording is set, i.e. between onStart and the next stop, completion
        // or error.
        if (!isRecording()) return -1;
        return recordController.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        if (!isRecording()) return -1;
        return recordController.getCurrentPosition();
    }

    @Override
    public void start() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "start");
        }
        // Does not set recording itself; the flag turns true only when the controller reports
        // onStart.
        recordController.start();
    }

    @Override
    public boolean isPlaying() {
        // Always false, whatever the controller's state.
        return false;
    }

    @Override
    public void pause() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "pause");
        }
        recordController.pause();
    }

    @Override
    public void resume() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "resume");
        }
        recordController.resume();
    }

    @Override
    public void seekTo(int startTimeMs) {
        // Forwards the value as the record context type rather than seeking; setSegmentSourceFull
        // uses it this way.
        recordController.setRecordContextType(startTimeMs);
    }

    @Override
    public void setTrackVolume(int leftVolume, int rightVolume) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setSampleRateAndChannels sampleRate:"+leftVolume+" channels:"+rightVolume);
        }

        // The two values go to the controller as sample rate and channel count; the call is
        // skipped when the controller is null.
        if(recordController != null)recordController.setSampleRateAndChannels(leftVolume,rightVolume);
    }

    @Override
    public void setMuted(boolean enable) {
        // Toggles scoring on the controller.
        recordController.enableScoring(enable);
    }

    @Override
    public void setSpeedMode(int recordMode) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setHeadsetMode:" + recordMode);
        }
        // Forwards the mode as the headset mode.
        recordController.setHeadsetMode(recordMode);
    }

    @Override
    public void setBufferingThreshold(int earbackVolume) {
        recordController.setUseSample(earbackVolume);
    }

    @Override
    public void setVolume(int musicType) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setVolume:" + musicType);
        }
        recordController.setVolume(musicType);
    }

    @Override
    public void setRecordType(int rhythm) {
        recordController.setRecordType(rhythm);
    }

    @Override
    public void setUseAudioTrackPlayer(boolean useAudioTrackPlayer) {
        recordController.setUseAudioTrackPlayer(useAudioTrackPlayer);
    }

    @Override
    public void setSeekMode(int gradePoint) {
        recordController.setVolumeUpExtra(gradePoint);
    }

    @Override
    public void flushBuffers() {
        recordController.setAACCodeSwitch();
    }

    @Override
    public void setStreamType(int type) {
        recordController.setEarbackEffectType(type);
    }

    @Override
    public void setBufferSize(int streamType) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setPreferRecordDeviceType: " + streamType);
        }
        // A static NativeAudioRecord call, so it does not go through this instance's controller.
        NativeAudioRecord.setPreferRecordDeviceType(streamType);
    }

    @Override
    public void setRecordListener(SegmentListener callback){
        // Replaces any earlier listener; passing null stops relaying while recording still tracks
        // events.
        listener = callback;
    }

    @Override
    public int getVideoWidth() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "getAudioTrackCount:"+recordController.getAudioTrackCount());
        }
        // Returns the audio track count; with debug logging on, the controller is queried twice.
        return recordController.getAudioTrackCount();
    }

    @Override
    public int getVideoHeight() {
        // Returns the controller's audio score.
        return recordController.getAudioScore();
    }

    @Override
    public float getVolume() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG,"getPlayVolumeRate:"+recordController.getPlayVolumeRate());
        }
        // Returns the play volume rate, while getSpeed returns the record volume rate.
        return recordController.getPlayVolumeRate();
    }

    @Override
    public float getSpeed() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG,"getRecordVolumeRate:"+recordController.getRecordVolumeRate());
        }
        return recordController.getRecordVolumeRate();
    }

    @Override
    public void setAudioDelay(double dDelay) {
        // Sets the controller's volume ratio, which getAudioDelay reads back.
        recordController.setVolumeRatio(dDelay);
    }

    @Override
    public double getAudioDelay() {
        return recordController.getVolumeRatio();
    }

    @Override
    public void setPlaybackMode(int mode) {
        recordController.setOEMEarBack(mode);
    }

    @Override
    public boolean isPrepared() {
        // Reports whether the extended audio track is enabled.
        return recordController.isExtendAudioTrackEnabled();
    }

    @Override
    public int getAudioSessionId() {
        // Defaults to 0 so a recorder without a controller reports 0 instead of throwing.
        int audioSessionId = 0;
        if(recordController != null){
            audioSessionId = recordController.getAudioSessionId();
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG,"getAudioSessionId:"+audioSessionId);
        }
        return audioSessionId;
    }

    @Override
    public int getPlayerState() {
        return recordController.immediatelyDisplay();
    }

    @Override
    public boolean enableEffect(AudioEffect audioEffect, int speed) {
        // enableEffect forwards to addEffect and disableEffect to addAudioEffectForMixer; both
        // return the controller's boolean.
        return recordController.addEffect(audioEffect, speed);
    }

    @Override
    public boolean disableEffect(AudioEffect audioEffect, int speed) {
        return recordController.addAudioEffectForMixer(audioEffect, speed);
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public void setUserAgent(String path) {
        // Forwards the path to playEffectFile.
        recordController.playEffectFile(path);
    }

    @Override
    public void releaseSurface() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "pausePartRecord");
        }
        // Pauses the current part recording.
        recordController.pausePartRecord();
    }

    @Override
    public void release(){
        // The listener is dropped first so no further events are relayed; afterwards calls that
        // use the controller without a check throw NullPointerException.
        listener = null;
        recordController.release();
        recordController = null;
    }

    @Override
    public void stop() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "stop");
        }
        // Clears recording immediately rather than waiting for a completion callback.
        recording = false;
        recordController.stop();
    }

    @Override
    public boolean isSeekable() {
        return getAudioStreamType() == 5;
    }

    @Override
    public byte[] readDataChunk(String path, long startPosition, long endPosition) {
        // Returns the bytes from getReRecordStartTime for the given path and positions.
        return recordController.getReRecordStartTime(path, startPosition, endPosition);
    }

    @Override
    public void setScreenOn(boolean screenOn) {
        recordController.setSmartAccompany(screenOn);
    }

    @Override
    public void setLoopingAndMute(boolean enableLooping, boolean enableMute) {
        recordController.setEarBack(enableLooping, enableMute);
    }

    @Override
    public void setAudioOnly(boolean audioOnly) {
        recordController.enableExtendAudioTrack(audioOnly);
    }

    @Override
    public void setHttpHeader(String paramString1, String paramString2) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordPath:" + paramString2 + ";accompanyPath=" + paramString1);
        }
        // Stops, then sets a record path from the two strings.
        stop();
        recordController.setRecordPath(paramString1, paramString2);
    }

    @Override
    public void setLoopCount(int enableExtraVolume) {
        // Forwards the int to setIsBlueToothSpeaker.
        recordController.setIsBlueToothSpeaker(enableExtraVolume);
    }

    @Override
    public void setChannelMap(int[] soundChannel, int channelIndex) {
        recordController.setLyricTimes(soundChannel, channelIndex);
    }

    @Override
    public void setTrackEnabled(int highPrivilegeMode, boolean isEnable) {
        recordController.setEarBackVolume(highPrivilegeMode, isEnable);
    }

    @Override
    public void setVideoScalingMode(int videoScalingMode) {
        recordController.setVoiceMusicAlign(videoScalingMode);
    }

    @Override
    public void prepareAsync() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "prepareAsync");
        }
        // The result arrives later through onPrepared on the relay listener.
        recordController.prepareAsync();
    }

    @Override
    public void setDisplay(Object textureSurface) {
        // Sets the record path from an object without stopping, unlike setSurfaceTexture.
        recordController.setRecordPath(textureSurface);
    }

    @Override
    public void setSurfaceTexture(Object surface) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordPath: recordParam");
        }
        stop();
        recordController.setRecordPath(surface);
    }


    @Override
    public void setLongPressLatency(long volume) {
        // Sets the controller's end time.
        recordController.setEndTime(volume);
    }

    @Override
    public void seekToMicros(long point) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "stop endMs: " + point);
        }
        // Acts as stop; point is only logged.
        recording = false;
        recordController.stop();
    }

    @Override
    public void setFlags(boolean realPause, boolean forOnekey) {
        recordController.setRealPause(realPause, forOnekey);
    }

    @Override
    public void setSegmentSource(String path, long startTime, long endTime, String accompanyPath, int format) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordPath1:" + accompanyPath + ";accompanyPath=" + path+ ";format=" + format+ ";accompanyStartMs=" + startTime + ";accompanyEndMs=" + endTime);
        }
        stop();
        // Uses the seven-argument setRecordPath with 0 and an empty string for the last two values
        // that setSegmentSourceFull supplies.
        recordController.setRecordPath(path, startTime, endTime,accompanyPath,format,0,"");
    }

    @Override
    public void setSegmentSourceFull(String path, long startTime, long endTime, String accompanyPath, int format, long reRecordStartTime, String reRecordParams, int speaker, int contextType) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordPath2:" + accompanyPath + ";accompanyPath=" + path+ ";accompanyStartMs=" + startTime + ";accompanyEndMs=" + endTime+";path=" + accompanyPath
            + ";recordDelayMs=" + reRecordStartTime + ";onekeyPath=" + reRecordParams+"preferRecordDeviceType="+speaker+";recordContextType="+contextType);
        }
        // Stops, applies the preferred record device type and the record context type, and only
        // then sets the record path.
        stop();
        setBufferSize(speaker);
        seekTo(contextType);
        recordController.setRecordPath(path,startTime,endTime,accompanyPath,format,reRecordStartTime,reRecordParams);
    }

    @Override
    public void setDataSourceRange(String path, int format, int noiseIndex) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setRecordPath:" + path + ";format=" + format+ ";recordContextType=" + noiseIndex);
        }
        stop();
        recordController.setRecordPath(path, format,noiseIndex);
    }

    @Override
    public void setSegmentSourceWithSize(String path, long startTime, long endTime, String accompanyPath, int format, long reRecordStartTime) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setResumeRecordPath3:" + accompanyPath + ";accompanyPath=" + path+ ";format=" + format+ ";accompanyStartMs=" + startTime + ";accompanyEndMs=" + endTime);
        }
        // Resumes a part recording without calling stop, passing an empty string as the last
        // argument.
        recordController.resumePartRecord(path,startTime,endTime,accompanyPath,format,reRecordStartTime,"");
    }
}
