/*
 * Fetches activity configurations from a remote endpoint and sorts each returned item by its entry
 * type into per-placement lists, which screens read through getters. Startup popups have a display
 * budget per activity id, kept in showTimesMap and saved as JSON in SharedPrefs so it survives
 * restarts. On a new day the budget is reset to the server values; on the same day it is capped by
 * the counts already stored. The request runs on the io scheduler and its result arrives on the
 * main thread, where parseActivities sets actDataLoaded and notifies AdvertCallback listeners.
 * init() must run before the lists, the counts or checkAndShowSplashActivity hold anything.
 */
package tv.fun.orangemusic.kugouactivities.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import tv.fun.orange.common.AppConfig;
import tv.fun.orange.common.account.AccountUtils;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.common.data.SharedPrefs;
import tv.fun.orange.common.utils.DeviceUtil;
import tv.fun.orange.common.utils.FunDateTimer;
import tv.fun.orange.router.RouteNavigator;
import tv.fun.orange.router.activities.AdvertCallback;
import tv.fun.orange.router.activities.AdvertItem;
import tv.fun.orangemusic.kugouactivities.api.ActivityApi;
import tv.fun.orangemusic.kugouactivities.bean.ActivityBean;
import tv.fun.orangemusic.kugouactivities.constants.ActivityCodes;
import tv.fun.orangemusic.kugouactivities.dialog.ActivityDialog;
import tv.fun.orangemusic.kugoucommon.db.KugouUser2;
import tv.fun.orangemusic.kugoucommon.utils.KugouEntityConverter;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.report.CommonReportEntry;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;

public class ActivitiesDataManager {

    private static final String TAG = "ActivitiesDataManager";
    
    /**
     * Lazily created by getInstance and shared by every caller.
     */
    private static ActivitiesDataManager instance;
    public static final String ACTIVITY_INFO_PATH = "activity/info";

    public static final String BASE_URL = "http://api.example/api/app/orange/";

    /**
     * Callbacks added through addListener; each gets onComplete after a successful parse. Stays
     * null until the first addListener call.
     */
    private List<AdvertCallback> listeners;
    /**
     * This and the lists below are filled only by parseActivities. A list stays null when the
     * server returned no item of its entry type, so its getter can return null.
     */
    private List<AdvertItem> exitAppList;
    private List<AdvertItem> vipGuideList;
    private List<AdvertItem> searchBannerList;
    private List<AdvertItem> startupList;
    private List<AdvertItem> topFloatList;
    private List<AdvertItem> tabCardsList;
    private List<AdvertItem> ktvActList;
    /**
     * Remaining startup display count, keyed by activity id. init loads it from the saved JSON,
     * parseActivities replaces it, and each startup pick lowers it by one. It stays null until one
     * of these runs.
     */
    private HashMap<Integer, Integer> showTimesMap;
    /**
     * Built on the first fetch and reused on later fetches.
     */
    private Retrofit retrofit;
    /**
     * Set after success, empty payload or error alike, so it means the fetch has finished, not
     * that data exists.
     */
    private volatile boolean actDataLoaded = false;
    /**
     * Never set back to false in this class, so at most one startup dialog is shown per instance.
     */
    private volatile boolean splashDialogShowed = false;

    /**
     * Created on the first popup and reused, so it keeps the Context it was first built with.
     */
    private ActivityDialog activityDialog;

    /**
     * Runs on the main thread because of observeOn in fetchActivities.
     */
    private Consumer<ActivityBean> activitiesConsumer = new Consumer<ActivityBean>() {
        @Override
        public void accept(ActivityBean bean) {

            Log.d(TAG, "==拉取到活动==" + bean);
            if (bean != null && bean.data != null && bean.data.size() > 0) {
                parseActivities(bean.data);
            } else {
                // An empty payload still counts as loaded. The stored counts are wiped on disk and
                // in memory, so budgets for activities the server stopped returning do not carry
                // over.
                actDataLoaded = true;
                SharedPrefs.getInstance().setString("key_startup_act_show_times", "");
                if (showTimesMap != null) {
                    showTimesMap.clear();
                }
            }
        }
    };

