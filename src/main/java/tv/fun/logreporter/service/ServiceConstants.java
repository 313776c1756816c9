/*
 * Holds the intent action names and extra keys shared by the log-capture services and their
 * callers, plus a few fixed values: a capture interval, the default upload endpoint and a dump
 * timeout. Senders put these strings into intents and the receiving service reads them back with
 * the same keys, so both sides must keep to these exact values.
 */
package tv.fun.logreporter.service;

import java.util.concurrent.TimeUnit;

public class ServiceConstants {
    public static final long CAPTURE_INTERVAL = 20L;
    public static final String ACTION_CAPTURE_START = "capture_start";
    public static final String ACTION_CAPTURE_STOP = "capture_stop";
    public static final String ACTION_CAPTURE_CANCEL = "capture_cancel";
    public static final String ACTION_DUMP_LOG_CACHE = "dump_log_cache";
    public static final String EXTRA_CLEAN = "clean";
    public static final String ACTION_EXPORT_TO_USB = "export_to_usb";
    public static final String EXTRA_CMD = "cmd";
    public static final String EXTRA_SRC = "src";
    public static final String EXTRA_FOR_LAUNCH = "for_launch";
    public static final String ACTION_COPY_TO_USB = "copy_to_usb";
    public static final String EXTRA_DISK_THRESHOLD = "disk_threshold";
    public static final String EXTRA_LOG_FILE_MAX_SIZE = "log_file_max_size";
    public static final String EXTRA_CAPTURE_TIMEOUT = "capture_timeout";
    public static final String EXTRA_SAVE_LOG_WHEN_TCPDUMP = "save_log_when_tcpdump";
    public static final String EXTRA_UPLOAD_URL = "upload_url";
    public static final String EXTRA_LOG_FILEPATH = "log_filepath";
    public static final String UPLOAD_URL = "http://upload-admin.example/api/v1/log-upload";
    /**
     * Three minutes converted to seconds, so the value is 180.
     */
    public static final long DUMP_TIMEOUT_SECONDS = TimeUnit.MINUTES.toSeconds(3L);
}
