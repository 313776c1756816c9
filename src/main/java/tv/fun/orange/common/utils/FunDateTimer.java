/*
 * Keeps an app-wide clock corrected by a server timestamp and pushes time updates to listeners. A
 * server time and the SystemClock.elapsedRealtime reading taken when it arrived form an anchor
 * that getCurrentTimeMillis extends; until an anchor is set, it falls back to the device clock.
 * The single enum instance posts one self-rescheduling RefreshTask per interval on the
 * application's work handler, and each task notifies the TimeRefreshObserver objects whose timeId
 * equals its interval. Separately, the per-minute time-tick broadcast drives one TickObserver with
 * the current hour and minute text. start fetches the server time, stop tears down the receiver
 * and tasks, and static helpers format timestamps and compare day keys.
 */
package tv.fun.orange.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.LongSparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import tv.fun.com.funnet.util.StringUtils;
import tv.fun.orange.common.AppConfig;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.R;
import tv.fun.orange.common.jsonloader.JsonLoadObserver;
import tv.fun.orange.common.jsonloader.JsonLoader;

public enum FunDateTimer {
    INSTANCE;

    private static final String TAG = "FunDateTimer";

    /**
     * The interval constants double as the keys of mRefreshObservables and as observer timeIds, so
     * a value here must match exactly on both sides.
     */
    public static final long TIME_1_SECOND = 1000;
    private static final long TIME_10_SECOND = TIME_1_SECOND * 10;
    private static final long TIME_15_SECOND = TIME_1_SECOND * 15;
    private static final long TIME_10_MINUTE = 10 * 60 * 1000;
    private static final long TIME_20_MINUTE = 20 * 60 * 1000;
    private static final long TIME_30_MINUTE = 30 * 60 * 1000;

    private static final String WHITE_SPACE = " ";
    public static final String DEFAULT_TIME_ZONE = "Asia/Shanghai";
    public static final String DATE_TIME_FORMAT = "yyyy/MM/dd k:mm";
    public static final String DATE_TIME_HMS_FORMAT = "";

    /**
     * Server time in milliseconds at the moment of the last setCurrentTimeMillis. It stays 0 until
     * then, which getCurrentTimeMillis treats as having no anchor.
     */
    private static volatile long mRemoteTimeMills = 0;
    /**
     * The elapsedRealtime reading paired with mRemoteTimeMills. Both are written together under
     * the class lock.
     */
    private static volatile long mElapsedTimeMills = 0;
    private static SimpleDateFormat format;

    /**
     * Weakly held, so the single tick listener must be kept alive by its owner or its callbacks
     * stop.
     */
    private WeakReference<TickObserver> mTickRefreshObserver;
    private WeakReference<ServerTimeObserver> mLoadObserver;

    private Calendar mCalendar = null;
    private Context mContext = null;

    /**
     * Observers are held through weak references, so an observer must be kept alive by its owner
     * to keep receiving callbacks. Cleared references are skipped but stay in the list.
     */
    private List<WeakReference<TimeRefreshObserver>> mRefreshObservers = new ArrayList<>();
    /**
     * Maps an interval in milliseconds to the task that fires for it. The map has at most one task
     * per interval.
     */
    private LongSparseArray<RefreshTask> mRefreshObservables = new LongSparseArray<>();

    FunDateTimer() {
        mContext = GlobalApplication.getApplication();
        // The calendar is fixed to Asia/Shanghai, so the text built from it shows that zone's time
        // whatever the device zone is.
        mCalendar = Calendar.getInstance(TimeZone.getTimeZone(DEFAULT_TIME_ZONE));

        mRefreshObservables.put(TIME_1_SECOND, new RefreshTask(TIME_1_SECOND));
        mRefreshObservables.put(TIME_10_SECOND, new RefreshTask(TIME_10_SECOND));
        mRefreshObservables.put(TIME_15_SECOND, new RefreshTask(TIME_15_SECOND));
        mRefreshObservables.put(TIME_10_MINUTE, new RefreshTask(TIME_10_MINUTE));
        mRefreshObservables.put(TIME_20_MINUTE, new RefreshTask(TIME_20_MINUTE));
        mRefreshObservables.put(TIME_30_MINUTE, new RefreshTask(TIME_30_MINUTE));

        // Each task reschedules itself after running, so this one schedule call starts a repeating
        // cycle per interval.
        for (int i = 0; i < mRefreshObservables.size(); i++) {
            mRefreshObservables.valueAt(i).schedule();
        }

        registerReceiver();
    }

