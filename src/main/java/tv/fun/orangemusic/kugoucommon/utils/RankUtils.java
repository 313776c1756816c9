/*
 * Maps chart identifiers to this module's resources and backend codes using fixed string switch
 * tables. A chart can be named by its numeric code string or by its display name, and each lookup
 * resolves to a drawable ID, a string resource ID or a code string. getRankCodeByName turns a name
 * into the code that getRankDrawable and getRankTitleRes take, so either entry point reaches the
 * same chart. Misses never throw from inside the tables; they come back as the int -1 or the
 * string "-1". getCategoryCode uses a separate table whose codes belong to categories, not charts.
 */
package tv.fun.orangemusic.kugoucommon.utils;

import android.text.TextUtils;

import tv.fun.orangemusic.kugoucommon.R;

/**
 * All methods are static and keep no state, so calls may come in any order and from any thread;
 * callers must check for -1 before handing a result to a resource lookup.
 */
public class RankUtils {
    /**
     * Gives the drawable for a chart code, matching the whole string exactly, so "8888" returns
     * R.drawable.rank_top500 while " 8888" or "08888" fall through to -1.
     */
    public static int getRankDrawable(String rankCode) {
        // Covers both null and "", which would otherwise reach the switch, where a null String
        // throws NullPointerException.
        if (TextUtils.isEmpty(rankCode)) {
            return -1;
        }
        // This code set and its order match getRankTitleRes and the codes returned by
        // getRankCodeByName, so a code that gets a drawable here also gets a title there.
        switch (rankCode) {
            case "6666":
                return R.drawable.rank_uping;
            case "8888":
                return R.drawable.rank_top500;
            case "23784":
                return R.drawable.rank_internet_songs;
            case "31308":
                return R.drawable.rank_huayu;
            case "33161":
                return R.drawable.rank_chinese_new;
            case "31310":
                return R.drawable.rank_us_new;
            case "46910":
                return R.drawable.rank_variety_new;
            case "33162":
                return R.drawable.rank_acg;
            case "31311":
                return R.drawable.rank_karea_new;
            case "31312":
                return R.drawable.rank_jap_new;
            case "31313":
                return R.drawable.rank_hongko_new;
            case "33160":
                return R.drawable.rank_elec_hot;
            case "24971":
                return R.drawable.rank_dj;
            case "44412":
                return R.drawable.rank_hip_hop;
            case "33166":
                return R.drawable.rank_us_hot;
            case "33165":
                return R.drawable.rank_hongkong_hot;
            case "33163":
                return R.drawable.rank_movie_songs;
            case "37361":
                return R.drawable.rank_kugou_searching;
            case "22603":
                return R.drawable.rank_5_sing;
            case "21101":
                return R.drawable.rank_kugou_share;
            case "30972":
                return R.drawable.rank_self_songs;
            case "35811":
                return R.drawable.rank_vip;
            case "21335":
                return R.drawable.rank_singer;
            case "36107":
                return R.drawable.rank_little_songs;
            case "4681":
                return R.drawable.rank_billboard;
            case "4680":
                return R.drawable.rank_uk_single;
            case "42807":
                return R.drawable.rank_joox;
            case "38623":
                return R.drawable.rank_melon;
            case "4673":
                return R.drawable.rank_jap_pub;
            case "42808":
                return R.drawable.rank_kkbox;
            case "46868":
                return R.drawable.rank_jap_shower;
        }
        // Reached for any unlisted code; -1 is not a valid resource ID, so it works only as a "no
        // icon" marker.
        return -1;
    }

