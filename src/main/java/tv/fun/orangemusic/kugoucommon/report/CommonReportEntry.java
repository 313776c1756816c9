/*
 * Collects the fields of analytics report events in one mutable object and turns them into Android
 * ContentValues rows, one builder per event kind: click, collect, exposure, play, search, login
 * and pay. Callers usually set fields on the shared instance from getInstance, then call one of
 * the to*ContentValue methods. clearTempData and clearAllData reset that shared instance between
 * events. getNewInstance copies the shared fields into a separate object, so later setters on the
 * shared instance leave the copy unchanged. Each builder first writes the inherited common values,
 * then the public page and content fields, then its own keys, and blanks some keys for sources or
 * types named in three static lists.
 */
package tv.fun.orangemusic.kugoucommon.report;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ReportBaseParams, which supplies the ctime field and initCommonContentValues. Every
 * builder calls initCommonContentValues before appendPublicParams. Because ContentValues.put
 * replaces an existing key, any key written by both is left with the later value.
 */
public class CommonReportEntry extends ReportBaseParams {

    /**
     * The shared instance is created eagerly when the class initializes. The static clear methods
     * and getNewInstance read and write this object directly, so every caller of getInstance sees
     * the same state. Fields start as null until clearTempData or clearAllData set them, so a row
     * built before any reset carries nulls.
     */
    private static CommonReportEntry commonReportEntry = new CommonReportEntry();
    /**
     * Stored as a string. setIs_hp(int) turns, for example, 1 into "1". Neither clearTempData nor
     * clearAllData resets it, so it keeps its value across events until it is set again.
     */
    private String is_hp;        // 是否高品质页面
    /**
     * level_1, level_2, floor, floor1 and floor2 form the page path sent with every row by
     * appendPublicParams. Only clearAllData blanks them. clearTempData leaves them alone, so the
     * path stays in place across many events on the same page.
     */
    private String level_1;         // 一级页面
    private String level_2;         // 二级页面
    private String floor;         // 第三级页面
    private String floor1;         // 第三级子页面
    private String floor2;         // 第四级页面

    // 临时记录的id，点击和曝光上报时使用
    private String is_sp;              // 临时记录 //是否特殊处理
    private String sp_id;              // 临时记录 //特殊处理id
    private String content_id;         // 临时记录 //内容id
    private String addr;                // 临时记录 //具体子地址 第几个

    /**
     * After a reset this holds PAY_TYPE_FREE ("0"). It is sent with every row but is replaced by
     * "" in the same cases as content_id.
     */
    private String pay_type;            // 临时记录 歌曲价格
    /**
     * Read by the exposure, search and pay builders. In the exposure builder it also decides,
     * through noContentInfoExposureType, whether the content keys are blanked.
     */
    private String content_type;        // 临时记录 //内容类型

    // 上报时清空内容信息的来源/类型
    public static final List<String> noContentInfoPaySource = new ArrayList<String>() {
        {
            add(PAY_SOURCE_MY_SONG_VIP_ENTRY);
            add(PAY_SOURCE_STATUS_BAR);
            add(PAY_SOURCE_MY_KTV_VIP_ENTRY);
        }
    };
    /**
     * Login sources checked by toLoginContentValue. For these nine values the row is sent with
     * empty is_sp, sp_id, content_id, addr and pay_type. Sources such as LOGIN_SOURCE_PLAYER ("6")
     * are absent, so their rows keep those fields.
     */
    public static final List<String> noContentInfoLoginSource = new ArrayList<String>() {
        {
            add(LOGIN_SOURCE_MY);
            add(LOGIN_SOURCE_STATUS_BAR);
            add(LOGIN_SOURCE_BAR_VIP);
            add(LOGIN_SOURCE_SOUND_QUALITY);
            add(LOGIN_SOURCE_MY_COLLECT);
            add(LOGIN_SOURCE_RECOMMEND);
            add(LOGIN_SOURCE_USER_LIKE);
            add(LOGIN_SOURCE_NEWS_PUBLISH);
            add(LOGIN_SOURCE_ACTIVITY_TO_KTV);
        }
    };
    /**
     * Activity content types "7", "8", "9", "10", "11" and "14" are listed here. For exposure rows
     * with one of these types, content_id, addr and pay_type are sent as "". The types "12" (buy
     * mic) and "13" (VIP guide) are not listed, so their rows keep those fields.
     */
    public static final List<String> noContentInfoExposureType=new ArrayList<String>(){
        {
            add(CONTENT_TYPE_ACTIVITY_START_UP);
            add(CONTENT_TYPE_ACTIVITY_FLOAT_TOP);
            add(CONTENT_TYPE_ACTIVITY_TAB_CARD);
            add(CONTENT_TYPE_ACTIVITY_SEARCH_BANNER);
            add(CONTENT_TYPE_ACTIVITY_EXIT_BANNER);
            add(CONTENT_TYPE_ACTIVITY_KTV_SEARCH_BANNER);
        }
    };

    /**
     * Full reset of the shared instance. It blanks the five page-path fields and then does the
     * same temporary reset as clearTempData. is_hp, pay_source, pay_pk_type, p_source and
     * activity_id are not touched by either step.
     */
    public static void clearAllData() {
        commonReportEntry.floor = "";         // 第三级页面
        commonReportEntry.floor1 = "";        // 第三级子页面
        commonReportEntry.floor2 = "";        // 第四级页面
        commonReportEntry.level_1 = "";        // 一级页面
        commonReportEntry.level_2 = "";        // 二级页面

        // The argument is ignored by clearTempData's body, so passing true or false gives the same
        // result.
        clearTempData(false);
    }

    /**
     * 搜索
     */
    //搜索框输入的关键字 或历史搜索、热搜点击（文字层面）
    private String key;                 // 临时记录 //搜索
    //输入方式 1 tip框提示 2键盘输入
    public static final String INPUT_TYPE_TIP = "1";
    public static final String INPUT_TYPE_KEYBOARD = "2";
    /**
     * clearTempData resets this to INPUT_TYPE_TIP ("1"). A search row built without setInput
     * therefore reports tip input.
     */
    private String input;               // 临时记录 //搜索
    //输入文字
    private String word;                // 临时记录 //搜索
    //确定按钮 点击 1 返回上一层 2
    public static final String OK_STATUS = "1";
    public static final String UNOK_STATUS = "2";
    /**
     * Defaults to OK_STATUS ("1") after clearTempData. Both the search and the pay builders send
     * it under the key "ok".
     */
    private String ok;                  //临时记录 //搜索点击确定按钮（点击） 发生时上报
    //有效操作 1 有效关联操作 2 有效点击（选择推荐词、历史搜索等下拉信息或点击搜索按钮等） 3 有效呈现结果
    public static final String VALID_OPER_RELATE = "1";
    public static final String VALID_OPER_ENTRY = "2";
    public static final String VALID_OPER_RESULT = "3";
    /**
     * Holds one of the VALID_OPER_* codes "1" to "3". clearTempData resets it to "", which matches
     * none of them.
     */
    private String valid_oper;          // 临时记录 //搜索点击搜索按钮或点击关键字（包括tips，确定，点击关键字检索结果都要上报）
    //内容类型 1歌曲 2MV 3歌手 4榜 5歌单 6专辑 15伴奏 16伴奏分类 17伴奏排行
    public static final String CONTENT_TYPE_SONG = "1";
    public static final String CONTENT_TYPE_MV = "2";
    public static final String CONTENT_TYPE_SINGER = "3";
    public static final String CONTENT_TYPE_TOP_LIST = "4";
    public static final String CONTENT_TYPE_PLAYLIST = "5";
    public static final String CONTENT_TYPE_ALBUM = "6";
    /**
     * The content types use "1" to "6" and "15" to "17". The activity types below use "7" to "14",
     * so one content_type field can hold either set without two meanings sharing a value.
     */
    public static final String CONTENT_TYPE_ACC = "15";
    public static final String CONTENT_TYPE_ACC_CATE = "16";
    public static final String CONTENT_TYPE_ACC_RANK = "17";
    //搜索类型 1歌曲 2伴奏
    public static final String SEARCH_TYPE_SONG = "1";
    /**
     * Sent only by toSearchContentValue. clearTempData resets it to "".
     */
    public static final String SEARCH_TYPE_ACC="2";

