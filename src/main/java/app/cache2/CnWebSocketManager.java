/*
 * Keeps one WebSocket connection to a push service and passes its events to a single registered
 * listener. connect builds a signed query, replaces the OkHttp client and opens a socket with this
 * object as its listener. onOpen marks the state connected, creates a single-thread executor,
 * starts the heartbeat and refresh timers and sends any cached message. send writes through that
 * executor when connected; otherwise it caches the message for ten seconds and reconnects. The
 * heartbeat, the refresh timer and send all go through reconnect, which shares reconnectCount with
 * them, while disconnect cancels the timers, executor, socket and client calls.
 */
package app.cache2;

import android.text.TextUtils;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.MD5Util;
import com.zaltatro.ultimatetv.util.NetworkUtil;
import com.zaltatro.ultimatetv.util.RxUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class CnWebSocketManager extends WebSocketListener {
    public static final String TAG = "CNWebSocketManager";
    /**
     * Filled lazily by getInstance; being public it can also be replaced directly.
     */
    public static CnWebSocketManager instance;
    /**
     * 国内正式环境
     */
    public static final String ONLINE_URL = "wss://push.service.example:1028/v2/mobile?";
    /**
     * 国内测试环境
     */
    public static final String TEST_URL = "ws://10.16.4.147:1028/v2/mobile?";

    /**
     * 1000 is sent back in onClosing and 1001 in onFailure; these match the normal-closure and
     * going-away codes of the WebSocket standard.
     */
    public static final String NORMAL_CLOSE_REASON = "normal close";
    public static final int NORMAL_CLOSE_CODE = 1000;
    public static final String ABNORMAL_CLOSE_REASON = "abnormal close";
    public static final int ABNORMAL_CLOSE_CODE = 1001;

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_UNKNOWN = -1;

    public static final int MAX_CONNECT_RETRY = 3;
    public static final int MAX_HEARTBEAT_RETRY = 3;
    public static final int MAX_RECONNECT = 5;
    public static final int MAX_REFRESH = 5;
    /**
     * Becomes STATE_CONNECTED only in onOpen; connect, disconnect and the close and failure
     * callbacks set it back to STATE_DISCONNECTED.
     */
    public int connectState = STATE_DISCONNECTED;
    /**
     * Incremented by reconnect; a heartbeat that reaches the send step resets it to zero, and so
     * does send when it finds no connection.
     */
    public int reconnectCount = 0;

    /**
     * Assigned only in onOpen, so after a close it still refers to the last opened socket; that is
     * why senders also check isConnected.
     */
    public WebSocket webSocket;
    public OkHttpClient okHttpClient;
    public ConnectionListener listener;
    public PingPacketProvider pingPacketProvider;
    /**
     * Serializes outgoing text; disconnect shuts it down and sets it to null, and onOpen creates a
     * new one.
     */
    public ExecutorService executor;
    // 心跳包间隔
    public int HEARTBEAT_INTERVAL = 240;
    // 首次心跳延迟
    public int HEARTBEAT_INITIAL_DELAY = 60;
    // 定时刷新连接
    public int REFRESH_DELAY = 245;

    /**
     * Held in connect while the new client is built and the socket request is issued.
     */
    public final Object clientLock = new Object();

    public Disposable refreshDisposable;
    public Disposable heartBeatDisposable;
    /******************************发送消息：缓存消息 split line*********************************/
    // 待发送消息
    public String pendingMessage;

    public Disposable pendingTimeoutDisposable;

    // 未连接则缓存待发送的消息
    private void cachePendingMessage(String message) {
        // Only one message is kept, so a second call before it is flushed replaces the first.
        pendingMessage = message;
        // 10s后丢弃消息
        RxUtil.dispose(pendingTimeoutDisposable);
        // The timer emits once and completes; the completion handler drops the message, and
        // disposing the previous timer restarts the ten-second window.
        pendingTimeoutDisposable = Observable.timer(10, TimeUnit.SECONDS)
                .subscribe(aLong -> {
                }, throwable -> {
                }, () -> clearPendingMessage());
    }

    private void clearPendingMessage() {
        pendingMessage = null;
    }

    private void refreshConnection() {
        // A refresh counts as a reconnect attempt; it is the heartbeat's zeroing of reconnectCount
        // that keeps periodic refreshes below the limit.
        reconnect();
    }

    private void reconnect() {
        KGLog.w(TAG, "reConnect, reconnectCount = " + reconnectCount);
        reconnectCount++;
        // The count is raised before the check, so five calls in a row connect and the sixth gives
        // up.
        if (reconnectCount <= MAX_RECONNECT) {
            connect();
        } else {
            // Stopping the heartbeat here ends automatic retries; a later send resets the count
            // and starts again.
            connectState = STATE_DISCONNECTED;
            RxUtil.dispose(heartBeatDisposable);
        }
    }

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }


    public void scheduleRefresh() {
        // One-shot timer re-armed on every open, so each successful open leads to a full reconnect
        // REFRESH_DELAY (245) seconds later.
        RxUtil.dispose(refreshDisposable);
        refreshDisposable =
                Observable.timer(REFRESH_DELAY, TimeUnit.SECONDS)
                        .subscribe(aLong -> {
                        }, throwable -> {
                        }, () -> refreshConnection());
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        connectState = STATE_DISCONNECTED;
        KGLog.e(TAG, "onClosed，code = " + code + "，reason = " + reason);
        if (listener != null) {
            listener.onClosed2(code, reason);
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        connectState = STATE_DISCONNECTED;
        KGLog.e(TAG, "onClosing，code = " + code + "，reason = " + reason);
        // Answers the peer's close with code 1000; the listener may be told again when onClosed
        // follows.
        webSocket.close(NORMAL_CLOSE_CODE, NORMAL_CLOSE_REASON);
        if (listener != null) {
            listener.onClosed2(code, reason);
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        KGLog.e(TAG, "onFailure： " + t.getMessage());
        if (response != null) {
            // 不打印url，避免token写入日志
            KGLog.e(TAG, "response：" + response.code() + " " + response.message());
        }
        if (listener != null) {
            // Failures reach the listener with code 100 and the exception message instead of a
            // close code.
            listener.onClosed2(100, t.getMessage());
        }

        connectState = STATE_DISCONNECTED;
        webSocket.close(ABNORMAL_CLOSE_CODE, ABNORMAL_CLOSE_REASON);
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
        // Binary frames are only logged and are not passed to the listener.
        KGLog.d(TAG, "onMessage ByteString ：" + bytes);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        KGLog.d(TAG, "onMessage：" + text);
        if (listener != null) {
            listener.onMessage2(text);
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        this.webSocket = webSocket;
        KGLog.d(TAG, "onOpen");
        connectState = STATE_CONNECTED;
        // Needed after disconnect, which shuts the executor down and sets it to null.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        if (listener != null) {
            listener.onOpened();
        }
        startHeartBeat();
        scheduleRefresh();
        // The timeout is disposed first so it cannot clear the message mid-flush; with the state
        // now connected, send queues it on the executor.
        if (!TextUtils.isEmpty(pendingMessage)) {
            RxUtil.dispose(pendingTimeoutDisposable);
            send(pendingMessage);
            pendingMessage = null;
        }
    }

    public static CnWebSocketManager getInstance() {
        // Creates the shared instance on first call; later calls return the same object.
        synchronized (CnWebSocketManager.class) {
            synchronized (CnWebSocketManager.class) {
                if (instance == null) {
                    instance = new CnWebSocketManager();
                }
            }
            return instance;
        }
    }

    /******************************心跳 split line*********************************/
    private void startHeartBeat() {
        KGLog.d(TAG, "startHeartBeat()");
        // With the defaults the first tick fires after 60 seconds and then every 240 seconds, on
        // the io scheduler.
        RxUtil.dispose(heartBeatDisposable);
        heartBeatDisposable =
                Observable.interval(HEARTBEAT_INITIAL_DELAY,
                                HEARTBEAT_INTERVAL,
                                TimeUnit.SECONDS)
                        .observeOn(KGSchedulers.io())
                        .subscribeOn(KGSchedulers.io())
                        .subscribe(tick -> sendHeartBeat(tick));
    }

    private void sendHeartBeat(Long tick) {
        // Without network the tick is skipped entirely, with no reconnect and no change to
        // reconnectCount.
        boolean networkInvalid = !NetworkUtil.isNetworkAvailable(ContextProvider.get().getContext());
        if (networkInvalid) {
            KGLog.w(TAG, "startHeartBeat networkInvalid.");
            return;
        }
        if (!isConnected() || webSocket == null) {
            KGLog.w(TAG, "startHeartBeat, ws disconnect, will reconnect.");
            reconnect();
            return;
        }

        if (pingPacketProvider != null) {
            // getPacket is called twice per tick, once for the log and once for the frame.
            KGLog.d(TAG, "sendHeartBeat, mPingPacketImpl.getPacket = " + pingPacketProvider.getPacket());
            webSocket.send(pingPacketProvider.getPacket());
        } else {
            KGLog.d(TAG, "startHeartBeat, no mPingPacketImpl.");
        }

        // A heartbeat that reaches this step means the link is usable, so the retry budget is
        // restored.
        reconnectCount = 0;
    }

    /******************************公开接口 split line*********************************/
    public boolean isConnected() {
        return connectState == STATE_CONNECTED;
    }

    public void disconnect() {
        KGLog.w(TAG, "disconnect");
        // Leaves reconnectCount unchanged; a later send resets it and reconnects.
        connectState = STATE_DISCONNECTED;
        RxUtil.dispose(refreshDisposable);
        RxUtil.dispose(pendingTimeoutDisposable);
        RxUtil.dispose(heartBeatDisposable);

        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
            executor = null;
        }
        if (webSocket != null) {
            webSocket.cancel();
        }
        if (okHttpClient != null) {
            //do not call shutdown method.
            okHttpClient.dispatcher().cancelAll();
            okHttpClient.connectionPool().evictAll();
        }
    }

    private String buildSignedQuery() {
        // These params are what sign receives; the query string below is built separately, so a
        // new field must be added to both.
        Map<String, Object> params = new HashMap<>();
        String appId = "YOUR_CAR_APP_ID";
        final int platform = UltimateTv.getInstance().getPlatform();
        // Platform values 0 and 3 select the TV app id; any other value keeps the car id, and sign
        // picks its key by the same id.
        if (platform == 0 || platform == 3) {
            appId = "YOUR_TV_APP_ID";
        }
        long timestamp = DateUtil.getCorrectTimestamp();
        // A random UUID with dashes removed gives 32 hex characters, used for both mid and uuid.
        String mid = UUID.randomUUID().toString().replaceAll("-", "");
        String dfid = UltimateTv.getDeviceId();
        String userId = "0";
        String token = "";
        params.put("appid", appId);
        params.put("clientver", "9001");
        params.put("mid", mid);
        params.put("uuid", mid);
        params.put("dfid", dfid);
        params.put("clienttime", timestamp);

        // Without a cached user the query carries userid 0 and no token parameter.
        User user = UserManager.getInstance().getCachedUser();
        if (user != null) {
            userId = user.getKugouUserId();
            token = user.getKugouToken();
            params.put("userid", userId);
            params.put("token", token);
        } else {
            params.put("userid", "0");
        }
        String signKey = sign(appId, params);

        String query = "appid=" + appId +
                "&clientver=9001" +
                "&mid=" + mid +
                "&uuid=" + mid +
                "&dfid=" + dfid +
                "&userid=" + userId +
                (user != null ? "&token=" + token : "") +
                "&clienttime=" + timestamp +
                "&signature=" + signKey;
        return query;
    }

    private void sendText(String message) {
        // Runs on the executor; webSocket must already be set, which send checks before queuing
        // this.
        webSocket.send(message);
        KGLog.d(TAG, "send： " + message);
    }

    public void setPingPacketProvider(PingPacketProvider pingPacketProvider) {
        this.pingPacketProvider = pingPacketProvider;
    }

    public static String sign(String appId, Map<String, Object> params) {
        // The key index follows the app id: the TV id selects APPKEY_TV_INDEX, anything else
        // APPKEY_CAR_INDEX.
        String s = MD5Util.objectKeyUpSortAndEqualSign(params);
        int key_cn_car = MD5Util.APPKEY_CAR_INDEX;
        int key_cn_tv = MD5Util.APPKEY_TV_INDEX;
        boolean isTvPlatform = "YOUR_TV_APP_ID".equals(appId);
        int index = isTvPlatform ? key_cn_tv : key_cn_car;
        return MD5Util.kgMd51(s, index);
    }

    /**
     * 发起连接
     *
     * @return 是否请求连接成功
     */
    public boolean connect() {
        KGLog.w(TAG, "connect");
        boolean connecting = false;
        // Marking the state disconnected and stopping the heartbeat first keeps ticks from acting
        // on the old socket while the new one opens.
        connectState = STATE_DISCONNECTED;
        RxUtil.dispose(heartBeatDisposable);
        // Built on every call, so each attempt carries a fresh mid, timestamp and signature.
        String url = ONLINE_URL + buildSignedQuery();
        // Cancels the old client's calls and closes its pooled connections before it is replaced.
        if (okHttpClient != null) {
            try {
                okHttpClient.dispatcher().cancelAll();
                okHttpClient.connectionPool().evictAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
            okHttpClient = null;
        }
        try {
            synchronized (clientLock) {
                okHttpClient = new OkHttpClient.Builder()
                        .proxy(Proxy.NO_PROXY)
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .readTimeout(3, TimeUnit.SECONDS)
                        .writeTimeout(3, TimeUnit.SECONDS)
                        .build();
                Request request = new Request.Builder()
                        .url(url)
                        .build();
                // The request is asynchronous; true means it was issued, and the outcome arrives
                // later in onOpen or onFailure.
                okHttpClient.newWebSocket(request, this);
                connecting = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return connecting;
    }

    public boolean send(String message) {
        KGLog.d(TAG, "send()");
        // Without network the message is neither cached nor sent, and the listener is told.
        if (!NetworkUtil.isNetworkAvailable(ContextProvider.get().getContext())) {
            if (listener != null) {
                listener.onNetworkUnavailable();
            }
            return false;
        }
        // A null executor also means no open has happened since the last disconnect.
        if (!isConnected() || webSocket == null || executor == null) {
            cachePendingMessage(message);
            // Resetting first gives a send the full set of reconnect attempts even after earlier
            // failures.
            reconnectCount = 0;
            reconnect();
            return false;
        }
        executor.execute(() -> sendText(message));
        return true;
    }


    /******************************接口定义 split line*********************************/
    public interface ConnectionListener {
        void onNetworkUnavailable();

        void onOpened();

        void onMessage2(String message);

        void onClosed2(int code, String reason);
    }

    /**
     * Supplies the text frame sent on each heartbeat tick; without it ticks send nothing but still
     * reset reconnectCount.
     */
    public interface PingPacketProvider {
        String getPacket();
    }

}
