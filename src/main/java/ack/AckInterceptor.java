/*
 * OkHttp interceptor that sends a request once and, on a non-2xx code or an I/O error, retries it
 * through each retry mode that RetryManager returns. Each retry copies the original request, adds
 * the mode's extra headers and a generated User-Agent, and switches to the mode's URL. It then
 * reports the outcome to the mode through onSuccess or handleException. A 2xx reply, a recognised
 * 6xx/7xx reply or the last mode's outcome ends the loop, and a "Canceled" I/O error is rethrown
 * at once. When the loop ends without returning, the original request is sent again with a
 * User-Agent added.
 */
package ack;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import ack.retry.mode.RetryManager;
import ack.retry.mode.RetryMode;

import app.net.api.RetrofitHolder;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.ack.KGNetworkUtil;
import com.zaltatro.ultimatetv.ack.retry.RetryExtraParam;
import com.zaltatro.ultimatetv.api.network.ServerException;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.UrlEncoderUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AckInterceptor implements Interceptor {

    public static final String TAG = "AckInterceptor";

    /**
     * Builds a dash-joined string: "Android" plus the OS release with dots removed, a fixed
     * platform segment, then the user info and the current network identifier, each only when
     * non-empty. For example, release 11.0 with info "ultimate-sdk" gives
     * Android110-AndroidPhone-10136-001-0-ultimate-sdk, followed by -identifier when one is found.
     */
    public static String buildUserAgent(String userInfo) {
        // An empty argument falls back to the encoded "AutoGen" label.
        if (TextUtils.isEmpty(userInfo)) {
            userInfo = UrlEncoderUtil.encode("AutoGen");
        }
        String userAgent = "Android" + Build.VERSION.RELEASE.replace(".", "")
                + "-AndroidPhone-10136" + "-001-0";
        if (!TextUtils.isEmpty(userInfo)) {
            userAgent = userAgent + "-" + userInfo;
        }
        // Needs ContextProvider to hold a context, and the identifier is looked up again on every
        // call.
        String identifier = KGNetworkUtil.getCurrentNetworkIdentifier(ContextProvider.get().getContext());
        if (!TextUtils.isEmpty(identifier)) {
            userAgent = userAgent + "-" + identifier;
        }
        return userAgent;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        IOException exception = null;
        Response response = null;
        Request oldRequest = chain.request();
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "intercept, url: " + oldRequest.url());
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "First normal request");
        }
        try {
            // The first attempt is sent unchanged. A 2xx reply is returned as-is, and any other
            // reply is kept in response as the fallback result.
            response = chain.proceed(oldRequest);
            int code = response.code();
            if (code >= 200 && code < 300) {
                return response;
            }
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "response code error: " + response);
            }

        } catch (SocketTimeoutException e) {
            // Timeouts and unknown-host errors evict RetrofitHolder's connections before the
            // retries. The error is kept so it can be rethrown if no retry mode exists.
            exception = e;
            e.printStackTrace();
            RetrofitHolder.evictAllConnections();
        } catch (UnknownHostException e) {
            exception = e;
            e.printStackTrace();
            RetrofitHolder.evictAllConnections();
        } catch (IOException e) {
            exception = e;
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "request url: " + oldRequest.url());
            }
            e.printStackTrace();
            // A cancelled call is rethrown at once instead of retried, while other I/O errors fall
            // through to the retries.
            if ("Canceled".equals(exception.getMessage())) {
                throw exception;
            }
        }

        List<String> hostList = new ArrayList<>();
        StringBuilder expInfoBuilder = new StringBuilder();
        HttpUrl originHttpUrl = oldRequest.url();
        String originUrl = originHttpUrl.toString();
        // Rebuilding with the same host yields the whole URL string, and that string is the only
        // entry passed to RetryManager.
        String originHost = originHttpUrl.newBuilder().host(originHttpUrl.host()).toString();
        hostList.add(originHost);

        List<RetryMode> retryModeList = RetryManager.getInstance().getRetryModes(hostList);

        // With no retry modes, the first outcome stands: the non-2xx response if one arrived,
        // otherwise the caught exception. Exactly one of the two is set at this point.
        if (retryModeList == null || retryModeList.size() == 0) {
            if (response != null) {
                return response;
            } else {
                throw exception;
            }
        }
        // The first response is closed before retrying, so its body doesn't keep holding the
        // connection.
        if (response != null) {
            response.close();
        }
        // This snapshot of the original headers is reused for every attempt after the first.
        Headers originHeader = oldRequest.headers().newBuilder().build();
        int lastIndex = retryModeList.size() - 1;

        // Retry the request once per available retry mode until one succeeds
        for (int i = 0; i <= lastIndex; i++) {
            RetryMode retryMode = retryModeList.get(i);
            if (retryMode == null) {
                continue;
            }
            RetryExtraParam retryExtraParam = retryMode.getRetryExtraParam();
            Request.Builder newBuilder = oldRequest.newBuilder();
            // Attempts after the first start again from the captured original headers.
            if (i > 0) {
                newBuilder.headers(originHeader);
            }
            if (retryExtraParam.mHeaders != null) {
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "i: " + i + ", retryExtraParam.mHeaders: " + retryExtraParam.mHeaders);
                }
                Set<Map.Entry<String, String>> entrySet = retryExtraParam.mHeaders.entrySet();

                for (Map.Entry<String, String> entry : entrySet) {
                    // Header values pass through checkAndEncodeHeadInfo because OkHttp rejects
                    // characters that are invalid in header values.
                    String checkedValue = UrlEncoderUtil.checkAndEncodeHeadInfo(entry.getValue());
                    newBuilder.addHeader(entry.getKey(), checkedValue);
                }
            }
            // addHeader appends, so a User-Agent already on the request stays alongside this one.
            newBuilder.addHeader("User-Agent",
                    UrlEncoderUtil.checkAndEncodeHeadInfo(buildUserAgent("ultimate-sdk")));
            String newUrl = "";

            try {
                // A malformed mUrl makes url() throw. The catch below then counts it as this
                // mode's failure.
                newUrl = retryExtraParam.mUrl;
                newBuilder.url(newUrl);

                Request newRequest = newBuilder.build();
                // The time taken from this point to the reply is stored as duration on the mode's
                // extra parameters.
                retryExtraParam.mActTime = System.currentTimeMillis();
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "i: " + i + ", retryMode: " + retryMode
                            + ", url: " + newUrl + ", newRequest: " + newRequest.headers());
                }
                Response newRequestResp = chain.proceed(newRequest);
                if (KGLog.DEBUG) {
                    KGLog.d(TAG, "i: " + i + ", retryMode: " + retryMode
                            + ", url: " + newUrl + ", response: " + newRequestResp);
                }
                retryExtraParam.duration = System.currentTimeMillis() - retryExtraParam.mActTime;
                int code2 = newRequestResp.code();
                if (code2 >= 200 && code2 < 300) {
                    retryMode.onSuccess();
                    return newRequestResp;
                }
                // Server-defined 6xx/7xx codes are handed back to the caller when recognised
                if (code2 >= 600 && code2 < 700) {
                    // A recognised 6xx records its retry count against the original URL before
                    // returning. An unrecognised 6xx falls through and is handled like any other
                    // failure.
                    if (ServerErrorHandler.getInstance().isServerRetryable(newRequestResp)) {
                        int retryCount = ServerErrorHandler.getInstance().getRetryCount(newRequestResp);
                        ServerErrorHandler.getInstance().recordRetry(originUrl, retryCount);
                        return newRequestResp;
                    }
                } else if (code2 >= 700 && code2 < 800
                        && ServerErrorHandler.getInstance().isServerRetryable(newRequestResp)) {
                    return newRequestResp;
                }
                // The builder grows across attempts, for example "[0] code: 500[1] code: 502", and
                // the whole text goes to the mode's ServerException.
                expInfoBuilder.append("[");
                expInfoBuilder.append(i);
                expInfoBuilder.append("] code: ");
                expInfoBuilder.append(code2);

                retryMode.handleException(new ServerException(code2, expInfoBuilder.toString()));

                // The last mode's non-2xx reply is returned open to the caller, while earlier
                // replies are closed before the next attempt.
                if (lastIndex == i) {
                    return newRequestResp;
                }
                newRequestResp.close();
            } catch (Exception e2) {
                // The exception message is appended under its attempt index so the accumulated
                // text covers every failure so far.
                expInfoBuilder = expInfoBuilder.append("[").append(i)
                        .append("]").append(e2.getMessage());
                retryMode.handleException(e2);

                if (KGLog.DEBUG) {
                    KGLog.e(TAG, Log.getStackTraceString(e2));
                }

                // Cancellation aborts the remaining modes instead of trying the next one.
                if (e2 instanceof IOException && "Canceled".equals(e2.getMessage())) {
                    throw e2;
                }

                // The last mode's own exception is what the caller sees when every attempt fails.
                if (lastIndex == i) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        new IllegalStateException(expInfoBuilder.toString());
                    }
                    throw e2;
                }
            }
            if (KGLog.DEBUG) {
                KGLog.e(TAG, "expInfoBuilder: " + expInfoBuilder);
            }
        }

        // This point is reached only when the last entry in the list is null, and it resends the
        // original request with a User-Agent.
        Request newRequest = oldRequest.newBuilder().addHeader("User-Agent",
                        buildUserAgent("ultimate-sdk"))
                .build();


        return chain.proceed(newRequest);
    }
}
