/*
 * Tinker application delegate that boots the app process by process. The constructor stores the
 * static instance and logs the patch-load result. onBaseContextAttached installs native libraries
 * and BoostMultiDex, fills AppConfig and installs Tinker. onCreate runs init on the main thread,
 * then asyncinit on a worker, only in the main process. Both callbacks return early in the
 * BoostMultiDex optimize process. An ExitAppEvent delivered through EventBus ends the process.
 */
package tv.fun.orangemusic.kugou;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.boost_multidex.BoostMultiDex;
import com.zaltatro.ultimatetv.UltimateSongPlayer;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.library.TinkerLoadLibrary;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.umeng.commonsdk.UMConfigure;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.AllowAllHostnameVerifier;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fun.com.funnet.ApiManager;
import tv.fun.orange.common.AppConfig;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.event.ExitAppEvent;
import tv.fun.orange.common.imageloader.ImageLoaderWrapper;
import tv.fun.orange.common.load.core.LoadService;
import tv.fun.orange.common.ui.load.scene.LoadFailScene;
import tv.fun.orange.common.ui.load.scene.LoadingScene;
import tv.fun.orange.common.utils.DeviceUtil;
import tv.fun.orange.common.utils.DevicesStrategy;
import tv.fun.orange.common.utils.LaunchTimePrinter;
import tv.fun.orange.tinker.TinkerLogImpl;
import tv.fun.orange.tinker.TinkerManager;
import tv.fun.orangemusic.kugoucommon.kugou.KugouApiClient;
import tv.fun.orangemusic.kugoucommon.db.DaoManager;
import tv.fun.orangemusic.kugoucommon.entity.fun.OrangeMusicSettingInfo;
import tv.fun.orangemusic.kugoucommon.report.StatReporter;
import tv.fun.orangemusic.kugoumy.upgrade.UpgradeManager;
import tv.fun.orangemusic.kugouplay.player.ktv.KtvPlayHelper;
import tv.fun.orangemusic.kugouvip.KugouAccountManager;
import tv.fun.orangemusic.kugouactivities.manager.ActivitiesDataManager;

@Keep
public class KuGouApplication extends DefaultApplicationLike {

    private static final String TAG = "KuGouApplication";

    /**
     * Assigned in the constructor before any process check, so it is set in every process,
     * including the multidex optimize process.
     */
    private static KuGouApplication instance;

    /**
     * The parameters come from the Tinker loader and are handed to the superclass unchanged.
     */
    public KuGouApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        instance = this;

        // In the BoostMultiDex optimize process the launch timer and patch logging are skipped.
        if (isMultiDexProcess()) {
            Log.d(TAG, "create instance, isMultiDexProcess return");
            return;
        }

        LaunchTimePrinter.markAppStart();

