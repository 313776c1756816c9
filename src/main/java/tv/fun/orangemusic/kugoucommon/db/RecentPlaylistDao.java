/*
 * Maps RecentPlaylist objects to rows of the RECENT_PLAYLIST SQLite table through greenDAO's
 * AbstractDao, using a Long _id as the key. The same column sequence appears in several places:
 * the Properties ordinals, the column order in createTable, the 1-based bind positions in both
 * bindValues methods and the cursor positions in readEntity. A column can therefore only be added
 * or moved by changing all of them together. Writes go through bindValues and reads go through
 * readEntity and readKey. After an insert, updateKeyAfterInsert copies the new row id back into
 * the object.
 */
package tv.fun.orangemusic.kugoucommon.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import tv.fun.orangemusic.kugoucommon.bean.RecentPlaylist;

public class RecentPlaylistDao extends AbstractDao<RecentPlaylist, Long> {

	/**
	 * Has to match the quoted table name used in createTable and dropTable.
	 */
	public static final String TABLENAME = "RECENT_PLAYLIST";

	public static class Properties {

		/**
		 * Each Property carries its ordinal, Java type, field name, primary-key flag and column
		 * name. The ordinal is the column's position in readEntity (plus offset) and one less than
		 * its bind index; for example, PlaylistName at ordinal 2 is bound at index 3.
		 */
		public static final Property Id = new Property(0, Long.class, "id", true, "_id");
		public static final Property PlaylistId = new Property(1, String.class, "playlistId", false,
				"PLAYLIST_ID");
		public static final Property PlaylistName = new Property(2, String.class, "playlistName", false,
				"PLAYLIST_NAME");
		public static final Property PicImg = new Property(3, String.class, "picImg", false, "PIC_IMG");
		public static final Property PlaylistExtraId = new Property(4, String.class, "playlistExtraId", false,
				"PLAYLIST_EXTRA_ID");
		public static final Property UpdateTime = new Property(5, String.class, "updateTime", false,
				"UPDATE_TIME");
		public static final Property CreateTime = new Property(6, String.class, "createTime", false,
				"CREATE_TIME");
		/**
		 * Total is a primitive int, so it can't be null. Its TOTAL column is NOT NULL to match,
		 * and it is always bound and read without a null check.
		 */
		public static final Property Total = new Property(7, int.class, "total", false, "TOTAL");
		public static final Property Intro = new Property(8, String.class, "intro", false, "INTRO");
	}

	public RecentPlaylistDao(org.greenrobot.greendao.internal.DaoConfig config) {
		super(config);
	}