    /**
     * Gives the same drawables as getRankDrawable but keyed by display name; for example, "TOP500"
     * gives rank_top500, the same result as getRankDrawable(getRankCodeByName("TOP500")).
     */
    public static int getRankDrawableByName(String rankName) {
        // There is no empty check before this switch, so a null name throws NullPointerException
        // here, while "" simply misses every case and returns -1. Matching is case-sensitive:
        // "top500" does not hit "TOP500".
        switch (rankName) {
            case "飙升榜":
                return R.drawable.rank_uping;
            case "TOP500":
                return R.drawable.rank_top500;
            case "网络红歌榜":
                return R.drawable.rank_internet_songs;
            case "华语新歌榜":
                return R.drawable.rank_huayu;
            case "国风新歌榜":
                return R.drawable.rank_chinese_new;
            case "欧美新歌榜":
                return R.drawable.rank_us_new;
            case "综艺新歌榜":
                return R.drawable.rank_variety_new;
            case "ACG新歌榜":
                return R.drawable.rank_acg;
            case "韩国新歌榜":
                return R.drawable.rank_karea_new;
            case "日本新歌榜":
                return R.drawable.rank_jap_new;
            case "粤语新歌榜":
                return R.drawable.rank_hongko_new;
            case "电音榜":
                return R.drawable.rank_elec_hot;
            case "DJ热歌榜":
                return R.drawable.rank_dj;
            case "说唱榜":
                return R.drawable.rank_hip_hop;
            case "欧美金曲榜":
                return R.drawable.rank_us_hot;
            case "粤语金曲榜":
                return R.drawable.rank_hongkong_hot;
            case "影视金曲榜":
                return R.drawable.rank_movie_songs;
            case "雷达榜":
                return R.drawable.rank_kugou_searching;
            case "5sing音乐榜":
                return R.drawable.rank_5_sing;
            case "分享榜":
                return R.drawable.rank_kugou_share;
            case "酷狗音乐人原创榜":
                return R.drawable.rank_self_songs;
            case "会员专享榜":
                return R.drawable.rank_vip;
            case "繁星音乐榜":
                return R.drawable.rank_singer;
            case "小语种热歌榜":
                return R.drawable.rank_little_songs;
            case "美国BillBoard榜":
                return R.drawable.rank_billboard;
            case "英国单曲榜":
                return R.drawable.rank_uk_single;
            case "joox本地热歌榜":
                return R.drawable.rank_joox;
            case "韩国Melon音乐榜":
                return R.drawable.rank_melon;
            case "日本公信榜":
                return R.drawable.rank_jap_pub;
            case "KKBOX风云榜":
                return R.drawable.rank_kkbox;
            case "日本SPACE SHOWER榜":
                return R.drawable.rank_jap_shower;
        }
        // Unknown names, including names with extra spaces, end here with -1.
        return -1;
    }

    /**
     * Gives the string resource holding the chart title, and each resource is named top_list_
     * followed by the code itself, for example "4681" → R.string.top_list_4681.
     */
    public static int getRankTitleRes(String rankCode) {
        if (TextUtils.isEmpty(rankCode)) {
            return -1;
        }
        // Adding a chart means adding its code here, in getRankDrawable and in getRankCodeByName,
        // and its name in getRankDrawableByName; otherwise one of the lookups returns -1 for that
        // chart.
        switch (rankCode) {
            case "6666":
                return R.string.top_list_6666;
            case "8888":
                return R.string.top_list_8888;
            case "23784":
                return R.string.top_list_23784;
            case "31308":
                return R.string.top_list_31308;
            case "33161":
                return R.string.top_list_33161;
            case "31310":
                return R.string.top_list_31310;
            case "46910":
                return R.string.top_list_46910;
            case "33162":
                return R.string.top_list_33162;
            case "31311":
                return R.string.top_list_31311;
            case "31312":
                return R.string.top_list_31312;
            case "31313":
                return R.string.top_list_31313;
            case "33160":
                return R.string.top_list_33160;
            case "24971":
                return R.string.top_list_24971;
            case "44412":
                return R.string.top_list_44412;
            case "33166":
                return R.string.top_list_33166;
            case "33165":
                return R.string.top_list_33165;
            case "33163":
                return R.string.top_list_33163;
            case "37361":
                return R.string.top_list_37361;
            case "22603":
                return R.string.top_list_22603;
            case "21101":
                return R.string.top_list_21101;
            case "30972":
                return R.string.top_list_30972;
            case "35811":
                return R.string.top_list_35811;
            case "21335":
                return R.string.top_list_21335;
            case "36107":
                return R.string.top_list_36107;
            case "4681":
                return R.string.top_list_4681;
            case "4680":
                return R.string.top_list_4680;
            case "42807":
                return R.string.top_list_42807;
            case "38623":
                return R.string.top_list_38623;
            case "4673":
                return R.string.top_list_4673;
            case "42808":
                return R.string.top_list_42808;
            case "46868":
                return R.string.top_list_46868;
        }
        // Unmatched codes give -1 rather than 0, so callers cannot pass this value straight to
        // getString without checking.
        return -1;
    }

