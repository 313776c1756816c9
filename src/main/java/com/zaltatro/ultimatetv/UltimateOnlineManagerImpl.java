/*
 * Connects a CnWebSocketManager link to a caller-supplied Callback and interprets its text frames.
 * init installs a ping-packet provider and a connection listener, first starting a background
 * token fetch if the cached user has no token. connect and disconnect only delegate to the
 * manager, and listener events reach this object only after init has run. onWsMessage sorts each
 * frame three ways: frames with "d" ask the manager to schedule a refresh, and frames with
 * "messages" are acknowledged by echoing their ids. Any other frame restarts a 120-minute
 * inactivity timer and records the server host, port, client ip and connection id it carries.
 */
package com.zaltatro.ultimatetv;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.cache2.CnWebSocketManager;
import app.cache2.UserManager;
import app.net.api.UserApi;

import com.zaltatro.ultimatetv.constant.ErrorCode;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public final class UltimateOnlineManagerImpl implements IUltimateOnlineManager {

    public static final String TAG = UltimateOnlineManagerImpl.class.getSimpleName();
    public String mServerIp = "";
    public String mServerPort = "";
    public String mConnId = "";
    /**
     * Cleared on network loss and on close; this class never writes true to it.
     */
    public boolean isWxaOnline;

    public String mClientIp = "";
    /**
     * Minutes, as passed to Observable.timer in startAliveTimeout.
     */
    public static final int KEEP_ALIVE_TIME = 120;

    public Callback mCallback;
    public Disposable mAliveTimeDisposable;
    public static final int BIND_TIME_OUT = 1800;

    public static UltimateOnlineManagerImpl wxAppletManager;

    /**
     * Every call takes the class lock, so reads of the non-volatile field happen under it; the
     * instance is created once, on the first call.
     */
    public static UltimateOnlineManagerImpl getInstance() {
        synchronized (UltimateOnlineManagerImpl.class) {
            if (wxAppletManager == null) {
                synchronized (UltimateOnlineManagerImpl.class) {
                    if (wxAppletManager == null) {
                        wxAppletManager = new UltimateOnlineManagerImpl();
                    }
                }
            }
            return wxAppletManager;
        }
    }

    private void onWsMessage(String msg) {
        // Any exception while parsing or sending, such as a missing key or a value of the wrong
        // JSON type, is caught below and only printed, so the frame is dropped.
        try {
            JSONObject jsonObject = new JSONObject(msg);
            if (jsonObject.has("d")) {
                CnWebSocketManager.getInstance().scheduleRefresh();
                // Returning here means ping replies do not restart the inactivity timer; only
                // frames that reach startAliveTimeout below do.
                return;
            }

            if (jsonObject.has("messages")) {
                // A missing "_t" becomes -1 and is echoed as -1 in the acknowledgement.
                int type = jsonObject.optInt("_t", -1);
                JSONArray messagesJSONArray = (JSONArray) jsonObject.get("messages");
                // An empty array gets no acknowledgement; the first element must be an object, or
                // getJSONObject throws into the catch.
                if (messagesJSONArray != null && messagesJSONArray.length() > 0 &&
                        messagesJSONArray.getJSONObject(0) != null) {
                    JSONArray remainIdArray = new JSONArray();
                    for (int i = 0; i < messagesJSONArray.length(); i++) {
                        JSONObject jsonObject1 = messagesJSONArray.optJSONObject(i);
                        // optString gives an empty string when "id" is absent, so that slot is
                        // still acknowledged. Example: [{"id":"a"},{"id":"b"}] with "_t" 3 sends
                        // ids ["a","b"] with "_t" 3.
                        String id = jsonObject1.optString("id");
                        remainIdArray.put(id);
                    }
                    JSONObject ackJsonObject = new JSONObject();
                    ackJsonObject.put("ids", remainIdArray);
                    ackJsonObject.put("_t", type);
                    CnWebSocketManager.getInstance().send(ackJsonObject.toString());

                    // Fires once per non-empty batch, only after send has been called.
                    if (mCallback != null) {
                        mCallback.onWaitForData(0, "wait for song data");
                    }
                }
                return;
            }

            // Reached only by frames with neither "d" nor "messages"; each such frame restarts the
            // 120-minute countdown.
            startAliveTimeout();
            // The test is on the string form, so an empty array "[]" passes here and is then
            // skipped by the length check below.
            if (jsonObject.has("serverip") && !TextUtils.isEmpty(jsonObject.get("serverip").toString())) {
                if (jsonObject.has("clientip")) {
                    mClientIp = jsonObject.optString("clientip");
                }
                if (jsonObject.has("connid")) {
                    mConnId = jsonObject.optString("connid");
                }
                // A "serverip" that is not a JSON array throws ClassCastException into the catch,
                // after the client ip and connection id were already stored.
                JSONArray serverArray = (JSONArray) jsonObject.get("serverip");
                if (serverArray != null && serverArray.length() > 0 &&
                        serverArray.getJSONObject(0) != null) {

                    JSONObject singleServerObject = serverArray.getJSONObject(0);
                    // Only the first server entry is used; optString stores "" for a missing field
                    // and the text form of a numeric port, e.g. 8080 becomes "8080".
                    mServerIp = singleServerObject.optString("host");
                    mServerPort = singleServerObject.optString("port");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the previous subscription to RxUtil.dispose before replacing the field, so the latest
     * call sets the deadline. Observable.timer emits once after 120 minutes and completes, and the
     * completion handler disconnects, on RxJava's computation scheduler by default.
     */
    private void startAliveTimeout() {
        RxUtil.dispose(mAliveTimeDisposable);
        mAliveTimeDisposable = Observable.timer(KEEP_ALIVE_TIME, TimeUnit.MINUTES)
                .subscribe(aLong -> {
                }, throwable -> {
                }, () -> CnWebSocketManager.getInstance().disconnect());
    }


    @Override
    public void connect() {
        CnWebSocketManager.getInstance().connect();
    }

    @Override
    public void disconnect() {
        CnWebSocketManager.getInstance().disconnect();
    }


    @SuppressLint("CheckResult")
    @Override
    public void init() {
        // The token request runs on the io scheduler and its result on the main thread. init does
        // not wait for it, so the ping provider and listener are installed before the response
        // arrives. A failed or empty response leaves the cached user unchanged and is logged only
        // in debug builds.
        if (null == UserManager.getInstance().getCachedUser().getKugouToken()) {
            UserApi.getSuperKtvToken()
                    .subscribeOn(KGSchedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(usersResponse -> {
                                if (KGLog.DEBUG) {
                                    KGLog.d(TAG, "changeKgUser: " +
                                            usersResponse.toString());
                                }
                                if (usersResponse.isSuccess() &&
                                        usersResponse.getData() != null) {
                                    UserManager.getInstance().updateKugouUser
                                            (usersResponse.getData());
                                }
                            },
                            throwable -> {
                                if (KGLog.DEBUG) {
                                    KGLog.d(TAG, "changeKgUser|authorization " +
                                            "throwable： " + throwable);
                                }
                            });
        }
        // Returns a new packet string on every call: "_t" 5 with a nested "d" object holding data
        // 200.
        CnWebSocketManager.getInstance().setPingPacketProvider(new CnWebSocketManager.PingPacketProvider() {
            @Override
            public String getPacket() {
                JSONObject pingJsonObject = new JSONObject();
                JSONObject dJsonObject = new JSONObject();
                try {
                    dJsonObject.put("data", 200);
                    pingJsonObject.put("_t", 5);
                    pingJsonObject.put("d", dJsonObject);
                } catch (JSONException e) {
                }
                return pingJsonObject.toString();
            }
        });

        CnWebSocketManager.getInstance().setListener(new CnWebSocketManager.ConnectionListener() {
            @Override
            public void onNetworkUnavailable() {
                if (mCallback != null) {
                    mCallback.onConnectFailed(ErrorCode.CN_NETWORK_INVALID, "CN NetworkInvalid");
                }
                isWxaOnline = false;
            }

            @Override
            public void onOpened() {
                if (mCallback != null) {
                    mCallback.onConnectSuccess();
                }
            }

            @Override
            public void onMessage2(String text) {
                // Every frame, including ping replies, goes through onWsMessage on whatever thread
                // the manager delivers it.
                onWsMessage(text);
            }

            @Override
            public void onClosed2(int code, String reason) {
                isWxaOnline = false;
                if (mCallback != null) {
                    // Unlike onNetworkUnavailable, this passes the server's close reason through.
                    mCallback.onConnectFailed(ErrorCode.CN_CONNECT_CLOSED, reason);
                }
            }
        });
    }

    @Override
    public void setCallback(Callback callback) {
        // The listener reads mCallback at each event, so a replacement applies only to later
        // events.
        this.mCallback = callback;
    }
}
