/*
 * Callbacks for changes in playback attributes, volume and focus.
 */
package app.audio.focus;

public interface AudioFocusListener {
    void onAttributesChanged(PlaybackAttributes attributes);

    void onVolumeChanged(float volume);

    void onFocusChanged(int loss);
}
