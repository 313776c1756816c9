/*
 * A process-wide singleton that holds the Application, screen metrics and the threads other code
 * posts work to. These are a main-thread MainHandler, one background HandlerThread, a five-thread
 * JSON pool and a four-thread common pool. The post and execute methods drop work whenever their
 * handler or executor is still null, which before init is the case for the main handler and both
 * pools. Delayed common tasks wait on the work thread as MSG_EXECUTE_RUNNABLE messages and then
 * run on the common pool. Static helpers keep daily usage counts, time-lock state and first-launch
 * flags in SharedPrefs.
 */
package tv.fun.orange.common;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import tv.fun.orange.common.jsonloader.JsonLoadObserver;
import tv.fun.orange.common.jsonloader.JsonLoader;
import tv.fun.orange.common.jsonloader.JsonTaskRunner;
import tv.fun.orange.common.settings.PlayConfig;
import tv.fun.orange.common.data.SharedPrefs;
import tv.fun.orange.common.utils.DevicesStrategy;
import tv.fun.orange.common.utils.UrlConstants;

public class GlobalApplication {
    /**
     * Private to the work handler; delayed common tasks use this code to find their way to the
     * common pool.
     */
    private static final int MSG_EXECUTE_RUNNABLE = 2000;
    private static final String TAG = "GlobalApplication";
    public static long appStartTime;
    private static Application application;
    private static String appChannel;
    public static boolean firstStartApp;
    private static GlobalApplication instance;
    /**
     * Set through setCurrentActivity, which falls back to the Application when given null; only
     * clearCurrentActivity makes it null.
     */
    private Context currentActivity;
    private volatile boolean initialized;
    private JsonLoader jsonLoader;
    private JsonTaskRunner onlineDataManager;
    private volatile boolean permissionInit;
    private MainHandler mainHandler;
    private ExecutorService jsonExecutor;
    private ExecutorService commonExecutor;
    private HandlerThread workThread;
    private Handler workHandler;

    public static int screenWidth, screenHeight;


    public static float scaledDensity;

