/*
 * Persists SearchHistory records in the SQLite table SEARCH_HISTORY through greenDAO's
 * AbstractDao, keyed by a Long id. createTable and dropTable manage the schema. The two bindValues
 * overloads copy an entity's fields into statement parameters for writes, and readKey plus the two
 * readEntity overloads turn a cursor row back into an entity. One column order, 0 through 44, is
 * shared by the CREATE TABLE text, the parameter indexes (each one higher), the cursor offsets and
 * the Properties ordinals, so a column added or moved must change in all of them together. The
 * base class drives these hooks, and this class declares no instance fields of its own.
 */
package tv.fun.orangemusic.kugoucommon.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.Property;

import tv.fun.orangemusic.kugoucommon.bean.SearchHistory;

/**
 * DAO for table "SEARCH_HISTORY".
*/

public class SearchHistoryDao extends org.greenrobot.greendao.AbstractDao<SearchHistory, Long> {

    /**
     * The SQL in createTable and dropTable spells the table name out literally instead of using
     * this constant, so a rename has to touch those strings as well.
     */
    public static final String TABLENAME = "SEARCH_HISTORY";

    /**
     * Passes no DaoSession to the base class, so this DAO is built from its configuration alone.
     */
    public SearchHistoryDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Hands the session to the base class along with the configuration; this class only forwards
     * it.
     */
    public SearchHistoryDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession cacheEntry) {
        super(config, cacheEntry);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Chooses the guard clause: with ifNotExists true the statement starts "CREATE TABLE IF
        // NOT EXISTS "SEARCH_HISTORY" (", which lets a repeated call leave an existing table alone
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The trailing comments number each column by the index that bindValues (plus one),
        // readEntity and Properties also use. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite
        // picks a row id when none is bound. The 30 TEXT columns accept NULL, matching the null
        // checks when binding and reading. The 14 INTEGER NOT NULL columns hold the entity's
        // primitive int, long and boolean fields, which are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"TYPE_ID\" TEXT," + // 2: type_id
                "\"NAME\" TEXT," + // 3: name
                "\"SONG_ID\" TEXT," + // 4: songId
                "\"SONG_NAME\" TEXT," + // 5: songName
                "\"SINGER_ID\" TEXT," + // 6: singerId
                "\"SINGER_NAME\" TEXT," + // 7: singerName
                "\"SINGER_IMG\" TEXT," + // 8: singerImg
                "\"AREA\" TEXT," + // 9: area
                "\"TRANSLATE_NAME\" TEXT," + // 10: translateName
                "\"SONG_COUNT\" INTEGER NOT NULL ," + // 11: songCount
                "\"ALBUM_ID\" TEXT," + // 12: albumId
                "\"ALBUM_NAME\" TEXT," + // 13: albumName
                "\"ALBUM_IMG\" TEXT," + // 14: albumImg
                "\"ALBUM_IMG_MINI\" TEXT," + // 15: albumImgMini
                "\"ALBUM_IMG_SMALL\" TEXT," + // 16: albumImgSmall
                "\"ALBUM_IMG_MEDIUM\" TEXT," + // 17: albumImgMedium
                "\"ALBUM_IMG_LARGE\" TEXT," + // 18: albumImgLarge
                "\"SONG_EXTRA_ID\" TEXT," + // 19: songExtraId
                "\"MV_ID\" TEXT," + // 20: mvId
                "\"HAS_ACCOMPANY\" INTEGER NOT NULL ," + // 21: hasAccompany
                "\"PLAYABLE_CODE\" INTEGER NOT NULL ," + // 22: playableCode
                "\"IS_VIP_SONG\" INTEGER NOT NULL ," + // 23: isVipSong
                "\"TRY_PLAYABLE\" INTEGER NOT NULL ," + // 24: tryPlayable
                "\"LANGUAGE\" TEXT," + // 25: language
                "\"DURATION\" INTEGER NOT NULL ," + // 26: duration
                "\"TOPIC_URL\" TEXT," + // 27: topicUrl
                "\"FORM_SOURCE\" TEXT," + // 28: formSource
                "\"FROM_SOURCE_ID\" TEXT," + // 29: fromSourceId
                "\"MV_NAME\" TEXT," + // 30: mvName
                "\"MV_IMG\" TEXT," + // 31: mvImg
                "\"ACCOMPANY_ID\" TEXT," + // 32: accompanyId
                "\"AUTHOR_NAME\" TEXT," + // 33: authorName
                "\"INTRO\" TEXT," + // 34: intro
                "\"OFFSET\" INTEGER NOT NULL ," + // 35: offset
                "\"ACC_ID\" TEXT," + // 36: accId
                "\"BIT_RATE\" INTEGER NOT NULL ," + // 37: bitRate
                "\"HAS_ORIGIN\" INTEGER NOT NULL ," + // 38: hasOrigin
                "\"HAS_PITCH\" INTEGER NOT NULL ," + // 39: hasPitch
                "\"IS_HQ\" INTEGER NOT NULL ," + // 40: isHQ
                "\"HAS_MV\" INTEGER NOT NULL ," + // 41: hasMv
                "\"WEIGHT\" INTEGER NOT NULL ," + // 42: weight
                "\"SONG_HOT\" INTEGER NOT NULL ," + // 43: songHot
                "\"FREE_TOKEN\" TEXT);"); // 44: freeToken
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error when the table is absent; either way a
        // successful drop removes every stored row along with the schema.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, SearchHistory entity) {
        // Statements are reused across entities, and a null field below is simply not bound.
        // Clearing first makes such a parameter NULL instead of keeping the value the previous
        // entity left at that index.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, and the AUTOINCREMENT primary key then gets a new
        // row id from SQLite. A non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each parameter index is the column index plus one: type is column 1 and is bound as
        // parameter 2.
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindString(3, type_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String songId = entity.getSongId();
        if (songId != null) {
            stmt.bindString(5, songId);
        }
 
        String songName = entity.getSongName();
        if (songName != null) {
            stmt.bindString(6, songName);
        }
 
        String singerId = entity.getSingerId();
        if (singerId != null) {
            stmt.bindString(7, singerId);
        }
 
        String singerName = entity.getSingerName();
        if (singerName != null) {
            stmt.bindString(8, singerName);
        }
 
        String singerImg = entity.getSingerImg();
        if (singerImg != null) {
            stmt.bindString(9, singerImg);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(10, area);
        }
 
        String translateName = entity.getTranslateName();
        if (translateName != null) {
            stmt.bindString(11, translateName);
        }
        // songCount is a primitive int with a NOT NULL column, so it is bound without a null check
        // and widened to long.
        stmt.bindLong(12, entity.getSongCount());
 
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(13, albumId);
        }
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(14, albumName);
        }
 
        String albumImg = entity.getAlbumImg();
        if (albumImg != null) {
            stmt.bindString(15, albumImg);
        }
 
        String albumImgMini = entity.getAlbumImgMini();
        if (albumImgMini != null) {
            stmt.bindString(16, albumImgMini);
        }
 
        String albumImgSmall = entity.getAlbumImgSmall();
        if (albumImgSmall != null) {
            stmt.bindString(17, albumImgSmall);
        }
 
        String albumImgMedium = entity.getAlbumImgMedium();
        if (albumImgMedium != null) {
            stmt.bindString(18, albumImgMedium);
        }
 
        String albumImgLarge = entity.getAlbumImgLarge();
        if (albumImgLarge != null) {
            stmt.bindString(19, albumImgLarge);
        }
 
        String songExtraId = entity.getSongExtraId();
        if (songExtraId != null) {
            stmt.bindString(20, songExtraId);
        }
 
        String mvId = entity.getMvId();
        if (mvId != null) {
            stmt.bindString(21, mvId);
        }
        // These four int fields, columns 21 to 24, are always bound, so they are stored as 0 when
        // the entity holds 0, never as NULL.
        stmt.bindLong(22, entity.getHasAccompany());
        stmt.bindLong(23, entity.getPlayableCode());
        stmt.bindLong(24, entity.getIsVipSong());
        stmt.bindLong(25, entity.getTryPlayable());
 
        // language, column 25, binds at 26 and stays NULL when absent, like the other text fields.
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(26, language);
        }
        // duration is bound unconditionally at parameter 27 to satisfy the NOT NULL DURATION
        // column.
        stmt.bindLong(27, entity.getDuration());
 
        String topicUrl = entity.getTopicUrl();
        if (topicUrl != null) {
            stmt.bindString(28, topicUrl);
        }
 
        String formSource = entity.getFormSource();
        if (formSource != null) {
            stmt.bindString(29, formSource);
        }
 
        String fromSourceId = entity.getFromSourceId();
        if (fromSourceId != null) {
            stmt.bindString(30, fromSourceId);
        }
 
        String mvName = entity.getMvName();
        if (mvName != null) {
            stmt.bindString(31, mvName);
        }
 
        String mvImg = entity.getMvImg();
        if (mvImg != null) {
            stmt.bindString(32, mvImg);
        }
 
        String accompanyId = entity.getAccompanyId();
        if (accompanyId != null) {
            stmt.bindString(33, accompanyId);
        }
 
        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(34, authorName);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(35, intro);
        }
        // This is the entity's own offset field, column 35, and not a cursor position.
        stmt.bindLong(36, entity.getOffset());
 
        String accId = entity.getAccId();
        if (accId != null) {
            stmt.bindString(37, accId);
        }
        // bitRate fills the NOT NULL BIT_RATE column at parameter 38.
        stmt.bindLong(38, entity.getBitRate());
        // Booleans are stored as integers: true binds 1 and false binds 0. readEntity turns them
        // back with a non-zero test.
        stmt.bindLong(39, entity.getHasOrigin() ? 1L: 0L);
        stmt.bindLong(40, entity.getHasPitch() ? 1L: 0L);
        stmt.bindLong(41, entity.getIsHQ() ? 1L: 0L);
        stmt.bindLong(42, entity.getHasMv() ? 1L: 0L);
        // weight is the only long field besides the id, and its long value is bound directly.
        stmt.bindLong(43, entity.getWeight());
        stmt.bindLong(44, entity.getSongHot());
 
        // freeToken is the last column, 44, so its parameter index 45 is the highest one bound.
        String freeToken = entity.getFreeToken();
        if (freeToken != null) {
            stmt.bindString(45, freeToken);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistory entity) {
        // This overload does the same work for Android's SQLiteStatement with identical indexes,
        // so any column change must be made in both bindValues methods.
        stmt.clearBindings();
 
        // As in the other overload, a null id is left unbound, letting SQLite assign the key on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindString(3, type_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String songId = entity.getSongId();
        if (songId != null) {
            stmt.bindString(5, songId);
        }
 
        String songName = entity.getSongName();
        if (songName != null) {
            stmt.bindString(6, songName);
        }
 
        String singerId = entity.getSingerId();
        if (singerId != null) {
            stmt.bindString(7, singerId);
        }
 
        String singerName = entity.getSingerName();
        if (singerName != null) {
            stmt.bindString(8, singerName);
        }
 
        String singerImg = entity.getSingerImg();
        if (singerImg != null) {
            stmt.bindString(9, singerImg);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(10, area);
        }
 
        String translateName = entity.getTranslateName();
        if (translateName != null) {
            stmt.bindString(11, translateName);
        }
        // songCount and the other primitives are again bound without null checks.
        stmt.bindLong(12, entity.getSongCount());
 
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(13, albumId);
        }
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(14, albumName);
        }
 
        String albumImg = entity.getAlbumImg();
        if (albumImg != null) {
            stmt.bindString(15, albumImg);
        }
 
        String albumImgMini = entity.getAlbumImgMini();
        if (albumImgMini != null) {
            stmt.bindString(16, albumImgMini);
        }
 
        String albumImgSmall = entity.getAlbumImgSmall();
        if (albumImgSmall != null) {
            stmt.bindString(17, albumImgSmall);
        }
 
        String albumImgMedium = entity.getAlbumImgMedium();
        if (albumImgMedium != null) {
            stmt.bindString(18, albumImgMedium);
        }
 
        String albumImgLarge = entity.getAlbumImgLarge();
        if (albumImgLarge != null) {
            stmt.bindString(19, albumImgLarge);
        }
 
        String songExtraId = entity.getSongExtraId();
        if (songExtraId != null) {
            stmt.bindString(20, songExtraId);
        }
 
        String mvId = entity.getMvId();
        if (mvId != null) {
            stmt.bindString(21, mvId);
        }
        stmt.bindLong(22, entity.getHasAccompany());
        stmt.bindLong(23, entity.getPlayableCode());
        stmt.bindLong(24, entity.getIsVipSong());
        stmt.bindLong(25, entity.getTryPlayable());
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(26, language);
        }
        stmt.bindLong(27, entity.getDuration());
 
        String topicUrl = entity.getTopicUrl();
        if (topicUrl != null) {
            stmt.bindString(28, topicUrl);
        }
 
        String formSource = entity.getFormSource();
        if (formSource != null) {
            stmt.bindString(29, formSource);
        }
 
        String fromSourceId = entity.getFromSourceId();
        if (fromSourceId != null) {
            stmt.bindString(30, fromSourceId);
        }
 
        String mvName = entity.getMvName();
        if (mvName != null) {
            stmt.bindString(31, mvName);
        }
 
        String mvImg = entity.getMvImg();
        if (mvImg != null) {
            stmt.bindString(32, mvImg);
        }
 
        String accompanyId = entity.getAccompanyId();
        if (accompanyId != null) {
            stmt.bindString(33, accompanyId);
        }
 
        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(34, authorName);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(35, intro);
        }
        stmt.bindLong(36, entity.getOffset());
 
        String accId = entity.getAccId();
        if (accId != null) {
            stmt.bindString(37, accId);
        }
        stmt.bindLong(38, entity.getBitRate());
        // Same 1/0 encoding of the four booleans as in the other overload.
        stmt.bindLong(39, entity.getHasOrigin() ? 1L: 0L);
        stmt.bindLong(40, entity.getHasPitch() ? 1L: 0L);
        stmt.bindLong(41, entity.getIsHQ() ? 1L: 0L);
        stmt.bindLong(42, entity.getHasMv() ? 1L: 0L);
        stmt.bindLong(43, entity.getWeight());
        stmt.bindLong(44, entity.getSongHot());
 
        // Parameter 45 again closes the list, one past column 44.
        String freeToken = entity.getFreeToken();
        if (freeToken != null) {
            stmt.bindString(45, freeToken);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin inside the cursor row, so the key sits at
        // offset plus 0. With offset 0 the key is column 0, and a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SearchHistory readEntity(Cursor cursor, int offset) {
        // Arguments are positional and must follow the SearchHistory constructor's parameter
        // order. Text columns are null-checked. The NOT NULL integer columns are read with getInt,
        // and weight with getLong. For example, with offset 0 songCount comes from column 11 and
        // freeToken from column 44.
        SearchHistory entity = new SearchHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // songId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // songName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // singerId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // singerName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // singerImg
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // area
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // translateName
            cursor.getInt(offset + 11), // songCount
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // albumId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // albumName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // albumImg
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // albumImgMini
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // albumImgSmall
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // albumImgMedium
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // albumImgLarge
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // songExtraId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // mvId
            cursor.getInt(offset + 21), // hasAccompany
            cursor.getInt(offset + 22), // playableCode
            cursor.getInt(offset + 23), // isVipSong
            cursor.getInt(offset + 24), // tryPlayable
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // language
            cursor.getInt(offset + 26), // duration
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // topicUrl
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // formSource
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // fromSourceId
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // mvName
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // mvImg
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // accompanyId
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // authorName
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // intro
            cursor.getInt(offset + 35), // offset
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // accId
            cursor.getInt(offset + 37), // bitRate
            cursor.getShort(offset + 38) != 0, // hasOrigin
            cursor.getShort(offset + 39) != 0, // hasPitch
            cursor.getShort(offset + 40) != 0, // isHQ
            cursor.getShort(offset + 41) != 0, // hasMv
            cursor.getLong(offset + 42), // weight
            cursor.getInt(offset + 43), // songHot
            cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44) // freeToken
        );
        // The caller receives a new instance on every call; this method does not look up or reuse
        // an existing one.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchHistory entity, int offset) {
        // Refills an existing entity in place instead of allocating one. Every field is
        // overwritten, so text fields whose columns are NULL become null rather than keeping old
        // values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSongId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSongName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSingerId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSingerName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSingerImg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setArea(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTranslateName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSongCount(cursor.getInt(offset + 11));
        entity.setAlbumId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAlbumName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAlbumImg(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAlbumImgMini(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAlbumImgSmall(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAlbumImgMedium(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAlbumImgLarge(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSongExtraId(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setMvId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setHasAccompany(cursor.getInt(offset + 21));
        entity.setPlayableCode(cursor.getInt(offset + 22));
        entity.setIsVipSong(cursor.getInt(offset + 23));
        entity.setTryPlayable(cursor.getInt(offset + 24));
        entity.setLanguage(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setDuration(cursor.getInt(offset + 26));
        entity.setTopicUrl(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setFormSource(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setFromSourceId(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setMvName(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setMvImg(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setAccompanyId(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setAuthorName(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setIntro(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        // setOffset stores column 35 into the entity's offset field; the offset parameter only
        // shifts the column positions, for example column 37 when offset is 2.
        entity.setOffset(cursor.getInt(offset + 35));
        entity.setAccId(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setBitRate(cursor.getInt(offset + 37));
        // Same short-to-boolean conversion as the constructor path, where any non-zero value reads
        // as true.
        entity.setHasOrigin(cursor.getShort(offset + 38) != 0);
        entity.setHasPitch(cursor.getShort(offset + 39) != 0);
        entity.setIsHQ(cursor.getShort(offset + 40) != 0);
        entity.setHasMv(cursor.getShort(offset + 41) != 0);
        // weight is read with getLong, matching the long it was bound from.
        entity.setWeight(cursor.getLong(offset + 42));
        entity.setSongHot(cursor.getInt(offset + 43));
        // Column 44 completes the row, so all 45 columns are applied to the entity.
        entity.setFreeToken(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SearchHistory entity, long rowId) {
        // After an insert the base class passes SQLite's row id. Writing it into the entity keeps
        // later update or delete calls pointed at the same row. For example, an entity inserted
        // with a null id that SQLite assigns 7 now reports id 7, and 7 is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SearchHistory entity) {
        // A null entity yields a null key instead of an exception, and an entity that was never
        // inserted with an id also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SearchHistory entity) {
        // Unlike getKey, this reads the id directly. It is true once an id has been set, such as
        // after updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to run update statements against existing rows of
        // this table.
        return true;
    }

    /**
     * Column metadata used to build queries on this table. Each Property gives the ordinal, the
     * Java type, the field name, whether it is the primary key, and the column name. Ordinals
     * match the column indexes used in createTable and readEntity.
     */
    public static class Properties {
        /**
         * Only this property is marked as primary key, and its column is "_id" rather than an
         * uppercase field name.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property Type = new Property(1, String.class, "type", false, "TYPE");
        public static final Property Type_id = new Property(2, String.class, "type_id", false, "TYPE_ID");
        public static final Property Name = new Property(3, String.class, "name", false, "NAME");
        public static final Property SongId = new Property(4, String.class, "songId", false, "SONG_ID");
        public static final Property SongName = new Property(5, String.class, "songName", false, "SONG_NAME");
        public static final Property SingerId = new Property(6, String.class, "singerId", false, "SINGER_ID");
        public static final Property SingerName = new Property(7, String.class, "singerName", false, "SINGER_NAME");
        public static final Property SingerImg = new Property(8, String.class, "singerImg", false, "SINGER_IMG");
        public static final Property Area = new Property(9, String.class, "area", false, "AREA");
        public static final Property TranslateName = new Property(10, String.class, "translateName", false, "TRANSLATE_NAME");
        /**
         * int-typed properties map to the INTEGER NOT NULL columns.
         */
        public static final Property SongCount = new Property(11, int.class, "songCount", false, "SONG_COUNT");
        public static final Property AlbumId = new Property(12, String.class, "albumId", false, "ALBUM_ID");
        public static final Property AlbumName = new Property(13, String.class, "albumName", false, "ALBUM_NAME");
        public static final Property AlbumImg = new Property(14, String.class, "albumImg", false, "ALBUM_IMG");
        public static final Property AlbumImgMini = new Property(15, String.class, "albumImgMini", false, "ALBUM_IMG_MINI");
        public static final Property AlbumImgSmall = new Property(16, String.class, "albumImgSmall", false, "ALBUM_IMG_SMALL");
        public static final Property AlbumImgMedium = new Property(17, String.class, "albumImgMedium", false, "ALBUM_IMG_MEDIUM");
        public static final Property AlbumImgLarge = new Property(18, String.class, "albumImgLarge", false, "ALBUM_IMG_LARGE");
        public static final Property SongExtraId = new Property(19, String.class, "songExtraId", false, "SONG_EXTRA_ID");
        public static final Property MvId = new Property(20, String.class, "mvId", false, "MV_ID");
        public static final Property HasAccompany = new Property(21, int.class, "hasAccompany", false, "HAS_ACCOMPANY");
        public static final Property PlayableCode = new Property(22, int.class, "playableCode", false, "PLAYABLE_CODE");
        public static final Property IsVipSong = new Property(23, int.class, "isVipSong", false, "IS_VIP_SONG");
        public static final Property TryPlayable = new Property(24, int.class, "tryPlayable", false, "TRY_PLAYABLE");
        public static final Property Language = new Property(25, String.class, "language", false, "LANGUAGE");
        public static final Property Duration = new Property(26, int.class, "duration", false, "DURATION");
        public static final Property TopicUrl = new Property(27, String.class, "topicUrl", false, "TOPIC_URL");
        /**
         * Field name and column name are kept exactly as they appear in createTable and the entity
         * accessors.
         */
        public static final Property FormSource = new Property(28, String.class, "formSource", false, "FORM_SOURCE");
        public static final Property FromSourceId = new Property(29, String.class, "fromSourceId", false, "FROM_SOURCE_ID");
        public static final Property MvName = new Property(30, String.class, "mvName", false, "MV_NAME");
        public static final Property MvImg = new Property(31, String.class, "mvImg", false, "MV_IMG");
        public static final Property AccompanyId = new Property(32, String.class, "accompanyId", false, "ACCOMPANY_ID");
        public static final Property AuthorName = new Property(33, String.class, "authorName", false, "AUTHOR_NAME");
        public static final Property Intro = new Property(34, String.class, "intro", false, "INTRO");
        public static final Property Offset = new Property(35, int.class, "offset", false, "OFFSET");
        public static final Property AccId = new Property(36, String.class, "accId", false, "ACC_ID");
        public static final Property BitRate = new Property(37, int.class, "bitRate", false, "BIT_RATE");
        /**
         * Declared boolean while stored as an INTEGER 0 or 1 column, so query values for these
         * properties are compared against that stored form.
         */
        public static final Property HasOrigin = new Property(38, boolean.class, "hasOrigin", false, "HAS_ORIGIN");
        public static final Property HasPitch = new Property(39, boolean.class, "hasPitch", false, "HAS_PITCH");
        public static final Property IsHQ = new Property(40, boolean.class, "isHQ", false, "IS_HQ");
        public static final Property HasMv = new Property(41, boolean.class, "hasMv", false, "HAS_MV");
        /**
         * Weight is the one long-typed property besides Id, matching the getLong read.
         */
        public static final Property Weight = new Property(42, long.class, "weight", false, "WEIGHT");
        public static final Property SongHot = new Property(43, int.class, "songHot", false, "SONG_HOT");
        /**
         * The last ordinal is 44, giving 45 properties, one for each column in createTable.
         */
        public static final Property FreeToken = new Property(44, String.class, "freeToken", false, "FREE_TOKEN");
    }
    
}
