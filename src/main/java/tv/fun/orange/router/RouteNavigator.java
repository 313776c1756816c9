/*
 * Wraps ARouter so callers can open pages, start playback and get service objects through one
 * static method each, instead of building routes themselves. Each opener builds a Postcard from a
 * path constant, attaches extras under the key constants declared beside it, and calls navigation
 * with the caller's Context, so the receiving page must read those same key strings. Three getters
 * look up provider objects through ARouter once and cache them in public static fields. The VIP
 * purchase, logged-in page, MV and KTV openers first ask the cached login service whether a user
 * is logged in, and open the login route instead when not. ARouter.getInstance() needs the library
 * to have been initialised before any method here runs.
 */
package tv.fun.orange.router;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.ArrayList;

import tv.fun.orange.router.advert.AdvertModuleService;
import tv.fun.orange.router.kugou.KugouKtvWxaService;
import tv.fun.orange.router.kugou.KugouLoginWrapService;

/**
 * All members are static, so there is no per-instance state; the three cached service fields are
 * shared by every caller in the process.
 */
public class RouteNavigator {

    /**
     * Integer route codes. Within this class only isSpecialPage compares against these constants,
     * though several openers pass literal dataFrom values (104, 106, 112, 116) equal to some of
     * them.
     */
    public static final int ROUTE_CODE_0 = 0;
    public static final int ROUTE_CODE_1 = 1;
    public static final int ROUTE_CODE_2 = 2;
    public static final int ROUTE_CODE_3 = 3;
    public static final int ROUTE_CODE_4 = 4;
    public static final int ROUTE_CODE_97 = 97;
    public static final int ROUTE_CODE_98 = 98;
    public static final int ROUTE_CODE_99 = 99;
    public static final int ROUTE_CODE_100 = 100;
    public static final int ROUTE_CODE_101 = 101;
    public static final int ROUTE_CODE_102 = 102;
    public static final int ROUTE_CODE_103 = 103;
    public static final int ROUTE_CODE_104 = 104;
    public static final int ROUTE_CODE_105 = 105;
    public static final int ROUTE_CODE_106 = 106;
    public static final int ROUTE_CODE_107 = 107;
    public static final int ROUTE_CODE_108 = 108;
    public static final int ROUTE_CODE_109 = 109;
    public static final int ROUTE_CODE_110 = 110;
    public static final int ROUTE_CODE_111 = 111;
    public static final int ROUTE_CODE_112 = 112;
    public static final int ROUTE_CODE_113 = 113;
    public static final int ROUTE_CODE_114 = 114;
    public static final int ROUTE_CODE_115 = 115;
    public static final int ROUTE_CODE_116 = 116;
    public static final int ROUTE_CODE_117 = 117;
    public static final int ROUTE_CODE_118 = 118;
    public static final int ROUTE_CODE_119 = 119;
    public static final int ROUTE_CODE_120 = 120;
    public static final int ROUTE_CODE_121 = 121;
    public static final int ROUTE_CODE_122 = 122;
    public static final int ROUTE_CODE_123 = 123;

    public static final String EMPTY_ROUTE_PATH_1 ="";

    public static void openBlankPage(Context context){
        ARouter.getInstance().build(EMPTY_ROUTE_PATH_1).navigation(context);
    }

    /**
     * Returns true for exactly six codes: 117, 118, 119, 120, 122 and 123. For example, 121 or 116
     * falls through to false, as does any value outside the list, such as 0 or a negative number.
     */
    public static boolean isSpecialPage(int routeCode) {
        if ((ROUTE_CODE_117==routeCode)||(ROUTE_CODE_118==routeCode)||(ROUTE_CODE_119==routeCode)||(ROUTE_CODE_120==routeCode)||(ROUTE_CODE_123==routeCode)||(ROUTE_CODE_122==routeCode)) {
            return true;
        }
        return false;
    }

    //*************************home*************************
    public static final String KUGOU_HOME_PATH_PREFIX = "/kugouhome/";
    /**
     * Holds the same string as LIST_TAB_INDEX_KEY, so the home page and the list pages read their
     * tab index from an extra with the same name.
     */
    public static final String HOME_TAB_INDEX_KEY = "tabIndex";
    /**
     * Built by concatenation with the shared home prefix, so changing that prefix moves both this
     * route and SORT_LIST_PATH.
     */
    public static final String HOME_PAGE_PATH = KUGOU_HOME_PATH_PREFIX + "home_page";

    /**
     * Used when the caller gives no tab. It equals TAB_INDEX_1, so openHomeDefaultTab(ctx) sends
     * the same extra as openHomeTab(ctx, TAB_INDEX_1).
     */
    public static final int HOME_DEFAULT_TAB_INDEX = 1;
    public static final int TAB_INDEX_0 = 0;
    public static final int TAB_INDEX_1 = 1;
    public static final int TAB_INDEX_2 = 2;
    public static final int TAB_INDEX_3 = 3;
    public static final int TAB_INDEX_4 = 4;
    public static final int TAB_INDEX_5 = 5;
    public static final int TAB_INDEX_6 = 6;

