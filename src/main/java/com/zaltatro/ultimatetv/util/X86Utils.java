/*
 * Reports whether the device's preferred ABI, the first one listed, is x86 or x86_64.
 */
package com.zaltatro.ultimatetv.util;

import android.os.Build;

public class X86Utils {

    public static boolean isX86Device() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 && abis[0].startsWith("x86");
    }
}
