/*
 * A page of FavMv entries that passes the label FavMvList to PageList's toString(String).
 */
package com.zaltatro.ultimatetv.entity;

public class FavMvList extends PageList<FavMv> {

    @Override
    public String toString() {
        return toString("FavMvList");
    }
}
