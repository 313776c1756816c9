/*
 * Subclass of PlayEvent that tells state events apart by type alone.
 */
package tv.fun.orangemusic.kugouplay.event;

public class PlayStateEvent extends PlayEvent {
    public PlayStateEvent(int event, Object data) {
        super(event, data);
    }
}