    /**
     * 活动页面
     */
    //活动内容类型，使用activity_id时需要通过getNewInstance创建新的entry，避免被其他地方替换
    public static final String CONTENT_TYPE_ACTIVITY_FLOAT_TOP = "8";
    public static final String CONTENT_TYPE_ACTIVITY_TAB_CARD = "9";
    public static final String CONTENT_TYPE_ACTIVITY_SEARCH_BANNER = "10";
    public static final String CONTENT_TYPE_ACTIVITY_EXIT_BANNER = "11";
    public static final String CONTENT_TYPE_ACTIVITY_BUY_MIC = "12";
    public static final String CONTENT_TYPE_ACTIVITY_VIP_GUIDE = "13";
    /**
     * The start-up type is declared last but has the lowest activity value, "7". The activity
     * types and the six listed in noContentInfoExposureType are compared by string value, so
     * changing a value here also changes which exposure rows get blanked.
     */
    public static final String CONTENT_TYPE_ACTIVITY_START_UP = "7";
    public static final String CONTENT_TYPE_ACTIVITY_KTV_SEARCH_BANNER = "14";
    /**
     * clearTempData does not reset this, so an activity id stays on the shared instance and goes
     * out with later click, exposure and pay rows. It is copied by getNewInstance.
     */
    private String activity_id; //活动ID

    /**
     * 收藏页面
     */
    //1歌曲收藏 2歌单收藏 3伴奏收藏
    public static final String COLLECT_TYPE_SONG = "1";
    public static final String COLLECT_TYPE_PLAYLIST = "2";
    public static final String COLLECT_TYPE_ACC = "3";
    /**
     * Reset to COLLECT_TYPE_SONG ("1") by clearTempData. It is sent only in collect rows.
     */
    private String collect_type;        //临时记录 //收藏
    //收藏操作，有效点击 1，取消收藏 2
    public static final String COLLECT_OPERATE_SURE = "1";
    public static final String COLLECT_OPERATE_CANCEL = "2";
    /**
     * Reset to COLLECT_OPERATE_SURE ("1"), so a collect row built without setOpera_way reports a
     * confirm rather than a cancel.
     */
    private String opera_way;           //临时记录 //收藏

    /**
     * 点击类型
     */
    public static final String CLICK_TYPE_SONG = "1";            //点击
    /**
     * Click codes are grouped by screen, not by number. For example, CLICK_TYPE_ACC_RANK is "72"
     * although it sits beside "20" to "22", and no constant in this class uses "8". Check every
     * CLICK_TYPE value before reusing one.
     */
    public static final String CLICK_TYPE_MV = "2";            //点击
    public static final String CLICK_TYPE_SINGER = "3";            //点击
    public static final String CLICK_TYPE_TOP_LIST = "4";            //点击
    public static final String CLICK_TYPE_PLAYLIST = "5";            //点击
    public static final String CLICK_TYPE_ALBUM = "6";            //点击
    public static final String CLICK_TYPE_NOT_COLLECT = "7";            //点击
    public static final String CLICK_TYPE_MY_FOLLOW = "9";            //点击
    public static final String CLICK_TYPE_MY_COLLECT = "10";            //点击
    public static final String CLICK_TYPE_SETTING = "11";            //点击
    public static final String CLICK_TYPE_FEEDBACK = "12";            //点击
    public static final String CLICK_TYPE_HOME_BANNER = "13";            //点击
    public static final String CLICK_TYPE_CHANGE_USER = "14";            //点击
    public static final String CLICK_TYPE_VIP_BUY = "15";            //点击
    public static final String CLICK_TYPE_LOGIN = "16";            //点击
    public static final String CLICK_TYPE_GUESS = "17";            //点击
    public static final String CLICK_TYPE_DAILY_RECOMMEND = "18";            //点击
    public static final String CLICK_TYPE_NEW_PUBLISH = "19";            //点击
    public static final String CLICK_TYPE_ACC = "20";            //点击
    public static final String CLICK_TYPE_ACC_CATE = "21";            //点击
    public static final String CLICK_TYPE_ACC_SINGER = "22";            //点击
    public static final String CLICK_TYPE_ACC_RANK = "72";            //点击
    public static final String CLICK_TYPE_ACC_RANK_MORE = "87";            //点击

    /**
     * Activity click codes "63" to "70" have no fixed offset from the activity content types. The
     * start-up content type "7" pairs with click "64", and float-top "8" pairs with "63". Use the
     * named constants rather than computing one from the other.
     */
    public static final String CLICK_TYPE_ACT_FLOAT_TOP = "63";            //点击
    public static final String CLICK_TYPE_ACT_TAB_CARD = "65";            //点击
    public static final String CLICK_TYPE_ACT_SEARCH_BANNER = "66";            //点击
    public static final String CLICK_TYPE_ACT_EXIT_BANNER = "67";            //点击
    public static final String CLICK_TYPE_ACT_START_UP = "64";            //点击
    public static final String CLICK_TYPE_ACT_BUY_MIC = "68";            //点击
    public static final String CLICK_TYPE_ACT_VIP_GUIDE = "69";            //点击
    public static final String CLICK_TYPE_ACT_KTV_BANNER = "70";            //点击

    // 菜单栏
    public static final String CLICK_TYPE_MENU_COLLECT = "23";           //菜单栏 收藏
    public static final String CLICK_TYPE_MENU_UNCOLLECT = "24";         //菜单栏 取消收藏
    public static final String CLICK_TYPE_MENU_SINGER = "25";            //菜单栏 歌手
    public static final String CLICK_TYPE_MENU_ALBUM = "26";             //菜单栏 专辑
    public static final String CLICK_TYPE_MENU_DELETE = "27";            //菜单栏 删除
    public static final String CLICK_TYPE_MENU_CLEAR_ALL = "28";         //菜单栏 清空

