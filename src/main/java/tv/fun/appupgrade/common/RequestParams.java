/*
 * Identifies the installed app and the device to the upgrade service.
 */
package tv.fun.appupgrade.common;

/**
 * Body of the upgrade request, posted as JSON.
 */
public class RequestParams {
    public String channel;
    public String pkgName;
    public int verCode;
    public String verName;
    public String mac;
    public String baseId;
}
