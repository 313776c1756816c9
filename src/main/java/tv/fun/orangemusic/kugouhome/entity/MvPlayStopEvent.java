/*
 * Holds no fields, so receivers can act only on its type.
 */
package tv.fun.orangemusic.kugouhome.entity;

/**
 * mv停止播放事件
 */
public class MvPlayStopEvent {

    public MvPlayStopEvent() {

    }
}
