/*
 * Sets up and runs an app self-upgrade. A Builder collects the context, URL, save path, request
 * params and report settings into an UpgradeConfig. init hands that config to the reporter, the
 * Retrofit layer, a new UpgradeProcessor and the preferences store, and registers the processor
 * with UpgradeManager. startUpgrade then reports the result of any install marked in preferences
 * before passing the check to UpgradeManager. init must run before startUpgrade, and the singleton
 * keeps the config and processor for all later calls, while release passes teardown to
 * UpgradeManager.
 */
package tv.fun.appupgrade;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.security.InvalidParameterException;

import tv.fun.appupgrade.core.UpgradeCheckListener;
import tv.fun.appupgrade.core.UpgradeListener;
import tv.fun.appupgrade.core.RetrofitManager;
import tv.fun.appupgrade.core.UpgradePreferences;
import tv.fun.appupgrade.core.UpgradeManager;
import tv.fun.appupgrade.core.UpgradeProcessor;
import tv.fun.appupgrade.core.UpgradeReporter;
import tv.fun.appupgrade.c.SystemUtils;
import tv.fun.appupgrade.common.DownloadInfo;
import tv.fun.appupgrade.common.ReportConfig;
import tv.fun.appupgrade.common.RequestParams;
import tv.fun.appupgrade.common.UpgradeApi;

/**
 * 软件升级， 自动升级接口，
 * 先调用#init方法，然后调用#startUpgrade方法
 * {@link #init(UpgradeConfig)}
 * {@link #startUpgrade(boolean, UpgradeCheckListener, UpgradeListener)}
 */
public class AppUpgrade {
    /**
     * 单例
     */
    private static AppUpgrade instance;
    /**
     * 初始化标志，
     */
    private boolean initialized = false;
    /**
     * 升级配置
     */
    private UpgradeConfig upgradeConfig;
    /**
     * 升级Processer
     */
    private UpgradeProcessor upgradeRequester;
    /**
     * getInstance从此来
     */
    private AppUpgrade() {
    }

    /**
     * 升级入口，
     * @return AppUpgrade instance
     */
    public static AppUpgrade getInstance() {
        // The instance is created lazily, checked once without the lock and again inside it, so
        // only a caller that still sees null while holding the class lock constructs the
        // singleton.
        if (instance == null) {
            synchronized(AppUpgrade.class) {
                if (instance == null) {
                    instance = new AppUpgrade();
                }
            }
        }
        return instance;
    }

    /**
     * 升级配置初始化，
     * @param upgradeConfig 升级配置
     */
    public void init(UpgradeConfig upgradeConfig) {
        // Repeat calls return at once, so the first config passed stays in effect for the
        // singleton's lifetime and any later config is ignored.
        if (initialized) return;
        this.upgradeConfig = upgradeConfig;
        // 初始化升级打点上报
        UpgradeReporter.getInstance().init(upgradeConfig.getContext(), upgradeConfig.getReportConfig());
        // 初始化Retrofit
        RetrofitManager.getInstance().init(upgradeConfig);
        // RetrofitManager is initialised with the config on the line above before createService is
        // called, so the processor receives a UpgradeApi service built from this config.
        upgradeRequester = new UpgradeProcessor();
        upgradeRequester.init(upgradeConfig, RetrofitManager.getInstance().createService(UpgradeApi.class));
        // 初始化升级Pref
        UpgradePreferences.getInstance().init(upgradeConfig.getContext());
        // UpgradeManager实现的是检查升级等接口，
        UpgradeManager.getInstance().setClient(upgradeRequester);
        // The flag is set only after every component is wired, so startUpgrade proceeds only once
        // init has fully completed.
        initialized = true;
    }

    /**
     * 升级主流程，检查是否强制升级，调用UpgradeManager::checkUpgrade，
     * @param isForceUpgrade  是否强制升级，
     * @param checkListener  升级检查异步捕获接口
     * @param upgradeListener 升级执行异步捕获
     */
    public void startUpgrade(boolean isForceUpgrade, UpgradeCheckListener checkListener, UpgradeListener upgradeListener) {
        try{
            // Without a network the method returns silently, before any reporting, so marked
            // installs stay in preferences and are reported on a later call.
            if (!SystemUtils.isNetworkAvailable(upgradeConfig.getContext())) return;
            if (!initialized) {
                Log.e("AppUpgrade", "has not inited, can't start upgrade!");
                return;
            }

            // A forced upgrade logs a click event with code 3 before the pending-install checks
            // and the upgrade check.
            if (isForceUpgrade) UpgradeReporter.getInstance().reportClick(3);
            // 检查补丁安装情况
            String prePatchVersionName = UpgradePreferences.getInstance().getMarkedInstallPatchVersion();
            // A non-empty marked patch version means a patch install was started earlier, and the
            // mark is cleared before reporting so that the result is reported only once.
            if (!TextUtils.isEmpty(prePatchVersionName)) {
                UpgradePreferences.getInstance().clearMarkedInstallPatchVersion();
                DownloadInfo downloadDataInfo = UpgradePreferences.getInstance().getDownloadInfo();
                // The hard-coded version name is compared with the marked patch version, and the
                // comparison result decides whether the install is reported with status 1 or 0.
                if (SystemUtils.compareVersion("3.1.1.0", prePatchVersionName) >= 0) {
                    UpgradeReporter.getInstance().reportInstall(downloadDataInfo, 1);
                } else {
                    UpgradeReporter.getInstance().reportInstall(downloadDataInfo, 0);
                }
            }
            // 检查是否安装
            int preInstallVersionCode = UpgradePreferences.getInstance().getMarkedInstallVersion();
            // A positive marked version code means a full install was started earlier, and the
            // mark is cleared first so the report is sent once.
            if (preInstallVersionCode > 0) {
                UpgradePreferences.getInstance().clearMarkedInstallVersion();
                DownloadInfo downloadDataInfo =   UpgradePreferences.getInstance().getDownloadInfo();
                int currentVersionCode = SystemUtils.getVersionCode(upgradeConfig.getContext());
                // The marked code is compared with the running app's code, e.g. marked 310 and
                // current 311 reports status 1, while current 309 reports status 0.
                if (currentVersionCode >= preInstallVersionCode) {
                    UpgradeReporter.getInstance().reportInstall(downloadDataInfo, 1);
                } else {
                    UpgradeReporter.getInstance().reportInstall(downloadDataInfo,
                            0);
                }
            }
            // The check always runs after both pending-install reports whenever the network and
            // init checks pass.
            UpgradeManager.getInstance().checkUpgrade(isForceUpgrade, checkListener, upgradeListener);
        } catch(Exception e){
            // Any exception from the steps above is only printed, and the listeners are not called
            // from here.
            e.printStackTrace();
        }
    }
    /**
     * 升级释放
     */
    public void release() {
        UpgradeManager.getInstance().release();
    }
    /**
     * 升级配置类
     */
    public static class UpgradeConfig {
        /**
         * These fields are copied once from the Builder and have no setters, so the config cannot
         * change after it is built.
         */
        private Context context;
        private String savePath;
        private String upgradeUrl;
        private RequestParams requestParams;
        private ReportConfig reportConfig;

