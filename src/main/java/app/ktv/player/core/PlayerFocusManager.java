/*
 * Routes focus changes to registered listeners through a Handler. focusCallback takes a status and
 * an id, posts them as a Message, and the dispatcher's handler looks up the listener stored under
 * that id and calls onFocusChange with the status. Listeners are keyed by this manager's toString
 * followed by the listener's toString, so a status reaches a listener only when the id sent with
 * it equals that key. The map is guarded by lock both when registering and when dispatching.
 */
package app.ktv.player.core;

import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import app.callback.PlayerStatusListener;

import com.zaltatro.ultimatetv.util.KGLog;

import java.util.HashMap;

public class PlayerFocusManager
{
    public static final String TAG = "PlayerFocusManager";

    /**
     * The status codes are not interpreted here; they travel unchanged as the Message's what
     * value.
     */
    public static final int FOCUS_NONE = 0;

    public static final int FOCUS_GAIN = 1;
    public static final int FOCUS_LOSS = 4;
    public static final int FOCUS_LOSS_TRANSIENT = 2;
    public static final int FOCUS_LOSS_TRANSIENT_CAN_DUCK = 3;
    public static final int FOCUS_ERROR = -1;

    public static final int FOCUS_REJECT = -2;
    public static final int FOCUS_RELEASE = -3;
    public final Object lock = new Object();
    public final HashMap<String, FocusListener> listeners = new HashMap<>();

    public final IBinder token = new Binder();
    public final FocusDispatcher dispatcher = new FocusDispatcher();
    public final PlayerStatusListener focusCallback = new PlayerStatusListener() {
        @Override
        public void onStatus(int status, String id) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "focusChange: " + status + ", id: " + id);
            }
            // Posting means the listener runs on the dispatcher's looper thread, not on the thread
            // reporting the change.
            Message msg = dispatcher.getHandler().obtainMessage(status, id);
            dispatcher.getHandler().sendMessage(msg);
        }
    };

    public void unregisterListener(FocusListener listener)
    {
        synchronized (lock)
        {
            // Removes by the same key registerListener built, so only the entry for this exact
            // listener string goes.
            listeners.remove(listenerKey(listener));
        }
    }

    public void registerListener(FocusListener listener)
    {
        synchronized (lock)
        {
            String key = listenerKey(listener);
            // A repeated registration is ignored and the first listener stays.
            if (listeners.containsKey(key)) {
                return;
            }
            listeners.put(key, listener);
        }
    }


    /**
     * Not synchronized itself; the handler calls it while holding lock.
     */
    private FocusListener findFocusListener(String id)
    {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "findFocusListener, id: " + id);
        }
        return listeners.get(id);
    }

    private String listenerKey(FocusListener listener)
    {
        // A null listener gets just the manager's toString as key; with manager string M and
        // listener string L the key is ML.
        if (listener == null) {
            return toString();
        }
        return toString() + listener.toString();
    }

    public static abstract interface FocusListener
    {
        public abstract void onFocusChange(int status);
    }

    public class FocusDispatcher {
        public final Handler handler;

        public FocusDispatcher() {
            // Uses the creating thread's looper when it has one, else the main looper, so messages
            // are handled on that thread.
            Looper looper = Looper.myLooper();
            if (looper == null) {
                looper = Looper.getMainLooper();
            }
            if (looper != null) {
                handler = new Handler(looper) {
                    @Override
                    public void handleMessage(Message msg) {
                        PlayerFocusManager.FocusListener focusListener = null;
                        synchronized (lock) {
                            String id = (String)msg.obj;
                            focusListener = findFocusListener(id);
                        }
                        // The listener is called after lock is released, so it can register or
                        // unregister from inside onFocusChange without blocking.
                        if (focusListener != null) {
                            focusListener.onFocusChange(msg.what);
                        }
                    }
                };
            } else {
                handler = null;
            }
        }

        public Handler getHandler() {
            return this.handler;
        }
    }
}
