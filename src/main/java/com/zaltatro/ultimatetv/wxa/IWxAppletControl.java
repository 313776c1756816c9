/*
 * Defines one method per command a bound phone sends; WxAppletManager calls them on the main
 * thread, for every registered implementation in registration order. @Keep keeps the method names
 * from being shrunk away.
 */
package com.zaltatro.ultimatetv.wxa;

import androidx.annotation.Keep;

import com.zaltatro.ultimatetv.entity.Accompaniment;

/**
 * Commands from the KTV mini-program, as WxAppletManager receives them.
 */
@Keep
public interface IWxAppletControl {

    /**
     * Called when a phone binds, not when the socket opens; onConnectFailed follows any socket
     * failure.
     */
    void onConnectSucess();

    void onConnectFailed();

    void onPlayOrPause();

    void onPlayNextToSingAcc();

    void onResetPlay();

    void onSwitchAccState();

    void onChangeEffect();

    void onUpVolume();

    void onDownVolume();

    void onUpMicVolume();

    void onDownMicVolume();

    void onAddToSingAcc(Accompaniment accompaniment);

    /**
     * Moves the song at this index of the to-sing queue to its top.
     */
    void onTopToSingAcc(int index);

    void onDeleteToSingAcc(int index);

    void onClearToSingAccList();

    void onClearSungAccList();
}
