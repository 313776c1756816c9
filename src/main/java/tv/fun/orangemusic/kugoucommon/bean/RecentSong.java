/*
 * Song record that extends the library Song entity with a boxed id and redeclares twenty-three
 * fields that Song also has as public fields of its own. Because Java resolves fields by the
 * declared type, the constructor and every setter other than setId write both this class's copy
 * and the inherited one. The overridden getters return this class's copies. Assigning a public
 * field directly updates only one copy, after which getters and Song-typed field reads disagree. A
 * field added later therefore needs the same paired assignments to stay in step.
 */
package tv.fun.orangemusic.kugoucommon.bean;

import com.zaltatro.ultimatetv.entity.Song;

public class RecentSong extends Song {
    /**
     * Boxed, so it can be null. It is kept only here, and the no-arg constructor leaves it null
     * until setId runs.
     */
    private Long id;
    /**
     * Each of these hides the same-named Song field. Code reading songId through a Song reference
     * sees the inherited copy, not this one.
     */
    public String songId;
    public String songName;
    public String singerId;
    public String singerName;
    public String singerImg;
    public String albumId;
    public String albumName;
    public String albumImg;
    public String albumImgMini;
    public String albumImgSmall;
    public String albumImgMedium;
    public String albumImgLarge;
    public String songExtraId;
    /**
     * These initializers apply only to this class's copies. With the no-arg constructor, mvId
     * starts as "-1" and hasAccompany as -1 here, while the inherited copies keep Song's own
     * starting values until a setter runs. The full constructor overwrites both copies with its
     * arguments.
     */
    public String mvId = "-1";
    public int hasAccompany = -1;
    /**
     * These int flags read 0 when never set. Nothing in this class checks their range.
     */
    public int playableCode;
    public int isVipSong;
    public int tryPlayable;
    public String language;
    /**
     * Stored as given. No unit conversion or validation happens here.
     */
    public int duration;
    public String topicUrl;
    public String formSource;
    public String fromSourceId;

    /**
     * Takes every value positionally. With twenty-four arguments, most of them String, swapped
     * arguments still compile, so callers must follow the declared order exactly.
     */
    public RecentSong(Long id, String songId, String songName, String singerId, String singerName, String singerImg, String albumId, String albumName, String albumImg, String albumImgMini, String albumImgSmall, String albumImgMedium, String albumImgLarge, String songExtraId, String mvId, int hasAccompany, int playableCode, int isVipSong, int tryPlayable, String language, int duration, String topicUrl, String formSource, String fromSourceId) {
        // First pass: fill this class's copies, including id.
        this.id = id;
        this.songId = songId;
        this.songName = songName;
        this.singerId = singerId;
        this.singerName = singerName;
        this.singerImg = singerImg;
        this.albumId = albumId;
        this.albumName = albumName;
        this.albumImg = albumImg;
        this.albumImgMini = albumImgMini;
        this.albumImgSmall = albumImgSmall;
        this.albumImgMedium = albumImgMedium;
        this.albumImgLarge = albumImgLarge;
        this.songExtraId = songExtraId;
        this.mvId = mvId;
        this.hasAccompany = hasAccompany;
        this.playableCode = playableCode;
        this.isVipSong = isVipSong;
        this.tryPlayable = tryPlayable;
        this.language = language;
        this.duration = duration;
        this.topicUrl = topicUrl;
        this.formSource = formSource;
        this.fromSourceId = fromSourceId;


        // Second pass: mirror the same arguments into the inherited Song fields so the object
        // reads the same through either type. id is not mirrored.
        super.songId = songId;
        super.songName = songName;
        super.singerId = singerId;
        super.singerName = singerName;
        super.singerImg = singerImg;
        super.albumId = albumId;
        super.albumName = albumName;
        super.albumImg = albumImg;
        super.albumImgMini = albumImgMini;
        super.albumImgSmall = albumImgSmall;
        super.albumImgMedium = albumImgMedium;
        super.albumImgLarge = albumImgLarge;
        super.songExtraId = songExtraId;
        super.mvId = mvId;
        super.hasAccompany = hasAccompany;
        super.playableCode = playableCode;
        super.isVipSong = isVipSong;
        super.tryPlayable = tryPlayable;
        super.language = language;
        super.duration = duration;
        super.topicUrl = topicUrl;
        super.formSource = formSource;
        super.fromSourceId = fromSourceId;
    }

    /**
     * Getters return this class's copies. Because they override Song's, callers holding a Song
     * reference get these values too.
     */
    @Override
    public String getAlbumId() {
        return albumId;
    }

    @Override
    public String getAlbumImg() {
        return albumImg;
    }

    @Override
    public String getAlbumImgLarge() {
        return albumImgLarge;
    }

    @Override
    public String getAlbumImgMedium() {
        return albumImgMedium;
    }

    @Override
    public String getAlbumImgMini() {
        return albumImgMini;
    }

    @Override
    public String getAlbumImgSmall() {
        return albumImgSmall;
    }

    @Override
    public String getAlbumName() {
        return albumName;
    }

    /**
     * Returns 0 when the duration was never set.
     */
    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public String getFormSource() {
        return formSource;
    }

    @Override
    public String getFromSourceId() {
        return fromSourceId;
    }

    @Override
    public int getHasAccompany() {
        return hasAccompany;
    }

