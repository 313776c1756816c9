/*
 * Sets or clears the proxy system properties, then finds the WebView's proxy-change receiver among
 * the app's registered receivers through reflection. It calls that receiver's onReceive directly
 * with a proxy-change intent. Patch and unpatch differ only in whether the properties are set or
 * cleared. Both return true when no exception occurs, and log a failure and return false
 * otherwise.
 */
package tv.fun.orange.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Proxy;
import android.util.ArrayMap;
import android.util.Log;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Points a WebView's traffic at an http proxy and back. WebView reads the proxy from the system
 * properties when its proxy-change receiver, registered in the application's LoadedApk, is told
 * of a change; the application class is named to reach that LoadedApk.
 */
public class WebViewPatcher {
    private static final String TAG = "WebViewPatcher";

    public static boolean patch(WebView webView, String host, int port, String applicationClassName) {
        // These are process-wide system properties, so everything in the process that reads them
        // sees the proxy, not only this WebView.
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", host);
        System.setProperty("https.proxyPort", String.valueOf(port));
        return notifyProxyChange(webView.getContext(), applicationClassName);
    }

    public static boolean unpatch(WebView webView, String applicationClassName) {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        return notifyProxyChange(webView.getContext(), applicationClassName);
    }

    private static boolean notifyProxyChange(Context context, String applicationClassName) {
        try {
            Context app = context.getApplicationContext();
            // getField finds only public fields, inherited ones included, so the named class must
            // expose mLoadedApk publicly.
            Field loadedApkField = Class.forName(applicationClassName).getField("mLoadedApk");
            Object loadedApk = loadedApkField.get(app);
            // getDeclaredField searches LoadedApk itself, and setAccessible lifts the access check
            // before the read.
            Field receiversField = Class.forName("android.app.LoadedApk").getDeclaredField("mReceivers");
            receiversField.setAccessible(true);
            // Read as a map of maps: each value is itself a map, and the receiver objects are its
            // keys.
            ArrayMap<?, ?> receivers = (ArrayMap<?, ?>) receiversField.get(loadedApk);
            for (Object receiverMap : receivers.values()) {
                for (Object receiver : ((ArrayMap<?, ?>) receiverMap).keySet()) {
                    Class<?> clazz = receiver.getClass();
                    // Matched by a substring of the class name, so every receiver whose class name
                    // contains it is invoked, not just the first.
                    if (clazz.getName().contains("ProxyChangeListener")) {
                        Method onReceive = clazz.getDeclaredMethod("onReceive", Context.class, Intent.class);
                        onReceive.invoke(receiver, app, new Intent(Proxy.PROXY_CHANGE_ACTION));
                    }
                }
            }
            // Also true when no matching receiver was found. It only means no exception was
            // thrown.
            return true;
        } catch (Exception e) {
            Log.e(TAG, "proxy change not delivered: " + e);
            return false;
        }
    }
}