    /**
     * 打开首页
     * @param context
     * @param tabIndex 默认选中第几个tab
     */
    public static void openHomeTab(Context context, int tabIndex){
        // No range check happens here, so any int, including values past TAB_INDEX_6 or below
        // TAB_INDEX_0, reaches the page unchanged.
        ARouter.getInstance().build(HOME_PAGE_PATH).withInt(HOME_TAB_INDEX_KEY, tabIndex).navigation(context);
    }

    public static void openHomeDefaultTab(Context context){
        ARouter.getInstance().build(HOME_PAGE_PATH).withInt(HOME_TAB_INDEX_KEY, HOME_DEFAULT_TAB_INDEX).navigation(context);
    }

    //*************************sort list*************************
    public static final String SORT_LIST_PATH = KUGOU_HOME_PATH_PREFIX + "sort_list";
    /**
     * The id/source pair and the id-name/source-name pair are written by different
     * openSortListWithSource overloads and never together on one Postcard.
     */
    public static final String SORT_TYPE_KEY = "sort_type";
    public static final String SORT_ID_KEY = "sort_id";
    public static final String SORT_ID_NAME_KEY = "sort_id_name";
    public static final String SORT_SOURCE_KEY = "sort_source";
    public static final String SORT_SOURCE_NAME_KEY = "sort_source_name";

    /**
     * Sends only the sort type, so the page receives none of the id, source or backhome extras.
     */
    public static void openSortList(Context context, int sortType){
        ARouter.getInstance().build(SORT_LIST_PATH).withInt(SORT_TYPE_KEY, sortType).navigation(context);
    }

    /**
     * The two overloads differ only by the trailing boolean. Without it the strings go under
     * SORT_ID_KEY and SORT_SOURCE_KEY; with it they go under the name keys and backhome is set.
     * Dropping the boolean at a call site therefore changes which keys are written.
     */
    public static void openSortListWithSource(Context context, int sortType, String sortId, String sortSource){
        ARouter.getInstance().build(SORT_LIST_PATH).withInt(SORT_TYPE_KEY, sortType)
                .withString(SORT_ID_KEY, sortId).withString(SORT_SOURCE_KEY, sortSource).navigation(context);
    }

    /**
     * BACKHOME_KEY is declared further down. As a compile-time constant it can be used here
     * whatever the declaration order, which holds for every key used before its declaration in
     * this class.
     */
    public static void openSortListWithSource(Context context, int sortType, String sortIdName, String sortSourceName, boolean isBackToHome){
        ARouter.getInstance().build(SORT_LIST_PATH).withInt(SORT_TYPE_KEY, sortType)
                .withString(SORT_ID_NAME_KEY, sortIdName)
                .withString(SORT_SOURCE_NAME_KEY, sortSourceName)
                .withBoolean(BACKHOME_KEY, isBackToHome)
                .navigation(context);
    }

    //分类列表====无来源
    public static void openSortListBackhome(Context context, int sortType, boolean backhome){
        ARouter.getInstance().build(SORT_LIST_PATH).withInt(SORT_TYPE_KEY, sortType).withBoolean(BACKHOME_KEY, backhome).navigation(context);
    }

    //*************************list page*************************
    public static final String LIST_PAGE_PATH_PREFIX = "/kugou_list_page/";
    public static final String SUB_GROUP_ID_KEY = "subGroupId";
    public static final String DATA_FROM_KEY = "dataFrom";
    public static final String PLAY_PAGE_ID_KEY = "playPageId";
    public static final String STILL_URL_KEY = "stillUrl";
    public static final String NAME_KEY = "name";
    public static final String INTRO_KEY = "intro";
    public static final String KEYWORD_KEY = "keyword";
    /**
     * One key shared by every opener that attaches a Serializable payload to the playlist page, so
     * that page reads the payload from one name whatever its type.
     */
    public static final String SERIALIZABLE_KEY = "serializable";
    public static final String LIST_TAB_INDEX_KEY = "tabIndex";
    /**
     * Every list route hangs off LIST_PAGE_PATH_PREFIX, so changing the prefix moves all seven
     * list routes together.
     */
    public static final String RECENT_LIST_PATH = LIST_PAGE_PATH_PREFIX + "recent";
    public static final String PLAYLIST_PATH = LIST_PAGE_PATH_PREFIX + "playlist";
    public static final String ORDERED_LIST_PATH = LIST_PAGE_PATH_PREFIX + "orderd";
    public static final String SINGER_LIST_PATH = LIST_PAGE_PATH_PREFIX + "singer";
    public static final String ACC_SINGER_LIST_PATH = LIST_PAGE_PATH_PREFIX + "acc_singer_list";
    public static final String ACC_LIST_PATH = LIST_PAGE_PATH_PREFIX + "acc_list";
    public static final String ACC_CATE_LIST_PATH = LIST_PAGE_PATH_PREFIX + "acc_cate_list";
    /**
     * Written only by the four album playlist openers, together with their fixed dataFrom values
     * of 104 or 106.
     */
    public static final String ALBUM_DATA_FROM_TYPE_KEY ="album_data_from_type";

