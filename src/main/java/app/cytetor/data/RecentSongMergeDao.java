/*
 * Stores and reads RecentSongMerge rows in one SQLite table through Room, implementing the
 * RecentSongMergeDao2 interface. The constructor builds each reusable piece once, all tied to the
 * same RoomDatabase: an insert-or-replace adapter, a delete-by-id adapter, an update adapter, and
 * two shared delete statements. Each write runs synchronously in its own transaction. The
 * transaction is begun around the adapter or statement call and then committed, or rolled back if
 * the call throws. Reads come in two forms: getByAction and getAll return a lazy Maybe that
 * queries when subscribed, while getBySongId queries at once on the calling thread. Every read
 * maps each column into a fresh entity by column name, so the three mapping blocks and the two
 * bind blocks must stay in step with the table's 36 columns.
 */
package app.cytetor.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zaltatro.ultimatetv.data.entity.RecentSongMerge;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-backed implementation of RecentSongMergeDao2; it holds no state beyond the database and the
 * adapters and statements built in its constructor, and every public method below goes through one
 * of them or through a one-off query.
 */
public final class RecentSongMergeDao implements RecentSongMergeDao2 {

    /**
     * 数据库字段
     */
    public final RoomDatabase database;

    /**
     * 插入方法
     */
    public final EntityInsertionAdapter<RecentSongMerge> insertAdapter;

    /**
     * 删除方法
     */
    public final EntityDeletionOrUpdateAdapter<RecentSongMerge> deleteAdapter;

    /**
     * 更新方法
     */
    public final EntityDeletionOrUpdateAdapter<RecentSongMerge> updateAdapter;

    /**
     * 删除指定歌曲
     */
    public final SharedSQLiteStatement deleteBySongIdStatement;

