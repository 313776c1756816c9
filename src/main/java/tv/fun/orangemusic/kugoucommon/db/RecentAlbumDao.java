/*
 * Maps RecentAlbum objects to rows of the SQLite table RECENT_ALBUM for greenDAO's AbstractDao,
 * which calls these methods during its inserts, updates, loads and queries. Every member relies on
 * one fixed column order: the _id key first, then thirteen TEXT columns, so Property ordinal n is
 * SQL bind parameter n+1 and cursor column offset+n. Writes go through bindValues, which leaves
 * null fields unbound so they are stored as NULL. After an insert, updateKeyAfterInsert copies the
 * new row id back into the entity. Reads rebuild or refill an entity from a cursor, turning NULL
 * columns back into null fields.
 */
package tv.fun.orangemusic.kugoucommon.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import tv.fun.orangemusic.kugoucommon.bean.RecentAlbum;

/** 
 * DAO for table "RECENT_ALBUM".
*/
public class RecentAlbumDao extends AbstractDao<RecentAlbum, Long> {

    /**
     * Must match the quoted table name written into the createTable and dropTable SQL strings.
     */
    public static final String TABLENAME = "RECENT_ALBUM";

    /**
     * Properties of entity RecentAlbum.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 13 here are the column positions used by createTable, bindValues and
         * readEntity, and the fourth constructor argument marks Id as the primary key stored in
         * column "_id". Adding or reordering a property means changing all of those in step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AlbumId = new Property(1, String.class, "albumId", false, "ALBUM_ID");
        public final static Property AlbumName = new Property(2, String.class, "albumName", false, "ALBUM_NAME");
        public final static Property AlbumTranslateName = new Property(3, String.class, "albumTranslateName", false, "ALBUM_TRANSLATE_NAME");
        public final static Property AlbumImg = new Property(4, String.class, "albumImg", false, "ALBUM_IMG");
        public final static Property AlbumImgMini = new Property(5, String.class, "albumImgMini", false, "ALBUM_IMG_MINI");
        public final static Property AlbumImgSmall = new Property(6, String.class, "albumImgSmall", false, "ALBUM_IMG_SMALL");
        public final static Property AlbumImgMedium = new Property(7, String.class, "albumImgMedium", false, "ALBUM_IMG_MEDIUM");
        public final static Property AlbumImgLarge = new Property(8, String.class, "albumImgLarge", false, "ALBUM_IMG_LARGE");
        public final static Property Intro = new Property(9, String.class, "intro", false, "INTRO");
        public final static Property Company = new Property(10, String.class, "company", false, "COMPANY");
        public final static Property SingerId = new Property(11, String.class, "singerId", false, "SINGER_ID");
        public final static Property SingerName = new Property(12, String.class, "singerName", false, "SINGER_NAME");
        public final static Property PublishTime = new Property(13, String.class, "publishTime", false, "PUBLISH_TIME");
    }


    /**
     * Builds the DAO from a table configuration only, with no session handed to the base class.
     */
    public RecentAlbumDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument form, but also passes daoSession on to AbstractDao.
     */
    public RecentAlbumDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "RECENT_ALBUM"
        // (...), so calling it on a database that already has the table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting a row whose id is NULL lets
        // SQLite assign a new row id that is not reused after deletes; every other column is
        // nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"RECENT_ALBUM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ALBUM_ID\" TEXT," + // 1: albumId
                "\"ALBUM_NAME\" TEXT," + // 2: albumName
                "\"ALBUM_TRANSLATE_NAME\" TEXT," + // 3: albumTranslateName
                "\"ALBUM_IMG\" TEXT," + // 4: albumImg
                "\"ALBUM_IMG_MINI\" TEXT," + // 5: albumImgMini
                "\"ALBUM_IMG_SMALL\" TEXT," + // 6: albumImgSmall
                "\"ALBUM_IMG_MEDIUM\" TEXT," + // 7: albumImgMedium
                "\"ALBUM_IMG_LARGE\" TEXT," + // 8: albumImgLarge
                "\"INTRO\" TEXT," + // 9: intro
                "\"COMPANY\" TEXT," + // 10: company
                "\"SINGER_ID\" TEXT," + // 11: singerId
                "\"SINGER_NAME\" TEXT," + // 12: singerName
                "\"PUBLISH_TIME\" TEXT);"); // 13: publishTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For ifExists true this gives DROP TABLE IF EXISTS "RECENT_ALBUM"; with false, dropping a
        // table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_ALBUM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RecentAlbum entity) {
        // Clearing first matters if the statement is reused: otherwise a value bound for an
        // earlier entity would stay in any slot this entity leaves null and be stored as stale
        // data.
        stmt.clearBindings();
 
        // Parameter indices are the Property ordinal plus one, since SQLite binds from 1. A null
        // id leaves parameter 1 as NULL so AUTOINCREMENT picks the key, while a set id writes that
        // exact key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each string field is bound only when non-null; skipped ones stay NULL after
        // clearBindings, so an empty string and null remain distinct in the table.
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(2, albumId);
        }
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(3, albumName);
        }
 
        String albumTranslateName = entity.getAlbumTranslateName();
        if (albumTranslateName != null) {
            stmt.bindString(4, albumTranslateName);
        }
 
        String albumImg = entity.getAlbumImg();
        if (albumImg != null) {
            stmt.bindString(5, albumImg);
        }
 
        String albumImgMini = entity.getAlbumImgMini();
        if (albumImgMini != null) {
            stmt.bindString(6, albumImgMini);
        }
 
        String albumImgSmall = entity.getAlbumImgSmall();
        if (albumImgSmall != null) {
            stmt.bindString(7, albumImgSmall);
        }
 
        String albumImgMedium = entity.getAlbumImgMedium();
        if (albumImgMedium != null) {
            stmt.bindString(8, albumImgMedium);
        }
 
        String albumImgLarge = entity.getAlbumImgLarge();
        if (albumImgLarge != null) {
            stmt.bindString(9, albumImgLarge);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(10, intro);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(11, company);
        }
 
        String singerId = entity.getSingerId();
        if (singerId != null) {
            stmt.bindString(12, singerId);
        }
 
        String singerName = entity.getSingerName();
        if (singerName != null) {
            stmt.bindString(13, singerName);
        }
 
        String publishTime = entity.getPublishTime();
        if (publishTime != null) {
            stmt.bindString(14, publishTime);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecentAlbum entity) {
        // Same binding as the DatabaseStatement overload, done directly on Android's
        // SQLiteStatement. The indices and null checks in the two methods must be kept identical,
        // or rows would differ depending on which path wrote them.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String albumId = entity.getAlbumId();
        if (albumId != null) {
            stmt.bindString(2, albumId);
        }
 
        String albumName = entity.getAlbumName();
        if (albumName != null) {
            stmt.bindString(3, albumName);
        }
 
        String albumTranslateName = entity.getAlbumTranslateName();
        if (albumTranslateName != null) {
            stmt.bindString(4, albumTranslateName);
        }
 
        String albumImg = entity.getAlbumImg();
        if (albumImg != null) {
            stmt.bindString(5, albumImg);
        }
 
        String albumImgMini = entity.getAlbumImgMini();
        if (albumImgMini != null) {
            stmt.bindString(6, albumImgMini);
        }
 
        String albumImgSmall = entity.getAlbumImgSmall();
        if (albumImgSmall != null) {
            stmt.bindString(7, albumImgSmall);
        }
 
        String albumImgMedium = entity.getAlbumImgMedium();
        if (albumImgMedium != null) {
            stmt.bindString(8, albumImgMedium);
        }
 
        String albumImgLarge = entity.getAlbumImgLarge();
        if (albumImgLarge != null) {
            stmt.bindString(9, albumImgLarge);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(10, intro);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(11, company);
        }
 
        String singerId = entity.getSingerId();
        if (singerId != null) {
            stmt.bindString(12, singerId);
        }
 
        String singerName = entity.getSingerName();
        if (singerName != null) {
            stmt.bindString(13, singerName);
        }
 
        String publishTime = entity.getPublishTime();
        if (publishTime != null) {
            stmt.bindString(14, publishTime);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True tells the base class that RecentAlbum can be changed in place, as
        // updateKeyAfterInsert and the three-argument readEntity both do through its setters.
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset + 0; a NULL there yields null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public RecentAlbum readEntity(Cursor cursor, int offset) {
        // Column i of the entity sits at cursor index offset + i. With offset 0, albumId is read
        // from index 1; with offset 5, as when the entity's columns follow five other columns in a
        // joined row, albumId comes from index 6. Each isNull check keeps NULL columns as null
        // fields.
        RecentAlbum entity = new RecentAlbum( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // albumId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // albumName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // albumTranslateName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // albumImg
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // albumImgMini
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // albumImgSmall
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // albumImgMedium
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // albumImgLarge
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // intro
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // company
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // singerId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // singerName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // publishTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecentAlbum entity, int offset) {
        // Refills an existing object using the same offsets as the constructing readEntity,
        // overwriting every field including id, so a NULL column clears the matching field instead
        // of leaving its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlbumId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlbumName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlbumTranslateName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAlbumImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAlbumImgMini(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAlbumImgSmall(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAlbumImgMedium(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAlbumImgLarge(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIntro(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCompany(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSingerId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSingerName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPublishTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RecentAlbum entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity so later key-based update or
        // delete calls can find the row; the same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RecentAlbum entity) {
        // A null entity gives a null key instead of throwing, and so does an entity whose id has
        // not been set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RecentAlbum entity) {
        // Unlike getKey, this dereferences entity, so entity must be non-null. It returns false
        // while the id is still null, which updateKeyAfterInsert changes after an insert.
        return entity.getId() != null;
    }

}
