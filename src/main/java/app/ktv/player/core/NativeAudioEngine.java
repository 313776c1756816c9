/*
 * Records every setting in a synchronized map, and acts only through applySeekPosition, which
 * seeks the wrapped BasePlayer2 or, failing that, the PlayerControl. Each constructor sets just
 * one of the two, so an instance drives either a player or a recorder. After release both are
 * null, and seeks only update the stored position. Keys are fixed per setter, except that
 * setOption and setFlagged put their first argument into the key so each slot keeps its own value.
 */
package app.ktv.player.core;

import app.media.convert.BasePlayer2;
import app.media.convert.PlayerControl;

/**
 * Stand-in for the native KTV audio engine that sits on a player or recorder (the device library
 * can't be had): it keeps the parameters it is given and acts only on the range and seek
 * position, which it passes to the player it wraps.
 */
public class NativeAudioEngine {
    private BasePlayer2 player;
    private PlayerControl recorder;
    private final java.util.Map<String, Object> params = new java.util.HashMap<>();
    private int seekPosition;

    public NativeAudioEngine(BasePlayer2 player) {
        this.player = player;
    }

    public NativeAudioEngine(PlayerControl recorder) {
        this.recorder = recorder;
    }

    /**
     * Every write and clear goes through this one lock, so setters called from different threads
     * can't corrupt the HashMap.
     */
    private void put(String key, Object value) {
        synchronized (params) {
            params.put(key, value);
        }
    }

    public void setOption(int option, boolean enabled) {
        put("option" + option, enabled);
    }

    public void setAudioParam(int value) {
        put("audioParam", value);
    }

    public void setRange(int startMs, int endMs) {
        put("range", new int[]{startMs, endMs});
    }

    public void setPlayerMode(int mode) {
        put("playerMode", mode);
    }

    public void clear() {
        synchronized (params) {
            params.clear();
        }
    }

    public void release() {
        clear();
        player = null;
        recorder = null;
    }

    public void initWakeLock() {
    }

    public void setParams4(int a, int b, int c, int d) {
        put("params4", new int[]{a, b, c, d});
    }

    public void setParams3(int a, int b, int c) {
        put("params3", new int[]{a, b, c});
    }

    public void setParam(int value) {
        put("param", value);
    }

    public void setFlagged(int a, int b, boolean flag) {
        // For example, setFlagged(2, 5, true) stores {5, 1} under "flagged2".
        put("flagged" + a, new int[]{b, flag ? 1 : 0});
    }

    public void setParams3b(int a, int b, int c) {
        put("params3b", new int[]{a, b, c});
    }

    public void setParams4b(int a, int b, int c, int d) {
        put("params4b", new int[]{a, b, c, d});
    }

    public void setSeekPosition(int position) {
        // Only stored; unlike applySeekPosition, it never moves the player.
        seekPosition = position;
    }

    /** Seeks the wrapped player or recorder to the position. */
    public void applySeekPosition(int position) {
        seekPosition = position;
        if (player != null) {
            player.seekTo(position);
        } else if (recorder != null) {
            recorder.seekTo(position);
        }
    }

    public void setIntArray(int[] values) {
        put("ints", values);
    }

    public void setDoubleArray(double[] values, boolean flag) {
        // The flag is dropped. The array object itself is stored, so later changes the caller
        // makes to it show up in the map.
        put("doubles", values);
    }

    public void setAlternateDoubleArray(double[] values, boolean flag) {
        put("doubles2", values);
    }
}
