/*
 * Holds the result for one song as parsed by Gson: song_id and song_extra_id fill two separate
 * string ids, and status is an int code that this class doesn't interpret. Absent keys leave the
 * ids null and status at 0, the same as a real 0 code.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class FavSongResponses {

    @SerializedName("song_id")
    public String songId;
    @SerializedName("song_extra_id")
    public String songExtraId;
    public int status;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongExtraId() {
        return songExtraId;
    }

    public void setSongExtraId(String songExtraId) {
        this.songExtraId = songExtraId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "FavSongResponses{songId='" + songId + '\'' +
                ", songExtraId='" + songExtraId + '\'' +
                ", status=" + status +
                '}';
    }
}
