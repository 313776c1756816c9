/*
 * Records how long each stage of app launch takes, as elapsedRealtime offsets from the moment
 * markAppStart was called. markAppStart must run first, because appStartTime starts at 0 and every
 * other mark subtracts it. The load-data, tab, page, find-item and first-item marks record only
 * their first call; the onCreate, inflate and multidex marks overwrite on every call.
 * markFirstItemShow closes the sequence by calling printTimes once, and logging happens only in
 * debug builds.
 */
package tv.fun.orange.common.utils;

import android.os.SystemClock;
import android.util.Log;

public class LaunchTimePrinter {
    private static final String TAG = "LaunchTimePrinter";
    /**
     * Read once when the class loads, so changing the build flag later at runtime has no effect
     * here.
     */
    private static final boolean DEBUG = BuildFlags.isDebug();
    /**
     * One-shot guards that keep the first time for each stage, so later refreshes do not overwrite
     * the launch numbers.
     */
    private static boolean loadDataRecorded = false;
    private static boolean refreshTabRecorded = false;
    private static boolean refreshPageRecorded = false;
    private static boolean findItemRecorded = false;
    private static boolean firstItemRecorded = false;

    private static long appStartTime = 0;
    private static long onCreateTime = 0;
    private static long inflateTime = 0;
    private static long loadDataTime = 0;
    private static long refreshTabTime = 0;
    private static long refreshPageTime = 0;
    private static long findItemTime = 0;
    private static long firstItemShowTime = 0;
    private static long multidexInstallTime = 0;

    /**
     * SystemClock.elapsedRealtime keeps counting during deep sleep and is not affected by changes
     * to the wall clock, so the differences are real elapsed milliseconds.
     */
    public static void markAppStart() {
        if (DEBUG) {
            Log.d(TAG, "app_new_instance");
        }
        appStartTime = SystemClock.elapsedRealtime();
    }

    public static void markFindPlayItem() {
        if (findItemRecorded) {
            return;
        }
        findItemRecorded = true;
        findItemTime = SystemClock.elapsedRealtime() - appStartTime;
        if (DEBUG) {
            Log.d(TAG, "home_activity_find_playitem");
        }
    }

    public static void markFirstItemShow() {
        if (firstItemRecorded) {
            return;
        }
        firstItemRecorded = true;
        firstItemShowTime = SystemClock.elapsedRealtime() - appStartTime;
        if (DEBUG) {
            Log.d(TAG, "home_activity_first_item_show");
        }
        printTimes();
    }

    public static void markInflateDone() {
        // Measured from the onCreate mark rather than from app start, so markOnCreate must run
        // first. Example: start at 1000, onCreate at 1300 gives onCreateTime 300; inflate done at
        // 1800 gives 1800 - 1000 - 300 = 500.
        inflateTime = SystemClock.elapsedRealtime() - appStartTime - onCreateTime;
        if (DEBUG) {
            Log.d(TAG, "home_activity_inflate cost time:" + inflateTime);
        }
    }

    public static void markLoadData() {
        if (loadDataRecorded) {
            return;
        }
        loadDataRecorded = true;
        loadDataTime = SystemClock.elapsedRealtime() - appStartTime;
        if (DEBUG) {
            Log.d(TAG, "home_activity_load_data");
        }
    }

    public static void markOnCreate() {
        onCreateTime = SystemClock.elapsedRealtime() - appStartTime;
        if (DEBUG) {
            Log.d(TAG, "home_activity_oncreate");
        }
    }

    public static void markRefreshPage() {
        if (refreshPageRecorded) {
            return;
        }
        refreshPageRecorded = true;
        refreshPageTime = SystemClock.elapsedRealtime() - appStartTime;
        if (DEBUG) {
            Log.d(TAG, "home_activity_refresh_pagedata");
        }
    }

    public static void markRefreshTab() {
        if (refreshTabRecorded) {
            return;
        }
        refreshTabRecorded = true;
        refreshTabTime = SystemClock.elapsedRealtime() - appStartTime;
        if (DEBUG) {
            Log.d(TAG, "home_activity_refresh_tabdata");
        }
    }

    public static void markMultidexInstall() {
        multidexInstallTime = SystemClock.elapsedRealtime() - appStartTime;
        if (DEBUG) {
            Log.d(TAG, "multidex_intall cost time:" + multidexInstallTime);
        }
    }

    /**
     * Prints the same values twice: first as one tab-separated line that is easy to paste into a
     * table, then labelled one per line.
     */
    public static void printTimes(){
        if (DEBUG) {

            Log.d(TAG, "time list:[" +
                multidexInstallTime+"\t"+
                    onCreateTime+"\t"+
                    inflateTime+"\t"+
                    loadDataTime+"\t"+
                    refreshTabTime+"\t"+
                    refreshPageTime+"\t"+
                    findItemTime+"\t"+
                    firstItemShowTime+"]");

            Log.d(TAG, "AppLaunchCostTime[\n" +
                "multidex_intall:"              + multidexInstallTime + "\n"+

                "home_activity_oncreate:"       + onCreateTime     + "\n"+
                "home_activity_inflate:"        + inflateTime     + "\n"+
                "home_activity_load_data:"      + loadDataTime    + "\n"+
                "home_activity_refresh_tabdata:"+ refreshTabTime   + "\n"+
                "home_activity_refresh_pagedata:"+refreshPageTime  + "\n"+
                "home_activity_find_playitem:"  + findItemTime    + "\n"+
                "home_activity_first_item_show:"+ firstItemShowTime   +"]");
        }
    }
}
