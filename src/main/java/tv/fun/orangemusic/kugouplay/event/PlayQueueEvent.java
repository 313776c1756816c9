/*
 * Subclass of PlayEvent that tells queue events apart by type alone.
 */
package tv.fun.orangemusic.kugouplay.event;

public class PlayQueueEvent extends PlayEvent {
    public PlayQueueEvent(int event, Object data) {
        super(event, data);
    }
}
