/*
 * Performs a blocking HTTP GET and returns the body as text, retrying once on an I/O failure. The
 * request goes through FunnetProxy when the proxy is enabled and through a plain connection
 * otherwise.
 */
package tv.fun.kugouadvert.api;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import tv.fun.com.funnet.proxy.FunnetProxy;
import tv.fun.kugouadvert.bean.RequestUtil;

public class HttpHelper {
    /**
     * Tries at most twice and retries only when getOnce() returned the IOException marker; a null
     * or a body ends the loop. If both tries fail, the marker string itself is returned.
     */
    public static String getWithRetry(String url) {
        String result = null;
        for (int i = 0; i < 2; i++) {
            result = getOnce(url);
            if (!"IOException".equals(result)) {
                break;
            }
            Log.d("HttpRequest", "requestByGet i:     " + i);
        }
        return result;
    }

    /**
     * Returns the body with its line breaks removed. A malformed URL or an unexpected exception
     * gives null, and an I/O error gives the marker string IOException. getInputStream() throws an
     * IOException for HTTP error statuses, so those also take the retry path.
     */
    public static String getOnce(String url) {
        Log.d("HttpRequest", "doInBackground Request url:     " + url);
        String data = null;
        try {
            URL u = new URL(url);
            HttpURLConnection conn;
            if (FunnetProxy.isEnabled()) {
                conn = FunnetProxy.openConnection(url);
            } else {
                conn = (HttpURLConnection) u.openConnection();
            }
            // Identity encoding asks the server for an uncompressed body, so the stream can be
            // read directly as text.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("User-agent", RequestUtil.getUserAgent());
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);

            InputStream is = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuffer tempData = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                tempData.append(line);
            }
            data = tempData.toString();
            is.close();
            conn.disconnect();
            Log.d("HttpRequest", "Requst success，data is:" + data);

        } catch (MalformedURLException e) {
            Log.d("HttpRequest", "Request url MalformedURLException.");
            e.printStackTrace();
        } catch (IOException e) {
            Log.d("HttpRequest", "Request url IOException.");
            e.printStackTrace();
            return "IOException";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }
}