        TinkerLog.i("KuGouApplication", "============[Tinker]local tinkerId is " + ShareTinkerInternals.getManifestTinkerID(application) + "============");
        // The loader's result code is read from tinkerResultIntent; ERROR_PATCH_OK logs the load
        // cost time, and any other value is logged as the error code.
        int patchResultCode = ShareIntentUtil.getIntentReturnCode(tinkerResultIntent);
        if (patchResultCode == ShareConstants.ERROR_PATCH_OK) {
            TinkerLog.i(TAG, "============[Tinker]patch load success(costTime:" + ShareIntentUtil.getIntentPatchCostTime(tinkerResultIntent) + ")============");
        } else {
            TinkerLog.i(TAG, "============[Tinker]patch load fail(errorCode:" + patchResultCode + ")============");
        }
    }


    /**
     * Registered in init for the login action only; on that broadcast it turns off auto-next on
     * the song player.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            Log.d("jdoe", "onReceive, action:" + action);

            if ("com.zaltatro.ultimatetv.action.login".equals(action)) {
                Log.d("jdoe", action);
                // Any exception is printed and swallowed, so it does not propagate out of
                // onReceive.
                try {
                    UltimateSongPlayer.getInstance().setAutoNext(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Runs on the main thread from onCreate, main process only. EventBus registration comes first,
     * so ExitAppEvent can reach onExitApp once init returns.
     */
    public void init() {

        // register EventBus
        EventBus.getDefault().register(this);

        //初始化数据库
        DaoManager.getInstance().init(getApplication());

        //初始化application
        GlobalApplication.getInstance().init(getApplication());
        ApiManager.getInstance().init(getApplication().getPackageName(), AppConfig.VERSION_NAME, DeviceUtil.getMacAddress());

        //初始化SDK
        UltimateTv.onApplicationCreate(getApplication());

        // The receiver is registered after UltimateTv.onApplicationCreate, so the player the
        // receiver touches has been set up by the time a login broadcast arrives.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatro.ultimatetv.action.login");
        BroadcastUtil.registerReceiver(mBroadcastReceiver, filter);

        KugouAccountManager.getInstance().refreshKugouVip();

        ActivitiesDataManager.getInstance().init();
    }


    /**
     * The log text says the handshake is ignored, but the trust managers come from the default
     * TrustManagerFactory. The resulting TLS socket factory becomes the HttpsURLConnection default
     * and is also pushed into OkHttp's Platform.
     */
    public static void ignoreSSLHandshake() {

        Log.e(TAG, "ignore ssl hand shake");

        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, null);

            // The SSLContext held by OkHttp's Platform is re-initialised with the same trust
            // managers.
            okhttp3.internal.platform.Platform.get().getSSLContext().init(null, trustManagers, null);

            // If a later step throws, the catch below only logs, and the HttpsURLConnection
            // default set here stays in place.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            Log.e(TAG, "platform configure ssl socket factory");
            okhttp3.internal.platform.Platform.get().configureSslSocketFactory(sslContext.getSocketFactory());
            Log.e(TAG, "ignore ssl hand shake finish");
        } catch (Exception e) {
            Log.e(TAG, "ignore ssl hand shake exception");
        }
    }

    /**
     * ARouter logging and debug mode turn on only when AppConfig.DEBUG_MODE is true.
     * initCommonBuildConfig sets it to false, so this build takes only the init call.
     */
    private void initARouter() {
        if (AppConfig.DEBUG_MODE) {
            ARouter.openLog();
            ARouter.openDebug();
        }

        ARouter.init(getApplication());
    }

    private void initReport() {
        StatReporter.getInstance().init(getApplication());
    }

    /**
     * UpgradeManager is initialised at once, but the upgrade check is posted to
     * GlobalApplication's work queue 20 * 1000 = 20000 ms later.
     */
    private void loadAppUpgrade() {
        UpgradeManager.getInstance().init(getApplication());
        GlobalApplication.getInstance().postWorkDelayed(new Runnable() {
            @Override
            public void run() {
                UpgradeManager.getInstance().checkForUpgrade(getApplication(), 1);
            }
        }, 20 * 1000);
    }

    private void loadSettingInfo() {
        // The callback proceeds only when data is non-null and isFunSuccess is true; otherwise the
        // stored settings are left untouched.
        KugouApiClient.fetchSettingInfo((settingInfo) -> {
            if (settingInfo.data != null && settingInfo.isFunSuccess()) {
                Log.i(TAG, "loadSettingInfo");
                // The database writes are moved off the callback's thread onto GlobalApplication's
                // work queue.
                GlobalApplication.getInstance().postWorkImmediate(new Runnable() {
                    @Override
                    public void run() {
                        // deleteAll then the clarity, EQ mode and quality rows; a failure between
                        // them can leave the table partly filled.
                        DaoManager.getInstance().getMusicSettingDao().deleteAll();
                        DaoManager.getInstance().getMusicSettingDao().insertInTx(settingInfo.data.getMediaSetting().getClarity());
                        DaoManager.getInstance().getMusicSettingDao().insertInTx(settingInfo.data.getMediaSetting().getEqMode());
                        DaoManager.getInstance().getMusicSettingDao().insertInTx(settingInfo.data.getMediaSetting().getQuality());
                    }
                });
            }
        });
    }

    /**
     * The whole body runs as one task on GlobalApplication's work queue, so onCreate returns
     * without waiting for it.
     */
    public void asyncinit() {
        GlobalApplication.getInstance().postWorkImmediate(new Runnable() {
            @Override
            public void run() {
                /*Device Info*/
                if (!DevicesStrategy.isDeviceInfoAvailable()) {
                    // The image loader is initialised only when DevicesStrategy reports device
                    // info as unavailable.
                    ImageLoaderWrapper.initImageLoader(getApplication());
                }
                GlobalApplication.initFirstStartTag();
                // Two scenes are registered, and LoadingScene is the one shown by default.
                LoadService.newBuilder()
                        .addScene(new LoadingScene())
                        .addScene(new LoadFailScene())
                        .setDefaultScene(LoadingScene.class)
                        .apply();

                loadSettingInfo();

                // The two limits are 80 * 1024 * 1024 = 83886080 bytes and 20 * 1024 * 1024 =
                // 20971520 bytes.
                UltimateTv.getInstance().setAutoClearLimit(80 * 1024 * 1024, 20 * 1024 * 1024);


                /*Um init. */
                initUMConfig(false);

                initReport();

                loadAppUpgrade();

                KtvPlayHelper.reloadAllLists();

            }
        });
    }

    // Fills the shared build configuration used by the common module.
    public void initCommonBuildConfig() {
        // Called from onBaseContextAttached before Tinker is installed and before onCreate's init,
        // so ApiManager.init and initARouter see these values. TINKER_ID is set to the same value
        // as GIT_COMMIT.
        AppConfig.DEBUG_MODE = false;
        AppConfig.APP_PACKAGE = "tv.fun.orangemusic.kugou";
        AppConfig.BUILD_TYPE = "release";
        AppConfig.FLAVOR = "skyworth";
        AppConfig.VERSION_CODE = 3010100;
        AppConfig.VERSION_NAME = "3.1.1.0";
        AppConfig.GIT_COMMIT = "bfcdc061711";
        AppConfig.TINKER_ID = "bfcdc061711";
        AppConfig.BUILD_SCOPE = "all";
        AppConfig.LOG_ENABLE = false;
    }

    protected void initUMConfig(boolean isDebugMode) {
        // Channels for which isScCqJsChannel is true skip the SDK entirely.
        if (DevicesStrategy.isScCqJsChannel()) {
            return;
        }
        UMConfigure.setLogEnabled(isDebugMode);
        // The appkey, channel and push-secret arguments are passed as null; only the context and
        // the box device type are supplied.
        UMConfigure.init(getApplication(), null, null, UMConfigure.DEVICE_TYPE_BOX, null);
    }

    /**
     * 获取当前进程名称.
     */
    public String getProcessName(Context context) {
        // Scans the running app processes for the one whose pid matches this process. It returns
        // null when the system gives no list and "" when no entry matches.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List lists = am.getRunningAppProcesses();
        if (lists == null) {
            return null;
        }

        Iterator ite = lists.iterator();

        while (ite.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) ite.next();
            if (info.pid == Process.myPid()) {
                return info.processName;
            }
        }

        return "";
    }

    protected boolean isMainProcess() {
        String processName = getProcessName(getApplication());
        Log.d(TAG, "isMainProcess?, current process name:" + processName);
        // The main process is the one named exactly after the package; TextUtils.equals yields
        // false for the null or "" that getProcessName can return.
        return TextUtils.equals("tv.fun.orangemusic.kugou", processName);
    }

    protected boolean isMultiDexProcess() {
        String currentProcessName = getProcessName(getApplication());
        return BoostMultiDex.isOptimizeProcess(currentProcessName);
    }

    /**
     * Native libraries for the armeabi ABI are installed in the main process before the
     * optimize-process check.
     */
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        Log.d(TAG, "onBaseContextAttached");

        if (isMainProcess()) {
            TinkerLoadLibrary.installNativeLibraryABIWithoutTinkerInstalled(this, "armeabi");
        }

        if (isMultiDexProcess()) {
            Log.d(TAG, "onBaseContextAttached, isMultiDexProcess return");
            return;
        }

        /*
         * 安装 BoostMultiDex
         * */
        BoostMultiDex.install(base);

        GlobalApplication.getInstance().setApplication(getApplication());

        initCommonBuildConfig();

        TinkerManager.setTinkerApplicationLike(this);
        TinkerManager.installUncaughtHandler();
        TinkerManager.setUpgradeRetryEnable(true);
        // The log implementation is set before installTinker, so messages from the install go
        // through TinkerLogImpl.
        TinkerInstaller.setLogIml(new TinkerLogImpl());
        TinkerManager.installTinker(this);
        Tinker t = Tinker.with(getApplication());
        // Reports whether Tinker sees this as its main process and whether a patch was loaded.
        Log.d(TAG, "Tinker[isMainProcess:" + t.isMainProcess() + ",isTinkerLoaded:" + t.isTinkerLoaded() + "]");
    }

    @Override
    public void onCreate() {
        // super.onCreate runs in every process; only the main process, outside the optimize
        // process, goes on to init and asyncinit.
        super.onCreate();
        Log.d(TAG, "onCreate");
        Log.e("TimeCheck", "application start create");
        if (isMultiDexProcess()) {
            return;
        }
        if (!isMainProcess()) {
            return;
        }
        // The patch-installed state is cleared before init starts the app's modules.
        TinkerManager.clearPatchInstalledState();
        init();
        asyncinit();
        Log.e("TimeCheck", "application end created");
    }

    /**
     * Delivered on the main thread, and only in the main process, because only init registers this
     * object with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitApp(ExitAppEvent event) {
        // UltimateTv is notified before the process is killed and System.exit is called.
        UltimateTv.getInstance().onExitApp(getApplication());
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

}
