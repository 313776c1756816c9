/*
 * Records commands as a map from command id to an int parameter array, plus a mode id and two file
 * paths. A later call for the same command id replaces the earlier entry, whichever overload made
 * it.
 */
package com.zaltatro.common.player.kugouplayer.effect;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a native effect of the media engine (the device library can't be had): it keeps
 * the settings the player gives it; no audio passes through it.
 */
public class Viper4androidEffect extends AudioEffect {
    /**
     * Each value holds the ints of the last call for that key. For the byte and float overloads,
     * the second slot is the array length (0 for null), not the array data.
     */
    public final Map<Integer, int[]> commands = new HashMap<>();
    public String vpfFile;
    public String irsFile;
    public int modeId;

    public void ViPERCommandSet(int command, int param) {
        commands.put(command, new int[]{param});
    }

    public void ViPERCommandSet(int command, int param1, int param2) {
        commands.put(command, new int[]{param1, param2});
    }

    public void ViPERCommandSet(int command, int param, byte[] value) {
        commands.put(command, new int[]{param, value == null ? 0 : value.length});
    }

    public void ViPERCommandSet(int command, int param, float[] values, float[] result) {
        commands.put(command, new int[]{param, values == null ? 0 : values.length});
    }

    public int setModeID(int modeId) {
        this.modeId = modeId;
        return 0;
    }

    public void cleanSetting() {
        vpfFile = null;
        irsFile = null;
    }

    public void setVPFFile(String path) {
        vpfFile = path;
    }

    public void setIRSFile(String path) {
        irsFile = path;
    }

    public void commitSetting() {
    }

    /**
     * Clears all commands, both file paths and the mode id, which returns the object to its
     * constructed state.
     */
    public void resetDefault() {
        commands.clear();
        cleanSetting();
        modeId = 0;
    }
}
