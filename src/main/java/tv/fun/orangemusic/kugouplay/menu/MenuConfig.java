/*
 * Holds the player menu's item tables as static state, built once by the static initializer at the
 * end when the class is first loaded. Quality and sound-effect items come from database settings,
 * with each quality setting's value used as an index into icon and label resource arrays, while
 * the control, play-mode, favorite and entry items are created inline. Static helpers look items
 * up by mode, pick items by id in a caller-given order, wrap songs and MVs into lists, and shorten
 * artist strings.
 */
package tv.fun.orangemusic.kugouplay.menu;

import android.content.res.TypedArray;
import android.text.TextUtils;

import com.zaltatro.ultimatetv.entity.Mv;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.framework.entity.KGMusic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orangemusic.kugoucommon.bean.MusicSetting;
import tv.fun.orangemusic.kugoucommon.db.RecentDbUtil;
import tv.fun.orangemusic.kugouplay.R;
import tv.fun.orangemusic.kugouplay.entity.MenuItemData;

public class MenuConfig {
    public static final int ACTION_PAUSE = 0;
    public static final int ACTION_RESUME = 1;
    //非随机播放
    public static final int PLAY_MODE_ORDER = 1;
    //单曲循环
    public static final int PLAY_MODE_SINGLE = 2;
    //随机播放
    public static final int PLAY_MODE_RANDOM = 3;
    //是否收藏
    public static final int FAVORITE_NO = 0;
    public static final int FAVORITE_YES = 1;
    //音质，数据来自数据库
    //标准
    public static final int QUALITY_STANDARD = 0;
    //高品
    public static final int QUALITY_HIGH = 1;
    //无损
    public static final int QUALITY_LOSSLESS = 2;
    //Hi-Res
    public static final int QUALITY_HIRES = 3;
    //杜比全息声
    public static final int QUALITY_ATMOS = 4;
    //播放数据来源／类型
    //免费
    public static final int TYPE_FREE = 0;
    //vip
    public static final int TYPE_VIP = 1;
    //酷狗专享
    public static final int TYPE_KUGOU_ONLY = 2;

    //音效模式,-1为无音效
    public static final int EQ_MODE_NONE = -1;


    //播放item类型
    public static final int ITEM_TYPE_SONG = 1;
    public static final int ITEM_TYPE_KSONG = 3;
    public static final int ITEM_TYPE_MAX = 9;

    /**
     * Field initializers run before the static block below, so these lists already exist when it
     * fills them.
     */
    public static List<MenuItemData> controlMenuItems = new ArrayList<>();
    public static List<MenuItemData> playModeMenuItems = new ArrayList<>();
    public static List<MenuItemData> favoriteMenuItems = new ArrayList<>();
    public static List<MenuItemData> qualityMenuItems = new ArrayList<>();

    /**
     * Keyed by quality value; a duplicate value in the database settings keeps only the last item.
     */
    public static Map<Integer, MenuItemData> qualityItemMap;
    public static Map<Integer, MenuItemData> standardQualityItemMap;

    public static List<MenuItemData> eqModeMenuItems;
    public static List<MenuItemData> listenMenuItems;
    public static List<MenuItemData> kSongMenuItems;
    public static List<MenuItemData> mvMenuItems;
    public static List<MenuItemData> playlistMenuItems;

    /**
     * Linear search returning the first item whose mode matches; an unknown mode such as 4 returns
     * null.
     */
    public static MenuItemData getPlayModeItem(int playMode) {
        for (MenuItemData itemData : playModeMenuItems) {
            if (itemData.mode == playMode) {
                return itemData;
            }
        }
        return null;
    }

    /**
     * Output follows the order of menuIds and skips ids missing from the map; for example ids [2,
     * 7] with a map holding 0 to 2 give one item. A null or empty id list yields an empty list,
     * and the map is only read when ids are present.
     */
    public static List<MenuItemData> filterMenuItems(List<Integer> menuIds, Map<Integer, MenuItemData> menuItems) {
        List<MenuItemData> menuList = new ArrayList<>();
        if (menuIds != null && menuIds.size() > 0) {
            for (Integer id : menuIds) {
                MenuItemData itemData = menuItems.get(id);
                if (itemData != null) {
                    menuList.add(itemData);
                }
            }
        }
        return menuList;
    }

    public static List<KGMusic> wrapSong(Song song) {
        List<KGMusic> songs = new ArrayList<>(1);
        songs.add(new KGMusic(song));
        return songs;
    }

    /**
     * Converts in the same order; the list argument must be non-null since its size is read first.
     */
    public static List<KGMusic> toKGMusics(List<Song> songs) {
        List<KGMusic> mList = new ArrayList<>(songs.size());
        for (Song data : songs) {
            mList.add(new KGMusic(data));
        }
        return mList;
    }

    public static List<Mv> wrapMv(Mv mv) {
        List<Mv> mvs = new ArrayList<>(1);
        mvs.add(mv);
        return mvs;
    }

    //取逗号前面的字符串
    public static String stripAfterComma(String artistNames) {
        if (!TextUtils.isEmpty(artistNames)) {
            int commaIndex = artistNames.indexOf(",");
            if (commaIndex > 0) {
                artistNames = artistNames.substring(0, commaIndex);
            }
        }
        return artistNames;
    }

