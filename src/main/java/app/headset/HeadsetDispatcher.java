/*
 * Fans headset events out to registered HeadsetListener objects through one shared instance. Each
 * dispatch method walks the listener list in registration order and calls the matching abstract
 * callback with the same Intent. The list is the only state, and every caller of the instance
 * shares it.
 */
package app.headset;

import android.content.Intent;

import java.util.ArrayList;

public class HeadsetDispatcher {

    /**
     * Created eagerly when the class loads, and getInstance just returns it. The field is public
     * and non-final, so assigning it changes what getInstance hands out.
     */
    public static HeadsetDispatcher instance = new HeadsetDispatcher();
    public ArrayList<HeadsetListener> listeners = new ArrayList<>();

    public void addListener(HeadsetListener listener) {
        // contains compares with equals, so a listener equal to one already registered is not
        // added again and receives each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void dispatchPlay(Intent intent) {
        for (HeadsetListener listener : listeners) {
            listener.onHeadsetPlay(intent);
        }
    }

    public void dispatchPause(Intent intent) {
        for (HeadsetListener listener : listeners) {
            listener.onHeadsetPause(intent);
        }
    }

    public void dispatchStop(Intent intent) {
        for (HeadsetListener listener : listeners) {
            listener.onHeadsetStop(intent);
        }
    }

    public void dispatchToggle(Intent intent) {
        for (HeadsetListener listener : listeners) {
            listener.onHeadsetToggle(intent);
        }
    }

    public static synchronized HeadsetDispatcher getInstance(){
        return instance;
    }

    /**
     * After clearing, every dispatch call reaches no one until listeners are added again.
     */
    public void clearListeners() {
        listeners.clear();
    }

    public void dispatchHeadsetIntent(Intent intent) {
        for (HeadsetListener listener : listeners) {
            listener.onHeadsetIntent(intent);
        }
    }
}
