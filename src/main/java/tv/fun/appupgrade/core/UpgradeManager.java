/*
 * Runs an app upgrade in three steps: a check request, a decision on whether the returned info is
 * worth acting on, and then download and install. Work goes through the injected UpgradeProcessor.
 * The request callback stores the server result in upgradeInfo, then compares it with the
 * installed version (full package) or a fixed version string (patch). It keeps or clears an
 * earlier partial download, checks free storage, and then either downloads a patch at once or
 * opens UpgradeActivity for a full version. download reuses that stored upgradeInfo and reports
 * progress through EventBus UIStateEvent posts and the caller's listeners. Most methods
 * dereference client, so setClient has to run first.
 */
package tv.fun.appupgrade.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import tv.fun.appupgrade.base.BaseUpgradeInfo;
import tv.fun.appupgrade.c.SystemUtils;
import tv.fun.appupgrade.common.DownloadInfo;
import tv.fun.appupgrade.ui.UIStateEvent;
import tv.fun.appupgrade.ui.UpgradeActivity;

public class UpgradeManager {
    private static final String TAG = "UpgradeManager";

    /**
     * Created once by getInstance, so every caller shares the same client, listeners, upgradeInfo
     * and inFront flag.
     */
    private static UpgradeManager instance;

    /**
     * Does the network request, download, persistence and install work; injected through setClient
     * and never created here.
     */
    private UpgradeProcessor client;
    /**
     * Caller callbacks replaced on every checkUpgrade; the internal callbacks read these fields
     * when they fire, so a newer caller's listeners get the result of a request that was already
     * running.
     */
    private UpgradeCheckListener requestListener;
    private UpgradeListener downloadListener;

    /**
     * Result of the latest request, overwritten on every request finish and set to null when no
     * update applies or storage is short; download and ignore do nothing while it is null or has
     * no upgrade.
     */
    private BaseUpgradeInfo upgradeInfo;
    /**
     * 请求显示LoadingPaner 页面
     * true     loading 界面弹出， false, loading 界面并不弹出
     */
    private boolean inFront;

    private UpgradeManager() {
    }

    /**
     * Double-checked locking: the synchronized block is entered only while instance is still null,
     * and the second check stops two racing threads from each building an instance.
     */
    public static UpgradeManager getInstance() {
        if (instance == null) {
            synchronized (UpgradeManager.class) {
                if (instance == null) {
                    instance = new UpgradeManager();
                }
            }
        }

        return instance;
    }

    public void download() {
        Log.d(TAG, "download");

        if (upgradeInfo == null || !upgradeInfo.hasUpgrade()) {
            Log.e(TAG, "download no upgrade!");
            return;
        }

        // Only full packages check for a running download; they repost UI state 3 and return
        // instead of starting a second transfer, while patch downloads go straight to
        // client.download.
        if (upgradeInfo.isPatch() == false && client.isDownloading()) {
            //正在下载其他版本的安装文件
            EventBus.getDefault().post(new UIStateEvent(3, 0));
            return;
        }

        // The callback below posts UIStateEvent (3 on start, 4 with progress, 5 on finish) only
        // for non-patch downloads, so patches download without UI. Each callback then forwards to
        // downloadListener.
        client.download(upgradeInfo.downloadUrl(), new UpgradeListener() {
            @Override
            public void onStart() {
                Log.d(TAG, "download onStart");
                if (upgradeInfo.isPatch() == false) {
                    EventBus.getDefault().post(new UIStateEvent(3, 0));
                }

                if (downloadListener != null) {
                    downloadListener.onStart();
                }
            }

            @Override
            public void onProgress(int progress) {
                Log.d(TAG, "download onProgress:" + progress);
                if (upgradeInfo.isPatch() == false) {
                    EventBus.getDefault().post(new UIStateEvent(4, progress));
                }

                if (downloadListener != null) {
                    downloadListener.onProgress(progress);
                }
            }

            @Override
            public void onFinish(int state, String msg, int errCode, String otaFilePath, BaseUpgradeInfo info) {
                Log.d(TAG, "download onFinish state:" + state + ", msg:" + msg + ", expCode:" + errCode);
                switch (state) {
                    case 2:
                        Log.d(TAG, "download success!");
                        // Success is reported with code 1, while a failure reports the processor's
                        // errCode instead.
                        UpgradeReporter.getInstance().reportDownload(upgradeInfo, 1);
                        // A patch only records its versionName for later install; a full package
                        // records its versionCode and is installed right away.
                        if (upgradeInfo.isPatch()) {
                            Log.e(TAG, "============patch file download success============");
                            //将最新下载的补丁版本记录下来
                            UpgradePreferences.getInstance().setMarkedInstallPatchVersion(upgradeInfo.versionName());
                        } else {
                            //表示请求到最新版本后，已经下过一次该版本的OTA包
                            UpgradePreferences.getInstance().setMarkedInstallVersion(upgradeInfo.versionCode());

                            // install returns early without an error event if the path is empty or
                            // missing, yet the success event with the same path is still posted.
                            install(otaFilePath);
                            EventBus.getDefault().post(new UIStateEvent(5, otaFilePath, ""));
                        }
                        break;
                    case 3:
                        Log.d(TAG, "download fail, msg:" + msg);
                        UpgradeReporter.getInstance().reportDownload(upgradeInfo, errCode);
                        if (upgradeInfo.isPatch() == false) {
                            EventBus.getDefault().post(new UIStateEvent(5, "", msg));
                        }
                        break;
                    case 4:
                        Log.d(TAG, "download canceled!");
                        break;
                }
                if (downloadListener != null) {
                    // Passes the stored upgradeInfo field rather than the info argument received
                    // from the processor.
                    downloadListener.onFinish(state, msg, errCode, otaFilePath, upgradeInfo);
                }
            }
        });
    }

