/*
 * Holds the result for one playlist as parsed by Gson: playlist_id and playlist_extra_id fill two
 * separate string ids, and status is an int code that this class doesn't interpret. Absent keys
 * leave the ids null and status at 0, which looks the same as a real 0 code from the server.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class FavPlaylistResponses {

    @SerializedName("playlist_id")
    public String playlistId;
    @SerializedName("playlist_extra_id")
    public String playlistExtraId;
    public int status;

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

    public String getPlaylistExtraId() {
        return playlistExtraId;
    }

    public void setPlaylistExtraId(String playlistExtraId) {
        this.playlistExtraId = playlistExtraId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "FavPlaylistResponses{playlistId='" + playlistId + '\'' +
                ", playlistExtraId='" + playlistExtraId + '\'' +
                ", status=" + status +
                '}';
    }
}
