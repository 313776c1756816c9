/*
 * Groups the callback interfaces and small option types a download engine uses to talk to the rest
 * of the app; the outer class has no state or behaviour. EngineCallback is engine-wide,
 * FileCallback reports per file, NatCheckCallback returns a NAT probe result, and
 * FileDownloadListener follows one file.
 */
package com.zaltatro.common.filemanager.downloadengine;

import app.engine.FileReport;

/**
 * The callbacks a download engine (app.engine.DownloadEngine) reports through.
 */
public class Engine {

    /**
     * Engine-wide hooks: state and status changes by key, encryption checks by file path, key and
     * peer id changes, and the current network card.
     */
    public interface EngineCallback {
        void onDownloadStateChanged(String key, DownloadStateInfo stateInfo);

        void onDownloadStatus(String key, DownloadStatusInfo statusInfo);

        boolean isRealEncryptedFile(String filePath);

        boolean isEncryptedFile(String filePath);

        void onCachedEncryptKeyChanged(String key);

        void onPeerIDChanged(long peerId);

        CardInfo getCardInfo();

        /**
         * True when a native download library was loaded; this engine downloads over http.
         */
        boolean loadDownloadLibrary();
    }

    public interface FileCallback {
        void onFileReport(String key, int type, String detail, long size, FileReport fileReport);

        /**
         * Receives the requested keys, a key, a source, a target and a byte payload, and answers
         * with an int code.
         */
        int onFileRequest(String[] keys, String key, String source, String target, byte[] data);
    }

    public interface NatCheckCallback {
        /**
         * Success gives the detected address, port and NAT type; failure carries no details.
         */
        void onCheckNatResult(String natIp, int natPort, int natType);

        void onCheckNatFailed();
    }

    /**
     * Listener of one file's download.
     */
    public interface FileDownloadListener {
        void onStateChanged(String key, DownloadStateInfo stateInfo);

        void onEvent(String key);

        void onStatusChanged(String key, DownloadStatusInfo statusInfo);

        void onSpeedChanged(long speed);

        boolean isIntercepted(String key);

        boolean isEnabled();

        boolean isHandled(String key);

        Options getOptions();
    }

    /**
     * The mobile network card in use, for engines that pick a route by operator.
     */
    public static class CardInfo {
        public String operator;
        public int networkType;
    }

    /**
     * Per-listener download options; null takes the engine's.
     */
    public static class Options {
        public int speedPriority;
        public boolean wifiOnly;
    }
}
