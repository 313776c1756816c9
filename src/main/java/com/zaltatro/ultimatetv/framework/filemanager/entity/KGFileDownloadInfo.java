/*
 * Records one download task as a Room row keyed by a long fileId: a temporary and a target path,
 * the source URL, two hashes, a string fileKey, total and downloaded sizes, a state and an add
 * time. Fields are public with plain accessors, and nothing here computes or checks them.
 */
package com.zaltatro.ultimatetv.framework.filemanager.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class KGFileDownloadInfo {

    /**
     * Without autoGenerate, Room uses the given fileId as it is, so callers must assign distinct
     * ids; the default is 0.
     */
    @PrimaryKey
    public long fileId;
    /**
     * Two paths are kept, temporary and target; nothing in this class moves data between them.
     */
    public String tempPath;
    public String targetPath;
    public String downloadUrl;
    public String fileHash;
    public String musicHash;
    /**
     * A string key held as a plain column, separate from the long primary key.
     */
    public String fileKey;
    /**
     * fileSize and downloadSize are both longs; their ratio gives progress, for example 512 of
     * 2048 bytes is 25 percent, though nothing here computes it.
     */
    public long fileSize;
    public long downloadSize;
    public int downloadState;
    public long addTime;

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileHash() {
        return fileHash;
    }

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public String getMusicHash() {
        return musicHash;
    }

    public void setMusicHash(String musicHash) {
        this.musicHash = musicHash;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    @Override
    public String toString() {
        return "KGFileDownloadInfo{fileId=" + fileId +
                ", tempPath='" + tempPath + '\'' +
                ", targetPath='" + targetPath + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", fileHash='" + fileHash + '\'' +
                ", musicHash='" + musicHash + '\'' +
                ", fileKey='" + fileKey + '\'' +
                ", fileSize=" + fileSize +
                ", downloadSize=" + downloadSize +
                ", downloadState=" + downloadState +
                ", addTime=" + addTime +
                '}';
    }
}