    /**
     * The tab index goes under LIST_TAB_INDEX_KEY. That string equals the home page key, so the
     * route alone tells which page the index belongs to.
     */
    public static void openRecentList(Context context, int dataFrom, boolean backhome, int listPageTabIndex){
        ARouter.getInstance().build(RECENT_LIST_PATH)
                .withInt(DATA_FROM_KEY, dataFrom)
                .withInt(LIST_TAB_INDEX_KEY, listPageTabIndex)
                .withBoolean(BACKHOME_KEY, backhome)
                .navigation(context);
    }

    /**
     * The caller chooses dataFrom here. The intro, still and album variants below fix it instead.
     */
    public static void openPlaylist(Context context, int dataFrom, String keyword){
        ARouter.getInstance().build(PLAYLIST_PATH).withInt(DATA_FROM_KEY, dataFrom).withString(NAME_KEY, keyword).navigation(context);
    }

    public static void openPlaylistWithData(Context context, int dataFrom, String name, Serializable serializable){
        ARouter.getInstance().build(PLAYLIST_PATH).withInt(DATA_FROM_KEY, dataFrom).withString(NAME_KEY, name).withSerializable(SERIALIZABLE_KEY, serializable).navigation(context);
    }

    /**
     * dataFrom is fixed to 112, the same value as ROUTE_CODE_112. openPlaylistWithIntroBackhome
     * and openPlaylistWithStill fix the same value, so these three reach the page with one
     * dataFrom and differ only in which other extras are present.
     */
    public static void openPlaylistWithIntro(Context context, String playPageId, String name, String intro) {
        ARouter.getInstance().build(PLAYLIST_PATH).withInt(DATA_FROM_KEY, 112)
                .withString(PLAY_PAGE_ID_KEY, playPageId)
                .withString(NAME_KEY, name)
                .withString(INTRO_KEY, intro)
                .navigation(context);
    }

    public static void openPlaylistWithIntroBackhome(Context context, String playPageId, String name, String intro, boolean backhome) {
        ARouter.getInstance().build(PLAYLIST_PATH).withInt(DATA_FROM_KEY, 112)
                .withString(PLAY_PAGE_ID_KEY, playPageId)
                .withString(NAME_KEY, name)
                .withString(INTRO_KEY, intro)
                .withBoolean(BACKHOME_KEY, backhome)
                .navigation(context);
    }

    /**
     * Like openPlaylistWithIntro, but it also sends stillUrl and never sets backhome.
     */
    public static void openPlaylistWithStill(Context context, String playPageId, String name, String stillUrl, String intro) {
        ARouter.getInstance().build(PLAYLIST_PATH).withInt(DATA_FROM_KEY, 112)
                .withString(PLAY_PAGE_ID_KEY, playPageId)
                .withString(NAME_KEY, name)
                .withString(STILL_URL_KEY, stillUrl)
                .withString(INTRO_KEY, intro)
                .navigation(context);

    }


    /**
     * Carries a Serializable payload plus the backhome flag. openPlaylistFlag below is the same
     * call without the payload, so SERIALIZABLE_KEY is absent when that one is used.
     */
    public static void openPlaylistSerial(Context context, int dataFrom, String name, Serializable serializable, boolean backhome){
        ARouter.getInstance().build(PLAYLIST_PATH).withInt(DATA_FROM_KEY, dataFrom)
                .withString(NAME_KEY, name)
                .withBoolean(BACKHOME_KEY, backhome)
                .withSerializable(SERIALIZABLE_KEY, serializable)
                .navigation(context);
    }

    public static void openPlaylistFlag(Context context, int dataFrom, String name, boolean backhome){
        ARouter.getInstance().build(PLAYLIST_PATH).withInt(DATA_FROM_KEY, dataFrom)
                .withString(NAME_KEY, name)
                .withBoolean(BACKHOME_KEY, backhome)
                .navigation(context);
    }

    /**
     * The album variants fix dataFrom to 104 and send the album type under
     * ALBUM_DATA_FROM_TYPE_KEY. The Backhome overload adds only the backhome flag. The order of
     * the with-calls does not matter, because each one sets a single extra by key.
     */
    public static void openAlbumPlaylist(Context context, String playPageid, String name, String intro, Serializable data, String stillUrl,int albumtype){
        ARouter.getInstance().build(PLAYLIST_PATH).withInt(DATA_FROM_KEY, 104)
                .withSerializable(SERIALIZABLE_KEY, data)
                .withString(PLAY_PAGE_ID_KEY, playPageid)
                .withString(NAME_KEY, name)
                .withString(INTRO_KEY, intro)
                .withString(STILL_URL_KEY, stillUrl)
                .withInt(ALBUM_DATA_FROM_TYPE_KEY, albumtype)
                .navigation(context);
    }

    public static void openAlbumPlaylistBackhome(Context context, String playPageid, String name, String intro, Serializable data, String stillUrl,int albumtype, boolean backhome){
        ARouter.getInstance().build(PLAYLIST_PATH).withInt(DATA_FROM_KEY, 104)
                .withSerializable(SERIALIZABLE_KEY, data)
                .withString(PLAY_PAGE_ID_KEY, playPageid)
                .withString(NAME_KEY, name)
                .withString(INTRO_KEY, intro).withBoolean(BACKHOME_KEY, backhome)
                .withString(STILL_URL_KEY, stillUrl)
                .withInt(ALBUM_DATA_FROM_TYPE_KEY, albumtype)
                .navigation(context);
    }

