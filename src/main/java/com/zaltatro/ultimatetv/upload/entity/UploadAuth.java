/*
 * Holds the authorization string of an upload step as a plain bean; the public field and the
 * accessors read and write the same value, and toString prints it for logs.
 */
package com.zaltatro.ultimatetv.upload.entity;

public class UploadAuth {

    public String authorization;

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    @Override
    public String toString() {
        return "UploadAuth{authorization='" + authorization + '\'' +
                '}';
    }
}