    // 播放器音频
    public static final String CLICK_TYPE_SONG_PLAYER_CONTROL_PAUSE = "29";         //播放器歌曲页面 暂停
    public static final String CLICK_TYPE_SONG_PLAYER_CONTROL_PLAY = "30";             //播放器歌曲页面 播放
    public static final String CLICK_TYPE_SONG_PLAYER_CONTROL_ORDER = "31";            //播放器歌曲页面 播放顺序
    public static final String CLICK_TYPE_SONG_PLAYER_CONTROL_COLLECT = "32";             //播放器歌曲页面 收藏
    public static final String CLICK_TYPE_SONG_PLAYER_CONTROL_UNCOLLECT = "33";         //播放器歌曲页面 取消收藏
    public static final String CLICK_TYPE_SONG_PLAYER_CONTROL_SINGER = "34";         //播放器歌曲页面 歌手
    public static final String CLICK_TYPE_SONG_PLAYER_CONTROL_EFFECT = "35";         //播放器歌曲页面 音效
    public static final String CLICK_TYPE_SONG_PLAYER_CONTROL_MV = "36";         //播放器歌曲页面 观看视频
    public static final String CLICK_TYPE_SONG_PLAYER_CONTROL_KTV = "37";         //播放器歌曲页面 k歌
    public static final String CLICK_TYPE_SONG_PLAYER_CONTROL_LIST = "38";         //播放器歌曲页面 播放列表
    // 播放器视频
    public static final String CLICK_TYPE_MV_PLAYER_CONTROL_PAUSE = "39";         //播放器视频页面 暂停播放
    public static final String CLICK_TYPE_MV_PLAYER_CONTROL_PLAY = "40";         //播放器视频页面 继续播放
    public static final String CLICK_TYPE_MV_PLAYER_CONTROL_ORDER = "41";         //播放器视频页面 播放顺序
    public static final String CLICK_TYPE_MV_PLAYER_CONTROL_COLLECT = "42";         //播放器视频页面 收藏
    public static final String CLICK_TYPE_MV_PLAYER_CONTROL_UNCOLLECT = "43";         //播放器视频页面 取消收藏
    public static final String CLICK_TYPE_MV_PLAYER_CONTROL_SINGER = "44";         //播放器视频页面 歌手
    public static final String CLICK_TYPE_MV_PLAYER_CONTROL_CLARITY = "45";         //播放器视频页面 清晰度
    public static final String CLICK_TYPE_MV_PLAYER_CONTROL_SONG = "46";         //播放器视频页面 歌曲
    public static final String CLICK_TYPE_MV_PLAYER_CONTROL_KTV = "47";         //播放器视频页面 k歌
    public static final String CLICK_TYPE_MV_PLAYER_CONTROL_LIST = "48";         //播放器视频页面 播放列表
    // 播放器K歌
    public static final String CLICK_TYPE_KTV_PLAYER_CONTROL_PAUSE = "49";       //播放器K歌页面 暂停
    public static final String CLICK_TYPE_KTV_PLAYER_CONTROL_PLAY = "50";        //播放器K歌页面 播放
    public static final String CLICK_TYPE_KTV_PLAYER_CONTROL_ORIGINAL = "51";        //播放器K歌页面 原唱
    public static final String CLICK_TYPE_KTV_PLAYER_CONTROL_CLOSE_ORIGINAL = "52";        //播放器K歌页面 关闭原唱
    public static final String CLICK_TYPE_KTV_PLAYER_CONTROL_SWITCH_SONG = "53";        //播放器K歌页面 切歌
    public static final String CLICK_TYPE_KTV_PLAYER_CONTROL_REPLAY = "54";        //播放器K歌页面 重唱
    public static final String CLICK_TYPE_KTV_PLAYER_CONTROL_COLLECT = "55";        //播放器K歌页面 收藏
    public static final String CLICK_TYPE_KTV_PLAYER_CONTROL_UNCOLLECT = "56";        //播放器K歌页面 取消收藏
    public static final String CLICK_TYPE_KTV_PLAYER_CONTROL_CURRENT_SONG = "57";        //播放器K歌页面 当前歌曲
    public static final String CLICK_TYPE_KTV_PLAYER_CONTROL_ADD_ACC = "58";        //播放器K歌页面 添加伴奏
    public static final String CLICK_TYPE_KTV_PLAYER_CONTROL_OVER_ADD_ACC = "59";        //播放器K歌页面 结束添加伴奏
    public static final String CLICK_TYPE_KTV_PLAYER_CONTROL_BUG_MIC = "60";        //播放器K歌页面 购买麦克风
    public static final String CLICK_TYPE_KTV_SEARCH = "61";        //k歌搜索
    public static final String CLICK_TYPE_KTV_PHONE_DG = "62";        //手机点歌
    public static final String CLICK_TYPE_KTV_FEEDBACK = "71";        //k歌页面反馈
    /**
     * Home-tab K-song entry codes run from "74" to "79". "73" is used below for the playlist
     * "more" entry.
     */
    public static final String CLICK_TYPE_KTV_TAB_SEARCH_ENTRY="74";//首页tab搜索
    public static final String CLICK_TYPE_KTV_TAB_SINGER_ENTRY="75";//首页tab歌手
    public static final String CLICK_TYPE_KTV_TAB_PHONE_ENTRY="76";//首页tab手机点歌
    public static final String CLICK_TYPE_KTV_TAB_TO_SING_ENTRY="77";//首页tab待唱列表
    public static final String CLICK_TYPE_KTV_TAB_SUNG_ENTRY="78";//首页tab已唱列表
    public static final String CLICK_TYPE_KTV_TAB_FOCUS_LEFT_LIST="79";//首页tab焦点左侧列表
    /** 首页各种点击 **/
    public static final String CLICK_TYPE_PLAYLIST_MORE_CATE="73";//歌单更多
    public static final String CLICK_TYPE_SONG_CATE_MORE="80";//歌曲分类更多
    public static final String CLICK_TYPE_WATER_SONG_MORE="82";//瀑布流歌曲更多
    public static final String CLICK_TYPE_WATER_MV_MORE="81";//瀑布流mv更多
    public static final String CLICK_TYPE_WATER_ACC_CATE_MORE="83";//瀑布流伴奏分类更多
    public static final String CLICK_TYPE_WATER_PLAYLIST_MORE="88";//瀑布流歌单更多
    public static final String CLICK_TYPE_TO_SING_BTN="84";//立即点歌
    public static final String CLICK_TYPE_SUNG_BTN="85";//已点列表
    public static final String CLICK_TYPE_FOCUS_ACC_MV="86";//焦点图对应伴奏带mv

