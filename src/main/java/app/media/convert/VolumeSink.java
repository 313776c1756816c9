/*
 * Single-method callback that receives each volume level a fader produces.
 */
package app.media.convert;

/**
 * Takes the output volume, 0.0 to 1.0, that a VolumeFader drives.
 */
public interface VolumeSink {
    void setVolume(float volume);
}
