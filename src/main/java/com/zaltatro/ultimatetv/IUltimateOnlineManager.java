/*
 * Declares the init, connect and disconnect lifecycle of a phone link, with results reported
 * through the Callback given to setCallback. @Keep keeps the names through code shrinking.
 */
package com.zaltatro.ultimatetv;

import androidx.annotation.Keep;

/**
 * Online control: a phone sends songs to the TV through the SDK's websocket.
 */
@Keep
public interface IUltimateOnlineManager {

    void init();

    void connect();

    void disconnect();

    void setCallback(Callback callback);

    interface Callback {
        void onConnectSuccess();

        void onConnectFailed(int code, String msg);

        /**
         * A batch was acknowledged; its songs follow.
         */
        void onWaitForData(int code, String msg);
    }
}