    // 播放类型
    public static final String PLAY_TYPE_SONG = "1";            //播放类型 1播放音频 2在tab页上播放的mv 3全屏MV 4全屏KTV
    /**
     * Together with PLAY_TYPE_SONG, these are the values for play_type. clearTempData resets
     * play_type to PLAY_TYPE_SONG ("1").
     */
    public static final String PLAY_TYPE_TAB_MV = "2";            //播放类型 1播放音频 2在tab页上播放的mv 3全屏MV 4全屏KTV
    public static final String PLAY_TYPE_FULL_MV = "3";            //播放类型 1播放音频 2在tab页上播放的mv 3全屏MV 4全屏KTV
    public static final String PLAY_TYPE_FULL_KTV = "4";            //播放类型 1播放音频 2在tab页上播放的mv 3全屏MV 4全屏KTV

    /**
     * 播放器内容
     */
    private String is_try;              // 临时记录 //播放器内容 1正常 2试听
    /**
     * The trial flag is sent by toPlayContentValue as "is_try". clearTempData restores
     * IS_TRY_NORMAL.
     */
    public static final String IS_TRY_NORMAL = "1";
    public static final String IS_TRY_TRIAL = "2";
    //清晰度 1流畅 2标准 3高清 4 超清 5蓝光
    public static final String CLARITY_SMOOTH = "1";
    public static final String CLARITY_STANDARD = "2";
    public static final String CLARITY_HIGH = "3";
    public static final String CLARITY_SUPER = "4";
    public static final String CLARITY_BLUE_RAY = "5";
    /**
     * After clearTempData this is "", not one of the CLARITY_* codes. It stays empty unless a
     * setter runs before toPlayContentValue.
     */
    private String clarity;             // 临时记录 //播放器内容
    private String play_type;           // 临时记录 //播放器内容
    /**
     * The play_start, play_end, media_time and play_time fields are sent as strings. Their long
     * setters turn, for example, 1500 into "1500". All four are cleared to "" by clearTempData.
     */
    private String play_start;          // 临时记录 //播放器内容 开始时间戳
    private String play_end;            // 临时记录 //播放器内容 结束时间戳
    private String media_time;          // 临时记录 //播放器内容 时长
    private String play_time;           // 临时记录 //播放器内容 播放时长

    // 播放方式
    private String vt;                  // 临时记录 //播放器内容

    /**
     * 支付
     */
    // 支付类型
    public static final String PAY_TYPE_FREE = "0";              //支付类型 免费
    // 支付来源
    public static final String PAY_SOURCE_MY_SONG_VIP_ENTRY = "1";        //支付 我的-我点的歌vip入口
    public static final String PAY_SOURCE_STATUS_BAR = "2";               //支付  状态栏入口
    public static final String PAY_SOURCE_PAY_MUSIC = "3";                //支付  播放收费音乐入口
    public static final String PAY_SOURCE_SOUND_QUALITY = "4";            //支付 原画音质入口
    public static final String PAY_SOURCE_SOUND_EFFECT = "5";             //支付 音效入口
    public static final String PAY_SOURCE_CHANGE_CL = "6";          //支付   临时更清
    public static final String PAY_SOURCE_ACC_FREE_TIMES_OUT = "7";          //支付   次数到期
    /**
     * Pay-source values are compared as strings against noContentInfoPaySource, so "8" keeps its
     * content fields.
     */
    public static final String PAY_SOURCE_ACTIVITY_ENTRY="8";   //活动入口
    public static final String PAY_SOURCE_MY_KTV_VIP_ENTRY="9";   //我的-K歌入口
    // 支付点击类型
    public static final String PAY_CLICK_TYPE_ENTER_PAGE = "1";   //点击类型 进入页面
    /**
     * The PAY_CLICK_TYPE_* codes share no field of their own. The pay builder sends click_type, so
     * these are likely stored there, but nothing in this class enforces that.
     */
    public static final String PAY_CLICK_TYPE_COMMODITY = "2";   //点击类型  商品选择
    public static final String PAY_CLICK_TYPE_OPEN_PAY_PAGE = "3";        //点击类型  打开支付软件窗口
    public static final String PAY_CLICK_TYPE_PAY_FINISH = "4";        //点击类型  支付完成

    /**
     * 登录
     */
    // 登录来源
    public static final String LOGIN_SOURCE_MY = "1";
    public static final String LOGIN_SOURCE_STATUS_BAR = "2";
    public static final String LOGIN_SOURCE_BAR_VIP = "3";
    public static final String LOGIN_SOURCE_SOUND_QUALITY = "4";
    /**
     * Sources "5", "6", "11", "12" and "13" are absent from noContentInfoLoginSource, so login
     * rows from them keep is_sp, sp_id, content_id, addr and pay_type.
     */
    public static final String LOGIN_SOURCE_LOGIN_SONG = "5";
    public static final String LOGIN_SOURCE_PLAYER = "6";
    public static final String LOGIN_SOURCE_MY_COLLECT = "7";
    public static final String LOGIN_SOURCE_RECOMMEND = "8";
    public static final String LOGIN_SOURCE_USER_LIKE = "9";
    public static final String LOGIN_SOURCE_NEWS_PUBLISH = "10";
    public static final String LOGIN_SOURCE_SONG_MENU_TO_KTV = "11";
    public static final String LOGIN_SOURCE_MV_MENU_TO_KTV = "12";
    public static final String LOGIN_SOURCE_ACC_TO_KTV = "13";
    public static final String LOGIN_SOURCE_ACTIVITY_TO_KTV = "14";
    // 登录用户类型
    public static final String LOGIN_TYPE_VIP = "1";
    /**
     * The login user types have no matching field in this class. The vip_login field, which the
     * pay builder sends, is a plain string that any caller may fill.
     */
    public static final String LOGIN_TYPE_NORMAL = "2";
    // 登录操作类型
    public static final String OPERA_TYPE_LOGIN = "1";
    /**
     * OPERA_TYPE_* values belong in opera_type, which clearTempData resets to "", not to a valid
     * operation code.
     */
    public static final String OPERA_TYPE_AUTO_LOGIN = "2";
    public static final String OPERA_TYPE_LOGOUT = "3";

    // 特殊处理类型
    public static final String SP_TYPE_ALBUM = "1";
    /**
     * Special-handling types for is_sp or sp_id, stored as plain strings with no check against
     * this list.
     */
    public static final String SP_TYPE_PLAYLIST = "2";
    public static final String SP_TYPE_SINGER = "3";
    public static final String SP_TYPE_TOP_LIST = "4";
    public static final String SP_TYPE_MV = "5";
    public static final String SP_TYPE_CATE_ACC = "6";
    public static final String SP_TYPE_SINGER_ACC = "7";
    public static final String SP_TYPE_RANK_ACC = "8";

    // 首页tab类型
    public static final int TAB_TYPE_SETTING = 1;
    /**
     * Home tab types are int constants, unlike every other code here, and no field of this class
     * stores them.
     */
    public static final int TAB_TYPE_RECOMMEND = 2;
    public static final int TAB_TYPE_RANK = 3;
    public static final int TAB_TYPE_PLAYLIST = 4;
    public static final int TAB_TYPE_SINGER = 5;
    public static final int TAB_TYPE_MV = 6;
    public static final int TAB_TYPE_SEARCH = 7;
    public static final int TAB_TYPE_SEARCH_RECENT = 8;
    public static final int TAB_TYPE_ACC = 9;