    /**
     * 删除所有歌曲
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Creates the three entity adapters and the two shared statements, each bound to the given
     * database; nothing is written or read here, the statements only run when the DAO methods
     * below use them.
     */
    public RecentSongMergeDao(RoomDatabase database) {
        this.database = database;
        // Insert adapter used by insert and insertAll; its SQL and its bind method are two halves
        // of one contract and must change together.
        this.insertAdapter = new EntityInsertionAdapter<RecentSongMerge>(database) {
            @Override
            public String createQuery() {
                // The column list and the 36 placeholders are positional: placeholder n receives
                // the value bound at index n in bind below, so adding, removing or reordering a
                // column means editing both places. OR REPLACE makes an insert that clashes with
                // an existing row on a unique or primary-key constraint delete that row and write
                // the new one instead of failing. nullif(?, 0) turns a bound id of 0 into NULL, so
                // an entity with id 0 is written with a NULL id, while id 42 is written as 42.
                return "INSERT OR REPLACE INTO `RecentSongMerge` (`id`,`songId`,`opTime`,`playCount`,"
                        + "`action`,`songName`,`singerId`,`singerName`,`singerImg`,`albumId`,`albumName`,"
                        + "`albumImg`,`albumImgMini`,`albumImgSmall`,`albumImgMedium`,`albumImgLarge`,"
                        + "`songExtraId`,`mvId`,`hasAccompany`,`playableCode`,"
                        + "`isVipSong`,`tryPlayable`,`language`,`duration`,`topicUrl`,`highestQuality`,"
                        + "`supportQuality`,`formSource`,`fromSourceId`,`songSize`,`songSizeHq`,`songSizeSq`,"
                        + "`tryBegin`,`tryEnd`,`playedTime`,`localFilePath`) "
                        + "VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
                        + "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the 36 placeholders from the entity in column order. Each nullable String goes
            // through bindNull when it is null, because bindString does not take a null value;
            // numeric getters are bound with bindLong directly, int values widening to long.
            @Override
            public void bind(SupportSQLiteStatement statement,
                             RecentSongMerge entity) {
                // Index 1 is the id that nullif in the SQL compares with 0; a value of 0 never
                // reaches the column as 0.
                statement.bindLong(1, entity.getId());
                // A null songId stores NULL, and such a row can never be found by getBySongId,
                // because "songId = ?" is never true for NULL.
                if (entity.getSongId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSongId());
                }
                statement.bindLong(3, entity.getOpTime());
                statement.bindLong(4, entity.getPlayCount());
                statement.bindLong(5, entity.getAction());
                // Text columns from 6 to 18 all follow the same null check; a new text column
                // needs the same pattern at its own index.
                if (entity.getSongName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getSongName());
                }
                if (entity.getSingerId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getSingerId());
                }
                if (entity.getSingerName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getSingerName());
                }
                if (entity.getSingerImg() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getSingerImg());
                }
                if (entity.getAlbumId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getAlbumId());
                }
                if (entity.getAlbumName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getAlbumName());
                }
                if (entity.getAlbumImg() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getAlbumImg());
                }
                if (entity.getAlbumImgMini() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getAlbumImgMini());
                }
                if (entity.getAlbumImgSmall() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getAlbumImgSmall());
                }
                if (entity.getAlbumImgMedium() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getAlbumImgMedium());
                }
                if (entity.getAlbumImgLarge() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getAlbumImgLarge());
                }
                if (entity.getSongExtraId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getSongExtraId());
                }
                if (entity.getMvId() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getMvId());
                }
                // Indexes 19 to 22 take int values from the entity, stored unchanged with no range
                // check.
                statement.bindLong(19, entity.getHasAccompany());
                statement.bindLong(20, entity.getPlayableCode());
                statement.bindLong(21, entity.getIsVipSong());
                statement.bindLong(22, entity.getTryPlayable());
                // Index 23 is text again, so it returns to the null check; mixing up bindLong and
                // bindString here would store the wrong type in the column.
                if (entity.getLanguage() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getLanguage());
                }
                // Index 24 is the int duration; mapping reads it back with getInt, matching its
                // width.
                statement.bindLong(24, entity.getDuration());
                if (entity.getTopicUrl() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getTopicUrl());
                }
                if (entity.getHighestQuality() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getHighestQuality());
                }
                if (entity.getSupportQuality() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getSupportQuality());
                }
                if (entity.getFormSource() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getFormSource());
                }
                if (entity.getFromSourceId() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.getFromSourceId());
                }
                // Indexes 30 to 35 are long values that mapping reads back with getLong, so they
                // round-trip without narrowing.
                statement.bindLong(30, entity.getSongSize());
                statement.bindLong(31, entity.getSongSizeHq());
                statement.bindLong(32, entity.getSongSizeSq());
                statement.bindLong(33, entity.getTryBegin());
                statement.bindLong(34, entity.getTryEnd());
                statement.bindLong(35, entity.getPlayedTime());
                // The final placeholder, 36, must line up with `localFilePath`, the last name in
                // the column list.
                if (entity.getLocalFilePath() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, entity.getLocalFilePath());
                }


            }
        };
        // Deletion adapter used by delete and deleteMultiple; it matches only on id, so every
        // other field of the passed entity is ignored and an id with no row deletes nothing.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<RecentSongMerge>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `RecentSongMerge` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                             RecentSongMerge entity) {
                // Binds the entity's id into the single WHERE placeholder.
                statement.bindLong(1, entity.getId());
            }
        };
        // Update adapter used by update and updateAll; it rewrites every column of the row whose
        // id equals the entity's id.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<RecentSongMerge>(database) {
            @Override
            public String createQuery() {
                // 37 placeholders: 36 in the SET list, in the same order as the insert columns,
                // plus the id again for WHERE. Because the id being set and the id being matched
                // are the same value, the row keeps its key. OR REPLACE lets the update go through
                // when the new values clash with a unique constraint on another row, by removing
                // that other row.
                return "UPDATE OR REPLACE `RecentSongMerge` SET `id` = ?,`songId` = ?,`opTime` = ?,"
                        + "`playCount` = ?,`action` = ?,`songName` = ?,`singerId` = ?,`singerName` = ?,"
                        + "`singerImg` = ?,`albumId` = ?,`albumName` = ?,`albumImg` = ?,"
                        + "`albumImgMini` = ?,`albumImgSmall` = ?,`albumImgMedium` = ?,"
                        + "`albumImgLarge` = ?,`songExtraId` = ?,`mvId` = ?,`hasAccompany` = ?,"
                        + "`playableCode` = ?,`isVipSong` = ?,`tryPlayable` = ?,"
                        + "`language` = ?,`duration` = ?,`topicUrl` = ?,`highestQuality` = ?,"
                        + "`supportQuality` = ?,`formSource` = ?,`fromSourceId` = ?,`songSize` = ?,"
                        + "`songSizeHq` = ?,`songSizeSq` = ?,`tryBegin` = ?,`tryEnd` = ?,`playedTime` = ?,"
                        + "`localFilePath` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                             RecentSongMerge entity) {
                // Indexes 1 to 36 follow the SET list exactly as in the insert bind; index 1 here
                // is the id being written, not the match key.
                statement.bindLong(1, entity.getId());
                if (entity.getSongId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSongId());
                }
                statement.bindLong(3, entity.getOpTime());
                statement.bindLong(4, entity.getPlayCount());
                statement.bindLong(5, entity.getAction());
                if (entity.getSongName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getSongName());
                }
                if (entity.getSingerId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getSingerId());
                }
                if (entity.getSingerName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getSingerName());
                }
                if (entity.getSingerImg() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getSingerImg());
                }
                if (entity.getAlbumId() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getAlbumId());
                }
                if (entity.getAlbumName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getAlbumName());
                }
                if (entity.getAlbumImg() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getAlbumImg());
                }
                if (entity.getAlbumImgMini() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getAlbumImgMini());
                }
                if (entity.getAlbumImgSmall() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getAlbumImgSmall());
                }
                if (entity.getAlbumImgMedium() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getAlbumImgMedium());
                }
                if (entity.getAlbumImgLarge() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getAlbumImgLarge());
                }
                if (entity.getSongExtraId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getSongExtraId());
                }
                if (entity.getMvId() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.getMvId());
                }
                // Same int bindings as in the insert adapter, at the same indexes 19 to 22.
                statement.bindLong(19, entity.getHasAccompany());
                statement.bindLong(20, entity.getPlayableCode());
                statement.bindLong(21, entity.getIsVipSong());
                statement.bindLong(22, entity.getTryPlayable());
                if (entity.getLanguage() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getLanguage());
                }
                statement.bindLong(24, entity.getDuration());
                if (entity.getTopicUrl() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.getTopicUrl());
                }
                if (entity.getHighestQuality() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.getHighestQuality());
                }
                if (entity.getSupportQuality() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.getSupportQuality());
                }
                if (entity.getFormSource() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.getFormSource());
                }
                if (entity.getFromSourceId() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.getFromSourceId());
                }
                // Indexes 30 to 35 mirror the insert adapter; both bind methods must be changed
                // together.
                statement.bindLong(30, entity.getSongSize());
                statement.bindLong(31, entity.getSongSizeHq());
                statement.bindLong(32, entity.getSongSizeSq());
                statement.bindLong(33, entity.getTryBegin());
                statement.bindLong(34, entity.getTryEnd());
                statement.bindLong(35, entity.getPlayedTime());
                if (entity.getLocalFilePath() == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, entity.getLocalFilePath());
                }
                // Index 37 fills WHERE `id` = ?; for an entity with id 7, both index 1 and index
                // 37 carry 7, so row 7 is overwritten in place, and if no row has id 7 nothing
                // changes.
                statement.bindLong(37, entity.getId());
            }
        };
        // Shared statement for deleting by songId; deleteBySongId acquires, binds and releases it
        // on each call, so the compiled statement is reused.
        this.deleteBySongIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The lowercase table name reaches the same table as `RecentSongMerge`, since
                // SQLite matches table names without regard to case.
                return "DELETE FROM recentsongmerge WHERE songId =?";
            }
        };
        // Shared statement that clears the whole table; it has no placeholders, so nothing is
        // bound before running it.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM recentsongmerge";
            }
        };
    }

    /**
     * Returns the rows whose action column equals the given value, newest opTime first. The
     * argument is bound now, at call time, but the SQL only runs when the Maybe is subscribed. It
     * runs again on each subscription, on whatever thread the subscriber uses.
     */
    @Override
    public Maybe<List<RecentSongMerge>> getByAction(int action) {
        // ORDER BY opTime DESC puts the largest opTime first; rows with equal opTime come back in
        // no defined order.
        final String _sql =
                "SELECT * FROM recentsongmerge WHERE `action` = ? ORDER BY opTime DESC";
        // Takes a pooled query object sized for one argument; it is given back in finalize below
        // rather than after the query, so it stays bound for repeated subscriptions.
        final RoomSQLiteQuery _statement =
                RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int action goes into the only placeholder as a long.
        _statement.bindLong(_argIndex, action);
        // fromCallable emits the returned list as a success value. Because the list is never null,
        // no matching rows gives an empty list rather than an empty Maybe, and an exception from
        // the query becomes an error signal.
        return Maybe.fromCallable(new Callable<List<RecentSongMerge>>() {
            @Override
            public List<RecentSongMerge> call() {
                // Opens the cursor on the subscribing thread; the null argument means no
                // cancellation signal is passed.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once, before the loop.
                    // getColumnIndexOrThrow throws if a column is missing, so a table without one
                    // of these columns fails here instead of returning partly filled entities.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
                    final int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "opTime");
                    final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
                    final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
                    final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                    final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
                    final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
                    final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
                    final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
                    final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
                    final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
                    final int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
                    final int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
                    final int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
                    final int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
                    final int _cursorIndexOfSongExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "songExtraId");
                    final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
                    final int _cursorIndexOfHasAccompany = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccompany");
                    final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
                    final int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
                    final int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfTopicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUrl");
                    final int _cursorIndexOfHighestQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "highestQuality");
                    final int _cursorIndexOfSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "supportQuality");
                    final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
                    final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
                    final int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
                    final int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
                    final int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
                    final int _cursorIndexOfTryBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBegin");
                    final int _cursorIndexOfTryEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEnd");
                    final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
                    final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
                    // Presizes the list with the cursor's row count, so adding rows does not grow
                    // it.
                    final List<RecentSongMerge> _result = new ArrayList<RecentSongMerge>(_cursor.getCount());
                    // The cursor starts before the first row, so each pass reads one row and an
                    // empty result skips the loop entirely.
                    while (_cursor.moveToNext()) {

                        final RecentSongMerge _item;
                        _item = new RecentSongMerge();
                        // Each column is copied through its setter into a new entity. A NULL in a
                        // text column gives a null String, while a NULL in a numeric column reads
                        // back as 0 from the cursor.
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        _item.setSongId(_cursor.getString(_cursorIndexOfSongId));
                        _item.setOpTime(_cursor.getLong(_cursorIndexOfOpTime));
                        _item.setPlayCount(_cursor.getInt(_cursorIndexOfPlayCount));
                        _item.setAction(_cursor.getInt(_cursorIndexOfAction));
                        _item.setSongName(_cursor.getString(_cursorIndexOfSongName));
                        _item.setSingerId(_cursor.getString(_cursorIndexOfSingerId));
                        _item.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
                        _item.setSingerImg(_cursor.getString(_cursorIndexOfSingerImg));
                        _item.setAlbumId(_cursor.getString(_cursorIndexOfAlbumId));
                        _item.setAlbumName(_cursor.getString(_cursorIndexOfAlbumName));
                        _item.setAlbumImg(_cursor.getString(_cursorIndexOfAlbumImg));
                        _item.setAlbumImgMini(_cursor.getString(_cursorIndexOfAlbumImgMini));
                        _item.setAlbumImgSmall(_cursor.getString(_cursorIndexOfAlbumImgSmall));
                        _item.setAlbumImgMedium(_cursor.getString(_cursorIndexOfAlbumImgMedium));
                        _item.setAlbumImgLarge(_cursor.getString(_cursorIndexOfAlbumImgLarge));
                        _item.setSongExtraId(_cursor.getString(_cursorIndexOfSongExtraId));
                        _item.setMvId(_cursor.getString(_cursorIndexOfMvId));
                        _item.setHasAccompany(_cursor.getInt(_cursorIndexOfHasAccompany));
                        _item.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                        _item.setIsVipSong(_cursor.getInt(_cursorIndexOfIsVipSong));
                        _item.setTryPlayable(_cursor.getInt(_cursorIndexOfTryPlayable));
                        _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
                        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                        _item.setTopicUrl(_cursor.getString(_cursorIndexOfTopicUrl));
                        _item.setHighestQuality(_cursor.getString(_cursorIndexOfHighestQuality));
                        _item.setSupportQuality(_cursor.getString(_cursorIndexOfSupportQuality));
                        _item.setFormSource(_cursor.getString(_cursorIndexOfFormSource));
                        _item.setFromSourceId(_cursor.getString(_cursorIndexOfFromSourceId));
                        _item.setSongSize(_cursor.getLong(_cursorIndexOfSongSize));
                        _item.setSongSizeHq(_cursor.getLong(_cursorIndexOfSongSizeHq));
                        _item.setSongSizeSq(_cursor.getLong(_cursorIndexOfSongSizeSq));
                        _item.setTryBegin(_cursor.getLong(_cursorIndexOfTryBegin));
                        _item.setTryEnd(_cursor.getLong(_cursorIndexOfTryEnd));
                        _item.setPlayedTime(_cursor.getLong(_cursorIndexOfPlayedTime));
                        _item.setLocalFilePath(_cursor.getString(_cursorIndexOfLocalFilePath));

                        // Items are appended in cursor order, which keeps the query's opTime
                        // ordering.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when mapping throws.
                    _cursor.close();
                }
            }

            // Returns the pooled query only when this callable is garbage collected, so the bound
            // query lives as long as the Maybe can still be subscribed.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Same as getByAction without the filter: every row, newest opTime first, queried lazily and
     * again on each subscription.
     */
    @Override
    public Maybe<List<RecentSongMerge>> getAll() {
        final String _sql = "SELECT * FROM recentsongmerge ORDER BY opTime DESC";
        // Sized for zero arguments, matching the SQL, which has no placeholders.
        final RoomSQLiteQuery _statement =
                RoomSQLiteQuery.acquire(_sql, 0);
        // An empty table emits an empty list, not an empty Maybe, since the callable always
        // returns a list.
        return Maybe.fromCallable(new Callable<List<RecentSongMerge>>() {
            @Override
            public List<RecentSongMerge> call() {
                // Runs on the subscribing thread, like getByAction; nothing here switches threads.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Same name-based lookups as in getByAction; both blocks, and the one in
                    // getBySongId, must be kept in step if columns change.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
                    final int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "opTime");
                    final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
                    final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
                    final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
                    final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
                    final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
                    final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
                    final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
                    final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
                    final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
                    final int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
                    final int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
                    final int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
                    final int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
                    final int _cursorIndexOfSongExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "songExtraId");
                    final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
                    final int _cursorIndexOfHasAccompany = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccompany");
                    final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
                    final int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
                    final int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfTopicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUrl");
                    final int _cursorIndexOfHighestQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "highestQuality");
                    final int _cursorIndexOfSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "supportQuality");
                    final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
                    final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
                    final int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
                    final int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
                    final int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
                    final int _cursorIndexOfTryBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBegin");
                    final int _cursorIndexOfTryEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEnd");
                    final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
                    final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
                    final List<RecentSongMerge> _result = new ArrayList<RecentSongMerge>(_cursor.getCount());
                    // One entity per row, built in the same way as in getByAction.
                    while (_cursor.moveToNext()) {

                        final RecentSongMerge _item;
                        _item = new RecentSongMerge();
                        // Numeric NULLs become 0 and text NULLs become null, as in the other
                        // mapping blocks.
                        _item.setId(_cursor.getLong(_cursorIndexOfId));
                        _item.setSongId(_cursor.getString(_cursorIndexOfSongId));
                        _item.setOpTime(_cursor.getLong(_cursorIndexOfOpTime));
                        _item.setPlayCount(_cursor.getInt(_cursorIndexOfPlayCount));
                        _item.setAction(_cursor.getInt(_cursorIndexOfAction));
                        _item.setSongName(_cursor.getString(_cursorIndexOfSongName));
                        _item.setSingerId(_cursor.getString(_cursorIndexOfSingerId));
                        _item.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
                        _item.setSingerImg(_cursor.getString(_cursorIndexOfSingerImg));
                        _item.setAlbumId(_cursor.getString(_cursorIndexOfAlbumId));
                        _item.setAlbumName(_cursor.getString(_cursorIndexOfAlbumName));
                        _item.setAlbumImg(_cursor.getString(_cursorIndexOfAlbumImg));
                        _item.setAlbumImgMini(_cursor.getString(_cursorIndexOfAlbumImgMini));
                        _item.setAlbumImgSmall(_cursor.getString(_cursorIndexOfAlbumImgSmall));
                        _item.setAlbumImgMedium(_cursor.getString(_cursorIndexOfAlbumImgMedium));
                        _item.setAlbumImgLarge(_cursor.getString(_cursorIndexOfAlbumImgLarge));
                        _item.setSongExtraId(_cursor.getString(_cursorIndexOfSongExtraId));
                        _item.setMvId(_cursor.getString(_cursorIndexOfMvId));
                        _item.setHasAccompany(_cursor.getInt(_cursorIndexOfHasAccompany));
                        _item.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                        _item.setIsVipSong(_cursor.getInt(_cursorIndexOfIsVipSong));
                        _item.setTryPlayable(_cursor.getInt(_cursorIndexOfTryPlayable));
                        _item.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
                        _item.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                        _item.setTopicUrl(_cursor.getString(_cursorIndexOfTopicUrl));
                        _item.setHighestQuality(_cursor.getString(_cursorIndexOfHighestQuality));
                        _item.setSupportQuality(_cursor.getString(_cursorIndexOfSupportQuality));
                        _item.setFormSource(_cursor.getString(_cursorIndexOfFormSource));
                        _item.setFromSourceId(_cursor.getString(_cursorIndexOfFromSourceId));
                        _item.setSongSize(_cursor.getLong(_cursorIndexOfSongSize));
                        _item.setSongSizeHq(_cursor.getLong(_cursorIndexOfSongSizeHq));
                        _item.setSongSizeSq(_cursor.getLong(_cursorIndexOfSongSizeSq));
                        _item.setTryBegin(_cursor.getLong(_cursorIndexOfTryBegin));
                        _item.setTryEnd(_cursor.getLong(_cursorIndexOfTryEnd));
                        _item.setPlayedTime(_cursor.getLong(_cursorIndexOfPlayedTime));
                        _item.setLocalFilePath(_cursor.getString(_cursorIndexOfLocalFilePath));

                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally, so a failure in mapping still frees the cursor.
                    _cursor.close();
                }
            }

            // As in getByAction, the pooled query is returned only when the callable is collected.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Reads the row for one songId synchronously on the calling thread, returning it, or null when
     * none matches.
     */
    @Override
    public RecentSongMerge getBySongId(String songId) {
        final String _sql = "SELECT * FROM recentsongmerge WHERE songId = ?";
        final RoomSQLiteQuery _statement =
                RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null songId is bound as NULL; "songId = NULL" is never true in SQL, so the method
        // returns null in that case.
        if (songId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, songId);
        }
        // Room's check against running this blocking query while a suspending transaction is
        // active.
        database.assertNotSuspendingTransaction();
        // The query runs immediately, unlike the lazy Maybe methods above.
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
            final int _cursorIndexOfOpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "opTime");
            final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
            final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
            final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
            final int _cursorIndexOfSingerId = CursorUtil.getColumnIndexOrThrow(_cursor, "singerId");
            final int _cursorIndexOfSingerName = CursorUtil.getColumnIndexOrThrow(_cursor, "singerName");
            final int _cursorIndexOfSingerImg = CursorUtil.getColumnIndexOrThrow(_cursor, "singerImg");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
            final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "albumName");
            final int _cursorIndexOfAlbumImg = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImg");
            final int _cursorIndexOfAlbumImgMini = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMini");
            final int _cursorIndexOfAlbumImgSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgSmall");
            final int _cursorIndexOfAlbumImgMedium = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgMedium");
            final int _cursorIndexOfAlbumImgLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImgLarge");
            final int _cursorIndexOfSongExtraId = CursorUtil.getColumnIndexOrThrow(_cursor, "songExtraId");
            final int _cursorIndexOfMvId = CursorUtil.getColumnIndexOrThrow(_cursor, "mvId");
            final int _cursorIndexOfHasAccompany = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAccompany");
            final int _cursorIndexOfPlayableCode = CursorUtil.getColumnIndexOrThrow(_cursor, "playableCode");
            final int _cursorIndexOfIsVipSong = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipSong");
            final int _cursorIndexOfTryPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "tryPlayable");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfTopicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "topicUrl");
            final int _cursorIndexOfHighestQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "highestQuality");
            final int _cursorIndexOfSupportQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "supportQuality");
            final int _cursorIndexOfFormSource = CursorUtil.getColumnIndexOrThrow(_cursor, "formSource");
            final int _cursorIndexOfFromSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "fromSourceId");
            final int _cursorIndexOfSongSize = CursorUtil.getColumnIndexOrThrow(_cursor, "songSize");
            final int _cursorIndexOfSongSizeHq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeHq");
            final int _cursorIndexOfSongSizeSq = CursorUtil.getColumnIndexOrThrow(_cursor, "songSizeSq");
            final int _cursorIndexOfTryBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBegin");
            final int _cursorIndexOfTryEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEnd");
            final int _cursorIndexOfPlayedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playedTime");
            final int _cursorIndexOfLocalFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "localFilePath");
            final RecentSongMerge _result;
            // Only the first row is mapped; if several rows share the songId, the rest are
            // ignored, and with no ORDER BY which one comes first is not fixed.
            if (_cursor.moveToFirst()) {
                _result = new RecentSongMerge();
                _result.setId(_cursor.getLong(_cursorIndexOfId));
                _result.setSongId(_cursor.getString(_cursorIndexOfSongId));
                _result.setOpTime(_cursor.getLong(_cursorIndexOfOpTime));
                _result.setPlayCount(_cursor.getInt(_cursorIndexOfPlayCount));
                _result.setAction(_cursor.getInt(_cursorIndexOfAction));
                _result.setSongName(_cursor.getString(_cursorIndexOfSongName));
                _result.setSingerId(_cursor.getString(_cursorIndexOfSingerId));
                _result.setSingerName(_cursor.getString(_cursorIndexOfSingerName));
                _result.setSingerImg(_cursor.getString(_cursorIndexOfSingerImg));
                _result.setAlbumId(_cursor.getString(_cursorIndexOfAlbumId));
                _result.setAlbumName(_cursor.getString(_cursorIndexOfAlbumName));
                _result.setAlbumImg(_cursor.getString(_cursorIndexOfAlbumImg));
                _result.setAlbumImgMini(_cursor.getString(_cursorIndexOfAlbumImgMini));
                _result.setAlbumImgSmall(_cursor.getString(_cursorIndexOfAlbumImgSmall));
                _result.setAlbumImgMedium(_cursor.getString(_cursorIndexOfAlbumImgMedium));
                _result.setAlbumImgLarge(_cursor.getString(_cursorIndexOfAlbumImgLarge));
                _result.setSongExtraId(_cursor.getString(_cursorIndexOfSongExtraId));
                _result.setMvId(_cursor.getString(_cursorIndexOfMvId));
                _result.setHasAccompany(_cursor.getInt(_cursorIndexOfHasAccompany));
                _result.setPlayableCode(_cursor.getInt(_cursorIndexOfPlayableCode));
                _result.setIsVipSong(_cursor.getInt(_cursorIndexOfIsVipSong));
                _result.setTryPlayable(_cursor.getInt(_cursorIndexOfTryPlayable));
                _result.setLanguage(_cursor.getString(_cursorIndexOfLanguage));
                _result.setDuration(_cursor.getInt(_cursorIndexOfDuration));
                _result.setTopicUrl(_cursor.getString(_cursorIndexOfTopicUrl));
                _result.setHighestQuality(_cursor.getString(_cursorIndexOfHighestQuality));
                _result.setSupportQuality(_cursor.getString(_cursorIndexOfSupportQuality));
                _result.setFormSource(_cursor.getString(_cursorIndexOfFormSource));
                _result.setFromSourceId(_cursor.getString(_cursorIndexOfFromSourceId));
                _result.setSongSize(_cursor.getLong(_cursorIndexOfSongSize));
                _result.setSongSizeHq(_cursor.getLong(_cursorIndexOfSongSizeHq));
                _result.setSongSizeSq(_cursor.getLong(_cursorIndexOfSongSizeSq));
                _result.setTryBegin(_cursor.getLong(_cursorIndexOfTryBegin));
                _result.setTryEnd(_cursor.getLong(_cursorIndexOfTryEnd));
                _result.setPlayedTime(_cursor.getLong(_cursorIndexOfPlayedTime));
                _result.setLocalFilePath(_cursor.getString(_cursorIndexOfLocalFilePath));
            } else {
                // With no row the result is null; an unknown songId returns null rather than
                // throwing.
                _result = null;
            }
            return _result;
        } finally {
            // Cursor close and query release both sit in finally, so they happen after success and
            // after an exception alike.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts or replaces one entity in its own transaction and returns the row id the insert
     * reports. setTransactionSuccessful marks the commit, and endTransaction in finally rolls back
     * if the insert threw before that mark.
     */
    @Override
    public long insert(RecentSongMerge model) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs the insert-or-replace SQL; for an entity with id 0, the nullif step means the
            // stored id is not 0, so the returned value is the one to use.
            long result = insertAdapter.insertAndReturnId(model);
            // Must come before endTransaction; without it the insert would be rolled back.
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Inserts the whole list in one transaction and returns the ids in the list's order. If any
     * insert throws, none are kept; an empty list writes nothing and returns an empty list.
     */
    @Override
    public List<Long> insertAll(List<RecentSongMerge> models) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            List<Long> result = insertAdapter.insertAndReturnIdsList(models);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Overwrites the row matching the model's id in its own transaction; the affected-row count is
     * dropped, so an id with no row passes silently.
     */
    @Override
    public void update(RecentSongMerge model) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handle(model);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Updates each entity in list order within one transaction, so either all updates persist or,
     * if one throws, none do.
     */
    @Override
    public void updateAll(List<RecentSongMerge> model) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handleMultiple(model);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes the row with the model's id in its own transaction; the entity's other fields play
     * no part.
     */
    @Override
    public void delete(RecentSongMerge model) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deleteAdapter.handle(model);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes each entity's row by id within one transaction; ids that match nothing complete
     * without error.
     */
    @Override
    public void deleteMultiple(List<RecentSongMerge> entities) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deleteAdapter.handleMultiple(entities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes every row whose songId matches the given number, bound as an integer. The shared
     * statement is acquired before the transaction and released in finally after the transaction
     * ends.
     */
    @Override
    public void deleteBySongId(long songId) {
        database.assertNotSuspendingTransaction();
        // Until release below, this acquired statement belongs to this call and must not be handed
        // to another.
        final SupportSQLiteStatement _stmt = deleteBySongIdStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, songId);
        database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, which is not used; zero
            // matches is not an error.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Release comes after endTransaction in finally, so it still runs when the delete
            // throws.
            deleteBySongIdStatement.release(_stmt);
        }
    }

    /**
     * Removes every row with one statement in one transaction; afterwards getAll emits an empty
     * list.
     */
    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            // DELETE without WHERE removes all rows; the removed count is ignored.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after endTransaction, in finally, so the shared statement is returned on
            // failure too.
            deleteAllStatement.release(_stmt);
        }
    }

}