	public RecentPlaylistDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession cacheEntry) {
		super(config, cacheEntry);
	}

	/** Creates the underlying database table. */
	public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
		// With ifNotExists true the statement does nothing when the table already exists; with
		// false, SQLite raises an error in that case.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// Because _id is declared INTEGER PRIMARY KEY, it is the row id, which is the value
		// updateKeyAfterInsert writes back to the entity.
		db.execSQL("CREATE TABLE "
				+ constraint
				+ "\"RECENT_PLAYLIST\" ("
				+ "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"\"PLAYLIST_ID\" TEXT," + // 1: playlistId
				"\"PLAYLIST_NAME\" TEXT," + // 2: playlistName
				"\"PIC_IMG\" TEXT," + // 3: picImg
				"\"PLAYLIST_EXTRA_ID\" TEXT," + // 4: playlistExtraId
				"\"UPDATE_TIME\" TEXT," + // 5: updateTime
				"\"CREATE_TIME\" TEXT," + // 6: createTime
				"\"TOTAL\" INTEGER NOT NULL ," + // 7: total
				"\"INTRO\" TEXT);"); // 8: intro
	}

	/** Drops the underlying database table. */
	public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_PLAYLIST\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, RecentPlaylist entity) {
		// Clearing first resets every parameter to NULL. A null field that is skipped below is
		// then stored as NULL instead of keeping a value bound for an earlier entity on the same
		// statement.
		stmt.clearBindings();

		Long id = entity.getId();
		// A null id leaves parameter 1 NULL, so SQLite assigns the row id on insert.
		if (id != null) {
			stmt.bindLong(1, id);
		}

		String playlistId = entity.getPlaylistId();
		if (playlistId != null) {
			stmt.bindString(2, playlistId);
		}

		String playlistName = entity.getPlaylistName();
		if (playlistName != null) {
			stmt.bindString(3, playlistName);
		}

		String picImg = entity.getPicImg();
		if (picImg != null) {
			stmt.bindString(4, picImg);
		}

		String playlistExtraId = entity.getPlaylistExtraId();
		if (playlistExtraId != null) {
			stmt.bindString(5, playlistExtraId);
		}

		String updateTime = entity.getUpdateTime();
		if (updateTime != null) {
			stmt.bindString(6, updateTime);
		}

		String createTime = entity.getCreateTime();
		if (createTime != null) {
			stmt.bindString(7, createTime);
		}
		stmt.bindLong(8, entity.getTotal());

		String intro = entity.getIntro();
		if (intro != null) {
			stmt.bindString(9, intro);
		}
	}

	/**
	 * Binds exactly as the DatabaseStatement overload does, but for the plain Android
	 * SQLiteStatement; both must use the same indices.
	 */
	@Override
	protected final void bindValues(SQLiteStatement stmt, RecentPlaylist entity) {
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		String playlistId = entity.getPlaylistId();
		if (playlistId != null) {
			stmt.bindString(2, playlistId);
		}

		String playlistName = entity.getPlaylistName();
		if (playlistName != null) {
			stmt.bindString(3, playlistName);
		}

		String picImg = entity.getPicImg();
		if (picImg != null) {
			stmt.bindString(4, picImg);
		}

		String playlistExtraId = entity.getPlaylistExtraId();
		if (playlistExtraId != null) {
			stmt.bindString(5, playlistExtraId);
		}

		String updateTime = entity.getUpdateTime();
		if (updateTime != null) {
			stmt.bindString(6, updateTime);
		}

		String createTime = entity.getCreateTime();
		if (createTime != null) {
			stmt.bindString(7, createTime);
		}
		stmt.bindLong(8, entity.getTotal());

		String intro = entity.getIntro();
		if (intro != null) {
			stmt.bindString(9, intro);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// offset is where this entity's columns start in the cursor row, for example 0 for a plain
		// query, or a later position when other columns come first.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public RecentPlaylist readEntity(Cursor cursor, int offset) {
		// Builds a new entity through the all-fields constructor, whose argument order must match
		// the column order. TOTAL is read with getInt and no null check because the column is NOT
		// NULL.
		RecentPlaylist entity = new RecentPlaylist(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // playlistId
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // playlistName
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // picImg
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // playlistExtraId
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // updateTime
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createTime
				cursor.getInt(offset + 7), // total
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // intro
		);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, RecentPlaylist entity, int offset) {
		// Overwrites every field of an existing instance from the same positions as the other
		// readEntity; for example, with offset 2 the total comes from column 9.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setPlaylistId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setPlaylistName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setPicImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setPlaylistExtraId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setUpdateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setTotal(cursor.getInt(offset + 7));
		entity.setIntro(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
	}

	@Override
	protected final Long updateKeyAfterInsert(RecentPlaylist entity, long rowId) {
		// rowId is the value SQLite returned for the insert, and it equals _id because of INTEGER
		// PRIMARY KEY.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(RecentPlaylist entity) {
		// Returns null for a null entity; an entity not yet inserted also gives null through
		// getId.
		if (entity != null) {
			return entity.getId();
		}
		return null;
	}

	@Override
	public boolean hasKey(RecentPlaylist entity) {
		// Unlike getKey, this dereferences entity, so callers must pass a non-null one.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
}