    private Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) {
            // The error path also marks loading as done, so code gated on the flag can go on. The
            // lists keep whatever they held before.
            actDataLoaded = true;
            Log.e(TAG, "==拉取活动异常==" + throwable.toString());
        }
    };

    @SuppressLint("CheckResult")
    private void fetchActivities() {
        // The client is set up only once; later calls go straight to the request.
        if (retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Connect and read each give up after 8 seconds, and the failure then goes to
            // errorConsumer.
            builder.connectTimeout(8000, TimeUnit.MILLISECONDS);
            builder.readTimeout(8000, TimeUnit.MILLISECONDS);//设置读取超时时间
            // Adds a clientType header to every request this client sends.
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request newRequest = chain.request();
                    if (newRequest != null) {
                        newRequest = newRequest.newBuilder()
                                .addHeader("clientType", "Android")
                                .build();
                    }
                    return chain.proceed(newRequest);
                }
            });

            // Body-level logging prints whole responses, so it is added only in debug mode.
            if (AppConfig.DEBUG_MODE) {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> {
                    Log.d("orange-api-log", message);
                });
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(loggingInterceptor);
            }
            retrofit = new Retrofit.Builder().client(builder.build())
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        Log.d(TAG, "==拉取音乐活动==");
        // The call runs on the io scheduler and results are delivered on the main thread. As a
        // result parseActivities and the listener callbacks always run on the main thread.
        retrofit.create(ActivityApi.class)
                .getActivityInfo(getActivitiesParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activitiesConsumer, errorConsumer);
    }

    /**
     * Builds the query map for the fetch. sid is the device model with spaces removed and then
     * URL-encoded, so "AB 12 C" becomes "AB12C". If encoding throws, sid stays an empty string and
     * the request is still sent.
     */
    private Map<String, Object> getActivitiesParams() {
        Map<String, Object> params = new HashMap<>();
        String sid = "";
        try {
            String deviceModel = Build.MODEL;
            deviceModel = deviceModel.replaceAll(" ", "");
            sid = URLEncoder.encode(deviceModel, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String chiptype = DeviceUtil.getChipType();
        String mac = DeviceUtil.getMacAddress();
        String deviceID = AccountUtils.getAccountId();
        String channelId = DeviceUtil.getDeviceBrand();
        params.put("plat_type", "demoplat");
        params.put("version", DeviceUtil.getAppVersionName());
        params.put("realVersion", DeviceUtil.getActualAppVersionName());
        params.put("sid", sid);
        params.put("channelId", channelId);
        params.put("mac", mac);
        params.put("account_id", deviceID);
        params.put("appType", AppConfig.PRODUCT_NAME);

        params.put("entryType", "");
        params.put("thirdAccountId", KugouUser2.getKugouUserId());
        params.put("chiptype", chiptype);
        return params;
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops a second thread from building another instance.
     */
    public static ActivitiesDataManager getInstance() {
        if (instance == null) {
            synchronized (ActivitiesDataManager.class) {
                if (instance == null) {
                    instance = new ActivitiesDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Restores the saved counts before the fetch starts, so parseActivities can merge against them
     * when the result arrives. A parse failure is swallowed, leaving showTimesMap as it was, and
     * the fetch still runs.
     */
    public void init() {
        try {
            String timesMapString = SharedPrefs.getInstance().getString("key_startup_act_show_times");
            Log.d(TAG, "==本地缓存活动展示次数==" + timesMapString);
            if (!TextUtils.isEmpty(timesMapString)) {
                TypeReference<HashMap<Integer, Integer>> typeReference = new TypeReference<HashMap<Integer, Integer>>() {
                };
                showTimesMap = JSON.parseObject(timesMapString, typeReference);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fetchActivities();
    }

    /**
     * No effect when no listener has been added yet, or when the callback is not registered.
     */
    public void removeListener(AdvertCallback callback) {
        if (listeners != null) {
            listeners.remove(callback);
        }
    }

    // 预加载图片
    public void preloadImages() {
        // Only the first item of the exit and VIP guide lists is preloaded; later items load when
        // they are shown.
        if (exitAppList != null && exitAppList.size() > 0) {
            AdvertItem exitAppBean = exitAppList.get(0);
            if (exitAppBean != null && !TextUtils.isEmpty(exitAppBean.getActivityImg())) {
                String url = exitAppBean.getActivityImg();
                ImageLoader.preloadImage(url);
            }
        }

        if (vipGuideList != null && vipGuideList.size() > 0) {
            AdvertItem vipLayerBean = vipGuideList.get(0);
            if (vipLayerBean != null && !TextUtils.isEmpty(vipLayerBean.getActivityImg())) {
                String url = vipLayerBean.getActivityImg();
                ImageLoader.preloadImage(url);
            }
        }

    }

    public List<AdvertItem> getExitAppList() {
        return exitAppList;
    }

    public List<AdvertItem> getKtvActList() {
        return ktvActList;
    }

    /**
     * Returns a new list of the search banners whose P1 is "2". Returns null when there are no
     * banners. If filtering throws, for example on a null item, it returns the unfiltered list
     * instead.
     */
    public List<AdvertItem> getKtvSearchBannerList() {
        if (searchBannerList != null) {
            try {
                List<AdvertItem> ret = new ArrayList<>();
                for (AdvertItem ad : searchBannerList) {
                    if ("2".equals(ad.getEntryParamsP1())) {
                        ret.add(ad);
                    }
                }
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return searchBannerList;
    }

    // 选取未过期且仍有展示次数的最高优先级启动活动，并扣减其展示次数
    public AdvertItem getOneStartupActivity() {
        // Returns null when no startup activity was configured.
        if (startupList == null || startupList.size() == 0) {
            Log.d(TAG, "==getOneStartupActivity 没有配置启动弹出活动==");
            return null;
        }

        AdvertItem candidate = null;

        // Picks the highest priority among items that are not expired and still have displays
        // left. Example: A has priority 3 and count 0, B has priority 1 and count 2, and C has
        // priority 5 but has ended; B is picked and its count drops to 1. On equal priority the
        // earlier item wins, because the comparison is strict.
        for (AdvertItem temp : startupList) {
            // Current time in seconds, the unit endTime is compared in.
            long currentTime = System.currentTimeMillis() / 1000;
            int endTime = temp.getEndTime();
            int showTimes = getShowTimes(temp.getId());
            Log.d(TAG, "==" + "getOneStartupActivity==currentTime:" + currentTime + " ,endTime:" + endTime + " ,showTimes:" + showTimes);
            // An id missing from showTimesMap reads as 0, so such an item is never picked.
            if (showTimes <= 0 || endTime < currentTime) continue;

            if (candidate == null || temp.getPriority() > candidate.getPriority()) {
                candidate = temp;
            }
        }

        if (candidate != null) {
            // Picking an item uses up one display and saves the new count at once, so calling this
            // only to look ahead still uses up budget.
            decrementShowTimes(candidate.getId());
        }

        return candidate;
    }

    /**
     * Returns banners whose P1 is empty or "1"; those with "2" go only to getKtvSearchBannerList.
     * Null and exception behave as in that method.
     */
    public List<AdvertItem> getSearchBannerList() {
        if (searchBannerList != null) {
            try {
                List<AdvertItem> ret = new ArrayList<>();
                for (AdvertItem ad : searchBannerList) {
                    String text = ad.getEntryParamsP1();
                    if (TextUtils.isEmpty(text) || "1".equals(text)) {
                        ret.add(ad);
                    }
                }
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return searchBannerList;
    }

    public List<AdvertItem> getStartupList() {
        return startupList;
    }

    public List<AdvertItem> getTabCardsList() {
        return tabCardsList;
    }

    public List<AdvertItem> getTopFloatList() {
        return topFloatList;
    }

    public List<AdvertItem> getVipGuideList() {
        return vipGuideList;
    }

    /**
     * A callback must not call addListener or removeListener from onComplete, because that changes
     * the list during iteration.
     */
    public void notifyListeners() {
        if (listeners != null) {
            for (AdvertCallback callback : listeners) {
                callback.onComplete();
            }
        }
    }

    /**
     * Items are appended to lists that may already hold entries. Entry types are matched ignoring
     * case, and unknown types are dropped. Only startup items get a count, taken from the server's
     * displayTimes.
     */
    private void parseActivities(List<ActivityBean.Data> list) {
        HashMap<Integer, Integer> tempMap = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            ActivityBean.Data bean = list.get(i);
            String entryType = bean.getEntryType();
            Log.d(TAG, "==解析活动==" + bean);
            if ("startup".equalsIgnoreCase(entryType)) {
                if (startupList == null) {
                    startupList = new ArrayList<>();
                }
                startupList.add(bean);
                int times = bean.getDisplayTimes();
                // If two startup items share an id, the later item's count overwrites the earlier
                // one.
                tempMap.put(bean.getId(), times);
            } else if ("exitApp".equalsIgnoreCase(entryType)) {
                if (exitAppList == null) {
                    exitAppList = new ArrayList<>();
                }
                exitAppList.add(bean);
            } else if ("vipGuide".equalsIgnoreCase(entryType)) {
                if (vipGuideList == null) {
                    vipGuideList = new ArrayList<>();
                }
                vipGuideList.add(bean);
            } else if ("searchBanner".equalsIgnoreCase(entryType)) {
                if (searchBannerList == null) {
                    searchBannerList = new ArrayList<>();
                }
                searchBannerList.add(bean);
            } else if ("activityTabCard".equalsIgnoreCase(entryType)) {
                if (tabCardsList == null) {
                    tabCardsList = new ArrayList<>();
                }
                tabCardsList.add(bean);
            } else if ("topFloating".equalsIgnoreCase(entryType)) {
                if (topFloatList == null) {
                    topFloatList = new ArrayList<>();
                }
                topFloatList.add(bean);
            } else if ("musicPlayer".equalsIgnoreCase(entryType)) {
                if (ktvActList == null) {
                    ktvActList = new ArrayList<>();
                }
                ktvActList.add(bean);
            }
        }

        // Compares the saved day of the last count write with today, through
        // FunDateTimer.isNewDay.
        boolean isNewDay = FunDateTimer.isNewDay(SharedPrefs.getInstance().getString("key_last_save_act_show_times_time"));
        try {
            // On the same day, each id found in both maps keeps the smaller count. Server 3 and
            // stored 1 gives 1; server 2 and stored 5 keeps 2. Ids only in the old map are
            // dropped. On a new day the server counts are used as they are.
            if (showTimesMap != null && !showTimesMap.isEmpty() && !isNewDay) {
                for (Integer id : showTimesMap.keySet()) {
                    if (tempMap.containsKey(id)) {
                        if (showTimesMap.get(id) != null && tempMap.get(id) > showTimesMap.get(id)) {
                            Log.d(TAG, "==解析完活动，更新活动展示次数==id：" + id + " ,times:" + String.valueOf(showTimesMap.get(id)));
                            tempMap.put(id, showTimesMap.get(id));
                        }
                    }
                }
            }
            // Saves today's day so a later parse on the same day merges instead of resetting.
            SharedPrefs.getInstance().setString("key_last_save_act_show_times_time", FunDateTimer.getCurrentDayYear());
            // The merged map becomes the live map that getShowTimes and decrementShowTimes read.
            showTimesMap = tempMap;
            String timesMapString = JSON.toJSONString(tempMap);
            Log.d(TAG, "==解析完活动，最新活动展示次数==" + timesMapString);
            SharedPrefs.getInstance().setString("key_startup_act_show_times", timesMapString);
            //预加载退出浮层及vip浮层图片
            preloadImages();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Loading is marked done and listeners are notified even if saving the counts threw.
        actDataLoaded = true;
        Log.d(TAG, "==活动解析完成==");
        notifyListeners();
    }

    /**
     * Does nothing while the map is null. An unknown id leaves the map unchanged, but the map is
     * still saved again. getOneStartupActivity calls this only after seeing a count above zero, so
     * counts there never go below zero.
     */
    public void decrementShowTimes(int id) {
        if (showTimesMap != null) {
            try {
                if (showTimesMap.containsKey(id)) {
                    // Unboxing a null value throws; the catch below swallows it and nothing is
                    // saved.
                    int times = showTimesMap.get(id);
                    showTimesMap.put(id, times - 1);
                }
                String timesMapString = JSON.toJSONString(showTimesMap);
                Log.d(TAG, "==更新活动展示次数==" + timesMapString);
                SharedPrefs.getInstance().setString("key_startup_act_show_times", timesMapString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 when the map is null, when the id is missing, or when the stored value is null,
     * since the unboxing exception is caught.
     */
    public int getShowTimes(int id) {
        if (showTimesMap != null) {
            try {
                if (showTimesMap.containsKey(id)) {
                    int times = showTimesMap.get(id);
                    return times;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public boolean isActDataLoaded() {
        Log.d(TAG, "==isIsActDataLoaded==" + actDataLoaded);
        return this.actDataLoaded;
    }

    /**
     * Duplicates are not checked, so a callback added twice is notified twice.
     */
    public void addListener(AdvertCallback callback) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(callback);
    }

    // 运营位上报
    public void onActivityClick(Context context, AdvertItem bean) {
        if (bean == null) return;
        String entryType = bean.getEntryType();
        String actionType = bean.getActionType();
        String actionParams = bean.getActionParams();
        // id 或者h5 地址
        String p1 = bean.getP1();
        Log.d(TAG, "==onActivityClick==entryType:" + entryType + " ,actionType:" + actionType + " ,actionParams:" + actionParams);
        // Stores the activity id in the shared report entry before the click report is built.
        CommonReportEntry.getInstance().setActivity_id("" + bean.getId());
        CommonReportEntry report = CommonReportEntry.getNewInstance();
        // The click type is derived from the entry type together with P2.
        report.setClick_type(ActivityCodes.getTypeId(entryType, bean.getP2()));
        StatReporter.getInstance().reportClick(report.toClickContentValue());
        if ("album".equalsIgnoreCase(actionType)) {
            RouteNavigator.openAlbumPlaylistByType(context, p1, null, null, null, -1);
        } else if ("singer".equalsIgnoreCase(actionType)) {
            RouteNavigator.openSingerList(context, p1);
        } else if ("playlist".equalsIgnoreCase(actionType)) {
            RouteNavigator.openAlbumPlaylist(context, p1, null, null, null, null, -1);
        } else if ("song".equalsIgnoreCase(actionType)) {
            // The song is looked up asynchronously and the first song returned is played; a null
            // or empty result does nothing. context is kept until the callback runs.
            KugouApiClient.fetchKugouSongInfos(songInfos -> {
                if (songInfos != null && songInfos.data.getSongs().size() > 0) {
                    RouteNavigator.playSongData(context, KugouEntityConverter.toSong(songInfos.data.getSongs().get(0)));
                }
            }, KugouUser2.getKugouUserId(), KugouUser2.getKugouUserToken(), new String[]{p1});
        } else if ("mv".equalsIgnoreCase(actionType)) {
            RouteNavigator.playMvById(context, p1);
        } else if ("kg".equalsIgnoreCase(actionType)) {
            // The accompaniment is fetched asynchronously, and p_source is set to "14" only once
            // data arrives, just before playback.
            KugouApiClient.fetchAccompanyInfo(p1, (info) -> {
                if (info != null) {
                    CommonReportEntry.getInstance().setP_source("14");
                    RouteNavigator.playSongData(context, KugouEntityConverter.toAccompaniment(info));
                }
            });
        } else if ("orangeVip".equalsIgnoreCase(actionType)) {
            // pay_source is always "8"; p_source "14" is added only when a user is logged in. P2
            // and p1 are passed to the purchase screen.
            CommonReportEntry.getInstance().setPay_source("8");
            if (RouteNavigator.getKugouLoginService().isLoggedIn()) {
                CommonReportEntry.getInstance().setP_source("14");
            }
            RouteNavigator.buyVipPackage(context, bean.getP2(), p1);
        } else if ("h5".equalsIgnoreCase(actionType)) {
            RouteNavigator.openWebView(context, p1, "");
        }
    }

    // 检测是否需要展示启动弹窗活动
    public void checkAndShowSplashActivity(Context context) {
        Log.d(TAG, "==" + "checkAndShowSplashActivity==isSplashDialogShowed:" + splashDialogShowed + " ,isActDataLoaded:" + actDataLoaded);
        // Leaves without doing anything until the fetch has finished; a later call must retry.
        if (!actDataLoaded) return;
        if (splashDialogShowed) {
            return;
        }
        // This call uses up one display of the chosen item.
        AdvertItem bean = getOneStartupActivity();
        Log.d(TAG, "==检查启动弹窗活动==" + bean);
        // When no item qualifies, splashDialogShowed stays false, so a later call can try again.
        if (bean != null) {
            // The first Context passed in is the one the reused dialog keeps.
            if (activityDialog == null) {
                activityDialog = new ActivityDialog(context);
            }
            if (!activityDialog.isShowing()) {
                activityDialog.show();
            }
            // Set once an item is shown. An exposure is reported for each popup after its data is
            // set.
            splashDialogShowed = true;
            activityDialog.setData(bean);
            // 曝光
            StatReporter.getInstance().reportActivityExposure(bean);
        }
    }
}
