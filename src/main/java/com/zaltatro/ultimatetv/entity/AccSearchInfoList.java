/*
 * A page of Accompaniment entries that passes the label AccSearchInfoList to PageList's
 * toString(String).
 */
package com.zaltatro.ultimatetv.entity;

public class AccSearchInfoList extends PageList<Accompaniment> {

    @Override
    public String toString() {
        return toString("AccSearchInfoList");
    }
}
