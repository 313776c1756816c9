/*
 * Plain mutable holder pairing a preload URL with its size; it has no logic.
 */
package com.zaltatro.common.player.kugouplayer;

/**
 * One preload entry of a pull-stream configuration (native engine stand-in).
 */
public class PreloadInfo {
    public String url;
    public long size;
}
