package tv.fun.kugouadvert.bean;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.fun.kugouadvert.api.AdApi;
import tv.fun.orange.common.GlobalApplication;

/**
 * Sends an ad's monitor links through AdApi.reportAdEvent, off the calling thread.
 */
public class ReportUtil {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Reports the click links when click is set, and the view links when show is set.
     */
    public static void reportMonitor(AdItemBean adData, boolean click, boolean show) {
        MonitorBean monitor = adData == null ? null : adData.getMonitor();
        if (monitor == null) return;
        if (click) report(monitor.getClick(), null);
        if (show) report(monitor.getView(), null);
    }

    /**
     * Reports the end links with the played seconds added as the "duration" parameter.
     */
    public static void reportExploreEnd(AdItemBean adData, int playedDuration) {
        MonitorBean monitor = adData == null ? null : adData.getMonitor();
        if (monitor == null) return;
        report(monitor.getEnd(), "duration=" + playedDuration);
    }

    private static void report(List<MonitorBean.MonitorItem> items, final String extra) {
        if (items == null) return;
        for (final MonitorBean.MonitorItem item : items) {
            if (TextUtils.isEmpty(item.getUrl())) continue;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    String url = item.getUrl();
                    if (extra != null) url += (url.contains("?") ? "&" : "?") + extra;
                    AdApi.reportAdEvent(GlobalApplication.getApplication(), item.getProvider(), "ad_monitor",
                            url, 0, null);
                }
            });
        }
    }
}