        /**
         * Field values come from the builder as they stand, so only build() applies the validation
         * and defaults before this runs.
         */
        public UpgradeConfig(Builder builder){
            this.context = builder.context;
            this.savePath = builder.savePath;
            this.upgradeUrl = builder.upgradeUrl;
            this.requestParams = builder.requestParams;
            this.reportConfig = builder.reportConfig;
        }

        /**
         *
         * @return 获取Context
         */
        public Context getContext() {
            return context;
        }

        /**
         *
         * @return 获取ReportConfig
         */
        public ReportConfig getReportConfig() {
            return reportConfig;
        }

        /**
         *
         * @return 获取RequstParams
         */
        public RequestParams getRequestParams() {
            return requestParams;
        }

        /**
         *
         * @return apk保存路径String
         */
        public String getSavePath() {
            return savePath;
        }

        /**
         *
         * @return 升级Url
         */
        public String getUpgradeUrl() {
            return upgradeUrl;
        }
    }

    /**
     * UpgradeConfig Builder类，
     */
    public static class Builder {
        private Context context;
        private String savePath;
        private String upgradeUrl;
        private RequestParams requestParams;
        private ReportConfig reportConfig;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setChannel(String channel) {
            // The setters for channel, base id, app type and app name share one lazily created
            // ReportConfig, and a later setReportConfig call replaces it and drops the values set
            // earlier.
            if (reportConfig == null) reportConfig = ReportConfig.getDefault();
            reportConfig.channel = channel;
            return this;
        }

        public Builder setSavePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Builder setUpgradeUrl(String upgradeUrl) {
            this.upgradeUrl = upgradeUrl;
            return this;
        }

        public Builder setBaseId(String baseId) {
            if (reportConfig == null) reportConfig = ReportConfig.getDefault();
            reportConfig.baseId = baseId;
            return this;
        }

        public Builder setRequestParams(RequestParams requestParams) {
            this.requestParams = requestParams;
            return this;
        }

        public Builder setReportConfig(ReportConfig reportConfig) {
            // The given object is kept by reference, so a later setChannel, setBaseId, setAppType
            // or setAppName writes into it.
            this.reportConfig = reportConfig;
            return this;
        }

        public Builder setAppType(int appType) {
            if (reportConfig == null) reportConfig = ReportConfig.getDefault();
            reportConfig.appType = appType;
            return this;
        }

        public Builder setAppName(String appName) {
            if (reportConfig == null) reportConfig = ReportConfig.getDefault();
            reportConfig.appName = appName;
            return this;
        }

        public UpgradeConfig build() {
            // A missing context or an empty upgrade URL fails the build with
            // InvalidParameterException, and no config is created.
            if (context == null) {
                throw new InvalidParameterException("invalid upgrade request context!");
            }
            if (TextUtils.isEmpty(upgradeUrl)) {
                throw new InvalidParameterException("invalid upgrade request url!");
            }

            // The report config defaults here, and it must exist before the request params below
            // read its channel and base id.
            if (reportConfig == null) {
                reportConfig = ReportConfig.getDefault();
            }
            // Request params are filled from the report config and the device only when none were
            // supplied, and supplied params are used unchanged.
            if (requestParams == null) {
                requestParams = new RequestParams();
                requestParams.channel = reportConfig.channel;
                requestParams.pkgName = context.getPackageName();
                requestParams.verCode = SystemUtils.getVersionCode(context);
                // The version name sent with the request is hard-coded rather than read from the
                // package.
                requestParams.verName = "3.1.1.0";
                requestParams.mac = SystemUtils.getMacAddress();
                requestParams.baseId = reportConfig.baseId;
            }

            // 从Android 7.0起或未指定路径时，使用缓存目录
            if (Build.VERSION.SDK_INT >= 24 || TextUtils.isEmpty(savePath)) {
                // On API 24 and above any supplied save path is replaced by the cache directory,
                // and a null cache directory makes the build fail.
                File cacheDir = SystemUtils.getCacheDirectory(context);
                if (cacheDir == null) {
                    throw new InvalidParameterException("invalid save path!");
                }
                savePath = cacheDir.getAbsolutePath();
            }
            // The builder passes itself to the config, so the defaults filled in above become the
            // config's values.
            return new UpgradeConfig(this);
        }
    }
}