    /**
     * Returns null for an instance made by the no-arg constructor until setId is called.
     */
    public Long getId() {
        return this.id;
    }

    @Override
    public int getIsVipSong() {
        return isVipSong;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    /**
     * Returns "-1" from the field initializer on a fresh no-arg instance, not null.
     */
    @Override
    public String getMvId() {
        return mvId;
    }

    @Override
    public int getPlayableCode() {
        return playableCode;
    }

    @Override
    public String getSingerId() {
        return singerId;
    }

    @Override
    public String getSingerImg() {
        return singerImg;
    }

    @Override
    public String getSingerName() {
        return singerName;
    }

    @Override
    public String getSongExtraId() {
        return songExtraId;
    }

    @Override
    public String getSongId() {
        return songId;
    }

    @Override
    public String getSongName() {
        return songName;
    }

    @Override
    public String getTopicUrl() {
        return topicUrl;
    }

    @Override
    public int getTryPlayable() {
        return tryPlayable;
    }

    /**
     * Each setter writes this class's copy and then the inherited one. Dropping either assignment
     * would let getters and Song-typed field reads return different values.
     */
    @Override
    public void setAlbumId(String albumId) {
        this.albumId = albumId;
        super.albumId = albumId;
    }

    @Override
    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
        super.albumImg = albumImg;
    }

    @Override
    public void setAlbumImgLarge(String albumImgLarge) {
        this.albumImgLarge = albumImgLarge;
        super.albumImgLarge = albumImgLarge;
    }

    @Override
    public void setAlbumImgMedium(String albumImgMedium) {
        this.albumImgMedium = albumImgMedium;
        super.albumImgMedium = albumImgMedium;
    }

    @Override
    public void setAlbumImgMini(String albumImgMini) {
        this.albumImgMini = albumImgMini;
        super.albumImgMini = albumImgMini;
    }

    @Override
    public void setAlbumImgSmall(String albumImgSmall) {
        this.albumImgSmall = albumImgSmall;
        super.albumImgSmall = albumImgSmall;
    }

    @Override
    public void setAlbumName(String albumName) {
        this.albumName = albumName;
        super.albumName = albumName;
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
        super.duration = duration;
    }

    /**
     * formSource is mirrored into Song here, as it is in the constructor.
     */
    @Override
    public void setFormSource(String formSource) {
        this.formSource = formSource;
        super.formSource = formSource;
    }

    @Override
    public void setFromSourceId(String fromSourceId) {
        this.fromSourceId = fromSourceId;
        super.fromSourceId = fromSourceId;
    }

    /**
     * Replaces the -1 starting value in both copies at once.
     */
    @Override
    public void setHasAccompany(int hasAccompany) {
        this.hasAccompany = hasAccompany;
        super.hasAccompany = hasAccompany;
    }

    /**
     * Touches only id. No inherited field is written.
     */
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void setIsVipSong(int isVipSong) {
        this.isVipSong = isVipSong;
        super.isVipSong = isVipSong;
    }

    @Override
    public void setLanguage(String language) {
        this.language = language;
        super.language = language;
    }

    /**
     * Overwrites the "-1" starting value in both copies. A null argument is stored as null in
     * both.
     */
    @Override
    public void setMvId(String mvId) {
        this.mvId = mvId;
        super.mvId = mvId;
    }

    @Override
    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
        super.playableCode = playableCode;
    }

    @Override
    public void setSingerId(String singerId) {
        this.singerId = singerId;
        super.singerId = singerId;
    }

    @Override
    public void setSingerImg(String singerImg) {
        this.singerImg = singerImg;
        super.singerImg = singerImg;
    }

    @Override
    public void setSingerName(String singerName) {
        this.singerName = singerName;
        super.singerName = singerName;
    }

    @Override
    public void setSongExtraId(String songExtraId) {
        this.songExtraId = songExtraId;
        super.songExtraId = songExtraId;
    }

    @Override
    public void setSongId(String songId) {
        this.songId = songId;
        super.songId = songId;
    }

    @Override
    public void setSongName(String songName) {
        this.songName = songName;
        super.songName = songName;
    }

    /**
     * Stored as given in both copies. The URL is not checked or parsed here.
     */
    @Override
    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
        super.topicUrl = topicUrl;
    }

    @Override
    public void setTryPlayable(int tryPlayable) {
        this.tryPlayable = tryPlayable;
        super.tryPlayable = tryPlayable;
    }

    @Override
    public String toString() {
        // Prints id and this class's copies in declaration order. Inherited values are not read,
        // so a direct write to a Song field will not appear.
        return "RecentSong{" +
                "id=" + id +
                ", songId='" + songId + '\'' +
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
                ", hasAccompany=" + hasAccompany +
                ", playableCode=" + playableCode +
                ", isVipSong=" + isVipSong +
                ", tryPlayable=" + tryPlayable +
                ", language='" + language + '\'' +
                ", duration=" + duration +
                ", topicUrl='" + topicUrl + '\'' +
                ", formSource='" + formSource + '\'' +
                ", fromSourceId='" + fromSourceId + '\'' +
                '}';
    }

    /**
     * Leaves this class's copies at their initializers or Java defaults: strings null except mvId,
     * ints 0 except hasAccompany. The setters fill both copies afterwards.
     */
    public RecentSong() {
    }
}
