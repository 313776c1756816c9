/*
 * Skips the prepared check; subclasses call super.start first so their EQ values land after the
 * baseline reset.
 */
package app.player.effect;

/**
 * @Description: 启动时恢复基线，关闭时恢复默认均衡与基线的音效基类
 */
public abstract class ResettingEffect extends EffectBase {

    @Override
    public void start() {
        super.start();
        applyBaseline();
    }

    @Override
    public void close() {
        super.close();
        applyDefaults();
        applyBaseline();
    }
}
