/*
 * Receives a player's lifecycle events; onError and onInfo carry what and extra codes.
 */
package app.ktv.audio;

public interface PlayEventListener {
    void onStart();

    void onError(int what, int extra);

    void onCompletion();

    void onInfo(int what, int extra);

    void onPause();

    void onPrepared();
}
