/*
 * Holds one app-wide conversion player and forwards ConvertApi calls to it, creating it on first
 * use through ensurePlayer. Each method that uses the player checks ensurePlayer first and returns
 * a default, such as 0, false or an empty array, when no player could be created. Player events
 * arrive through playerCallback, pass through the manager's onPrepared, onCompletion and onError,
 * and are dispatched to registered ConvertListeners via messageHandler. autoStart links the calls:
 * startPlay, convertFile and startRecordFile set it, stop clears it, and onPrepared starts the
 * player while it is set.
 */
package app.ktv.audio;

import app.media.convert.ConvertPlayer;
import app.media.convert.ConvertPlayerBase;
import app.player.effect.core.EffectControl;
import com.zaltatro.common.player.kugouplayer.RecordController;
import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.ultimatetv.util.KGLog;

import java.io.File;

public class MediaConvertManager implements ConvertApi {
    public static final String TAG = "BaseMediaConvertManager";
    /**
     * Filled by getInstance on its first call; the static helpers in MergeConvertUtil reach the
     * manager only through getInstance.
     */
    public static MediaConvertManager instance = null;
    /**
     * Null until ensurePlayer succeeds; if ConvertPlayer.create returns null the field stays null
     * and every later ensurePlayer call tries creation again.
     */
    public ConvertPlayerBase player;
    /**
     * Read by onPrepared: true makes a prepare event call start before listeners hear
     * MSG_PREPARED.
     */
    public boolean autoStart = false;
    public boolean released = false;
    /**
     * False after startPlay and convertFile; after startRecordFile it equals keepPickVoice.
     * isRecordMode reads it back.
     */
    public boolean recordMode = false;

    /**
     * Fans each dispatched state out to every ConvertListener added through addListener.
     */
    public CallbackHandler messageHandler = new CallbackHandler();

