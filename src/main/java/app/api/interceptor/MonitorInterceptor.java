/*
 * Times each HTTP call through the chain and, for responses not from the two report hosts, records
 * a call-metrics entry with the MonitorManager singleton. intercept measures the elapsed time and
 * resolves the server's IP, then reportInterfaceCall keeps only paths whose first segment is v2,
 * adds the network type and queues the data. Failures while resolving or reporting are logged and
 * do not change the response returned.
 */
package app.api.interceptor;

import android.content.Context;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.MonitorManager;
import com.zaltatro.ultimatetv.entity.InterfaceCallData;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.NetworkUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class MonitorInterceptor implements Interceptor {

    public static final String TAG = "MonitorInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();

        // Two clocks are used: nanoTime gives the elapsed duration and is unaffected by wall-clock
        // changes, and currentTimeMillis gives the start time that goes into the report.
        long startTime = System.nanoTime();
        long startWallTimeMs = System.currentTimeMillis();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            throw e;
        }
        // The conversion truncates to whole milliseconds, so 1,999,999 ns becomes 1 ms.
        long costTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime);

        ResponseBody responseBody = response.body();

        // Calls to these two hosts are skipped, which keeps the reporting traffic itself out of
        // the metrics.
        if (!"report-delay.example".equals(response.request().url().host())
                && !"report-listen.example".equals(response.request().url().host())) {

            String serverIp = null;
            try {
                HttpUrl httpUrl = response.request().url();
                String httpUrlToString = httpUrl.toString();
                URI uri = new URI(httpUrlToString);
                String serverHost = uri.getHost();
                // This is a blocking DNS lookup on the calling thread. On any failure serverIp
                // stays null and is reported as null.
                InetAddress serverHostIpList = InetAddress.getByName(serverHost);
                serverIp = serverHostIpList.getHostAddress();
            } catch (Exception e) {
                KGLog.d("logger", "get serverIp Exception:" + e);
            }

            // Requests without a body, such as GETs, are not reported.
            if (requestBody != null && responseBody != null) {
                // Wall-clock start time in seconds since the epoch.
                long startTimeSec = startWallTimeMs / 1000L;
                // The status code is passed twice: once to be mapped by MonitorManager and once
                // raw. Content lengths can be -1 when OkHttp does not know them.
                reportInterfaceCall(costTime, serverIp,
                        response.code(), response.code(),
                        startTimeSec,
                        requestBody.contentLength(),
                        responseBody.contentLength(), 0,
                        response.request().url().pathSegments());
            }
        }
        return response;
    }

    private void reportInterfaceCall(long costTime, String serverIp, int responseCode, int code,
                                     long beginTime, long requestBodyLength, long responseBodyLength, int netWorkType,
                                     List<String> list) {
        try {

            // In OkHttp pathSegments is never empty (a bare "/" gives one empty segment), so
            // get(0) is in range. Any path not starting with v2 is dropped.
            if (!"v2".equals(list.get(0))) {
                if (KGLog.DEBUG) {
                    KGLog.w(TAG, "not ktv niu sdk interface return no report");
                }
                return;
            }

            Context context = ContextProvider.get().getContext();
            int networkType = NetworkUtil.getNetworkType(context);
            InterfaceCallData interfaceCallData = new InterfaceCallData(costTime, networkType,
                    serverIp,
                    MonitorManager.getInstance().mapResponseCode(responseCode),
                    code,
                    beginTime, requestBodyLength,
                    responseBodyLength, netWorkType, MonitorManager.getInstance().joinWithSeparator(list, "/"));
            MonitorManager.getInstance().addInterfaceCallData(interfaceCallData);
        } catch (Exception e) {
            KGLog.e(TAG, "saveInterfaceCallData2Report Exception" + e);
        }
    }
}
