/*
 * Wraps the "report_time" string returned for a device report. It has only a getter, so the value
 * is set either by Gson or by writing the public field.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class DeviceReportResult {

    /**
     * Static, so Gson neither reads nor writes it.
     */
    public static final String TAG = "DeviceReportResult";

    @SerializedName("report_time")
    public String reportTime;

    public String getReportTime() {
        return reportTime;
    }

    @Override
    public String toString() {
        return "DeviceReportResult{" +
                "reportTime='" + reportTime + '\'' +
                '}';
    }
}
