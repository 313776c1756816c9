/*
 * Page of LongAudioInfo albums; the only thing it adds to PageList is its own toString label.
 */
package com.zaltatro.ultimatetv.entity;

public class LongAudioInfoList extends PageList<LongAudioInfo> {

    @Override
    public String toString() {
        return toString("LongAudioInfoList");
    }
}
