/*
 * Drives a fixed set of native audio effects for a player backend. The constructor creates each
 * effect disabled and registers it with the base controller, then adds 32 per-track ViperAR
 * effects at priorities 1 to 32. Most feature setters store a public boolean flag and toggle the
 * matching effect, and the is-queries return those flags rather than asking the effects. Most
 * tuning methods forward straight to one effect, but V4A commands, VPF/IRS loading and VIPER3D
 * rotation and distance are dropped unless their flag is on. release() frees every effect and
 * nulls the single-effect fields, so no other method should be called after it.
 */
package app.player.effect.core;

import android.text.TextUtils;

import app.media.convert.NativePlayerBackend;

import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.common.player.kugouplayer.effect.BassBoostEffect;
import com.zaltatro.common.player.kugouplayer.effect.BassEffect;
import com.zaltatro.common.player.kugouplayer.effect.HearingCalibEffect;
import com.zaltatro.common.player.kugouplayer.effect.HearingCalibStageEffect;
import com.zaltatro.common.player.kugouplayer.effect.IIREqualizer;
import com.zaltatro.common.player.kugouplayer.effect.RtReMixerEffect;
import com.zaltatro.common.player.kugouplayer.effect.SurroundAndVolume;
import com.zaltatro.common.player.kugouplayer.effect.VIPER3DEffect;
import com.zaltatro.common.player.kugouplayer.effect.VIPERIREffect;
import com.zaltatro.common.player.kugouplayer.effect.ViPERAtomsSurroundEffect;
import com.zaltatro.common.player.kugouplayer.effect.VinylEngineEffect;
import com.zaltatro.common.player.kugouplayer.effect.Viper4androidEffect;
import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;
import com.zaltatro.common.player.kugouplayer.effect.ViperIsolateEffect;
import com.zaltatro.common.player.kugouplayer.effect.Virtualizer;
import com.zaltatro.common.player.kugouplayer.effect.VolumeBoostEffect;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.SystemUtil;

import java.util.Arrays;

public class CoreEffectController extends EffectControllerBase {

    public static final String TAG = "KGCoreEffectController";
    /**
     * Each flag below is written only by its setter here and read by the matching is-query. It
     * mirrors the enabled state last pushed to its effect, so assigning a field directly changes
     * what the query reports without touching the effect.
     */
    public boolean surroundEnabled = false;

    /**
     * Clear voice and dynamic bass both drive the one shared bass effect; see setClearVoiceEnabled
     * for how the two flags combine.
     */
    public boolean clearVoiceEnabled = false;

    public boolean dynamicBassEnabled = false;
    public boolean viperIrEnabled = false;
    public boolean v4aEnabled = false;
    public boolean viper3dEnabled = false;
    public boolean virtualizerEnabled = false;
    public boolean atmosEnabled = false;
    public boolean vinylEnabled = false;
    public boolean hearingStageEnabled = false;
    public boolean hearingCalibEnabled = false;
    public boolean rtReMixerEnabled = false;
    public boolean viperIsolateEnabled = false;
    public boolean viperArEnabled = false;


    /**
     * One instance per effect type, created with the controller and registered in the constructor;
     * release() sets each of these fields to null.
     */
    public SurroundAndVolume surroundVolume = new SurroundAndVolume();
    public BassEffect bass = new BassEffect();
    public VolumeBoostEffect volumeBoost = new VolumeBoostEffect();
    public IIREqualizer equalizer = new IIREqualizer();
    public BassBoostEffect bassBoost = new BassBoostEffect();
    public VIPERIREffect viperIr = new VIPERIREffect();
    public Viper4androidEffect viper4android = new Viper4androidEffect();
    public VIPER3DEffect viper3d = new VIPER3DEffect();
    public Virtualizer virtualizer = new Virtualizer();
    public ViPERAtomsSurroundEffect atmosSurround = new ViPERAtomsSurroundEffect();
    public HearingCalibStageEffect hearingCalibStage = new HearingCalibStageEffect();
    public HearingCalibEffect hearingCalib = new HearingCalibEffect();
    public VinylEngineEffect vinylEngine = new VinylEngineEffect();
    public RtReMixerEffect rtReMixer = new RtReMixerEffect();
    public ViperIsolateEffect viperIsolate = new ViperIsolateEffect();
    public ViperAREffect viperAr = new ViperAREffect();

