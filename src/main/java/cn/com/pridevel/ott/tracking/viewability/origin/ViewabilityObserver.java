/*
 * Listener for bundled events with their view, status codes, and error messages.
 */
package cn.com.pridevel.ott.tracking.viewability.origin;

import android.os.Bundle;
import android.view.View;

public interface ViewabilityObserver {
    public void onBundleEvent(Bundle bundle, View view);

    public void onStatus(String code);

    public void onError(String msg);
}
