package tv.fun.kugouadvert.bean;

import java.util.List;

/**
 * Third-party monitor links of one ad: view links are reported when the ad shows, click links
 * when it is clicked, end links when it ends (with the seconds played).
 */
public class MonitorBean {
    private List<MonitorItem> view;
    private List<MonitorItem> click;
    private List<MonitorItem> end;

    public List<MonitorItem> getView() {
        return view;
    }

    public List<MonitorItem> getClick() {
        return click;
    }

    public List<MonitorItem> getEnd() {
        return end;
    }

    public static class MonitorItem {
        private String provider; // admaster, miaozhen, yummiaozhen or another name
        private String url;

        public String getProvider() {
            return provider;
        }

        public String getUrl() {
            return url;
        }
    }
}
