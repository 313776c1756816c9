/*
 * Plain settings holder; getDefault supplies the standard server name and function names.
 */
package tv.fun.appupgrade.common;

/**
 * Where and under which names the upgrade statistics are reported, and the app fields they carry.
 */
public class ReportConfig {
    public String channel;
    public String baseId;
    public int appType;
    public String appName;
    public String serverName;
    public String funcRequest;
    public String funcDownload;
    public String funcInstall;
    public String funcClick;

    /**
     * channel, baseId and appName start as empty strings rather than null, and appType keeps the
     * int default of 0.
     */
    public static ReportConfig getDefault() {
        ReportConfig config = new ReportConfig();
        config.channel = "";
        config.baseId = "";
        config.appName = "";
        config.serverName = "fun_ott";
        config.funcRequest = "upgrade_request";
        config.funcDownload = "upgrade_download";
        config.funcInstall = "upgrade_install";
        config.funcClick = "upgrade_click";
        return config;
    }
}
