/*
 * Wraps per-song upload results, each a song id and an int code read by Gson.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecentUploadResultList {

    public List<RecentUploadResult> list;

    public List<RecentUploadResult> getList() {
        return list;
    }

    public void setList(List<RecentUploadResult> list) {
        this.list = list;
    }

    /**
     * Has getters only, since Gson sets the fields by reflection; it has no toString, so the outer
     * toString prints each entry as class name and hash.
     */
    public static class RecentUploadResult {
        @SerializedName("song_id")
        public String songId;
        public int code;

        public String getSongId() {
            return songId;
        }

        public int getCode() {
            return code;
        }
    }

    @Override
    public String toString() {
        return "RecentUploadResultList{list=" + list +
                '}';
    }
}
