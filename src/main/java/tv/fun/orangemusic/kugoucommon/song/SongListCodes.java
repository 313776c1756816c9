/*
 * Joins the type name and list id with a hyphen, so SINGER_SONG and 42 give SINGER_SONG-42.
 */
package tv.fun.orangemusic.kugoucommon.song;

public final class SongListCodes {
    public static String makeListCode(SongListType type, String listId) {
        return type.name() + "-" + listId;
    }
}
