/*
 * Groups the purchase totals for four kinds of content: songs, albums, mvs and programs. Gson
 * reads each of them into a SubSummary that holds a total and a picture. @Keep on both classes
 * stops code shrinking from removing or renaming them, so their fields still line up with the
 * reflection that Gson relies on.
 */
package com.zaltatro.ultimatetv.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PurchaseSummary {

    @SerializedName("songs")
    public SubSummary songs;

    @SerializedName("albums")
    public SubSummary albums;

    @SerializedName("mvs")
    public SubSummary mvs;

    @SerializedName("programs")
    public SubSummary programs;

    public SubSummary getAlbums() {
        return albums;
    }

    public SubSummary getMvs() {
        return mvs;
    }

    public SubSummary getPrograms() {
        return programs;
    }

    public SubSummary getSongs() {
        return songs;
    }

    public void setAlbums(SubSummary albums) {
        this.albums = albums;
    }

    public void setMvs(SubSummary mvs) {
        this.mvs = mvs;
    }

    public void setPrograms(SubSummary programs) {
        this.programs = programs;
    }

    public void setSongs(SubSummary songs) {
        this.songs = songs;
    }

    @Override
    public String toString() {
        return "PurchaseSummary{" +
                "songs=" + songs +
                ", albums=" + albums +
                ", mvs=" + mvs +
                ", programs=" + programs +
                '}';
    }

    /**
     * This is an inner class, not a static one, so each SubSummary instance belongs to an
     * enclosing PurchaseSummary instance.
     */
    @Keep
    public class SubSummary {

        /**
         * The total arrives as text and stays a String, so callers that need a number must parse
         * it and handle bad input themselves.
         */
        @SerializedName("total")
        public String total;

        @SerializedName("pic")
        public String picture;

        public String getPicture() {
            return picture;
        }

        public String getTotal() {
            return total;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        @Override
        public String toString() {
            return "SubSummary{" +
                    "total='" + total + '\'' +
                    ", picture='" + picture + '\'' +
                    '}';
        }
    }
}
