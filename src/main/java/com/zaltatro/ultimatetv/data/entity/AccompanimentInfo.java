/*
 * Caches one accompaniment as a Room row and converts it to and from the Accompaniment entity. A
 * row is usually built in steps. The Accompaniment constructor or add with an AccompanyInfo
 * supplies identity and description. add with an AccUrl then supplies the play url, file size and
 * status. Because the constructor and add(AccUrl) both write bitRate and hasOriginal, add(AccUrl)
 * replaces what the constructor stored. toAccompaniment turns the row back into an Accompaniment,
 * carrying exactly the fields the constructor reads, so everything else stays only in this table.
 */
package com.zaltatro.ultimatetv.data.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.zaltatro.ultimatetv.entity.AccUrl;
import com.zaltatro.ultimatetv.entity.Accompaniment;
import com.zaltatro.ultimatetv.entity.AccompanyInfo;

/**
 * Room maps every public field below to a column; accId is the sole key, so the table holds at
 * most one row per accompaniment id.
 */
@Entity
public class AccompanimentInfo {

    /**
     * No method here writes localPath or hqLocalPath except their setters, and toAccompaniment
     * does not pass them on, so they exist only in this table.
     */
    public String localPath;
    public String hqLocalPath;
    /**
     * The free-token pair comes only from the Accompaniment constructor and goes back out through
     * toAccompaniment; add with an AccompanyInfo leaves both untouched.
     */
    public String freeToken;
    /**
     * The expiry is stored as text, so any comparison with a clock value has to parse it first.
     */
    public String freeTokenExpire;
    /**
     * Room requires a non-null key, and the non-null default holds that rule even on the
     * no-argument constructor before accId is assigned.
     */
    @PrimaryKey @NonNull
    public String accId = "";
    public String songName;
    public String singerName;
    public String singerId;
    public String albumURL;
    /**
     * Only add(AccUrl) or the setter fills url; after the Accompaniment constructor alone it is
     * still null.
     */
    public String url;
    public int duration;
    /**
     * Written both by the Accompaniment constructor and by add(AccUrl). For example, constructing
     * from an accompaniment with bit rate 128 and then adding a url answer with 320 leaves 320.
     */
    public int bitRate;
    /**
     * Set only by add(AccUrl) or the setter; it is an int, unlike the long sizes kept for recent
     * songs.
     */
    public int fileSize;
    /**
     * Like bitRate, this is overwritten by add(AccUrl) after the constructor has copied it from
     * the accompaniment.
     */
    public boolean hasOriginal;
    public int playableCode;
    public boolean hasPitch;
    public boolean isHQ;
    public boolean hasMv;
    /**
     * Only add with an AccompanyInfo fills adjust; the Accompaniment constructor and
     * toAccompaniment ignore it.
     */
    public int adjust;
    /**
     * Only add(AccUrl) fills status, and toAccompaniment does not carry it.
     */
    public int status;
    /**
     * No method of this class writes updateTime apart from its setter, so a row keeps 0 unless the
     * caller stamps it.
     */
    public long updateTime;
    public String formSource;
    public String fromSourceId;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getHqLocalPath() {
        return hqLocalPath;
    }

    public void setHqLocalPath(String hqLocalPath) {
        this.hqLocalPath = hqLocalPath;
    }

    public String getFreeToken() {
        return freeToken;
    }

    public void setFreeToken(String freeToken) {
        this.freeToken = freeToken;
    }

    public String getFreeTokenExpire() {
        return freeTokenExpire;
    }

