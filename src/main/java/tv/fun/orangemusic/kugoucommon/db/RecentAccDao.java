/*
 * Maps RecentAcc objects to rows of the RECENT_ACC SQLite table for greenDAO's AbstractDao, which
 * calls these hooks when it inserts, updates and loads rows. RECENT_ACC declares no primary key
 * and the DAO's key type is Void, so every key hook returns null or false, and rows are reached
 * only through queries on ordinary columns. createTable and dropTable manage the schema. The two
 * bindValues overloads write the eighteen fields into statement parameters, and the two readEntity
 * overloads rebuild them from a cursor. Properties ordinals, CREATE TABLE column order, bind
 * positions (ordinal plus one) and cursor offsets must all agree.
 */
package tv.fun.orangemusic.kugoucommon.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import tv.fun.orangemusic.kugoucommon.bean.RecentAcc;

/**
 * DAO for table "RECENT_ACC".
 */
public class RecentAccDao extends AbstractDao<RecentAcc, Void> {

    public static final String TABLENAME = "RECENT_ACC";

    /**
     * Properties of entity RecentAcc.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * No property is marked as primary key, so AccId is an ordinary nullable text column, and
         * the table definition alone does not stop two rows from sharing one accId.
         */
        public final static Property AccId = new Property(0, String.class, "accId", false, "ACC_ID");
        public final static Property SongName = new Property(1, String.class, "songName", false, "SONG_NAME");
        public final static Property SingerId = new Property(2, String.class, "singerId", false, "SINGER_ID");
        public final static Property SingerName = new Property(3, String.class, "singerName", false, "SINGER_NAME");
        public final static Property AlbumImg = new Property(4, String.class, "albumImg", false, "ALBUM_IMG");
        public final static Property AlbumImgLarge = new Property(5, String.class, "albumImgLarge", false, "ALBUM_IMG_LARGE");
        /**
         * Fields with primitive types, from duration through playableCode, map to NOT NULL INTEGER
         * columns; String fields map to nullable TEXT columns.
         */
        public final static Property Duration = new Property(6, int.class, "duration", false, "DURATION");
        public final static Property BitRate = new Property(7, int.class, "bitRate", false, "BIT_RATE");
        /**
         * The four boolean flags have no boolean column type in SQLite and are kept as INTEGER 1
         * or 0.
         */
        public final static Property HasOrigin = new Property(8, boolean.class, "hasOrigin", false, "HAS_ORIGIN");
        public final static Property HasPitch = new Property(9, boolean.class, "hasPitch", false, "HAS_PITCH");
        public final static Property IsHQ = new Property(10, boolean.class, "isHQ", false, "IS_HQ");
        public final static Property HasMv = new Property(11, boolean.class, "hasMv", false, "HAS_MV");
        /**
         * Weight is the only long field: it is bound with bindLong and read with getLong, so its
         * full 64-bit range round-trips, while the int fields are read back with getInt.
         */
        public final static Property Weight = new Property(12, long.class, "weight", false, "WEIGHT");
        public final static Property SongHot = new Property(13, int.class, "songHot", false, "SONG_HOT");
        public final static Property PlayableCode = new Property(14, int.class, "playableCode", false, "PLAYABLE_CODE");
        public final static Property FreeToken = new Property(15, String.class, "freeToken", false, "FREE_TOKEN");
        public final static Property FormSource = new Property(16, String.class, "formSource", false, "FORM_SOURCE");
        public final static Property FromSourceId = new Property(17, String.class, "fromSourceId", false, "FROM_SOURCE_ID");
    }


    public RecentAccDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public RecentAccDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when RECENT_ACC already exists,
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the bind positions and cursor offsets used below. Adding or
        // reordering a column means changing Properties, both bindValues overloads and both
        // readEntity overloads together.
        db.execSQL("CREATE TABLE " + constraint + "\"RECENT_ACC\" (" + //
                "\"ACC_ID\" TEXT," + // 0: accId
                "\"SONG_NAME\" TEXT," + // 1: songName
                "\"SINGER_ID\" TEXT," + // 2: singerId
                "\"SINGER_NAME\" TEXT," + // 3: singerName
                "\"ALBUM_IMG\" TEXT," + // 4: albumImg
                "\"ALBUM_IMG_LARGE\" TEXT," + // 5: albumImgLarge
                "\"DURATION\" INTEGER NOT NULL ," + // 6: duration
                "\"BIT_RATE\" INTEGER NOT NULL ," + // 7: bitRate
                "\"HAS_ORIGIN\" INTEGER NOT NULL ," + // 8: hasOrigin
                "\"HAS_PITCH\" INTEGER NOT NULL ," + // 9: hasPitch
                "\"IS_HQ\" INTEGER NOT NULL ," + // 10: isHQ
                "\"HAS_MV\" INTEGER NOT NULL ," + // 11: hasMv
                "\"WEIGHT\" INTEGER NOT NULL ," + // 12: weight
                "\"SONG_HOT\" INTEGER NOT NULL ," + // 13: songHot
                "\"PLAYABLE_CODE\" INTEGER NOT NULL ," + // 14: playableCode
                "\"FREE_TOKEN\" TEXT," + // 15: freeToken
                "\"FORM_SOURCE\" TEXT," + // 16: formSource
                "\"FROM_SOURCE_ID\" TEXT);"); // 17: fromSourceId
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true, a missing table is not an error; without it, SQLite fails when
        // RECENT_ACC is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_ACC\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, RecentAcc entity) {
        // Clearing first matters because every String field is bound only when non-null; otherwise
        // a null field would keep the value the statement held for the previous entity.
        stmt.clearBindings();
 
        String accId = entity.getAccId();
        if (accId != null) {
            // Positions are one-based, one more than the Properties ordinal: accId, ordinal 0,
            // goes to parameter 1.
            stmt.bindString(1, accId);
        }
 
        String songName = entity.getSongName();
        if (songName != null) {
            stmt.bindString(2, songName);
        }
 
        String singerId = entity.getSingerId();
        if (singerId != null) {
            stmt.bindString(3, singerId);
        }
 
        String singerName = entity.getSingerName();
        if (singerName != null) {
            stmt.bindString(4, singerName);
        }
 
        String albumImg = entity.getAlbumImg();
        if (albumImg != null) {
            stmt.bindString(5, albumImg);
        }
 
        String albumImgLarge = entity.getAlbumImgLarge();
        if (albumImgLarge != null) {
            stmt.bindString(6, albumImgLarge);
        }
        // Primitive fields are bound unconditionally, since their columns are NOT NULL and have no
        // null state to skip.
        stmt.bindLong(7, entity.getDuration());
        stmt.bindLong(8, entity.getBitRate());
        // Each flag becomes 1L or 0L, and reading back treats any nonzero value as true.
        stmt.bindLong(9, entity.getHasOrigin() ? 1L: 0L);
        stmt.bindLong(10, entity.getHasPitch() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsHQ() ? 1L: 0L);
        stmt.bindLong(12, entity.getHasMv() ? 1L: 0L);
        stmt.bindLong(13, entity.getWeight());
        stmt.bindLong(14, entity.getSongHot());
        stmt.bindLong(15, entity.getPlayableCode());
 
        String freeToken = entity.getFreeToken();
        if (freeToken != null) {
            stmt.bindString(16, freeToken);
        }
 
        String formSource = entity.getFormSource();
        if (formSource != null) {
            stmt.bindString(17, formSource);
        }
 
        String fromSourceId = entity.getFromSourceId();
        if (fromSourceId != null) {
            // fromSourceId, ordinal 17, takes the last parameter, 18, which matches the eighteenth
            // column.
            stmt.bindString(18, fromSourceId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecentAcc entity) {
        // Mirror of the DatabaseStatement overload for a raw Android SQLiteStatement; the two
        // bodies must stay identical when columns change.
        stmt.clearBindings();
 
        String accId = entity.getAccId();
        if (accId != null) {
            stmt.bindString(1, accId);
        }
 
        String songName = entity.getSongName();
        if (songName != null) {
            stmt.bindString(2, songName);
        }
 
        String singerId = entity.getSingerId();
        if (singerId != null) {
            stmt.bindString(3, singerId);
        }
 
        String singerName = entity.getSingerName();
        if (singerName != null) {
            stmt.bindString(4, singerName);
        }
 
        String albumImg = entity.getAlbumImg();
        if (albumImg != null) {
            stmt.bindString(5, albumImg);
        }
 
        String albumImgLarge = entity.getAlbumImgLarge();
        if (albumImgLarge != null) {
            stmt.bindString(6, albumImgLarge);
        }
        stmt.bindLong(7, entity.getDuration());
        stmt.bindLong(8, entity.getBitRate());
        stmt.bindLong(9, entity.getHasOrigin() ? 1L: 0L);
        stmt.bindLong(10, entity.getHasPitch() ? 1L: 0L);
        stmt.bindLong(11, entity.getIsHQ() ? 1L: 0L);
        stmt.bindLong(12, entity.getHasMv() ? 1L: 0L);
        stmt.bindLong(13, entity.getWeight());
        stmt.bindLong(14, entity.getSongHot());
        stmt.bindLong(15, entity.getPlayableCode());
 
        String freeToken = entity.getFreeToken();
        if (freeToken != null) {
            stmt.bindString(16, freeToken);
        }
 
        String formSource = entity.getFormSource();
        if (formSource != null) {
            stmt.bindString(17, formSource);
        }
 
        String fromSourceId = entity.getFromSourceId();
        if (fromSourceId != null) {
            stmt.bindString(18, fromSourceId);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With key type Void there is no key column to read, so the result is always null whatever
        // the row holds.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RecentAcc readEntity(Cursor cursor, int offset) {
        // Each nullable TEXT column checks isNull before reading. NOT NULL INTEGER columns are
        // read directly, and the flags are decoded by comparing the short value with zero.
        RecentAcc entity = new RecentAcc( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // songName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // singerId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // singerName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // albumImg
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // albumImgLarge
            cursor.getInt(offset + 6), // duration
            cursor.getInt(offset + 7), // bitRate
            cursor.getShort(offset + 8) != 0, // hasOrigin
            cursor.getShort(offset + 9) != 0, // hasPitch
            cursor.getShort(offset + 10) != 0, // isHQ
            cursor.getShort(offset + 11) != 0, // hasMv
            cursor.getLong(offset + 12), // weight
            cursor.getInt(offset + 13), // songHot
            cursor.getInt(offset + 14), // playableCode
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // freeToken
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // formSource
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // fromSourceId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecentAcc entity, int offset) {
        // Refills every field of an existing RecentAcc from the row at the same offsets as the
        // constructing form, so an entity object can be reused instead of a new one being built.
        entity.setAccId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSongName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSingerId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSingerName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAlbumImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAlbumImgLarge(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDuration(cursor.getInt(offset + 6));
        entity.setBitRate(cursor.getInt(offset + 7));
        entity.setHasOrigin(cursor.getShort(offset + 8) != 0);
        entity.setHasPitch(cursor.getShort(offset + 9) != 0);
        entity.setIsHQ(cursor.getShort(offset + 10) != 0);
        entity.setHasMv(cursor.getShort(offset + 11) != 0);
        entity.setWeight(cursor.getLong(offset + 12));
        entity.setSongHot(cursor.getInt(offset + 13));
        entity.setPlayableCode(cursor.getInt(offset + 14));
        entity.setFreeToken(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFormSource(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFromSourceId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(RecentAcc entity, long rowId) {
        // With no key field, the row id SQLite assigns on insert is not stored in the entity and
        // is dropped here.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RecentAcc entity) {
        // There is no key to report, so this is null for any entity, including null.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(RecentAcc entity) {
        // Always false, so no RecentAcc ever counts as having a key.
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
