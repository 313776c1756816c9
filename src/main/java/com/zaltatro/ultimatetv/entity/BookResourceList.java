/*
 * A page of BookResource entries that passes the label BookResourceList to PageList's
 * toString(String).
 */
package com.zaltatro.ultimatetv.entity;

public class BookResourceList extends PageList<BookResource> {

    @Override
    public String toString() {
        return toString("BookResourceList");
    }
}
