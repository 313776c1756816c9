/*
 * Holds extra data for one song (album id, album audio id, song id, topic URL and language), read
 * by Gson from the annotated keys, with language matched by its field name. Accessors read and
 * write the fields with no checks.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class SongExtraInfo {

    @SerializedName("album_id")
    public String albumId;
    /**
     * albumAudioId is the only field here that Song lacks; the other four also appear on Song
     * under the same JSON keys.
     */
    @SerializedName("album_audio_id")
    public String albumAudioId;
    @SerializedName("song_id")
    public String songId;
    @SerializedName("topic_url")
    public String topicUrl;
    public String language;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumAudioId() {
        return albumAudioId;
    }

    public void setAlbumAudioId(String albumAudioId) {
        this.albumAudioId = albumAudioId;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Quotes every value, since all five are strings.
     */
    @Override
    public String toString() {
        return "SongExtraInfo{albumId='" + albumId + '\'' +
                ", albumAudioId='" + albumAudioId + '\'' +
                ", songId='" + songId + '\'' +
                ", topicUrl='" + topicUrl + '\'' +
                ", language='" + language + '\'' +
                '}';
    }
}
