/*
 * Wraps one private SharedPreferences file named "orange" behind a lazily created singleton, and
 * lists the key strings other code uses with it. Callers get the instance through getInstance.
 * They read with typed getters that fall back to false, 0 or "" when no default is given. They
 * write with typed setters that each open an editor, put one value and commit it on the calling
 * thread.
 */
package tv.fun.orange.common.data;

import android.content.Context;
import android.content.SharedPreferences;
import tv.fun.orange.common.GlobalApplication;

/**
 * SharedPref工具类
 *
 */
public class SharedPrefs {
    /**
     * Key constants are public so feature code can pass them to the typed getters and setters;
     * each string is the name the value is stored under in the "orange" file.
     */
    public static final String KEY_CHILD_LOCK_SWITCH = "key_child_lock_switch";
    /**
     * Same string as KEY_TIME_LOCK_PSD, so both constants name one stored entry.
     */
    public static final String KEY_TIME_LOCK_PSD_ALT = "key_time_lock_psd";
    public static final String KEY_TEENAGER_LOCK_SWITCH = "key_teenager_lock_switch";
    public static final String KEY_TEENAGER_LOCK_LAST_DAY = "key_teenager_lock_last_day";
    public static final String KEY_CHILD_INFO_SUBMIT = "key_child_info_submit";
    public static final String KEY_CHILD_DIALOG_LAST_SHOW_TIME = "key_child_dialog_last_show_time";
    public static final String KEY_DAY_VV = "key_day_vv";
    public static final String KEY_DAY_USE_TIME = "key_day_usetime";
    public static final String KEY_DAY_PLAY_GUILD_VIDEO = "key_day_play_guild_video";
    /**
     * Values persist under this exact string, so changing it would leave entries already written
     * under the old key unread.
     */
    public static final String KEY_CIRCLE_COUNT = "key_cricle_count";
    public static final String KEY_TIME_LOAD_GUILD_AD = "key_time_load_guild_ad";
    public static final String GUILD_AD_JSON = "guild_ad_json";
    public static final String DOG_ANIM_FILE_LOCATION = "dog_anim_file_location";
    public static final String HOME_MODE = "home_mode";
    public static final String SOUND_QUALITY_OPTIONS = "sound_quality_options";
    public static final String AUDIO_DECODING = "audio_decoding";
    public static final String VIDEO_DECODING = "video_decoding";
    public static final String SETTING_BEAN_SET = "setting_bean_set";
    public static final String KUGOU_APP_AGREE = "kugou_app_agree";
    public static final String LP_TIP_TIMES = "lp_tip_times";
    public static final String KEY_LAST_SAVE_ACT_SHOW_TIMES_TIME = "key_last_save_act_show_times_time";

    //config
    public static final String CLARITY = "clarity";

    //p2p错误次数
    public static final String NO_P2P_ERROR_NUM = "no_p2p_error_num";

    //首次启动应用时间
    public static final String FIRST_START_APP_TIME = "first_start_app_time";

    public static final String USER_LIKE_POSITION = "user_like_position";

    // 主播频道 顶部tab的名字
    public static final String KEY_ANCHOR_TOP_TAB_NAMES = "key_anchor_top_tab_names";
    // 主播频道 顶部tab的第一个Tab的名字
    public static final String KEY_ANCHOR_FIRST_TAB_NAME = "key_anchor_first_tab_name";
    // 直播榜单 顶部tab的名字
    public static final String KEY_RANK_TOP_TAB_NAMES = "key_rank_top_tab_names";
    // 直播榜单 顶部tab的第一个Tab的名字
    public static final String KEY_RANK_FIRST_TAB_NAME = "key_rank_first_tab_name";

    // 桌面排列方式
    public static final String KEY_DESKTOP_MANAGER_CHANGE = "key_desktop_manager_change";

    // 种植引导页是否已显示
    public static final String KEY_PLANT_GUIDE_PAGE_SHOW = "key_plant_guide_page_show";

    // 主播tab编辑tips
    public static final String KEY_ANCHOR_TOP_TAB_TIP_SHOW = "key_anchor_top_tab_tip_show";
    // 榜单tab编辑tips
    public static final String KEY_RANK_TOP_TAB_TIP_SHOW = "key_rank_top_tab_tip_show";

    // 成长记录tips
    public static final String KEY_GROWTH_ENTRY_TIP_SHOW = "key_growth_entry_tip_show";

