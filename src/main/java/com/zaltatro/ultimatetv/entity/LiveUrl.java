/*
 * Describes the playable streams of one room. Besides the room id, status, type and an expire
 * number, it holds two lists of StreamInfo, one under horizontal_list and one under vertical_list.
 * Each StreamInfo names a rate and carries one address list per transport key (hls, https_hls,
 * http_flv, https_flv, rtmp). A caller therefore picks an orientation list, then an entry, then a
 * protocol list, then an address.
 */
package com.zaltatro.ultimatetv.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveUrl {

    @SerializedName("room_id")
    public String roomId;
    public String status;
    public String type;
    /**
     * This field has no annotation, so its JSON key is "expire"; it stays 0 when the key is
     * absent.
     */
    public long expire;
    @SerializedName("horizontal_list")
    public List<StreamInfo> horizontalList;
    @SerializedName("vertical_list")
    public List<StreamInfo> verticalList;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public List<StreamInfo> getHorizontalList() {
        return horizontalList;
    }

    public void setHorizontalList(List<StreamInfo> horizontalList) {
        this.horizontalList = horizontalList;
    }

    public List<StreamInfo> getVerticalList() {
        return verticalList;
    }

    public void setVerticalList(List<StreamInfo> verticalList) {
        this.verticalList = verticalList;
    }

    /**
     * The nested type has getters only, and its fields are filled by Gson or set directly. Any
     * protocol list is null when its key is missing, so check it before indexing.
     */
    public static class StreamInfo {
        public String rate;
        @SerializedName("hls")
        public List<String> hlsList;
        @SerializedName("https_hls")
        public List<String> httpshlsList;
        @SerializedName("http_flv")
        public List<String> httpflvList;
        @SerializedName("https_flv")
        public List<String> httpsflvList;
        @SerializedName("rtmp")
        public List<String> rtmpList;

        public String getRate() {
            return rate;
        }

        public List<String> getHlsList() {
            return hlsList;
        }

        public List<String> getHttpshlsList() {
            return httpshlsList;
        }

        public List<String> getHttpflvList() {
            return httpflvList;
        }

        public List<String> getHttpsflvList() {
            return httpsflvList;
        }

        public List<String> getRtmpList() {
            return rtmpList;
        }
    }

    /**
     * StreamInfo does not override toString, so both lists print their entries as class name and
     * hash, not as addresses.
     */
    @Override
    public String toString() {
        return "LiveUrl{roomId='" + roomId + '\'' +
                ", status='" + status + '\'' +
                ", type='" + type + '\'' +
                ", expire=" + expire +
                ", horizontalList=" + horizontalList +
                ", verticalList=" + verticalList +
                '}';
    }
}