    public void ignore() {
        Log.d(TAG, "ignore");

        if (upgradeInfo == null || !upgradeInfo.hasUpgrade()) {
            Log.e(TAG, "ignore no upgrade!");
            return;
        }
        // The recorded version feeds the popup throttle in request: a background check for this
        // same versionCode stops opening UpgradeActivity once the popup count is above 2.
        UpgradePreferences.getInstance().setIgnoreVersion(upgradeInfo.versionCode());

        //stop download if needed
        client.clearDownload();
    }

    /**
     * Stops whichever of request and download is active; the body matches cancelDownload.
     */
    public void release() {
        //stop request if needed
        if (client.isRequesting()) {
            client.cancelRequest();
        }

        //stop download if needed
        if (client.isDownloading()) {
            client.cancelDownload();
        }
    }

    public Context getContext() {
        return client.getConfig().getContext();
    }

    public BaseUpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public void setClient(UpgradeProcessor client) {
        this.client = client;
    }

    /**
     * fromUser becomes the inFront flag, which decides whether the request opens UpgradeActivity.
     */
    public void checkUpgrade(boolean fromUser, UpgradeCheckListener requestListener, UpgradeListener downloadListener) {
        this.requestListener = requestListener;
        this.downloadListener = downloadListener;
        request(fromUser);
    }