    /**
     * These variants fix dataFrom to 106 instead of 104 and send no stillUrl. Apart from that,
     * they carry the same extras as the album openers above.
     */
    public static void openAlbumPlaylistByType(Context context, String playPageid, String name, String intro, Serializable data,int albumtype){
        ARouter.getInstance().build(PLAYLIST_PATH).withInt(DATA_FROM_KEY, 106)
                .withSerializable(SERIALIZABLE_KEY, data)
                .withString(PLAY_PAGE_ID_KEY, playPageid)
                .withString(NAME_KEY, name)
                .withString(INTRO_KEY, intro)
                .withInt(ALBUM_DATA_FROM_TYPE_KEY, albumtype)
                .navigation(context);
    }

    public static void openAlbumPlaylistTypeBackhome(Context context, String playPageid, String name, String intro, Serializable data,int albumtype, boolean backhome){
        ARouter.getInstance().build(PLAYLIST_PATH).withInt(DATA_FROM_KEY, 106)
                .withSerializable(SERIALIZABLE_KEY, data)
                .withString(PLAY_PAGE_ID_KEY, playPageid)
                .withString(NAME_KEY, name).withBoolean(BACKHOME_KEY, backhome)
                .withString(INTRO_KEY, intro)
                .withInt(ALBUM_DATA_FROM_TYPE_KEY, albumtype)
                .navigation(context);
    }

    /**
     * Opens the ordered list route with no extras at all.
     */
    public static void openOrderedList(Context context){
        ARouter.getInstance().build(ORDERED_LIST_PATH).navigation(context);
    }

    /**
     * Sends only the page id; openSingerBackhome adds the backhome flag on the same route.
     */
    public static void openSingerList(Context context, String playPageid){
        ARouter.getInstance().build(SINGER_LIST_PATH).withString(PLAY_PAGE_ID_KEY, playPageid).navigation(context);
    }

    public static void openSingerBackhome(Context context, String playPageid, boolean backhome){
        ARouter.getInstance().build(SINGER_LIST_PATH).withString(PLAY_PAGE_ID_KEY, playPageid).withBoolean(BACKHOME_KEY, backhome).navigation(context);
    }

    public static void openAccSingerList(Context context){
        ARouter.getInstance().build(ACC_SINGER_LIST_PATH).navigation(context);
    }

    /**
     * The caller chooses dataFrom; openAccListGroup sends the same four extras plus subGroupId.
     */
    public static void openAccList(Context context, String playPageid, String name, String stillUrl, int dataFrom){
        ARouter.getInstance().build(ACC_LIST_PATH).withInt(DATA_FROM_KEY, dataFrom).withString(PLAY_PAGE_ID_KEY, playPageid).withString(NAME_KEY, name).withString(STILL_URL_KEY, stillUrl).navigation(context);
    }

    public static void openAccListGroup(Context context, String playPageid, String name, String stillUrl, int dataFrom, String subGroupId){
        ARouter.getInstance().build(ACC_LIST_PATH).withInt(DATA_FROM_KEY, dataFrom)
                .withString(PLAY_PAGE_ID_KEY, playPageid)
                .withString(NAME_KEY, name)
                .withString(STILL_URL_KEY, stillUrl)
                .withString(SUB_GROUP_ID_KEY, subGroupId)
                .navigation(context);
    }

    // 伴奏分类列表
    public static void openAccCateList(Context context){
        // dataFrom is fixed to 116, the same value as ROUTE_CODE_116.
        ARouter.getInstance().build(ACC_CATE_LIST_PATH).withInt(DATA_FROM_KEY, 116).navigation(context);
    }

    //*************************common*************************
    public static final String WEB_VIEW_PATH = "/kugou_web_view/view";
    public static final String KUGOU_ADVERT_PATH_PREFIX = "/kugouadvert/";
    /**
     * Spelled out as a literal rather than built from KUGOU_ADVERT_PATH_PREFIX, so changing that
     * prefix constant does not move this service path.
     */
    public static final String AD_SERVICE_PATH = "/kugouadvert/kugou_ad_service";
    public static final String SCHEME_PATH_PREFIX = "/scheme/";
    public static final String EMPTY_ROUTE_PATH_2 = "";
    public static final String EMPTY_ROUTE_PATH_3 = "/kugouvip//kugou_login_service";
    /**
     * Built from SCHEME_PATH_PREFIX, so changing that prefix moves this route.
     */
    public static final String SCHEME_PAGE_PATH = SCHEME_PATH_PREFIX + "scheme_page";
    public static final String EMPTY_ROUTE_PATH_4 = "/kugouvip/kugou_vip_buy";
    public static final String FEEDBACK_PATH = "/kugou_my/feedback";

    public static final String URL_KEY = "url";
    public static final String TITLE_KEY = "title";
    public static final String MIDDLE_PARAM_KEY = "middle_param";
    /**
     * The backhome flag name is reused by openers in almost every section; renaming it changes the
     * extra every such page reads.
     */
    public static final String BACKHOME_KEY = "backhome";

    //打开意见反馈
    public static void openFeedback(Context context){
        ARouter.getInstance().build(FEEDBACK_PATH).navigation(context);
    }

