/*
 * Posts an event to the default EventBus after logging whether it is null; null events are
 * dropped.
 */
package tv.fun.orange.common.utils;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
    public static <T> void post(T event){
        Log.e("==EventBusUtils==",""+ (event == null));
        if (event == null)
            return;
        EventBus.getDefault().post(event);
    }
}
