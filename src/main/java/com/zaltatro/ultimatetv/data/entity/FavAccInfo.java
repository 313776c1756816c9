/*
 * Marks an accompaniment as a favourite of one user. The composite key of accId and userId allows
 * one row per pair, so the same accompaniment can be listed once for each user. add fills the
 * accompaniment, song and playlist fields from a favourite entry, and the caller sets userId
 * separately.
 */
package com.zaltatro.ultimatetv.data.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import com.zaltatro.ultimatetv.entity.FavoriteAcc;

@Entity(primaryKeys = {"accId", "userId"})
public class FavAccInfo {

    // Both key columns start with a non-null value because Room rejects null in primary key
    // columns.
    @NonNull
    public String accId = "";
    @NonNull
    public String userId = "";
    public String playlistId;
    public String songId;
    public String songExtraId;

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
    }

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

    /**
     * Fills the row from a favourite entry of the given play list.
     */
    public void add(FavoriteAcc favoriteAcc, String playlistId) {
        // userId is not set here, so the caller must assign it before the row is stored, or the
        // row keeps the default user id.
        accId = favoriteAcc.getAccId();
        songId = favoriteAcc.getSongId();
        songExtraId = favoriteAcc.getSongExtraId();
        this.playlistId = playlistId;
    }

    @Override
    public String toString() {
        return "FavAccInfo{accId='" + accId + '\'' +
                ", userId='" + userId + '\'' +
                ", playlistId='" + playlistId + '\'' +
                ", songId='" + songId + '\'' +
                ", songExtraId='" + songExtraId + '\'' +
                '}';
    }
}
