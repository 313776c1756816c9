/*
 * Immutable description of one file to download: its key, source urls, target and download paths,
 * hash and size, plus song, album, quality and source details. All fields are public finals set
 * once by the constructor, and getters exist only for the key, target path, urls and hash.
 */
package com.zaltatro.common.filemanager.downloadengine;

/**
 * One file for the download engine: where from, where to and what it is.
 */
public class DownloadFileInfo {

    public final String key;
    public final String targetPath;
    /**
     * The constructor stores the caller's array as it is, so getUrls returns that same array and
     * changes to its elements show through.
     */
    public final String[] urls;
    public final String hugeKey;
    public final String fileHash;
    public final String downloadPath;
    /**
     * An int, so sizes are capped at Integer.MAX_VALUE, which is 2147483647 bytes.
     */
    public final int fileSize;
    public final boolean encrypt;
    public final int fileType;
    public final String fileName;
    public final int classId;
    public final String albumId;
    public final int songId;
    public final Object extra;
    public final boolean isTemp;
    public final int bitrate;
    public final int duration;
    public final int quality;
    public final boolean lyric;
    public final String source;
    public final String sourceId;

    /**
     * Twenty-one positional arguments with runs of the same type, so a swapped pair of Strings or
     * ints still compiles.
     */
    public DownloadFileInfo(String key, String targetPath, String[] urls, String hugeKey, String fileHash,
                            String downloadPath, int fileSize, boolean encrypt, int fileType, String fileName,
                            int classId, String albumId, int songId, Object extra, boolean isTemp, int bitrate,
                            int duration, int quality, boolean lyric, String source, String sourceId) {
        this.key = key;
        this.targetPath = targetPath;
        this.urls = urls;
        this.hugeKey = hugeKey;
        this.fileHash = fileHash;
        this.downloadPath = downloadPath;
        this.fileSize = fileSize;
        this.encrypt = encrypt;
        this.fileType = fileType;
        this.fileName = fileName;
        this.classId = classId;
        this.albumId = albumId;
        this.songId = songId;
        this.extra = extra;
        this.isTemp = isTemp;
        this.bitrate = bitrate;
        this.duration = duration;
        this.quality = quality;
        this.lyric = lyric;
        this.source = source;
        this.sourceId = sourceId;
    }

    public String getKey() {
        return key;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public String[] getUrls() {
        return urls;
    }

    public String getFileHash() {
        return fileHash;
    }
}