    public static final String KEY_STARTUP_ACT_SHOW_TIMES = "key_startup_act_show_times";

    public static final String KEY_PLAY_MISSION_TIME = "key_play_mission_time";

    //以下为时间锁相关
    public static final String KEY_TIME_LOCK_PSD = "key_time_lock_psd";
    public static final String KEY_SET_TIME_LOCK = "key_set_time_lock";
    public static final String KEY_TIME_LOCK_TYPE = "key_time_lock_type";
    public static final String KEY_TIME_LOCK_LAUNCH_TIME = "key_time_lock_launch_time";
    //时间锁-儿童锁 - 播放限制超时开关
    public static final String KEY_TIME_OUT = "key_time_out";
    //已经看的时长
    public static final String KEY_LOOKED_TIME = "key_looked_time";
    public static final String KEY_TEENAGER_TIME_OUT = "key_teenager_time_out";
    public static final String KEY_TEENAGER_LOOKED_TIME = "key_teenager_looked_time";
    //儿童锁-播放次数限制
    public static final String KEY_SET_LOOKED_TIME = "key_set_looked_time";
    //儿童锁-播放次数限制-文本提示
    public static final String KEY_SET_LOOKED_TIME_TEXT = "key_set_looked_time_text";
    //儿童锁-播放次数限制-每日时长限制-弹框时设置选择项
    public static final String KEY_SET_LOOKED_TIME_INDEX_DAILY = "key_set_looked_time_index_daily";
    //儿童锁-播放次数限制-时段限制-弹框时设置选择项
    public static final String KEY_SET_LOOKED_TIME_INDEX_FREQUENCY = "key_set_looked_time_index_frequency";

    public static final String KEY_ACC_STATE = "key_acc_state";
    public static final String KEY_ACC_HOT_SINGERS = "key_acc_hot_singers";
    public static final String KEY_ACC_RECORD = "key_acc_record";
    public static final String KEY_ACC_MV_ALIGN_MODE = "key_acc_mv_align_mode";

    private static final String TAG = "SharedPrefenrenceUtil";
    /**
     * volatile makes a fully constructed instance visible to threads that skip the lock in
     * getInstance.
     */
    private static volatile SharedPrefs instance;
    private SharedPreferences preferences;

    private SharedPrefs(){
        // GlobalApplication.getApplication() must return a Context by the first getInstance call,
        // because the file is opened here once and reused for every later call.
        preferences = GlobalApplication.getApplication().getSharedPreferences("orange", Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking: the outer null test avoids locking once the instance exists, and the
     * inner test stops two threads that both saw null from each constructing one.
     */
    public static SharedPrefs getInstance(){
        if(instance == null){
            synchronized (SharedPrefs.class){
                if (instance == null){
                    instance = new SharedPrefs();
                }
            }
        }
        return instance;
    }

    public boolean getBoolean(String key){
        // Reading a key that was stored as another type throws ClassCastException from
        // SharedPreferences, for example a key written with setInt and then read here.
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue){
        return preferences.getBoolean(key, defaultValue);
    }


    public void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editPrefs = preferences.edit();
        editPrefs.putBoolean(key, value);
        // commit writes to disk before returning; its boolean result is not passed back to the
        // caller.
        editPrefs.commit();
    }

    public int getInt(String key){
        return preferences.getInt(key, 0);
    }

    /**
     * Use this overload when 0 is a meaningful stored value, so that absence can be told apart by
     * passing a sentinel such as -1.
     */
    public int getInt(String key, int defValue){
        return preferences.getInt(key, defValue);
    }


    public void setInt(String key, int value) {
        SharedPreferences.Editor editPrefs = preferences.edit();
        editPrefs.putInt(key, value);
        editPrefs.commit();
    }

    public String getString(String key) {
        // A missing key yields "", not null, so callers testing for absence should use
        // TextUtils.isEmpty rather than a null check.
        return preferences.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setString(String key, String value) {
        SharedPreferences.Editor editPrefs = preferences.edit();
        // Passing null as value removes the key, after which getString(key) returns "".
        editPrefs.putString(key, value);
        editPrefs.commit();
    }


    public void setLong(String key, long value) {
        SharedPreferences.Editor editPrefs = preferences.edit();
        // Longs are typed separately, so a key written here must be read with getLong, not getInt.
        editPrefs.putLong(key, value);
        editPrefs.commit();
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }
}
