/*
 * Holds the reply that opens an upload: an upload id, an external host and an authorization. Gson
 * maps the snake_case JSON names upload_id and external_host onto the camelCase fields through
 * @SerializedName, while authorization matches its field name as it is.
 */
package com.zaltatro.ultimatetv.upload.entity;

import com.google.gson.annotations.SerializedName;

public class UploadInitResult {

    /**
     * Gson reads and writes this field under the JSON name upload_id, so renaming the Java field
     * does not change the name on the wire.
     */
    @SerializedName("upload_id")
    public String uploadId;
    @SerializedName("external_host")
    public String externalHost;
    public String authorization;

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getExternalHost() {
        return externalHost;
    }

    public void setExternalHost(String externalHost) {
        this.externalHost = externalHost;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    @Override
    public String toString() {
        return "UploadInitResult{uploadId='" + uploadId + '\'' +
                ", externalHost='" + externalHost + '\'' +
                ", authorization='" + authorization + '\'' +
                '}';
    }
}
