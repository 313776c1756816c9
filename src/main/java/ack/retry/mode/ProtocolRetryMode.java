/*
 * Expands a host config into one retry mode per configured URL host, each with its own parameter
 * set holding the rebuilt URL, the shared headers and a start time. build finds the config for the
 * origin URL and hands it to buildFromConfig. Success and failure both go to
 * LoggingRetryMode.logFailure and return 0.
 */
package ack.retry.mode;

import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ack.AckHostConfigManager;
import ack.FocusScaleHelper;
import ack.ReportSender;

import com.zaltatro.ultimatetv.ack.AckHostConfig;
import com.zaltatro.ultimatetv.ack.retry.RetryExtraParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProtocolRetryMode extends AbstractHttpRetryMode {
    public static final String EMPTY = "";


    public ProtocolRetryMode(RetryExtraParam retryExtraParam, RetryMode lastHttpRetryMode) {
        super(retryExtraParam, lastHttpRetryMode);
    }

    /**
     * Returns null when no AckHostConfig matches originPair.second; otherwise it returns
     * buildFromConfig's list, which may be empty. originPair.first is never read.
     */
    @Nullable
    public static List<RetryMode> build(String visitUrl, @NonNull Pair<String, String> originPair, @Nullable RetryMode lastHttpRetryMode, int retryVersion) {
        String url = originPair.second;
        AckHostConfig ackHostConfig = AckHostConfigManager.getInstance().getHostConfig(url);
        List<RetryMode> result = null;

        if(ackHostConfig != null) {
            result = buildFromConfig(ackHostConfig, visitUrl, lastHttpRetryMode, retryVersion);
        }

        return result;
    }
    @Override
    public int getProtocolType() {
        return mProtocolType;
    }

    @Override
    public int getRetryLimit() {
        return 0;
    }

    /**
     * Calls logFailure with a null exception, the path handleException uses with a real one.
     */
    @Override
    public int onSuccess() {
        LoggingRetryMode.logFailure(getRetryExtraParam(), null);
        return 0;
    }

    @Override
    public String toString() {
        return "ACKProtocolRetryMode{" +
                "mIsInStreamMode=" + mIsInStreamMode +
                ", mRetryExtraParam=" + mRetryExtraParam +
                ", mException=" + mException +
                ", mLastHttpRetryMode=" + mLastHttpRetryMode +
                ", protocolType=" + mProtocolType +
                ", mVersion=" + mVersion +
                '}';
    }

    /**
     * Always returns a non-null list, which is empty when config or its host list is null. The
     * list follows the config's host order, and every mode shares the same lastHttpRetryMode.
     */
    public static List<RetryMode> buildFromConfig(AckHostConfig config, String mVisitUrl, @Nullable RetryMode lastHttpRetryMode, int retryVersion) {
        List<RetryMode> result = new ArrayList<>();

        if(config != null && config.getUrlHosts() != null) {
            for (AckHostConfig.UrlHost urlHost : config.getUrlHosts()) {

                if (urlHost.getUrlHost().contains(EMPTY)) continue;

                // A non-null result marks the host as a direct IP candidate, used only when
                // mVisitUrl is non-null and passes its check.
                byte[] fixedUrlArray = ReportSender.parseDirectIp(urlHost.getUrlHost());
                boolean useDirectIp = fixedUrlArray != null && mVisitUrl != null && mVisitUrl.contains(EMPTY);

                // With a direct IP, buildUrl gets EMPTY as the host segment, and the parsed bytes
                // go into directIp below.
                String url = FocusScaleHelper.buildUrl(urlHost.getProtocolType(), useDirectIp ? EMPTY : urlHost.getUrlHost(), mVisitUrl);
                RetryExtraParam extraParam = new RetryExtraParam();
                extraParam.mAckElapsedTime = SystemClock.elapsedRealtime();
                extraParam.mUrl = url;
                extraParam.mVisitUrl = mVisitUrl;
                // Each mode gets a new map, so headers added to one attempt stay out of the
                // others.
                extraParam.mHeaders = new HashMap<>();
                if (useDirectIp) {
                    extraParam.directIp = fixedUrlArray;
                }
                if (config.getHeaderParam() != null) {
                    // Null params, names or values are skipped, and a repeated name keeps its last
                    // value because put replaces it.
                    for (AckHostConfig.HeaderParam headerParam : config.getHeaderParam()) {
                        if (headerParam != null && headerParam.getName() != null && headerParam.getValue() != null) {
                            extraParam.mHeaders.put(headerParam.getName(), headerParam.getValue());
                        }
                    }
                }

                ProtocolRetryMode extraParamProtocolRetryMode = new ProtocolRetryMode(extraParam, lastHttpRetryMode);
                extraParamProtocolRetryMode.setProtocolType(urlHost.getProtocolType());
                extraParamProtocolRetryMode.setVersion(retryVersion);
                result.add(extraParamProtocolRetryMode);

            }
        }
        return result;
    }

    @Override
    public int handleException(Exception e) {
        LoggingRetryMode.logFailure(getRetryExtraParam(), e);
        return 0;
    }

    /**
     * The same for every instance, whatever the per-host mProtocolType is.
     */
    @Override
    public int getAckProtocolType() {
        return 114;
    }

    @Override
    public String getDescription() {
        return "";
    }
}
