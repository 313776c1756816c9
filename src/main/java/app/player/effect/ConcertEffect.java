/*
 * Concert-style effect built on the AR module: start resets EQ, enables AR and loads a fixed room
 * setting, and close disables AR.
 */
package app.player.effect;

import com.zaltatro.common.player.kugouplayer.effect.ViperAREffect;

import app.equalizer.EQManager;
import app.player.effect.core.CoreEffectController;

import java.util.List;

/**
 * @Description: 音效： 演唱会
 */
public class ConcertEffect extends EffectBase {

    /**
     * Sends the first three scene gains with the change flags, so getSceneGains must return at
     * least three values. Every speaker currently reported is removed by id before the setting's
     * speakers are added. This makes repeated starts replace the speaker set instead of stacking
     * onto it.
     */
    private void applyViperSettings(EQManager.ARRoomSetting setting) {
        float[] sceneGain = setting.getSceneGains();
        CoreEffectController controller = (CoreEffectController) player.getEffectController();
        controller.setViperARWorld(sceneGain[0], sceneGain[1], sceneGain[2], setting.getChangeFlags());
        //如果有扬声器，先移除
        List<ViperAREffect.SpeakElement> speakerList = ViperAREffect.bytesToSpeakElementList(controller.getViperARSpeakersStatus());
        if (speakerList != null && !speakerList.isEmpty()) {
            int[] ids = new int[speakerList.size()];
            for (int i = 0; i < speakerList.size(); i++) {
                ids[i] = speakerList.get(i).id;
            }
            controller.batchRemoveViperARSpeakers(ids);
        }
        //添加扬声器信息
        controller.batchAddViperARSpeakers(ViperAREffect.speakerObjectsSerialize(setting.getSpeakerObjects()));
    }

    @Override
    public int effectId() {
        return 8;
    }

    @Override
    public void start() {
        super.start();
        applyDefaults();
        applyBaseline();
        if (!player.isPrepared()) {
            return;
        }
        ((CoreEffectController) player.getEffectController()).setViperAREnabled(true);
        // The setting is built from fixed arguments on every start; only a prepared player gets
        // here.
        applyViperSettings(new EQManager.ARRoomSetting(0, "viper_arroom_scene_id_concert", 8));
    }

    @Override
    public void close() {
        super.close();
        if (!player.isPrepared()) {
            return;
        }
        ((CoreEffectController) player.getEffectController()).setViperAREnabled(false);
    }
}
