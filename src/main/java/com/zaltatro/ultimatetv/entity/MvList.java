/*
 * Page of Mv entries; only the toString label is its own.
 */
package com.zaltatro.ultimatetv.entity;

public class MvList extends PageList<Mv> {

    @Override
    public String toString() {
        return toString("MvList");
    }
}
