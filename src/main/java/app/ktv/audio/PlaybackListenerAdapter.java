/*
 * No-op ConvertListener; override only the prepared, start or progress callback needed.
 */
package app.ktv.audio;

public class PlaybackListenerAdapter implements ConvertListener {
    @Override
    public void onPrepared() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int current, int total) {

    }
}
