/*
 * Callbacks for an update check: its start, then its end state, message and resulting upgrade
 * info.
 */
package tv.fun.appupgrade.core;

import tv.fun.appupgrade.base.BaseUpgradeInfo;

public interface UpgradeCheckListener {
    void onStart();

    void onFinish(int state, String msg, BaseUpgradeInfo upgradeInfo);
}
