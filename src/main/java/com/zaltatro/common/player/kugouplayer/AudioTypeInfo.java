/*
 * Mutable holder of a single audio type code, which toString prints for logs.
 */
package com.zaltatro.common.player.kugouplayer;

/**
 * Audio type of a source handed to the native engine stand-in.
 */
public class AudioTypeInfo {
    public int audioType;

    @Override
    public String toString() {
        return "AudioTypeInfo{audioType=" + audioType + '}';
    }
}