    /**
     * Sent by the click and pay builders. clearTempData clears it, so each click must be set again
     * before its row is built.
     */
    private String click_type;          // 临时记录 //点击

    /**
     * clearTempData does not reset pay_source. An older value can therefore still decide whether
     * toPayContentValue blanks the content fields.
     */
    private String pay_source;           //临时记录    获取支付来源
    /**
     * clearTempData resets vip_login and pay_channel but leaves pay_pk_type as it was.
     */
    private String vip_login;            //支付日志时上传是否vip登录
    private String pay_channel;          //支付日志    支付渠道
    private String pay_pk_type;          //支付日志     支付商品类型
    /**
     * clearTempData does not reset p_source. It decides through noContentInfoLoginSource whether
     * login rows lose their content fields.
     */
    private String p_source;            // 登录来源
    /**
     * phone, userid, status and opera_type are cleared by clearTempData. They are sent only in
     * login rows.
     */
    private String phone;               // 登录用户手机号
    private String userid;              // 登录用户id
    private String status;              // 登陆上传状态
    private String opera_type;          // 登陆类型
    private String search_type;         // 搜索类型

    //相关推荐类型 0 曝光 1 点击
    public static final String RELATE_TYPE_SHOW = "0";
    public static final String RELATE_TYPE_CLICK = "1";
    /**
     * Reset to RELATE_TYPE_SHOW ("0"). With that value the exposure builder also writes "content"
     * as "".
     */
    private String r_type;              // 相关推荐类型
    /**
     * Sent only in exposure rows, and reset to "" by clearTempData.
     */
    private String show_id;             // 相关推荐里展示的id


    /**
     * Double-checked creation of the shared instance. Because the field is already set when the
     * class initializes, a normal call just returns the existing object with its current state.
     * clearTempData runs here only on the branch that creates a new one.
     */
    public static CommonReportEntry getInstance() {
        if (commonReportEntry == null) {
            synchronized (CommonReportEntry.class) {
                if (commonReportEntry == null) {
                    commonReportEntry = new CommonReportEntry();
                    // A freshly created instance has null fields. This call gives the temporary
                    // fields their defaults before the first caller sees them.
                    clearTempData(false);
                }
            }
        }
        return commonReportEntry;
    }

    /**
     * Makes a snapshot of the shared instance. It copies the page path, is_hp and every temporary,
     * pay, login, activity and search field one by one. Strings are immutable, so later setters or
     * clears on the shared instance do not change the snapshot. This is why activity rows built
     * from it keep their activity_id.
     */
    public static CommonReportEntry getNewInstance() {
        CommonReportEntry commonReportEntry = new CommonReportEntry();

        // Makes sure the shared instance exists before its fields are read below. The return value
        // is not needed because the copy reads the static field directly.
        if (CommonReportEntry.commonReportEntry == null)
            getInstance();

        // Copying is field by field, so a field added to the class is not carried over unless a
        // line for it is added here. ctime is not copied, so the snapshot keeps whatever the base
        // class gives a new object.
        commonReportEntry.is_hp = CommonReportEntry.commonReportEntry.is_hp;
        commonReportEntry.floor = CommonReportEntry.commonReportEntry.floor;         // 第三级页面
        commonReportEntry.floor1 = CommonReportEntry.commonReportEntry.floor1;        // 第三级子页面
        commonReportEntry.floor2 = CommonReportEntry.commonReportEntry.floor2;        // 第四级页面
        commonReportEntry.level_1 = CommonReportEntry.commonReportEntry.level_1;        // 一级页面
        commonReportEntry.level_2 = CommonReportEntry.commonReportEntry.level_2;        // 二级页面

        commonReportEntry.is_sp = CommonReportEntry.commonReportEntry.is_sp;              // 临时记录 //是否特殊处理
        commonReportEntry.sp_id = CommonReportEntry.commonReportEntry.sp_id;              // 临时记录 //特殊处理id
        commonReportEntry.content_id = CommonReportEntry.commonReportEntry.content_id;                 // 临时记录 //内容id
        commonReportEntry.addr = CommonReportEntry.commonReportEntry.addr;                // 临时记录 //具体子地址 第几个

        commonReportEntry.pay_type = CommonReportEntry.commonReportEntry.pay_type;            // 临时记录 歌曲价格

        commonReportEntry.content_type = CommonReportEntry.commonReportEntry.content_type;        // 临时记录 //内容类型

        commonReportEntry.key = CommonReportEntry.commonReportEntry.key;                 // 临时记录 //搜索
        commonReportEntry.input = CommonReportEntry.commonReportEntry.input;               // 临时记录 //搜索
        commonReportEntry.word = CommonReportEntry.commonReportEntry.word;                // 临时记录 //搜索
        commonReportEntry.valid_oper = CommonReportEntry.commonReportEntry.valid_oper;          // 临时记录 //搜索点击搜索按钮或点击关键字（包括tips，确定，点击关键字检索结果都要上报）

        commonReportEntry.ok = CommonReportEntry.commonReportEntry.ok;                  //临时记录 //搜索点击确定按钮（点击） 发生时上报
        commonReportEntry.collect_type = CommonReportEntry.commonReportEntry.collect_type;        //临时记录 //收藏
        commonReportEntry.opera_way = CommonReportEntry.commonReportEntry.opera_way;           //临时记录 //收藏
        commonReportEntry.click_type = CommonReportEntry.commonReportEntry.click_type;          // 临时记录 //点击
        commonReportEntry.clarity = CommonReportEntry.commonReportEntry.clarity;             // 临时记录 //播放器内容

        commonReportEntry.play_type = CommonReportEntry.commonReportEntry.play_type;           // 临时记录 //播放器内容
        commonReportEntry.play_start = CommonReportEntry.commonReportEntry.play_start;          // 临时记录 //播放器内容 开始时间戳
        commonReportEntry.play_end = CommonReportEntry.commonReportEntry.play_end;            // 临时记录 //播放器内容 结束时间戳
        commonReportEntry.media_time = CommonReportEntry.commonReportEntry.media_time;          // 临时记录 //播放器内容 时长
        commonReportEntry.play_time = CommonReportEntry.commonReportEntry.play_time;           // 临时记录 //播放器内容 播放时长
        commonReportEntry.vt = CommonReportEntry.commonReportEntry.vt;                  // 临时记录 //播放器内容
        commonReportEntry.is_try = CommonReportEntry.commonReportEntry.is_try;                  // 临时记录 //播放器内容

        commonReportEntry.show_id = CommonReportEntry.commonReportEntry.show_id;             // 相关推荐里展示的id
        commonReportEntry.r_type = CommonReportEntry.commonReportEntry.r_type;              // 相关推荐类型

        commonReportEntry.pay_source = CommonReportEntry.commonReportEntry.pay_source;           //临时记录    获取支付来源
        commonReportEntry.vip_login = CommonReportEntry.commonReportEntry.vip_login;            //支付日志时上传是否vip登录
        commonReportEntry.pay_channel = CommonReportEntry.commonReportEntry.pay_channel;          //支付日志    支付渠道
        commonReportEntry.pay_pk_type = CommonReportEntry.commonReportEntry.pay_pk_type;          //支付日志     支付商品类型
        commonReportEntry.p_source = CommonReportEntry.commonReportEntry.p_source;            // 登录来源
        commonReportEntry.phone = CommonReportEntry.commonReportEntry.phone;               // 登录用户手机号
        commonReportEntry.userid = CommonReportEntry.commonReportEntry.userid;              // 登录用户id
        commonReportEntry.status = CommonReportEntry.commonReportEntry.status;              // 登陆上传状态
        commonReportEntry.opera_type = CommonReportEntry.commonReportEntry.opera_type;          // 登陆类型

        // activity_id is copied like the others. That lets an activity event be built from the
        // snapshot after the shared instance has moved on.
        commonReportEntry.activity_id = CommonReportEntry.commonReportEntry.activity_id;          //活动id

        commonReportEntry.search_type = CommonReportEntry.commonReportEntry.search_type;          //搜索类型

        // The returned object is separate from the shared one. Its builders read only its own
        // fields, while the static clear methods still act only on the shared instance.
        return commonReportEntry;
    }

