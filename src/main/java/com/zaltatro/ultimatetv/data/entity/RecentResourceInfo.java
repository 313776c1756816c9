/*
 * Records one recently played resource of any kind as a Room row, with its type, name, picture,
 * singer and the time it was played. Only resourceId is the key, so two resources with the same id
 * but different resourceType share one row. Fields are set only through setters or direct
 * assignment.
 */
package com.zaltatro.ultimatetv.data.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class RecentResourceInfo {

    /**
     * The non-null default meets Room's rule that a key column is never null.
     */
    @PrimaryKey @NonNull
    public String resourceId = "";
    public String resourceType;
    public String resourceName;
    public String resourcePic;
    public String singerName;
    /**
     * The only numeric column, so it sorts numerically in SQL; it stays 0 until the caller sets
     * it.
     */
    public long playedTime;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourcePic() {
        return resourcePic;
    }

    public void setResourcePic(String resourcePic) {
        this.resourcePic = resourcePic;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public long getPlayedTime() {
        return playedTime;
    }

    public void setPlayedTime(long playedTime) {
        this.playedTime = playedTime;
    }

    @Override
    public String toString() {
        // A null resourceType prints as resourceType='null'.
        return "RecentResourceInfo{resourceId='" + resourceId + '\'' +
                ", resourceType='" + resourceType + '\'' +
                ", resourceName='" + resourceName + '\'' +
                ", resourcePic='" + resourcePic + '\'' +
                ", singerName='" + singerName + '\'' +
                ", playedTime=" + playedTime +
                '}';
    }
}
