package tv.fun.orangemusic.kugoucommon.play;

/**
 * 播放场景
 */
public enum PlayScene {

    /**
     * 单曲点击
     */
    SINGLE_CLICK,

    /** 列表点击 */
    LIST_CLICK,

    /** 列表自动播放 */
    LIST_AUTOPLAY,

    /** 播放器页面点击 */
    PLAYER_CLICK,

    /** 播放器页面自动播放 */
    PLAYER_AUTOPLAY,

    /** 播放器页面切歌 */
    PLAYER_CHANGE_AROUND,

}
