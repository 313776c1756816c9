/*
 * Delivers state messages to a set of listeners on one Looper thread. addListener, removeListener
 * and each dispatch call only post a message to DispatchHandler, so registration changes and
 * deliveries are applied on that thread in the order they were posted, and a subclass turns each
 * message into callbacks in notifyListener. Listeners that are IInterface objects are kept in
 * playStates keyed by their binder, all others in listeners, and both are guarded by the listeners
 * lock because clearListeners touches them from the calling thread.
 */
package app.ktv.audio;

import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.zaltatro.ultimatetv.util.KGLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class StateDispatcher<T> {
    public static final String TAG = "StateDispatcher";
    public final Handler handler;
    /**
     * Re-adding an object whose asBinder() returns the same binder replaces the entry instead of
     * adding a second one.
     */
    public final HashMap<IBinder, T> playStates;
    /**
     * Plain listeners in add order, deduplicated with equals; this list is also the lock object
     * for both collections.
     */
    public final List<T> listeners;
    /**
     * These must equal DispatchHandler's MSG_DISPATCH, MSG_ADD and MSG_REMOVE, which handleMessage
     * switches on; a mismatch would route messages to the default branch and drop them.
     */
    public static final int MSG_STATE = 4096;
    public static final int MSG_ADD_LISTENER = 4097;
    public static final int MSG_REMOVE_LISTENER = 4098;

    /**
     * Posted, not applied: a state dispatched before this call still reaches the listener.
     */
    public void removeListener(T listener) {
        handler.obtainMessage(MSG_REMOVE_LISTENER, listener).sendToTarget();
    }

    public StateDispatcher() {
        this(null);
    }

    public StateDispatcher(Looper looper) {
        KGLog.d(TAG, "StateDispatcher(): " + this + ", looper: " + looper);
        // Fallback order: the given looper, the calling thread's looper, then the main looper, so
        // the no-arg constructor delivers on the constructing thread when it has a looper.
        if (looper != null) {
            handler = new DispatchHandler(looper);
        } else if (Looper.myLooper() != null) {
            handler = new DispatchHandler(Looper.myLooper());
        } else {
            handler = new DispatchHandler(Looper.getMainLooper());
        }
        playStates = new HashMap<>();
        listeners = new ArrayList<>();
    }

    /**
     * Runs on the handler thread; a RemoteException is caught per listener so the rest still get
     * the message, but any other exception escapes handleMessage.
     */
    public abstract void notifyListener(T listener, PlayStateMessage message) throws RemoteException;

    public void dispatchState(int state) {
        handler.obtainMessage(MSG_STATE, new PlayStateMessage(state)).sendToTarget();
    }

    public void dispatchStateWithInfo(int state, int what, int extra) {
        handler.obtainMessage(MSG_STATE, new PlayStateMessage(state, what, extra, null)).sendToTarget();
    }

    public void dispatchStateWithData(int state, int what, int extra, String data) {
        handler.obtainMessage(MSG_STATE, new PlayStateMessage(state, what, extra, data)).sendToTarget();
    }

    /**
     * Because the add is applied in a later message, a listener may call addListener or
     * removeListener from inside a callback without changing the collection being iterated.
     */
    public void addListener(T listener) {
        handler.obtainMessage(MSG_ADD_LISTENER, listener).sendToTarget();
    }

    public void clearListeners() {
        // Drops every pending message first, including undelivered states and queued adds or
        // removes, then clears both collections synchronously on the calling thread.
        handler.removeCallbacksAndMessages(null);

        synchronized (listeners) {
            listeners.clear();
            playStates.clear();
        }
    }

    /**
     * Hook run after all listeners for every MSG_STATE message, whatever its state code.
     */
    public void onStateMessage(PlayStateMessage message) {

    }

    public class DispatchHandler extends Handler {
        public static final int MSG_DISPATCH = 4096;
        public static final int MSG_ADD = 4097;
        public static final int MSG_REMOVE = 4098;

        public DispatchHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_DISPATCH:
                    PlayStateMessage message = (PlayStateMessage) msg.obj;
                    synchronized (listeners) {
                        for (T listener : listeners) {
                            try {
                                notifyListener(listener, message);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                        // Binder-keyed listeners are notified after plain ones, in HashMap order,
                        // which is unspecified.
                        for (IBinder key : playStates.keySet()) {
                            try {
                                T listener = playStates.get(key);
                                if (listener != null) {
                                    notifyListener(listener, message);
                                }
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    onStateMessage(message);
                    break;
                case MSG_ADD:
                    synchronized (listeners) {
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "add listener:" + msg.obj);
                        }
                        if (msg.obj instanceof IInterface) {
                            IBinder key = ((IInterface) msg.obj).asBinder();
                            playStates.put(key, (T) msg.obj);
                        } else {
                            if (!listeners.contains(msg.obj)) {
                                listeners.add((T) msg.obj);
                            }
                        }

                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "playStateMap:size = " + playStates.size());
                            KGLog.d(TAG, "listeners:size = " + listeners.size());
                        }
                    }
                    break;
                case MSG_REMOVE:
                    synchronized (listeners) {
                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "remove listener:" + msg.obj);
                        }
                        if (msg.obj instanceof IInterface) {
                            IBinder key = ((IInterface) msg.obj).asBinder();
                            playStates.remove(key);
                        } else {
                            listeners.remove((T) msg.obj);
                        }

                        if (KGLog.DEBUG) {
                            KGLog.d(TAG, "playStateMap:size = " + playStates.size());
                            KGLog.d(TAG, "listeners:size = " + listeners.size());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * what and extra default to 0 and data to null with the one-argument constructor; data is set
     * only by dispatchStateWithData.
     */
    public static class PlayStateMessage {
        public int state;
        public int what;
        public int extra;
        public String data;

        public PlayStateMessage(int state) {
            this.state = state;
        }

        public PlayStateMessage(int state, int what, int extra, String data) {
            this.state = state;
            this.what = what;
            this.extra = extra;
            this.data = data;
        }

        @Override
        public String toString() {
            return "PlayStateMessage{" +
                    "state=" + state +
                    ", what=" + what +
                    ", extra=" + extra +
                    ", data='" + data + '\'' +
                    '}';
        }
    }
}
