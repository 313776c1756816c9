/*
 * Mutable record of one package download: the source url and local file, the current position
 * against the total size, and the package's version, md5, force flag and patch flag.
 */
package tv.fun.appupgrade.common;

/**
 * The download record kept in UpgradePreferences. state: 0 none, 1 downloading, 2 done.
 */
public class DownloadInfo {
    public String url;
    public int vercode;
    public long totalsize;
    public long currpos;
    public String md5;
    public int state;
    public String filepath;
    public long modifytime;
    public String vername;
    public boolean force;
    public boolean ispatch;
}
