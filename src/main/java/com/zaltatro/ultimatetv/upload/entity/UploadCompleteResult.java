/*
 * Carries the key, hash and url of a finished upload as a plain bean whose public fields are also
 * reachable through accessors.
 */
package com.zaltatro.ultimatetv.upload.entity;

public class UploadCompleteResult {

    public String key;
    public String hash;
    public String url;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Quotes every field, so a null field prints as 'null' inside the quotes rather than
        // disappearing.
        return "UploadCompleteResult{key='" + key + '\'' +
                ", hash='" + hash + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
