/*
 * Holds fixed build information for the library and formats it: string1 joins version, commit hash
 * and build stamp with hyphens, while string gives labelled name=value pairs that also include the
 * branch.
 */
package com.zaltatro.ultimatetv;

import androidx.annotation.Keep;

@Keep
public class UltimateLibInfo {

    public static final int version = 119;

    public static final String gitSHA = "f46c455ed";

    public static final String gitBranch = "release";

    public static final String modifyDate = "2022-11-10-174445";

    public static final boolean ASSERTIONS_ENABLED = false;


    public static String string1() {
        return version + "-" + gitSHA + "-" + modifyDate;
    }

    public static String string() {
        return "version=" + version + ", gitSHA=" + gitSHA + ", gitBranch=" + gitBranch + ", modifyDate=" + modifyDate;
    }


}