    /**
     * Number of per-track ViperAR effects; valid track indices run from 0 to MAX_TRACKS - 1, as
     * checked by isValidTrackIndex.
     */
    public static final int MAX_TRACKS = 32;
    /**
     * Filled once by initTrackEffects; slot i holds the effect registered at priority i + 1, and
     * it is separate from the shared viperAr field.
     */
    public ViperAREffect[] trackEffects;


    /**
     * Each effect is disabled before it is registered, so nothing is active until a setter
     * switches it on. The addEffect calls run in the sequence written below, and the track effects
     * are added last through initTrackEffects.
     */
    public CoreEffectController(NativePlayerBackend nativePlayerBackend) {
        super(nativePlayerBackend);
        surroundVolume.setEnabled(false);
        equalizer.setEnabled(false);
        bass.setEnabled(false);
        volumeBoost.setEnabled(false);
        bassBoost.setEnabled(false);
        viperIr.setEnabled(false);
        viper4android.setEnabled(false);
        viper3d.setEnabled(false);
        virtualizer.setEnabled(false);
        atmosSurround.setEnabled(false);
        vinylEngine.setEnabled(false);
        hearingCalibStage.setEnabled(false);
        hearingCalib.setEnabled(false);
        rtReMixer.setEnabled(false);
        viperIsolate.setEnabled(false);
        viperAr.setEnabled(false);

        addEffect(rtReMixer);
        addEffect(volumeBoost);
        addEffect(equalizer);
        addEffect(surroundVolume);
        addEffect(bass);
        addEffect(bassBoost);
        addEffect(viperIr);
        addEffect(viper4android);
        addEffect(viper3d);
        addEffect(virtualizer);
        addEffect(atmosSurround);
        addEffect(vinylEngine);
        addEffect(viperIsolate);
        addEffect(viperAr);
        addEffect(hearingCalibStage);
        addEffect(hearingCalib);


        // This must run after the effect fields exist; it allocates trackEffects, which every
        // per-track method and release depend on.
        initTrackEffects();
    }

