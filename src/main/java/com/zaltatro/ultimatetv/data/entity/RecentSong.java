/*
 * Stores recent songs as a Room table with all RecentSongBase columns.
 */
package com.zaltatro.ultimatetv.data.entity;

import androidx.room.Entity;

@Entity
public class RecentSong extends RecentSongBase {

    @Override
    public String toString() {
        return toString("RecentSong", "");
    }
}
