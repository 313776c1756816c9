/*
 * Maps the active network's connection state to the monitor's one-character type code, through a
 * single shared instance that holds the application context.
 */
package app.cache4;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Current network type as the monitor reports it: "0" none, "1" wifi, "2" mobile, "3" other.
 */
class NetworkHelper {
    private static NetworkHelper instance;
    private final Context context;

    private NetworkHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    static synchronized NetworkHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkHelper(context);
        }
        return instance;
    }

    String getCurrentNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // No connectivity service, no active network, or a network that is not yet connected all
        // report "0".
        if (info == null || !info.isConnected()) {
            return "0";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "1";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "2";
        }
        // Any other connected type, such as ethernet, falls through to "3".
        return "3";
    }
}
