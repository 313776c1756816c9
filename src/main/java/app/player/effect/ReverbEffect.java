/*
 * Drives a 3D rotation and V4a processing chain on the core effect controller. start first resets
 * through the base helpers. Only if the player is ready does it then enable Viper3D and V4a, reset
 * V4a to its defaults and push fixed settings. close resets again and disables both.
 */
package app.player.effect;

import app.equalizer.EQManager;
import app.player.effect.core.CoreEffectController;

public class ReverbEffect extends EffectBase {

    /**
     * Decodes the preset at fixed index 8 through EQManager and converts its rotate field into a
     * rotation speed. It then sends V4a commands whose values are either constants or the decoded
     * bass and field settings.
     */
    private void applySettings() {
        final int index = 8;
        EQManager.Viper3DRotateSetting setting = EQManager.decodeViper3DRotate(index);
        int speed = EQManager.indexToValue(setting.rotate);

        ((CoreEffectController)player.getEffectController()).setViper3DRotationSpeed(speed);

        ((CoreEffectController)player.getEffectController()).setV4aCommand(65574, 1, -1);
        ((CoreEffectController)player.getEffectController()).setV4aCommand(65586, 96, -1);

        ((CoreEffectController)player.getEffectController()).setV4aCommand(65575, 1, -1);
        ((CoreEffectController)player.getEffectController()).setV4aCommand(65576, 91, -1);
        ((CoreEffectController)player.getEffectController()).setV4aCommand(65577, setting.bass, -1);

        ((CoreEffectController)player.getEffectController()).setV4aCommand(65544, 1, -1);
        ((CoreEffectController)player.getEffectController()).setV4aCommand(65586, 96, -1);
        ((CoreEffectController)player.getEffectController()).setV4aCommand(65545, setting.field, -1);
    }

    @Override
    public void start() {
        super.start();

        applyDefaults();
        applyBaseline();

        // When the player is not ready, only the base resets take effect and nothing reaches the
        // controller.
        if (!player.isReady()) return;
        ((CoreEffectController)player.getEffectController()).setViper3DEnabled(true);

        ((CoreEffectController)player.getEffectController()).setV4aEnabled(true);
        ((CoreEffectController)player.getEffectController()).resetV4aDefault();
        // The settings come after resetV4aDefault, so the reset cannot overwrite them.
        applySettings();
    }

    @Override
    public void close() {
        super.close();

        applyDefaults();
        applyBaseline();

        if (!player.isReady()) return;
        ((CoreEffectController)player.getEffectController()).setViper3DEnabled(false);
        ((CoreEffectController)player.getEffectController()).setV4aEnabled(false);
    }

    @Override
    public int effectId() {
        return EffectType.TYPE_4;
    }
}
