/*
 * Carries the two paths that MediaMerge.startMergeOnekeyFix reads: source and output.
 */
package com.zaltatro.common.player.kugouplayer;

/**
 * Parameters of a one-key fix merge for the native merge stand-in.
 */
public class OnekeyMergeInfoPublic {
    public String originSegmentPath;
    public String outPath;
}
