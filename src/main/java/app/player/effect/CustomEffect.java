/*
 * Custom effect driven by a CustomEffectParams object. The constructor copies each parameter group
 * into a public field. start turns off the surround, dynamic bass, clear voice, 3D and virtualizer
 * modules, enables the v4a module, resets it to defaults, then pushes every field value with
 * setV4aCommand. close resets v4a and disables it. Because applyParams reads the fields rather
 * than params, reassigning a field after construction changes what the next start sends.
 */
package app.player.effect;

import androidx.annotation.NonNull;

import com.zaltatro.ultimatetv.entity.CustomEffectParams;

import app.player.effect.core.CoreEffectController;

/**
 * @Description: v4a
 */
public class CustomEffect extends EffectBase {
    /**
     * Source of the groups below; start returns early when it is null.
     */
    public final CustomEffectParams params;

    /**
     * Copied from params in the constructor and read by applyParams on each start.
     */
    public CustomEffectParams.FIREQ fireq;
    public CustomEffectParams.VIPERBASS viperBass;
    public CustomEffectParams.REVB reverb;
    public CustomEffectParams.COLM colm;
    public CustomEffectParams.VHE vhe;
    public CustomEffectParams.VIPERCLARITY viperClarity;
    public CustomEffectParams.OUTPUT_VOLUME outputVolume;

    /**
     * Runs once from the constructor; the fields keep the group objects the getters returned at
     * that moment.
     */
    private void loadParams() {
        if (params == null) {
            return;
        }
        fireq = params.getFIREQ();
        viperBass = params.getVIPERBASS();
        colm = params.getCOLM();
        vhe = params.getVHE();
        reverb = params.getREVB();
        viperClarity = params.getVIPERCLARITY();
        outputVolume = params.getOUTPUT_VOLUME();
    }

