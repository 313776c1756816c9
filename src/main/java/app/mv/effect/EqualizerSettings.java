/*
 * Holds an equalizer preset number and per-band levels, and reports whether the levels differ from
 * ten zero defaults.
 */
package app.mv.effect;

public class EqualizerSettings {
    public static final String TAG = "Equalizer";
    public int preset = 0;
    public int[] levels = new int[]{};

    public final int[] DEFAULT_LEVELS = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Compares only up to the shorter length, so the initially empty levels, or any array starting
     * with zeros, counts as matching and isCustomized returns false.
     */
    private boolean levelsMatch(int[] levels, int[] levels2) {
        for (int i = 0;
             i != (levels.length < levels2.length ? levels.length : levels2.length); i++) {
            if (levels[i] != levels2[i]) {
                return false;
            }
        }
        return true;
    }

    public int getPreset() {
        return preset;
    }

    public boolean isCustomized() {
        return !levelsMatch(levels, DEFAULT_LEVELS);
    }

    public void setPreset(int preset) {
        this.preset = preset;
    }

    public int[] getLevels() {
        return levels;
    }

    public void setLevels(int[] levels) {
        // Keeps the caller's array itself, so later edits to that array change these settings.
        this.levels = levels;
    }

}
