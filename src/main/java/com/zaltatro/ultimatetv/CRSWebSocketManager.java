/*
 * Keeps one OkHttp websocket push connection open and passes incoming text frames to a registered
 * WebSocketCallback. connect() builds a fresh client and a signed query URL, and OkHttp then calls
 * this listener's onOpen, onMessage, onClosing, onClosed and onFailure methods, which update
 * curConnState. onOpen starts a periodic heartbeat and a pong watchdog. Each heartbeat tick either
 * sends the provider's ping packet or, when not connected, calls reConnect, which limits the
 * number of attempts. send() hands payloads to a single-thread executor while connected; otherwise
 * it caches one payload for ten seconds and reconnects so that onOpen can flush it. Separately,
 * getUrlHeaderData and getBodyData build a signed header and a JSON body that sendDetectAppAction
 * passes to MessageClient.
 */
package com.zaltatro.ultimatetv;

import android.text.TextUtils;

import androidx.annotation.Keep;

import app.cache2.UserManager;

import app.msg.api.MessageClient;

import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.MD5Util;
import com.zaltatro.ultimatetv.util.NetworkUtil;
import com.zaltatro.ultimatetv.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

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

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class CRSWebSocketManager extends WebSocketListener {
    public static final String TAG = "CRSWebSocketManager";
    /**
     * Base endpoint for connect(); getUrlData's query string is appended directly, so the trailing
     * '?' is part of the contract.
     */
    public static final String WSURL = "wss://push.example:1028/server?";
    // test
    public static final String WSURL_TEST = "ws://10.16.4.147:1030/server?";

    /**
     * Connect, read and write timeouts, in seconds, applied by the client builder in connect().
     */
    public static final int CONNECT_TIMEOUT = 5;
    public static final int READ_TIMEOUT = 3;
    public static final int WRITE_TIMEOUT = 3;
    /**
     * The two values of curConnState; only onOpen sets STATE_CONNECT.
     */
    public static final int STATE_DISCONNECT = 0;
    public static final int STATE_CONNECT = 1;
    /**
     * Sent by onClosing to finish a close handshake started by the server.
     */
    public static final int NORMAL_CLOSE_CODE = 1000;
    public static final String NORMAL_CLOSE = "normal close";
    /**
     * Sent when closing the socket after onFailure.
     */
    public static final int ABNORMAL_CLOSE_CODE = 1001;
    public static final String ABNORMAL_CLOSE = "abnormal close";
    /**
     * reConnect increments before comparing with <=, so five connect() calls are made before it
     * gives up.
     */
    public static final int MAX_RECONNECT_COUNT = 5;
    public static final int NET_DISCONNECT = -1;
    /**
     * Written by connect, disconnect, reConnect and the listener callbacks; send and sendHeartBeat
     * read it to choose between sending and reconnecting.
     */
    public int curConnState = STATE_DISCONNECT;
    public int reconnectCount = 0;
    // default ping interval in second
    public int PING_INTERVAL = 120;
    /**
     * Delay before the first heartbeat tick after onOpen.
     */
    public int INIT_PING_INTERVAL = 118;
    /**
     * Watchdog length for onHeartBeatRsp; it is slightly longer than PING_INTERVAL so that a reply
     * to each ping can restart it before it fires.
     */
    public int CHECK_PING_INTERVAL = 125;
    /**
     * Held only while connect() creates the client and starts the websocket.
     */
    public final Object mLock = new Object();
    public OkHttpClient mOkHttpClient;
    public WebSocket mWebSocket;
    public WebSocketCallback mCallback;
    public Disposable mHeartBeatDisposable; // ping send period.
    public Disposable mPingPongTimeOutDisposable;
    public Disposable mClearCacheDisposable;
    /**
     * Created in onOpen and shut down in disconnect; send uses it only while it is non-null.
     */
    public ExecutorService mSendExecutor;
    /**
     * The server address fields and mConnId are filled by setConnectData and read only by
     * getBodyData; they stay empty strings until then.
     */
    public String mServerIp = "";
    public String mServerPort = "";
    public String mConnId = "";
    /**
     * Single slot: a second cached payload overwrites the first, and cacheToSendContent clears it
     * after ten seconds.
     */
    public String mCachedContent; // websocket broken, WS will send
    public PingPacketProvider mPingPacketImpl;
    /**
     * Copy of the parameters, including signature, from the most recent getUrlHeaderData call.
     */
    public HashMap<String, Object> mParams = new HashMap<>();

    /**
     * getPingPacket is called twice per heartbeat tick, once for the log line and once for the
     * frame that is sent.
     */
    public interface PingPacketProvider {
        String getPingPacket();
    }

    /**
     * Methods here run on the thread of the caller: OkHttp listener threads for the first three,
     * and the calling thread of send() for onNoNetwork.
     */
    public interface WebSocketCallback {
        void onTextMessage(String text);

        void onConnected();

        void onConnectionClosed(int code, String reason);

        void onNoNetwork();
    }

    public static CRSWebSocketManager sInstance;

    /**
     * Creates the shared instance lazily under the class lock, so concurrent first calls receive
     * the same object.
     */
    public static CRSWebSocketManager getInstance() {
        synchronized (CRSWebSocketManager.class) {
            synchronized (CRSWebSocketManager.class) {
                if (sInstance == null) {
                    sInstance = new CRSWebSocketManager();
                }
            }
            return sInstance;
        }
    }

    public void setCallback(WebSocketCallback callback) {
        mCallback = callback;
    }

    public void setPingPacketImpl(PingPacketProvider pingPacketImpl) {
        this.mPingPacketImpl = pingPacketImpl;
    }

    /**
     * Must be called before sendDetectAppAction or getUrlHeaderData, whose body otherwise carries
     * empty strings for these fields.
     */
    public void setConnectData(String ip, String port, String connId) {
        this.mServerIp = ip;
        this.mServerPort = port;
        this.mConnId = connId;
    }

    /**
     * Each call draws a new random mid (a UUID with dashes stripped, so 32 hex characters), uses
     * it as both mid and uuid, and stores it in mUUID. With no cached user, uid is "0" and neither
     * the signed map nor the URL contains a token.
     */
    private String getUrlData() {
        HashMap<String, Object> params = new HashMap<>();
        int platform = UltimateTv.getInstance().getPlatform();
        String appid;
        if (platform == UltimateTv.PLATFORM_TV || platform == UltimateTv.PLATFORM_TV_OPERATOR) {
            appid = "3217";
        } else {
            appid = "3218";
        }
        String ver = "9001";
        long _t = DateUtil.getCorrectTimestamp();
        String mid = UUID.randomUUID().toString().replaceAll("-", "");
        mUUID = mid; // use mUUID to maintain the mid
        String uuid = mid;
        String deviceid = UltimateTv.getDeviceId();
        params.put("appid", appid);
        params.put("ver", ver);
        params.put("mid", mid);
        params.put("uuid", uuid);
        params.put("deviceid", deviceid);
        params.put("_t", _t);
        String token = "";
        String uid = String.valueOf(0);
        User user = UserManager.getInstance().getCachedUser();
        if (user != null) {
            params.put("uid", user.getKugouUserId());
            params.put("token", user.getKugouToken());
            uid = user.getKugouUserId();
            token = "&token=" + user.getKugouToken();
        } else {
            params.put("uid", uid);
        }
        // The sign covers the same key/value pairs that the query string below writes out, so any
        // parameter added to one must be added to the other.
        String sign = addCommonParamsAndReturnSignForKgPlayWebSocket(params);
        return "appid" + "=" + appid + "&" + "ver" + "=" + ver + "&" + "mid" + "=" + mid + "&" + "uuid" + "=" + uuid
                + "&" + "deviceid" + "=" + deviceid + "&" + "uid" + "=" + uid + "" + token + "&" + "_t" +
                "=" + _t + "&" + "sign" + "=" + sign;
    }

    /**
     * TV and TV-operator platforms select the TV app key index, and every other platform the car
     * index; pid appears only in the log line.
     */
    public String addCommonParamsAndReturnSignForKgPlayWebSocket(Map<String, Object> params) {
        int appKeyIndex = MD5Util.APPKEY_CAR_INDEX;
        String pid = "3218";
        int platform = UltimateTv.getInstance().getPlatform();
        if (platform == UltimateTv.PLATFORM_TV || platform == UltimateTv.PLATFORM_TV_OPERATOR) {
            appKeyIndex = MD5Util.APPKEY_TV_INDEX;
            pid = "3217";
        }
        KGLog.d(TAG, "addCommonParamsAndReturnSignForKgPlayWebSocket()>> pid:" + pid);

        String paramStr = MD5Util.objectKeyUpSortSign(params);
        return MD5Util.kgMd5(paramStr, appKeyIndex);
    }

    /**
     * Produces {"message":{"msgtype":4,"extras":{"md":"kgplay","data":{...}}}}; the placeholder
     * user_id and user_token are replaced, and expired_time is added, only when a cached user
     * exists. On a JSONException the partly filled object is still returned.
     */
    public JSONObject getBodyData() {
        String appid = "3218";
        int platform = UltimateTv.getInstance().getPlatform();
        if (platform == UltimateTv.PLATFORM_TV || platform == UltimateTv.PLATFORM_TV_OPERATOR) {
            appid = "3217";
        }
        JSONObject data = new JSONObject();
        JSONObject message = new JSONObject();
        JSONObject extras = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            params.put("appid", appid);
            params.put("client_version", "10030");
            params.put("conn_id", mConnId);
            params.put("server_ip", mServerIp);
            params.put("server_port", mServerPort);
            params.put("user_id", "1001");
            params.put("user_token", "1001");
            params.put("version", "2.0");
            User user = UserManager.getInstance().getCachedUser();
            if (null != user) {
                params.put("user_id", user.getKugouUserId());
                params.put("user_token", user.getKugouToken());
                params.put("expired_time", user.getExpireTime());
            }
            extras.put("data", params);
            extras.put("md", "kgplay");
            message.put("extras", extras);
            message.put("msgtype", 4);
            data.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Mirrors getUrlData with different key names (clientver, dfid, userid, clienttime, signature)
     * and also signs the serialized body; it does not touch mUUID.
     */
    public String getUrlHeaderData() {
        HashMap<String, Object> params = new HashMap<>();
        int platform = UltimateTv.getInstance().getPlatform();
        String appid;
        if (platform == UltimateTv.PLATFORM_TV || platform == UltimateTv.PLATFORM_TV_OPERATOR) {
            appid = "3217";
        } else {
            appid = "3218";
        }
        String clientver = "10030";
        long _t = DateUtil.getCorrectTimestamp();
        String mid = UUID.randomUUID().toString().replaceAll("-", "");
        String uuid = mid;
        String deviceid = UltimateTv.getDeviceId();
        params.put("appid", appid);
        params.put("clientver", clientver);
        params.put("mid", mid);
        params.put("uuid", uuid);
        params.put("dfid", deviceid);
        params.put("clienttime", _t);
        String token = "";
        String uid = String.valueOf(0);
        User user = UserManager.getInstance().getCachedUser();
        if (user != null) {
            params.put("userid", user.getKugouUserId());
            params.put("token", user.getKugouToken());
            uid = user.getKugouUserId();
            token = "&token=" + user.getKugouToken();
        } else {
            params.put("userid", uid);
        }
        // The signature is tied to this exact body text, so the body sent with the header must
        // serialize identically.
        String bodyData = getBodyData().toString();
        String sign = addCommonParamsAndReturnSignForKgPlayBroadcast(params, bodyData);
        String headerData = "appid" + "=" + appid + "&" + "clientver" + "=" + clientver + "&" + "mid" + "=" + mid +
                "&" + "uuid" + "=" + uuid + "&" + "dfid" + "=" + deviceid + "&" + "userid" + "=" + uid + "" + token
                + "&" + "clienttime" + "=" + _t + "&" + "signature" + "=" + sign;
        // Added only after signing, so the signature is not part of its own input.
        params.put("signature", sign);
        mParams.clear();
        mParams.putAll(params);

        return headerData;
    }

    /**
     * Signs the parameter string with the body text appended, using the app key index for the
     * current platform.
     */
    public String addCommonParamsAndReturnSignForKgPlayBroadcast(Map<String, Object> params, String body) {
        String paramsStr = MD5Util.objectKeyUpSortAndEqualSign(params);
        int appKeyIndex = MD5Util.APPKEY_CAR_INDEX;
        int platform = UltimateTv.getInstance().getPlatform();
        if (platform == UltimateTv.PLATFORM_TV || platform == UltimateTv.PLATFORM_TV_OPERATOR) {
            appKeyIndex = MD5Util.APPKEY_TV_INDEX;
        }
        return MD5Util.kgMd51(paramsStr + body, appKeyIndex);
    }

    public String mUUID = "";

    /**
     * Returns true once newWebSocket has been called, which only starts the asynchronous
     * handshake; the real outcome arrives in onOpen or onFailure. The pong watchdog is left
     * running.
     */
    public boolean connect() {
        KGLog.w(TAG, "connect");
        curConnState = STATE_DISCONNECT;
        // Stopping the heartbeat here means a tick that triggered this reconnect does not repeat;
        // ticks resume only after the next onOpen.
        RxUtil.dispose(mHeartBeatDisposable);

        boolean tag = false;
        String pullParamData;
        // Rebuilt on each call, so mid, _t and sign are fresh for every attempt.
        pullParamData = WSURL + getUrlData();

        // Cancels the previous client's calls and evicts its pooled connections before replacing
        // it.
        if (this.mOkHttpClient != null) {
            try {
                this.mOkHttpClient.dispatcher().cancelAll();
                this.mOkHttpClient.connectionPool().evictAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.mOkHttpClient = null;
        }
        try {
            synchronized (mLock) {
                // Proxy.NO_PROXY makes the client ignore any system proxy.
                this.mOkHttpClient = new OkHttpClient.Builder()
                        .proxy(Proxy.NO_PROXY)
                        .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                        .build();
                Request request = new Request.Builder()
                        .url(pullParamData)
                        .build();
                this.mOkHttpClient.newWebSocket(request, this);
                tag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tag;
    }

    /**
     * Cancels all timers so nothing reconnects on its own, and shuts down the executor so send()
     * falls back to caching. cancel() drops the socket without a close handshake. A later send()
     * still resets the counter and reconnects.
     */
    public void disconnect() {
        KGLog.w(TAG, "disconnect");
        curConnState = STATE_DISCONNECT;
        RxUtil.dispose(mPingPongTimeOutDisposable);
        RxUtil.dispose(mClearCacheDisposable);
        RxUtil.dispose(mHeartBeatDisposable);
        if (mSendExecutor != null && !mSendExecutor.isShutdown()) {
            mSendExecutor.shutdown();
            mSendExecutor = null;
        }
        if (this.mWebSocket != null) {
            this.mWebSocket.cancel();
        }
        if (this.mOkHttpClient != null) {
            this.mOkHttpClient.dispatcher().cancelAll();
            this.mOkHttpClient.connectionPool().evictAll();
        }
    }

    private void startHeartBeat() {
        KGLog.d(TAG, "startHeartBeat()");
        RxUtil.dispose(mHeartBeatDisposable);
        // The first tick comes after INIT_PING_INTERVAL (118 s) and later ticks every
        // PING_INTERVAL (120 s), all on the io scheduler.
        mHeartBeatDisposable = Observable.interval(INIT_PING_INTERVAL, PING_INTERVAL, TimeUnit.SECONDS)
                .observeOn(KGSchedulers.io())
                .subscribeOn(KGSchedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        sendHeartBeat(aLong);
                    }
                });
    }

    private void retryConnect() {
        reConnect();
    }

    /**
     * Without network, the tick does nothing and the counter is unchanged. When connected, it
     * sends the ping and resets reconnectCount. Otherwise it reconnects, which also cancels this
     * heartbeat.
     */
    private void sendHeartBeat(Long aLong) {
        if (!NetworkUtil.isNetworkAvailable(ContextProvider.get().getContext())) {
            KGLog.w(TAG, "startHeartBeat networkInvalid.");
            return;
        }
        if (curConnState == STATE_CONNECT && mWebSocket != null) {
            // connected, send ping packet
            if (mPingPacketImpl != null) {
                KGLog.d(TAG, "sendHeartBeat, mPingPacketImpl.getPacket = " + mPingPacketImpl.getPingPacket());
                mWebSocket.send(mPingPacketImpl.getPingPacket());
            } else {
                KGLog.d(TAG, "startHeartBeat, no mPingPacketImpl.");
            }
            reconnectCount = 0;
        } else {
            // not connected
            KGLog.w(TAG, "startHeartBeat, ws disconnect, will reconnect.");
            reConnect();
        }
    }

    /**
     * Example: from 0, calls one to five raise the count to 1–5 and connect. The sixth raises it
     * to 6, marks the connection disconnected and stops the heartbeat without connecting.
     */
    private void reConnect() {
        KGLog.w(TAG, "reConnect, reconnectCount = " + reconnectCount);
        reconnectCount++;
        if (reconnectCount <= MAX_RECONNECT_COUNT) {
            // reconnect
            connect();
        } else {
            curConnState = STATE_DISCONNECT;
            RxUtil.dispose(mHeartBeatDisposable);
        }
    }

    public boolean isConnected() {
        return curConnState == STATE_CONNECT;
    }

    /**
     * Without network, the payload is neither sent nor cached. True means only that the payload
     * was queued. False while offline-by-state still caches the payload and resets the counter, so
     * reConnect runs with count 1 and onOpen may deliver it later.
     */
    public boolean send(final String payload) {
        KGLog.d(TAG, "send()");
        if (!NetworkUtil.isNetworkAvailable(ContextProvider.get().getContext())) {
            if (mCallback != null) {
                mCallback.onNoNetwork();
            }
            return false;
        }
        if (curConnState == STATE_CONNECT && mWebSocket != null && mSendExecutor != null) {
            mSendExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    doSend(payload);
                }
            });
            return true;
        } else {
            cacheToSendContent(payload);
            reconnectCount = 0;
            reConnect();
            return false;
        }
    }

    /**
     * Runs on mSendExecutor and reads mWebSocket at run time, not when the task was queued.
     */
    private void doSend(String payload) {
        mWebSocket.send(payload);
        KGLog.d(TAG, "send： " + payload);
    }

    /**
     * Observable.timer emits once and then completes, so the completion action clears the slot ten
     * seconds later unless onOpen disposes the timer first.
     */
    private void cacheToSendContent(String payload) {
        mCachedContent = payload;
        RxUtil.dispose(mClearCacheDisposable);
        mClearCacheDisposable = Observable.timer(10, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }, new Action() {
                    @Override
                    public void run() {
                        clearCachedContent();
                    }
                });
    }

    private void clearCachedContent() {
        mCachedContent = null;
    }
    /**
     * The header's signature was computed over one getBodyData result and this call builds
     * another, so both match only while the connection fields and the cached user stay unchanged
     * between the two calls.
     */
    public void sendDetectAppAction() {
        String header = getUrlHeaderData();
        JSONObject data = getBodyData();
        MessageClient.getInstance().detectStream(header, data.toString());
    }

    /**
     * The state and executor must be set before the cached payload is flushed so that send() takes
     * the connected branch instead of caching again and reconnecting.
     */
    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        mWebSocket = webSocket;
        KGLog.d(TAG, "onOpen");
        curConnState = STATE_CONNECT;
        if (mSendExecutor == null || mSendExecutor.isShutdown()) {
            mSendExecutor = Executors.newSingleThreadExecutor();
        }
        if (mCallback != null) {
            mCallback.onConnected();
        }

        startHeartBeat();
        // Starts the first 125 s watchdog; with the first ping at 118 s, a reply must arrive
        // within about 7 s of it.
        onHeartBeatRsp();
        if (!TextUtils.isEmpty(mCachedContent)) {
            // The clear timer is disposed first so that it cannot null the slot while the flush is
            // in progress.
            RxUtil.dispose(mClearCacheDisposable);
            send(mCachedContent);
            mCachedContent = null;
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
        KGLog.d(TAG, "onMessage ByteString ：" + bytes);
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        KGLog.d(TAG, "onMessage：" + text);
        if (mCallback != null) {
            mCallback.onTextMessage(text);
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        curConnState = STATE_DISCONNECT;
        KGLog.e(TAG, "onClosing，code = " + code + "，reason = " + reason);
        webSocket.close(NORMAL_CLOSE_CODE, NORMAL_CLOSE);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        curConnState = STATE_DISCONNECT;
        KGLog.e(TAG, "onClosed，code = " + code + "，reason = " + reason);
        if (mCallback != null) {
            mCallback.onConnectionClosed(code, reason);
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        KGLog.e(TAG, "onFailure： " + t.getMessage());
        if (response != null) {
            KGLog.e(TAG, "onFailure response： " + response.toString());
        }
        if (mCallback != null) {
            mCallback.onConnectionClosed(101, t.getMessage());
        }
        curConnState = STATE_DISCONNECT;
        webSocket.close(ABNORMAL_CLOSE_CODE, ABNORMAL_CLOSE);
    }

    /**
     * Restarts a one-shot 125 s watchdog; whatever handles pong replies calls this method, and if
     * it is not called again in time, retryConnect runs a counted reConnect.
     */
    public void onHeartBeatRsp() {
        RxUtil.dispose(mPingPongTimeOutDisposable);
        mPingPongTimeOutDisposable = Observable.timer(CHECK_PING_INTERVAL, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }, new Action() {
                    @Override
                    public void run() {
                        retryConnect();
                    }
                });
    }

}
