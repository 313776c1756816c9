package com.zaltatro.ultimatetv.data.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.zaltatro.ultimatetv.entity.PitchContent;

@Entity
public class PitchInfo {

    @PrimaryKey @NonNull
    public String accId = "";
    public String md5;
    public int offset;
    public int type;
    public String pitch;
    public long updateTime;

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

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

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public PitchInfo() {
    }

    public PitchInfo(PitchContent content) {
        md5 = content.getMd5();
        offset = content.getOffset();
        type = content.getType();
        pitch = content.getPitch();
    }

    @Override
    public String toString() {
        return "PitchInfo{accId='" + accId + '\'' +
                ", md5='" + md5 + '\'' +
                ", offset=" + offset +
                ", type=" + type +
                ", pitch='" + pitch + '\'' +
                ", updateTime=" + updateTime +
                '}';
    }
}
