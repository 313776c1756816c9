/*
 * Joins a list type and id into one key, e.g. SINGER_ACC_LIST-7.
 */
package tv.fun.orangemusic.kugoucommon.accompaniment;

/**
 * AccListCodes歌曲列表编码工具,歌曲列表除了对应的id还有类型
 */
public final class AccListCodes {
    public static String buildListCode(AccListType type, String id) {
        return type.name() + "-" + id;
    }
}