    /**
     * The second null check inside the class lock stops a thread that waited on the lock from
     * building a second manager.
     */
    public static MediaConvertManager getInstance() {
        if (instance == null) {
            synchronized (MediaConvertManager.class) {
                if (instance == null) {
                    instance = new MediaConvertManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void startPlay(String uri, String name){
        // a missing source file is reported to the listeners as an error
        if(!new File(uri).exists()){
            // The error goes out with what -1 and extra 0, so each listener's onProgress is called
            // with (-1, 0) for a missing file.
            messageHandler.dispatchStateWithInfo(CallbackHandler.MSG_ERROR, -1, 0);
            return;
        }
        // autoStart is set before the source is handed over, so a prepare callback that
        // arrives before setDataSource returns auto-starts as well.
        recordMode = false;
        setAutoStart(true);
        setDataSource(uri, name);
    }

    @Override
    public void addListener(ConvertListener listener) {
        messageHandler.addListener(listener);
    }

    @Override
    public void removeListener(ConvertListener listener) {
        messageHandler.removeListener(listener);
    }

    @Override
    public long getCurrentPosition(){
        if (ensurePlayer()) {
            return player.getPosition();
        }
        return 0;
    }

    @Override
    public void startRecordFile(String mergedObbligatoPath, String uri, String accompanyFile, boolean keepPickVoice, RecordController.RecordParam param){
        // Only mergedObbligatoPath is checked for existence; uri and accompanyFile go on to
        // startRecord unchecked.
        if(!new File(mergedObbligatoPath).exists()){
            messageHandler.dispatchStateWithInfo(CallbackHandler.MSG_ERROR, -1, 0);
            return;
        }
        // recordMode follows keepPickVoice here, whereas startPlay and convertFile set it to
        // false.
        recordMode = keepPickVoice;
        // Set before startRecord so that a prepare event raised during or after that call starts
        // playback.
        setAutoStart(true);
        startRecord(mergedObbligatoPath, uri, accompanyFile, keepPickVoice, param);
    }

    @Override
    public void setTempo(double speed) {
        if (ensurePlayer()) {
            player.setVolumeRatio(speed);
        }
    }
    @Override
    public void setChannelVolume(int channel,int volume) {
        if (ensurePlayer()) {
            player.setVolume(channel, volume);
        }
    }

    @Override
    public void setVolume(float left, float right) {
        if (ensurePlayer()) {
                player.setVolumeRate(left, right);
            }
    }

    @Override
    public void setVoiceMoveStep(int step) {
        if (ensurePlayer()) {
            player.setVoiceMoveStep(step);
        }
    }

    @Override
    public void setDataSource(String uri, String name) {
        if (ensurePlayer()) {
            player.startConvert(uri, name);
        }
    }

    @Override
    public void start() {
        if (ensurePlayer()) {
            player.start();
        }
    }

    @Override
    public void stop() {
        // autoStart is cleared before the player stops, so a prepare event arriving afterwards
        // only notifies listeners and does not call start.
        this.autoStart = false;
        if (ensurePlayer()) {
            player.stop();
        }
    }

    @Override
    public void convertFileWithMode(String mergedObbligatoPath, String name, int mode) {
        if (ensurePlayer()) {
            player.startConvertWithIndex(mergedObbligatoPath, name, mode);
        }
    }

    @Override
    public byte[] readPcmData(){
        if (ensurePlayer()) {
            return player.getAllAudioEffectParams();
        }
        // An empty array rather than null when no player exists, so callers can read its length
        // without a null check.
        return new byte[0];
    }

    @Override
    public long getDuration(){
        if (ensurePlayer()) {
            return player.getDuration();
        }
        return 0;
    }

    public boolean isRecordMode() {
        return recordMode;
    }

    @Override
    public void release() {
        // Only the listener list is emptied; player, autoStart and recordMode keep their values,
        // so later calls reuse the same player.
        messageHandler.clearListeners();
    }

    public void initPlayer(){
        // Nothing happens when a player already exists, so playerCallback is attached once, to the
        // freshly created player only.
        if (player == null) {
            player = ConvertPlayer.create();
            if (player != null) {
                player.setListener(playerCallback);
            }
        }
    }

    @Override
    public boolean setAudioEffect(AudioEffect ae, int layer) {
        if (ensurePlayer()) {
            return player.addEffect(ae, layer);
        }
        return false;
    }

    @Override
    public void pause() {
        if (ensurePlayer()) {
            player.pause();
        }
    }

    public float getVolumeLevel() {
        if (ensurePlayer()) {
            return player.getVolumeParameters();
        }
        return 0;
    }

    @Override
    public EffectControl getAudioEffectInfo() {
        // Returns null in every case without consulting the player, so callers of this
        // implementation must handle null.
        return null;
    }

    @Override
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    @Override
    public boolean isAutoStart() {
        return autoStart;
    }

    @Override
    public boolean isRunning() {
        if(ensurePlayer()){
            return player.isConverting();
        }
        return false;
    }

    @Override
    public void setEqualizerBands(int[] bands, int millis) {
        if (ensurePlayer()) {
            player.setLyricTimes(bands, millis);
        }
    }

    @Override
    public void convertFile(String mergedObbligatoPath, String name, int mode) {
        if (!new File(mergedObbligatoPath).exists()) {
            messageHandler.dispatchStateWithInfo(CallbackHandler.MSG_ERROR, -1, 0);
            return;
        }
        recordMode = false;
        setAutoStart(true);
        // Same sequence as startPlay, but mode is handed on through convertFileWithMode to the
        // player's startConvertWithIndex.
        convertFileWithMode(mergedObbligatoPath, name, mode);
    }

    // creates the player lazily; returns whether one is available
    public boolean ensurePlayer() {
        // The unlocked null check skips the lock once a player exists; initPlayer repeats the
        // check inside the lock, so two first callers create one player between them.
        if (player == null) {
            synchronized (MediaConvertManager.class) {
                initPlayer();
            }
        }
        return player != null;
    }

    public void onPrepared() {
        // start runs before MSG_PREPARED is dispatched, so listeners hear of preparation after
        // playback was already requested.
        if(autoStart){
            this.start();
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "AutoStart");
            }
        }

        messageHandler.dispatchState(CallbackHandler.MSG_PREPARED);
    }

    public void onCompletion() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onCompletion");
        }
        // CallbackHandler turns MSG_COMPLETED into a call to each listener's onStart.
        messageHandler.dispatchState(CallbackHandler.MSG_COMPLETED);
    }

    public void onError(int what, int extra) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onError what=" + what + " extra=" + extra);
        }
        // The player's what and extra codes pass unchanged to each listener's onProgress.
        messageHandler.dispatchStateWithInfo(CallbackHandler.MSG_ERROR, what, extra);
    }

    /**
     * Attached by initPlayer; each method drops the player argument and hands over to the
     * manager's own onError, onCompletion or onPrepared.
     */
    public ConvertPlayerBase.CompositeListener playerCallback = new ConvertPlayerBase.CompositeListener() {

        @Override
        public void onError(ConvertPlayerBase mp, int what, int extra) {
            MediaConvertManager.this.onError(what, extra);
        }

        @Override
        public void onCompletion(ConvertPlayerBase p) {
            MediaConvertManager.this.onCompletion();
        }

        @Override
        public void onPrepared(ConvertPlayerBase p) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "onPrepared");
            }
            MediaConvertManager.this.onPrepared();
        }
    };

    @Override
    public void startRecord(String mergedObbligatoPath, String uri, String accompanyFile, boolean keepPickVoice, RecordController.RecordParam param) {
        // Called directly, this skips startRecordFile's existence check and leaves autoStart and
        // recordMode as they were.
        if (ensurePlayer()) {
            player.startConvertWithRecord(mergedObbligatoPath, uri, accompanyFile, keepPickVoice, param);
        }
    }

}
