/*
 * Holds one search-history entry as a mutable record: an id, a type with its type_id, a display
 * name, and song, singer, album, MV and accompaniment details. Callers fill it either through the
 * all-field constructor, which takes every field in declaration order, or through the no-arg
 * constructor followed by setters. id, type, type_id and name are private and reachable only
 * through accessors. Every other field is public and also has a getter and setter. No accessor
 * validates, converts or derives anything, so a value read back is exactly the value last stored.
 */
package tv.fun.orangemusic.kugoucommon.bean;

public class SearchHistory {
    /**
     * Boxed Long rather than long, so it can be null; the no-arg constructor leaves it null,
     * unlike the primitive fields, which default to 0 or false.
     */
    private Long  id;// id
    private String type;
    /**
     * The "0" initializer runs in both constructors, but the all-field constructor immediately
     * overwrites it with its argument, null included; only the no-arg path keeps "0" until
     * setType_id is called.
     */
    private String type_id = "0";

    private String name;               //歌单 歌手 歌曲 的名字

    /**
     * These public fields can be written directly, bypassing the setters; because the setters only
     * assign, both routes leave the object in the same state.
     */
    public String songId;
    public String songName;
    public String singerId;
    public String singerName;
    public String singerImg;
    public String area;
    public String translateName;
    /**
     * Defaults to 0 when built with the no-arg constructor; nothing keeps it consistent with any
     * list of songs.
     */
    public int songCount;
    public String albumId;
    public String albumName;
    public String albumImg;
    public String albumImgMini;
    public String albumImgSmall;
    public String albumImgMedium;
    public String albumImgLarge;
    public String songExtraId;
    public String mvId;
    /**
     * These four flags are stored as int codes, not booleans; this class gives their values no
     * meaning and they default to 0.
     */
    public int hasAccompany;
    public int playableCode;
    public int isVipSong;
    public int tryPlayable;
    public String language;
    public int duration;
    public String topicUrl;
    public String formSource;
    /**
     * The odd spellings formSource and fromSourceId are the real field and accessor names;
     * renaming either changes the getter and setter names that callers use.
     */
    public String fromSourceId;
    public String mvName;
    public String mvImg;
    public String accompanyId;
    public String authorName;
    public String intro;
    public int offset;

    /**
     * accId and accompanyId are stored separately; nothing here copies one into the other or
     * checks that they agree.
     */
    public String accId;
    public int bitRate;
    /**
     * These boolean flags default to false with the no-arg constructor.
     */
    public boolean hasOrigin;
    public boolean hasPitch;
    public boolean isHQ;
    public boolean hasMv;
    /**
     * weight is a long while songHot is an int; values are kept exactly as given, and nothing here
     * sorts or compares by them.
     */
    public long weight;
    public int songHot;
    public String freeToken;


    /**
     * Parameters follow field declaration order exactly; many neighbours share the type String or
     * int, so passing songName in the songId slot, or songCount in the hasAccompany slot, compiles
     * and silently stores it in the wrong field.
     */
    public SearchHistory(Long id, String type, String type_id, String name, String songId, String songName, String singerId, String singerName, String singerImg, String area, String translateName, int songCount, String albumId, String albumName, String albumImg, String albumImgMini, String albumImgSmall, String albumImgMedium, String albumImgLarge, String songExtraId, String mvId, int hasAccompany, int playableCode, int isVipSong, int tryPlayable, String language, int duration, String topicUrl, String formSource, String fromSourceId, String mvName, String mvImg, String accompanyId, String authorName, String intro, int offset, String accId, int bitRate, boolean hasOrigin, boolean hasPitch, boolean isHQ, boolean hasMv, long weight, int songHot, String freeToken) {
        this.id = id;
        this.type = type;
        this.type_id = type_id;
        this.name = name;
        this.songId = songId;
        this.songName = songName;
        this.singerId = singerId;
        this.singerName = singerName;
        this.singerImg = singerImg;
        this.area = area;
        this.translateName = translateName;
        this.songCount = songCount;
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
        this.mvName = mvName;
        this.mvImg = mvImg;
        this.accompanyId = accompanyId;
        this.authorName = authorName;
        this.intro = intro;
        this.offset = offset;
        this.accId = accId;
        this.bitRate = bitRate;
        this.hasOrigin = hasOrigin;
        this.hasPitch = hasPitch;
        this.isHQ = isHQ;
        this.hasMv = hasMv;
        this.weight = weight;
        this.songHot = songHot;
        this.freeToken = freeToken;
    }

    /**
     * Getters return the stored reference or value as is; a field never set returns null, 0 or
     * false.
     */
    public String getAccId() {
        return accId;
    }

