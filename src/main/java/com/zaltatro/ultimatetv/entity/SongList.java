/*
 * PageList of Song; toString hands its class name to the inherited toString(String).
 */
package com.zaltatro.ultimatetv.entity;

public class SongList extends PageList<Song> {

    @Override
    public String toString() {
        return toString("SongList");
    }
}
