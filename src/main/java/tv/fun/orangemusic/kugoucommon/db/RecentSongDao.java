/*
 * Persists RecentSong objects in the RECENT_SONG SQLite table through greenDAO's AbstractDao, with
 * a Long _id as the key. Twenty-four columns are laid out once in Properties and then repeated by
 * position in createTable, in the two bindValues overloads (indices 1 to 24) and in both
 * readEntity methods (offset + 0 to offset + 23), so all of these have to change together. String
 * fields may be null and are stored as SQL NULL. The five int fields map to NOT NULL columns that
 * are always written and read back directly. After an insert, updateKeyAfterInsert stores the new
 * row id in the entity, which hasKey and getKey then report.
 */
package tv.fun.orangemusic.kugoucommon.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import tv.fun.orangemusic.kugoucommon.bean.RecentSong;

public class RecentSongDao extends AbstractDao<RecentSong, Long> {

	/**
	 * Must equal the quoted "RECENT_SONG" name in the SQL of createTable and dropTable.
	 */
	public static final String TABLENAME = "RECENT_SONG";

	public static class Properties {

		/**
		 * Ordinal n here is column n of the table, cursor column offset + n and bind index n + 1.
		 * For example, SongName (2) is bound at index 3 and read from offset + 2.
		 */
		public static final Property Id = new Property(0, Long.class, "id", true, "_id");
		public static final Property SongId = new Property(1, String.class, "songId", false, "SONG_ID");
		public static final Property SongName = new Property(2, String.class, "songName", false, "SONG_NAME");
		public static final Property SingerId = new Property(3, String.class, "singerId", false, "SINGER_ID");
		public static final Property SingerName = new Property(4, String.class, "singerName", false,
				"SINGER_NAME");
		public static final Property SingerImg = new Property(5, String.class, "singerImg", false,
				"SINGER_IMG");
		public static final Property AlbumId = new Property(6, String.class, "albumId", false, "ALBUM_ID");
		public static final Property AlbumName = new Property(7, String.class, "albumName", false,
				"ALBUM_NAME");
		public static final Property AlbumImg = new Property(8, String.class, "albumImg", false, "ALBUM_IMG");
		public static final Property AlbumImgMini = new Property(9, String.class, "albumImgMini", false,
				"ALBUM_IMG_MINI");
		public static final Property AlbumImgSmall = new Property(10, String.class, "albumImgSmall", false,
				"ALBUM_IMG_SMALL");
		public static final Property AlbumImgMedium = new Property(11, String.class, "albumImgMedium", false,
				"ALBUM_IMG_MEDIUM");
		public static final Property AlbumImgLarge = new Property(12, String.class, "albumImgLarge", false,
				"ALBUM_IMG_LARGE");
		public static final Property SongExtraId = new Property(13, String.class, "songExtraId", false,
				"SONG_EXTRA_ID");
		public static final Property MvId = new Property(14, String.class, "mvId", false, "MV_ID");
		/**
		 * HasAccompany, PlayableCode, IsVipSong, TryPlayable and Duration are the only primitive
		 * int properties. Their columns are NOT NULL because the fields can't hold null.
		 */
		public static final Property HasAccompany = new Property(15, int.class, "hasAccompany", false,
				"HAS_ACCOMPANY");
		public static final Property PlayableCode = new Property(16, int.class, "playableCode", false,
				"PLAYABLE_CODE");
		public static final Property IsVipSong = new Property(17, int.class, "isVipSong", false,
				"IS_VIP_SONG");
		public static final Property TryPlayable = new Property(18, int.class, "tryPlayable", false,
				"TRY_PLAYABLE");
		public static final Property Language = new Property(19, String.class, "language", false, "LANGUAGE");
		public static final Property Duration = new Property(20, int.class, "duration", false, "DURATION");
		public static final Property TopicUrl = new Property(21, String.class, "topicUrl", false, "TOPIC_URL");
		public static final Property FormSource = new Property(22, String.class, "formSource", false,
				"FORM_SOURCE");
		public static final Property FromSourceId = new Property(23, String.class, "fromSourceId", false,
				"FROM_SOURCE_ID");
	}

