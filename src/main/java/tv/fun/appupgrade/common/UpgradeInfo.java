/*
 * Plain fields filled from the service answer and exposed through the BaseUpgradeInfo accessors.
 * Only hasUpgrade derives a value; every other accessor returns its field.
 */
package tv.fun.appupgrade.common;

import android.text.TextUtils;

import tv.fun.appupgrade.base.BaseUpgradeInfo;

/**
 * Answer of the upgrade service: retCode "200" with the newest package's version, address, size
 * and md5; no address means there is nothing to upgrade to.
 */
public class UpgradeInfo extends BaseUpgradeInfo {
    public String retCode;
    public String retMsg;
    public int versionCode;
    public String versionName;
    public String url;
    public long size;
    public String md5;
    public boolean force;
    public boolean patch;
    public String description;

    @Override
    public boolean hasUpgrade() {
        // Needs both a retCode of "200" and a non-empty url. retCode "200" with url "" gives
        // false, and so does a null retCode, because the constant is on the left of equals.
        return "200".equals(retCode) && !TextUtils.isEmpty(url);
    }

    @Override
    public boolean isPatch() {
        return patch;
    }

    @Override
    public boolean isForceUpgrade() {
        return force;
    }

    @Override
    public int versionCode() {
        return versionCode;
    }

    @Override
    public String versionName() {
        return versionName;
    }

    @Override
    public String downloadUrl() {
        return url;
    }

    @Override
    public long fileSize() {
        return size;
    }

    @Override
    public String fileMd5() {
        return md5;
    }

    @Override
    public String upgradeMsg() {
        return description;
    }
}
