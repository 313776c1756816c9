/*
 * Record of an MV that extends the library Mv entity, adding a boxed id and its own public copies
 * of the Mv fields. Java resolves fields by the declared type, not the runtime type, so each value
 * exists twice. The constructor and most setters write both this class's copy and the inherited
 * one. That way, code reading fields through an Mv reference agrees with the overridden getters,
 * which return the copies declared here. Assigning a public field directly changes only one copy
 * and lets the two drift apart.
 */
package tv.fun.orangemusic.kugoucommon.bean;

import com.zaltatro.ultimatetv.entity.Mv;

public class RecentMv extends Mv {
    /**
     * Boxed, so it can hold null. It has no inherited copy, and the no-arg constructor leaves it
     * null.
     */
    private Long id;
    /**
     * These public fields hide the same-named Mv fields. An expression that reads mvId through an
     * Mv-typed reference gets the inherited copy, not this one.
     */
    public String mvId;
    public String mvName;
    public String mvImg;
    public String songId;
    public String singerId;
    public String singerName;
    public String accompanyId;
    public String authorName;
    public String intro;
    public int offset;
    public String formSource;
    public String fromSourceId;

    /**
     * Fills this class's fields first and then the matching Mv fields. A RecentMv passed where an
     * Mv is expected therefore carries the same values whether it is read by field or by getter.
     */
    public RecentMv(Long id, String mvId, String mvName, String mvImg, String songId, String singerId, String singerName, String accompanyId, String authorName, String intro, int offset, String formSource, String fromSourceId) {
        this.id = id;
        this.mvId = mvId;
        this.mvName = mvName;
        this.mvImg = mvImg;
        this.songId = songId;
        this.singerId = singerId;
        this.singerName = singerName;
        this.accompanyId = accompanyId;
        this.authorName = authorName;
        this.intro = intro;
        this.offset = offset;
        this.formSource = formSource;
        this.fromSourceId = fromSourceId;


        // Mirror the arguments into the inherited fields. formSource and id are assigned on this
        // class only.
        super.mvId = mvId;
        super.mvName = mvName;
        super.mvImg = mvImg;
        super.songId = songId;
        super.singerId = singerId;
        super.singerName = singerName;
        super.accompanyId = accompanyId;
        super.authorName = authorName;
        super.intro = intro;
        super.offset = offset;
        super.fromSourceId = fromSourceId;
    }

    /**
     * Overridden getters read this class's copies. A caller holding an Mv reference still gets the
     * RecentMv values through these methods, even if an inherited field was later assigned
     * directly.
     */
    @Override
    public String getAccompanyId() {
        return accompanyId;
    }

    @Override
    public String getAuthorName() {
        return authorName;
    }

    @Override
    public String getFormSource() {
        return formSource;
    }

    @Override
    public String getFromSourceId() {
        return fromSourceId;
    }

    /**
     * Returns null for an instance built by the no-arg constructor until setId is called.
     */
    public Long getId() {
        return this.id;
    }

    @Override
    public String getIntro() {
        return intro;
    }

    @Override
    public String getMvId() {
        return mvId;
    }

    @Override
    public String getMvImg() {
        return mvImg;
    }

    @Override
    public String getMvName() {
        return mvName;
    }

    /**
     * Primitive, so it returns 0 rather than null when never set.
     */
    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public String getSingerId() {
        return singerId;
    }

    @Override
    public String getSingerName() {
        return singerName;
    }

    @Override
    public String getSongId() {
        return songId;
    }

    /**
     * Setters that write both copies in one call keep field reads through either type consistent
     * with the getters afterwards.
     */
    @Override
    public void setAccompanyId(String accompanyId) {
        this.accompanyId = accompanyId;
        super.accompanyId = accompanyId;
    }

    @Override
    public void setAuthorName(String authorName) {
        this.authorName = authorName;
        super.authorName = authorName;
    }

    @Override
    public void setFormSource(String formSource) {
        this.formSource = formSource;
    }

    @Override
    public void setFromSourceId(String fromSourceId) {
        this.fromSourceId = fromSourceId;
        super.fromSourceId = fromSourceId;
    }

    /**
     * Changes only this class's id. No inherited field is touched.
     */
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void setIntro(String intro) {
        this.intro = intro;
        super.intro = intro;
    }

    /**
     * Both copies are updated, so the value is seen consistently whether the object is read as an
     * Mv or as a RecentMv.
     */
    @Override
    public void setMvId(String mvId) {
        this.mvId = mvId;
        super.mvId = mvId;
    }

    @Override
    public void setMvImg(String mvImg) {
        this.mvImg = mvImg;
        super.mvImg = mvImg;
    }

    @Override
    public void setMvName(String mvName) {
        this.mvName = mvName;
        super.mvName = mvName;
    }

    @Override
    public void setOffset(int offset) {
        this.offset = offset;
        super.offset = offset;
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
    public void setSongId(String songId) {
        this.songId = songId;
        super.songId = songId;
    }

    /**
     * Lists id and this class's copies. An inherited value that differs because of a direct field
     * write does not show up here.
     */
    @Override
    public String toString() {
        return "RecentMv{" +
                "id=" + id +
                ", mvId='" + mvId + '\'' +
                ", mvName='" + mvName + '\'' +
                ", mvImg='" + mvImg + '\'' +
                ", songId='" + songId + '\'' +
                ", singerId='" + singerId + '\'' +
                ", singerName='" + singerName + '\'' +
                ", accompanyId='" + accompanyId + '\'' +
                ", authorName='" + authorName + '\'' +
                ", intro='" + intro + '\'' +
                ", offset=" + offset +
                ", formSource='" + formSource + '\'' +
                ", fromSourceId='" + fromSourceId + '\'' +
                '}';
    }

    /**
     * Leaves this class's fields at Java defaults (null or 0) and the Mv fields at whatever Mv's
     * own construction sets. Values arrive later through the setters.
     */
    public RecentMv() {
    }

}
