/*
 * Configures the shared AppUpgrade client and starts upgrade checks with one listener that handles
 * finished downloads. init builds the client settings, taking the channel from DeviceUtil and the
 * base id from TinkerUtils, and prints and swallows any exception. checkForUpgrade maps the mode
 * to the boolean flag of startUpgrade. When a download finishes with state 2 and is a patch, the
 * listener passes the file to Tinker unless a patch is already installed in this launch.
 */
package tv.fun.orangemusic.kugoumy.upgrade;

import android.content.Context;
import android.util.Log;

import com.tencent.tinker.lib.tinker.TinkerInstaller;

import tv.fun.appupgrade.AppUpgrade;
import tv.fun.appupgrade.base.BaseUpgradeInfo;
import tv.fun.appupgrade.core.UpgradeListener;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.utils.DeviceUtil;
import tv.fun.orange.tinker.TinkerManager;
import tv.fun.orange.tinker.TinkerUtils;

public class AppUpgradeService implements UpgradeService {

    /**
     * One listener instance is reused for every check; its start and progress callbacks do
     * nothing.
     */
    private UpgradeListener upgradeListener = new UpgradeListener() {
        @Override
        public void onFinish(final int state, final String msg, final int errCode, final String filePath,
                                 BaseUpgradeInfo upgradeInfo) {
            if (state == 2) {
                if (upgradeInfo != null && upgradeInfo.isPatch()) {
                    Log.d("OrangeUpgrade","============[Tinker]patch download success, start install============");

                    // At most one patch is applied per launch: if one is already installed, the
                    // new file is left alone and nothing is installed now.
                    if (TinkerManager.isPatchInstalled()) {
                        Log.d("OrangeUpgrade","============[Tinker]current launch, a patch has install "
                                + "success, wait next launch============");
                    } else {
                        TinkerInstaller.onReceiveUpgradePatch(GlobalApplication.getApplication(), filePath);
                    }
                }
            }
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(final int progress) {
        }
    };

    @Override
    public void checkForUpgrade(final Context context, final int mode) {
        // MODE_SILENT passes false; MODE_MANUAL and any other value pass true.
        if (mode == MODE_SILENT) {
            AppUpgrade.getInstance().startUpgrade(false, null, upgradeListener);
        } else {
            AppUpgrade.getInstance().startUpgrade(true, null, upgradeListener);
        }
    }

    @Override
    public void init(final Context context) {
        try {
            AppUpgrade.getInstance().init(new AppUpgrade.Builder(GlobalApplication.getApplication())
                    .setAppName("your_app_name")
                    .setAppType(9)
                    .setChannel(DeviceUtil.getAppChannel())
                    .setUpgradeUrl("http://ota.upgrade.example/ottauth-service/app/outgoing/update/index")
                    .setBaseId(TinkerUtils.getBaseApkId())
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
