/*
 * Accessors the upgrade flow reads to learn whether there is an upgrade and to describe the
 * package; UpgradeInfo implements them from its service fields.
 */
package tv.fun.appupgrade.base;

/**
 * What the upgrade flow reads from an upgrade service's answer, whatever its JSON shape.
 */
public abstract class BaseUpgradeInfo {
    public abstract boolean hasUpgrade();

    public abstract boolean isPatch();

    public abstract boolean isForceUpgrade();

    public abstract int versionCode();

    public abstract String versionName();

    public abstract String downloadUrl();

    public abstract long fileSize();

    public abstract String fileMd5();

    public abstract String upgradeMsg();
}