    private void request(boolean inFront) {
        Log.d(TAG, "request infront:" + inFront);
        // A second check while one is running starts no new request. If the new caller is
        // user-driven and the running one was not, the flag is raised and the loading page (mode
        // 1) opens now, since onStart has already fired.
        if (client.isRequesting()) {
            Log.d(TAG, "request is aready in process!");
            if (inFront && !this.inFront) {
                this.inFront = inFront;
                UpgradeActivity.start(client.getConfig().getContext(), 1);
            }
            return;
        }

        // Must be set before requestUpgrade because onStart and onFinish read this field rather
        // than the parameter.
        this.inFront = inFront;

        client.requestUpgrade(client.getConfig().getUpgradeUrl(), client.getConfig().getRequestParams(), new UpgradeCheckListener() {
            @Override
            public void onStart() {
                Log.d(TAG, "request onStart");
                if (UpgradeManager.this.inFront) {
                    UpgradeActivity.start(client.getConfig().getContext(), 1);
                }

                if (requestListener != null) {
                    requestListener.onStart();
                }
            }

            @Override
            public void onFinish(int state, String msg, BaseUpgradeInfo info) {
                Log.d(TAG, "request onFinish state:" + state + ", msg:" + msg);
                // Stored for every state, including failure and cancel, so a failed request
                // replaces any earlier result.
                upgradeInfo = info;
                // Starts as the processor state and is changed only to 5, when an ignored
                // version's popup is suppressed.
                int resultCode = state;
                switch (state) {
                    case 2: {
                        Log.d(TAG, "request success!");

                        if (upgradeInfo != null && upgradeInfo.hasUpgrade()) {
                            UpgradeReporter.getInstance().reportRequest(upgradeInfo.versionName(), 1);
                            boolean isPatch = upgradeInfo.isPatch();
                            int oldVersionCode = SystemUtils.getVersionCode(client.getConfig().getContext());
                            StringBuilder log = new StringBuilder();
                            log.append("request success");
                            if (isPatch) {
                                log.append("[isPatch]");
                            }
                            log.append(", new versionCode:")
                                    .append(upgradeInfo.versionCode())
                                    .append(" versionName:")
                                    .append(upgradeInfo.versionName())
                                    .append(" app versionCode:")
                                    .append(oldVersionCode)
                                    .append(" versionName:")
                                    .append("3.1.1.0");
                            Log.d(TAG, log.toString());

                            //important condition check
                            boolean enableUpdate = false;
                            if (isPatch) {
                                //if crashed flag is set, none of this crashed patch file will trigger upgrade request!
                                String oldCrashedVersion = UpgradePreferences.getInstance().getString("key_patch_crash_verison");
                                Log.d(TAG, "patch crash version:" + oldCrashedVersion);
                                // A patch whose versionName equals the stored crashed version is
                                // never enabled, however new it is.
                                if (SystemUtils.compareVersion(upgradeInfo.versionName(), oldCrashedVersion) == 0) {
                                    Log.e(TAG, "patch has crashed, ignore it!");
                                    enableUpdate = false;
                                } else {
                                    int compare = SystemUtils.compareVersion(upgradeInfo.versionName(), "3.1.1.0");
                                    // Only a strictly higher patch version enables the update; an
                                    // equal or lower one falls through to the no-update branch.
                                    enableUpdate = compare > 0 ? true : false;
                                }
                            } else {
                                // For example, server code 120 against installed 118 enables the
                                // update, while 118 against 118 does not.
                                enableUpdate = upgradeInfo.versionCode() > oldVersionCode;
                            }

                            if (enableUpdate) {
                                //new or a different version, record it and clear old downloads
                                DownloadInfo downloadInfo = UpgradePreferences.getInstance().getDownloadInfo();
                                // With a non-zero stored download state, the old download is kept
                                // only if patch flag, version, URL, size and MD5 all match. A
                                // difference in any one, such as a changed MD5 for the same
                                // version, clears it and saves the new info.
                                if (downloadInfo.state != 0) {
                                    Log.d(TAG, "server new version valid, download versionCode:" + downloadInfo.vercode +
                                            " versionName:" + downloadInfo.vername);
                                    boolean reserveOldDownload = false;
                                    if (isPatch) {
                                        if (downloadInfo.ispatch == true &&
                                                SystemUtils.compareVersion(upgradeInfo.versionName(), downloadInfo.vername) == 0 &&
                                                TextUtils.equals(upgradeInfo.downloadUrl(), downloadInfo.url) &&
                                                upgradeInfo.fileSize() == downloadInfo.totalsize &&
                                                TextUtils.equals(upgradeInfo.fileMd5(), downloadInfo.md5)) {
                                            reserveOldDownload = true;
                                        }
                                    } else {
                                        if (downloadInfo.ispatch == false &&
                                                upgradeInfo.versionCode() == downloadInfo.vercode &&
                                                TextUtils.equals(upgradeInfo.downloadUrl(), downloadInfo.url) &&
                                                upgradeInfo.fileSize() == downloadInfo.totalsize &&
                                                TextUtils.equals(upgradeInfo.fileMd5(), downloadInfo.md5)) {
                                            reserveOldDownload = true;
                                        }
                                    }
                                    if (reserveOldDownload == false) {
                                        client.clearDownload();
                                        client.saveUpgradeInfo(upgradeInfo);
                                    }
                                } else {
                                    // With no stored download, free storage is checked for the new
                                    // file size first; if short, code 19 is reported and the user
                                    // sees the low-space dialog only when the check was in front.
                                    boolean needFreeSpace = SystemUtils.checkFreeStorage(client.getConfig().getContext(), upgradeInfo.fileSize(), isPatch);
                                    Log.d("Utils", "checkFreeStorage data space " + (needFreeSpace ? "enough" : "not enough"));
                                    if (needFreeSpace == false) {
                                        UpgradeReporter.getInstance().reportDownload(upgradeInfo, 19);
                                        // Clearing the info makes the listener receive null and
                                        // makes download return early. The break skips starting
                                        // the download but still reaches the listener call below.
                                        upgradeInfo = null;
                                        if (UpgradeManager.this.inFront) {
                                            UpgradeActivity.start(client.getConfig().getContext(), 2,
                                                    "检测到新版本，但系统存储空间不足，请释放空间后重试！");
                                        }
                                        break;
                                    }

                                    //not download, record it
                                    client.saveUpgradeInfo(upgradeInfo);
                                }

                                //start download what's available
                                if (isPatch) {
                                    // Patches start downloading at once; the result page opens
                                    // only for a user-driven check.
                                    if (UpgradeManager.this.inFront) {
                                        UpgradeActivity.start(client.getConfig().getContext(), 2);
                                    }
                                    Log.e(TAG, "============requested patch config, start download(version:" + upgradeInfo.versionName() + ")============");
                                    download();
                                } else {
                                    int ignoreVersion = UpgradePreferences.getInstance().getIgnoreVersion();
                                    // The count is read before any reset, and this code never
                                    // increments it.
                                    int popupNumber = UpgradePreferences.getInstance().getPopupNumber();
                                    // A server version different from the ignored one resets the
                                    // popup count, so a new version is throttled from zero.
                                    if (upgradeInfo.versionCode() != ignoreVersion) {
                                        UpgradePreferences.getInstance().setPopupNumber(0);
                                    }
                                    Log.d(TAG, "request ignored verisonCode is:" + ignoreVersion);
                                    // For example, ignoreVersion 120, server 120, popupNumber 3 on
                                    // a background check yields result 5 and no activity;
                                    // popupNumber 2 still opens it.
                                    if (!UpgradeManager.this.inFront &&
                                            ignoreVersion > 0 &&
                                            upgradeInfo.versionCode() == ignoreVersion && popupNumber > 2) {
                                        // ignored version shown too often, do not pop up again
                                        resultCode = 5;
                                    } else {
                                        UpgradeActivity.start(client.getConfig().getContext(), 2);
                                    }
                                }
                            } else {
                                // Nulling the info hands the listener null and makes later
                                // download and ignore calls return early; any running download for
                                // the outdated info is cleared.
                                upgradeInfo = null;
                                if (UpgradeManager.this.inFront) {
                                    UpgradeActivity.start(client.getConfig().getContext(), 2);
                                }
                                if (client.isDownloading()) {
                                    client.clearDownload();
                                }
                            }
                        } else {
                            // A successful response without an upgrade is reported with code 3 and
                            // clears any download.
                            UpgradeReporter.getInstance().reportRequest(upgradeInfo != null ? upgradeInfo.versionName() : "", 3);
                            if (UpgradeManager.this.inFront) {
                                UpgradeActivity.start(client.getConfig().getContext(), 2);
                            }

                            //clear download
                            client.clearDownload();
                        }
                    }
                    break;
                    case 3:
                        Log.d(TAG, "request fail, msg:" + msg);
                        // A failed request is reported with code 2, using the versionName of the
                        // info just stored if present.
                        UpgradeReporter.getInstance().reportRequest(upgradeInfo != null ? upgradeInfo.versionName() : "", 2);

                        if (UpgradeManager.this.inFront) {
                            UpgradeActivity.start(client.getConfig().getContext(), 2);
                        }
                        break;
                    case 4:
                        // Cancel opens no UI, but upgradeInfo has already been replaced and the
                        // listener below still receives the result.
                        Log.d(TAG, "request canceled!");
                        break;
                }

                if (requestListener != null) {
                    // Gets resultCode, which may be 5 instead of the processor's state, and the
                    // possibly nulled upgradeInfo.
                    requestListener.onFinish(resultCode, msg, upgradeInfo);
                }
            }
        });
    }

    /**
     * Cancels the pending request as well as the download, the same as release.
     */
    public void cancelDownload() {
        if (client.isRequesting()) {
            client.cancelRequest();
        }

        if (client.isDownloading()) {
            client.cancelDownload();
        }
    }

    public void install(String filePath) {
        Log.d(TAG, "install path:" + filePath);
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            Log.e(TAG, "install error, invalid file!");
            return;
        }

        //开放文件的读权限
        File apkFile = new File(filePath);
        // setReadable(true, false) grants read access to all users so another process can open the
        // package; a failure is only logged and installation is still attempted.
        if (!apkFile.setReadable(true, false)) {
            Log.e(TAG, "install, set file readable failed!");
        }
        //hand the file over to the client for installation
        client.install(filePath);
    }
}
