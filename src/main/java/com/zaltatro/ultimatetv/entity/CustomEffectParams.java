/*
 * Holds one effect preset as flat float and int fields plus two arrays, and turns selected fields
 * into command groups, one nested class per effect module. Each get method builds a new group on
 * every call: it copies enable flags and integer modes unchanged and scales floats through
 * percent. The preset itself is never modified, and a group already returned does not follow later
 * field changes. The compressor, AGC, convolver, tube, cure and pre-volume fields are stored but
 * not turned into any group here.
 */
package com.zaltatro.ultimatetv.entity;

import java.nio.charset.StandardCharsets;

/**
 * A custom sound effect preset, as read from and written to an 814-byte VPF file
 * (CustomEffectParseUtil), and the command values the effect engine takes from it.
 */
public class CustomEffectParams {

    /**
     * This build's own file mark; with configEnabled it fills the 18 bytes before the fields.
     */
    public static final byte[] headerMagic = "ULTIMATETV-VPF".getBytes(StandardCharsets.US_ASCII);
    public static final byte[] configEnabled = {1, 0, 0, 0};

    public float m_rPreVolume;
    public float m_rConvolverIRGain;
    public float m_rViPERBassFactor;
    public float m_rViPERClarityFactor;
    public float m_r3DSurroundStereo;
    public float m_r3DSurroundImage;
    public float m_rReverbSize;
    public float m_rReverbPredelay;
    public float m_rReverbDamping;
    public float m_rReverbDensity;
    public float m_rReverbBandwidth;
    public float m_rReverbDecay;
    public float m_rReverbEarlyMix;
    public float m_rReverbMix;
    public float m_rReverbGain;
    public float m_rCompThreshold;
    public float m_rCompRatio;
    public float m_rCompKneeWidth;
    public float m_rCompGain;
    public float m_rCompAttack;
    public float m_rCompRelease;
    public float m_rCompMetaKneeMult;
    public float m_rCompMetaMaxAttack;
    public float m_rCompMetaMaxRelease;
    public float m_rCompMetaCrest;
    public float m_rCompMetaAdapt;
    public float m_rAGCRatio;
    public float m_rAGCVolume;
    public float m_rAGCMaxGain;
    public float m_rPostVolume;
    public int m_bConvolverEnabled;
    public int m_bViPERBassEnabled;
    public int m_nViPERBassMode;
    public int m_nViPERBassSpkSize;
    public int m_bViPERClarityEnabled;
    public int m_nViPERClarityMode;
    public int m_b3DSurroundEnabled;
    public int m_bVHESurroundEnabled;
    public int m_nVHELevel;
    public int m_bReverbEnabled;
    public int m_bEqualizerEnabled;
    public int m_bCompressorEnabled;
    public int m_bCompAutoKnee;
    public int m_bCompAutoGain;
    public int m_bCompAutoAttack;
    public int m_bCompAutoRelease;
    public int m_bCompAutoMetaNoClipping;
    public int m_bAGCEnabled;
    public int m_bCureEnabled;
    public int m_bTubeEnabled;
    /**
     * Both arrays are allocated with each instance at fixed lengths, so they are non-null unless a
     * caller reassigns them.
     */
    public short[] m_szConvolverIR = new short[260];
    public float[] m_rpEqualizerBands = new float[18];
    public long m_uiCureLevel;

    /**
     * Scales by 100 and rounds half up: 1.5f gives 150, and -0.125f gives -12.5, which rounds to
     * -12. Math.round on a float returns an int, so NaN becomes 0 and values beyond the int range
     * clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
     */
    private static int percent(float value) {
        return Math.round(value * 100);
    }

    public static class FIREQ {
        public int PARAM_HPFX_FIREQ_PROCESS_ENABLED;
        /**
         * Has ten band slots, so any bands past the tenth in m_rpEqualizerBands are never sent.
         */
        public int[] PARAM_HPFX_FIREQ_BANDLEVEL = new int[10];
    }

