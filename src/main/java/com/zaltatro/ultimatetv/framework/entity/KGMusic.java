/*
 * Holds one song's catalogue data as flat public fields, filled in three ways: by Gson from JSON
 * whose snake_case keys the SerializedName annotations map, by copying a Song, or by reading a
 * Parcel. The Parcel constructor and writeToParcel must walk the fields in the same order and with
 * the same types, because a Parcel carries no field names. toKGFile builds the storage record for
 * one quality from a subset of these fields. Fields a source leaves out stay null, 0 or false.
 */
package com.zaltatro.ultimatetv.framework.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;

public class KGMusic implements Parcelable {

    /**
     * JSON key song_id; toKGFile copies this id into KGFile.songId.
     */
    @SerializedName("song_id")
    public String songId;
    @SerializedName("song_name")
    public String songName;
    @SerializedName("singer_id")
    public String singerId;
    @SerializedName("singer_name")
    public String singerName;
    /**
     * The singer image comes first, then the album image at a base size and four named sizes;
     * toKGFile keeps only singerImg and albumImg.
     */
    @SerializedName("singer_img")
    public String singerImg;
    @SerializedName("album_id")
    public String albumId;
    @SerializedName("album_name")
    public String albumName;
    @SerializedName("album_img")
    public String albumImg;
    @SerializedName("album_img_mini")
    public String albumImgMini;
    @SerializedName("album_img_small")
    public String albumImgSmall;
    @SerializedName("album_img_medium")
    public String albumImgMedium;
    @SerializedName("album_img_large")
    public String albumImgLarge;
    /**
     * Carried through Song copying and Parcels but not passed on to KGFile.
     */
    @SerializedName("song_extra_id")
    public String songExtraId;
    @SerializedName("mv_id")
    public String mvId;
    /**
     * These three int fields come from JSON as numbers and travel in the Parcel as ints in this
     * order; this class does not interpret their code values.
     */
    @SerializedName("playable_code")
    public int playableCode;
    @SerializedName("try_playable")
    public int tryPlayable;
    @SerializedName("has_accompany")
    public int hasAccompany;
    /**
     * Stored as an int and copied unchanged into KGFile.duration; no unit conversion happens here.
     */
    public int duration;
    public String language;
    /**
     * Quality names kept as strings; toKGFile takes the quality as an int argument instead of
     * reading these.
     */
    @SerializedName("highest_quality")
    public String highestQuality;
    @SerializedName("support_quality")
    public String supportQuality;
    /**
     * In the Parcel these source fields sit after supportQuality and before the vipSong byte.
     */
    @SerializedName("from_source")
    public String fromSource;
    @SerializedName("from_source_id")
    public String fromSourceId;
    /**
     * A JSON boolean under is_vip_song, while a Song reports the flag as an int; the Song
     * constructor maps 1 to true and every other value to false, and the Parcel stores the flag as
     * one byte.
     */
    @SerializedName("is_vip_song")
    public boolean vipSong;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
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

    public String getSingerImg() {
        return singerImg;
    }

