package tv.fun.orangemusic.kugoucommon.song;

/**
 * This is the special ids of SongListLoader.
 */

public enum SongListType {

    /**
     * The constant's name is part of every list code built by SongListCodes, so renaming a
     * constant changes the codes.
     */
    NULL,

    SIMPLE_LIST,
    SINGER_SONG,

    PLAY_SONG,
    TOP_LIST_SONG,
    COLLECT_LIST_SONG,
    ALBUM_LIST_SONG,
    RECOMMEND_LIST_SONG,
    DAILY_RECOMMEND_LIST_SONG,
    FIRST_PUBLISH_LIST_SONG,
    RECENT_LIST_SONG,
}
