/*
 * A lazily created singleton that reads the Retry-After header of an OkHttp response as a retry
 * count and remembers the last count per URL in a concurrent map.
 */
package ack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Response;

/**
 * Server-defined 6xx/7xx answers: one carrying a Retry-After count is handed back to the caller,
 * and the count is kept per URL.
 */
public class ServerErrorHandler {
    public static final String HEADER_RETRY = "Retry-After";
    public static volatile ServerErrorHandler instance;
    public final Map<String, Integer> retryCounts = new ConcurrentHashMap<>();

    public static ServerErrorHandler getInstance() {
        if (instance == null) {
            synchronized (ServerErrorHandler.class) {
                if (instance == null) {
                    instance = new ServerErrorHandler();
                }
            }
        }
        return instance;
    }

    public boolean isServerRetryable(Response response) {
        // Presence of the header alone counts; its value is not checked here.
        return response != null && response.header(HEADER_RETRY) != null;
    }

    public int getRetryCount(Response response) {
        try {
            // A missing header reads as "0", and an unparsable one also gives 0. The response
            // itself must not be null.
            return Integer.parseInt(response.header(HEADER_RETRY, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void recordRetry(String url, int retryCount) {
        if (url != null) {
            // A later count for the same URL replaces the earlier one, and a null URL is skipped.
            retryCounts.put(url, retryCount);
        }
    }
}
