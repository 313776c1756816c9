/*
 * Turns queued state codes into PlayEventListener callbacks: StateDispatcher's handler thread
 * calls notifyListener once per registered listener for each dispatched message, and the switch
 * picks the matching method.
 */
package app.ktv.audio;

import android.os.Looper;

public class PlayStateDispatcher extends StateDispatcher<PlayEventListener> {
    public static final String TAG = "RecordStateDispatcher";

    /**
     * These codes are what producers pass to dispatchState; only ERROR and INFO also carry what
     * and extra.
     */
    public static final int STATE_ERROR = 1;
    public static final int STATE_COMPLETION = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_START = 4;
    public static final int STATE_PREPARED = 5;
    public static final int STATE_INFO = 6;

    public PlayStateDispatcher(Looper looper) {
        super(looper);
    }

    @Override
    public void notifyListener(PlayEventListener listener, PlayStateMessage message) {
        switch (message.state) {
            case STATE_ERROR:
                listener.onError(message.what, message.extra);
                break;
            case STATE_COMPLETION:
                listener.onCompletion();
                break;
            case STATE_PAUSE:
                listener.onPause();
                break;
            case STATE_START:
                listener.onStart();
                break;
            case STATE_PREPARED:
                listener.onPrepared();
                break;
            case STATE_INFO:
                listener.onInfo(message.what, message.extra);
                break;
            // Unknown codes reach no callback, though StateDispatcher still runs onStateMessage
            // for them.
            default:
                break;
        }
    }
}
