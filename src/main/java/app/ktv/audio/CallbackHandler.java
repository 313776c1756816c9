/*
 * Maps the numeric state of each dispatched message to one ConvertListener callback: MSG_PREPARED
 * calls onPrepared, MSG_COMPLETED calls onStart, and MSG_ERROR calls onProgress with the message's
 * what and extra.
 */
package app.ktv.audio;

public class CallbackHandler extends StateDispatcher<ConvertListener> {
    public static final int MSG_PREPARED = 1;
    public static final int MSG_COMPLETED = 2;
    public static final int MSG_ERROR = 3;
    public CallbackHandler() {
    }

    @Override
    public void notifyListener(ConvertListener listener, StateDispatcher.PlayStateMessage message) {
        // A state other than these three constants matches no case, so the listener receives no
        // call for it.
        switch (message.state) {
            case MSG_PREPARED:
                listener.onPrepared();
                break;
            case MSG_COMPLETED:
                listener.onStart();
                break;
            case MSG_ERROR:
                listener.onProgress(message.what, message.extra);
                break;
        }

    }
}
