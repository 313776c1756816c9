/*
 * Base type for headset event receivers. Subclasses keep the Context given at construction and
 * implement five callbacks, one for each HeadsetDispatcher dispatch method, and each callback
 * receives the Intent passed to the dispatcher.
 */
package app.headset;

import android.content.Context;
import android.content.Intent;

public abstract class HeadsetListener {

    public Context context;

    public HeadsetListener(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void onHeadsetIntent(Intent intent);


    public abstract void onHeadsetPlay(Intent intent);

    public abstract void onHeadsetPause(Intent intent);

    public abstract void onHeadsetStop(Intent intent);

    public abstract void onHeadsetToggle(Intent intent);


}
