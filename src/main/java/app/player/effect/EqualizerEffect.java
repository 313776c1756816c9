/*
 * Vinyl-style effect: start resets EQ, enables the vinyl module on a prepared player and applies a
 * preset decoded from a fixed value, and close disables the module.
 */
package app.player.effect;

import app.equalizer.EQManager;
import app.ktv.player.core.NewSongPlayerManager;
import app.player.effect.core.CoreEffectController;

/**
 * @Description: 黑胶
 */
public class EqualizerEffect extends EffectBase {


    /**
     * Starts from eqBand 2010, tempoRatio 1980, eqGain 78 and reverbGain -0.5, then overrides per
     * year. Year 1960 changes only eqBand, so it sends 1960, 1980, 78 and -0.5. The values go to
     * the NewSongPlayerManager singleton, not to this effect's player.
     */
    private void applyEqPreset(EQManager.LPSetting setting) {
        float eqBand = 2010.0f;
        float tempoRatio = 1980.0f;
        float eqGain = 78.0f;
        float reverbGain = -0.5f;
        float hiResLevel;

        //按年代选取参数，未知年代按 2010 处理且增益归零
        switch (setting.year) {
            case 1900:
                eqGain = 50.0f;
                eqBand = 1920.0f;
                tempoRatio = 1900.0f;
                break;
            case 1930:
                reverbGain = 0.6f;
                eqBand = 1940.0f;
                tempoRatio = 1930.0f;
                break;
            case 1960:
                eqBand = 1960.0f;
                break;
            case 1980:
                reverbGain = 0.3f;
                eqBand = 1990.0f;
                break;
            case 2010:
                tempoRatio = 2010.0f;
                break;
            default:
                reverbGain = 0.0f;
                tempoRatio = 2010.0f;
                break;

        }
        NewSongPlayerManager.getInstance().setEqBand(eqBand);
        NewSongPlayerManager.getInstance().setTempoRatio(tempoRatio);
        NewSongPlayerManager.getInstance().setEqGain(eqGain);
        NewSongPlayerManager.getInstance().setReverbGain(reverbGain);

        // aging is scaled by 1/100 and the same result feeds three setters; for example, aging 50
        // gives 0.5 for hi-res level, pitch ratio and reverb level.
        hiResLevel = setting.aging / 100f;

        NewSongPlayerManager.getInstance().setHiResLevel(hiResLevel);
        NewSongPlayerManager.getInstance().setPitchRatio(hiResLevel);
        NewSongPlayerManager.getInstance().setReverbLevel(hiResLevel);

    }


    @Override
    public int effectId() {
        return 6;
    }

    @Override
    public void start() {
        super.start();
        applyDefaults();
        applyBaseline();
        if (!player.isPrepared()) {
            return;
        }
        ((CoreEffectController) player.getEffectController()).setVinylEnabled(true);
        // The setting comes from decoding a fixed encoded value, so every start applies the same
        // year and aging.
        applyEqPreset(EQManager.decodeLPSetting(0x7DA00));
    }

    @Override
    public void close() {
        super.close();
        if (!player.isPrepared()) {
            return;
        }
        ((CoreEffectController) player.getEffectController()).setVinylEnabled(false);

    }
}