    public void setSingerImg(String singerImg) {
        this.singerImg = singerImg;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public String getAlbumImgMini() {
        return albumImgMini;
    }

    public void setAlbumImgMini(String albumImgMini) {
        this.albumImgMini = albumImgMini;
    }

    public String getAlbumImgSmall() {
        return albumImgSmall;
    }

    public void setAlbumImgSmall(String albumImgSmall) {
        this.albumImgSmall = albumImgSmall;
    }

    public String getAlbumImgMedium() {
        return albumImgMedium;
    }

    public void setAlbumImgMedium(String albumImgMedium) {
        this.albumImgMedium = albumImgMedium;
    }

    public String getAlbumImgLarge() {
        return albumImgLarge;
    }

    public void setAlbumImgLarge(String albumImgLarge) {
        this.albumImgLarge = albumImgLarge;
    }

    public String getSongExtraId() {
        return songExtraId;
    }

    public void setSongExtraId(String songExtraId) {
        this.songExtraId = songExtraId;
    }

    public String getMvId() {
        return mvId;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public int getPlayableCode() {
        return playableCode;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    public int getTryPlayable() {
        return tryPlayable;
    }

    public void setTryPlayable(int tryPlayable) {
        this.tryPlayable = tryPlayable;
    }

    public int getHasAccompany() {
        return hasAccompany;
    }

    public void setHasAccompany(int hasAccompany) {
        this.hasAccompany = hasAccompany;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getHighestQuality() {
        return highestQuality;
    }

    public void setHighestQuality(String highestQuality) {
        this.highestQuality = highestQuality;
    }

    public String getSupportQuality() {
        return supportQuality;
    }

    public void setSupportQuality(String supportQuality) {
        this.supportQuality = supportQuality;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public String getFromSourceId() {
        return fromSourceId;
    }

    public void setFromSourceId(String fromSourceId) {
        this.fromSourceId = fromSourceId;
    }

    public boolean isVipSong() {
        return vipSong;
    }

    public void setVipSong(boolean vipSong) {
        this.vipSong = vipSong;
    }

    /**
     * Copies every field from the Song one for one, so a field added to either class needs a
     * matching line here; a null song throws NullPointerException on the first getter.
     */
    public KGMusic(Song song) {
        songId = song.getSongId();
        songName = song.getSongName();
        singerId = song.getSingerId();
        singerName = song.getSingerName();
        singerImg = song.getSingerImg();
        albumId = song.getAlbumId();
        albumName = song.getAlbumName();
        albumImg = song.getAlbumImg();
        albumImgMini = song.getAlbumImgMini();
        albumImgSmall = song.getAlbumImgSmall();
        albumImgMedium = song.getAlbumImgMedium();
        albumImgLarge = song.getAlbumImgLarge();
        songExtraId = song.getSongExtraId();
        mvId = song.getMvId();
        playableCode = song.getPlayableCode();
        tryPlayable = song.getTryPlayable();
        hasAccompany = song.getHasAccompany();
        duration = song.getDuration();
        language = song.getLanguage();
        highestQuality = song.getHighestQuality();
        supportQuality = song.getSupportQuality();
        // Only exactly 1 counts as VIP; 2 or -1, for example, gives false.
        vipSong = song.getIsVipSong() == 1;
        fromSource = song.getFormSource();
        fromSourceId = song.getFromSourceId();
    }

    /**
     * The file record of this song at the given quality; its key and path are set when it is
     * stored.
     */
    public KGFile toKGFile(int quality) {
        // Fills only song identity, singer, album, duration and the requested quality; every other
        // KGFile field, such as file type, size, hash and the states, keeps its default.
        KGFile file = new KGFile();
        file.setSongId(songId);
        file.setSongName(songName);
        file.setSingerName(singerName);
        file.setSingerImg(singerImg);
        file.setAlbumId(albumId);
        file.setAlbumName(albumName);
        file.setAlbumImg(albumImg);
        file.setDuration(duration);
        // The caller's quality int goes into qualityType unchecked; highestQuality and
        // supportQuality are not consulted.
        file.setQualityType(quality);
        return file;
    }

    /**
     * Gives an empty instance with every field at its Java default, for code that fills fields one
     * by one.
     */
    public KGMusic() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: fourteen strings, four ints,
     * five strings, then one byte for vipSong. A change on one side must be mirrored on the other,
     * or every later field is misread.
     */
    protected KGMusic(Parcel in) {
        songId = in.readString();
        songName = in.readString();
        singerId = in.readString();
        singerName = in.readString();
        singerImg = in.readString();
        albumId = in.readString();
        albumName = in.readString();
        albumImg = in.readString();
        albumImgMini = in.readString();
        albumImgSmall = in.readString();
        albumImgMedium = in.readString();
        albumImgLarge = in.readString();
        songExtraId = in.readString();
        mvId = in.readString();
        playableCode = in.readInt();
        tryPlayable = in.readInt();
        hasAccompany = in.readInt();
        duration = in.readInt();
        language = in.readString();
        highestQuality = in.readString();
        supportQuality = in.readString();
        fromSource = in.readString();
        fromSourceId = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
        vipSong = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor; writeString and readString
        // handle null, so unset fields come back as null after the round trip.
        dest.writeString(songId);
        dest.writeString(songName);
        dest.writeString(singerId);
        dest.writeString(singerName);
        dest.writeString(singerImg);
        dest.writeString(albumId);
        dest.writeString(albumName);
        dest.writeString(albumImg);
        dest.writeString(albumImgMini);
        dest.writeString(albumImgSmall);
        dest.writeString(albumImgMedium);
        dest.writeString(albumImgLarge);
        dest.writeString(songExtraId);
        dest.writeString(mvId);
        dest.writeInt(playableCode);
        dest.writeInt(tryPlayable);
        dest.writeInt(hasAccompany);
        dest.writeInt(duration);
        dest.writeString(language);
        dest.writeString(highestQuality);
        dest.writeString(supportQuality);
        dest.writeString(fromSource);
        dest.writeString(fromSourceId);
        // The boolean goes out as a byte, 1 for true and 0 for false, because it is read back with
        // readByte.
        dest.writeByte((byte) (vipSong ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * Lets Android recreate KGMusic from a Parcel and size arrays of it; the Parcelable lookup
     * needs the field to be public static and named CREATOR.
     */
    public static final Creator<KGMusic> CREATOR = new Creator<KGMusic>() {
        @Override
        public KGMusic createFromParcel(Parcel in) {
            return new KGMusic(in);
        }

        @Override
        public KGMusic[] newArray(int size) {
            return new KGMusic[size];
        }
    };

    @Override
    public String toString() {
        // Lists every field, vipSong included, for logging.
        return "KGMusic{songId='" + songId + '\'' +
                ", songName='" + songName + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", singerImg='" + singerImg + '\'' +
                ", albumId='" + albumId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", albumImg='" + albumImg + '\'' +
                ", albumImgMini='" + albumImgMini + '\'' +
                ", albumImgSmall='" + albumImgSmall + '\'' +
                ", albumImgMedium='" + albumImgMedium + '\'' +
                ", albumImgLarge='" + albumImgLarge + '\'' +
                ", songExtraId='" + songExtraId + '\'' +
                ", mvId='" + mvId + '\'' +
                ", playableCode=" + playableCode +
                ", tryPlayable=" + tryPlayable +
                ", hasAccompany=" + hasAccompany +
                ", duration=" + duration +
                ", language='" + language + '\'' +
                ", highestQuality='" + highestQuality + '\'' +
                ", supportQuality='" + supportQuality + '\'' +
                ", fromSource='" + fromSource + '\'' +
                ", fromSourceId='" + fromSourceId + '\'' +
                ", vipSong=" + vipSong +
                '}';
    }
}
