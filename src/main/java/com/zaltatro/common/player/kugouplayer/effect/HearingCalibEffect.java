/*
 * Keeps a level and the path of a coefficients file. setLevel always returns 0, while loadCoeffs
 * records the path only after a regular file is found there.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import java.io.File;

/**
 * Stand-in for a native effect of the media engine (the device library can't be had): it keeps
 * the settings the player gives it; no audio passes through it.
 */
public class HearingCalibEffect extends AudioEffect {
    public int level;
    public String coeffsPath;

    public int setLevel(int level) {
        this.level = level;
        return 0;
    }

    /** Returns 0 when the file exists, else -1. */
    public int loadCoeffs(String path) {
        // A directory or a missing file fails and leaves the previous path in place.
        if (path == null || !new File(path).isFile()) {
            return -1;
        }
        coeffsPath = path;
        return 0;
    }
}