    /**
     * 清除临时数据
     *
     * @param clearAll 未使用
     */
    public static void clearTempData(boolean clearAll) {
        // Blanks the per-event identifiers. Fields with a default code are set to that code rather
        // than to "", so a row built right after a reset still has a valid value, for example
        // pay_type "0" or input "1".
        commonReportEntry.is_sp = "";              // 临时记录 //是否特殊处理
        commonReportEntry.sp_id = "";              // 临时记录 //特殊处理id
        commonReportEntry.content_id = "";                 // 临时记录 //内容id
        commonReportEntry.addr = "";                // 临时记录 //具体子地址 第几个

        // pay_type becomes "0" (PAY_TYPE_FREE) rather than "", so content rows report free content
        // until a price is set.
        commonReportEntry.pay_type = PAY_TYPE_FREE;            // 临时记录 歌曲价格
        // ctime is cleared here but never sent from this field. appendPublicParams writes the
        // current time under "ctime" for every row.
        commonReportEntry.ctime = "";        // 上报时间
        commonReportEntry.click_type = "";          // 临时记录 //点击
        commonReportEntry.content_type = "";        // 临时记录 //内容类型

        commonReportEntry.key = "";                 // 临时记录 //搜索
        // Search defaults after a reset: input "1" (tip), ok "1", and key, word and valid_oper "".
        commonReportEntry.input = INPUT_TYPE_TIP;               // 临时记录 //搜索
        commonReportEntry.word = "";                // 临时记录 //搜索
        commonReportEntry.ok = OK_STATUS;                  //临时记录 //搜索点击确定按钮（点击） 发生时上报
        commonReportEntry.valid_oper = "";          // 临时记录 //搜索点击搜索按钮或点击关键字（包括tips，确定，点击关键字检索结果都要上报）

        // Collect defaults are song ("1") and confirm ("1"). A bare collect row therefore reads as
        // confirming a collected song.
        commonReportEntry.collect_type = COLLECT_TYPE_SONG;        //临时记录 //收藏
        commonReportEntry.opera_way = COLLECT_OPERATE_SURE;           //临时记录 //收藏

        commonReportEntry.clarity = "";             // 临时记录 //播放器内容
        // Play defaults are audio play type "1", vt "1" and is_try "1" (normal). Clarity and the
        // timing fields are left empty.
        commonReportEntry.play_type = PLAY_TYPE_SONG;           // 临时记录 //播放器内容
        commonReportEntry.play_start = "";          // 临时记录 //播放器内容 开始时间戳
        commonReportEntry.play_end = "";            // 临时记录 //播放器内容 结束时间戳
        commonReportEntry.media_time = "";          // 临时记录 //播放器内容 时长
        commonReportEntry.play_time = "";           // 临时记录 //播放器内容 播放时长
        // vt is set to "1" here but is not read by any of the builders in this class.
        commonReportEntry.vt = "1";                  // 临时记录 //播放器内容
        commonReportEntry.is_try = IS_TRY_NORMAL;                  // 临时记录 //播放器内容

        commonReportEntry.show_id = "";             // 相关推荐里展示的id
        // With r_type reset to "0", an exposure row built after a reset also gets an empty
        // "content" key.
        commonReportEntry.r_type = RELATE_TYPE_SHOW;              // 相关推荐类型

        // Pay and login values set per event are cleared. pay_source, pay_pk_type, p_source and
        // activity_id are not, so they carry over to the next event.
        commonReportEntry.vip_login = "";            //支付日志时上传是否vip登录
        commonReportEntry.pay_channel = "";          //支付日志    支付渠道
        commonReportEntry.phone="";
        commonReportEntry.userid="";
        commonReportEntry.status="";
        commonReportEntry.opera_type="";

        // search_type is cleared last, so a search row needs setSearch_type again for each search.
        commonReportEntry.search_type="";
    }

    /**
     * Adds the page path, the content identifiers and a timestamp to the given row. Every
     * to*ContentValue builder and getBaseContentValues calls it after initCommonContentValues, so
     * these keys replace any same-named keys written by the base class.
     */
    public void appendPublicParams(ContentValues params) {
        // A null row is ignored, so callers with no row get no exception and no output.
        if (params == null)
            return;
        params.put("is_hp", is_hp);         // 是否是高品质页面
        params.put("level_1", level_1);         // 一级页面
        params.put("level_2", level_2);         // 二级页面
        params.put("floor", floor);         // 第三级页面
        params.put("floor1", floor1);        // 第三级子页面
        params.put("floor2", floor2);        // 第四级页面
        params.put("is_sp", is_sp);             // 临时记录 //是否特殊处理
        params.put("sp_id", sp_id);             // 临时记录 //特殊处理id
        params.put("content_id", content_id);                 // 临时记录 //内容id
        params.put("addr", addr);                // 临时记录 //具体子地址 第几个
        params.put("pay_type", pay_type);            // 临时记录 歌曲价格
        // The timestamp is the wall-clock time in milliseconds when the row is built, not the
        // ctime field. Two rows built a moment apart differ only here.
        params.put("ctime", String.valueOf(System.currentTimeMillis()));        // 上报时间
    }

    /**
     * Gives the common and public keys with nothing event-specific, in the same order every
     * builder uses.
     */
    public ContentValues getBaseContentValues(Context context) {
        ContentValues contentValues = new ContentValues();

        // Order matters: the base-class keys go first so that the page and content keys from
        // appendPublicParams win for any shared key name.
        initCommonContentValues(contentValues);
        appendPublicParams(contentValues);

        return contentValues;
    }

