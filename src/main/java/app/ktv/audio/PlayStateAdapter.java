/*
 * No-op PlayEventListener; a subclass overrides only the callbacks it needs and inherits empty
 * bodies for the rest.
 */
package app.ktv.audio;

public class PlayStateAdapter implements PlayEventListener {

    @Override
    public void onError(int what, int extra) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onInfo(int what, int extra) {

    }
}
