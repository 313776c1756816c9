/*
 * Lazily created process-wide singleton that turns an MV request into a local proxy url by handing
 * it to the FileManager singleton; it keeps no state of its own.
 */
package app.playback.proxy;

import app.download.FileManager;
import app.playback.shuffle.MvProxyRequest;

/**
 * Hands out local caching-proxy urls for MVs; the download manager serves and caches them.
 */
public class MvProxyServer {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile MvProxyServer instance;

    public static MvProxyServer getInstance() {
        if (instance == null) {
            synchronized (MvProxyServer.class) {
                if (instance == null) {
                    instance = new MvProxyServer();
                }
            }
        }
        return instance;
    }

    /** The proxy url for the request, or null when it can't be proxied. */
    public String getProxyUrl(MvProxyRequest request, boolean temporary) {
        return FileManager.getInstance().downloadMVWithProxy(request, temporary);
    }
}
