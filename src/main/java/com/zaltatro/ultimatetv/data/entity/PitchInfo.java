/*
 * Caches pitch data for one accompaniment as a Room row keyed by accId. md5, offset, type and
 * pitch come from the PitchContent superclass, and Room stores those inherited fields as columns
 * too.
 */
package com.zaltatro.ultimatetv.data.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.zaltatro.ultimatetv.entity.PitchContent;

@Entity
public class PitchInfo extends PitchContent {

    @PrimaryKey @NonNull
    public String accId = "";
    public long updateTime;

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public PitchInfo() {
    }

    /**
     * Copies the four pitch fields but not accId, which keeps its default until the caller sets
     * it; updateTime stays 0.
     */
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
