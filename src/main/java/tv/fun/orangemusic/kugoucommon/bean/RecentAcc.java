/*
 * Extends the library's Accompaniment type with public fields of its own for one song record. It
 * overrides most getters and setters to read and write those fields. A fully filled instance can
 * be built in one call, or an empty one filled field by field. Boolean flags each have two read
 * paths (getX and isX) and isHQ has two setters, all backed by one field per flag. toString
 * reports only the fields declared here.
 */
package tv.fun.orangemusic.kugoucommon.bean;

import com.zaltatro.ultimatetv.entity.Accompaniment;

public class RecentAcc extends Accompaniment {

    /**
     * Public and read by the overriding getters, so direct field writes and setter calls change
     * the same storage.
     */
    public String accId;
    public String songName;
    public String singerId;
    public String singerName;
    public String albumImg;
    public String albumImgLarge;
    public int duration;
    public int bitRate;
    public boolean hasOrigin;
    public boolean hasPitch;
    public boolean isHQ;
    public boolean hasMv;
    public long weight;
    public int songHot;
    public int playableCode;
    public String freeToken;
    public String formSource;
    public String fromSourceId;

    /**
     * Copies 18 arguments in order into this class's fields only, with no super assignments.
     * Adjacent arguments of the same type, such as the four booleans hasOrigin, hasPitch, isHQ and
     * hasMv, compile even if swapped, so call sites must keep the order.
     */
    public RecentAcc(String accId, String songName, String singerId, String singerName, String albumImg, String albumImgLarge, int duration, int bitRate, boolean hasOrigin, boolean hasPitch, boolean isHQ, boolean hasMv, long weight, int songHot, int playableCode, String freeToken, String formSource, String fromSourceId) {
        this.accId = accId;
        this.songName = songName;
        this.singerId = singerId;
        this.singerName = singerName;
        this.albumImg = albumImg;
        this.albumImgLarge = albumImgLarge;
        this.duration = duration;
        this.bitRate = bitRate;
        this.hasOrigin = hasOrigin;
        this.hasPitch = hasPitch;
        this.isHQ = isHQ;
        this.hasMv = hasMv;
        this.weight = weight;
        this.songHot = songHot;
        this.playableCode = playableCode;
        this.freeToken = freeToken;
        this.formSource = formSource;
        this.fromSourceId = fromSourceId;
    }

    /**
     * Leaves every string null, every number 0 and every flag false, until setters or field writes
     * fill them.
     */
    public RecentAcc() {
    }

    @Override
    public String getAccId() {
        return this.accId;
    }

    @Override
    public String getAlbumImg() {
        return this.albumImg;
    }

    @Override
    public String getAlbumImgLarge() {
        return this.albumImgLarge;
    }

    @Override
    public int getBitRate() {
        return this.bitRate;
    }

    @Override
    public int getDuration() {
        return this.duration;
    }

    @Override
    public String getFormSource() {
        return this.formSource;
    }

    @Override
    public String getFreeToken() {
        return this.freeToken;
    }

    @Override
    public String getFromSourceId() {
        return this.fromSourceId;
    }

    /**
     * getHasMv, getHasOrigin, getHasPitch and getIsHQ return the same fields as the overridden
     * isHasMv, isHasOrigin, isHasPitch and isHQ.
     */
    public boolean getHasMv() {
        return this.hasMv;
    }

    public boolean getHasOrigin() {
        return this.hasOrigin;
    }

    public boolean getHasPitch() {
        return this.hasPitch;
    }

    public boolean getIsHQ() {
        return this.isHQ;
    }

    @Override
    public int getPlayableCode() {
        return this.playableCode;
    }

    @Override
    public String getSingerId() {
        return this.singerId;
    }

    @Override
    public String getSingerName() {
        return this.singerName;
    }

    @Override
    public int getSongHot() {
        return this.songHot;
    }

    @Override
    public String getSongName() {
        return this.songName;
    }

    /**
     * weight is a long while the other numbers are ints, matching the overridden signature.
     */
    @Override
    public long getWeight() {
        return this.weight;
    }

    @Override
    public boolean isHQ() {
        return isHQ;
    }

    @Override
    public boolean isHasMv() {
        return hasMv;
    }

    @Override
    public boolean isHasOrigin() {
        return hasOrigin;
    }

    @Override
    public boolean isHasPitch() {
        return hasPitch;
    }

    @Override
    public void setAccId(String accId) {
        this.accId = accId;
    }

    @Override
    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    @Override
    public void setAlbumImgLarge(String albumImgLarge) {
        this.albumImgLarge = albumImgLarge;
    }

    @Override
    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void setFormSource(String formSource) {
        this.formSource = formSource;
    }

    @Override
    public void setFreeToken(String freeToken) {
        this.freeToken = freeToken;
    }

    @Override
    public void setFromSourceId(String fromSourceId) {
        this.fromSourceId = fromSourceId;
    }

    /**
     * setHQ and setIsHQ both write isHQ, so whichever runs last wins.
     */
    @Override
    public void setHQ(boolean HQ) {
        isHQ = HQ;
    }

    @Override
    public void setHasMv(boolean hasMv) {
        this.hasMv = hasMv;
    }

    @Override
    public void setHasOrigin(boolean hasOrigin) {
        this.hasOrigin = hasOrigin;
    }

    @Override
    public void setHasPitch(boolean hasPitch) {
        this.hasPitch = hasPitch;
    }

    public void setIsHQ(boolean isHQ) {
        this.isHQ = isHQ;
    }

    @Override
    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    @Override
    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    @Override
    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    @Override
    public void setSongHot(int songHot) {
        this.songHot = songHot;
    }

    @Override
    public void setSongName(String songName) {
        this.songName = songName;
    }

    @Override
    public void setWeight(long weight) {
        this.weight = weight;
    }


    @Override
    public String toString() {
        // Prints only the fields declared in this class, in declaration order; null strings show
        // as 'null' inside quotes.
        return "RecentAcc{" +
                "accId='" + accId + '\'' +
                ", songName='" + songName + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", albumImg='" + albumImg + '\'' +
                ", albumImgLarge='" + albumImgLarge + '\'' +
                ", duration=" + duration +
                ", bitRate=" + bitRate +
                ", hasOrigin=" + hasOrigin +
                ", hasPitch=" + hasPitch +
                ", isHQ=" + isHQ +
                ", hasMv=" + hasMv +
                ", weight=" + weight +
                ", songHot=" + songHot +
                ", playableCode=" + playableCode +
                ", freeToken='" + freeToken + '\'' +
                ", formSource='" + formSource + '\'' +
                ", fromSourceId='" + fromSourceId + '\'' +
                '}';
    }
}
