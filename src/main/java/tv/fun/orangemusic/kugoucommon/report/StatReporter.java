/*
 * Sends analytics events for the music app to a statistics SDK. Each report method builds a
 * ContentValues map of event fields and passes it, with the fixed service name and one event
 * constant, to sendServiceReport, which hands it to StatisticService.report; the same fields are
 * then written to the debug log. The click helpers build their map through CommonReportEntry and
 * all go through reportClick, which stamps a running order number shared across the process.
 * Callers take the lazily created shared instance and call init with a Context, which also sends a
 * one-off boot report. Pay, collect and login reports use the application Context, so they work
 * before init; the others read the Context that init stores.
 */
package tv.fun.orangemusic.kugoucommon.report;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import tv.fun.orange.common.AppConfig;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.utils.DeviceUtil;
import tv.fun.orange.router.activities.AdvertItem;
import tv.fun.orange.router.provider.ProviderRouter;
import tv.fun.orangemusic.kugoucommon.utils.SystemUtils;
import tv.fun.orangemusic.kugoucommon.funStatic.StatisticService;

/**
 * 统计上报工具类
 */
public class StatReporter {
    public static final String STAT_HOST = "http://stat.example";
    /**
     * Passed as the service argument on every report in this class, so all events land under one
     * service name and differ only by event constant.
     */
    public static final String SERVICE_NAME = "fun_ott";

    /**
     * Each report method passes exactly one of these as the event argument. RELATE_EVENT is shared
     * by reportExposure, reportExposureClick and reportActivityExposure, so the receiving side can
     * tell them apart only by the fields in the map, such as the r_type of "1" that
     * reportExposureClick sets.
     */
    public static final String BOOTSTRAP_EVENT = "orangemsc_bootstrap";//启动
    public static final String CLICK_EVENT = "orangemsc_click";//点击
    public static final String RELATE_EVENT = "orangemsc_relate";//曝光
    public static final String PLAY_EVENT = "orangemsc_play";//播放
    public static final String PLAY_TIME_EVENT = "orangemsc_playtm";//播放时长
    public static final String COLLECT_EVENT = "orangemsc_collect";//收藏
    public static final String SEARCH_EVENT = "orangemsc_search";//搜索
    public static final String ACCOUNT_INFO_EVENT = "orangemsc_account_info";//帐户信息上报
    public static final String PAY_CLICK_EVENT = "orangemsc_pay_click";//支付

    /**
     * Set only by init and null until then. It is read by the exposure, play, search, boot and
     * click reports, and by the disk and screen lookups during the boot report.
     */
    private Context context;
    private static final String TAG = "KGReporter";

    static {
        // Runs once at class load, so the SDK debug switch follows AppConfig.DEBUG_MODE before the
        // first report can be sent.
        StatisticService.setDebug(AppConfig.DEBUG_MODE);
    }

    /**
     * A process-wide click counter, shared by every instance because it is static. reportClick
     * pre-increments it, so the first click in a process carries order 1, the second 2, and so on;
     * nothing in this class resets it.
     */
    public static int clickOrder;
    /**
     * Holds the shared instance handed out by getInstance. The constructor is public, so other
     * instances can exist; they keep their own context but share clickOrder and bootReported.
     */
    private static StatReporter instance;
    /**
     * Guards the boot report. Because it is static, the check in init holds across every instance,
     * not just the shared one.
     */
    public static volatile boolean bootReported = false;