    public static final String SETTING_PATH = "/kugou_my/setting";
    public static final String ABOUT_PATH = "/kugou_my/about";

    public static void openSettings(Context context){
        ARouter.getInstance().build(SETTING_PATH).navigation(context);
    }

    public static void openAbout(Context context){
        ARouter.getInstance().build(ABOUT_PATH).navigation(context);
    }

    public static void openWebView(Context context, String url, String title){
        ARouter.getInstance().build(WEB_VIEW_PATH).withString(URL_KEY, url).withString(TITLE_KEY, title).navigation(context);
    }

    /**
     * Cache for the advert provider, filled by getAdService. Because it is public and static, any
     * code can replace it or set it to null, and a null makes the next getAdService call look the
     * service up again.
     */
    public static AdvertModuleService advertService;

    /**
     * The first call resolves the provider and stores it; later calls return the stored instance
     * without touching ARouter. If the lookup yields null, nothing is cached and the next call
     * tries again.
     */
    public static AdvertModuleService getAdService() {
        if (advertService == null) {
            // navigation() without a Context asks ARouter for the object registered at the path,
            // and the result is cast. If the registered type is not an AdvertModuleService, the
            // cast throws ClassCastException.
            advertService = (AdvertModuleService) ARouter.getInstance().build(AD_SERVICE_PATH).navigation();
        }
        return advertService;
    }

    /**
     * Hands middleParam to the scheme page as one string under MIDDLE_PARAM_KEY, with no parsing
     * here.
     */
    public static void openSchemePage(Context context, String middleParam) {
        ARouter.getInstance().build(SCHEME_PAGE_PATH).withString(MIDDLE_PARAM_KEY, middleParam).navigation(context);
    }

    //*************************search page*************************
    public static final String SEARCH_PATH = "/kugou_search/search";
    public static final String SEARCH_TAB_KEY = "search_tab";

    public static void openSearch(Context context, String key) {
        ARouter.getInstance().build(SEARCH_PATH).withString(SEARCH_TAB_KEY, key).navigation(context);
    }

    /**
     * backthome becomes the shared backhome flag; the search tab key is written the same way as in
     * openSearch.
     */
    public static void openSearchWithBackhome(Context context, String key, boolean backthome) {
        ARouter.getInstance().build(SEARCH_PATH).withBoolean(BACKHOME_KEY, backthome).withString(SEARCH_TAB_KEY, key).navigation(context);
    }

    /**
     * Delegates with an empty key, so the search page receives the tab extra set to an empty
     * string rather than no extra.
     */
    public static void openEmptySearch(Context context){
        openSearch(context, "");
    }
    //*************************kugou account page*************************
    public static final String CHANGE_KUGOU_ACCOUNT_KEY = "change_kugou_account";
    public static final String BIND_FUN_ACCOUNT_KEY = "bind_fun_account";
    public static final String LOGIN_JUMP_PARAM_KEY = "login_jump_param";
    public static final String ACCOUNT_DETAIL_PATH = "/kugouvip/account_detail";
    public static final String CHANGE_KUGOU_LOGIN_PATH = "";
    /**
     * EMPTY_ROUTE_PATH_6, _7 and _12 hold the same route string, so all the login openers reach
     * one page. Changing one constant alone would split them.
     */
    public static final String EMPTY_ROUTE_PATH_6 ="/kugouvip/kugou_login";
    public static final String EMPTY_ROUTE_PATH_7 ="/kugouvip/kugou_login";
    public static final String EMPTY_ROUTE_PATH_8 ="";
    public static final String EMPTY_ROUTE_PATH_12 ="/kugouvip/kugou_login";

    public static void openAccountDetail(Context context) {
        ARouter.getInstance().build(ACCOUNT_DETAIL_PATH).navigation(context);
    }

    /**
     * The three shortcuts over openLogin differ only in the flags: bind sends (true, false),
     * account change sends (false, true) and plain login sends (false, false). None of them sets
     * both.
     */
    public static void openBindFunAccount(Context context) {
        openLogin(context, true, false);
    }

    public static void openChangeKugouAccount(Context context) {
        openLogin(context, false, true);
    }

    public static void openLoginPage(Context context){
        openLogin(context, false, false);
    }

    /**
     * Both flags are written on every call, even when false, so the login page always gets
     * explicit values rather than missing extras.
     */
    public static void openLogin(Context context, boolean bindFunAccount, boolean changeKugouAccount) {
        ARouter.getInstance().build(EMPTY_ROUTE_PATH_6)
                .withBoolean(BIND_FUN_ACCOUNT_KEY, bindFunAccount)
                .withBoolean(CHANGE_KUGOU_ACCOUNT_KEY, changeKugouAccount)
                .navigation(context);
    }

    /**
     * Writes both flags as false, plus the song under DATA_SONG_KEY (declared in the music
     * section) and the backhome flag.
     */
    public static void openLoginWithSong(Context context, Serializable song, boolean backhome) {
        ARouter.getInstance().build(EMPTY_ROUTE_PATH_12)
                .withBoolean(BIND_FUN_ACCOUNT_KEY, false)
                .withBoolean(CHANGE_KUGOU_ACCOUNT_KEY, false)
                .withSerializable(DATA_SONG_KEY, song)
                .withBoolean(BACKHOME_KEY, backhome)
                .navigation(context);
    }

