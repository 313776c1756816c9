/*
 * Room entity for the AccSung table: the inherited accompaniment columns plus sungTime, with a
 * constructor that fills the parent part from an Accompaniment.
 */
package com.zaltatro.ultimatetv.data.entity;

import androidx.room.Entity;

import com.zaltatro.ultimatetv.entity.Accompaniment;

@Entity
public class AccSung extends AccompanimentInfo {

    public long sungTime;

    public long getSungTime() {
        return sungTime;
    }

    public void setSungTime(long sungTime) {
        this.sungTime = sungTime;
    }

    public AccSung() {
    }

    public AccSung(Accompaniment acc) {
        super(acc);
    }

    @Override
    public String toString() {
        return "AccSung{sungTime=" + sungTime +
                '}';
    }
}
