/*
 * Two callbacks for an opus upload: a state with progress, or an error code with a message.
 */
package com.zaltatro.ultimatetv.upload;

import androidx.annotation.Keep;

/**
 * Progress and result of an opus upload.
 */
@Keep
public interface UploadCallback {

    int STATE_UPLOADING = 0;
    int STATE_SUCCESS = 1;

    /**
     * @param state    STATE_UPLOADING or STATE_SUCCESS
     * @param progress 0..100; converting takes the first UploadManager.CONVERTER_PROGRESS_PERCENT
     */
    void onUploadState(int state, int progress);

    /**
     * code is a negative UploadManager ERROR_ value or the server's response code.
     */
    void onUploadError(int code, String msg);
}