    private void registerReceiver() {
        // For this one build channel no tick receiver is registered, so the per-minute onTick only
        // comes from the explicit refreshDateTime calls.
        if ("jsyx_orange".equals(AppConfig.CHANNEL)) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        mContext.registerReceiver(mIntentReceiver, filter);
    }

    private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshDateTime();
        }
    };

    // 获取服务器时间戳
    private void getRemoteTimeStamp() {
        Log.d(TAG, "getRemoteTimeStamp");
        // If an anchor already exists, listeners get the current time right away, before the
        // network result arrives.
        if (mRemoteTimeMills > 0 && mElapsedTimeMills > 0) {
            refreshDateTime();
        }

        String url = String.format(UrlConstants.getRemoteTimeUrl(), System.currentTimeMillis());
        new JsonLoader(new JsonLoadObserver() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public boolean onContentReceived(String url, String result) {
                JSONObject rootObject = null;
                try {
                    rootObject = JSON.parseObject(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String timeStr = "";
                if (rootObject != null) {
                    timeStr = rootObject.getString("time");
                }
                if (!StringUtils.isEmpty(timeStr)) {
                    try {
                        long time = Long.valueOf(timeStr);
                        // A 10-digit value is taken as seconds and scaled; for example,
                        // "1234567890" becomes 1234567890000 ms. Any other length is used as
                        // milliseconds.
                        if (timeStr.length() == 10) {
                            // 后台返回的单位是秒
                            time = 1000 * time;
                        }
                        // Only positive times are stored, and only these reach the server-time
                        // observer.
                        if (time > 0) {
                            setCurrentTimeMillis(time);

                            if (mLoadObserver != null && mLoadObserver.get() != null) {
                                mLoadObserver.get().onServerTime(time);
                            }
                        }
                    } catch (NumberFormatException e) {
                        // A non-numeric time leaves the anchor unchanged, so getCurrentTimeMillis
                        // keeps its previous source.
                        e.printStackTrace();
                    }
                } else {
                    // An unparseable body or an empty time field anchors the clock to the device
                    // time instead.
                    setCurrentTimeMillis(System.currentTimeMillis());
                }

                return true;
            }

            @Override
            public void onLoadStateChanged(StateCode state) {
            }

            // On failure nothing is set, so getCurrentTimeMillis keeps returning the device clock
            // or the last anchor.
            @Override
            public void onUrlFailed(String url) {
            }
        }, url);
    }

    public static String getDataFromTimestamp(long timestamp) {
        if (format == null) {
            // Created lazily and shared by every call. It formats in the device's default time
            // zone, unlike mCalendar.
            format = new SimpleDateFormat("yyyy-MM-dd");
        }
        return format.format(new Date(timestamp));
    }

    public static String getCurrentDayYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(FunDateTimer.getCurrentTimeMillis());
        // Year and day-of-year are joined without padding; for example, day 5 gives the year
        // digits followed by "5" and day 45 the year digits followed by "45". The value is only
        // compared for equality in isNewDay.
        return String.valueOf(calendar.get(calendar.YEAR)) + calendar.get(calendar.DAY_OF_YEAR);
    }

    private class RefreshTask implements Runnable {
        private long interval = 0;

        public RefreshTask(long interval) {
            this.interval = interval;
        }

        /**
         * Skips posting when there is no application object, so the task then never runs.
         */
        public void schedule() {
            if (GlobalApplication.getApplication() == null) {
                return;
            }

            GlobalApplication.getInstance().getWorkHandler().postDelayed(this, interval);
        }

        public void cancel() {
            if (GlobalApplication.getApplication() == null) {
                return;
            }

            GlobalApplication.getInstance().getWorkHandler().removeCallbacks(this);
        }

        @Override
        public void run() {
            // Notifies the observers for this interval, then posts itself again. Each period is
            // measured from the end of the previous run.
            refreshDateTime(interval);
            schedule();
        }
    }

    /**
     * Adds a task for a custom interval. A non-positive or already-present interval changes
     * nothing.
     */
    public synchronized void addRefreshObservables(long timeId) {
        if (timeId <= 0) {
            return;
        }

        RefreshTask task = mRefreshObservables.get(timeId);
        // A task cancelled by stop stays in the map, so this check also stops the same interval
        // from being scheduled again.
        if (task == null) {
            task = new RefreshTask(timeId);
            mRefreshObservables.put(timeId, task);
            task.schedule();
        }
    }

    public synchronized void removeRefreshObservables(long timeId) {
        if (timeId <= 0) {
            return;
        }

        RefreshTask task = mRefreshObservables.get(timeId);
        if (task != null) {
            task.cancel();
            // After removal, observers whose timeId equals this interval get no further callbacks.
            mRefreshObservables.remove(timeId);
        }
    }

    public static long getCurrentTimeMillis() {
        synchronized (FunDateTimer.class) {
            // The time is derived from elapsed time since the anchor, so changes to the device
            // clock do not affect it. For example, an anchor of 1,000,000 set at elapsed 5,000
            // gives 1,003,000 when the elapsed reading is 8,000.
            if (mRemoteTimeMills > 0 && mElapsedTimeMills > 0) {
                long elapsedRealtime = android.os.SystemClock.elapsedRealtime();
                return mRemoteTimeMills + (elapsedRealtime - mElapsedTimeMills);
            } else {
                return System.currentTimeMillis();
            }
        }
    }

    public void setCurrentTimeMillis(long millis) {
        // Both anchor fields are written under the lock that getCurrentTimeMillis also takes, so a
        // reader never sees one updated without the other.
        synchronized (FunDateTimer.class) {
            mRemoteTimeMills = Long.valueOf(millis);
            mElapsedTimeMills = android.os.SystemClock.elapsedRealtime();
        }

        // Pushes the corrected minute text to the tick observer right away instead of waiting for
        // the next tick.
        refreshDateTime();
    }

    public CharSequence getCurrentTimeHms() {
        long currentTimeMillis = getCurrentTimeMillis();
        if (currentTimeMillis <= 0) {
            return "";
        }

        mCalendar.setTimeInMillis(currentTimeMillis);
        return DateFormat.format(DATE_TIME_HMS_FORMAT, mCalendar);
    }

    public int getDayOfThisYear() {
        // This uses the device clock and zone, not the server-corrected time.
        Date date = new Date();
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        return ca.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Runs on the work handler thread and notifies only the observers whose timeId equals the
     * firing interval.
     */
    private synchronized void refreshDateTime(long timeId) {
        long currentTimeMillis = getCurrentTimeMillis();
        if (currentTimeMillis <= 0) {
            return;
        }

        for (WeakReference<TimeRefreshObserver> ref : mRefreshObservers) {
            TimeRefreshObserver observer = ref.get();
            if (observer == null) continue;
            if (observer.getTimeId() == timeId) {
                observer.onRefresh(timeId, currentTimeMillis);
            }
        }
    }

    //每分钟刷新时间的
    public void refreshDateTime() {
        if (mTickRefreshObserver == null || mTickRefreshObserver.get() == null) {
            return;
        }
        long currentTimeMillis = getCurrentTimeMillis();
        if (currentTimeMillis <= 0) {
            return;
        }
        mCalendar.setTimeInMillis(currentTimeMillis);
        CharSequence currentDateTime = DateFormat.format(DATE_TIME_FORMAT, mCalendar);
        if (currentDateTime == null) {
            return;
        }

        try {
            // The format puts one space between date and time, and the time is taken after it. The
            // "k" pattern numbers hours 1 to 24, so "yyyy/MM/dd 9:05" yields "9:05" and the
            // midnight hour shows as 24.
            String[] currentTimes = currentDateTime.toString().split(WHITE_SPACE);
            String currentTime = "";
            if (currentTimes != null) {
                if (currentTimes.length == 2) {
                    currentTime = currentTimes[1];
                } else if (currentTimes.length == 3) {
                    currentTime = currentTimes[1] + WHITE_SPACE + currentTimes[2];
                }
            }
            // Checked again under the lock shared with setTickRefreshObserver, since the observer
            // may be replaced or cleared meanwhile.
            synchronized (FunDateTimer.class) {
                if (mTickRefreshObserver != null && mTickRefreshObserver.get() != null && !StringUtils.isEmpty(currentTime)) {
                    mTickRefreshObserver.get().onTick(currentTime);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean isNewDay(String strDayYear) {
        Log.d(TAG, "==isNewDay==" + FunDateTimer.getCurrentDayYear());
        // Treats an empty stored key as a new day, so the first check with nothing stored returns
        // true.
        return TextUtils.isEmpty(strDayYear) || !FunDateTimer.getCurrentDayYear().equals(strDayYear);
    }

    /**
     * Must be called to fetch the server time; until that succeeds, every time comes from the
     * device clock.
     */
    public void start() {
        Log.d(TAG, "start");
        getRemoteTimeStamp();
    }

    public void stop() {
        try {
            // Throws when no receiver was registered, such as in the channel that skips
            // registration; the catch absorbs this.
            mContext.unregisterReceiver(mIntentReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTickRefreshObserver = null;
        // Tasks are only cancelled here, not removed from the map.
        for (int i = 0; i < mRefreshObservables.size(); i++) {
            mRefreshObservables.valueAt(i).cancel();
        }
        mRefreshObservers.clear();
    }

    /**
     * Duplicates are detected by identity among live references, so registering the same observer
     * twice keeps only one entry.
     */
    public synchronized void registerTimeRefreshObserver(TimeRefreshObserver... observers) {
        for (TimeRefreshObserver element : observers) {
            boolean isExist = false;
            for (WeakReference<TimeRefreshObserver> ref : mRefreshObservers) {
                TimeRefreshObserver observer = ref.get();
                if (observer == null) continue;
                if (observer == element) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                mRefreshObservers.add(new WeakReference<TimeRefreshObserver>(element));
            }
        }
    }

    public synchronized void unregisterTimeRefreshObserver(TimeRefreshObserver... observers) {
        for (TimeRefreshObserver element : observers) {
            for (WeakReference<TimeRefreshObserver> ref : mRefreshObservers) {
                TimeRefreshObserver observer = ref.get();
                if (observer == null) continue;
                if (observer == element) {
                    // Breaking right after the removal leaves the for-each loop before its
                    // iterator can throw ConcurrentModificationException.
                    mRefreshObservers.remove(ref);
                    break;
                }
            }
        }
    }

    public interface TickObserver {
        void onTick(String timeHm);
    }

    public interface ServerTimeObserver {
        void onServerTime(long timeMillis);
    }

    /**
     * Receives onRefresh only if its timeId equals an interval that currently has a scheduled
     * task.
     */
    public abstract static class TimeRefreshObserver {
        private long timeId = 0;

        public TimeRefreshObserver(long timeId) {
            this.timeId = timeId;
        }

        public long getTimeId() {
            return timeId;
        }

        public abstract void onRefresh(long timeId, long timeMillis);
    }

    public abstract static class TenSecondRefreshObserver extends TimeRefreshObserver {
        public TenSecondRefreshObserver() {
            super(TIME_10_SECOND);
        }
    }

    public abstract static class FifteenSecondRefreshObserver extends TimeRefreshObserver {
        public FifteenSecondRefreshObserver() {
            super(TIME_15_SECOND);
        }
    }

    public abstract static class TenMinuteRefreshObserver extends TimeRefreshObserver {
        public TenMinuteRefreshObserver() {
            super(TIME_10_MINUTE);
        }
    }

    public abstract static class TwentyMinuteRefreshObserver extends TimeRefreshObserver {
        public TwentyMinuteRefreshObserver() {
            super(TIME_20_MINUTE);
        }
    }

    public abstract static class ThirtyMinuteRefreshObserver extends TimeRefreshObserver {
        public ThirtyMinuteRefreshObserver() {
            super(TIME_30_MINUTE);
        }
    }

    public static String getTimesBefore(String time) {
        try {
            return getTimesBefore(Long.parseLong(time));
        } catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Takes time in seconds, because the current time is divided by 1000 here and time is
     * multiplied by 1000 for formatting. Days count whole 24-hour spans, not calendar days: 20
     * hours ago gives 0 (today), and 30 hours gives 108000 / 86400 = 1 (yesterday).
     */
    public static String getTimesBefore(long time) {
        if (time <= 0) {
            return "";
        }
        long now = getCurrentTimeMillis() / 1000;
        int days = (int) ((now - time) / (60 * 60 * 24));
        if (days == 0) {
            return GlobalApplication.getApplication().getResources().getString(R.string.today_text);
        } else if (days == 1) {
            return GlobalApplication.getApplication().getResources().getString(R.string.yesterday_text);
        } else {
            // Two or more days back, or a negative count for a future time, falls through to a
            // yyyy-MM-dd date.
            return FunDateTimer.getDataFromTimestamp(time * 1000);
        }
    }


    public void setTickRefreshObserver(TickObserver observer) {
        // Uses the same class lock as the check in refreshDateTime, so the observer swap and the
        // onTick call do not interleave.
        synchronized (FunDateTimer.class) {
            if (observer == null) {
                mTickRefreshObserver = null;
            } else {
                mTickRefreshObserver = new WeakReference<>(observer);
            }
        }
    }

    /**
     * Weakly held, and called only when the server returns a positive time.
     */
    public void setLoadServerTimeObserver(ServerTimeObserver observer) {
        if (observer == null) {
            mLoadObserver = null;
        } else {
            mLoadObserver = new WeakReference<>(observer);
        }
    }
}
