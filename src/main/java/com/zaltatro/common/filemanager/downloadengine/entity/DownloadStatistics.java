/*
 * Holds one download's error number; setErrno also sets ready, so callers can tell a recorded zero
 * from the unset default.
 */
package com.zaltatro.common.filemanager.downloadengine.entity;

/**
 * Statistics kept for one download; ready once an error number has been recorded.
 */
public class DownloadStatistics {

    public int errno;
    public boolean ready;

    public void setErrno(int errno) {
        this.errno = errno;
        this.ready = true;
    }

    public int getErrno() {
        return errno;
    }

    public boolean isReady() {
        return ready;
    }
}
