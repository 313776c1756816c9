/*
 * A page of Singer entries that passes the label AllSingerList to PageList's toString(String).
 */
package com.zaltatro.ultimatetv.entity;

public class AllSingerList extends PageList<Singer> {

    @Override
    public String toString() {
        return toString("AllSingerList");
    }
}
