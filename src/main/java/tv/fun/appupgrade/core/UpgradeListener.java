package tv.fun.appupgrade.core;

import tv.fun.appupgrade.base.BaseUpgradeInfo;

/**
 * Callbacks for an upgrade run; failures arrive as a numeric code.
 */
public interface UpgradeListener {
    void onStart();

    void onNewVersion(int totalBytes, String md5, int status, String filePath, BaseUpgradeInfo upgradeInfo);

    void onError(int error_code);
}
