/*
 * Receives conversion events relayed by CallbackHandler, one method per dispatched state.
 */
package app.ktv.audio;

public interface ConvertListener {

    void onStart();

    void onProgress(int what, int extra);

    void onPrepared();

}
