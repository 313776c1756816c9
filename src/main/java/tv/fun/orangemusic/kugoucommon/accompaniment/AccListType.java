package tv.fun.orangemusic.kugoucommon.accompaniment;

/**
 * Each constant's name is the prefix of every list code built by AccListCodes.
 */
public enum  AccListType {
    NULL,

    /** =========伴奏列表========= */
    CATEGORY_ACC_LIST,//分类列表
    GROUP_ACC_LIST,//分组列表

    THEME_ACC_LIST,//主题列表
    SINGER_ACC_LIST,//歌手列表

    COLLECTED_ACC_LIST,//已收藏列表
    RECENT_ACC_LIST//最近播放列表
}
