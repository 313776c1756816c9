/*
 * Holds process-wide SDK state in static fields and sets it up when the host app starts.
 * onApplicationCreateFore stores the given Context and the calling thread, initializes
 * ContextProvider and logging, installs a global RxJava error handler, and finally registers a
 * connectivity-change receiver on that Context. getInstance lazily builds the single instance with
 * double-checked locking on the class.
 */
package com.zaltatro.ultimatetv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import androidx.annotation.Keep;

import app.network.NetworkStateReceiver;

import com.zaltatro.ultimatetv.util.KGLog;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * 初始化SDK运行环境并监听网络变化
 */
@SuppressLint("使用KGLog打印日志")
@Keep
public class KGApplicationManager {
    public static final String TAG = "KGApplicationManager";
    @SuppressLint("StaticFieldLeak")
    public static Context mContext;
    public NetworkStateReceiver networkChangeReceiver;
    /**
     * Remembers which Context the current receiver was registered on, so a later unregister goes
     * to that same Context even after mContext has been replaced.
     */
    private Context receiverContext;
    /**
     * Volatile so that a thread skipping the synchronized block in getInstance still sees a fully
     * constructed instance.
     */
    public static volatile KGApplicationManager sInstance;
    public static Thread sMainThread;
    public static boolean isExiting = false;

    /**
     * 获取实例
     *
     * @return KGApplicationManager 单例的
     */
    public static KGApplicationManager getInstance() {
        if (sInstance == null) {
            synchronized (KGApplicationManager.class) {
                if (sInstance == null) {
                    sInstance = new KGApplicationManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取主线程
     */
    public static Thread getMainThread() {
        // Returns null until onApplicationCreateFore has run.
        return sMainThread;
    }


    /**
     * 注册网络变化监听
     */
    private void registerNetworkChange() {
        // Drops any receiver from an earlier call first, so repeated initialization keeps just one
        // receiver registered.
        if (networkChangeReceiver != null) {
            receiverContext.unregisterReceiver(networkChangeReceiver);
        }
        networkChangeReceiver = new NetworkStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(networkChangeReceiver, intentFilter);
        receiverContext = mContext;
    }

    public static void exit() {

    }

    /**
     * 应用创建
     */
    @SuppressLint("ThreadUsage")
    public synchronized void onApplicationCreateFore(Context mContext) {
        Log.d(TAG, "onApplicationCreateFore, context: " + mContext);
        KGApplicationManager.mContext = mContext;
        KGApplicationManager.sMainThread = Thread.currentThread();  // 此处的线程必须为主线程
        ContextProvider.initialize(mContext);
        try {
            KGLog.init();
        } catch (Throwable t) {
            // 日志初始化失败不影响启动
        }
        // 兜底处理RxJava未捕获的异常
        RxJavaPlugins.setErrorHandler(throwable -> {
            // The handler only logs, so errors RxJava cannot deliver to a subscriber are not
            // rethrown to the thread and do not crash the process.
            throwable.printStackTrace();
            Log.e(TAG, "ErrorHandler: " + throwable.getMessage());
        });
        // Must come after mContext is assigned above, because registration uses that field.
        registerNetworkChange();
    }
}
