/*
 * Holds one process-wide slot for the running support service: a service registers itself, and
 * other code reads it through the weak reference.
 */
package internal.sdk.core.framework.manager;

import android.app.Service;

import java.lang.ref.WeakReference;

/**
 * Keeps the SDK's running support service.
 */
public class ServiceManager {
    /**
     * Double-checked locking; the volatile field makes the built instance visible to other
     * threads.
     */
    public static volatile ServiceManager instance;
    /**
     * Weak, so this field does not keep a destroyed service in memory; get() may return null.
     */
    public WeakReference<Service> service;

    public static ServiceManager getInstance() {
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager();
                }
            }
        }
        return instance;
    }

    public synchronized void register(Service service) {
        // Each register call replaces the previous reference.
        this.service = new WeakReference<>(service);
    }
}
