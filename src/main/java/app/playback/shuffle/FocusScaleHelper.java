package app.playback.shuffle;

/**
 * Marks a player configuration object.
 */
public interface FocusScaleHelper {
}
