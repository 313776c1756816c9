/*
 * Listens for the system's audio-becoming-noisy broadcast while switched on and reports it to a
 * callback on the event handler's thread. setRegistered turns the receiver on and off on the
 * application context. The receiver posts itself to the handler, and run checks the flag again, so
 * a broadcast queued just before unregistering is dropped.
 */
package app.audio.focus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public final class BecomingNoisyHandler {
    public final Context context;
    public final BecomingNoisyHandler.NoisyReceiver receiver;
    public boolean registered;

    public BecomingNoisyHandler(Context context, Handler eventHandler, BecomingNoisyHandler.BecomingNoisyCallback callback) {
        this.context = context.getApplicationContext();
        this.receiver = new BecomingNoisyHandler.NoisyReceiver(eventHandler, callback);
    }

    public void setRegistered(boolean registered) {
        // Only the changes from false to true and from true to false touch the context, so
        // repeated calls neither register twice nor unregister a receiver that is not registered.
        if (registered && !this.registered) {
            this.context.registerReceiver(this.receiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
            this.registered = true;
        } else if (!registered && this.registered) {
            this.context.unregisterReceiver(this.receiver);
            this.registered = false;
        }

    }

    public interface BecomingNoisyCallback {
        void onBecomingNoisy();
    }

    public final class NoisyReceiver extends BroadcastReceiver implements Runnable {
        public final Handler handler;
        public final BecomingNoisyHandler.BecomingNoisyCallback callback;

        public NoisyReceiver(Handler handler, BecomingNoisyHandler.BecomingNoisyCallback callback) {
            this.handler = handler;
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                this.handler.post(this);
            }

        }

        @Override
        public void run() {
            if (BecomingNoisyHandler.this.registered) {
                this.callback.onBecomingNoisy();
            }

        }
    }
}
