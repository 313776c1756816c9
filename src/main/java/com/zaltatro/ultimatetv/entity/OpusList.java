/*
 * Page of Opus entries, labelled OpusList by toString; all paging comes from PageList.
 */
package com.zaltatro.ultimatetv.entity;

public class OpusList extends PageList<Opus> {

    @Override
    public String toString() {
        return toString("OpusList");
    }
}
