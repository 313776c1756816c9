package app.playback.shuffle;

/**
 * An entry a player can hold in its play queue.
 */
public interface PlayStreamInfo {
}
