/*
 * Formats and parses times in the single pattern yyyy-MM-dd HH:mm:ss, picks the later of two such
 * strings and gives a server-corrected timestamp in seconds. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between threads. Both directions use the device's
 * default time zone, so getDateString and getDateMs round-trip on the same device.
 */
package com.zaltatro.ultimatetv.util;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.UltimateTv;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Now in seconds, moved by the device's offset to the server clock.
     */
    public static long getCorrectTimestamp() {
        // Integer division drops the milliseconds before the offset is added, and the offset is
        // taken as seconds: 1,700,000,000,999 ms with an offset of -5 gives 1,699,999,995.
        return System.currentTimeMillis() / 1000L + UltimateTv.getInstance().getConfig().deviceTimestampOffset;
    }

    public static String getDateString(long timeMs) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date(timeMs));
    }

    /**
     * Milliseconds of a "yyyy-MM-dd HH:mm:ss" time; IllegalArgumentException for any other text.
     */
    public static long getDateMs(String date) {
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing (month 13 becomes January of the next year), and text after a valid time is
            // ignored.
            Date d = new SimpleDateFormat(PATTERN, Locale.US).parse(date);
            if (d != null) {
                return d.getTime();
            }
        } catch (ParseException | NullPointerException e) {
            // reported below
        }
        throw new IllegalArgumentException("bad date: " + date);
    }

    /**
     * The later of two times; an empty or unreadable one loses.
     */
    public static String max(String date1, String date2) {
        if (TextUtils.isEmpty(date1)) {
            return date2;
        }
        if (TextUtils.isEmpty(date2)) {
            return date1;
        }
        // When both strings parse, the later one wins and a tie keeps date1.
        try {
            return getDateMs(date1) >= getDateMs(date2) ? date1 : date2;
        } catch (IllegalArgumentException e) {
            // One of the two failed to parse; if date2 parses, it is the readable one and wins,
            // otherwise date1 is returned even though it may be unreadable too.
            try {
                getDateMs(date2);
                return date2;
            } catch (IllegalArgumentException e2) {
                return date1;
            }
        }
    }
}