    public StatReporter() {
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls; the
     * check and assignment are not synchronized.
     */
    public static StatReporter getInstance() {
        if (instance == null) {
            instance = new StatReporter();
        }
        return instance;
    }

    /**
     * Call this before the reports that read the context field, because it is the only place that
     * field is set. Later calls replace the stored Context but do not resend the boot report.
     */
    public void init(Context context) {
        // The Context is stored before reportBoot runs, because the boot report reads it for
        // screen size and the disk cache directory.
        this.context = context;
        if (!bootReported) {
            // The flag is set before the report is sent, so a boot report that throws, whose
            // exception reportBoot catches and prints, is not retried by a later init.
            bootReported = true;
            reportBoot();
        }
    }

    /**
     * Sends an exposure event only when the map carries a non-empty content_type. The map is sent
     * exactly as given, with no fields added here.
     */
    public void reportExposure(ContentValues param) {
        try {

            // ContentValues.get returns Object, so the value is fetched untyped and cast below.
            Object contentType = param.get("content_type");

            // A null or empty content_type silently drops the event. A non-String value, for
            // example an Integer, makes the cast throw a ClassCastException; the catch below
            // prints it and nothing is sent.
            if(contentType==null || TextUtils.isEmpty((String)contentType)){
                return;
            }
            // The send comes before the log line, so a failure while logging cannot stop the event
            // from going out.
            sendServiceReport(context, SERVICE_NAME, RELATE_EVENT, param);
            logDebug(new StringBuffer("曝光上报 exposureReport:::")
                    .append("is_hp:")
                    .append(param.get("is_hp"))
                    .append(" , floor:")
                    .append(param.get("floor"))
                    .append(" , floor1:")
                    .append(param.get("floor1"))
                    .append(" , floor2:")
                    .append(param.get("floor2"))
                    .append(" ,level_1:")
                    .append(param.get("level_1"))
                    .append(" ,level_2:")
                    .append(param.get("level_2"))
                    .append(" ,activity_id:")
                    .append(param.get("activity_id"))
                    .append(" ,is_sp:")
                    .append(param.get("is_sp"))
                    .append(" ,sp_id:")
                    .append(param.get("sp_id"))
                    .append(" ,content_type:")
                    .append(param.get("content_type"))
                    .append(" ,content_id:")
                    .append(param.get("content_id"))
                    .append(" ,show_id:")
                    .append(param.get("show_id"))
                    .append(" ,r_type:")
                    .append(param.get("r_type"))
                    .append(" ,rom_ver:")
                    .append(param.get("rom_ver"))
                    .append(" ,ctime:")
                    .append(param.get("ctime"))
                    .append(" ,app_ver:")
                    .append(param.get("app_ver"))
                    .append(" ,channel:")
                    .append(param.get("channel"))
                    .append(" ,appmode:")
                    .append(param.get("appmode"))
                    .append(" ,mac:")
                    .append(param.get("mac"))
                    .append(" ,net_type:")
                    .append(param.get("net_type"))
                    .append(" ,h_mode:")
                    .append(param.get("h_mode"))
                    .append(" ,page:")
                    .append(param.get("page"))
                    .toString());
        } catch (Exception e) {
            // Any exception from a null map, a bad cast or the SDK call is printed and swallowed,
            // so the caller never sees a failure.
            e.printStackTrace();
        }
    }

    /**
     * Unlike reportExposure, this writes click_type, content_id, r_type and content_type into the
     * caller's map before sending. The caller's ContentValues is changed in place and keeps these
     * keys after the call.
     */
    public void reportExposureClick(ContentValues param,String click_type,String content_id,String content_type){
        try {

            // The check uses the argument, not the map, so an empty content_type argument drops
            // the event even when the map already holds one.
            if(TextUtils.isEmpty(content_type)){
                return ;
            }

            // ContentValues.put replaces existing keys, so these four arguments override any
            // same-named values the caller put in the map.
            param.put("click_type",click_type);
            param.put("content_id",content_id);
            // A fixed r_type of "1" is what marks this as a click within the shared RELATE_EVENT
            // stream; reportExposure leaves r_type as the caller set it.
            param.put("r_type","1");
            param.put("content_type",content_type);

            sendServiceReport(context, SERVICE_NAME, RELATE_EVENT, param);

            logDebug(new StringBuffer("曝光点击上报 exposureClickReport:::")
                    .append("is_hp:")
                    .append(param.get("is_hp"))
                    .append(" , floor:")
                    .append(param.get("floor"))
                    .append(" , floor1:")
                    .append(param.get("floor1"))
                    .append(" , floor2:")
                    .append(param.get("floor2"))
                    .append(" ,level_1:")
                    .append(param.get("level_1"))
                    .append(" ,level_2:")
                    .append(param.get("level_2"))
                    .append(" ,activity_id:")
                    .append(param.get("activity_id"))
                    .append(" ,is_sp:")
                    .append(param.get("is_sp"))
                    .append(" ,sp_id:")
                    .append(param.get("sp_id"))
                    .append(" ,content_id:")
                    .append(param.get("content_id"))
                    .append(" ,show_id:")
                    .append(param.get("show_id"))
                    .append(" ,r_type:")
                    .append(param.get("r_type"))
                    .append(" ,content_type:")
                    .append(param.get("content_type"))
                    .append(" ,rom_ver:")
                    .append(param.get("rom_ver"))
                    .append(" ,ctime:")
                    .append(param.get("ctime"))
                    .append(" ,app_ver:")
                    .append(param.get("app_ver"))
                    .append(" ,channel:")
                    .append(param.get("channel"))
                    .append(" ,appmode:")
                    .append(param.get("appmode"))
                    .append(" ,mac:")
                    .append(param.get("mac"))
                    .append(" ,net_type:")
                    .append(param.get("net_type"))
                    .append(" ,h_mode:")
                    .append(param.get("h_mode"))
                    .append(" ,page:")
                    .append(param.get("page"))
                    .toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds an exposure map for an activity entry from a fresh CommonReportEntry, with only
     * content_type and activity_id set here. There is no try block, so exceptions from the
     * provider lookup or the SDK call reach the caller.
     */
    public void reportActivityExposure(AdvertItem advertItem) {

        // A null item returns quietly without sending anything.
        if(advertItem==null){
            return;
        }
        CommonReportEntry reportEntry = CommonReportEntry.getNewInstance();
        String p2 =advertItem.getP2();

        // The content type is not read from the item itself; it comes from the activity manager
        // provider's config, keyed by the item's entry type and its p2 value.
        String contentType = ProviderRouter.getActManagerProvider().getConfigValue(advertItem.getEntryType(),p2);

        reportEntry.setContent_type(contentType);
        // String concatenation turns the id into text whatever its numeric type; an id of 42
        // becomes "42".
        reportEntry.setActivity_id(""+advertItem.getId());

        // The remaining exposure fields are whatever toExposureContentValue produces for a fresh
        // entry.
        ContentValues param = reportEntry.toExposureContentValue();

        // Unlike reportExposure, no content_type check happens here, so the event is sent even if
        // the config lookup returned null or an empty value.
        sendServiceReport(context, SERVICE_NAME, RELATE_EVENT, param);
        logDebug(new StringBuffer("活动曝光上报 exposureReport:::")
                .append("is_hp:")
                .append(param.get("is_hp"))
                .append(" , floor:")
                .append(param.get("floor"))
                .append(" , floor1:")
                .append(param.get("floor1"))
                .append(" , floor2:")
                .append(param.get("floor2"))
                .append(" ,level_1:")
                .append(param.get("level_1"))
                .append(" ,level_2:")
                .append(param.get("level_2"))
                .append(" ,activity_id:")
                .append(param.get("activity_id"))
                .append(" ,is_sp:")
                .append(param.get("is_sp"))
                .append(" ,sp_id:")
                .append(param.get("sp_id"))
                .append(" ,content_id:")
                .append(param.get("content_id"))
                .append(" ,show_id:")
                .append(param.get("show_id"))
                .append(" ,r_type:")
                .append(param.get("r_type"))
                .append(" ,content_type:")
                .append(param.get("content_type"))
                .append(" ,rom_ver:")
                .append(param.get("rom_ver"))
                .append(" ,ctime:")
                .append(param.get("ctime"))
                .append(" ,app_ver:")
                .append(param.get("app_ver"))
                .append(" ,channel:")
                .append(param.get("channel"))
                .append(" ,appmode:")
                .append(param.get("appmode"))
                .append(" ,mac:")
                .append(param.get("mac"))
                .append(" ,net_type:")
                .append(param.get("net_type"))
                .append(" ,h_mode:")
                .append(param.get("h_mode"))
                .append(" ,page:")
                .append(param.get("page"))
                .toString());
    }

    /**
     * Sends the caller's map as a pay event unchanged. With no try block, a null map makes the log
     * step throw to the caller after the send has been attempted.
     */
    public void reportPay(ContentValues param) {

        // The application Context is used instead of the stored field, so pay reports do not
        // depend on init having been called.
        sendServiceReport(GlobalApplication.getApplication(), SERVICE_NAME, PAY_CLICK_EVENT, param);
        logDebug(new StringBuffer("付费上报 payReport:::")
                .append("is_hp:")
                .append(param.get("is_hp"))
                .append(" , floor:")
                .append(param.get("floor"))
                .append(" , floor1:")
                .append(param.get("floor1"))
                .append(" , floor2:")
                .append(param.get("floor2"))
                .append(" ,level_1:")
                .append(param.get("level_1"))
                .append(" ,level_2:")
                .append(param.get("level_2"))
                .append(" ,click_type:")
                .append(param.get("click_type"))
                .append(" ,activity_id:")
                .append(param.get("activity_id"))
                .append(" ,is_sp:")
                .append(param.get("is_sp"))
                .append(" ,sp_id:")
                .append(param.get("sp_id"))
                .append(" ,content_id:")
                .append(param.get("content_id"))
                .append(" ,content_type:")
                .append(param.get("content_type"))
                .append(" ,pay_source:")
                .append(param.get("pay_source"))
                .append(" ,vip_login:")
                .append(param.get("vip_login"))
                .append(" ,pay_channel:")
                .append(param.get("pay_channel"))
                .append(" ,pay_pk_type:")
                .append(param.get("pay_pk_type"))
                .append(" ,ok:")
                .append(param.get("ok"))
                .append(" ,rom_ver:")
                .append(param.get("rom_ver"))
                .append(" ,ctime:")
                .append(param.get("ctime"))
                .append(" ,app_ver:")
                .append(param.get("app_ver"))
                .append(" ,channel:")
                .append(param.get("channel"))
                .append(" ,appmode:")
                .append(param.get("appmode"))
                .append(" ,mac:")
                .append(param.get("mac"))
                .append(" ,net_type:")
                .append(param.get("net_type"))
                .append(" ,h_mode:")
                .append(param.get("h_mode"))
                .append(" ,page:")
                .append(param.get("page"))
                .toString());
    }

    /**
     * Sends the caller's map unchanged as a play event. Any exception is caught below and printed,
     * so the caller never sees a failure.
     */
    public void reportPlay(ContentValues param) {
        try {
            // Uses the Context stored by init, which is null if init has not run.
            sendServiceReport(context, SERVICE_NAME, PLAY_EVENT, param);
            logDebug(new StringBuffer("播放上报 playReport:::")
                    .append("is_hp:")
                    .append(param.get("is_hp"))
                    .append(" , floor:")
                    .append(param.get("floor"))
                    .append(" , floor1:")
                    .append(param.get("floor1"))
                    .append(" , floor2:")
                    .append(param.get("floor2"))
                    .append(" ,level_1:")
                    .append(param.get("level_1"))
                    .append(" ,level_2:")
                    .append(param.get("level_2"))
                    .append(" ,is_sp:")
                    .append(param.get("is_sp"))
                    .append(" ,sp_id:")
                    .append(param.get("sp_id"))
                    .append(" ,content_id:")
                    .append(param.get("content_id"))
                    .append(" ,addr:")
                    .append(param.get("addr"))
                    .append(" ,pay_type:")
                    .append(param.get("pay_type"))
                    .append(" ,clarity:")
                    .append(param.get("clarity"))
                    .append(" ,play_type:")
                    .append(param.get("play_type"))
                    .append(" ,play_start:")
                    .append(param.get("play_start"))
                    .append(" ,play_end:")
                    .append(param.get("play_end"))
                    .append(" ,media_time:")
                    .append(param.get("media_time"))
                    .append(" ,play_time:")
                    .append(param.get("play_time"))
                    .append(" ,is_try:")
                    .append(param.get("is_try"))
                    .append(" ,rom_ver:")
                    .append(param.get("rom_ver"))
                    .append(" ,ctime:")
                    .append(param.get("ctime"))
                    .append(" ,app_ver:")
                    .append(param.get("app_ver"))
                    .append(" ,channel:")
                    .append(param.get("channel"))
                    .append(" ,appmode:")
                    .append(param.get("appmode"))
                    .append(" ,mac:")
                    .append(param.get("mac"))
                    .append(" ,net_type:")
                    .append(param.get("net_type"))
                    .append(" ,h_mode:")
                    .append(param.get("h_mode"))
                    .append(" ,page:")
                    .append(param.get("page"))
                    .toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the caller's map unchanged as a collect event, using the application Context. Unlike
     * play and search, there is no try block, so exceptions reach the caller.
     */
    public void reportCollect(ContentValues param) {

        sendServiceReport(GlobalApplication.getApplication(), SERVICE_NAME, COLLECT_EVENT, param);
        logDebug(new StringBuffer("收藏上报 collectReport:::")
                .append("is_hp:")
                .append(param.get("is_hp"))
                .append(" , floor:")
                .append(param.get("floor"))
                .append(" , floor1:")
                .append(param.get("floor1"))
                .append(" , floor2:")
                .append(param.get("floor2"))
                .append(" ,level_1:")
                .append(param.get("level_1"))
                .append(" ,level_2:")
                .append(param.get("level_2"))
                .append(" ,is_sp:")
                .append(param.get("is_sp"))
                .append(" ,sp_id:")
                .append(param.get("sp_id"))
                .append(" ,content_id:")
                .append(param.get("content_id"))
                .append(" ,addr:")
                .append(param.get("addr"))
                .append(" ,pay_type:")
                .append(param.get("pay_type"))
                .append(" ,collect_type:")
                .append(param.get("collect_type"))
                .append(" ,opera_way:")
                .append(param.get("opera_way"))
                .append(" ,rom_ver:")
                .append(param.get("rom_ver"))
                .append(" ,ctime:")
                .append(param.get("ctime"))
                .append(" ,app_ver:")
                .append(param.get("app_ver"))
                .append(" ,channel:")
                .append(param.get("channel"))
                .append(" ,appmode:")
                .append(param.get("appmode"))
                .append(" ,mac:")
                .append(param.get("mac"))
                .append(" ,net_type:")
                .append(param.get("net_type"))
                .append(" ,h_mode:")
                .append(param.get("h_mode"))
                .append(" ,page:")
                .append(param.get("page"))
                .toString());
    }

    /**
     * Sends the caller's map unchanged as a search event with the Context stored by init.
     * Exceptions are printed and swallowed.
     */
    public void reportSearch(ContentValues param) {
        try {
            sendServiceReport(context, SERVICE_NAME, SEARCH_EVENT, param);
            logDebug(new StringBuffer("搜索上报 searchReport:::")
                    .append("is_hp:")
                    .append(param.get("is_hp"))
                    .append(" , floor:")
                    .append(param.get("floor"))
                    .append(" , floor1:")
                    .append(param.get("floor1"))
                    .append(" , floor2:")
                    .append(param.get("floor2"))
                    .append(" ,level_1:")
                    .append(param.get("level_1"))
                    .append(" ,level_2:")
                    .append(param.get("level_2"))
                    .append(" ,search_type:")
                    .append(param.get("search_type"))
                    .append(" ,is_sp:")
                    .append(param.get("is_sp"))
                    .append(" ,sp_id:")
                    .append(param.get("sp_id"))
                    .append(" ,content_id:")
                    .append(param.get("content_id"))
                    .append(" ,addr:")
                    .append(param.get("addr"))
                    .append(" ,key:")
                    .append(param.get("key"))
                    .append(" ,input:")
                    .append(param.get("input"))
                    .append(" ,word:")
                    .append(param.get("word"))
                    .append(" ,valid_oper:")
                    .append(param.get("valid_oper"))
                    .append(" ,content_type:")
                    .append(param.get("content_type"))
                    .append(" ,ok:")
                    .append(param.get("ok"))
                    .append(" ,rom_ver:")
                    .append(param.get("rom_ver"))
                    .append(" ,ctime:")
                    .append(param.get("ctime"))
                    .append(" ,app_ver:")
                    .append(param.get("app_ver"))
                    .append(" ,channel:")
                    .append(param.get("channel"))
                    .append(" ,appmode:")
                    .append(param.get("appmode"))
                    .append(" ,mac:")
                    .append(param.get("mac"))
                    .append(" ,net_type:")
                    .append(param.get("net_type"))
                    .append(" ,h_mode:")
                    .append(param.get("h_mode"))
                    .append(" ,page:")
                    .append(param.get("page"))
                    .toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the caller's map unchanged as an account info event, using the application Context, so
     * it works before init. There is no try block here.
     */
    public void reportLogin(ContentValues param){

        sendServiceReport(GlobalApplication.getApplication(),SERVICE_NAME,ACCOUNT_INFO_EVENT,param);

        logDebug(new StringBuffer("登录上报 loginReport:::")
                .append("is_hp:")
                .append(param.get("is_hp"))
                .append(" , floor:")
                .append(param.get("floor"))
                .append(" , floor1:")
                .append(param.get("floor1"))
                .append(" , floor2:")
                .append(param.get("floor2"))
                .append(" ,level_1:")
                .append(param.get("level_1"))
                .append(" ,level_2:")
                .append(param.get("level_2"))
                .append(" ,p_source:")
                .append(param.get("p_source"))
                .append(" ,phone:")
                .append(param.get("phone"))
                .append(" ,userid:")
                .append(param.get("userid"))
                .append(" ,addr:")
                .append(param.get("addr"))
                .append(" ,status:")
                .append(param.get("status"))
                .append(" ,opera_type:")
                .append(param.get("opera_type"))
                .append(" ,rom_ver:")
                .append(param.get("rom_ver"))
                .append(" ,ctime:")
                .append(param.get("ctime"))
                .append(" ,app_ver:")
                .append(param.get("app_ver"))
                .append(" ,channel:")
                .append(param.get("channel"))
                .append(" ,appmode:")
                .append(param.get("appmode"))
                .append(" ,mac:")
                .append(param.get("mac"))
                .append(" ,net_type:")
                .append(param.get("net_type"))
                .append(" ,h_mode:")
                .append(param.get("h_mode"))
                .append(" ,page:")
                .append(param.get("page"))
                .toString());
    }

    /**
     * Gathers device and storage figures into a new map and sends it as the bootstrap event. init
     * calls it once per process, but it is public and sends again on each direct call.
     */
    public void reportBoot() {
        try {
            // A new map is built on each call, so no caller data is mixed into the boot event.
            ContentValues param = new ContentValues();
            // The common fields are filled first, so the boot-specific puts below replace any
            // same-named keys the helper sets.
            ReportBaseParams.initCommonContentValues(param);
            // btype and ok are sent as fixed strings of "1" on every boot report.
            param.put("btype", "1");
            param.put("ok", "1");
            // mem is the data directory's total size in whole MiB, or 0 if the lookup failed.
            long men = getDataDirTotalSpace();
            param.put("mem", men);
            // tdisk and fdisk are the total and available sizes of the disk cache directory in
            // whole MiB. Each falls back to 0 on its own, so one can be 0 while the other is not.
            long tdisk = getSdCardTotalSpace(context);
            param.put("tdisk", tdisk);
            long fdisk = getSdCardFreeSpace(context);
            param.put("fdisk", fdisk);
            // fudid, ip and ver come from DeviceUtil at send time, so they reflect the device
            // state when init first runs.
            param.put("fudid", DeviceUtil.getFudid());
            param.put("ip", DeviceUtil.getIPAddress());
            // The screen size is written height first; a 1920-wide, 1080-high screen gives
            // "1080*1920". A null context here throws, and the catch below drops the whole boot
            // report.
            param.put("sr", DeviceUtil.getScreenHeight(context) + "*" + DeviceUtil.getScreenWidth(context));
            param.put("ver", DeviceUtil.getAppVersionName());
            sendServiceReport(context, SERVICE_NAME, BOOTSTRAP_EVENT, param);
            // The log includes dev, which this method never puts, so the value shown is whatever
            // the common helper set, or null.
            logDebug(new StringBuffer("启动上报 bootReport:::")
                    .append("btype:")
                    .append(param.get("btype"))
                    .append(" , ok:")
                    .append(param.get("ok"))
                    .append(" ,mem:")
                    .append(param.get("mem"))
                    .append(" ,tdisk:")
                    .append(param.get("tdisk"))
                    .append(" ,fdisk:")
                    .append(param.get("fdisk"))
                    .append(" ,ip:")
                    .append(param.get("ip"))
                    .append(" ,sr:")
                    .append(param.get("sr"))
                    .append(" ,dev:")
                    .append(param.get("dev"))
                    .append(" ,rom_ver:")
                    .append(param.get("rom_ver"))
                    .append(" ,ctime:")
                    .append(param.get("ctime"))
                    .append(" ,ver:")
                    .append(param.get("ver"))
                    .append(" ,channel:")
                    .append(param.get("channel"))
                    .append(" ,appmode:")
                    .append(param.get("appmode"))
                    .append(" ,mac:")
                    .append(param.get("mac"))
                    .append(" ,net_type:")
                    .append(param.get("net_type"))
                    .append(" ,h_mode:")
                    .append(param.get("h_mode"))
                    .append(" ,fudid:")
                    .append(param.get("fudid"))
                    .toString());
        } catch (Exception e) {
            // A failure anywhere above is printed and the boot event is not sent. bootReported
            // stays true, so init does not try again.
            e.printStackTrace();
        }
    }

    /**
     * Reports a click of type "2" with the given value as content_id and the position as addr; an
     * addr of 3 becomes "3".
     */
    public void reportClickContent(Context context,String type,int addr, String floor) {
        CommonReportEntry reportEntry = CommonReportEntry.getNewInstance();
        reportEntry.setClick_type("2");
        reportEntry.setContent_id(type);
        reportEntry.setAddr(String.valueOf(addr));
        // A null or empty floor is not set, so the entry keeps whatever floor the new entry
        // already has.
        if (!TextUtils.isEmpty(floor)) {
            reportEntry.setFloor(floor);
        }
        // reportClick adds the order number and sends the map.
        ContentValues param = reportEntry.toClickContentValue();
        reportClick(param);
    }

    /**
     * Same as reportClickContent except for click_type "1" and an added pay type taken from the
     * int argument.
     */
    public void reportFloorClick(Context context,String key, int addr, String floor, int type) {
        CommonReportEntry reportEntry = CommonReportEntry.getNewInstance();
        reportEntry.setClick_type("1");
        reportEntry.setContent_id(key);
        reportEntry.setAddr(String.valueOf(addr));
        if (!TextUtils.isEmpty(floor)) {
            reportEntry.setFloor(floor);
        }
        // The int pay type is passed to the entry as is; how it becomes a map value is up to
        // toClickContentValue.
        reportEntry.setPay_type(type);
        ContentValues param = reportEntry.toClickContentValue();
        reportClick(param);
    }

    /**
     * Every click helper ends here. The caller's map gets an order key, then is sent as a click
     * event and logged. Exceptions are printed and swallowed.
     */
    public void reportClick(ContentValues param) {
        try {
            // The counter is incremented before it is put, so the value is always at least 1 for
            // the first click. The map is changed in place, and ContentValues.put replaces any
            // order the caller set.
            param.put("order",++clickOrder);
            // Uses the Context stored by init, so clicks sent before init pass a null Context to
            // the SDK.
            sendServiceReport(context, SERVICE_NAME, CLICK_EVENT, param);
            logDebug(new StringBuffer("点击上报 clickReport:::")
                    .append("is_hp:")
                    .append(param.get("is_hp"))
                    .append(" , floor:")
                    .append(param.get("floor"))
                    .append(" , floor1:")
                    .append(param.get("floor1"))
                    .append(" , floor2:")
                    .append(param.get("floor2"))
                    .append(" ,level_1:")
                    .append(param.get("level_1"))
                    .append(" ,level_2:")
                    .append(param.get("level_2"))
                    .append(" ,activity_id:")
                    .append(param.get("activity_id"))
                    .append(" ,is_sp:")
                    .append(param.get("is_sp"))
                    .append(" ,sp_id:")
                    .append(param.get("sp_id"))
                    .append(" ,content_id:")
                    .append(param.get("content_id"))
                    .append(" ,pay_type:")
                    .append(param.get("pay_type"))
                    .append(" ,click_type:")
                    .append(param.get("click_type"))
                    .append(" ,addr:")
                    .append(param.get("addr"))
                    .append(" ,rom_ver:")
                    .append(param.get("rom_ver"))
                    .append(" ,ctime:")
                    .append(param.get("ctime"))
                    .append(" ,app_ver:")
                    .append(param.get("app_ver"))
                    .append(" ,channel:")
                    .append(param.get("channel"))
                    .append(" ,appmode:")
                    .append(param.get("appmode"))
                    .append(" ,mac:")
                    .append(param.get("mac"))
                    .append(" ,net_type:")
                    .append(param.get("net_type"))
                    .append(" ,h_mode:")
                    .append(param.get("h_mode"))
                    .append(" ,page:")
                    .append(param.get("page"))
                    .toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click with the fixed type "21"; otherwise it builds the same fields as reportClickContent.
     */
    public void reportClickWithPay(Context context,String key, int addr, String floor) {
        CommonReportEntry reportEntry = CommonReportEntry.getNewInstance();
        reportEntry.setClick_type("21");
        reportEntry.setContent_id(key);
        reportEntry.setAddr(String.valueOf(addr));
        if (!TextUtils.isEmpty(floor)) {
            reportEntry.setFloor(floor);
        }
        ContentValues param = reportEntry.toClickContentValue();
        reportClick(param);
    }

    /**
     * The key goes into sp_id rather than content_id, and the caller supplies the click type. No
     * floor is set.
     */
    public void reportSpClick(Context context,String type,String key,int addr){
        CommonReportEntry reportEntry = CommonReportEntry.getNewInstance();
        reportEntry.setClick_type(type);
        reportEntry.setSp_id(key);
        reportEntry.setAddr(String.valueOf(addr));
        ContentValues param = reportEntry.toClickContentValue();
        reportClick(param);
    }

    /**
     * Like reportSpClick, except the key is stored as content_id, so the click is tied to content
     * rather than an sp id.
     */
    public void reportTypedClick(Context context,String type,String key,int addr){
        CommonReportEntry reportEntry = CommonReportEntry.getNewInstance();
        reportEntry.setClick_type(type);
        reportEntry.setContent_id(key);
        reportEntry.setAddr(String.valueOf(addr));
        ContentValues contentValues = reportEntry.toClickContentValue();
        reportClick(contentValues);
    }

    /**
     * Click with the fixed type "20", the floor when it is non-empty, and the int pay type, built
     * the same way as reportFloorClick.
     */
    public void reportPurchaseClick(Context context,String key, int addr, String floor, int type) {
        CommonReportEntry reportEntry = CommonReportEntry.getNewInstance();
        reportEntry.setClick_type("20");
        reportEntry.setContent_id(key);
        reportEntry.setAddr(String.valueOf(addr));
        if (!TextUtils.isEmpty(floor)) {
            reportEntry.setFloor(floor);
        }
        reportEntry.setPay_type(type);
        ContentValues param = reportEntry.toClickContentValue();
        reportClick(param);
    }

    /**
     * Click with the fixed type "22"; the fields are built the same way as reportClickWithPay.
     */
    public void reportEventClick(Context context,String key, int addr, String floor) {
        CommonReportEntry reportEntry = CommonReportEntry.getNewInstance();
        reportEntry.setClick_type("22");
        reportEntry.setContent_id(key);
        reportEntry.setAddr(String.valueOf(addr));
        if (!TextUtils.isEmpty(floor)) {
            reportEntry.setFloor(floor);
        }
        ContentValues param = reportEntry.toClickContentValue();
        reportClick(param);
    }

    /**
     * Sends a click that carries only the given click type on top of a fresh entry's defaults,
     * with no content id, address or floor.
     */
    public void reportClickType(String type){
        CommonReportEntry reportEntry = CommonReportEntry.getNewInstance();
        reportEntry.setClick_type(type);
        ContentValues param = reportEntry.toClickContentValue();
        reportClick(param);
    }

    /**
     * Returns the data directory's total size in MiB, or 0 if the size lookup throws.
     */
    private static long getDataDirTotalSpace() {
        long dataDirTotalSpace = 0;
        try {
            long totalbytes = SystemUtils.getTotalStorageSize(Environment.getDataDirectory()
                    .getPath());
            // Integer division by 1,048,576 truncates; 8,589,934,592 bytes gives 8192, while
            // 3,000,000 bytes gives 2, not 2.86.
            dataDirTotalSpace = totalbytes / (1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays 0 when an exception was caught, so a 0 here can mean either failure or a directory
        // under 1 MiB.
        return dataDirTotalSpace;
    }

    /**
     * Measures the directory that SystemUtils.getDiskCacheDir returns for this Context, whatever
     * storage that directory lives on, and returns its total size in MiB.
     */
    private static long getSdCardTotalSpace(Context context) {
        long sdcardTofalSpace = 0;
        try {
            // A null Context or a null directory throws here or on the next line, and the method
            // then returns 0.
            File dir = SystemUtils.getDiskCacheDir(context);
            long sdcardTotalbytes = SystemUtils.getTotalStorageSize(dir.getAbsolutePath());
            // The same truncating MiB conversion as the data directory figure; under 1 MiB reads
            // as 0.
            sdcardTofalSpace = sdcardTotalbytes / (1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdcardTofalSpace;
    }

    /**
     * Returns the available space of the same disk cache directory in MiB, or 0 on any exception.
     */
    private static long getSdCardFreeSpace(Context context) {
        long sdcardFreetSpace = 0;
        try {
            File dir = SystemUtils.getDiskCacheDir(context);
            // Uses the available size rather than the total size, so on success this value does
            // not exceed the one from getSdCardTotalSpace for the same directory.
            long sdcardTotalbytes = SystemUtils.getAvailableStorageSize(dir.getAbsolutePath());
            sdcardFreetSpace = sdcardTotalbytes / (1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdcardFreetSpace;
    }

    /**
     * Logs at debug level under the KGReporter tag. The callers build their full message string
     * before calling this, whether or not debug output is shown.
     */
    public void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * 统计SDK上报
     */
    public static void sendServiceReport(Context context, String service, String httpHost, ContentValues header) {
        // The third argument carries the event constant chosen by the caller, such as CLICK_EVENT,
        // and is logged with the service name before sending.
        Log.d(TAG, "==serviceReport==" + service + "/" + httpHost);
        // The Context is passed through unchanged, so it is the application Context for pay,
        // collect and login reports and the field set by init for all the others.
        StatisticService.report(context, service, httpHost, header);
    }
}
