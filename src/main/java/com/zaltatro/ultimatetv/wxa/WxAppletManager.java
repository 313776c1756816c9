/*
 * Links the TV to the KTV mini-program. getIdentityCode makes an MD5 code from the device id and
 * the current time, opens a websocket for that code at the SSO base URL, and hands the code to the
 * caller. Messages arrive on OkHttp's thread and are posted to the main thread, where dispatch
 * records a bind and passes each command to every registered IWxAppletControl. startBindTimeout
 * reports expiry unless a bind comes first. The report methods send the queues back over the same
 * socket, and only after a bind.
 */
package com.zaltatro.ultimatetv.wxa;

import android.os.Handler;
import android.os.Looper;

import app.cache2.AccompanimentQueueManager;
import app.cache3.ConfigManager;
import app.net.api.RetrofitHolder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.framework.thread.KGThreadPool;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.MD5Util;
import com.zaltatro.ultimatetv.util.NetworkUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The KTV mini-program link: an identity code for the QR code, a websocket on which the bound
 * phone sends commands (handed to every registered IWxAppletControl) and the queues reported back.
 */
public class WxAppletManager {

    public static final String TAG = "WxAppletManager";
    /**
     * Seconds the shown code waits for a phone before it expires.
     */
    public static final int BIND_TIME_OUT = 120;

    public interface IdentityCodeCallback {
        void onIdentityCode(String identifyCode);

        void onNetworkError();

        void onExpired();

        void bindSuccess();
    }

    private static final WxAppletManager INSTANCE = new WxAppletManager();

    /**
     * Copy-on-write, so controls can be added or removed while dispatch iterates, without a
     * ConcurrentModificationException.
     */
    private final List<IWxAppletControl> controls = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks finds the one that was posted.
     */
    private final Runnable bindTimeout = this::onBindTimeout;
    private final Gson gson = new Gson();
    private IdentityCodeCallback callback;
    /**
     * Created on the first connect and reused for later channels; the 30 s ping keeps an idle
     * socket open.
     */
    private OkHttpClient client;
    private WebSocket webSocket;
    private String identityCode;
    /**
     * True once the current code has received a "bind"; reset for each new code, and checked by
     * send and by the expiry.
     */
    private boolean bound;

    public static WxAppletManager getInstance() {
        return INSTANCE;
    }

    public void addWXAppletControlImpl(IWxAppletControl control) {
        // Null and duplicate controls are ignored, so each control gets each command once.
        if (control != null && !controls.contains(control)) {
            controls.add(control);
        }
    }

    public void removeWXAppletControlImpl(IWxAppletControl control) {
        controls.remove(control);
    }

    public synchronized void setCallback(IdentityCodeCallback callback) {
        this.callback = callback;
        // Clearing the callback also cancels a pending expiry.
        if (callback == null) {
            mainHandler.removeCallbacks(bindTimeout);
        }
    }

    /**
     * Makes a new code for this device and opens the channel the phone binds on.
     */
    public synchronized void getIdentityCode(IdentityCodeCallback callback) {
        this.callback = callback;
        // When offline, only onNetworkError is called: no code is made and any earlier channel
        // stays as it was. The callback must not be null, as it is called directly.
        if (!NetworkUtil.isNetworkAvailable(ContextProvider.get().getContext())) {
            callback.onNetworkError();
            return;
        }
        // The code is the mini-program "scene", at most 32 characters.
        identityCode = MD5Util.getStrMD5(UltimateTv.getDeviceId() + System.currentTimeMillis());
        // A bind received for an earlier code must not count for the new one.
        bound = false;
        // The channel is opened before the code is handed out, so it is already connecting when
        // the QR code appears.
        connect(identityCode);
        callback.onIdentityCode(identityCode);
    }

    /**
     * Starts waiting for a phone once the code is on screen.
     */
    public void startBindTimeout() {
        // Restarting replaces the pending expiry instead of adding a second one; 120 s becomes
        // 120000 ms on the main looper.
        mainHandler.removeCallbacks(bindTimeout);
        mainHandler.postDelayed(bindTimeout, TimeUnit.SECONDS.toMillis(BIND_TIME_OUT));
    }

    private synchronized void onBindTimeout() {
        // Only reports the expiry; the channel stays open, and a later bind still reaches the
        // controls.
        if (!bound && callback != null) {
            callback.onExpired();
        }
    }

    private String channelUrl(String code) {
        // Uses the configured third-party SSO proxy URL if one is set, otherwise
        // RetrofitHolder.SSO_JOIN_URL.
        String base = ConfigManager.getInstance().getUrlMap().get(UltimateTv.Config.BASEURL_PROXY_KEY_THIRDSSO);
        if (base == null) {
            base = RetrofitHolder.SSO_JOIN_URL;
        }
        // An https base becomes wss and an http base becomes ws. A slash is added only when the
        // base lacks one, before wxa/channel, which carries the code and the device id as query
        // values.
        base = base.replaceFirst("^http", "ws");
        return base + (base.endsWith("/") ? "" : "/") + "wxa/channel?identity=" + code + "&mid=" + UltimateTv.getDeviceId();
    }

