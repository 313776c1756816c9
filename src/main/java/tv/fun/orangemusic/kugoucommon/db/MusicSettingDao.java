/*
 * Maps MusicSetting objects to rows of the MUSIC_SETTING SQLite table for greenDAO's AbstractDao,
 * which calls these hooks during its own insert, update and query work. createTable and dropTable
 * manage the schema. The two bindValues overloads copy an entity's fields into a prepared
 * statement's parameters, and the two readEntity overloads copy a cursor row back. Column order is
 * the shared contract: Properties ordinals, the CREATE TABLE column list, bind positions (ordinal
 * plus one) and cursor offsets must all line up. The key is the nullable Long id, which is filled
 * in from the SQLite row id after an insert.
 */
package tv.fun.orangemusic.kugoucommon.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import tv.fun.orangemusic.kugoucommon.bean.MusicSetting;

/**
 * DAO for table "MUSIC_SETTING".
 */
public class MusicSettingDao extends AbstractDao<MusicSetting, Long> {

    public static final String TABLENAME = "MUSIC_SETTING";

    /**
     * Properties of entity MusicSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. Only Id is marked as primary key, and its
         * column is "_id" rather than the field's uppercased name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * needVip and value use primitive types, so their columns are NOT NULL and they are always
         * bound and read without a null check.
         */
        public final static Property NeedVip = new Property(2, boolean.class, "needVip", false, "NEED_VIP");
        public final static Property SettingType = new Property(3, String.class, "settingType", false, "SETTING_TYPE");
        public final static Property Value = new Property(4, int.class, "value", false, "VALUE");
    }


    public MusicSettingDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public MusicSettingDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on a database that already has the
        // table, instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC_SETTING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"NEED_VIP\" INTEGER NOT NULL ," + // 2: needVip
                "\"SETTING_TYPE\" TEXT," + // 3: settingType
                "\"VALUE\" INTEGER NOT NULL );"); // 4: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC_SETTING\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, MusicSetting entity) {
        // Clearing first means a field skipped for being null binds as SQL NULL, rather than
        // whatever value the statement held from its last use.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert the AUTOINCREMENT column takes a new
        // row id from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Booleans are stored as 1 or 0 in the INTEGER column, and readEntity turns any nonzero
        // value back into true.
        stmt.bindLong(3, entity.getNeedVip() ? 1L: 0L);
 
        String settingType = entity.getSettingType();
        if (settingType != null) {
            stmt.bindString(4, settingType);
        }
        stmt.bindLong(5, entity.getValue());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MusicSetting entity) {
        // Same bindings as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // the two bodies must stay in step when columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getNeedVip() ? 1L: 0L);
 
        String settingType = entity.getSettingType();
        if (settingType != null) {
            stmt.bindString(4, settingType);
        }
        stmt.bindLong(5, entity.getValue());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column within the cursor, so the key sits at
        // offset plus zero; a NULL id comes back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MusicSetting readEntity(Cursor cursor, int offset) {
        // Nullable columns check isNull first, so a NULL id yields null instead of getLong's 0;
        // the NOT NULL columns are read directly.
        MusicSetting entity = new MusicSetting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getShort(offset + 2) != 0, // needVip
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // settingType
            cursor.getInt(offset + 4) // value
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MusicSetting entity, int offset) {
        // Overwrites every field of an existing entity in place from the row, using the same
        // offsets as the constructing form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNeedVip(cursor.getShort(offset + 2) != 0);
        entity.setSettingType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setValue(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MusicSetting entity, long rowId) {
        // Copies the row id SQLite assigned on insert into the entity, so getKey and hasKey report
        // it afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MusicSetting entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MusicSetting entity) {
        // True only once an id is set, for example by updateKeyAfterInsert or by reading the row
        // back.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
