package internal.sdk.core.framework.queue;

/**
 * The play queue of the SDK's song player.
 */
public class PlayQueue {
    /**
     * An entry that can be queued.
     */
    public interface Item {
    }
}
