/*
 * Remembers a kernel file path, accepting it only when it names an existing regular file.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import java.io.File;

/**
 * Stand-in for a native effect of the media engine (the device library can't be had): it keeps
 * the settings the player gives it; no audio passes through it.
 */
public class VIPERIREffect extends AudioEffect {
    public String kernelPath;

    /** True when the kernel file exists. */
    public boolean loadKernelFromeFile(String path) {
        // A null path, a directory or a missing file returns false and leaves any earlier
        // kernelPath in place.
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        kernelPath = path;
        return true;
    }
}
