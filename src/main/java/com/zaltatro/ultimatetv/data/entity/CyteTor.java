/*
 * Stores the same columns as AccompanimentInfo, keyed by the inherited accId, in its own Room
 * table, and adds orderTime. Only toString is overridden.
 */
package com.zaltatro.ultimatetv.data.entity;

import androidx.room.Entity;

import com.zaltatro.ultimatetv.entity.Accompaniment;

@Entity
public class CyteTor extends AccompanimentInfo {

    public long orderTime;

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public CyteTor() {
    }

    public CyteTor(Accompaniment acc) {
        super(acc);
    }

    @Override
    public String toString() {
        // Prints orderTime alone; inherited columns are left out.
        return "CyteTor{orderTime=" + orderTime +
                '}';
    }
}
