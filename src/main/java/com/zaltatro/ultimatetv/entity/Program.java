/*
 * Carries one program entry read by Gson. It mixes snake_case keys (room_id, program_id,
 * pay_type), named by annotations, with fields such as startTime and endTime that match their JSON
 * keys by their own camelCase names. Every value except payType is kept as a String, so the times
 * and the price arrive as text and are not parsed here.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Program implements Serializable {

    public static final transient long serialVersionUID =
            -3261128755783695523L;

    public String name;

    public String intro;

    public String pic;

    public String startTime;

    public String endTime;

    @SerializedName("room_id")
    public String roomId;

    @SerializedName("program_id")
    public String programId;

    public String status;

    public String type;

    /**
     * Defaults to -1. The implicit no-argument constructor lets Gson keep this initializer, so a
     * missing pay_type reads as -1 rather than 0.
     */
    @SerializedName("pay_type")
    public int payType = -1;

    /**
     * Kept as text rather than a number, so any formatting in the JSON value is preserved exactly
     * as sent.
     */
    public String price;

    public String getEndTime() {
        return endTime;
    }

    public String getIntro() {
        return intro;
    }

    public String getName() {
        return name;
    }

    public int getPayType() {
        return payType;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getProgramId() {
        return programId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Labels the output "ProgramEntity" rather than the class name, so log searches for this
     * output need that label.
     */
    @Override
    public String toString() {
        return "ProgramEntity{" +
                "name='" + name + '\'' +
                ", intro='" + intro + '\'' +
                ", pic='" + pic + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", roomId='" + roomId + '\'' +
                ", programId='" + programId + '\'' +
                ", status='" + status + '\'' +
                ", type='" + type + '\'' +
                ", payType=" + payType +
                ", price='" + price + '\'' +
                '}';
    }
}
