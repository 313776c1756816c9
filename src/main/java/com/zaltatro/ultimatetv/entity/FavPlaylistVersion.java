/*
 * Holds a version snapshot of the collected playlists: an overall version number plus a list of
 * PlaylistInfo entries, each with its own version, type, extra id and deletion flag. Both classes
 * carry @Keep, so code shrinking leaves them and their members in place for Gson's reflection.
 * PlaylistInfo is an inner, not static, class, so Java code can only create one through an
 * enclosing instance, for example fav.new PlaylistInfo().
 */
package com.zaltatro.ultimatetv.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class FavPlaylistVersion implements Serializable {

    public static final long serialVersionUID = 5952453230868794829L;

    /**
     * 总版本号
     */
    @SerializedName("version")
    public int version;

    /**
     * 收藏的歌单列表
     */
    @SerializedName("playlists")
    public List<PlaylistInfo> list;

    public List<PlaylistInfo> getList() {
        return list;
    }

    public int getVersion() {
        return version;
    }

    public void setList(List<PlaylistInfo> list) {
        this.list = list;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "CommonListVersion{" +
                "version=" + version +
                ", list=" + list +
                '}';
    }

    /**
     * Declares no serialVersionUID of its own, so Java serialization computes one from the class's
     * shape.
     */
    @Keep
    public class PlaylistInfo implements Serializable {

        /**
         * 歌单额外信息id
         */
        @SerializedName("playlist_extra_id")
        public String playlistExtraId;

        /**
         * 单个list的版本号
         */
        @SerializedName("version")
        public int version;

        /**
         * 歌单类型
         */
        @SerializedName("type")
        public String type;

        /**
         * 是否被删除
         */
        @SerializedName("is_del")
        public int isDel;

        public int getIsDel() {
            return isDel;
        }

        public String getPlaylistExtraId() {
            return playlistExtraId;
        }

        public String getType() {
            return type;
        }

        public int getVersion() {
            return version;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public void setPlaylistExtraId(String playlistExtraId) {
            this.playlistExtraId = playlistExtraId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        @Override
        public String toString() {
            return "PlaylistInfo{" +
                    "playlistExtraId='" + playlistExtraId + '\'' +
                    ", version=" + version +
                    ", type='" + type + '\'' +
                    ", isDel=" + isDel +
                    '}';
        }
    }
}