    /**
     * Adds the jump parameter string on top of the same two flags that openLogin sends.
     */
    public static void openLoginWithParam(Context context, boolean bindFunAccount, boolean changeKugouAccount, String jumpParams) {
        ARouter.getInstance().build(EMPTY_ROUTE_PATH_7)
                .withBoolean(BIND_FUN_ACCOUNT_KEY, bindFunAccount)
                .withBoolean(CHANGE_KUGOU_ACCOUNT_KEY, changeKugouAccount)
                .withString(LOGIN_JUMP_PARAM_KEY, jumpParams)
                .navigation(context);
    }

    public static void openDefaultPage(Context context){
        ARouter.getInstance().build(EMPTY_ROUTE_PATH_8).navigation(context);
    }

    /**
     * Cache for the login provider, filled by getKugouLoginService in the same lazy way as
     * getAdService. Every login-gated opener below reads it through that getter, so the first
     * gated call triggers the lookup.
     */
    public static KugouLoginWrapService loginWrapService;
    public static KugouLoginWrapService getKugouLoginService(){
        if(loginWrapService == null){
            loginWrapService = (KugouLoginWrapService) ARouter.getInstance().build(EMPTY_ROUTE_PATH_3).navigation();
        }
        return loginWrapService;
    }

    //*************************kugou vip page*************************
    public static final String VIP_BUY_MEDIA_ID_KEY = "kugou_vip_buy_media_id";
    public static final String VIP_BUY_CHANNEL_CODE_KEY = "kugou_vip_buy_channel_code";
    public static final String VIP_BUY_PACKAGE_INDEX_KEY = "kugou_vip_buy_package_index";
    public static final String VIP_BUY_COMMODITY_INDEX_KEY = "kugou_vip_buy_commodity_index";
    /**
     * EMPTY_ROUTE_PATH_4, _5, _9, _10 and _13 all hold the same purchase route string, so every
     * VIP and logged-in opener lands on one page. Changing one constant alone would split them.
     */
    public static final String EMPTY_ROUTE_PATH_10 ="/kugouvip/kugou_vip_buy";
    public static final String EMPTY_ROUTE_PATH_9 ="/kugouvip/kugou_vip_buy";
    public static final String EMPTY_ROUTE_PATH_13 ="/kugouvip/kugou_vip_buy";

    /**
     * Login-gated: the cached login service is asked first. A logged-out user is sent to the plain
     * login page, and the media id is not passed along to it.
     */
    public static void buyVipByMediaId(Context context, String mediaId){
        if(getKugouLoginService().isLoggedIn()){
            ARouter.getInstance().build(EMPTY_ROUTE_PATH_10).withString(VIP_BUY_MEDIA_ID_KEY, mediaId).navigation(context);
        } else {
            openLoginPage(context);
        }
    }

    /**
     * Same gate as buyVipByMediaId. Package and commodity indexes travel as strings, and neither
     * reaches the login page when the user is logged out.
     */
    public static void buyVipPackage(Context context, String packageIndex, String commodityIndex){
        if(getKugouLoginService().isLoggedIn()){
            ARouter.getInstance().build(EMPTY_ROUTE_PATH_9)
                    .withString(VIP_BUY_PACKAGE_INDEX_KEY, packageIndex)
                    .withString(VIP_BUY_COMMODITY_INDEX_KEY, commodityIndex)
                    .navigation(context);
        } else {
            openLoginPage(context);
        }
    }

    /**
     * Uses EMPTY_ROUTE_PATH_5, declared in the MV section, which is the same purchase route as the
     * other VIP openers.
     */
    public static void buyVipByChannelCode(Context context, String channelCode){
        if(getKugouLoginService().isLoggedIn()){
            ARouter.getInstance().build(EMPTY_ROUTE_PATH_5)
                    .withString(VIP_BUY_CHANNEL_CODE_KEY, channelCode)
                    .navigation(context);
        } else {
            openLoginPage(context);
        }
    }

    /**
     * navigation(activity, requestCode) starts the page for a result, so the outcome returns to
     * the activity's onActivityResult with requestCode. When logged out, the login page is started
     * with plain navigation, not for a result.
     */
    public static void buyVipForResult(Activity activity, String channelCode, int requestCode, String commodityIndex){
        if(getKugouLoginService().isLoggedIn()){
            ARouter.getInstance().build(EMPTY_ROUTE_PATH_10)
                    .withString(VIP_BUY_MEDIA_ID_KEY, channelCode)
                    .withString(VIP_BUY_CHANNEL_CODE_KEY, commodityIndex)
                    .navigation(activity, requestCode);
        } else {
            openLoginPage(activity);
        }
    }

    // opens the page only for a logged-in user, otherwise the login page
    public static void openLoggedInPage(Context context){
        if(getKugouLoginService().isLoggedIn()){
            ARouter.getInstance().build(EMPTY_ROUTE_PATH_13).navigation(context);
        } else {
            openLoginPage(context);
        }
    }