    /**
     * Creates the thread and its handler once; later calls keep the existing pair. The handler
     * acts only on MSG_EXECUTE_RUNNABLE, passing the Runnable to executeCommon with no delay, so
     * the work thread just measures the wait while the task itself runs on the common pool.
     */
    private void initWorkThread() {
        if (this.workThread == null) {
            this.workThread = new HandlerThread("Orange Work Thread");
            this.workThread.start();
            this.workHandler = new Handler(this.workThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch(msg.what) {
                        case MSG_EXECUTE_RUNNABLE:
                            Object payload = msg.obj;
                            if (payload != null && payload instanceof Runnable) {
                                executeCommon((Runnable)payload);
                            }

                            return;
                        default:
                    }
                }
            };
        }
    }

    /**
     * Adds the seconds since appStartTime to the stored use time, and the requests made since the
     * last call to the stored view count. Example: 100 stored seconds and a start 60 s ago give
     * 160; a stored count of 5 with requestCount 8 and pendingCount 3 gives 10. The start time and
     * pendingCount are then reset, so the next call counts only what happens after this one.
     */
    public static void saveDailyStats() {
        long useTime = (System.currentTimeMillis() - appStartTime) / 1000L;
        useTime += SharedPrefs.getInstance().getLong("key_day_usetime");
        int viewCount = SharedPrefs.getInstance().getInt("key_day_vv");
        int requests = PlayConfig.requestCount.get();
        viewCount = viewCount + requests - PlayConfig.pendingCount;
        recordAppStart();
        PlayConfig.pendingCount = PlayConfig.requestCount.get();
        SharedPrefs.getInstance().setLong("key_day_usetime", useTime);
        SharedPrefs.getInstance().setInt("key_day_vv", viewCount);
    }

    public static String getAppChannel() {
        return appChannel;
    }

    public static long getAppStartTime() {
        return appStartTime;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * Double-checked creation under the class lock, so concurrent first callers share one
     * instance.
     */
    public static GlobalApplication getInstance() {
        if (instance == null) {
            synchronized(GlobalApplication.class) {
                if (instance == null) {
                    instance = new GlobalApplication();
                }
            }
        }

        return instance;
    }

    public static void setAppChannel(String channel) {
        appChannel = channel;
    }

    private GlobalApplication() {
        this.initialized = false;
        this.permissionInit = false;
    }

    /**
     * The body runs only when not yet initialized or when no Application is stored, so a second
     * call with both set does nothing. The executors are made only when missing, but mainHandler
     * is replaced each time the body runs.
     */
    public void init(Application app) {
        if (!this.initialized || application == null) {
            this.initialized = true;
            application = app;
            DisplayMetrics metrics = getApplication().getResources().getDisplayMetrics();
            Log.d("GlobalApplication", "DisplayMetrics:" + metrics.toString());
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            // Keep the longer side as the width on this channel
            if("ffalcon_orange".equals(AppConfig.CHANNEL) && (screenWidth < screenHeight)){
                // Example: a reported 1080x1920 becomes 1920x1080.
                screenWidth = metrics.heightPixels;
                screenHeight = metrics.widthPixels;
            }
            // Box devices with a 1280 wide screen use a 720 height
            if((DevicesStrategy.isBoxModel() || DevicesStrategy.isBslBox())&& screenWidth == 1280){
               screenHeight = 720;
            }
            // Taken straight from the system metrics; the width and height changes above do not
            // affect it.
            scaledDensity = metrics.scaledDensity;
            Log.i("GlobalApplication", "device screen width:" + screenWidth + ", height:" + screenHeight + ", density:" + metrics.densityDpi);
            if (AppConfig.DEBUG_MODE) {
                com.alibaba.android.arouter.launcher.ARouter.openLog();
                com.alibaba.android.arouter.launcher.ARouter.openDebug();
            }

            registerRouteTables();
            com.alibaba.android.arouter.launcher.ARouter.init(app);

            this.mainHandler = new MainHandler(Looper.getMainLooper());
            this.initWorkThread();
            if (this.jsonExecutor == null) {
                this.jsonExecutor = Executors.newFixedThreadPool(5, new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        Thread thread = new Thread(runnable, "JsonLoaderThread");
                        // Priority 5 is Thread.NORM_PRIORITY, the normal default.
                        thread.setPriority(5);
                        return thread;
                    }
                });
            }

            if (this.commonExecutor == null) {
                this.commonExecutor = Executors.newFixedThreadPool(4, new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        Thread thread = new Thread(runnable, "CommonThread");
                        thread.setPriority(5);
                        return thread;
                    }
                });
            }

        }
    }

    /**
     * No build plugin writes the generated route tables into LogisticsCenter, so they are handed
     * to its plugin register path here; its dex scan finds none where there are no dex files.
     */
    private static void registerRouteTables() {
        try {
            // Calls LogisticsCenter's declared register(String) by reflection for each generated
            // class name. Because the loop sits inside the try, the first failure is logged and
            // the remaining tables are skipped.
            java.lang.reflect.Method register = com.alibaba.android.arouter.core.LogisticsCenter.class
                    .getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String table : new String[]{"Root$$arouterapi", "Providers$$arouterapi", "Root$$app", "Providers$$app"}) {
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + table);
            }
        } catch (Exception e) {
            Log.e(TAG, "registerRouteTables failed", e);
        }
    }

    /**
     * A what of 0 sends the Runnable through a plain post rather than a message.
     */
    public void postMainDelayed(Runnable runnable, long delay) {
        this.postToMainHandler(0, runnable, delay);
    }

    /**
     * A positive delay posts a delayed task. Zero or less runs the task at once if the caller is
     * already on the work thread, and posts it otherwise. Null runnables, and any call made before
     * the work thread exists, are ignored.
     */
    public void postWorkDelayed(Runnable runnable, long delay) {
        if (runnable != null && this.workThread != null) {
            if (delay > 0L) {
                this.workHandler.postDelayed(runnable, delay);
            } else if (this.workThread.getThreadId() == android.os.Process.myTid()) {
                runnable.run();
            } else {
                this.workHandler.post(runnable);
            }
        }
    }

    public void postToMain(Runnable runnable) {
        this.postMainImmediate(runnable);
    }

    public void postWorkImmediate(Runnable runnable) {
        this.postWorkDelayed(runnable, 0L);
    }

    public ExecutorService getCommonExecutorService() {
        return this.commonExecutor;
    }

    public Context getCurrentActivity() {
        return this.currentActivity;
    }

    public Handler getMainHandler() {
        return this.mainHandler;
    }

    public JsonTaskRunner getOnlineDataManager() {
        if (this.onlineDataManager == null) {
            this.onlineDataManager = new JsonTaskRunner();
        }

        return this.onlineDataManager;
    }

    public int getScreenHeightPixels() {
        return screenHeight;
    }

    public int getScreenWidthPixels() {
        return screenWidth;
    }

    /**
     * Creates the work thread on demand, so this can be used before init.
     */
    public Handler getWorkHandler() {
        this.initWorkThread();
        return this.workHandler;
    }

    public void setApplication(Application app) {
        application = app;
    }

    /**
     * Null stores the Application instead, so getCurrentActivity still returns a usable Context.
     */
    public void setCurrentActivity(Context context) {
        if (context == null) {
            this.currentActivity = application;
        } else {
            this.currentActivity = context;
        }

    }

    public void setPermissionInit(boolean permissionInit) {
        this.permissionInit = permissionInit;
    }

    public static void recordAppStart() {
        appStartTime = System.currentTimeMillis();
    }

    /**
     * The launch time is stored in the form yyyy-MM-dd-HH, where characters 8-9 hold the day and
     * 11-12 the hour. When a type-1 lock is set and not timed out, a launch on a different day at
     * hour 5 or later clears the timeout and restores the looked time to the configured value.
     * This branch needs a stored launch time in that format.
     */
    public static void checkTimeLock() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH", Locale.getDefault());
        String now = format.format(new Date(System.currentTimeMillis()));
        boolean timeLockSet = SharedPrefs.getInstance().getBoolean("key_set_time_lock");
        boolean timeOut = SharedPrefs.getInstance().getBoolean("key_time_out");
        int lockType = SharedPrefs.getInstance().getInt("key_time_lock_type");
        if (timeLockSet && !timeOut && lockType == 1) {
            String lastLaunch = SharedPrefs.getInstance().getString("key_time_lock_launch_time");
            Log.i("TimeLockService", "\u4e0a\u6b21\u542f\u52a8 day:" + lastLaunch.substring(8, 10));
            Log.i("TimeLockService", "\u672c\u6b21\u542f\u52a8 day:" + now.substring(8, 10));
            Log.i("TimeLockService", "\u672c\u6b21\u542f\u52a8 hour:" + now.substring(11, 13));
            // Example: last day 05 and now day 06 at hour 04 gives no reset; at hour 05 it resets.
            if (!lastLaunch.substring(8, 10).equals(now.substring(8, 10)) && Integer.parseInt(now.substring(11, 13)) >= 5) {
                Log.i("TimeLockService", "\u7b2c\u4e8c\u59295\u65f6\uff0c\u9700\u8981\u91cd\u7f6e\u6bcf\u5929\u9501");
                SharedPrefs.getInstance().setBoolean("key_time_out", false);
                SharedPrefs.getInstance().setInt("key_looked_time", SharedPrefs.getInstance().getInt("key_set_looked_time"));
            }
        }

        // Runs on every call, whatever the lock state, so the next check compares against this
        // launch.
        SharedPrefs.getInstance().setString("key_time_lock_launch_time", now);
        Log.i("TimeLockService", "app\u542f\u52a8\u65f6\u523b:" + now.toString());
    }

    /**
     * Work is dropped if the JSON pool has not been created by init.
     */
    public void executeJsonTask(Runnable runnable) {
        Log.d("GlobalApplication", "executeJsonTask: myPid" + android.os.Process.myPid());
        if (runnable != null && this.jsonExecutor != null) {
            this.jsonExecutor.execute(runnable);
        }

    }

    public void postMainImmediate(Runnable runnable) {
        this.postToMainHandler(0, runnable, 0L);
    }

    public void showNetworkError() {
        if(DevicesStrategy.isChannel3148()){
            getInstance().showToastRes(R.string.networkdisconnect_sxbc);
        }else{
            getInstance().showToastRes(R.string.networkdisconnect);
        }

    }

    public void postWorkNow(Runnable runnable) {
        this.postWorkImmediate(runnable);
    }

    /**
     * On the very first run it records the time, sets the flag and picks decoding mode 2 for the
     * xunma channel or 1 for any other. firstStartApp is true for 86 400 000 ms (24 hours) after
     * that first run, e.g. 3 600 000 ms later it is true.
     */
    public static void initFirstStartTag() {
        if (!SharedPrefs.getInstance().getBoolean("ORANGE_APP_START")) {
            SharedPrefs.getInstance().setLong("first_start_app_time", System.currentTimeMillis());
            SharedPrefs.getInstance().setBoolean("ORANGE_APP_START", true);
            int decoding = "xunma".equals(AppConfig.CHANNEL) ? 2 : 1;
            SharedPrefs.getInstance().setInt("video_decoding", decoding);
        }

        long firstStartTime = SharedPrefs.getInstance().getLong("first_start_app_time");
        long elapsed = System.currentTimeMillis() - firstStartTime;
        Log.d("GlobalApplication", "initFirstStartAppTag, time:" + elapsed);
        if (elapsed < 86400000L) {
            firstStartApp = true;
        } else {
            firstStartApp = false;
        }

    }

    /**
     * A positive what wraps the Runnable in a Message, and MainHandler runs it only when what is
     * MSG_RUN_RUNNABLE (1000). A what of 0 or less uses post instead, and runs the task at once
     * when the caller is already on the main looper. A null runnable, or a call made before init,
     * is ignored.
     */
    public void postToMainHandler(int what, Runnable runnable, long delay) {
        if (runnable != null && this.mainHandler != null) {
            if (delay > 0L) {
                if (what > 0) {
                    Message message = Message.obtain();
                    message.what = what;
                    message.obj = runnable;
                    this.mainHandler.sendMessageDelayed(message, delay);
                } else {
                    this.mainHandler.postDelayed(runnable, delay);
                }
            } else if (what > 0) {
                Message message = Message.obtain();
                message.what = what;
                message.obj = runnable;
                this.mainHandler.sendMessage(message);
            } else if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                this.mainHandler.post(runnable);
            }

        }
    }

    public void executeCommon(Runnable runnable) {
        this.executeCommonDelayed(runnable, 0L);
    }

    /**
     * With a positive delay the task waits on the work thread and is then submitted to the common
     * pool; if the work handler does not exist yet, delayed work is dropped. With no delay it goes
     * straight to the pool.
     */
    public void executeCommonDelayed(Runnable runnable, long delay) {
        if (runnable != null && this.commonExecutor != null) {
            if (delay > 0L) {
                if (this.workHandler == null) {
                    return;
                }

                Message message = Message.obtain();
                message.what = MSG_EXECUTE_RUNNABLE;
                message.obj = runnable;
                this.workHandler.sendMessageDelayed(message, delay);
            } else {
                this.commonExecutor.execute(runnable);
            }
        }
    }

    /**
     * The int delay widens to long; the behaviour matches postWorkDelayed.
     */
    public void postWorkAfter(Runnable runnable, int delay) {
        this.postWorkDelayed(runnable, delay);
    }

    /**
     * Needs init to have run, because mainHandler is used directly; MainHandler ignores empty
     * text.
     */
    public void showToast(String text) {
        Message message = this.mainHandler.obtainMessage(MainHandler.MSG_SHOW_TOAST);
        message.obj = text;
        this.mainHandler.sendMessage(message);
    }

    public void showToastRes(int resId) {
        Message message = this.mainHandler.obtainMessage(MainHandler.MSG_SHOW_TOAST);
        // The string is resolved on the calling thread, before the message is queued.
        message.obj = getApplication().getString(resId);
        this.mainHandler.sendMessage(message);
    }

    public static int getDimen(int resId) {
        return getApplication().getResources().getDimensionPixelSize(resId);
    }

    public void clearCurrentActivity() {
        this.currentActivity = null;
    }

    public boolean isPermissionInit() {
        return this.permissionInit;
    }

    /**
     * The loader is built with the first observer passed in; later calls reuse it and ignore their
     * own observer.
     */
    public void loadPublicIpUrl(JsonLoadObserver observer) {
        if (this.jsonLoader == null) {
            this.jsonLoader = new JsonLoader(observer);
        }
        this.jsonLoader.loadUrl(UrlConstants.getPublicNetworkIpUrl());
    }
}
