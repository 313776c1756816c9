/*
 * Service that registers itself with the ServiceManager singleton when created and again on every
 * start command. It logs each start's intent action through IpcLogger, and on destroy it drops its
 * foreground state before the base teardown.
 */
package com.zaltatro.ultimatetv.framework.service.ipc.peripheral.connect;

import internal.sdk.core.framework.manager.ServiceManager;
import internal.sdk.core.framework.ipc.peripheral.base.IpcComponents;
import internal.sdk.core.framework.ipc.peripheral.util.IpcLogger;

import android.content.Intent;

import com.zaltatro.ultimatetv.util.KGLog;

public class SupportService extends IpcComponents.BaseService {

    @Override
    public void onCreate() {
        if (KGLog.DEBUG) {
            KGLog.d("SupportService", "onCreate");
        }
        ServiceManager.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        if (KGLog.DEBUG) {
            KGLog.d("SupportService", "destroy");
        }
        // Passing true also removes the foreground notification, not just the foreground status.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (KGLog.DEBUG) {
            KGLog.d("SupportService", "onStartCommand");
        }
        ServiceManager.getInstance().register(this);
        // The system can deliver a null intent when it restarts a sticky service, so the action
        // lookup is guarded.
        IpcLogger.log("SupportService onStartCommand, intent.getAction() = " + (intent == null ? null : intent.getAction()));
        return super.onStartCommand(intent, flags, startId);
    }
}