    /**
     * Same gate as the overload above. It goes through EMPTY_ROUTE_PATH_4, which has the same
     * string as _13, and adds the backhome flag.
     */
    public static void openLoggedInPage(Context context, boolean backhome){
        if(getKugouLoginService().isLoggedIn()){
            ARouter.getInstance().build(EMPTY_ROUTE_PATH_4).withBoolean(BACKHOME_KEY, backhome).navigation(context);
        } else {
            openLoginPage(context);
        }
    }


    //*************************music*************************

    /**
     * 播放音乐页
     */
    public static final String KUGOU_PLAY_PATH_PREFIX = "/kugouplay/";
    public static final String PLAY_TYPE_KEY = "play_type";
    public static final String PLAY_SONG_KEY = "play_song";
    public static final String PLAY_SONG_LIST_KEY = "play_song_list";
    public static final String PLAY_SONG_INDEX_KEY = "play_song_index";
    /**
     * playSongAt writes PLAY_TYPE_KEY as 1, equal to this constant; the song-data openers write 0.
     */
    public static final int PLAY_TYPE_INDEX = 1;

    /**
     * Written as a literal rather than built from KUGOU_PLAY_PATH_PREFIX, so changing that prefix
     * does not move this route; PLAY_MV_PATH and PLAY_KTV_PATH are literals too.
     */
    public static final String PLAY_SONG_PATH = "/kugouplay/play_song";

    /**
     * play data
     */
    public static void playSongData(Context context, Serializable data) {
        // Delegates with toast type 0.
        playSongWithToastType(context, data, 0);
    }

    /**
     * Writes play type 0 next to the serialized song data. The toast type goes under
     * TRY_TOAST_TYPE_KEY, which is declared after these methods.
     */
    public static void playSongWithToastType(Context context, Serializable data, int toastType) {
        ARouter.getInstance().build(PLAY_SONG_PATH)
                .withInt(PLAY_TYPE_KEY, 0)
                .withSerializable(PLAY_SONG_KEY, data)
                .withInt(TRY_TOAST_TYPE_KEY, toastType)
                .navigation(context);
    }

    /**
     * Same extras as playSongWithToastType, plus the backhome flag.
     */
    public static void playSongWithBackhome(Context context, Serializable data, int toastType, boolean backhome) {
        ARouter.getInstance().build(PLAY_SONG_PATH)
                .withInt(PLAY_TYPE_KEY, 0)
                .withSerializable(PLAY_SONG_KEY, data)
                .withInt(TRY_TOAST_TYPE_KEY, toastType)
                .withBoolean(BACKHOME_KEY, backhome)
                .navigation(context);
    }

    /**
     * play song by list index
     */
    public static void playSongAt(Context context, int position) {
        // Sends position with play type 1 and no song payload; no bounds check on the index
        // happens here.
        ARouter.getInstance().build(PLAY_SONG_PATH)
                .withInt(PLAY_TYPE_KEY, 1)
                .withInt(PLAY_SONG_INDEX_KEY, position)
                .navigation(context);
    }

    public static final String TRY_TOAST_TYPE_KEY = "try_toast_type";
    public static final String DATA_SONG_KEY = "data_song";

    //*************************mv player*************************

    public static final String MV_LIST_DATA_KEY = "mv_list_data";
    public static final String MV_IDS_DATA_KEY = "mv_ids_data";
    public static final String MV_LIST_DATA_INDEX_KEY = "mv_list_data_index";
    public static final String MV_LIST_DATA_FROM_TYPE_KEY = "mv_list_data_from_type";
    public static final String MV_LIST_CATEGORY_KEY = "mv_list_category";
    public static final String MV_LIST_SORT_KEY = "mv_list_sort";
    public static final String MV_INFO_KEY = "mv_info";
    public static final String PLAY_MV_PATH="/kugouplay/play_mv";
    /**
     * Declared among the MV keys but used only by buyVipByChannelCode.
     */
    public static final String EMPTY_ROUTE_PATH_5 ="/kugouvip/kugou_vip_buy";
    public static final String MV_ID_KEY = "mv_id";
    public static final String KTV_ACC_DATA_KEY = "ktv_acc_data";
    /**
     * playMvWithState and playMvWithFlags write this key as a literal equal to this constant's
     * value, so a rename must update those literals too.
     */
    public static final String MV_SONG_PLAYING_KEY = "mv_song_playing";

    /**
     * play mv
     */
    public static void playMvInfo(Context context, String playUrl, String stillUrl,Serializable mvSongs) {

        // Every MV opener shares this gate: a logged-out user goes to openLogin(false, false), and
        // none of the MV arguments are passed on.
        if(getKugouLoginService().isLoggedIn()) {
            ARouter.getInstance().build(PLAY_MV_PATH)
                    .withString(MV_LIST_CATEGORY_KEY, playUrl)
                    .withString(MV_LIST_SORT_KEY, stillUrl)
                    .withSerializable(MV_INFO_KEY, mvSongs)
                    .navigation(context);
        } else {
            openLogin(context, false, false);
        }
    }
    /**
     * Sends the list, the start position and a from-type value. playMvList below sends the same
     * extras except the from-type.
     */
    public static void playMvListFromType(Context ctx, ArrayList<? extends Serializable> data, int position,int fromDataType) {
        if (getKugouLoginService().isLoggedIn()) {
            ARouter.getInstance().build(PLAY_MV_PATH)
                    .withSerializable(MV_LIST_DATA_KEY, data)
                    .withInt(MV_LIST_DATA_INDEX_KEY, position)
                    .withInt(MV_LIST_DATA_FROM_TYPE_KEY,fromDataType)
                    .navigation(ctx);
        } else {
            openLogin(ctx, false, false);
        }
    }

