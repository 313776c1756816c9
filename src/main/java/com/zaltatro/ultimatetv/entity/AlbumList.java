/*
 * A page of Album entries that passes the label AlbumList to PageList's toString(String).
 */
package com.zaltatro.ultimatetv.entity;

public class AlbumList extends PageList<Album> {

    @Override
    public String toString() {
        return toString("AlbumList");
    }
}
