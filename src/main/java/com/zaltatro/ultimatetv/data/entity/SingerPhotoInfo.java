/*
 * Stores a singer's photo list as a Room row keyed by singerId, and RoomConverters lets the
 * List<SingerPhoto> column be persisted. Instances come from a SingerPhotoList through the
 * one-argument constructor or start empty. Neither constructor sets updateTime, so it stays 0
 * until setUpdateTime is called.
 */
package com.zaltatro.ultimatetv.data.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.data.convert.RoomConverters;

import com.zaltatro.ultimatetv.entity.SingerPhoto;
import com.zaltatro.ultimatetv.entity.SingerPhotoList;

import java.util.List;

@Entity
@TypeConverters({RoomConverters.class})
public class SingerPhotoInfo {
    // This is a non-null primary key, so the copy constructor's source must supply an id for the
    // row to be storable.
    @PrimaryKey @NonNull
    public String singerId;
    public String singerName;
    public String singerImg;
    public List<SingerPhoto> list;
    public long updateTime;


    public List<SingerPhoto> getList() {
        return list;
    }

    public String getSingerId() {
        return singerId;
    }

    public String getSingerImg() {
        return singerImg;
    }

    public String getSingerName() {
        return singerName;
    }

    public long getUpdateTime() {
        return updateTime;
    }


    public void setList(List<SingerPhoto> list) {
        this.list = list;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerImg(String singerImg) {
        this.singerImg = singerImg;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "SingerPhotoInfo{" +
                "singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", singerImg='" + singerImg + '\'' +
                ", list=" + list +
                ", updateTime=" + updateTime +
                '}';
    }

    // photo must not be null, since its getters are called directly. The list stored is whatever
    // photo.getList() returns.
    public SingerPhotoInfo(SingerPhotoList photo) {
        setSingerId(photo.getSingerId());
        setSingerImg(photo.getSingerImg());
        setSingerName(photo.getSingerName());
        setList(photo.getList());
    }

    // Leaves singerId null, so it must be set before the row is stored.
    public SingerPhotoInfo() {
    }
}
