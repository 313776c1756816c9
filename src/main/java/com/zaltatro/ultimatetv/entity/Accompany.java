/*
 * Pairs a song_id string with one nested Accompaniment, which Gson fills from the accompaniment
 * key by field name. toString embeds the accompaniment's own toString, or null when no
 * accompaniment is set.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class Accompany {

    @SerializedName("song_id")
    public String songId;
    public Accompaniment accompaniment;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public Accompaniment getAccompaniment() {
        return accompaniment;
    }

    public void setAccompaniment(Accompaniment accompaniment) {
        this.accompaniment = accompaniment;
    }

    @Override
    public String toString() {
        return "Accompany{songId='" + songId + '\'' +
                ", accompaniment=" + accompaniment +
                '}';
    }
}
