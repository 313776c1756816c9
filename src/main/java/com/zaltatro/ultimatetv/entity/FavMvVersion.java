/*
 * Pairs a playlist_id string with an int version, as parsed by Gson. An absent version reads as 0,
 * and nothing in this class compares versions or changes either value apart from the setters.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class FavMvVersion {

    @SerializedName("playlist_id")
    public String playlistId;
    public int version;

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "FavMvVersion{playlistId='" + playlistId + '\'' +
                ", version=" + version +
                '}';
    }
}
