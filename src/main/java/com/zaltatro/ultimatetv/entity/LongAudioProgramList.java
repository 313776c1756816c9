/*
 * Page of LongAudioInfo items labelled LongAudioProgramList in toString; otherwise it is a plain
 * PageList.
 */
package com.zaltatro.ultimatetv.entity;

public class LongAudioProgramList extends PageList<LongAudioInfo> {

    @Override
    public String toString() {
        return toString("LongAudioProgramList");
    }
}
