/*
 * Maps a protocol name from a host config to an AckConfig type constant. It also rewrites a
 * request URL onto another host with OkHttp's HttpUrl builder, keeping path and query.
 */
package ack;

import android.text.TextUtils;

import okhttp3.HttpUrl;

/**
 * Protocol names of the ack host configs and the retry URLs built from them.
 */
public class FocusScaleHelper {

    /**
     * "https" gives TYPE_HTTPS, "http" TYPE_HTTP, "tcp" TYPE_TCP; anything else 0 (keep the scheme).
     */
    public static int parseProtocolType(String protocol) {
        if (TextUtils.isEmpty(protocol)) {
            return 0;
        }
        // Trimmed and lower-cased first, so " HTTPS " also gives TYPE_HTTPS.
        switch (protocol.trim().toLowerCase()) {
            case "https":
                return AckConfig.TYPE_HTTPS;
            case "http":
                return AckConfig.TYPE_HTTP;
            case "tcp":
                return AckConfig.TYPE_TCP;
            default:
                return 0;
        }
    }

    /**
     * The visited URL with its host (and port, when given as host:port) replaced, and its scheme
     * set by the protocol type. An unparsable URL is returned unchanged.
     */
    public static String buildUrl(int protocolType, String host, String visitUrl) {
        HttpUrl url = visitUrl == null ? null : HttpUrl.parse(visitUrl);
        if (url == null || TextUtils.isEmpty(host)) {
            return visitUrl;
        }
        HttpUrl.Builder builder = url.newBuilder();
        // TYPE_TCP and 0 fall through both branches and keep the visited URL's scheme.
        if (protocolType == AckConfig.TYPE_HTTPS) {
            builder.scheme("https");
        } else if (protocolType == AckConfig.TYPE_HTTP) {
            builder.scheme("http");
        }
        int colon = host.lastIndexOf(':');
        if (colon > 0 && host.indexOf(':') == colon) {
            builder.host(host.substring(0, colon));
            try {
                builder.port(Integer.parseInt(host.substring(colon + 1)));
            } catch (NumberFormatException e) {
                // A non-numeric port drops the whole rewrite, not just the port.
                return visitUrl;
            }
        } else {
            builder.host(host);
        }
        return builder.build().toString();
    }
}
