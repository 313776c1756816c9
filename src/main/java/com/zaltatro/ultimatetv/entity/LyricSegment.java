/*
 * Splits a lyric into sung spans. For one acc_id it lists roles (Role from the lyric package) and
 * segments, and each segment gives start_time, end_time and role_keys strings. Gson fills all of
 * it from snake_case keys.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.ultimatetv.lyric.Role;

import java.util.List;

public class LyricSegment {

    @SerializedName("acc_id")
    public String accId;
    public List<Role> roles;
    public List<Segment> segments;

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public List<Role> getRoles() {
        return roles;
    }

    public void setRoles(List<Role> roles) {
        this.roles = roles;
    }

    public List<Segment> getSegments() {
        return segments;
    }

    public void setSegments(List<Segment> segments) {
        this.segments = segments;
    }

    /**
     * One sung span and the roles singing it.
     */
    public static class Segment {
        /**
         * Both times are longs that default to 0 when their keys are missing.
         */
        @SerializedName("start_time")
        public long startTime;
        @SerializedName("end_time")
        public long endTime;
        @SerializedName("role_keys")
        public List<String> roleKeys;

        /**
         * Segment has getters only, with no setters or toString, so LyricSegment.toString prints
         * each segment as class name and hash.
         */
        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public List<String> getRoleKeys() {
            return roleKeys;
        }
    }

    @Override
    public String toString() {
        return "LyricSegment{accId='" + accId + '\'' +
                ", roles=" + roles +
                ", segments=" + segments +
                '}';
    }
}
