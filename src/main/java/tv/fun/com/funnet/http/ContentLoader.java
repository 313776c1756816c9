package tv.fun.com.funnet.http;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tv.fun.com.funnet.proxy.FunnetProxy;

/**
 * Blocking HTTP loads of JSON text. A call with params posts them as the request body; the
 * FromHost calls send the request to a backup address while keeping the original Host header.
 * Returns the body of a 2xx answer and throws on any other result.
 */
public class ContentLoader {
    private static final String TAG = "ContentLoader";
    private static final int DEFAULT_TIMEOUT_MS = 10000;

    public static String loadJson(String url, int readTimeoutMs, int connectTimeoutMs) throws IOException {
        return load(url, null, null, readTimeoutMs, connectTimeoutMs);
    }

    public static String loadJson(String url, String params) throws IOException {
        return load(url, null, params, DEFAULT_TIMEOUT_MS, DEFAULT_TIMEOUT_MS);
    }

    public static String loadJsonFromHost(String url, String hostUrl, int readTimeoutMs, int connectTimeoutMs)
            throws IOException {
        return load(hostUrl, new URL(url).getHost(), null, readTimeoutMs, connectTimeoutMs);
    }

    public static String loadJsonFromHost(String url, String hostUrl, String params, int readTimeoutMs,
                                          int connectTimeoutMs) throws IOException {
        return load(hostUrl, new URL(url).getHost(), params, readTimeoutMs, connectTimeoutMs);
    }

    private static String load(String url, String host, String params, int readTimeoutMs, int connectTimeoutMs)
            throws IOException {
        Log.d(TAG, "load url:" + url + ", host:" + host);
        HttpURLConnection conn = FunnetProxy.isEnabled() ? FunnetProxy.openConnection(url)
                : (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(connectTimeoutMs);
            conn.setReadTimeout(readTimeoutMs);
            conn.setUseCaches(false);
            if (!TextUtils.isEmpty(host)) {
                conn.setRequestProperty("Host", host);
                conn.setRequestProperty("TV_BACKUP", "FUN_TV");
            }
            if (params != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(params.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("http code " + code + " for " + url);
            }
            return readAll(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    public static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            return bos.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
