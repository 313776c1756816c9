/*
 * Moves a recorder error code into its own range by adding RECORD_ERROR_BASE, so what 5 is
 * reported as 100005.
 */
package com.zaltatro.ultimatetv.constant;

/**
 * Error codes the players report.
 */
public class PlayerErrorCode {

    /**
     * Recorder errors are reported above this base so they stay apart from player errors.
     */
    public static final int RECORD_ERROR_BASE = 100000;

    public static int getRecordErrorCodeOffset(int what) {
        return RECORD_ERROR_BASE + what;
    }
}