    public void setFreeTokenExpire(String freeTokenExpire) {
        this.freeTokenExpire = freeTokenExpire;
    }

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getSingerId() {
        return singerId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public String getAlbumURL() {
        return albumURL;
    }

    public void setAlbumURL(String albumURL) {
        this.albumURL = albumURL;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public boolean isHasOriginal() {
        return hasOriginal;
    }

    public void setHasOriginal(boolean hasOriginal) {
        this.hasOriginal = hasOriginal;
    }

    public int getPlayableCode() {
        return playableCode;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    public boolean isHasPitch() {
        return hasPitch;
    }

    public void setHasPitch(boolean hasPitch) {
        this.hasPitch = hasPitch;
    }

    public boolean isHQ() {
        return isHQ;
    }

    public void setHQ(boolean isHQ) {
        this.isHQ = isHQ;
    }

    public boolean isHasMv() {
        return hasMv;
    }

    public void setHasMv(boolean hasMv) {
        this.hasMv = hasMv;
    }

    public int getAdjust() {
        return adjust;
    }

    public void setAdjust(int adjust) {
        this.adjust = adjust;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getFormSource() {
        return formSource;
    }

    public void setFormSource(String formSource) {
        this.formSource = formSource;
    }

    public String getFromSourceId() {
        return fromSourceId;
    }

    public void setFromSourceId(String fromSourceId) {
        this.fromSourceId = fromSourceId;
    }

    /**
     * Copies the fields an accompaniment carries; paths, adjust and status keep their defaults.
     */
    public AccompanimentInfo(Accompaniment acc) {
        // Every field set here is one that toAccompaniment writes back, so an Accompaniment
        // survives the round trip through this row with those fields unchanged.
        accId = acc.getAccId();
        songName = acc.getSongName();
        singerName = acc.getSingerName();
        singerId = acc.getSingerId();
        albumURL = acc.getAlbumImg();
        duration = acc.getDuration();
        bitRate = acc.getBitRate();
        hasOriginal = acc.isHasOrigin();
        playableCode = acc.getPlayableCode();
        hasPitch = acc.isHasPitch();
        isHQ = acc.isHQ();
        hasMv = acc.isHasMv();
        freeToken = acc.getFreeToken();
        freeTokenExpire = acc.getFreeTokenExpire();
        formSource = acc.getFormSource();
        fromSourceId = acc.getFromSourceId();
    }

    public AccompanimentInfo() {
    }

    /**
     * Returns the same field as isHasOriginal.
     */
    public boolean hasOriginal() {
        return hasOriginal;
    }

    /**
     * Takes the play url, its size and bit rate from the url answer.
     */
    public void add(AccUrl accUrl) {
        // Leaves identity, description and token fields alone, so it can follow either the
        // constructor or add with an AccompanyInfo without undoing them.
        url = accUrl.getUrl();
        fileSize = accUrl.getFileSize();
        bitRate = accUrl.getBitRate();
        hasOriginal = accUrl.isHasOriginal();
        status = accUrl.getStatus();
    }

    /**
     * Takes the song's description; sourceId and formSource tag where it was picked from.
     */
    public void add(AccompanyInfo info, String sourceId, String formSource) {
        // Overwrites accId, which is the row's key, so calling this on a row already loaded turns
        // it into a row for another accompaniment. bitRate, hasOriginal and the free-token pair
        // are not touched and keep earlier values.
        accId = info.getAccompanyId();
        songName = info.getSongName();
        singerName = info.getSingerName();
        singerId = info.getSingerId();
        albumURL = info.getAlbumImg();
        duration = info.getDuration();
        hasPitch = info.isHasPitch();
        isHQ = info.isHQ();
        hasMv = info.isHasMv();
        playableCode = info.getPlayableCode();
        adjust = info.getAdjust();
        this.fromSourceId = sourceId;
        this.formSource = formSource;
    }

    public Accompaniment toAccompaniment() {
        // Url, fileSize, both paths, adjust, status and updateTime have no counterpart in the
        // constructor and are not passed to the Accompaniment.
        Accompaniment acc = new Accompaniment();
        acc.setAccId(accId);
        acc.setSongName(songName);
        acc.setSingerName(singerName);
        acc.setSingerId(singerId);
        acc.setAlbumImg(albumURL);
        acc.setDuration(duration);
        acc.setBitRate(bitRate);
        acc.setHasOrigin(hasOriginal);
        acc.setPlayableCode(playableCode);
        acc.setHasPitch(hasPitch);
        acc.setHQ(isHQ);
        acc.setHasMv(hasMv);
        acc.setFreeToken(freeToken);
        acc.setFreeTokenExpire(freeTokenExpire);
        acc.setFormSource(formSource);
        acc.setFromSourceId(fromSourceId);
        return acc;
    }

    @Override
    public String toString() {
        // Lists all fields in declaration order, with strings in quotes and numbers and booleans
        // bare, so a null songName prints as songName='null'.
        return "AccompanimentInfo{localPath='" + localPath + '\'' +
                ", hqLocalPath='" + hqLocalPath + '\'' +
                ", freeToken='" + freeToken + '\'' +
                ", freeTokenExpire='" + freeTokenExpire + '\'' +
                ", accId='" + accId + '\'' +
                ", songName='" + songName + '\'' +
                ", singerName='" + singerName + '\'' +
                ", singerId='" + singerId + '\'' +
                ", albumURL='" + albumURL + '\'' +
                ", url='" + url + '\'' +
                ", duration=" + duration +
                ", bitRate=" + bitRate +
                ", fileSize=" + fileSize +
                ", hasOriginal=" + hasOriginal +
                ", playableCode=" + playableCode +
                ", hasPitch=" + hasPitch +
                ", isHQ=" + isHQ +
                ", hasMv=" + hasMv +
                ", adjust=" + adjust +
                ", status=" + status +
                ", updateTime=" + updateTime +
                ", formSource='" + formSource + '\'' +
                ", fromSourceId='" + fromSourceId + '\'' +
                '}';
    }
}