    /**
     * A click row is the base row plus click_type and activity_id. Both come from fields that may
     * be left over from earlier events: click_type until clearTempData runs, and activity_id until
     * it is set again.
     */
    public ContentValues toClickContentValue() {
        ContentValues contentValues = new ContentValues();

        initCommonContentValues(contentValues);
        appendPublicParams(contentValues);

        // Written after appendPublicParams, so these two keys are not overwritten by the public
        // parameters.
        contentValues.put("click_type", click_type);          // 临时记录 //点击
        contentValues.put("activity_id", activity_id);

        return contentValues;
    }


    /**
     * A collect row adds collect_type and opera_way. After a reset these default to "1" and "1".
     */
    public ContentValues toCollectContentValue() {
        ContentValues contentValues = new ContentValues();

        initCommonContentValues(contentValues);
        appendPublicParams(contentValues);

        contentValues.put("collect_type", collect_type);        //临时记录 //收藏
        contentValues.put("opera_way", opera_way);           //临时记录 //收藏

        return contentValues;
    }


    /**
     * An exposure row replaces several public keys after appendPublicParams has written them.
     * Later puts on the same key win, so the order of these lines decides what is sent.
     */
    public ContentValues toExposureContentValue() {
        ContentValues contentValues = new ContentValues();

        initCommonContentValues(contentValues);
        appendPublicParams(contentValues);
        // is_sp and sp_id are always sent as "" in exposure rows, whatever the fields hold.
        contentValues.put("is_sp","");              // 临时记录 //是否特殊处理
        contentValues.put("sp_id","");

        contentValues.put("show_id", show_id);       // 相关推荐里展示的id
        contentValues.put("r_type", r_type);
        // TextUtils.equals treats two nulls as equal and null against "0" as not equal. So
        // "content" is blanked only when r_type is exactly "0", and the key is left out otherwise.
        if (TextUtils.equals(r_type, RELATE_TYPE_SHOW)) {//曝光时清空content
            contentValues.put("content", "");
        }
        contentValues.put("content_type", content_type);

        contentValues.put("activity_id", activity_id);

        // For example, with content_type "9" (tab card), content_id, addr and pay_type go out as
        // "". With "12" they keep the values appendPublicParams wrote, because "12" is not in the
        // list.
        if(noContentInfoExposureType.contains(content_type)){
            contentValues.put("content_id","");
            contentValues.put("addr","");
            contentValues.put("pay_type","");
        }
        return contentValues;
    }

    /**
     * A play row adds clarity, play type, start and end, media and play durations, and the trial
     * flag, all as strings from the play fields.
     */
    public ContentValues toPlayContentValue() {
        ContentValues contentValues = new ContentValues();

        initCommonContentValues(contentValues);
        appendPublicParams(contentValues);

        contentValues.put("clarity", clarity);             // 临时记录 //播放器内容
        contentValues.put("play_type", play_type);           // 临时记录 //播放器内容
        contentValues.put("play_start", play_start);          // 临时记录 //播放器内容 开始时间戳
        contentValues.put("play_end", play_end);            // 临时记录 //播放器内容 结束时间戳
        contentValues.put("media_time", media_time);          // 临时记录 //播放器内容 时长
        contentValues.put("play_time", play_time);           // 临时记录 //播放器内容 播放时长
        contentValues.put("is_try", is_try);                  //播放器内容 是否试听

        return contentValues;
    }

    /**
     * A search row adds the search fields plus content_type and search_type. After clearTempData
     * it sends input "1", ok "1" and empty key, word, valid_oper and search_type.
     */
    public ContentValues toSearchContentValue() {
        ContentValues contentValues = new ContentValues();

        initCommonContentValues(contentValues);
        appendPublicParams(contentValues);

        contentValues.put("key", key);                 //关键字
        contentValues.put("input", input);               //输入方式 1 tip框提示 2键盘输入
        contentValues.put("word", word);            // 输入文字
        contentValues.put("ok", ok);                //确定按钮 点击 1 返回上一层 2
        contentValues.put("valid_oper", valid_oper);          //有效操作
        contentValues.put("content_type", content_type);        //内容类型
        contentValues.put("search_type", search_type);       //搜索类型 1歌曲 2伴奏

        return contentValues;
    }

    /**
     * A login row adds the source, phone, user id, status and operation type, then blanks the
     * content keys for sources in noContentInfoLoginSource.
     */
    public ContentValues toLoginContentValue() {
        ContentValues contentValues = new ContentValues();

        initCommonContentValues(contentValues);
        appendPublicParams(contentValues);
        contentValues.put("p_source", p_source);            // 登录来源
        contentValues.put("phone", phone);               // 登录手机号码
        contentValues.put("userid",userid);              // 登录用户id
        contentValues.put("status", status);              // 登陆上传状态
        contentValues.put("opera_type", opera_type);          // 登陆类型

        // For example, p_source "2" (status bar) is listed, so is_sp, sp_id, content_id, addr and
        // pay_type become "". With "6" (player) they keep their values.
        if(noContentInfoLoginSource.contains(p_source)){
            contentValues.put("is_sp","");              // 临时记录 //是否特殊处理
            contentValues.put("sp_id","");
            contentValues.put("content_id","");
            contentValues.put("addr","");
            contentValues.put("pay_type","");
        }

        return contentValues;
    }

    /**
     * A pay row carries ok, click_type and content_type alongside the pay fields and activity_id,
     * so one row can describe both the payment step and what triggered it.
     */
    public ContentValues toPayContentValue() {
        ContentValues contentValues = new ContentValues();

        initCommonContentValues(contentValues);
        appendPublicParams(contentValues);

        contentValues.put("ok", ok);
        contentValues.put("click_type", click_type);
        contentValues.put("content_type", content_type);

        contentValues.put("pay_source", pay_source);           //临时记录    获取支付来源
        contentValues.put("vip_login", vip_login);            //支付日志时上传是否vip登录
        contentValues.put("pay_channel", pay_channel);          //支付日志    支付渠道
        contentValues.put("pay_pk_type", pay_pk_type);          //支付日志     支付商品类型
        contentValues.put("activity_id", activity_id);

        // For example, pay_source "2" clears the five content keys, while "3" keeps them.
        // pay_source is not cleared by clearTempData, so the last value set decides.
        if(noContentInfoPaySource.contains(pay_source)){
            contentValues.put("is_sp","");              // 临时记录 //是否特殊处理
            contentValues.put("sp_id","");
            contentValues.put("content_id","");
            contentValues.put("addr","");
            contentValues.put("pay_type","");
        }

        return contentValues;
    }

    public String getIs_hp() {
        return is_hp;
    }

    public void setIs_hp(String is_hp) {
        this.is_hp = is_hp;
    }

    /**
     * The int overload stores the decimal text, for example 0 becomes "0".
     */
    public void setIs_hp(int is_hp) {
        this.is_hp = String.valueOf(is_hp);
    }

    public String getLevel_1() {
        return level_1;
    }

    public void setLevel_1(String level_1) {
        this.level_1 = level_1;
    }

    public String getLevel_2() {
        return level_2;
    }