    /**
     * Issues one setV4aCommand per value, grouped by module, and every group field must be
     * non-null when this runs. Single-value commands pass the value second and -1 third; the
     * equaliser band command instead passes the band index second and the level third.
     */
    private void applyParams() {
        CoreEffectController coreEffectController = (CoreEffectController) player.getEffectController();
        //fireq
        int FIREQ_PROCESS_ENABLED = 0x1000f;
        // Within every group the enable value is sent first, then that group's settings.
        coreEffectController.setV4aCommand(FIREQ_PROCESS_ENABLED, fireq.PARAM_HPFX_FIREQ_PROCESS_ENABLED, -1);
        int PARAM_HPFX_FIREQ_BANDLEVEL = 0x10010;

        // Bands 0 to 9 are sent one by one, so PARAM_HPFX_FIREQ_BANDLEVEL needs at least ten
        // entries or this throws ArrayIndexOutOfBoundsException.
        coreEffectController.setV4aCommand(
                PARAM_HPFX_FIREQ_BANDLEVEL,
                0,
                fireq.PARAM_HPFX_FIREQ_BANDLEVEL[0]);
        coreEffectController.setV4aCommand(
                PARAM_HPFX_FIREQ_BANDLEVEL,
                1,
                fireq.PARAM_HPFX_FIREQ_BANDLEVEL[1]);
        coreEffectController.setV4aCommand(
                PARAM_HPFX_FIREQ_BANDLEVEL,
                2,
                fireq.PARAM_HPFX_FIREQ_BANDLEVEL[2]);
        coreEffectController.setV4aCommand(
                PARAM_HPFX_FIREQ_BANDLEVEL,
                3,
                fireq.PARAM_HPFX_FIREQ_BANDLEVEL[3]);
        coreEffectController.setV4aCommand(
                PARAM_HPFX_FIREQ_BANDLEVEL,
                4,
                fireq.PARAM_HPFX_FIREQ_BANDLEVEL[4]);
        coreEffectController.setV4aCommand(
                PARAM_HPFX_FIREQ_BANDLEVEL,
                5,
                fireq.PARAM_HPFX_FIREQ_BANDLEVEL[5]);
        coreEffectController.setV4aCommand(
                PARAM_HPFX_FIREQ_BANDLEVEL,
                6,
                fireq.PARAM_HPFX_FIREQ_BANDLEVEL[6]);
        coreEffectController.setV4aCommand(
                PARAM_HPFX_FIREQ_BANDLEVEL,
                7,
                fireq.PARAM_HPFX_FIREQ_BANDLEVEL[7]);
        coreEffectController.setV4aCommand(
                PARAM_HPFX_FIREQ_BANDLEVEL,
                8,
                fireq.PARAM_HPFX_FIREQ_BANDLEVEL[8]);
        coreEffectController.setV4aCommand(
                PARAM_HPFX_FIREQ_BANDLEVEL,
                9,
                fireq.PARAM_HPFX_FIREQ_BANDLEVEL[9]);


        //viperbass
        coreEffectController.setV4aCommand(
                0x10026,
                viperBass.PARAM_HPFX_VIPERBASS_PROCESS_ENABLED,
                -1);

        coreEffectController.setV4aCommand(
                0x10028,
                viperBass.PARAM_HPFX_VIPERBASS_SPEAKER,
                -1);
        coreEffectController.setV4aCommand(
                0x10027,
                viperBass.PARAM_HPFX_VIPERBASS_MODE,
                -1);

        coreEffectController.setV4aCommand(
                0x10029,
                viperBass.PARAM_HPFX_VIPERBASS_BASSGAIN,
                -1);

        //colm
        coreEffectController.setV4aCommand(
                0x10011,
                colm.PARAM_HPFX_COLM_PROCESS_ENABLED,
                -1);
        coreEffectController.setV4aCommand(
                0x10012,
                colm.PARAM_HPFX_COLM_WIDENING,
                -1);
        coreEffectController.setV4aCommand(
                0x10013,
                colm.PARAM_HPFX_COLM_MIDIMAGE,
                -1);

        //vhe
        coreEffectController.setV4aCommand(
                0x10008,
                vhe.PARAM_HPFX_VHE_PROCESS_ENABLED,
                -1);
        coreEffectController.setV4aCommand(
                0x10009,
                vhe.PARAM_HPFX_VHE_EFFECT_LEVEL,
                -1);


        //clarity
        coreEffectController.setV4aCommand(
                0x1002a,
                viperClarity.PARAM_HPFX_VIPERCLARITY_PROCESS_ENABLED,
                -1);
        coreEffectController.setV4aCommand(
                0x1002C,
                viperClarity.PARAM_HPFX_VIPERCLARITY_CLARITY,
                -1);

        //reverb
        coreEffectController.setV4aCommand(
                0x10017,
                reverb.PARAM_HPFX_REVB_PROCESS_ENABLED,
                -1);
        coreEffectController.setV4aCommand(
                0x1001B,
                reverb.PARAM_HPFX_REVB_WET,
                -1);
        // This command sends a fixed 100 instead of a value taken from reverb.
        coreEffectController.setV4aCommand(
                0x1001C,
                100,
                -1);

        // Output volume goes last, after every module value above.
        coreEffectController.setV4aCommand(
                0x10032,
                outputVolume.PARAM_HPFX_OUTPUT_VOLUME,
                -1);

    }

    @Override
    public int effectId() {
        return 10;
    }

    @Override
    public void start() {
        super.start();
        applyDefaults();
        applyBaseline();
        if (!player.isPrepared()) {
            return;
        }
        // Without params there is nothing to push, so v4a is left untouched; the EQ reset above
        // has already run.
        if (params == null) {
            return;
        }
        CoreEffectController coreEffectController = (CoreEffectController) player.getEffectController();
        coreEffectController.setSurroundEnabled(false);
        coreEffectController.setDynamicBassEnabled(false);
        coreEffectController.setClearVoiceEnabled(false);
        coreEffectController.setViper3DEnabled(false);
        coreEffectController.setVirtualizerEnabled(false);
        // After v4a is enabled it is reset to defaults before applyParams, so any value
        // applyParams does not send comes from the defaults rather than from an earlier run.
        coreEffectController.setV4aEnabled(true);
        //重置参数
        coreEffectController.resetV4aDefault();
        //加载参数
        applyParams();
    }

    @Override
    public void close() {
        super.close();
        // EQ defaults and the baseline are restored even when the player is unprepared; the v4a
        // calls need a prepared player.
        applyDefaults();
        applyBaseline();
        if (!player.isPrepared()) {
            return;
        }
        CoreEffectController coreEffectController = (CoreEffectController) player.getEffectController();
        //重置参数
        coreEffectController.resetV4aDefault();
        //关闭
        coreEffectController.setV4aEnabled(false);
    }

    /**
     * 创建时先取出各项自定义参数。
     *
     * @param params 自定义音效参数
     */
    public CustomEffect(@NonNull CustomEffectParams params) {
        // params is stored before loadParams, which reads it.
        this.params = params;
        loadParams();
    }
}
