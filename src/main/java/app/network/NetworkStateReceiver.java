/*
 * Tracks the device's connection type from connectivity broadcasts and remembers the last type
 * seen. Each connectivity intent is classified as mobile, Wi-Fi or none, and a repeat of the
 * previous type ends handling early. A change to a connected type clears pendingNetCheck. State
 * lives in instance fields, so change detection spans broadcasts only while the same receiver
 * instance keeps receiving them.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaltatro.ultimatetv.util.KGLog;

/**
 * 网络变化监听
 */

public class NetworkStateReceiver extends BroadcastReceiver {
    public static final int NET_TYPE_NONE = 1;
    public static final int NET_TYPE_MOBILE = 2;
    public static final int NET_TYPE_WIFI = 3;
    /**
     * Starts at 0, which matches no NET_TYPE constant, so the first connectivity broadcast always
     * counts as a change.
     */
    public int prevNetType = 0;
    public int curNetType = 0;
    public boolean pendingNetCheck = true;
    static public boolean sNetworkChanged = false;
    static public boolean sNetworkReady = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (KGLog.DEBUG) {
            KGLog.d("DLNA", "netchange " + intent.getAction());
        }

        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            try {
                ConnectivityManager connMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mobNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiNetInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                // Mobile is tested first, so when both networks report connected the type is
                // recorded as mobile.
                if (mobNetInfo != null && mobNetInfo.isConnected()) {
                    curNetType = NET_TYPE_MOBILE;
                } else if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
                    curNetType = NET_TYPE_WIFI;
                } else {
                    curNetType = NET_TYPE_NONE;
                }

                if (KGLog.DEBUG) {
                    KGLog.d("ListenNetStateReceiver", "mCurNetType : " + curNetType + " mPreNetType : " + prevNetType);
                }

                if (curNetType != prevNetType) {
                    prevNetType = curNetType;
                } else {
                    return;
                }

                // Nothing in this class sets pendingNetCheck back to true, so once cleared it
                // stays false for this instance.
                if (curNetType == NET_TYPE_MOBILE || curNetType == NET_TYPE_WIFI) {
                    pendingNetCheck = false;
                }
            } catch (Exception e) {
                // Exceptions are printed and swallowed, so the receiver returns normally.
                e.printStackTrace();
            }
        }
    }

}//end:class
