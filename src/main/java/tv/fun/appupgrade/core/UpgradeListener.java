package tv.fun.appupgrade.core;

import tv.fun.appupgrade.base.BaseUpgradeInfo;

/**
 * Callbacks for a download run: its start, its progress in percent, and its end state.
 */
public interface UpgradeListener {
    void onStart();

    void onFinish(int state, String msg, int errCode, String filePath, BaseUpgradeInfo upgradeInfo);

    void onProgress(int progress);
}
