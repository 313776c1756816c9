/*
 * Has no fields; the type of the instance is the whole message.
 */
package tv.fun.orangemusic.kugouhome.entity;

/**
 * mv开始播放事件
 */
public class MvStartToPlayEvent {

    public MvStartToPlayEvent() {

    }
}
