/*
 * Page of FavoriteAcc entries that adds a play-list id to the paging fields it inherits from
 * PageList.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class FavoriteAccList extends PageList<FavoriteAcc> {

    /**
     * The play list the favourite accompaniments are kept in.
     */
    @SerializedName("playlist_id")
    public String playlistId;

    public String getPlaylistId() {
        return playlistId;
    }

    /**
     * The output carries only the inherited paging fields and the list, so playlistId never
     * appears in it.
     */
    @Override
    public String toString() {
        return toString("FavoriteAccList");
    }
}
