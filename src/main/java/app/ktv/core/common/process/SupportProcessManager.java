/*
 * Stops SupportService through the application context from ContextProvider. onAppExit logs only
 * when debug logging is on, then stops the service the same way. Android's stopService has no
 * effect when the service isn't running.
 */
package app.ktv.core.common.process;

import android.content.Context;
import android.content.Intent;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.framework.service.ipc.peripheral.connect.SupportService;
import com.zaltatro.ultimatetv.util.KGLog;

/**
 * Controls the SDK's support process, which runs SupportService.
 */
public class SupportProcessManager {
    public static final String TAG = "SupportProcessManager";

    /**
     * The app is exiting: the support process has nothing left to serve, so it is stopped.
     */
    public static void onAppExit() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "onAppExit");
        }
        stopSupportProcess();
    }

    public static void stopSupportProcess() {
        Context context = ContextProvider.get().getContext();
        context.stopService(new Intent(context, SupportService.class));
    }
}
