/*
 * Adds album header fields (id, name, image, singer name and intro) to SongList, so one parsed
 * object carries both the album header and whatever SongList holds. Gson fills the annotated keys
 * declared here along with those of the parent.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class AlbumInfo extends SongList {

    @SerializedName("album_id")
    public String albumId;
    @SerializedName("album_name")
    public String albumName;
    @SerializedName("album_img")
    public String albumImg;
    @SerializedName("singer_name")
    public String singerName;
    public String intro;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Prints only the five fields declared here and does not call super.toString(), so nothing
     * inherited from SongList shows in the output.
     */
    @Override
    public String toString() {
        return "AlbumInfo{albumId='" + albumId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", albumImg='" + albumImg + '\'' +
                ", singerName='" + singerName + '\'' +
                ", intro='" + intro + '\'' +
                '}';
    }
}