    public String getAccompanyId() {
        return accompanyId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumImg() {
        return albumImg;
    }

    public String getAlbumImgLarge() {
        return albumImgLarge;
    }

    public String getAlbumImgMedium() {
        return albumImgMedium;
    }

    public String getAlbumImgMini() {
        return albumImgMini;
    }

    public String getAlbumImgSmall() {
        return albumImgSmall;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getArea() {
        return area;
    }

    public String getAuthorName() {
        return authorName;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getDuration() {
        return duration;
    }

    public String getFormSource() {
        return formSource;
    }

    public String getFreeToken() {
        return freeToken;
    }

    public String getFromSourceId() {
        return fromSourceId;
    }

    public int getHasAccompany() {
        return hasAccompany;
    }

    /**
     * The boolean accessors use the get prefix (getHasMv, getIsHQ), not is, so code looking them
     * up by name must use these exact names.
     */
    public boolean getHasMv() {
        return hasMv;
    }

    public boolean getHasOrigin() {
        return hasOrigin;
    }

    public boolean getHasPitch() {
        return hasPitch;
    }

    /**
     * May return null, either from the no-arg constructor or from a null passed to the constructor
     * or setId.
     */
    public Long getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public boolean getIsHQ() {
        return isHQ;
    }

    public int getIsVipSong() {
        return isVipSong;
    }

    public String getLanguage() {
        return language;
    }

    public String getMvId() {
        return mvId;
    }

    public String getMvImg() {
        return mvImg;
    }

    public String getMvName() {
        return mvName;
    }

    public String getName() {
        return name;
    }

    public int getOffset() {
        return offset;
    }

    public int getPlayableCode() {
        return playableCode;
    }

    public String getSingerId() {
        return singerId;
    }

    public String getSingerImg() {
        return singerImg;
    }

    public String getSingerName() {
        return singerName;
    }

    public int getSongCount() {
        return songCount;
    }

    public String getSongExtraId() {
        return songExtraId;
    }

    public int getSongHot() {
        return songHot;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public String getTopicUrl() {
        return topicUrl;
    }

    public String getTranslateName() {
        return translateName;
    }

    public int getTryPlayable() {
        return tryPlayable;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns "0" for an object from the no-arg constructor until setType_id replaces it.
     */
    public String getType_id() {
        return type_id;
    }

    public long getWeight() {
        return weight;
    }

    /**
     * Setters assign without checks; null, empty and duplicate values are all accepted.
     */
    public void setAccId(String accId) {
        this.accId = accId;
    }

    public void setAccompanyId(String accompanyId) {
        this.accompanyId = accompanyId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public void setAlbumImgLarge(String albumImgLarge) {
        this.albumImgLarge = albumImgLarge;
    }

    public void setAlbumImgMedium(String albumImgMedium) {
        this.albumImgMedium = albumImgMedium;
    }

    public void setAlbumImgMini(String albumImgMini) {
        this.albumImgMini = albumImgMini;
    }

    public void setAlbumImgSmall(String albumImgSmall) {
        this.albumImgSmall = albumImgSmall;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFormSource(String formSource) {
        this.formSource = formSource;
    }

    public void setFreeToken(String freeToken) {
        this.freeToken = freeToken;
    }

    public void setFromSourceId(String fromSourceId) {
        this.fromSourceId = fromSourceId;
    }

    public void setHasAccompany(int hasAccompany) {
        this.hasAccompany = hasAccompany;
    }

    public void setHasMv(boolean hasMv) {
        this.hasMv = hasMv;
    }

    public void setHasOrigin(boolean hasOrigin) {
        this.hasOrigin = hasOrigin;
    }

    public void setHasPitch(boolean hasPitch) {
        this.hasPitch = hasPitch;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIsHQ(boolean isHQ) {
        this.isHQ = isHQ;
    }

    public void setIsVipSong(int isVipSong) {
        this.isVipSong = isVipSong;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMvId(String mvId) {
        this.mvId = mvId;
    }

    public void setMvImg(String mvImg) {
        this.mvImg = mvImg;
    }

    public void setMvName(String mvName) {
        this.mvName = mvName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPlayableCode(int playableCode) {
        this.playableCode = playableCode;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setSingerImg(String singerImg) {
        this.singerImg = singerImg;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }

    public void setSongExtraId(String songExtraId) {
        this.songExtraId = songExtraId;
    }

    public void setSongHot(int songHot) {
        this.songHot = songHot;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setTopicUrl(String topicUrl) {
        this.topicUrl = topicUrl;
    }

    public void setTranslateName(String translateName) {
        this.translateName = translateName;
    }

    public void setTryPlayable(int tryPlayable) {
        this.tryPlayable = tryPlayable;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Passing null here replaces the "0" default; nothing restores it.
     */
    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }

    /**
     * Leaves every field at its default: type_id "0", id and the other references null, ints 0,
     * booleans false.
     */
    public SearchHistory() {
    }
}