    /**
     * Translates a display name into the chart code used by the other code-based lookups; for
     * example, "日本公信榜" returns "4673", which getRankDrawable maps to rank_jap_pub.
     */
    public static String getRankCodeByName(String rankName) {
        // Guards null and "" before the switch and returns the string sentinel "-1", which matches
        // no case in getRankDrawable or getRankTitleRes, so chaining the calls yields -1 there
        // too.
        if (TextUtils.isEmpty(rankName)) {
            return "-1";
        }
        // The names here are the same set as in getRankDrawableByName, and each one returns the
        // code whose drawable in getRankDrawable equals that method's drawable for the name.
        switch (rankName) {
            case "飙升榜":
                return "6666";
            case "TOP500":
                return "8888";
            case "网络红歌榜":
                return "23784";
            case "华语新歌榜":
                return "31308";
            case "国风新歌榜":
                return "33161";
            case "欧美新歌榜":
                return "31310";
            case "综艺新歌榜":
                return "46910";
            case "ACG新歌榜":
                return "33162";
            case "韩国新歌榜":
                return "31311";
            case "日本新歌榜":
                return "31312";
            case "粤语新歌榜":
                return "31313";
            case "电音榜":
                return "33160";
            case "DJ热歌榜":
                return "24971";
            case "说唱榜":
                return "44412";
            case "欧美金曲榜":
                return "33166";
            case "粤语金曲榜":
                return "33165";
            case "影视金曲榜":
                return "33163";
            case "雷达榜":
                return "37361";
            case "5sing音乐榜":
                return "22603";
            case "分享榜":
                return "21101";
            case "酷狗音乐人原创榜":
                return "30972";
            case "会员专享榜":
                return "35811";
            case "繁星音乐榜":
                return "21335";
            case "小语种热歌榜":
                return "36107";
            case "美国BillBoard榜":
                return "4681";
            case "英国单曲榜":
                return "4680";
            case "joox本地热歌榜":
                return "42807";
            case "韩国Melon音乐榜":
                return "38623";
            case "日本公信榜":
                return "4673";
            case "KKBOX风云榜":
                return "42808";
            case "日本SPACE SHOWER榜":
                return "46868";
        }
        // Any name not listed returns "-1" instead of null, so callers can chain without a null
        // check but must compare against "-1".
        return "-1";
    }

    /**
     * Maps a category display name to its code string; for example, "MV" gives "91" and "舞蹈" gives
     * "54". These codes are a separate set from the chart codes and are not accepted by the other
     * methods here.
     */
    public static String getCategoryCode(String categoryName) {
        // Like getRankDrawableByName, this switches without an empty check, so null throws
        // NullPointerException, while "" and unknown names fall through to "-1".
        switch (categoryName) {
            case "舞蹈":
                return "54";
            case "搞笑":
                return "49";
            case "儿童":
                return "29";
            case "影视":
                return "40";
            case "MV":
                return "91";
            case "音乐盘点":
                return "142";
            case "动漫":
                return "38";
            case "现场":
                return "22";
            case "综艺":
                return "68";
            case "翻唱":
                return "67";
            case "酷爱大牌":
                return "141";
            case "华语":
                return "34";
            case "韩国":
                return "75";
            case "日本":
                return "74";
            case "欧美":
                return "39";
        }
        // Same "-1" sentinel as getRankCodeByName, so callers can treat a failed chart lookup and
        // a failed category lookup the same way.
        return "-1";
    }
}
