/*
 * PageList of Singer; toString hands its class name to the inherited toString(String).
 */
package com.zaltatro.ultimatetv.entity;

public class SingerList extends PageList<Singer> {

    @Override
    public String toString() {
        return toString("SingerList");
    }
}
