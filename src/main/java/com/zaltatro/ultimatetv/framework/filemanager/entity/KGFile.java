/*
 * Describes one stored audio file as a Room table row keyed by fileKey, and also implements
 * Parcelable so the same record can be passed between components. Rows start from KGMusic.toKGFile
 * or the empty constructor, and their key, path and states are then set field by field. cloneNew
 * makes an independent copy whose fields can be changed without touching the original object. The
 * Parcel constructor and writeToParcel share one field order, and bitrate travels in Parcels and
 * clones even though Room does not store it.
 */
package com.zaltatro.ultimatetv.framework.filemanager.entity;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Entity
public class KGFile implements Parcelable {

    /**
     * Room requires this primary key to be non-null, hence the initializer; two rows with the same
     * key cannot coexist in the table.
     */
    @PrimaryKey @NonNull
    public String fileKey = "";
    /**
     * fileType and storeState are int codes whose values this class does not define.
     */
    public int fileType;
    /**
     * filePath and fileUrl are nullable strings; toKGFile sets neither.
     */
    public String filePath;
    public String fileUrl;
    /**
     * fileSize is a long, so sizes past 2 GiB fit.
     */
    public long fileSize;
    public String fileHash;
    public int storeState;
    public String songId;
    public String songName;
    public String singerImg;
    public String singerName;
    /**
     * qualityType holds the int passed to KGMusic.toKGFile.
     */
    public int qualityType;
    public int duration;
    public String albumId;
    public String albumName;
    public String albumImg;
    public String queueType;
    public long taskAddTime;
    /**
     * Values follow the list on DownloadState; nothing in this class restricts them.
     */
    public int downloadState;
    public int classId;
    /**
     * Ignore keeps bitrate out of the table, so a KGFile read back from Room has bitrate 0, while
     * Parcels and cloneNew still carry the value.
     */
    @Ignore
    public int bitrate;

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public int getStoreState() {
        return storeState;
    }

    public void setStoreState(int storeState) {
        this.storeState = storeState;
    }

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

    public String getSingerImg() {
        return singerImg;
    }

    public void setSingerImg(String singerImg) {
        this.singerImg = singerImg;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public int getQualityType() {
        return qualityType;
    }

    public void setQualityType(int qualityType) {
        this.qualityType = qualityType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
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

    public String getQueueType() {
        return queueType;
    }

    public void setQueueType(String queueType) {
        this.queueType = queueType;
    }

    public long getTaskAddTime() {
        return taskAddTime;
    }

    public void setTaskAddTime(long taskAddTime) {
        this.taskAddTime = taskAddTime;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * Download state values of a file (0 none ... 5 done, 6 done but empty, 7 stopped).
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DownloadState {
    }

    /**
     * The same values as reported to a download listener.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DownloadStatus {
    }

    /**
     * A copy of every stored column, for re-keying a moved file.
     */
    public KGFile cloneNew() {
        // Copies field by field into a new object, bitrate included even though it is not a stored
        // column; the strings are shared references to immutable String objects.
        KGFile file = new KGFile();
        // The key is copied too, so a caller re-keying the file must set a new fileKey on the
        // clone before storing it, or the clone still addresses the original row.
        file.fileKey = fileKey;
        file.fileType = fileType;
        file.filePath = filePath;
        file.fileUrl = fileUrl;
        file.fileSize = fileSize;
        file.fileHash = fileHash;
        file.storeState = storeState;
        file.songId = songId;
        file.songName = songName;
        file.singerImg = singerImg;
        file.singerName = singerName;
        file.qualityType = qualityType;
        file.duration = duration;
        file.albumId = albumId;
        file.albumName = albumName;
        file.albumImg = albumImg;
        file.queueType = queueType;
        file.taskAddTime = taskAddTime;
        file.downloadState = downloadState;
        file.classId = classId;
        file.bitrate = bitrate;
        return file;
    }

    /**
     * Gives an empty record with Java defaults except fileKey; KGMusic.toKGFile starts from it.
     */
    public KGFile() {
    }

    /**
     * Reads in writeToParcel's order: string, int, two strings, long, string, int, four strings,
     * two ints, four strings, long, three ints. Any mismatch shifts every later field.
     */
    protected KGFile(Parcel in) {
        fileKey = in.readString();
        fileType = in.readInt();
        filePath = in.readString();
        fileUrl = in.readString();
        fileSize = in.readLong();
        fileHash = in.readString();
        storeState = in.readInt();
        songId = in.readString();
        songName = in.readString();
        singerImg = in.readString();
        singerName = in.readString();
        qualityType = in.readInt();
        duration = in.readInt();
        albumId = in.readString();
        albumName = in.readString();
        albumImg = in.readString();
        queueType = in.readString();
        taskAddTime = in.readLong();
        downloadState = in.readInt();
        classId = in.readInt();
        bitrate = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses the same field order as the Parcel constructor; bitrate goes last, so a new field
        // must go in at the same position on both sides.
        dest.writeString(fileKey);
        dest.writeInt(fileType);
        dest.writeString(filePath);
        dest.writeString(fileUrl);
        dest.writeLong(fileSize);
        dest.writeString(fileHash);
        dest.writeInt(storeState);
        dest.writeString(songId);
        dest.writeString(songName);
        dest.writeString(singerImg);
        dest.writeString(singerName);
        dest.writeInt(qualityType);
        dest.writeInt(duration);
        dest.writeString(albumId);
        dest.writeString(albumName);
        dest.writeString(albumImg);
        dest.writeString(queueType);
        dest.writeLong(taskAddTime);
        dest.writeInt(downloadState);
        dest.writeInt(classId);
        dest.writeInt(bitrate);
    }

    @Override
    public int describeContents() {
        // No file descriptors inside, so the flags are 0.
        return 0;
    }

    /**
     * This is the public static CREATOR that Android looks up to rebuild KGFile objects and arrays
     * from a Parcel.
     */
    public static final Creator<KGFile> CREATOR = new Creator<KGFile>() {
        @Override
        public KGFile createFromParcel(Parcel in) {
            return new KGFile(in);
        }

        @Override
        public KGFile[] newArray(int size) {
            return new KGFile[size];
        }
    };

    @Override
    public String toString() {
        // Includes bitrate, so a logged row may show a value that Room did not store.
        return "KGFile{fileKey='" + fileKey + '\'' +
                ", fileType=" + fileType +
                ", filePath='" + filePath + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", fileSize=" + fileSize +
                ", fileHash='" + fileHash + '\'' +
                ", storeState=" + storeState +
                ", songId='" + songId + '\'' +
                ", songName='" + songName + '\'' +
                ", singerImg='" + singerImg + '\'' +
                ", singerName='" + singerName + '\'' +
                ", qualityType=" + qualityType +
                ", duration=" + duration +
                ", albumId='" + albumId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", albumImg='" + albumImg + '\'' +
                ", queueType='" + queueType + '\'' +
                ", taskAddTime=" + taskAddTime +
                ", downloadState=" + downloadState +
                ", classId=" + classId +
                ", bitrate=" + bitrate +
                '}';
    }
}