    /**
     * Only pushes the three values to surroundVolume; it neither enables the effect nor changes
     * surroundEnabled.
     */
    @Override
    public void setSurroundAndVolume(float surround, float radio, float maxgain) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setWYFEffectEnable:surround=" + surround + ";radio=" + radio + ";maxgain=" + maxgain);
        }
        this.surroundVolume.setSurroundValue(surround);
        this.surroundVolume.setVolumeRatio(radio);
        this.surroundVolume.setVolumeMaxGain(maxgain);
    }

    @Override
    public void setSurroundEnabled(boolean enabled) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setWYFEffectEnable:" + enabled);
        }
        // Switching on resets the parameters to the fixed triple 1.0, 2.0, 8.0, overwriting values
        // set earlier through setSurroundAndVolume. Switching off leaves them as they were.
        if (enabled) {
            this.setSurroundAndVolume(1.0f, 2.0f, 8.0f);
        }
        surroundVolume.setEnabled(enabled);
        this.surroundEnabled = enabled;
    }

    @Override
    public boolean isSurroundEnabled() {
        return surroundEnabled;
    }

    /**
     * The flag is stored before the OR below so that the new value counts. If dynamic bass is
     * still on, turning clear voice off keeps bass enabled and only clears its clear-voice mode.
     */
    @Override
    public void setClearVoiceEnabled(boolean enable) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setClearVoice:" + enable);
        }
        this.clearVoiceEnabled = enable;
        bass.setEnabled(this.clearVoiceEnabled || this.dynamicBassEnabled);
        bass.enableClearVoice(enable);
    }

    @Override
    public boolean isClearVoiceEnabled() {
        return this.clearVoiceEnabled;
    }

    /**
     * Mirrors setClearVoiceEnabled: bass stays enabled while either flag is true. For example,
     * dynamic bass off with clear voice on leaves the effect running.
     */
    @Override
    public void setDynamicBassEnabled(boolean enabled) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setDynamicBass:" + enabled);
        }
        this.dynamicBassEnabled = enabled;
        bass.setEnabled(this.clearVoiceEnabled || this.dynamicBassEnabled);
        bass.enableDynamicBass(enabled);
    }

    @Override
    public boolean isDynamicBassEnabled() {
        return this.dynamicBassEnabled;
    }

    // Maps a 0..100 balance (50 = centred) to left/right channel rates.
    @Override
    public void setVolumeBalance(int leftPer) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setVolumeBalance:" + leftPer);
        }
        // The input is clamped to 0..100 first, so -5 acts as 0 and 130 acts as 100.
        float l;
        if (leftPer < 0) {
            l = 0;
        } else if (leftPer > 100) {
            l = 100;
        } else {
            l = leftPer;
        }
        float leftRate = 1.0f;
        float rightRate = 1.0f;
        // Only the channel away from the chosen side is scaled. An input of 25 gives rightRate
        // 25/50 = 0.5 and leftRate 1. An input of 80 gives leftRate (100 - 80)/50 = 0.4 and
        // rightRate 1. An input of 50 keeps both at 1, and 0 sets the right rate to 0.
        if (l < 50) {
            rightRate = l / 50.0f;
        } else {
            leftRate = (100 - l) / 50.0f;
        }

        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setVolumeBalance:leftRate=" + leftRate + "rightRate=" + rightRate);
        }
        setBalance(leftRate, rightRate);
    }

    @Override
    public void setVolumeBoostLevel(int data) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setVolumeBoost:" + data);
        }
        // Boost is enabled only for positive levels; zero or a negative level disables it, but
        // that level is still passed to setEnergy.
        boolean enable = (data > 0);
        volumeBoost.setEnabled(enable);
        volumeBoost.setEnergy(data);
    }

    @Override
    public void setEqValues(int[] values) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setEQ:" + Arrays.toString(values));
        }
        equalizer.setEQValue(values);
        // The values are stored either way. The equalizer is then switched off when matchesBands
        // accepts them and switched on otherwise.
        boolean enable = !matchesBands(values);
        equalizer.setEnabled(enable);
    }

    @Override
    public void setBassBoostLevel(int data) {
        if (KGLog.DEBUG) {
            KGLog.i(TAG, "setBassBoostLevel:" + data);
        }
        // Scales the input by 20/100 using integer division, which truncates. An input of 50 gives
        // 10 and 100 gives 20. Anything from 0 to 4 gives 0, which disables the effect while still
        // setting level 0.
        int l = data * 20 / 100;
        bassBoost.setEnabled(l > 0);
        bassBoost.setLevel(l);
    }

    /**
     * The bass level of a band-gain set (see EffectBase.applyBandGains); the flag is not used.
     */
    public void setEqBandEnabled(int level, boolean flag) {
        setBassBoostLevel(level);
    }

    /**
     * The volume boost level of a band-gain set; the flag is not used.
     */
    public void setEqBandGated(int level, boolean flag) {
        setVolumeBoostLevel(level);
    }

    @Override
    public void setViperIrEnabled(boolean enabled) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setVIPE:" + enabled);
        }
        this.viperIrEnabled = enabled;
        viperIr.setEnabled(enabled);
    }

    @Override
    public boolean isViperIrEnabled() {
        return this.viperIrEnabled;
    }

    /**
     * Forwards the path and returns the effect's result; unlike the V4A commands, it is not gated
     * on the enabled flag.
     */
    @Override
    public boolean loadViperIrKernel(String irPath) {
        return viperIr.loadKernelFromeFile(irPath);
    }

    @Override
    public void setV4aEnabled(boolean enabled) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setV4aEnabled:" + enabled);
        }
        this.v4aEnabled = enabled;
        viper4android.setEnabled(enabled);
    }

    @Override
    public boolean isV4aEnabled() {
        return this.v4aEnabled;
    }

    /**
     * Logs on every call, even outside debug builds, and drops the command while V4A is disabled.
     * A commandParam2 of -1 selects the two-argument overload, so -1 cannot be sent as a real
     * third parameter.
     */
    public void setV4aCommand(int commandId, int commandParam1, int commandParam2) {
        KGLog.d(TAG, "setV4aCommandSet:" + commandId + "," + commandParam1 + "," + commandParam2);
        if (v4aEnabled) {
            if (commandParam2 == -1) {
                viper4android.ViPERCommandSet(commandId, commandParam1);
            } else {
                viper4android.ViPERCommandSet(commandId, commandParam1, commandParam2);
            }
        }
    }

    /**
     * Same gate as setV4aCommand, but with a byte payload; the log line turns the array into text
     * through SystemUtil.
     */
    public void setV4aCommandBytes(int commandId, int commandParam, byte[] value) {
        KGLog.d(TAG, "setV4aCommandSet:" + commandId + "," + commandParam + "," + SystemUtil.byteArrayToString(value));
        if (v4aEnabled) {
            viper4android.ViPERCommandSet(commandId, commandParam, value);
        }
    }

    /**
     * Float variant with the same gate; retCode is handed to the effect alongside the parameters
     * and is also logged.
     */
    public void setV4aCommandFloats(int commandId, int commandParam, float[] paramArray, float[] retCode) {
        KGLog.d(TAG, "setV4aCommandSet:" + commandId + "," + commandParam + "," + SystemUtil.floatArrayToString(paramArray) + "," + SystemUtil.floatArrayToString(retCode));
        if (v4aEnabled) {
            viper4android.ViPERCommandSet(commandId, commandParam, paramArray, retCode);
        }
    }

    /**
     * Not gated on v4aEnabled, unlike setV4aVpfIrs, and returns the effect's own result.
     */
    public int setV4aModeId(int modeId) {
        return viper4android.setModeID(modeId);
    }

    @Override
    public void setV4aVpfIrs(String vpfPath, String irsPath, int modeId) {
        KGLog.i(TAG, "setV4a_VPFIRS isV4aEnable = " + v4aEnabled + ", vpf = " + (TextUtils.isEmpty(vpfPath) ? "null" : vpfPath) + ", irs = " + (TextUtils.isEmpty(irsPath) ? "null" : irsPath) + ", modeId = " + modeId);
        // Nothing happens when V4A is off or both paths are empty; TextUtils.isEmpty treats null
        // as empty. Otherwise the calls run in the order cleanSetting, file setters, setModeID,
        // commitSetting.
        if (v4aEnabled) {
            if (!TextUtils.isEmpty(vpfPath) || !TextUtils.isEmpty(irsPath)) {
                viper4android.cleanSetting();
                if (!TextUtils.isEmpty(vpfPath)) {
                    viper4android.setVPFFile(vpfPath);
                } else {
                    // without a VPF file the mode falls back to 16
                    modeId = 16;
                }
                if (!TextUtils.isEmpty(irsPath)) {
                    viper4android.setIRSFile(irsPath);
                }
                viper4android.setModeID(modeId);
                viper4android.commitSetting();
            }
        }
    }

    /**
     * Gated like the V4A commands, so a reset while V4A is disabled is ignored.
     */
    public void resetV4aDefault() {
        if (v4aEnabled) {
            viper4android.resetDefault();
        }
    }

    @Override
    public void setViper3DEnabled(boolean enabled) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setVIPER3DEnabled:" + enabled);
        }
        this.viper3dEnabled = enabled;
        viper3d.setEnabled(enabled);
    }

    @Override
    public boolean isViper3DEnabled() {
        return this.viper3dEnabled;
    }

    /**
     * Rotation speed and distance are dropped while VIPER3D is off. The target-angle, advance and
     * resume methods below reach the effect regardless of the flag.
     */
    public void setViper3DRotationSpeed(int speed) {
        KGLog.d(TAG, "setVIPER3DRotationSpeed:" + speed);
        if (viper3dEnabled) {
            viper3d.setRotationSpeed(speed);
        }
    }

    public void setViper3DDistance(int distance) {
        KGLog.d(TAG, "setVIPER3DDistance:" + distance);
        if (viper3dEnabled) {
            viper3d.setVIPER3DDistance(distance);
        }
    }

    public void setViper3DTargetAngle(float angle) {
        viper3d.setToTargetAngle(angle);
    }

    public void setViper3DAdvanceTargetAngle(float angle) {
        viper3d.setAdvanceToTargetAngle(angle);
    }

    public void resumeViper3DAdvance() {
        viper3d.resumeAdvance();
    }

    @Override
    public void setVirtualizerEnabled(boolean enabled) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setVirtualizerEnabled:" + enabled);
        }
        this.virtualizerEnabled = enabled;
        virtualizer.setEnabled(enabled);
    }

    @Override
    public boolean isVirtualizerEnabled() {
        return this.virtualizerEnabled;
    }

    public void setAtmosEnabled(boolean enabled) {
        this.atmosEnabled = enabled;
        atmosSurround.setEnabled(enabled);
    }

    public boolean isAtmosEnabled() {
        return this.atmosEnabled;
    }

    /**
     * These Atmos setters forward to atmosSurround whatever atmosEnabled says and return its
     * status code unchanged.
     */
    public int setAtmosChannelConfig(int channel, int speaker, int type, float angle) {
        return atmosSurround.setConfigChannel(channel, speaker, type, angle);
    }

    public int setAtmosCenterGain(float g) {
        return atmosSurround.setCenterGain(g);
    }

    public int setAtmosFrontWidth(float w) {
        return atmosSurround.setFrontWidth(w);
    }

    public int setAtmosLfeFrequency(float f) {
        return atmosSurround.setLFEFrequency(f);
    }

    public int setAtmosOverallGain(float g) {
        return atmosSurround.setOverallGain(g);
    }

    public int setAtmosAmbientWidth(float w) {
        return atmosSurround.setAmbientWidth(w);
    }

    public void setVinylEnabled(boolean enable) {
        this.vinylEnabled = enable;
        vinylEngine.setEnabled(enable);
    }

    public boolean isVinylEnabled() {
        return this.vinylEnabled;
    }

    /**
     * The vinyl parameter setters go to the engine regardless of vinylEnabled, so values can be
     * prepared before enabling it.
     */
    public void setVinylYear(float year) {
        vinylEngine.setYear(year);
    }

    public void setVinylWarp(float r) {
        vinylEngine.setWarp(r);
    }

    public void setVinylWear(float r) {
        vinylEngine.setWear(r);
    }

    public void setVinylDirt(float r) {
        vinylEngine.setDirt(r);
    }

    public void setVinylStyle(float r) {
        vinylEngine.setStyle(r);
    }

    public void setVinylDiscYear(float r) {
        vinylEngine.setDiscYear(r);
    }

    public void setVinylRpm(float rpm) {
        vinylEngine.setRPM(rpm);
    }

    public void resetVinylDefault() {
        vinylEngine.resetToDefault();
    }

    public void setHearingCalibEnabled(boolean enable) {
        this.hearingCalibEnabled = enable;
        hearingCalib.setEnabled(enable);
    }

    public boolean isHearingCalibEnabled() {
        return this.hearingCalibEnabled;
    }

    public void setHearingStageEnabled(boolean enable) {
        this.hearingStageEnabled = enable;
        hearingCalibStage.setEnabled(enable);
    }

    public boolean isHearingStageEnabled() {
        return this.hearingStageEnabled;
    }

    public void setRtReMixerEnabled(boolean enable) {
        this.rtReMixerEnabled = enable;
        rtReMixer.setEnabled(enable);
    }

    public boolean isRtReMixerEnabled() {
        return this.rtReMixerEnabled;
    }

    public void setViperIsolateEnabled(boolean enable) {
        this.viperIsolateEnabled = enable;
        viperIsolate.setEnabled(enable);
    }

    public boolean isViperIsolateEnabled() {
        return this.viperIsolateEnabled;
    }

    public void setViperAREnabled(boolean enable) {
        this.viperArEnabled = enable;
        viperAr.setEnabled(enable);
    }

    public boolean isViperAREnabled() {
        return this.viperArEnabled;
    }

    /**
     * Creates MAX_TRACKS disabled ViperAR effects. The loop counter i runs from 1 to 32, so slot i
     * - 1 is registered at priority i; for example, track index 0 gets priority 1 and index 31
     * gets priority 32.
     */
    private void initTrackEffects() {
        trackEffects = new ViperAREffect[MAX_TRACKS];
        for (int i = 1; i <= MAX_TRACKS; i++) {
            ViperAREffect effect = new ViperAREffect();
            effect.setEnabled(false);
            trackEffects[i - 1] = effect;
            int priority = i;
            addEffectAt(effect, priority);
        }
    }

    /**
     * Remixer calls forward to rtReMixer and return its result without checking rtReMixerEnabled.
     */
    public int setRtReMixerBpm(int bpm) {
        return rtReMixer.setBPM(bpm);
    }

    public int getRtReMixerBpm() {
        return rtReMixer.getBPM();
    }

    public int getRtReMixerTrackBpm() {
        return rtReMixer.getTrackBPM();
    }

    public int setRtReMixerPackInfo(String baseUri, String baseName, String[] trackFiles) {
        return rtReMixer.setPackInfo(baseUri, baseName, trackFiles);
    }

    public int setRtReMixerTrackInfo(String packName, String trackName, String programName, String programMap) {
        return rtReMixer.setTrackInfo(packName, trackName, programName, programMap);
    }

    public int setRtReMixerTrackVolume(int sample, float volume) {
        return rtReMixer.setRtReMixerVolume(sample, volume);
    }

    public int setRtReMixerTracksVolume(float volume) {
        return rtReMixer.setSampleTracksVolume(volume);
    }

    public int cleanRtReMixerVolume() {
        return rtReMixer.cleanSetVolume();
    }

    public int enterHearingStage(int reCalib) {
        return hearingCalibStage.enterStage(reCalib);
    }

    public int setHearingStageValue(int stageId) {
        return hearingCalibStage.stageSetValue(stageId);
    }

    public int resetHearingStage() {
        return hearingCalibStage.resetStage();
    }

    public int setHearingCalibLevel(int level) {
        return hearingCalib.setLevel(level);
    }

    public int loadHearingCalibCoeffs(String path) {
        return hearingCalib.loadCoeffs(path);
    }

    /**
     * Saving goes through hearingCalibStage, whereas loadHearingCalibCoeffs loads into
     * hearingCalib; the two are separate effects.
     */
    public int saveHearingCoeffs(String path) {
        return hearingCalibStage.saveCoeffsToFile(path);
    }

    public void configIsolateBass(int bassCut, int mode) {
        viperIsolate.configBass(bassCut, mode);
    }

    public void configIsolateVirtEnv(float environment, float depth) {
        viperIsolate.configVirtEnv(environment, depth);
    }

    public void setIsolateEnvEnabled(boolean enabled) {
        viperIsolate.enableEnv(enabled);
    }

    public void setIsolateCenterGain(float driver, float headphone, float height) {
        viperIsolate.setCenterGain(driver, headphone, height);
    }

    /**
     * The ViperAR calls from here on target the single viperAr effect. The per-track versions
     * further down take a track index into trackEffects instead.
     */
    public void setViperARWorld(float sound, float meter, float inMeterAndLoss, int tailCorrect) {
        viperAr.setWorld(sound, meter, inMeterAndLoss, tailCorrect);
    }

    public int addViperARSpeaker(float x, float y, float z, int type, int model, float health) {
        return viperAr.addSpeaker(x, y, z, type, model, health);
    }

    public void removeViperARSpeaker(int id) {
        viperAr.removeSpeaker(id);
    }

    public void setViperARSpeakerLocation(int speakerId, float x, float y, float z) {
        viperAr.setSpeakerLocation(speakerId, x, y, z);
    }

    public void setViperARSpeakerVolume(int speakerId, float volume) {
        viperAr.setSpeakerVolume(speakerId, volume);
    }

    public void setViperARSpeakerDefine(int phoneModel, int headphoneModel, int driverModel) {
        viperAr.setSpeakerDefine(phoneModel, headphoneModel, driverModel);
    }

    public int[] batchAddViperARSpeakers(byte[] array) {
        return viperAr.batchAddSpeaker(array);
    }

    public void batchSetViperARSpeakerLocations(byte[] array) {
        viperAr.batchSetSpeakerLocations(array);
    }

    public void batchRemoveViperARSpeakers(int[] idList) {
        viperAr.batchRemoveSpeaker(idList);
    }

    public void setViperARLocationCommand(ViperAREffect.LocationCommand command) {
        viperAr.setLocationCommand(command);
    }

    public void setViperARLocationFromBytes(byte[] array) {
        viperAr.setLocationCommandFormBytes(array);
    }

    public byte[] getViperARSpeakersStatus() {
        return viperAr.getAllSpeakersStatus();
    }

    public void setViperARProcessMode(int mode) {
        viperAr.setProcessMode(mode);
    }

    public int[] getViperARSupportedSpeakerTypes(int model) {
        return viperAr.getSupportSpeakerTypes(model);
    }

    public void setViperAROverallVolume(float volume) {
        viperAr.setOverallVolume(volume);
    }

    /**
     * Indices outside 0..31 are ignored, with a log line in debug builds. A valid index enables or
     * disables only that track's effect.
     */
    public void setTrackAREnabled(int trackIndex, boolean enabled) {
        if (!isValidTrackIndex(trackIndex)) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "setViperTrackAREnable: not " +
                        "support");
            }
            return;
        }
        trackEffects[trackIndex].setEnabled(enabled);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setViperTrackAREnable: trackIndex=" + trackIndex + ", enable=" + enabled);
        }
    }

    public void setTrackWorld(int trackIndex, float direction, float elevation, float range, int reflection) {
        if (!isValidTrackIndex(trackIndex)) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "viperARInitAndSetWord: not found effect index=" + trackIndex);
            }
            return;
        }
        trackEffects[trackIndex].setWorld(direction, elevation, range, reflection);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "viperARInitAndSetWord: trackIndex=" + trackIndex);
        }
    }

    /**
     * Needs no index check, because it walks all MAX_TRACKS entries, each of which is non-null
     * after construction.
     */
    public void setAllTracksAREnabled(boolean enabled) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "setViperTrackAREnable: enable=" + enabled);
        }
        for (ViperAREffect effect : trackEffects) {
            effect.setEnabled(enabled);
        }
    }

    /**
     * Returns null for an invalid index, so callers must check the result. Otherwise it returns
     * the ids produced by that track's effect.
     */
    public int[] addTrackSpeakers(int trackIndex, byte[] speakersData) {
        if (!isValidTrackIndex(trackIndex)) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "viperARBatchAddSpeaker: not found effect index=" + trackIndex);
            }
            return null;
        }
        int[] ids = trackEffects[trackIndex].batchAddSpeaker(speakersData);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "viperARBatchAddSpeaker: trackIndex=" + trackIndex + ", speakerIds=[" + ids[0] + ", " + ids[1] + "]");
        }
        return ids;
    }

    public void setTrackSpeakerLocations(int trackIndex, byte[] locations) {
        if (!isValidTrackIndex(trackIndex)) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "viperARBatchSetSpeakerLocations: not found effect " +
                        "index=" + trackIndex);
            }
            return;
        }
        trackEffects[trackIndex].batchSetSpeakerLocations(locations);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "viperARBatchSetSpeakerLocations: trackIndex=" + trackIndex);
        }
    }

    public void setTrackLocationCommand(int trackIndex, ViperAREffect.LocationCommand command) {
        if (!isValidTrackIndex(trackIndex)) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "viperARBatchSetSpeakerLocations: not found effect " +
                        "index=" + trackIndex);
            }
            return;
        }
        trackEffects[trackIndex].setLocationCommand(command);
    }

    public void removeTrackSpeakers(int trackIndex, int[] idList) {
        if (!isValidTrackIndex(trackIndex)) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "viperARBatchRemoveSpeaker: not found effect index=" + trackIndex);
            }
            return;
        }
        trackEffects[trackIndex].batchRemoveSpeaker(idList);
    }

    /**
     * Returns null for an invalid index; otherwise returns that track's status bytes.
     */
    public byte[] getTrackSpeakersStatus(int trackIndex) {
        if (!isValidTrackIndex(trackIndex)) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "viperARGetAllSpeakersStatus: not found effect index=" + trackIndex);
            }
            return null;
        }
        return trackEffects[trackIndex].getAllSpeakersStatus();
    }

    /**
     * Bounds shared by every per-track method: from 0 inclusive to MAX_TRACKS exclusive.
     */
    private boolean isValidTrackIndex(int trackIndex) {
        return trackIndex >= 0 && trackIndex < MAX_TRACKS;
    }

    /**
     * The base release runs first. Then each single effect is released and its field nulled, so a
     * repeated call skips them. Track effects are released but stay in the array.
     */
    @Override
    public void release() {
        super.release();
        if (rtReMixer != null) {
            rtReMixer.release();
            rtReMixer = null;
        }
        if (volumeBoost != null) {
            volumeBoost.release();
            volumeBoost = null;
        }
        if (equalizer != null) {
            equalizer.release();
            equalizer = null;
        }
        if (surroundVolume != null) {
            surroundVolume.release();
            surroundVolume = null;
        }
        if (bass != null) {
            bass.release();
            bass = null;
        }
        if (bassBoost != null) {
            bassBoost.release();
            bassBoost = null;
        }
        if (surroundVolume != null) {
            surroundVolume.release();
            surroundVolume = null;
        }
        if (viperIr != null) {
            viperIr.release();
            viperIr = null;
        }
        if (viper4android != null) {
            viper4android.release();
            viper4android = null;
        }
        if (viper3d != null) {
            viper3d.release();
            viper3d = null;
        }

        if (virtualizer != null) {
            virtualizer.release();
            virtualizer = null;
        }
        if (atmosSurround != null) {
            atmosSurround.release();
            atmosSurround = null;
        }

        if (vinylEngine != null) {
            vinylEngine.release();
            vinylEngine = null;
        }

        if (viperIsolate != null) {
            viperIsolate.release();
            viperIsolate = null;
        }

        if (viperAr != null) {
            viperAr.release();
            viperAr = null;
        }

        if (hearingCalibStage != null) {
            hearingCalibStage.release();
            hearingCalibStage = null;
        }

        if (hearingCalib != null) {
            hearingCalib.release();
            hearingCalib = null;
        }
        if (trackEffects != null) {
            for (AudioEffect effect : trackEffects) {
                if (effect != null) {
                    effect.release();
                }
            }
        }
    }

}
