/*
 * Virtual surround for the atmos module. start loads BANDS_ROOM_A and resets band gains; on a
 * prepared player it then enables atmos and applies a panorama setting decoded from a fixed value.
 * The output route decides the layout: with no wired headset and no A2DP the speaker layout is
 * used and surround is off, otherwise surround is on. close resets EQ and turns surround and atmos
 * off.
 */
package app.player.effect;

import android.content.Context;
import android.media.AudioManager;

import com.zaltatro.ultimatetv.ContextProvider;

import app.equalizer.EQManager;
import app.ktv.player.core.NewSongPlayerManager;
import app.player.effect.core.CoreEffectController;

/**
 * @Description: 扬声器虚拟环绕
 */
public class SpeakerVirtualizerEffect extends EffectBase {

    /**
     * 给成员值 * 2 / 100
     * @param value
     * @param enabled
     * @return
     */
    public static float scaleLevel(int value, boolean enabled) {
        // Example: value 50 when enabled gives 1.0; any value when disabled gives 0.
        return enabled ? (float) value / 100.0f * 2.0f : 0.0f;
    }

    /**
     * 同 scaleLevel，doubled 为真时结果再乘 2
     */
    public static float scaleLevelGated(int value, boolean doubled, boolean enabled) {
        // Example: value 50, doubled and enabled, gives 2.0; not doubled it gives 1.0.
        return enabled ? (float) value / 100.0f * 2.0f * (doubled ? 2 : 1) : 0.0f;
    }

    private void applyVirtualizer(EQManager.PanoramaSetting setting) {
        // Fixed widths, gain and crossover go to the NewSongPlayerManager singleton before any
        // channel is configured.
        NewSongPlayerManager.getInstance().setAtmosAmbientWidth(6.0f);
        NewSongPlayerManager.getInstance().setAtmosFrontWidth(1.2f);
        NewSongPlayerManager.getInstance().setAtmosOverallGain(2.0f);
        NewSongPlayerManager.getInstance().setCrossoverFrequency(160.0f);
        AudioManager audioManager = (AudioManager) ContextProvider.get().getContext().getSystemService(Context.AUDIO_SERVICE);
        boolean wiredHeadsetOn = audioManager.isWiredHeadsetOn();
        boolean a2dpOn = audioManager.isBluetoothA2dpOn();
        boolean speakerMode = !wiredHeadsetOn && !a2dpOn;
        applySpeakerMode(speakerMode);
        CoreEffectController coreEffectController = (CoreEffectController) player.getEffectController();
        coreEffectController.setAtmosChannelConfig(0, -20, 45, scaleLevel(setting.fl, setting.flOpen));
        // Channel 1 is doubled only when extraOpen is set and the output is not the speaker
        // layout.
        coreEffectController.setAtmosChannelConfig(1, -20, -45, scaleLevelGated(setting.fr, setting.extraOpen && !speakerMode, setting.frOpen));
        coreEffectController.setAtmosChannelConfig(2, -20, 0, scaleLevel(setting.center, setting.centerOpen));
        coreEffectController.setAtmosChannelConfig(3, -20, 0, scaleLevel(setting.bass, setting.bassOpen));
        if (speakerMode) {
            // In the speaker layout, channel 4 is muted and channel 5 carries the integer average
            // of the open rear levels. For example, rl 60 open and rr 40 closed give 30, then 0.6.
            int siderAvg = ((setting.rlOpen ? setting.rl : 0) + (setting.rrOpen ? setting.rr : 0)) / 2;
            coreEffectController.setAtmosChannelConfig(4, -20, 140, 0.0f);
            coreEffectController.setAtmosChannelConfig(5, -20, -140, siderAvg / 100.0f * 2.0f);
        } else {
            coreEffectController.setAtmosChannelConfig(4, -20, 140, scaleLevel(setting.rl, setting.rlOpen));
            coreEffectController.setAtmosChannelConfig(5, -20, -140, scaleLevel(setting.rr, setting.rrOpen));
        }
    }

    private void applySpeakerMode(boolean enabled) {
        // Surround is on exactly when the speaker layout is not in use.
        if (!enabled) {
            ((CoreEffectController) player.getEffectController()).setSurroundEnabled(true);
        } else {
            ((CoreEffectController) player.getEffectController()).setSurroundEnabled(false);
        }
    }

    @Override
    public int effectId() {
        return 5;
    }

    @Override
    public void start() {
        super.start();
        applyEffectIds(EQManager.BANDS_ROOM_A);
        applyBaseline();
        if (!player.isPrepared()) {
            return;
        }
        ((CoreEffectController) player.getEffectController()).setAtmosEnabled(true);
        // Only a prepared player reaches atmos; the EQ values and band gains above are set either
        // way.
        applyVirtualizer(EQManager.decodePanoramaSetting(477955548689074L));
    }

    @Override
    public void close() {
        super.close();
        applyDefaults();
        applyBaseline();
        if (!player.isPrepared()) {
            return;
        }
        ((CoreEffectController) player.getEffectController()).setSurroundEnabled(false);
        ((CoreEffectController) player.getEffectController()).setAtmosEnabled(false);

    }
}
