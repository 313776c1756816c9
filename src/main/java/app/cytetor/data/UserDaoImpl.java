/*
 * Maps User objects to rows of the User table in a Room database and back again. The constructor
 * builds four reusable SQL helpers: an insert adapter, a delete adapter, an update adapter and a
 * shared delete-all statement, all bound to the same RoomDatabase. Each write method runs one of
 * these helpers inside its own transaction. The read methods build a RoomSQLiteQuery, run it
 * through DBUtil.query and copy each cursor column into a new User through its setters. getById
 * and getFirst run at once on the caller's thread, while getAll and observeById defer the query
 * into an RxJava Maybe that runs only when subscribed.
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

import com.zaltatro.ultimatetv.data.entity.User;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds no mutable state of its own. All five fields are final and assigned once in the
 * constructor, and each adapter compiles its SQL from createQuery and reuses it across calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDaoImpl implements UserDao {
    // The database that every adapter, statement and query in this class runs against. It also
    // supplies the begin, success and end transaction calls used by the write methods.
    public final RoomDatabase database;

    // Used only by insert. Its SQL replaces a row that conflicts on a unique or primary key
    // instead of failing with a constraint error.
    public final EntityInsertionAdapter<User> insertionAdapterOfUser;

    // Used only by delete. It matches rows by userId alone, so the other fields of the passed User
    // play no part.
    public final EntityDeletionOrUpdateAdapter<User> deletionAdapterOfUser;

    // Used only by update. It rewrites all eighteen columns of the row whose userId equals the
    // passed User's userId.
    public final EntityDeletionOrUpdateAdapter<User> updateAdapterOfUser;

    // Used only by deleteAll. It must be acquired before use and released afterwards so the single
    // compiled statement can be handed out again.
    public final SharedSQLiteStatement deleteAllStatement;
  
  // Only stores the database and creates the helpers; no SQL is run here.
  public UserDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 18 follow this column list in exactly this order, and bind below fills
        // them by the same numbers, so adding or reordering a column means changing both. With OR
        // REPLACE, a User that collides with a stored row on a unique or primary key removes the
        // old row and writes the new one rather than throwing.
        return "INSERT OR REPLACE INTO `User` (`userId`,`token`,`expireTime`,`nickName`,`avatar`,`isVip`,`vipEndTime`,`carVipEndTime`,`svipEndTime`,`isVipForKSing`,`vipEndTimeForKSing`,`tvVipEndTime`,`voiceBoxVipEndTime`,`deviceVipType`,`bookVipEndTime`,`isLogin`,`kugouUserId`,`kugouToken`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
        // expireTime comes from a primitive long, so it is always bound as a number and never as
        // NULL.
        stmt.bindLong(3, value.getExpireTime());
        if (value.getNickName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNickName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatar());
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false. The
        // readers turn it back with != 0.
        final int _tmp = value.isVip() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getVipEndTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVipEndTime());
        }
        if (value.getCarVipEndTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCarVipEndTime());
        }
        if (value.getSvipEndTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSvipEndTime());
        }
        // Same 1/0 encoding as isVip, placed at index 10 to match the tenth column in the list.
        final int _tmp_1 = value.isVipForKSing() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        if (value.getVipEndTimeForKSing() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getVipEndTimeForKSing());
        }
        if (value.getTvVipEndTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTvVipEndTime());
        }
        if (value.getVoiceBoxVipEndTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVoiceBoxVipEndTime());
        }
        if (value.getDeviceVipType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDeviceVipType());
        }
        if (value.getBookVipEndTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBookVipEndTime());
        }
        // isLogin sits at index 16. Together with expireTime at 3, the flags at 6, 10 and 16 are
        // the only columns bound with bindLong; every other column is a nullable String.
        final int _tmp_2 = value.isLogin() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        if (value.getKugouUserId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getKugouUserId());
        }
        // Index 18 is the last column in the INSERT list. A new column must be appended to both
        // the SQL and this binder at the same position.
        if (value.getKugouToken() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getKugouToken());
        }
      }
    };
    this.deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The row is found by userId only. A User with a null userId binds NULL, and since "=
        // NULL" is never true in SQL, the statement deletes nothing and delete returns 0.
        return "DELETE FROM `User` WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
      }
    };
    this.updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 18 carry the new values in the same order as the insert, and
        // placeholder 19 is the WHERE key. Both 1 and 19 come from getUserId, so the key is
        // rewritten to itself and a row cannot be moved to a new userId through update. OR REPLACE
        // means a unique-key clash caused by the new values deletes the clashing row instead of
        // aborting.
        return "UPDATE OR REPLACE `User` SET `userId` = ?,`token` = ?,`expireTime` = ?,`nickName` = ?,`avatar` = ?,`isVip` = ?,`vipEndTime` = ?,`carVipEndTime` = ?,`svipEndTime` = ?,`isVipForKSing` = ?,`vipEndTimeForKSing` = ?,`tvVipEndTime` = ?,`voiceBoxVipEndTime` = ?,`deviceVipType` = ?,`bookVipEndTime` = ?,`isLogin` = ?,`kugouUserId` = ?,`kugouToken` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getToken());
        }
        stmt.bindLong(3, value.getExpireTime());
        if (value.getNickName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNickName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAvatar());
        }
        final int _tmp = value.isVip() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getVipEndTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVipEndTime());
        }
        if (value.getCarVipEndTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCarVipEndTime());
        }
        if (value.getSvipEndTime() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSvipEndTime());
        }
        final int _tmp_1 = value.isVipForKSing() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        if (value.getVipEndTimeForKSing() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getVipEndTimeForKSing());
        }
        if (value.getTvVipEndTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTvVipEndTime());
        }
        if (value.getVoiceBoxVipEndTime() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVoiceBoxVipEndTime());
        }
        if (value.getDeviceVipType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDeviceVipType());
        }
        if (value.getBookVipEndTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBookVipEndTime());
        }
        final int _tmp_2 = value.isLogin() ? 1 : 0;
        stmt.bindLong(16, _tmp_2);
        if (value.getKugouUserId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getKugouUserId());
        }
        if (value.getKugouToken() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getKugouToken());
        }
        // Binds the WHERE key. With a null userId this is NULL, no row matches, and update returns
        // 0 without an error.
        if (value.getUserId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUserId());
        }
      }
    };
    // A plain DELETE with no arguments, so it needs no bind step. The lowercase name still reaches
    // the User table because SQLite compares identifiers without regard to case.
    this.deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  @Override
  public long insert(final User user) {
    // Room guard that throws if this blocking method is called from within a suspending
    // transaction. Every blocking method here starts with the same check.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      final long _result = insertionAdapterOfUser.insertAndReturnId(user);
      // Marks the work for commit. endTransaction in finally then commits, or rolls back if this
      // line was never reached.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path, including exceptions, so the transaction opened above is never left
      // open on this thread.
      database.endTransaction();
    }
  }

  @Override
  public int delete(final User user) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      int _total = 0;
      // handle binds the User through the delete adapter, runs the statement and returns its
      // affected-row count, which is added to the starting zero.
      _total +=deletionAdapterOfUser.handle(user);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteAll() {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after
    // endTransaction. The shared statement therefore goes back for reuse even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // executeUpdateDelete reports the rows changed. For this DELETE that equals the table's row
      // count before the call: for example, 3 stored users give 3.
      final int _result = _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public int update(final User user) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      int _total = 0;
      // Same accumulation as in delete: a single count from handle added to zero, then committed
      // before returning.
      _total +=updateAdapterOfUser.handle(user);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public User getById(final String id) {
    // Here user and userid reach the User table and userId column because SQLite identifiers are
    // not case-sensitive.
    final String _sql = "SELECT * FROM user WHERE userid = ?";
    // Takes a pooled query sized for one argument. It is released in finally so the pool can hand
    // it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which never equals anything in SQL, so getById(null) yields null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    database.assertNotSuspendingTransaction();
    // The false argument means the cursor is not copied first, and the null argument means no
    // cancellation signal is attached, so the query runs directly and cannot be cancelled.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Every column index is looked up before checking for a row. A missing column therefore
      // throws even when the result is empty, and each name is searched only once rather than once
      // per field.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
      final int _cursorIndexOfVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vipEndTime");
      final int _cursorIndexOfCarVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "carVipEndTime");
      final int _cursorIndexOfSvipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "svipEndTime");
      final int _cursorIndexOfVipForKSing = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipForKSing");
      final int _cursorIndexOfVipEndTimeForKSing = CursorUtil.getColumnIndexOrThrow(_cursor, "vipEndTimeForKSing");
      final int _cursorIndexOfTvVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tvVipEndTime");
      final int _cursorIndexOfVoiceBoxVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceBoxVipEndTime");
      final int _cursorIndexOfDeviceVipType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceVipType");
      final int _cursorIndexOfBookVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVipEndTime");
      final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
      final int _cursorIndexOfKugouUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "kugouUserId");
      final int _cursorIndexOfKugouToken = CursorUtil.getColumnIndexOrThrow(_cursor, "kugouToken");
      final User _result;
      // Only the first row is read. If more than one row shares the id, the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new User();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _result.setToken(_tmpToken);
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _result.setExpireTime(_tmpExpireTime);
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        _result.setNickName(_tmpNickName);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.setAvatar(_tmpAvatar);
        final boolean _tmpIsVip;
        final int _tmp;
        // Any nonzero stored value reads as true: for example, 1 or 2 both give true, and 0 gives
        // false.
        _tmp = _cursor.getInt(_cursorIndexOfVip);
        _tmpIsVip = _tmp != 0;
        _result.setVip(_tmpIsVip);
        final String _tmpVipEndTime;
        _tmpVipEndTime = _cursor.getString(_cursorIndexOfVipEndTime);
        _result.setVipEndTime(_tmpVipEndTime);
        final String _tmpCarVipEndTime;
        _tmpCarVipEndTime = _cursor.getString(_cursorIndexOfCarVipEndTime);
        _result.setCarVipEndTime(_tmpCarVipEndTime);
        final String _tmpSvipEndTime;
        _tmpSvipEndTime = _cursor.getString(_cursorIndexOfSvipEndTime);
        _result.setSvipEndTime(_tmpSvipEndTime);
        final boolean _tmpIsVipForKSing;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVipForKSing);
        _tmpIsVipForKSing = _tmp_1 != 0;
        _result.setVipForKSing(_tmpIsVipForKSing);
        final String _tmpVipEndTimeForKSing;
        _tmpVipEndTimeForKSing = _cursor.getString(_cursorIndexOfVipEndTimeForKSing);
        _result.setVipEndTimeForKSing(_tmpVipEndTimeForKSing);
        final String _tmpTvVipEndTime;
        _tmpTvVipEndTime = _cursor.getString(_cursorIndexOfTvVipEndTime);
        _result.setTvVipEndTime(_tmpTvVipEndTime);
        final String _tmpVoiceBoxVipEndTime;
        _tmpVoiceBoxVipEndTime = _cursor.getString(_cursorIndexOfVoiceBoxVipEndTime);
        _result.setVoiceBoxVipEndTime(_tmpVoiceBoxVipEndTime);
        final String _tmpDeviceVipType;
        _tmpDeviceVipType = _cursor.getString(_cursorIndexOfDeviceVipType);
        _result.setDeviceVipType(_tmpDeviceVipType);
        final String _tmpBookVipEndTime;
        _tmpBookVipEndTime = _cursor.getString(_cursorIndexOfBookVipEndTime);
        _result.setBookVipEndTime(_tmpBookVipEndTime);
        final boolean _tmpIsLogin;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsLogin);
        _tmpIsLogin = _tmp_2 != 0;
        _result.setLogin(_tmpIsLogin);
        final String _tmpKugouUserId;
        _tmpKugouUserId = _cursor.getString(_cursorIndexOfKugouUserId);
        _result.setKugouUserId(_tmpKugouUserId);
        final String _tmpKugouToken;
        _tmpKugouToken = _cursor.getString(_cursorIndexOfKugouToken);
        _result.setKugouToken(_tmpKugouToken);
      } else {
        // When no row is found, null is returned rather than an empty User, so callers must check
        // for null.
        _result = null;
      }
      return _result;
    } finally {
      // Both steps run even when a getter or setter throws. The cursor is closed first, then the
      // pooled query is returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public User getFirst() {
    // No ORDER BY is given, so which row LIMIT 1 returns depends on the order in which SQLite
    // scans the table.
    final String _sql = "SELECT * FROM user LIMIT 1";
    // The query takes zero arguments, so nothing is bound before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
      final int _cursorIndexOfVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vipEndTime");
      final int _cursorIndexOfCarVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "carVipEndTime");
      final int _cursorIndexOfSvipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "svipEndTime");
      final int _cursorIndexOfVipForKSing = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipForKSing");
      final int _cursorIndexOfVipEndTimeForKSing = CursorUtil.getColumnIndexOrThrow(_cursor, "vipEndTimeForKSing");
      final int _cursorIndexOfTvVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tvVipEndTime");
      final int _cursorIndexOfVoiceBoxVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceBoxVipEndTime");
      final int _cursorIndexOfDeviceVipType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceVipType");
      final int _cursorIndexOfBookVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVipEndTime");
      final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
      final int _cursorIndexOfKugouUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "kugouUserId");
      final int _cursorIndexOfKugouToken = CursorUtil.getColumnIndexOrThrow(_cursor, "kugouToken");
      final User _result;
      // This is the same row-to-User copy as in getById. The copies must change together whenever
      // the User columns change.
      if(_cursor.moveToFirst()) {
        _result = new User();
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpToken;
        _tmpToken = _cursor.getString(_cursorIndexOfToken);
        _result.setToken(_tmpToken);
        final long _tmpExpireTime;
        _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        _result.setExpireTime(_tmpExpireTime);
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        _result.setNickName(_tmpNickName);
        final String _tmpAvatar;
        _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
        _result.setAvatar(_tmpAvatar);
        final boolean _tmpIsVip;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVip);
        _tmpIsVip = _tmp != 0;
        _result.setVip(_tmpIsVip);
        final String _tmpVipEndTime;
        _tmpVipEndTime = _cursor.getString(_cursorIndexOfVipEndTime);
        _result.setVipEndTime(_tmpVipEndTime);
        final String _tmpCarVipEndTime;
        _tmpCarVipEndTime = _cursor.getString(_cursorIndexOfCarVipEndTime);
        _result.setCarVipEndTime(_tmpCarVipEndTime);
        final String _tmpSvipEndTime;
        _tmpSvipEndTime = _cursor.getString(_cursorIndexOfSvipEndTime);
        _result.setSvipEndTime(_tmpSvipEndTime);
        final boolean _tmpIsVipForKSing;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVipForKSing);
        _tmpIsVipForKSing = _tmp_1 != 0;
        _result.setVipForKSing(_tmpIsVipForKSing);
        final String _tmpVipEndTimeForKSing;
        _tmpVipEndTimeForKSing = _cursor.getString(_cursorIndexOfVipEndTimeForKSing);
        _result.setVipEndTimeForKSing(_tmpVipEndTimeForKSing);
        final String _tmpTvVipEndTime;
        _tmpTvVipEndTime = _cursor.getString(_cursorIndexOfTvVipEndTime);
        _result.setTvVipEndTime(_tmpTvVipEndTime);
        final String _tmpVoiceBoxVipEndTime;
        _tmpVoiceBoxVipEndTime = _cursor.getString(_cursorIndexOfVoiceBoxVipEndTime);
        _result.setVoiceBoxVipEndTime(_tmpVoiceBoxVipEndTime);
        final String _tmpDeviceVipType;
        _tmpDeviceVipType = _cursor.getString(_cursorIndexOfDeviceVipType);
        _result.setDeviceVipType(_tmpDeviceVipType);
        final String _tmpBookVipEndTime;
        _tmpBookVipEndTime = _cursor.getString(_cursorIndexOfBookVipEndTime);
        _result.setBookVipEndTime(_tmpBookVipEndTime);
        final boolean _tmpIsLogin;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsLogin);
        _tmpIsLogin = _tmp_2 != 0;
        _result.setLogin(_tmpIsLogin);
        final String _tmpKugouUserId;
        _tmpKugouUserId = _cursor.getString(_cursorIndexOfKugouUserId);
        _result.setKugouUserId(_tmpKugouUserId);
        final String _tmpKugouToken;
        _tmpKugouToken = _cursor.getString(_cursorIndexOfKugouToken);
        _result.setKugouToken(_tmpKugouToken);
      } else {
        // An empty table yields null here.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the query are released on every path, as in getById.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Maybe<List<User>> getAll() {
    final String _sql = "SELECT * FROM user";
    // The query is acquired when getAll is called, not when the Maybe is subscribed. The same
    // statement object serves every subscription to the returned Maybe.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<User>>() {
      @Override
      public List<User> call() throws Exception {
        // Each subscription opens a fresh cursor over the same statement, so resubscribing rereads
        // the current table contents.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
          final int _cursorIndexOfVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vipEndTime");
          final int _cursorIndexOfCarVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "carVipEndTime");
          final int _cursorIndexOfSvipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "svipEndTime");
          final int _cursorIndexOfVipForKSing = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipForKSing");
          final int _cursorIndexOfVipEndTimeForKSing = CursorUtil.getColumnIndexOrThrow(_cursor, "vipEndTimeForKSing");
          final int _cursorIndexOfTvVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tvVipEndTime");
          final int _cursorIndexOfVoiceBoxVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceBoxVipEndTime");
          final int _cursorIndexOfDeviceVipType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceVipType");
          final int _cursorIndexOfBookVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVipEndTime");
          final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
          final int _cursorIndexOfKugouUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "kugouUserId");
          final int _cursorIndexOfKugouToken = CursorUtil.getColumnIndexOrThrow(_cursor, "kugouToken");
          // getCount sizes the list up front: for example, 4 rows give a capacity of 4, so add
          // never has to grow the list.
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
          // loop ends after the last row. An empty cursor skips the loop entirely.
          while(_cursor.moveToNext()) {
            final User _item;
            _item = new User();
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final String _tmpToken;
            _tmpToken = _cursor.getString(_cursorIndexOfToken);
            _item.setToken(_tmpToken);
            final long _tmpExpireTime;
            _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
            _item.setExpireTime(_tmpExpireTime);
            final String _tmpNickName;
            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            _item.setNickName(_tmpNickName);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _item.setAvatar(_tmpAvatar);
            final boolean _tmpIsVip;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVip);
            _tmpIsVip = _tmp != 0;
            _item.setVip(_tmpIsVip);
            final String _tmpVipEndTime;
            _tmpVipEndTime = _cursor.getString(_cursorIndexOfVipEndTime);
            _item.setVipEndTime(_tmpVipEndTime);
            final String _tmpCarVipEndTime;
            _tmpCarVipEndTime = _cursor.getString(_cursorIndexOfCarVipEndTime);
            _item.setCarVipEndTime(_tmpCarVipEndTime);
            final String _tmpSvipEndTime;
            _tmpSvipEndTime = _cursor.getString(_cursorIndexOfSvipEndTime);
            _item.setSvipEndTime(_tmpSvipEndTime);
            final boolean _tmpIsVipForKSing;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfVipForKSing);
            _tmpIsVipForKSing = _tmp_1 != 0;
            _item.setVipForKSing(_tmpIsVipForKSing);
            final String _tmpVipEndTimeForKSing;
            _tmpVipEndTimeForKSing = _cursor.getString(_cursorIndexOfVipEndTimeForKSing);
            _item.setVipEndTimeForKSing(_tmpVipEndTimeForKSing);
            final String _tmpTvVipEndTime;
            _tmpTvVipEndTime = _cursor.getString(_cursorIndexOfTvVipEndTime);
            _item.setTvVipEndTime(_tmpTvVipEndTime);
            final String _tmpVoiceBoxVipEndTime;
            _tmpVoiceBoxVipEndTime = _cursor.getString(_cursorIndexOfVoiceBoxVipEndTime);
            _item.setVoiceBoxVipEndTime(_tmpVoiceBoxVipEndTime);
            final String _tmpDeviceVipType;
            _tmpDeviceVipType = _cursor.getString(_cursorIndexOfDeviceVipType);
            _item.setDeviceVipType(_tmpDeviceVipType);
            final String _tmpBookVipEndTime;
            _tmpBookVipEndTime = _cursor.getString(_cursorIndexOfBookVipEndTime);
            _item.setBookVipEndTime(_tmpBookVipEndTime);
            final boolean _tmpIsLogin;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLogin);
            _tmpIsLogin = _tmp_2 != 0;
            _item.setLogin(_tmpIsLogin);
            final String _tmpKugouUserId;
            _tmpKugouUserId = _cursor.getString(_cursorIndexOfKugouUserId);
            _item.setKugouUserId(_tmpKugouUserId);
            final String _tmpKugouToken;
            _tmpKugouToken = _cursor.getString(_cursorIndexOfKugouToken);
            _item.setKugouToken(_tmpKugouToken);
            // Each row gets its own new User, so the list holds independent objects.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays alive for later subscriptions and
          // is released in finalize.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<User> observeById(final String id) {
    final String _sql = "SELECT * FROM user WHERE userid = ?";
    // The id is bound here, when the method is called, so every subscription to the returned Maybe
    // queries that same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return Maybe.fromCallable(new Callable<User>() {
      @Override
      public User call() throws Exception {
        // This runs on each subscription. The cursor is closed after every run, but the bound
        // statement is kept for the next one.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
          final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
          final int _cursorIndexOfVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "vipEndTime");
          final int _cursorIndexOfCarVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "carVipEndTime");
          final int _cursorIndexOfSvipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "svipEndTime");
          final int _cursorIndexOfVipForKSing = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipForKSing");
          final int _cursorIndexOfVipEndTimeForKSing = CursorUtil.getColumnIndexOrThrow(_cursor, "vipEndTimeForKSing");
          final int _cursorIndexOfTvVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "tvVipEndTime");
          final int _cursorIndexOfVoiceBoxVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "voiceBoxVipEndTime");
          final int _cursorIndexOfDeviceVipType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceVipType");
          final int _cursorIndexOfBookVipEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "bookVipEndTime");
          final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
          final int _cursorIndexOfKugouUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "kugouUserId");
          final int _cursorIndexOfKugouToken = CursorUtil.getColumnIndexOrThrow(_cursor, "kugouToken");
          final User _result;
          // Only the first matching row is mapped into a User.
          if(_cursor.moveToFirst()) {
            _result = new User();
            final String _tmpUserId;
            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
            final String _tmpToken;
            _tmpToken = _cursor.getString(_cursorIndexOfToken);
            _result.setToken(_tmpToken);
            final long _tmpExpireTime;
            _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
            _result.setExpireTime(_tmpExpireTime);
            final String _tmpNickName;
            _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
            _result.setNickName(_tmpNickName);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _result.setAvatar(_tmpAvatar);
            final boolean _tmpIsVip;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfVip);
            _tmpIsVip = _tmp != 0;
            _result.setVip(_tmpIsVip);
            final String _tmpVipEndTime;
            _tmpVipEndTime = _cursor.getString(_cursorIndexOfVipEndTime);
            _result.setVipEndTime(_tmpVipEndTime);
            final String _tmpCarVipEndTime;
            _tmpCarVipEndTime = _cursor.getString(_cursorIndexOfCarVipEndTime);
            _result.setCarVipEndTime(_tmpCarVipEndTime);
            final String _tmpSvipEndTime;
            _tmpSvipEndTime = _cursor.getString(_cursorIndexOfSvipEndTime);
            _result.setSvipEndTime(_tmpSvipEndTime);
            final boolean _tmpIsVipForKSing;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfVipForKSing);
            _tmpIsVipForKSing = _tmp_1 != 0;
            _result.setVipForKSing(_tmpIsVipForKSing);
            final String _tmpVipEndTimeForKSing;
            _tmpVipEndTimeForKSing = _cursor.getString(_cursorIndexOfVipEndTimeForKSing);
            _result.setVipEndTimeForKSing(_tmpVipEndTimeForKSing);
            final String _tmpTvVipEndTime;
            _tmpTvVipEndTime = _cursor.getString(_cursorIndexOfTvVipEndTime);
            _result.setTvVipEndTime(_tmpTvVipEndTime);
            final String _tmpVoiceBoxVipEndTime;
            _tmpVoiceBoxVipEndTime = _cursor.getString(_cursorIndexOfVoiceBoxVipEndTime);
            _result.setVoiceBoxVipEndTime(_tmpVoiceBoxVipEndTime);
            final String _tmpDeviceVipType;
            _tmpDeviceVipType = _cursor.getString(_cursorIndexOfDeviceVipType);
            _result.setDeviceVipType(_tmpDeviceVipType);
            final String _tmpBookVipEndTime;
            _tmpBookVipEndTime = _cursor.getString(_cursorIndexOfBookVipEndTime);
            _result.setBookVipEndTime(_tmpBookVipEndTime);
            final boolean _tmpIsLogin;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLogin);
            _tmpIsLogin = _tmp_2 != 0;
            _result.setLogin(_tmpIsLogin);
            final String _tmpKugouUserId;
            _tmpKugouUserId = _cursor.getString(_cursorIndexOfKugouUserId);
            _result.setKugouUserId(_tmpKugouUserId);
            final String _tmpKugouToken;
            _tmpKugouToken = _cursor.getString(_cursorIndexOfKugouToken);
            _result.setKugouToken(_tmpKugouToken);
          } else {
            // Maybe.fromCallable treats a null return as completion, so this makes the Maybe
            // finish without a value instead of emitting null.
            _result = null;
          }
          return _result;
        } finally {
          // The statement is not released here so that resubscribing can run it again; it is
          // released in finalize.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
