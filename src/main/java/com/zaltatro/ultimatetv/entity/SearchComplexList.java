/*
 * Groups one search result into five typed lists (songs, singers, mvs, playlists and albums), each
 * read by Gson from the JSON key matching the field name.
 */
package com.zaltatro.ultimatetv.entity;

import java.util.List;

public class SearchComplexList {

    /**
     * Each list is null rather than empty when its key is missing, so callers must check before
     * iterating.
     */
    public List<Song> songs;
    public List<Singer> singers;
    public List<Mv> mvs;
    public List<Playlist> playlists;
    public List<Album> albums;

    public List<Song> getSongs() {
        return songs;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
    }

    public List<Singer> getSingers() {
        return singers;
    }

    public void setSingers(List<Singer> singers) {
        this.singers = singers;
    }

    public List<Mv> getMvs() {
        return mvs;
    }

    public void setMvs(List<Mv> mvs) {
        this.mvs = mvs;
    }

    public List<Playlist> getPlaylists() {
        return playlists;
    }

    public void setPlaylists(List<Playlist> playlists) {
        this.playlists = playlists;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public void setAlbums(List<Album> albums) {
        this.albums = albums;
    }

    /**
     * Concatenates all five lists, so the output grows with every element's own toString.
     */
    @Override
    public String toString() {
        return "SearchComplexList{songs=" + songs +
                ", singers=" + singers +
                ", mvs=" + mvs +
                ", playlists=" + playlists +
                ", albums=" + albums +
                '}';
    }
}
