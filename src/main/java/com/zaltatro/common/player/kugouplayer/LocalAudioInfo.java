/*
 * Mutable record filled through setters by the code that probes the file. Only kghash has a
 * getter, so the other values leave the object only through toString.
 */
package com.zaltatro.common.player.kugouplayer;

/**
 * Tags and format of a local audio file as the media probe reports them.
 */
public class LocalAudioInfo {
    private int duration;
    private String artist;
    /**
     * The byte-array setters store the caller's array reference, so later changes to that array
     * show through here.
     */
    private byte[] artistOriginal;
    private String title;
    private byte[] titleOriginal;
    private int bitrate;
    private String album;
    private byte[] albumOriginal;
    private String genre;
    private int sampleRate;
    private int channels;
    private String mimetype;
    private String extend;
    private String kghash;
    private int quality;
    private int fileType;

    /**
     * No setter checks its input; any value, including null or negative, is stored as given.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setArtistOriginal(byte[] artistOriginal) {
        this.artistOriginal = artistOriginal;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleOriginal(byte[] titleOriginal) {
        this.titleOriginal = titleOriginal;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumOriginal(byte[] albumOriginal) {
        this.albumOriginal = albumOriginal;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setMimetype(String mimetype) {
        this.mimetype = mimetype;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setKghash(String kghash) {
        this.kghash = kghash;
    }

    public String getKghash() {
        return kghash;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * Leaves out genre, extend and the three byte arrays; null strings print as null.
     */
    @Override
    public String toString() {
        return "LocalAudioInfo{duration=" + duration + ", artist='" + artist + "', title='" + title
                + "', album='" + album + "', bitrate=" + bitrate + ", sampleRate=" + sampleRate
                + ", channels=" + channels + ", mimetype='" + mimetype + "', kghash='" + kghash
                + "', quality=" + quality + ", fileType=" + fileType + '}';
    }
}
