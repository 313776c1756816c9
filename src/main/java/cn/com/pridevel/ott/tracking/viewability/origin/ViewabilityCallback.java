/*
 * Callback receiving a string event together with its view.
 */
package cn.com.pridevel.ott.tracking.viewability.origin;

import android.view.View;

public interface ViewabilityCallback {

    void onViewEvent(String s, View view);
}
