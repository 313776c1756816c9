/*
 * Limits an action to dailyLimit occurrences per calendar day, keeping the current date string and
 * a counter in a private SharedPreferences file. canLogOn compares the stored date with the given
 * day. On the same day it allows while the counter is below the limit; on a new day it stores the
 * date, zeroes the counter and allows. The check never increments anything, so callers must call
 * recordLog after each permitted action.
 */
package tv.fun.logreporter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DailyRateLimiter {

    private static String PREF_NAME = "ratelimit";
    private static String KEY_DATE = "date";
    private static String KEY_COUNT = "num";

    private final int dailyLimit;
    private Context context;
    private SharedPreferences prefs;

    public DailyRateLimiter(Context context, int dailyLimit) {
        this.context = context;
        this.dailyLimit = dailyLimit;
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private String getCurrentRecord() {
        return prefs.getString(KEY_DATE, null);
    }

    private int getNum() {
        return prefs.getInt(KEY_COUNT, 0);
    }

    public static String getPrefName() {
        return PREF_NAME;
    }

    /**
     * Zeroes only the counter and keeps the stored date, so checks later on the same day start
     * again from zero.
     */
    public static void resetDailyCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        prefs.edit().putInt(KEY_COUNT, 0).apply();
    }

    public boolean canLogToday() {
        return canLogOn(new Date());
    }

    public boolean canLogOn(Date date) {
        String currentDate = formatDate(date);
        if (currentDate.equals(getCurrentRecord())) {
            // Example: with dailyLimit 3, stored counts 0, 1 and 2 pass, and count 3 is refused
            // until the date changes.
            return getNum() < dailyLimit;
        }
        // Reset for new day
        resetForDate(currentDate);
        // The first check on a new day passes without looking at the counter, because the counter
        // has just been zeroed.
        return true;
    }

    public void recordLog() {
        int count = getNum();
        prefs.edit().putInt(KEY_COUNT, count + 1).apply();
    }

    private String formatDate(Date date) {
        // The pattern yyyy-MM-dd makes equal strings mean the same calendar day, in the device's
        // default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return format.format(date).toString();
    }

    private void resetForDate(String date) {
        prefs.edit().putString(KEY_DATE, date).apply();
        prefs.edit().putInt(KEY_COUNT, 0).apply();
    }
}
