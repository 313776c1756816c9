/*
 * PageList of Playlist; toString hands its class name to the inherited toString(String).
 */
package com.zaltatro.ultimatetv.entity;

public class RecommendedPlaylistList extends PageList<Playlist> {

    @Override
    public String toString() {
        return toString("RecommendedPlaylistList");
    }
}
