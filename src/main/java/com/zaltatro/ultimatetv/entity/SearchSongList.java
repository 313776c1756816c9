/*
 * A SongList that also carries the keyword string read from the JSON key keyword; its toString
 * prints only that keyword.
 */
package com.zaltatro.ultimatetv.entity;

public class SearchSongList extends SongList {

    public String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public String toString() {
        return "SearchSongList{keyword='" + keyword + '\'' +
                '}';
    }
}
