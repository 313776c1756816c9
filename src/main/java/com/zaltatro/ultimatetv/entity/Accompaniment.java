/*
 * Describes one accompaniment track and carries it in three forms: Gson JSON through the
 * SerializedName keys, an Android Parcel through the Parcel constructor and writeToParcel, and
 * Java serialization through Serializable. The fields are public and also have getters and
 * setters, and some fields have two accessor names (hasMv() and isHasMv() read the same field).
 * correct() lets a later copy with the same accId overwrite the duration, the capability flags and
 * playableCode, and leaves the names, images, tokens and source fields as they were.
 */
package com.zaltatro.ultimatetv.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson and Serializable pick up a new field on their own, but the Parcel constructor,
 * writeToParcel and toString each have to be extended by hand.
 */
public class Accompaniment implements Serializable, Parcelable {

    @SerializedName("acc_id")
    public String accId;
    @SerializedName("song_name")
    public String songName;
    @SerializedName("singer_id")
    public String singerId;
    @SerializedName("singer_name")
    public String singerName;
    @SerializedName("album_img")
    public String albumImg;
    @SerializedName("album_img_large")
    public String albumImgLarge;
    public int duration;
    @SerializedName("bit_rate")
    public int bitRate;
    /**
     * Keyed has_origin, unlike the has_original key that AccUrl reads.
     */
    @SerializedName("has_origin")
    public boolean hasOrigin;
    @SerializedName("has_pitch")
    public boolean hasPitch;
    /**
     * Gson fills this from is_hq, and its accessors are isHQ() and setHQ().
     */
    @SerializedName("is_hq")
    public boolean isHQ;
    @SerializedName("has_mv")
    public boolean hasMv;
    public long weight;
    @SerializedName("song_hot")
    public int songHot;
    @SerializedName("playable_code")
    public int playableCode;
    @SerializedName("free_token")
    public String freeToken;
    @SerializedName("free_token_expire")
    public String freeTokenExpire;
    @SerializedName("form_source")
    public String formSource;
    @SerializedName("from_source_id")
    public String fromSourceId;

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

    public String getSingerId() {
        return singerId;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public String getAlbumImgLarge() {
        return albumImgLarge;
    }

    public void setAlbumImgLarge(String albumImgLarge) {
        this.albumImgLarge = albumImgLarge;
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

    public boolean isHasOrigin() {
        return hasOrigin;
    }

    public void setHasOrigin(boolean hasOrigin) {
        this.hasOrigin = hasOrigin;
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

    public long getWeight() {
        return weight;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }

    public int getSongHot() {
        return songHot;
    }

    public void setSongHot(int songHot) {
        this.songHot = songHot;
    }

    public int getPlayableCode() {
        return playableCode;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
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
     * Returns the same field as isHasMv(), so either name gives the same answer.
     */
    public boolean hasMv() {
        return hasMv;
    }

    /**
     * Returns the same field as isHasOrigin().
     */
    public boolean hasOrigin() {
        return hasOrigin;
    }

    /**
     * Takes over what the player learned about the same accompaniment; another id is ignored.
     */
    public void correct(Accompaniment acc) {
        // Leaves this object unchanged when the argument is null, when this accId is null, or when
        // the ids differ. For example, "a1" against "a2" returns at once, and "a1" against "a1"
        // goes on.
        if (acc == null || accId == null || !accId.equals(acc.getAccId())) {
            return;
        }
        // A zero or negative incoming duration keeps the current one: with 240 stored, an incoming
        // 0 leaves 240, while an incoming 238 replaces it.
        if (acc.getDuration() > 0) {
            duration = acc.getDuration();
        }
        // The flags and playableCode are overwritten even when the incoming values are false or 0.
        // bitRate, weight and songHot are never touched here.
        hasOrigin = acc.isHasOrigin();
        hasPitch = acc.isHasPitch();
        hasMv = acc.isHasMv();
        isHQ = acc.isHQ();
        playableCode = acc.getPlayableCode();
    }

    /**
     * Gson uses this no-argument constructor when a class has one, so keys missing from the JSON
     * leave the Java defaults (null, 0, false).
     */
    public Accompaniment() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel data has no field
     * names, so if the two orders differ, every later value lands in the wrong field.
     */
    protected Accompaniment(Parcel in) {
        accId = in.readString();
        songName = in.readString();
        singerId = in.readString();
        singerName = in.readString();
        albumImg = in.readString();
        albumImgLarge = in.readString();
        duration = in.readInt();
        bitRate = in.readInt();
        // Booleans travel as one byte each, and any value other than 0 reads back as true.
        hasOrigin = in.readByte() != 0;
        hasPitch = in.readByte() != 0;
        isHQ = in.readByte() != 0;
        hasMv = in.readByte() != 0;
        weight = in.readLong();
        songHot = in.readInt();
        playableCode = in.readInt();
        freeToken = in.readString();
        freeTokenExpire = in.readString();
        formSource = in.readString();
        fromSourceId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accId);
        dest.writeString(songName);
        dest.writeString(singerId);
        dest.writeString(singerName);
        dest.writeString(albumImg);
        dest.writeString(albumImgLarge);
        dest.writeInt(duration);
        dest.writeInt(bitRate);
        dest.writeByte((byte) (hasOrigin ? 1 : 0));
        dest.writeByte((byte) (hasPitch ? 1 : 0));
        dest.writeByte((byte) (isHQ ? 1 : 0));
        dest.writeByte((byte) (hasMv ? 1 : 0));
        dest.writeLong(weight);
        dest.writeInt(songHot);
        dest.writeInt(playableCode);
        dest.writeString(freeToken);
        dest.writeString(freeTokenExpire);
        dest.writeString(formSource);
        dest.writeString(fromSourceId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this through the public static final field named CREATOR, so renaming the
     * field or making it non-static breaks unparceling.
     */
    public static final Creator<Accompaniment> CREATOR = new Creator<Accompaniment>() {
        @Override
        public Accompaniment createFromParcel(Parcel in) {
            return new Accompaniment(in);
        }

        @Override
        public Accompaniment[] newArray(int size) {
            return new Accompaniment[size];
        }
    };

    @Override
    public String toString() {
        return "Accompaniment{accId='" + accId + '\'' +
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
                ", freeTokenExpire='" + freeTokenExpire + '\'' +
                ", formSource='" + formSource + '\'' +
                ", fromSourceId='" + fromSourceId + '\'' +
                '}';
    }
}
