/*
 * Holds one monitor report as a plain mutable bean: the target URL, its optional query values, a
 * creation time in seconds and a count held in times. ReportSender reads the URL and the four
 * extra values to build the request. toContentValues turns the entry into a database row.
 */
package app.cache4;

import android.content.ContentValues;

/**
 * One monitor report: the URL to call and its extra values; the copy kept for a resend is keyed by
 * cacheId, the MD5 of the URL.
 */
public class CacheEntry {
    private String cacheId;
    private String url;
    private long timestamp;
    private int times;
    private String field;
    private String value;
    private String param;
    private String label;

    /**
     * Leaves every field null or zero; the setters fill it in.
     */
    public CacheEntry() {
    }

    public CacheEntry(String url) {
        this.url = url;
        this.cacheId = MonitorUtil.md5(url);
        // The time is in whole seconds, not milliseconds, taken through TimeUtils; times starts at
        // 0.
        this.timestamp = TimeUtils.currentTimeSeconds();
    }

    public String getCacheId() {
        return cacheId;
    }

    public void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Only cacheId, url, timestamp and times become columns; field, value, param and label are
     * left out of the row.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("cacheId", cacheId);
        values.put("url", url);
        values.put("timestamp", timestamp);
        values.put("times", times);
        return values;
    }

    @Override
    public String toString() {
        return "CacheEntry{cacheId='" + cacheId + "', url='" + url + "', timestamp=" + timestamp
                + ", times=" + times + '}';
    }
}
