/*
 * Holds one pitch answer as Gson reads it: an md5 string, offset and type ints, and the pitch data
 * as a single string. All four names match their JSON keys, so none needs @SerializedName, and the
 * ints stay 0 when a key is missing.
 */
package com.zaltatro.ultimatetv.entity;

public class PitchContent {

    public String md5;
    public int offset;
    public int type;
    public String pitch;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPitch() {
        return pitch;
    }

    public void setPitch(String pitch) {
        this.pitch = pitch;
    }

    @Override
    public String toString() {
        return "PitchContent{md5='" + md5 + '\'' +
                ", offset=" + offset +
                ", type=" + type +
                ", pitch='" + pitch + '\'' +
                '}';
    }
}
