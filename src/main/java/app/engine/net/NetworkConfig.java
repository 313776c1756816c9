/*
 * DownloadEngine asks the ProxyProvider for both values before building each request, and treats a
 * null from either as none.
 */
package app.engine.net;

import org.apache.http.Header;
import org.apache.http.HttpHost;

/**
 * Network settings of the download engine.
 */
public class NetworkConfig {
    /**
     * Extra headers and proxy per download URL.
     */
    public interface ProxyProvider {
        Header[] getHeaders(String url);

        HttpHost getProxy(String url);
    }
}