    public FIREQ getFIREQ() {
        FIREQ group = new FIREQ();
        group.PARAM_HPFX_FIREQ_PROCESS_ENABLED = m_bEqualizerEnabled;
        // the first ten bands, in hundredths of a dB
        for (int i = 0; i < group.PARAM_HPFX_FIREQ_BANDLEVEL.length && i < m_rpEqualizerBands.length; i++) {
            // The loop also stops at the source length, so a shorter reassigned band array leaves
            // the remaining slots at 0 instead of throwing.
            group.PARAM_HPFX_FIREQ_BANDLEVEL[i] = percent(m_rpEqualizerBands[i]);
        }
        return group;
    }

    public static class VIPERBASS {
        public int PARAM_HPFX_VIPERBASS_PROCESS_ENABLED;
        public int PARAM_HPFX_VIPERBASS_SPEAKER;
        public int PARAM_HPFX_VIPERBASS_MODE;
        public int PARAM_HPFX_VIPERBASS_BASSGAIN;
    }

    public VIPERBASS getVIPERBASS() {
        VIPERBASS group = new VIPERBASS();
        // The speaker size and mode pass as stored integers, and only the bass factor is scaled:
        // 0.5f becomes 50.
        group.PARAM_HPFX_VIPERBASS_PROCESS_ENABLED = m_bViPERBassEnabled;
        group.PARAM_HPFX_VIPERBASS_SPEAKER = m_nViPERBassSpkSize;
        group.PARAM_HPFX_VIPERBASS_MODE = m_nViPERBassMode;
        group.PARAM_HPFX_VIPERBASS_BASSGAIN = percent(m_rViPERBassFactor);
        return group;
    }

    public static class COLM {
        public int PARAM_HPFX_COLM_PROCESS_ENABLED;
        public int PARAM_HPFX_COLM_WIDENING;
        public int PARAM_HPFX_COLM_MIDIMAGE;
    }

    public COLM getCOLM() {
        COLM group = new COLM();
        group.PARAM_HPFX_COLM_PROCESS_ENABLED = m_b3DSurroundEnabled;
        // Both surround values are scaled the same way, so a stereo value of 1.0f becomes 100.
        group.PARAM_HPFX_COLM_WIDENING = percent(m_r3DSurroundStereo);
        group.PARAM_HPFX_COLM_MIDIMAGE = percent(m_r3DSurroundImage);
        return group;
    }

    public static class VHE {
        public int PARAM_HPFX_VHE_PROCESS_ENABLED;
        public int PARAM_HPFX_VHE_EFFECT_LEVEL;
    }

    public VHE getVHE() {
        VHE group = new VHE();
        group.PARAM_HPFX_VHE_PROCESS_ENABLED = m_bVHESurroundEnabled;
        // The level is already an int and is copied unscaled, unlike the float values in the other
        // groups.
        group.PARAM_HPFX_VHE_EFFECT_LEVEL = m_nVHELevel;
        return group;
    }

    public static class VIPERCLARITY {
        public int PARAM_HPFX_VIPERCLARITY_PROCESS_ENABLED;
        public int PARAM_HPFX_VIPERCLARITY_CLARITY;
    }

    public VIPERCLARITY getVIPERCLARITY() {
        VIPERCLARITY group = new VIPERCLARITY();
        group.PARAM_HPFX_VIPERCLARITY_PROCESS_ENABLED = m_bViPERClarityEnabled;
        group.PARAM_HPFX_VIPERCLARITY_CLARITY = percent(m_rViPERClarityFactor);
        return group;
    }

    public static class REVB {
        public int PARAM_HPFX_REVB_PROCESS_ENABLED;
        public int PARAM_HPFX_REVB_WET;
    }

    public REVB getREVB() {
        REVB group = new REVB();
        group.PARAM_HPFX_REVB_PROCESS_ENABLED = m_bReverbEnabled;
        // Only the mix value reaches the group; size, predelay, damping, density, bandwidth,
        // decay, early mix and gain are not sent.
        group.PARAM_HPFX_REVB_WET = percent(m_rReverbMix);
        return group;
    }

    public static class OUTPUT_VOLUME {
        public int PARAM_HPFX_OUTPUT_VOLUME;
    }

    public OUTPUT_VOLUME getOUTPUT_VOLUME() {
        OUTPUT_VOLUME group = new OUTPUT_VOLUME();
        // Uses the post volume; no group reads m_rPreVolume.
        group.PARAM_HPFX_OUTPUT_VOLUME = percent(m_rPostVolume);
        return group;
    }
}
