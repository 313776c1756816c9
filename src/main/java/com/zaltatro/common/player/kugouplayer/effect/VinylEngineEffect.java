/*
 * Stores seven float parameters: year, warp, wear, dirt, style, disc year and rpm. Each setter
 * writes its field unchanged with no range check.
 */
package com.zaltatro.common.player.kugouplayer.effect;

/**
 * Stand-in for a native effect of the media engine (the device library can't be had): it keeps
 * the settings the player gives it; no audio passes through it.
 */
public class VinylEngineEffect extends AudioEffect {
    public float year;
    public float warp;
    public float wear;
    public float dirt;
    public float style;
    public float discYear;
    public float rpm;

    public void setYear(float year) {
        this.year = year;
    }

    public void setWarp(float warp) {
        this.warp = warp;
    }

    public void setWear(float wear) {
        this.wear = wear;
    }

    public void setDirt(float dirt) {
        this.dirt = dirt;
    }

    public void setStyle(float style) {
        this.style = style;
    }

    public void setDiscYear(float discYear) {
        this.discYear = discYear;
    }

    public void setRPM(float rpm) {
        this.rpm = rpm;
    }

    /**
     * Puts every parameter back to 0, the value the fields hold when the object is constructed.
     * The chained assignment widens the int 0 to float for each field.
     */
    public void resetToDefault() {
        year = warp = wear = dirt = style = discYear = rpm = 0;
    }
}
