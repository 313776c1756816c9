/*
 * Extends the library's Album type for one album record, adding a Long id. It declares public
 * fields with the same names as Album's accessible ones. Those declarations hide the inherited
 * fields, so each name has two copies: this class's and the superclass's. The full constructor and
 * every overridden setter write both copies with the same value. Getters read this class's copy,
 * and code that reaches the Album fields directly sees the mirrored value. id exists only here and
 * has no second copy.
 */
package tv.fun.orangemusic.kugoucommon.bean;

import com.zaltatro.ultimatetv.entity.Album;

public class RecentAlbum extends Album {

    /**
     * Boxed Long, so it is null after the no-arg constructor; it is never mirrored into the
     * superclass.
     */
    private Long id;
    /**
     * These hide Album's same-named fields. A direct write such as r.albumName = "x" updates only
     * this copy, leaving super.albumName unchanged until the matching setter runs.
     */
    public String albumId;
    public String albumName;
    public String albumTranslateName;
    public String albumImg;
    public String albumImgMini;
    public String albumImgSmall;
    public String albumImgMedium;
    public String albumImgLarge;
    public String intro;
    public String company;
    public String singerId;
    public String singerName;
    public String publishTime;

    /**
     * Fills this class's copies first and then the superclass's, from the same arguments. id is
     * set once, since it has no mirror.
     */
    public RecentAlbum(Long id, String albumId, String albumName, String albumTranslateName, String albumImg, String albumImgMini, String albumImgSmall, String albumImgMedium, String albumImgLarge, String intro, String company, String singerId, String singerName, String publishTime) {
        this.id = id;
        this.albumId = albumId;
        this.albumName = albumName;
        this.albumTranslateName = albumTranslateName;
        this.albumImg = albumImg;
        this.albumImgMini = albumImgMini;
        this.albumImgSmall = albumImgSmall;
        this.albumImgMedium = albumImgMedium;
        this.albumImgLarge = albumImgLarge;
        this.intro = intro;
        this.company = company;
        this.singerId = singerId;
        this.singerName = singerName;
        this.publishTime = publishTime;
        // Without these writes, code that reads Album's own fields rather than the overridden
        // getters would see them unset.
        super.albumId = albumId;
        super.albumName = albumName;
        super.albumTranslateName = albumTranslateName;
        super.albumImg = albumImg;
        super.albumImgMini = albumImgMini;
        super.albumImgSmall = albumImgSmall;
        super.albumImgMedium = albumImgMedium;
        super.albumImgLarge = albumImgLarge;
        super.intro = intro;
        super.company = company;
        super.singerId = singerId;
        super.singerName = singerName;
        super.publishTime = publishTime;
    }

    /**
     * Writes neither copy, so both stay as their declarations leave them until setters run.
     */
    public RecentAlbum() {
    }


    /**
     * Every overridden getter returns this class's copy, never super's, so after a direct
     * public-field write the getter and the Album field can disagree.
     */
    @Override
    public String getAlbumId() {
        return this.albumId;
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
    public String getAlbumImgMedium() {
        return this.albumImgMedium;
    }

    @Override
    public String getAlbumImgMini() {
        return this.albumImgMini;
    }

    @Override
    public String getAlbumImgSmall() {
        return this.albumImgSmall;
    }

    @Override
    public String getAlbumName() {
        return this.albumName;
    }

    @Override
    public String getAlbumTranslateName() {
        return this.albumTranslateName;
    }

    @Override
    public String getCompany() {
        return this.company;
    }

    public Long getId() {
        return this.id;
    }

    @Override
    public String getIntro() {
        return this.intro;
    }

    @Override
    public String getPublishTime() {
        return this.publishTime;
    }

    @Override
    public String getSingerId() {
        return this.singerId;
    }

    @Override
    public String getSingerName() {
        return this.singerName;
    }

    /**
     * Each setter below writes the same value into both copies so the two stay equal.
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
    public void setAlbumTranslateName(String albumTranslateName) {
        // Writes the superclass copy before this class's copy, unlike the other setters. Since
        // both get the same value, the order changes nothing.
        super.albumTranslateName = albumTranslateName;
        this.albumTranslateName = albumTranslateName;
    }

    @Override
    public void setCompany(String company) {
        this.company = company;
        super.company = company;
    }

    /**
     * Touches only the local id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void setIntro(String intro) {
        this.intro = intro;
        super.intro = intro;
    }

    @Override
    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
        super.publishTime = publishTime;
    }

    @Override
    public void setSingerId(String singerId) {
        this.singerId = singerId;
        super.singerId = singerId;
    }

    @Override
    public void setSingerName(String singerName) {
        this.singerName = singerName;
        super.singerName = singerName;
    }


    @Override
    public String toString() {
        // Prints id and this class's copies only, so values held only in the superclass fields
        // never appear here.
        return "RecentAlbum{" +
                "id=" + id +
                ", albumId='" + albumId + '\'' +
                ", albumName='" + albumName + '\'' +
                ", albumTranslateName='" + albumTranslateName + '\'' +
                ", albumImg='" + albumImg + '\'' +
                ", albumImgMini='" + albumImgMini + '\'' +
                ", albumImgSmall='" + albumImgSmall + '\'' +
                ", albumImgMedium='" + albumImgMedium + '\'' +
                ", albumImgLarge='" + albumImgLarge + '\'' +
                ", intro='" + intro + '\'' +
                ", company='" + company + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", publishTime='" + publishTime + '\'' +
                '}';
    }
}
