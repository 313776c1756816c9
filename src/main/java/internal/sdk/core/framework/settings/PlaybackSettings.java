/*
 * A lazily created singleton that answers playback setting queries by reading them from
 * ConfigManager.
 */
package internal.sdk.core.framework.settings;

import app.cache3.ConfigManager;

/**
 * Playback settings of the SDK, kept in ConfigManager.
 */
public class PlaybackSettings {
    /**
     * Volatile, so the double-checked locking in getInstance hands every thread a fully built
     * instance.
     */
    public static volatile PlaybackSettings instance;

    public static PlaybackSettings getInstance() {
        if (instance == null) {
            synchronized (PlaybackSettings.class) {
                if (instance == null) {
                    instance = new PlaybackSettings();
                }
            }
        }
        return instance;
    }

    /**
     * The quality songs play in when none is asked for: the default song quality setting.
     */
    public int getMusicQuality() {
        // Read again on every call, so a change made in ConfigManager applies to the next call.
        return ConfigManager.getInstance().getDefaultSongQuality();
    }
}
