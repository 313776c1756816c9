/*
 * Playlist record that extends the library Playlist entity with a boxed id and its own public
 * copies of the playlist fields. The constructor and every setter except setId write both this
 * class's copy and the inherited one. This keeps field reads through a Playlist reference in line
 * with the overridden getters, which return the copies declared here. Direct writes to the public
 * fields bypass this and change one copy only.
 */
package tv.fun.orangemusic.kugoucommon.bean;

import com.zaltatro.ultimatetv.entity.Playlist;

public class RecentPlaylist extends Playlist {
    /**
     * Null until set when the object is built with the no-arg constructor. Kept only in this
     * class.
     */
    private Long id;
    public String playlistId;
    public String playlistName;
    public String picImg;
    public String playlistExtraId;
    /**
     * Times are held as plain strings. Nothing here parses or checks their format.
     */
    public String updateTime;
    public String createTime;
    /**
     * Primitive, so it reads 0 rather than null when never set.
     */
    public int total;
    public String intro;


    public RecentPlaylist(Long id, String playlistId, String playlistName, String picImg, String playlistExtraId, String updateTime, String createTime, int total, String intro) {
        this.id = id;
        this.playlistId = playlistId;
        this.playlistName = playlistName;
        this.picImg = picImg;
        this.playlistExtraId = playlistExtraId;
        this.updateTime = updateTime;
        this.createTime = createTime;
        this.total = total;
        this.intro = intro;


        // Copy each value into the hidden Playlist fields too. id has no inherited counterpart
        // written here.
        super.playlistId = playlistId;
        super.playlistName = playlistName;
        super.picImg = picImg;
        super.playlistExtraId = playlistExtraId;
        super.updateTime = updateTime;
        super.createTime = createTime;
        super.total = total;
        super.intro = intro;
    }

    /**
     * Getters return this class's copies. Because they override Playlist's, a caller holding a
     * Playlist reference receives these values too.
     */
    @Override
    public String getCreateTime() {
        return createTime;
    }

    public Long getId() {
        return this.id;
    }

    @Override
    public String getIntro() {
        return intro;
    }

    @Override
    public String getPicImg() {
        return picImg;
    }

    @Override
    public String getPlaylistExtraId() {
        return playlistExtraId;
    }

    @Override
    public String getPlaylistId() {
        return playlistId;
    }

    @Override
    public String getPlaylistName() {
        return playlistName;
    }

    @Override
    public int getTotal() {
        return total;
    }

    @Override
    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Each overriding setter updates both copies in the same call, so getters and Playlist-typed
     * field reads return the same value afterwards.
     */
    @Override
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
        super.createTime = createTime;
    }

    /**
     * Only this class's id changes.
     */
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void setIntro(String intro) {
        this.intro = intro;
        super.intro = intro;
    }

    @Override
    public void setPicImg(String picImg) {
        this.picImg = picImg;
        super.picImg = picImg;
    }

    @Override
    public void setPlaylistExtraId(String playlistExtraId) {
        this.playlistExtraId = playlistExtraId;
        super.playlistExtraId = playlistExtraId;
    }

    @Override
    public void setPlaylistId(String playlistId) {
        this.playlistId = playlistId;
        super.playlistId = playlistId;
    }

    @Override
    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
        super.playlistName = playlistName;
    }

    @Override
    public void setTotal(int total) {
        this.total = total;
        super.total = total;
    }

    @Override
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        super.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Shows id and this class's copies. The inherited fields are not printed.
        return "RecentPlaylist{" +
                "id=" + id +
                ", playlistId='" + playlistId + '\'' +
                ", playlistName='" + playlistName + '\'' +
                ", picImg='" + picImg + '\'' +
                ", playlistExtraId='" + playlistExtraId + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", total=" + total +
                ", intro='" + intro + '\'' +
                '}';
    }

    /**
     * Fields stay at Java defaults until the setters fill both copies.
     */
    public RecentPlaylist() {
    }
}
