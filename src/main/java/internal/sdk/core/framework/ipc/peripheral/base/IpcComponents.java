/*
 * Gives peripheral processes a service base and a content provider base with the required Android
 * framework callbacks filled in.
 */
package internal.sdk.core.framework.ipc.peripheral.base;

import android.app.Service;
import android.content.ContentProvider;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base components of the SDK's peripheral processes.
 */
public class IpcComponents {

    /**
     * A started (not bound) service.
     */
    public static class BaseService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            // No binder is returned, so clients get no interface and the service runs only when
            // started.
            return null;
        }
    }

    /**
     * A provider that only marks its process; subclasses answer the data calls.
     */
    public abstract static class BaseProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded successfully.
            return true;
        }
    }
}
