/*
 * Builds CDN request URLs by picking a host at random from a fixed list and attaching a key that
 * is the MD5 of the path plus the current millisecond timestamp. Host, path, parameter, timestamp
 * and key are then merged by one format string. logUrls runs each entry of urls through the same
 * path and writes the result to the debug log.
 */
package tv.fun.orange.common.utils;

import android.util.Log;

import java.util.Random;

public class CdnUrlBuilder {
    private static Random random = new Random();
    private static String [] cdnHosts = {
        "",
        "",
        "",
        "",
        ""
    };

    public static String [] urls = {
            "",
            "",
            "",
            "",
            "",
            "",
            ""
    };


    public static String buildUrl(String path) {
        // The one-argument form passes an empty parameter and a randomly chosen host.
        return buildUrl(path, "", getCdnHost());
    }

    private static String getCdnHost() {
        try {
            // nextInt(length) returns 0 to length-1, so each host has an equal chance; if the pick
            // fails, the first host is used.
            return cdnHosts[random.nextInt(cdnHosts.length)];
        } catch (Exception e) {
            e.printStackTrace();
            return cdnHosts[0];
        }
    }

    public static String buildUrl(String path, String parameter) {
        return buildUrl(path, parameter, getCdnHost());
    }

    public static String buildUrl(String path, String parameter, String cdnHost) {

        long timestamp = System.currentTimeMillis();
        // The key hashes the path followed by the decimal timestamp, e.g. path "/a" at 1000 ms
        // hashes "/a1000"; the same timestamp value is passed to the format below.
        String key = Md5Utils.md5(path + timestamp + "");
        return String.format("", cdnHost, path, parameter, timestamp, key);
    }

    public static void logUrls() {
        for (int i = 0; i < urls.length; i++) {
            String url = buildUrl(urls[i]);
            Log.d("", "" + (i+1)+ "" + url);
        }
    }
}
