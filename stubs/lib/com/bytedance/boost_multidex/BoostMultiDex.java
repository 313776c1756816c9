/*
 * Imitates BoostMultiDex with an install that does nothing, whereas the real library loads
 * secondary dex files on old Android runtimes.
 */
package com.bytedance.boost_multidex;

import android.content.Context;

/**
 * Stand-in for the BoostMultiDex library, which no registry serves. Under the JVM host there are no
 * secondary dex files to install, and the only process is the app's own, so install does nothing
 * and no process is the optimize process.
 */
public class BoostMultiDex {

    private static final String OPTIMIZE_PROCESS_SUFFIX = ":boost_multidex";

    public static boolean isOptimizeProcess(String processName) {
        return processName != null && processName.endsWith(OPTIMIZE_PROCESS_SUFFIX);
    }

    public static void install(Context context) {
    }
}
