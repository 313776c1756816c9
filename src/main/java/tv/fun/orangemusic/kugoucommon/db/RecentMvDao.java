/*
 * Maps RecentMv objects to rows of the SQLite table RECENT_MV for greenDAO's AbstractDao, which
 * calls these methods when it inserts, updates and loads. Members share one column order: _id,
 * nine TEXT columns, the required integer OFFSET, then two more TEXT columns, so Property ordinal
 * n is bind parameter n+1 and cursor column offset+n. bindValues writes an entity with null
 * strings left as NULL, updateKeyAfterInsert stores the assigned row id back into it, and
 * readEntity rebuilds or refills one from a cursor. OFFSET differs from every other column: it is
 * never null on either path.
 */
package tv.fun.orangemusic.kugoucommon.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import tv.fun.orangemusic.kugoucommon.bean.RecentMv;

/** 
 * DAO for table "RECENT_MV".
*/
public class RecentMvDao extends AbstractDao<RecentMv, Long> {

    /**
     * Must match the quoted table name in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "RECENT_MV";

    /**
     * Properties of entity RecentMv.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MvId = new Property(1, String.class, "mvId", false, "MV_ID");
        public final static Property MvName = new Property(2, String.class, "mvName", false, "MV_NAME");
        public final static Property MvImg = new Property(3, String.class, "mvImg", false, "MV_IMG");
        public final static Property SongId = new Property(4, String.class, "songId", false, "SONG_ID");
        public final static Property SingerId = new Property(5, String.class, "singerId", false, "SINGER_ID");
        public final static Property SingerName = new Property(6, String.class, "singerName", false, "SINGER_NAME");
        public final static Property AccompanyId = new Property(7, String.class, "accompanyId", false, "ACCOMPANY_ID");
        public final static Property AuthorName = new Property(8, String.class, "authorName", false, "AUTHOR_NAME");
        public final static Property Intro = new Property(9, String.class, "intro", false, "INTRO");
        /**
         * Offset is the one primitive int property, stored in a NOT NULL column; its ordinal 10
         * puts it at bind index 11 and cursor index offset + 10.
         */
        public final static Property Offset = new Property(10, int.class, "offset", false, "OFFSET");
        /**
         * Ordinals 11 and 12 come after OFFSET, so these two columns sit after the integer one in
         * every bind and read.
         */
        public final static Property FormSource= new Property(11, String.class, "formSource", false, "FORM_SOURCE");
        public final static Property FromSourceId = new Property(12, String.class, "fromSourceId", false, "FROM_SOURCE_ID");
    }


    /**
     * Takes the table configuration only; the other constructor also passes a DaoSession to the
     * base class.
     */
    public RecentMvDao(DaoConfig config) {
        super(config);
    }
    
    public RecentMvDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "RECENT_MV"
        // (...), making a repeat call a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // OFFSET is declared INTEGER NOT NULL, so every insert must supply it; bindValues always
        // does, binding the int even when it is 0.
        db.execSQL("CREATE TABLE " + constraint + "\"RECENT_MV\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MV_ID\" TEXT," + // 1: mvId
                "\"MV_NAME\" TEXT," + // 2: mvName
                "\"MV_IMG\" TEXT," + // 3: mvImg
                "\"SONG_ID\" TEXT," + // 4: songId
                "\"SINGER_ID\" TEXT," + // 5: singerId
                "\"SINGER_NAME\" TEXT," + // 6: singerName
                "\"ACCOMPANY_ID\" TEXT," + // 7: accompanyId
                "\"AUTHOR_NAME\" TEXT," + // 8: authorName
                "\"INTRO\" TEXT," + // 9: intro
                "\"OFFSET\" INTEGER NOT NULL ," + // 10: offset
                "\"FORM_SOURCE\" TEXT," + // 11: formSource
                "\"FROM_SOURCE_ID\" TEXT);"); // 12: fromSourceId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For ifExists true this gives DROP TABLE IF EXISTS "RECENT_MV"; with false, dropping an
        // absent table is an error from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_MV\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RecentMv entity) {
        // Clearing old bindings first stops a value from an earlier entity from surviving in a
        // slot this entity leaves null.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, letting AUTOINCREMENT choose the key; parameter n+1
        // always carries Property ordinal n.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mvId = entity.getMvId();
        if (mvId != null) {
            stmt.bindString(2, mvId);
        }
 
        String mvName = entity.getMvName();
        if (mvName != null) {
            stmt.bindString(3, mvName);
        }
 
        String mvImg = entity.getMvImg();
        if (mvImg != null) {
            stmt.bindString(4, mvImg);
        }
 
        String songId = entity.getSongId();
        if (songId != null) {
            stmt.bindString(5, songId);
        }
 
        String singerId = entity.getSingerId();
        if (singerId != null) {
            stmt.bindString(6, singerId);
        }
 
        String singerName = entity.getSingerName();
        if (singerName != null) {
            stmt.bindString(7, singerName);
        }
 
        String accompanyId = entity.getAccompanyId();
        if (accompanyId != null) {
            stmt.bindString(8, accompanyId);
        }
 
        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(9, authorName);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(10, intro);
        }
        // Bound unconditionally because the int getter cannot return null and the column rejects
        // NULL; an offset of 0, for example, is stored as 0, not skipped.
        stmt.bindLong(11, entity.getOffset());
 
        // Parameter 12 follows the integer at 11; shifting either one breaks the match with the
        // column order in createTable.
        String formSource = entity.getFormSource();
        if (formSource != null) {
            stmt.bindString(12, formSource);
        }
 
        String fromSourceId = entity.getFromSourceId();
        if (fromSourceId != null) {
            stmt.bindString(13, fromSourceId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecentMv entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; both must bind the
        // same indices, including the unconditional OFFSET at 11.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mvId = entity.getMvId();
        if (mvId != null) {
            stmt.bindString(2, mvId);
        }
 
        String mvName = entity.getMvName();
        if (mvName != null) {
            stmt.bindString(3, mvName);
        }
 
        String mvImg = entity.getMvImg();
        if (mvImg != null) {
            stmt.bindString(4, mvImg);
        }
 
        String songId = entity.getSongId();
        if (songId != null) {
            stmt.bindString(5, songId);
        }
 
        String singerId = entity.getSingerId();
        if (singerId != null) {
            stmt.bindString(6, singerId);
        }
 
        String singerName = entity.getSingerName();
        if (singerName != null) {
            stmt.bindString(7, singerName);
        }
 
        String accompanyId = entity.getAccompanyId();
        if (accompanyId != null) {
            stmt.bindString(8, accompanyId);
        }
 
        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(9, authorName);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(10, intro);
        }
        stmt.bindLong(11, entity.getOffset());
 
        String formSource = entity.getFormSource();
        if (formSource != null) {
            stmt.bindString(12, formSource);
        }
 
        String fromSourceId = entity.getFromSourceId();
        if (fromSourceId != null) {
            stmt.bindString(13, fromSourceId);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class change RecentMv objects in place, as updateKeyAfterInsert and
        // the three-argument readEntity do.
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset + 0 is read; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public RecentMv readEntity(Cursor cursor, int offset) {
        // Entity column i is read at cursor index offset + i, so with offset 3 the offset field
        // comes from index 13. String columns map NULL to null, while the offset field is read
        // with getInt and no isNull check, relying on the NOT NULL column.
        RecentMv entity = new RecentMv( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mvId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mvName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mvImg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // songId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // singerId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // singerName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // accompanyId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // authorName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // intro
            cursor.getInt(offset + 10), // offset
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // formSource
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // fromSourceId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecentMv entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMvId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMvName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMvImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSongId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSingerId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSingerName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAccompanyId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAuthorName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIntro(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Unlike the other setters, this one has no null check because OFFSET cannot hold NULL.
        // Every other field is overwritten as well, and a NULL column clears its field.
        entity.setOffset(cursor.getInt(offset + 10));
        entity.setFormSource(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFromSourceId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RecentMv entity, long rowId) {
        // Stores the row id SQLite assigned in the entity and returns it as the key, so the object
        // can be updated or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RecentMv entity) {
        // A null entity gives a null key rather than an exception, and so does an entity whose id
        // is unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RecentMv entity) {
        // Requires a non-null entity, unlike getKey; it returns false while the id is null, which
        // updateKeyAfterInsert changes after an insert.
        return entity.getId() != null;
    }

}
