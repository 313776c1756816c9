/*
 * Empty-bodied implementation of PlayerListener: each callback here does nothing, so a subclass
 * overrides only the events it cares about and inherits no-ops for the rest. Dispatch order and
 * threading depend on whoever invokes the listener, not on this class.
 */
package app.ktv.audio;

public class PlaybackEventAdapter implements PlayerListener {
    @Override
    public void onAutoNextOnError(int what, int extra) {

    }

    @Override
    public void onFailure(int reason, int extra, String msg) {

    }

    @Override
    public void onBufferingEnd() {

    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onInfo(int what, int extra) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onPlay() {

    }

    /**
     * onPlayProgress and onProgress are distinct callbacks with the same arguments; each needs its
     * own override.
     */
    @Override
    public void onPlayProgress(int current, int total) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onSeekProgress(int current, int total) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onTrialPlayEnd() {

    }

    @Override
    public void onWarning(int what, int extra, String msg) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onProgress(int current, int total) {

    }

    @Override
    public void onError(int what, int extra) {

    }

    /**
     * Separate overload from onInfo(int, int) above; overriding one leaves the other a no-op, so a
     * subclass that wants every info event must override both.
     */
    @Override
    public void onInfo(int what, int extra, String data) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onTrackEvent(int what, int extra) {

    }

    @Override
    public void onSongEnd() {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPauseWhenBuffering() {

    }

    @Override
    public void onRenderingStart() {

    }
}
