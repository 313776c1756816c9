/*
 * DownloadEngine's progress reports always use HTTP.
 */
package app.engine;

/**
 * How a file is fetched; DownloadStatusInfo stores the ordinal.
 */
public enum DownloadMode {
    HTTP,
    P2P
}
