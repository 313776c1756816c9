/*
 * Tracks a stepwise calibration. stage is -1 until enterStage sets it to 0; each stageSetValue
 * then stores the value and advances one stage, and resetStage returns to -1.
 */
package com.zaltatro.common.player.kugouplayer.effect;

/**
 * Stand-in for a native effect of the media engine (the device library can't be had): it keeps
 * the settings the player gives it; no audio passes through it.
 */
public class HearingCalibStageEffect extends AudioEffect {
    public int stage = -1;
    public int value;

    /**
     * reCalib is not used. Re-entering restarts at stage 0 but keeps the last value.
     */
    public int enterStage(int reCalib) {
        stage = 0;
        return 0;
    }

    public int stageSetValue(int value) {
        // A value sent before enterStage is refused with -1.
        if (stage < 0) {
            return -1;
        }
        this.value = value;
        stage++;
        return 0;
    }

    public int resetStage() {
        stage = -1;
        value = 0;
        return 0;
    }

    /** Calibration coefficients can't be computed by the stand-in, so nothing is saved. */
    public int saveCoeffsToFile(String path) {
        return -1;
    }
}
