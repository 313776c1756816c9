/*
 * Plain value holder passed to DownloadEngine, which stores it without reading any field.
 */
package app.engine;

/**
 * Identifiers and cache directory the download engine starts with.
 */
public class EngineConfig {
    public int appId;
    public long userId;
    public String mid;
    public int channelId;
    public int platformId;
    public int versionCode;
    public String uuid;
    public String cacheDir;
}