    public void setLevel_2(String level_2) {
        this.level_2 = level_2;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getFloor1() {
        return floor1;
    }

    public void setFloor1(String floor1) {
        this.floor1 = floor1;
    }

    public String getFloor2() {
        return floor2;
    }

    public void setFloor2(String floor2) {
        this.floor2 = floor2;
    }

    public String getIs_sp() {
        return is_sp;
    }

    public void setIs_sp(String is_sp) {
        this.is_sp = is_sp;
    }

    public String getSp_id() {
        return sp_id;
    }

    public void setSp_id(String sp_id) {
        this.sp_id = sp_id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    /**
     * The position index is stored as text, for example 3 becomes "3". It is sent under "addr" by
     * appendPublicParams.
     */
    public void setAddr(int addr) {
        this.addr = "" + addr;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    /**
     * Stores the price code as decimal text, for example 0 becomes "0", the same value as
     * PAY_TYPE_FREE.
     */
    public void setPay_type(int pay_type) {
        this.pay_type = "" + pay_type;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getValid_oper() {
        return valid_oper;
    }

    public void setValid_oper(String valid_oper) {
        this.valid_oper = valid_oper;
    }

    public String getOk() {
        return ok;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }

    public String getCollect_type() {
        return collect_type;
    }

    public void setCollect_type(String collect_type) {
        this.collect_type = collect_type;
    }

    public String getOpera_way() {
        return opera_way;
    }

    public void setOpera_way(String opera_way) {
        this.opera_way = opera_way;
    }

    public String getClick_type() {
        return click_type;
    }

    public void setClick_type(String click_type) {
        this.click_type = click_type;
    }

    public String getClarity() {
        return clarity;
    }

    public void setClarity(String clarity) {
        this.clarity = clarity;
    }

    /**
     * The int overload turns, for example, 3 into "3", the CLARITY_HIGH code.
     */
    public void setClarity(int clarity) {
        this.clarity = "" + clarity;
    }

    public String getPlay_type() {
        return play_type;
    }

    public void setPlay_type(String play_type) {
        this.play_type = play_type;
    }

    public String getPlay_start() {
        return play_start;
    }

    public void setPlay_start(String play_start) {
        this.play_start = play_start;
    }

    /**
     * The long overload stores the decimal text of the value as given. No unit conversion is done.
     */
    public void setPlay_start(long play_start) {
        this.play_start = "" + play_start;
    }

    public String getPlay_end() {
        return play_end;
    }

    public void setPlay_end(String play_end) {
        this.play_end = play_end;
    }

    public void setPlay_end(long play_end) {
        this.play_end = "" + play_end;
    }

    public String getMedia_time() {
        return media_time;
    }

    public void setMedia_time(String media_time) {
        this.media_time = media_time;
    }

    public void setMedia_time(long media_time) {
        this.media_time = "" + media_time;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public void setPlay_time(long play_time) {
        this.play_time = "" + play_time;
    }

    public String getVt() {
        return vt;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }

    /**
     * Returns the ctime field, which clearTempData resets to "". Rows built here send the build
     * time under "ctime" instead of this value.
     */
    public String getCtime() {
        return ctime;
    }

    /**
     * Sets ctime from a long, so 42 becomes "42". It writes the same field as setCtime.
     */
    public void setRt(long rt) {
        this.ctime = rt + "";
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getShow_id() {
        return show_id;
    }

    public void setShow_id(String show_id) {
        this.show_id = show_id;
    }


    public String getR_type() {
        return r_type;
    }

    public void setR_type(String r_type) {
        this.r_type = r_type;
    }

    public String getIs_try() {
        return is_try;
    }

    public void setIs_try(String is_try) {
        this.is_try = is_try;
    }

    /**
     * true stores "2", the IS_TRY_TRIAL value, and false stores IS_TRY_NORMAL ("1").
     */
    public void setIs_try(boolean abTest) {
        this.is_try = abTest ? "2" : IS_TRY_NORMAL;
    }

    public String getPay_source() {
        return pay_source;
    }

    public void setPay_source(String pay_source) {
        this.pay_source = pay_source;
    }

    public String getVip_login() {
        return vip_login;
    }

    public void setVip_login(String vip_login) {
        this.vip_login = vip_login;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPay_channel() {
        return pay_channel;
    }

    public void setPay_channel(String pay_channel) {
        this.pay_channel = pay_channel;
    }

    public String getPay_pk_type() {
        return pay_pk_type;
    }

    public void setPay_pk_type(String pay_pk_type) {
        this.pay_pk_type = pay_pk_type;
    }

    public String getP_source() {
        return p_source;
    }

    public void setP_source(String p_source) {
        this.p_source = p_source;
    }


    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getOpera_type() {
        return opera_type;
    }

    public void setOpera_type(String opera_type) {
        this.opera_type = opera_type;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getSearch_type() {
        return search_type;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    /**
     * Builds a one-line dump of the field values with each value in single quotes. A null field
     * shows as the text null, which helps tell an unset field from one cleared to "".
     */
    @Override
    public String toString() {
        return "CommonReportEntry{" +
                "is_hp='" + is_hp + '\'' +
                ", level_1='" + level_1 + '\'' +
                ", level_2='" + level_2 + '\'' +
                ", floor='" + floor + '\'' +
                ", floor1='" + floor1 + '\'' +
                ", floor2='" + floor2 + '\'' +
                ", is_sp='" + is_sp + '\'' +
                ", sp_id='" + sp_id + '\'' +
                ", content_id='" + content_id + '\'' +
                ", addr='" + addr + '\'' +
                ", pay_type='" + pay_type + '\'' +
                ", content_type='" + content_type + '\'' +
                ", key='" + key + '\'' +
                ", input='" + input + '\'' +
                ", word='" + word + '\'' +
                ", valid_oper='" + valid_oper + '\'' +
                ", ok='" + ok + '\'' +
                ", collect_type='" + collect_type + '\'' +
                ", opera_way='" + opera_way + '\'' +
                ", click_type='" + click_type + '\'' +
                ", clarity='" + clarity + '\'' +
                ", play_type='" + play_type + '\'' +
                ", play_start='" + play_start + '\'' +
                ", play_end='" + play_end + '\'' +
                ", media_time='" + media_time + '\'' +
                ", play_time='" + play_time + '\'' +
                ", vt='" + vt + '\'' +
                ", is_try='" + is_try + '\'' +
                ", show_id='" + show_id + '\'' +
                ", r_type='" + r_type + '\'' +
                ", pay_source='" + pay_source + '\'' +
                ", vip_login='" + vip_login + '\'' +
                ", pay_channel='" + pay_channel + '\'' +
                ", pay_pk_type='" + pay_pk_type + '\'' +
                ", p_source='" + p_source + '\'' +
                ", phone='" + phone + '\'' +
                ", userid='" + userid + '\'' +
                ", status='" + status + '\'' +
                ", opera_type='" + opera_type + '\'' +
                ", activity_id='" + activity_id + '\'' +
                '}';
    }
}