    private void connect(String code) {
        // At most one channel is open at a time: the previous one is closed first.
        disconnect();
        if (client == null) {
            client = new OkHttpClient.Builder().pingInterval(30, TimeUnit.SECONDS).build();
        }
        webSocket = client.newWebSocket(new Request.Builder().url(channelUrl(code)).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket socket, String text) {
                // Listener calls arrive on OkHttp's thread; posting moves every command onto the
                // main thread.
                mainHandler.post(() -> dispatch(text));
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, okhttp3.Response response) {
                KGLog.w(TAG, "channel failure: " + t);
                // Every control hears of the failure; no reconnect is tried here.
                mainHandler.post(() -> {
                    for (IWxAppletControl control : controls) {
                        control.onConnectFailed();
                    }
                });
            }
        });
    }

    private synchronized void disconnect() {
        if (webSocket != null) {
            webSocket.close(1000, "reconnect");
            webSocket = null;
        }
    }

    /**
     * One command: {"cmd": name, "index": n, "acc": accompaniment}.
     */
    void dispatch(String text) {
        JsonObject message;
        try {
            // Text that is not a JSON object, such as a bare number or broken JSON, is logged and
            // dropped.
            message = gson.fromJson(text, JsonObject.class);
        } catch (Exception e) {
            KGLog.w(TAG, "bad message: " + text);
            return;
        }
        if (message == null || !message.has("cmd")) {
            return;
        }
        String cmd = message.get("cmd").getAsString();
        int index = message.has("index") ? message.get("index").getAsInt() : -1;
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "command: " + text);
        }
        // A bind is recorded before the controls run: the expiry is cancelled and the code's
        // callback is told, and then each control also gets onConnectSucess below.
        if ("bind".equals(cmd)) {
            synchronized (this) {
                bound = true;
                mainHandler.removeCallbacks(bindTimeout);
                if (callback != null) {
                    callback.bindSuccess();
                }
            }
        }
        // Each command goes to every registered control in turn, so an unknown command is logged
        // once per control.
        for (IWxAppletControl control : controls) {
            switch (cmd) {
                case "bind":
                    control.onConnectSucess();
                    break;
                case "play_pause":
                    control.onPlayOrPause();
                    break;
                case "next":
                    control.onPlayNextToSingAcc();
                    break;
                case "replay":
                    control.onResetPlay();
                    break;
                case "switch_track":
                    control.onSwitchAccState();
                    break;
                case "effect":
                    control.onChangeEffect();
                    break;
                case "volume_up":
                    control.onUpVolume();
                    break;
                case "volume_down":
                    control.onDownVolume();
                    break;
                case "mic_up":
                    control.onUpMicVolume();
                    break;
                case "mic_down":
                    control.onDownMicVolume();
                    break;
                case "add":
                    if (message.has("acc")) {
                        control.onAddToSingAcc(gson.fromJson(message.get("acc"), Accompaniment.class));
                    }
                    break;
                case "top":
                    control.onTopToSingAcc(index);
                    break;
                case "delete":
                    control.onDeleteToSingAcc(index);
                    break;
                case "clear_to_sing":
                    control.onClearToSingAccList();
                    break;
                case "clear_sung":
                    control.onClearSungAccList();
                    break;
                default:
                    KGLog.w(TAG, "unknown command: " + cmd);
                    break;
            }
        }
    }

    /**
     * Sends the to-sing queue to the bound phone.
     */
    public void reportToSingSonglist() {
        // The queue is read and sent on a pool thread, not on the caller's thread.
        KGThreadPool.getInstance().execute(() ->
                send("to_sing", AccompanimentQueueManager.getInstance().loadOrderQueue()));
    }

    /**
     * Sends the sung queue to the bound phone.
     */
    public void reportSungSonglist() {
        // blockingFirst holds the pool thread until the sung queue gives its first value.
        KGThreadPool.getInstance().execute(() ->
                send("sung", AccompanimentQueueManager.getInstance().observeSungQueue().blockingFirst()));
    }

    private synchronized void send(String type, List<Accompaniment> list) {
        // The message is dropped when no channel is open or before a phone has bound.
        if (webSocket == null || !bound) {
            return;
        }
        JsonObject message = new JsonObject();
        // Sent as {"type": type, "list": [accompaniments]}.
        message.addProperty("type", type);
        message.add("list", gson.toJsonTree(list));
        webSocket.send(message.toString());
    }
}
