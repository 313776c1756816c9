/*
 * Holds one slot's id, name, picture and jump URL, four strings that Gson reads from snake_case
 * keys, with plain accessors and a toString over all four.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class Slot {

    @SerializedName("slot_id")
    public String slotId;
    @SerializedName("slot_name")
    public String slotName;
    /**
     * Both picImg and jumpUrl are kept as the raw strings received; nothing here checks or parses
     * them.
     */
    @SerializedName("pic_img")
    public String picImg;
    @SerializedName("jump_url")
    public String jumpUrl;

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotName() {
        return slotName;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    public String getPicImg() {
        return picImg;
    }

    public void setPicImg(String picImg) {
        this.picImg = picImg;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * Wraps each value in single quotes, so a null prints as 'null'.
     */
    @Override
    public String toString() {
        return "Slot{slotId='" + slotId + '\'' +
                ", slotName='" + slotName + '\'' +
                ", picImg='" + picImg + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                '}';
    }
}
