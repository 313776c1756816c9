/*
 * Describes one uploaded part: the upload it belongs to, its authorization, its part number and
 * the etag returned for it. Gson maps upload_id and part_number through @SerializedName, and etag
 * and authorization keep their own field names.
 */
package com.zaltatro.ultimatetv.upload.entity;

import com.google.gson.annotations.SerializedName;

public class UploadPartResult {

    @SerializedName("upload_id")
    public String uploadId;
    public String authorization;
    /**
     * A primitive int, so when part_number is missing from the JSON the field stays 0 rather than
     * null.
     */
    @SerializedName("part_number")
    public int partNumber;
    public String etag;

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    @Override
    public String toString() {
        return "UploadPartResult{uploadId='" + uploadId + '\'' +
                ", authorization='" + authorization + '\'' +
                ", partNumber=" + partNumber +
                ", etag='" + etag + '\'' +
                '}';
    }
}
