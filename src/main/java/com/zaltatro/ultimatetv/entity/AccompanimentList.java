/*
 * A page of Accompaniment entries that passes the label AccompanimentList to PageList's
 * toString(String).
 */
package com.zaltatro.ultimatetv.entity;

public class AccompanimentList extends PageList<Accompaniment> {

    @Override
    public String toString() {
        return toString("AccompanimentList");
    }
}
