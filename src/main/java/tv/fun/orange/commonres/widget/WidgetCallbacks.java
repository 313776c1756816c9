/*
 * Groups three focus callbacks keyed by direction: one returns a View when focus is lost, one
 * returns a boolean at a boundary, and one is told about focus gain.
 */
package tv.fun.orange.commonres.widget;

import android.view.View;

public interface WidgetCallbacks {

    public interface ViewProvider {
        public View onFocusLost(int direction);
    }

    public interface ItemFilter {
        public boolean onTriggerBoundary(int direction);
    }

    public interface PositionListener {
        public void onFocusGain(int direction);
    }

}
