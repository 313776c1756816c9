/*
 * Lists every button of the karaoke control menu with two display states: a default label with
 * normal and selected icons, and a reverse label with its own icon pair. Play, original vocal and
 * favorite fill both sets, while the other entries pass an empty reverse label and -1 icons. Text
 * colors come from shared color resources and are the same for all entries.
 */
package tv.fun.orangemusic.kugouplay.entity;

import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orangemusic.kugouplay.R;

public enum KtvMenu {
    /**
     * The default set offers pause (暂停) with pause icons and the reverse set offers play (播放) with
     * play icons.
     */
    PLAY_ITEM("暂停", R.drawable.ktv_icon_to_pause_normal, R.drawable.ktv_icon_to_pause_select,
            "播放", R.drawable.ktv_icon_to_play_normal, R.drawable.ktv_icon_to_play_select),
    ACC_ITEM("打开原唱", R.drawable.ktv_icon_sing_acc_normal, R.drawable.ktv_icon_sing_acc_select,
            "关闭原唱", R.drawable.ktv_icon_sing_origin_normal, R.drawable.ktv_icon_sing_origin_select),
    /**
     * An empty reverse label with -1 icon ids marks an entry that has no second state; the reverse
     * getters return these markers, so callers must check for -1 before using them as resource
     * ids.
     */
    CUT_ITEM("切歌", R.drawable.ktv_icon_cut_song_normal, R.drawable.ktv_icon_cut_song_select, "", -1, -1),
    RESTART_ITEM("重唱", R.drawable.ktv_icon_to_restart_normal, R.drawable.ktv_icon_to_restart_select, "", -1, -1),
    FAV_ITEM("收藏", R.drawable.ktv_icon_uncollect_normal, R.drawable.ktv_icon_uncollect_select,
            "已收藏", R.drawable.ktv_icon_collected_normal, R.drawable.ktv_icon_collected_select),
    LISTEN_ITEM("听这首歌", R.drawable.ktv_icon_listen_song_normal, R.drawable.ktv_icon_listen_song_select, "", -1, -1),
    VOD_ITEM("点歌", R.drawable.ktv_icon_vod_song_normal, R.drawable.ktv_icon_vod_song_select, "", -1, -1),
    TO_SING_ITEM("已点", R.drawable.ktv_icon_to_sing_normal, R.drawable.ktv_icon_to_sing_select, "", -1, -1),
    BUY_ITEM("购买麦克风", R.drawable.ktv_icon_buy_normal, R.drawable.ktv_icon_buy_select, "", -1, -1),
    FEEDBACK_ITEM("反馈", R.drawable.ktv_icon_feedback_normal, R.drawable.ktv_icon_feedback_select, "", -1, -1);

    private String defaultName;
    private int defaultNormalResId;
    private int defaultSelectResId;

    private String reverseName;
    private int reverseNormalResId;
    private int reverseSelectResId;

    KtvMenu(String defaultName, int defaultNormalResId, int defaultSelectResId,
            String reverseName, int reverseNormalResId, int reverseSelectResId) {
        this.defaultName = defaultName;
        this.reverseName = reverseName;
        this.defaultNormalResId = defaultNormalResId;
        this.defaultSelectResId = defaultSelectResId;
        this.reverseNormalResId = reverseNormalResId;
        this.reverseSelectResId = reverseSelectResId;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public int getDefaultNormalResId() {
        return defaultNormalResId;
    }

    public int getDefaultSelectResId() {
        return defaultSelectResId;
    }

    public String getReverseName() {
        return reverseName;
    }

    public int getReverseNormalResId() {
        return reverseNormalResId;
    }

    public int getReverseSelectResId() {
        return reverseSelectResId;
    }

    /**
     * Both text colors are resolved through ResourceCache from fixed color resources, so every
     * entry returns the same pair.
     */
    public int getSelectColor() {
        return ResourceCache.getColorById(R.color.panel_ktv_item_txt_focus);
    }

    public int getNormalColor() {
        return ResourceCache.getColorById(R.color.panel_ktv_menu_item_txt_normal);
    }
}