	public RecentSongDao(org.greenrobot.greendao.internal.DaoConfig config) {
		super(config);
	}

	/**
	 * Also hands the owning DaoSession to AbstractDao along with the table config.
	 */
	public RecentSongDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession cacheEntry) {
		super(config, cacheEntry);
	}

	/** Creates the underlying database table. */
	public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
		// With ifNotExists true the statement is a no-op when RECENT_SONG already exists; with
		// false, SQLite reports an error in that case.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite gives each new row an id larger than
		// any used before in this table. That value comes back to the entity through
		// updateKeyAfterInsert.
		db.execSQL("CREATE TABLE "
				+ constraint
				+ "\"RECENT_SONG\" ("
				+ "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"\"SONG_ID\" TEXT," + // 1: songId
				"\"SONG_NAME\" TEXT," + // 2: songName
				"\"SINGER_ID\" TEXT," + // 3: singerId
				"\"SINGER_NAME\" TEXT," + // 4: singerName
				"\"SINGER_IMG\" TEXT," + // 5: singerImg
				"\"ALBUM_ID\" TEXT," + // 6: albumId
				"\"ALBUM_NAME\" TEXT," + // 7: albumName
				"\"ALBUM_IMG\" TEXT," + // 8: albumImg
				"\"ALBUM_IMG_MINI\" TEXT," + // 9: albumImgMini
				"\"ALBUM_IMG_SMALL\" TEXT," + // 10: albumImgSmall
				"\"ALBUM_IMG_MEDIUM\" TEXT," + // 11: albumImgMedium
				"\"ALBUM_IMG_LARGE\" TEXT," + // 12: albumImgLarge
				"\"SONG_EXTRA_ID\" TEXT," + // 13: songExtraId
				"\"MV_ID\" TEXT," + // 14: mvId
				"\"HAS_ACCOMPANY\" INTEGER NOT NULL ," + // 15: hasAccompany
				"\"PLAYABLE_CODE\" INTEGER NOT NULL ," + // 16: playableCode
				"\"IS_VIP_SONG\" INTEGER NOT NULL ," + // 17: isVipSong
				"\"TRY_PLAYABLE\" INTEGER NOT NULL ," + // 18: tryPlayable
				"\"LANGUAGE\" TEXT," + // 19: language
				"\"DURATION\" INTEGER NOT NULL ," + // 20: duration
				"\"TOPIC_URL\" TEXT," + // 21: topicUrl
				"\"FORM_SOURCE\" TEXT," + // 22: formSource
				"\"FROM_SOURCE_ID\" TEXT);"); // 23: fromSourceId
	}

	/** Drops the underlying database table. */
	public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
		// Without ifExists the DROP fails when RECENT_SONG is absent; with it, the call does
		// nothing in that case.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_SONG\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, RecentSong entity) {
		// clearBindings sets all 24 parameters back to NULL. A null string field that is not bound
		// below then ends up NULL rather than reusing a value from the previous entity bound to
		// the same statement.
		stmt.clearBindings();

		Long id = entity.getId();
		// A null id stays NULL at index 1, which lets SQLite pick the row id on insert; an id that
		// is set is written as given.
		if (id != null) {
			stmt.bindLong(1, id);
		}

		String songId = entity.getSongId();
		if (songId != null) {
			stmt.bindString(2, songId);
		}

		String songName = entity.getSongName();
		if (songName != null) {
			stmt.bindString(3, songName);
		}

		String singerId = entity.getSingerId();
		if (singerId != null) {
			stmt.bindString(4, singerId);
		}

		String singerName = entity.getSingerName();
		if (singerName != null) {
			stmt.bindString(5, singerName);
		}

		String singerImg = entity.getSingerImg();
		if (singerImg != null) {
			stmt.bindString(6, singerImg);
		}

		String albumId = entity.getAlbumId();
		if (albumId != null) {
			stmt.bindString(7, albumId);
		}

		String albumName = entity.getAlbumName();
		if (albumName != null) {
			stmt.bindString(8, albumName);
		}

		String albumImg = entity.getAlbumImg();
		if (albumImg != null) {
			stmt.bindString(9, albumImg);
		}

		String albumImgMini = entity.getAlbumImgMini();
		if (albumImgMini != null) {
			stmt.bindString(10, albumImgMini);
		}

		String albumImgSmall = entity.getAlbumImgSmall();
		if (albumImgSmall != null) {
			stmt.bindString(11, albumImgSmall);
		}

		String albumImgMedium = entity.getAlbumImgMedium();
		if (albumImgMedium != null) {
			stmt.bindString(12, albumImgMedium);
		}

		String albumImgLarge = entity.getAlbumImgLarge();
		if (albumImgLarge != null) {
			stmt.bindString(13, albumImgLarge);
		}

		String songExtraId = entity.getSongExtraId();
		if (songExtraId != null) {
			stmt.bindString(14, songExtraId);
		}

		String mvId = entity.getMvId();
		if (mvId != null) {
			stmt.bindString(15, mvId);
		}
		// These four ints and duration below are bound unconditionally, since a primitive has no
		// null case. For example, hasAccompany at ordinal 15 goes to index 16.
		stmt.bindLong(16, entity.getHasAccompany());
		stmt.bindLong(17, entity.getPlayableCode());
		stmt.bindLong(18, entity.getIsVipSong());
		stmt.bindLong(19, entity.getTryPlayable());

		String language = entity.getLanguage();
		if (language != null) {
			stmt.bindString(20, language);
		}
		// duration sits between two nullable strings, so its index 21 follows from ordinal 20 and
		// not from its place among the other int bindings.
		stmt.bindLong(21, entity.getDuration());

		String topicUrl = entity.getTopicUrl();
		if (topicUrl != null) {
			stmt.bindString(22, topicUrl);
		}

		String formSource = entity.getFormSource();
		if (formSource != null) {
			stmt.bindString(23, formSource);
		}

		// Index 24 is the last parameter, matching the twenty-fourth column FROM_SOURCE_ID.
		String fromSourceId = entity.getFromSourceId();
		if (fromSourceId != null) {
			stmt.bindString(24, fromSourceId);
		}
	}

	/**
	 * Mirrors the DatabaseStatement overload for Android's SQLiteStatement, so any change to one
	 * binding must be made in the other as well.
	 */
	@Override
	protected final void bindValues(SQLiteStatement stmt, RecentSong entity) {
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		String songId = entity.getSongId();
		if (songId != null) {
			stmt.bindString(2, songId);
		}

		String songName = entity.getSongName();
		if (songName != null) {
			stmt.bindString(3, songName);
		}

		String singerId = entity.getSingerId();
		if (singerId != null) {
			stmt.bindString(4, singerId);
		}

		String singerName = entity.getSingerName();
		if (singerName != null) {
			stmt.bindString(5, singerName);
		}

		String singerImg = entity.getSingerImg();
		if (singerImg != null) {
			stmt.bindString(6, singerImg);
		}

		String albumId = entity.getAlbumId();
		if (albumId != null) {
			stmt.bindString(7, albumId);
		}

		String albumName = entity.getAlbumName();
		if (albumName != null) {
			stmt.bindString(8, albumName);
		}

		String albumImg = entity.getAlbumImg();
		if (albumImg != null) {
			stmt.bindString(9, albumImg);
		}

		String albumImgMini = entity.getAlbumImgMini();
		if (albumImgMini != null) {
			stmt.bindString(10, albumImgMini);
		}

		String albumImgSmall = entity.getAlbumImgSmall();
		if (albumImgSmall != null) {
			stmt.bindString(11, albumImgSmall);
		}

		String albumImgMedium = entity.getAlbumImgMedium();
		if (albumImgMedium != null) {
			stmt.bindString(12, albumImgMedium);
		}

		String albumImgLarge = entity.getAlbumImgLarge();
		if (albumImgLarge != null) {
			stmt.bindString(13, albumImgLarge);
		}

		String songExtraId = entity.getSongExtraId();
		if (songExtraId != null) {
			stmt.bindString(14, songExtraId);
		}

		String mvId = entity.getMvId();
		if (mvId != null) {
			stmt.bindString(15, mvId);
		}
		stmt.bindLong(16, entity.getHasAccompany());
		stmt.bindLong(17, entity.getPlayableCode());
		stmt.bindLong(18, entity.getIsVipSong());
		stmt.bindLong(19, entity.getTryPlayable());

		String language = entity.getLanguage();
		if (language != null) {
			stmt.bindString(20, language);
		}
		stmt.bindLong(21, entity.getDuration());

		String topicUrl = entity.getTopicUrl();
		if (topicUrl != null) {
			stmt.bindString(22, topicUrl);
		}

		String formSource = entity.getFormSource();
		if (formSource != null) {
			stmt.bindString(23, formSource);
		}

		String fromSourceId = entity.getFromSourceId();
		if (fromSourceId != null) {
			stmt.bindString(24, fromSourceId);
		}
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// Reads only the key column at offset, returning null when that _id value is NULL.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	public RecentSong readEntity(Cursor cursor, int offset) {
		// Argument order for the RecentSong constructor must follow the columns exactly. Strings
		// are guarded by isNull so that SQL NULL becomes Java null, while the NOT NULL int columns
		// go straight to getInt.
		RecentSong entity = new RecentSong(
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // songId
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // songName
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // singerId
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // singerName
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // singerImg
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // albumId
				cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // albumName
				cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // albumImg
				cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // albumImgMini
				cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // albumImgSmall
				cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // albumImgMedium
				cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // albumImgLarge
				cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // songExtraId
				cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // mvId
				cursor.getInt(offset + 15), // hasAccompany
				cursor.getInt(offset + 16), // playableCode
				cursor.getInt(offset + 17), // isVipSong
				cursor.getInt(offset + 18), // tryPlayable
				cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // language
				cursor.getInt(offset + 20), // duration
				cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // topicUrl
				cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // formSource
				cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // fromSourceId
		);
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, RecentSong entity, int offset) {
		// Refills an existing instance from the same positions. For example, with offset 24 (a row
		// whose first 24 columns belong to something else), duration is read from column 44 and
		// fromSourceId from column 47.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setSongId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setSongName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setSingerId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setSingerName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setSingerImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setAlbumId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		entity.setAlbumName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
		entity.setAlbumImg(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
		entity.setAlbumImgMini(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setAlbumImgSmall(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setAlbumImgMedium(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
		entity.setAlbumImgLarge(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
		entity.setSongExtraId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
		entity.setMvId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
		// No isNull guard is needed for these five ints because the schema declares their columns
		// NOT NULL.
		entity.setHasAccompany(cursor.getInt(offset + 15));
		entity.setPlayableCode(cursor.getInt(offset + 16));
		entity.setIsVipSong(cursor.getInt(offset + 17));
		entity.setTryPlayable(cursor.getInt(offset + 18));
		entity.setLanguage(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
		entity.setDuration(cursor.getInt(offset + 20));
		entity.setTopicUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
		entity.setFormSource(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
		entity.setFromSourceId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
	}

	@Override
	protected final Long updateKeyAfterInsert(RecentSong entity, long rowId) {
		// The rowId from the insert is the new _id, so the entity gets its key without another
		// query.
		entity.setId(rowId);
		return rowId;
	}

	@Override
	public Long getKey(RecentSong entity) {
		// A null entity gives null, as does an entity not yet inserted whose id is unset.
		if (entity != null) {
			return entity.getId();
		}
		return null;
	}

	@Override
	public boolean hasKey(RecentSong entity) {
		// Needs a non-null entity. True means an id is present, whether it was set by the caller,
		// by updateKeyAfterInsert or by readEntity.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}
}
