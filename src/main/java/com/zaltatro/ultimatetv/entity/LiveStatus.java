/*
 * Holds a room_id and a status string for one room as Gson maps them; status is kept as the raw
 * string sent, with no check of its value.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

public class LiveStatus {

    @SerializedName("room_id")
    public String roomId;
    public String status;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "LiveStatus{roomId='" + roomId + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
