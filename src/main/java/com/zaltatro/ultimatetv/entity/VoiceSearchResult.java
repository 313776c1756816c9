/*
 * Adds two strings, keyword and text, to whatever SongList holds; both are public fields behind
 * plain accessors.
 */
package com.zaltatro.ultimatetv.entity;

public class VoiceSearchResult extends SongList {

    public String keyword;
    public String text;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // Prints only the two fields declared here; nothing inherited from SongList appears.
        return "VoiceSearchResult{keyword='" + keyword + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
