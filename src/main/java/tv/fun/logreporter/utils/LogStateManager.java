/*
 * Holds one process-wide log state (idle, capturing or uploading) and notifies listeners when
 * setState changes it. Listeners are held as weak references, so a listener with no other
 * reference can be dropped, and its entry is pruned during later add, remove or notify passes.
 * Callers must keep their own strong reference for as long as they want callbacks.
 */
package tv.fun.logreporter.utils;

import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LogStateManager {

    public static final int STATE_IDLE = 0;
    public static final int STATE_CAPTURING = 1;
    public static final int STATE_UPLOADING = 2;

    public interface LogStateListener {

        void onStateChanged(int oldState, int newState);
    }

    private static int currentState = STATE_IDLE;
    private static List<WeakReference<LogStateListener>> listeners
            = new ArrayList<WeakReference<LogStateListener>>();

    public static void addListener(LogStateListener listener) {
        boolean found = false;
        Iterator<WeakReference<LogStateListener>> iter = listeners.iterator();
        // The scan stops at the first match, so a listener already present is not added twice;
        // cleared entries met before the match are pruned along the way.
        while (iter != null && iter.hasNext()) {
            WeakReference<LogStateListener> weakRef = iter.next();
            if (weakRef.get() == null) {
                iter.remove();
            } else if (weakRef.get() == listener) {
                found = true;
                break;
            }
        }
        if (!found) {
            listeners.add(new WeakReference(listener));
        }

    }

    public static void removeListener(LogStateListener listener) {
        Iterator<WeakReference<LogStateListener>> iter = listeners.iterator();
        while (iter != null && iter.hasNext()) {
            WeakReference<LogStateListener> weakRef = iter.next();
            // Removes every entry for this listener and every cleared reference in one pass.
            if (weakRef.get() == null || weakRef.get() == listener) {
                iter.remove();
            }
        }
    }

    public static int getState() {
        return currentState;
    }

    public static boolean setState(int state) {
        Log.d("LogState", "updateState current state:" + currentState + ", target state:" + state);
        int oldState = currentState;
        // Setting the current state again notifies nobody and returns false.
        if (oldState == state) {
            return false;
        }
        // The new state is stored before listeners run, so a listener that calls getState sees the
        // new value.
        currentState = state;
        Iterator<WeakReference<LogStateListener>> iter = listeners.iterator();
        while (iter != null && iter.hasNext()) {
            WeakReference<LogStateListener> weakRef = iter.next();
            if (weakRef.get() != null) {
                weakRef.get().onStateChanged(oldState, state);
            } else {
                iter.remove();
            }
        }
        return true;
    }
}