    public static void playMvList(Context ctx, ArrayList<? extends Serializable> data, int position) {
        if (getKugouLoginService().isLoggedIn()) {
            ARouter.getInstance().build(PLAY_MV_PATH)
                    .withSerializable(MV_LIST_DATA_KEY, data)
                    .withInt(MV_LIST_DATA_INDEX_KEY, position)
                    .navigation(ctx);
        } else {
            openLogin(ctx, false, false);
        }
    }

    public static void playMvWithState(Context ctx, String media_id, boolean isMvSongPlaying) {
        if (getKugouLoginService().isLoggedIn()) {
            ARouter.getInstance().build(PLAY_MV_PATH)
                    .withString(MV_ID_KEY, media_id)
                    .withBoolean("mv_song_playing", isMvSongPlaying)
                    .navigation(ctx);
        } else {
            openLogin(ctx, false, false);
        }
    }

    /**
     * Same as playMvWithState, plus the backhome flag.
     */
    public static void playMvWithFlags(Context ctx, String media_id, boolean isMvSongPlaying, boolean backhome) {
        if (getKugouLoginService().isLoggedIn()) {
            ARouter.getInstance().build(PLAY_MV_PATH)
                    .withString(MV_ID_KEY, media_id)
                    .withBoolean(BACKHOME_KEY, backhome)
                    .withBoolean("mv_song_playing", isMvSongPlaying)
                    .navigation(ctx);
        } else {
            openLogin(ctx, false, false);
        }
    }

    public static void playMvById(Context context, String media_id) {
        if (getKugouLoginService().isLoggedIn()) {
            ARouter.getInstance().build(PLAY_MV_PATH)
                    .withString(MV_ID_KEY, media_id)
                    .navigation(context);
        } else {
            openLogin(context, false, false);
        }
    }

    /**
     * Sends the ids as a String ArrayList under its own key, but reuses MV_LIST_DATA_INDEX_KEY
     * from the list variants for the start position.
     */
    public static void playMvIds(Context context, ArrayList<String> ids, int pos, boolean isMvSongPlaying) {
        if (getKugouLoginService().isLoggedIn()) {
            ARouter.getInstance().build(PLAY_MV_PATH)
                    .withStringArrayList(MV_IDS_DATA_KEY, ids)
                    .withInt(MV_LIST_DATA_INDEX_KEY, pos)
                    .withBoolean(MV_SONG_PLAYING_KEY, isMvSongPlaying)
                    .navigation(context);
        } else {
            openLogin(context, false, false);
        }
    }
    //*************************ktv*************************
    public static final String MEDIA_ID_KEY = "media_id";
    public static final String CHANNEL_ID_KEY = "channel_id";
    public static final String PLAY_KTV_PATH = "/kugouplay/play_ktv";

    /**
     * 跳转K歌页面
     */
    public static <T extends Parcelable> void openKtvPageDefault(Context context) {
        // The cast fixes the type argument to Parcelable so the call compiles. With a null model,
        // no KTV data extra is attached, and the login gate in openKtvPlay still applies.
        openKtvPlay(context, (Parcelable) null);
    }

    public static <T extends Parcelable> void openKtvPlay(Context context, T model) {
        if(getKugouLoginService().isLoggedIn()) {
            // The Postcard is held in a local so the extra can be added conditionally. A null
            // model leaves KTV_ACC_DATA_KEY absent rather than set to null.
            Postcard card = ARouter.getInstance().build(PLAY_KTV_PATH);
            if (model != null) {
                card.withParcelable(KTV_ACC_DATA_KEY, model);
            }
            card.navigation(context);
        } else {
            openLogin(context, false, false);
        }
    }

    public static <T extends Parcelable> void openKtvPlayWithBackhome(Context context, T model, boolean backhome) {
        if(getKugouLoginService().isLoggedIn()) {
            Postcard card = ARouter.getInstance().build(PLAY_KTV_PATH);
            // Both extras are inside the null check, so a null model sends neither the data nor
            // the backhome flag.
            if (model != null) {
                card.withParcelable(KTV_ACC_DATA_KEY, model);
                card.withBoolean(BACKHOME_KEY, backhome);
            }
            card.navigation(context);
        } else {
            openLogin(context, false, false);
        }
    }
    public static final String EMPTY_ROUTE_PATH_11 = "/kugou_ktv_wxa//kugou_ktv_wxa_service";

    public static KugouKtvWxaService ktvWxaService;

    /**
     * Same lazy lookup and caching as getAdService, over the public ktvWxaService field.
     */
    public static KugouKtvWxaService getKugouKtvWxaService() {
        if (ktvWxaService == null) {
            ktvWxaService = (KugouKtvWxaService) ARouter.getInstance().build(EMPTY_ROUTE_PATH_11).navigation();
        }
        return ktvWxaService;
    }

}
