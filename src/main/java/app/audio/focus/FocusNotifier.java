/*
 * Static entry points that pair an AudioFocusListener with new attributes, a volume or a focus
 * state.
 */
package app.audio.focus;

public final class FocusNotifier {

    public static void notifyAttributes(AudioFocusListener listener, PlaybackAttributes playbackAttributes) {
    }

    public static void notifyVolume(AudioFocusListener listener, float volume) {
    }

    public static void notifyFocusState(AudioFocusListener listener, int focusState) {
    }
}