    static {
        controlMenuItems.add(new MenuItemData(ACTION_PAUSE, R.drawable.menu_pause_icon, "暂停"));
        controlMenuItems.add(new MenuItemData(ACTION_RESUME, R.drawable.menu_play_icon, "继续播放"));

        playModeMenuItems.add(new MenuItemData(PLAY_MODE_ORDER, R.drawable.menu_playmode_cycle_icon, "顺序播放"));
        playModeMenuItems.add(new MenuItemData(PLAY_MODE_SINGLE, R.drawable.menu_playmode_single_icon, "单曲循环"));
        playModeMenuItems.add(new MenuItemData(PLAY_MODE_RANDOM, R.drawable.menu_playmode_random_icon, "随机播放"));


        favoriteMenuItems.add(new MenuItemData(FAVORITE_NO, R.drawable.menu_unfavorite_icon, "收藏"));
        favoriteMenuItems.add(new MenuItemData(FAVORITE_YES, R.drawable.menu_favorite_icon, "已收藏"));

        // Replaces the list created at declaration with one built from the "clarity" settings in
        // the order the database returns them.
        qualityMenuItems = new ArrayList<>();
        List<MusicSetting> qualitySettings = RecentDbUtil.getInstance().getMusicSettings("clarity");
        TypedArray typedArray = GlobalApplication.getApplication().getResources().obtainTypedArray(R.array.quality_icon);
        final int length = typedArray.length();
        int[] qualityImgs = new int[length];
        for (int i = 0; i < length; i++) {
            // Entries that are not resources come back as -1.
            qualityImgs[i] = typedArray.getResourceId(i, -1);
        }
        // The typed array must be recycled after use and not read afterwards.
        typedArray.recycle();
        final String[] qualityStrings = GlobalApplication.getApplication().getResources().getStringArray(R.array.quality_string);
        for (MusicSetting qualitySetting : qualitySettings) {
            // The setting value indexes both the icon and label arrays, so value 2 takes entry 2
            // of each; a value outside the arrays throws and fails class initialization.
            qualityMenuItems.add(new MenuItemData(qualitySetting.getValue(), qualitySetting.isNeedVip(), qualityImgs[qualitySetting.getValue()], qualityStrings[qualitySetting.getValue()]));
        }

        qualityItemMap = new HashMap<>();
        // The same settings are read again to build the map form, with the same index rule as the
        // list.
        List<MusicSetting> qualitySettingsMap = RecentDbUtil.getInstance().getMusicSettings("clarity");
        TypedArray typedArray2 = GlobalApplication.getApplication().getResources().obtainTypedArray(R.array.quality_icon);
        final int length2 = typedArray2.length();
        int[] qualityImgsMap = new int[length2];
        for (int i = 0; i < length2; i++) {
            qualityImgsMap[i] = typedArray2.getResourceId(i, -1);
        }
        typedArray2.recycle();
        final String[] qualityStringsMap = GlobalApplication.getApplication().getResources().getStringArray(R.array.quality_string);
        for (MusicSetting qualitySetting : qualitySettingsMap) {
            qualityItemMap.put(qualitySetting.getValue(), new MenuItemData(qualitySetting.getValue(), qualitySetting.isNeedVip(), qualityImgsMap[qualitySetting.getValue()], qualityStringsMap[qualitySetting.getValue()]));
        }

        standardQualityItemMap = new HashMap<>();
        // Fixed three-entry map independent of the database; only lossless passes true for the
        // flag that database items fill from isNeedVip.
        standardQualityItemMap.put(QUALITY_STANDARD, new MenuItemData(QUALITY_STANDARD, R.drawable.menu_quality_hd_icon, "标准音质"));
        standardQualityItemMap.put(QUALITY_HIGH, new MenuItemData(QUALITY_HIGH, R.drawable.menu_quality_hd_icon, "高品音质"));
        standardQualityItemMap.put(QUALITY_LOSSLESS, new MenuItemData(QUALITY_LOSSLESS, true, R.drawable.menu_quality_hd_icon, "无损音质"));

        eqModeMenuItems = new ArrayList<>();
        List<MusicSetting> eqModeSettings = RecentDbUtil.getInstance().getMusicSettings("eqMode");
        // The no-effect entry comes first, followed by the "eqMode" settings with their own names
        // and the shared song icon.
        eqModeMenuItems.add(new MenuItemData(EQ_MODE_NONE, R.drawable.menu_song_icon, ResourceCache.getStringById(R.string.effect_mode_none)));
        for (MusicSetting eqModeSetting : eqModeSettings) {
            eqModeMenuItems.add(new MenuItemData(eqModeSetting.getValue(), eqModeSetting.isNeedVip(), R.drawable.menu_song_icon, eqModeSetting.getName()));
        }

        listenMenuItems = new ArrayList<>();
        // Single-entry lists for the listen, K song, MV and playlist menus, each with mode 0.
        listenMenuItems.add(new MenuItemData(0, R.drawable.menu_song_icon, "听歌"));

        kSongMenuItems = new ArrayList<>();
        kSongMenuItems.add(new MenuItemData(0, R.drawable.menu_k_song_icon, "K歌"));

        mvMenuItems = new ArrayList<>();
        mvMenuItems.add(new MenuItemData(0, R.drawable.menu_mv_icon, "MV"));

        playlistMenuItems = new ArrayList<>();
        playlistMenuItems.add(new MenuItemData(0, R.drawable.menu_playlist_icon, "播放列表"));
    }
}
