/*
 * Defines, creates and migrates the local SQLite database "orange.db" at schema version 11, which
 * holds user, favorite, history, content id, points, message and long-video tables. getInstance
 * builds one shared helper, and its constructor checks any existing file first: if the file's
 * stored version is above 11, the file is deleted so the framework creates it again instead of
 * facing a downgrade. A fresh install gets every table at once from onCreate. An older file is
 * brought forward by onUpgrade, which runs each version step in turn and adds columns through the
 * two add-column helpers only when they are absent. The version 11 step also schedules a delayed
 * job that writes the current account id into every points row.
 */
package tv.fun.orange.common.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.account.AccountUtils;

/**
 * Only one instance is built, through getInstance. The private constructor reads the static
 * appContext, which getInstance sets before it constructs the helper.
 */
public class OrangeDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "FuntvSQLiteHelper";

    /**
     * Created lazily inside a block synchronized on the class, after an unlocked null check.
     */
    private static OrangeDatabaseHelper instance = null;
    /**
     * Overwritten on every getInstance call, even after the helper exists, and read by the
     * constructor when it opens or deletes the existing file.
     */
    private static Context appContext;

    private static final String DATABASE_NAME = "orange.db";
    /**
     * Every CREATE statement below already has all the columns up to this version. A database
     * older than this must gain the same columns through the matching onUpgrade step, otherwise
     * fresh and upgraded installs end up with different schemas.
     */
    private static final int DATABASE_VERSION = 11;

    private static final String TABLE_USER = "orange_user";
    private static final String TABLE_FAVORITE = "orange_favorite";
    private static final String TABLE_HISTORY = "orange_history";
    private static final String TABLE_CONTENT_ID = "orange_content_id";
    public static final String TABLE_POINTS = "orange_points";
    private static final String TABLE_MESSAGE = "orange_message";

    private static final String TABLE_FAVORITE_LONG_V = "orange_favorite_long_v";
    private static final String TABLE_FAVORITE_LONG_S = "orange_favorite_long_s";
    private static final String TABLE_HISTORY_LONG = "orange_history_long";


    /**
     * Each CREATE statement uses IF NOT EXISTS, so onUpgrade can run it again on a table that
     * already exists without error.
     */
    private static final String SQL_CREATE_USER = "CREATE TABLE "
            +"IF NOT EXISTS "+ TABLE_USER
            + " ( `_id` INTEGER PRIMARY KEY AUTOINCREMENT, "

            + "`user_id` int(11) NOT NULL default '0', "
            + "`token` int(11) NOT NULL default '0', "

            // 在此下方添加新增的字段。
            + "`user_name` varchar default '',"
            + "`open_id` varchar default ''"
            + ")";

    private static final String SQL_CREATE_FAVORITE = "CREATE TABLE "
            +"IF NOT EXISTS "+ TABLE_FAVORITE
            + " ( `_id` INTEGER PRIMARY KEY AUTOINCREMENT, "

            + "`user_id` int(11) NOT NULL default '0', "
            + "`ucs_status` tinyint(4) NOT NULL default '0', "
            + "`is_del` int NOT NULL default '0', "

            + "`id` varchar(15) NOT NULL default '', "
            + "`action_template` varchar NOT NULL default '', "
            + "`anchor_icon` varchar default '', "
            + "`anchor_name` varchar default '', "
            + "`operation_time` int(11) NOT NULL, "
            + "`name` varchar default '', "
            + "`aword` varchar default '', "

            + "`still` varchar default '', "

            // 在此下方添加新增的字段。
            + "`poster` varchar default '', "
            + "`anchor_id` varchar default '',"
            + "`user_type` tinyint(4) NOT NULL default '0', "

            + "`anchor_has_update` int NOT NULL default '0'"
            + ")";

    private static final String SQL_CREATE_HISTORY = "CREATE TABLE "
            + "IF NOT EXISTS " + TABLE_HISTORY
            + " ( `_id` INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "`user_id` int(11) NOT NULL default '0', "
            + "`ucs_status` tinyint(4) NOT NULL default '0', "
            + "`is_del` int NOT NULL default '0', "

            + "`media_id` varchar(15) NOT NULL default '', "
            + "`action_template` varchar NOT NULL default '', "
            + "`anchor_id` varchar default '', "
            + "`anchor_icon` varchar default '', "
            + "`anchor_name` varchar default '', "
            + "`operation_time` int(11) NOT NULL, "
            + "`name` varchar default '', "
            + "`aword` varchar default '', "
            + "`watch_time` int default '0', "

            // 在此下方添加新增的字段。
            + "`play_duration` int default '0', "
            + "`clarity` varchar default '', "

            + "`still` varchar default '', "
            + "`poster` varchar default '', "
            + "`episode_id` varchar default '', "

            + "`user_type` tinyint(4) NOT NULL default '0',"
            + "`is_vertical` int default '0', "
            + "`update_time` int default '0'"
            + ")";
    
    private static final String SQL_CREATE_CONTENT_ID = "CREATE TABLE "
            + "IF NOT EXISTS " + TABLE_CONTENT_ID
            + " ( `_id` INTEGER PRIMARY KEY AUTOINCREMENT, "

            + "`operation_time` int(11) NOT NULL, "
            + "`type` varchar default '', "
            + "`media_id` varchar default '', "
            + "`type_id` varchar default '', "
            + "`update_time` int default '0'"
            + ")";


    private static final String SQL_CREATE_POINTS = "CREATE TABLE "
            + "IF NOT EXISTS " + TABLE_POINTS
            + " ( `_id` INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "`idx` INTEGER NOT NULL, "
            + "`name` varchar NOT NULL default '', "
            + "`points` int default '0', "
            + "`time` int(11) default '0', "
            + "`account_id` varchar default ''"
            + ")";

    private static final String SQL_CREATE_MESSAGE = "CREATE TABLE "
            + "IF NOT EXISTS " + TABLE_MESSAGE
            + " ( `_id` INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "`msg_id` int(11) NOT NULL default '0',"
            + "`status` int(11) NOT NULL default '0',"
            + "`action_param` varchar default '',"
            + "`action_type` varchar default '',"
            + "`message` varchar default '',"
            + "`show_time` varchar default '',"
            + "`end_time` varchar default ''"
            +  ")";

    /**
     * Created as a whole by both onCreate and the version 11 upgrade step, so it never needs an
     * add-column step.
     */
    private static final String SQL_CREATE_HISTORY_LONG = "CREATE TABLE "
            + "IF NOT EXISTS " + TABLE_HISTORY_LONG
            + " (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, "

            + "`user_id` varchar(15) NOT NULL default '0', "
            + "`is_del` int NOT NULL default '0', "
            + "`ucs_status` tinyint(4) NOT NULL default '0', "
            + "`last_episode_index` tinyint(4) NOT NULL default '0', "

            + "`corner` varchar(15) NOT NULL default '', "
            + "`media_id` varchar(15) NOT NULL default '', "
            + "`carousel_id` varchar NOT NULL default '', "
            + "`name` varchar(128) NOT NULL default '', "
            + "`template` varchar NOT NULL default '', "
            + "`mtype` varchar(15) NOT NULL default '', "
            + "`operation_time` int(11) NOT NULL default '0', "
            + "`play_time_in_seconds` int(11) NOT NULL default '0', "
            + "`play_end` int(11) NOT NULL default '0', "

            // 在此下方添加新增的字段。
            + "`episode_id` int(11) NOT NULL default '0', "
            + "`episode_index` int(11) NOT NULL default '0', "
            + "`episode_clarity` varchar(15) NOT NULL default '', "
            + "`max_watched` int NOT NULL default '0', "
            + "`secondmax_watched` int NOT NULL default '0', "
            + "`still` varchar NOT NULL default '', "
            + "`source` varchar NOT NULL default '', "
            + "`poster` varchar NOT NULL default '', "
            + "`is_single` int default '0', "
            + "`play_duration` int default '0', "
            + "`is_end` int default '0', "
            + "`is_edu` int default '0', "

            + "`user_type` tinyint(4) NOT NULL default '0',"
            + "`floor_block_id` int default '0'"
            + ")";



    /**
     * Created as a whole at version 11, like the long history table.
     */
    private static final String SQL_CREATE_FAVORITE_LONG_V = "CREATE TABLE "
            + "IF NOT EXISTS " + TABLE_FAVORITE_LONG_V
            + " ( `_id` INTEGER PRIMARY KEY AUTOINCREMENT, "

            + "`user_id` int(11) NOT NULL default '0', "
            + "`ucs_status` tinyint(4) NOT NULL default '0', "
            + "`is_del` int NOT NULL default '0', "
            + "`media_id` varchar(15) NOT NULL, "
            + "`operation_time` int(11) NOT NULL, "
            + "`name` varchar(128) NOT NULL, "

            + "`mtype` varchar(15) NOT NULL, "
            + "`still` varchar NOT NULL default '', "

            // 在此下方添加新增的字段。
            + "`source` varchar NOT NULL default '', "
            + "`last_episode_index` int NOT NULL default '0', "
            + "`update_index` varchar NOT NULL default '', "
            + "`relate_id` varchar NOT NULL default '', "
            + "`is_subscibe` int NOT NULL default '0', "

            + "`poster` varchar NOT NULL default '', "
            + "`user_type` tinyint(4) NOT NULL default '0',"
            + "`floor_block_id` int default '0'"
            + ")";

    /**
     * Created as a whole at version 11, like the long history table.
     */
    private static final String SQL_CREATE_FAVORITE_LONG_S = "CREATE TABLE "
            + "IF NOT EXISTS " + TABLE_FAVORITE_LONG_S
            + " ( `_id` INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "`topic_id` varchar(15) NOT NULL, "
            + "`commodity_id` varchar(15) NOT NULL, "
            + "`name` varchar NOT NULL, "
            + "`still` varchar NOT NULL, "
            + "`operation_time` int NOT NULL, "
            + "`template` int NOT NULL, "
            + "`user_id` int(11) NOT NULL default '0', "
            + "`ucs_status` tinyint(4) NOT NULL default '0', "
            + "`is_del` int NOT NULL default '0', "

            + "`poster` varchar NOT NULL default '', "

            // 在此下方添加新增的字段。
            + "`is_children` varchar NOT NULL default '0', "
            + "`duration` varchar default '', "
            + "`relate_id` varchar default '', "
            + "`user_type` tinyint(4) NOT NULL default '0',"
            + "`is_subscibe` int default '0'"
            + ")";


    /**
     * Returns the same helper on every call after the first. Only the first caller's context is
     * passed to the SQLiteOpenHelper constructor.
     */
    public static OrangeDatabaseHelper getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            synchronized (OrangeDatabaseHelper.class) {
                if (instance == null) {
                    instance = new OrangeDatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs before the framework opens anything, so a file written by a newer schema can be removed
     * before getReadableDatabase or getWritableDatabase sees it. The default onDowngrade of
     * SQLiteOpenHelper would otherwise throw.
     */
    private OrangeDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Returns null when no "orange.db" file exists yet, and in that case the version check is
        // skipped.
        SQLiteDatabase existsDatabase = this.openDatabaseIfExists(appContext, DATABASE_NAME);
        if (existsDatabase == null) {
            return;
        }

        // getVersion returns the user_version stored in the file, the number the framework
        // compares with DATABASE_VERSION. For example, a stored 12 is greater than 11, so the file
        // is deleted and later recreated by onCreate.
        int oldVersion = existsDatabase.getVersion();
        if (oldVersion > DATABASE_VERSION) {
            deleteDatabaseFile(appContext, DATABASE_NAME);
        }
    }

    /**
     * Returns an open database only when the file is already in the context's database list,
     * otherwise null. A null context or any exception also gives null.
     */
    private SQLiteDatabase openDatabaseIfExists(Context context, String name) {
        if (context == null) {
            return null;
        }
        SQLiteDatabase db = null;
        try {
            boolean isDbFileExists = false;
            // The list is checked first because openOrCreateDatabase would create an empty file
            // when none exists, and the caller would then read version 0 from it.
            String[] databaseNameList = context.databaseList();
            for (String dbName : databaseNameList) {
                if (!TextUtils.isEmpty(dbName) && dbName.equals(name)) {
                    isDbFileExists = true;
                    break;
                }
            }

            if (isDbFileExists) {
                db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
                Log.i(TAG, "database/" + name + " exist");
            } else {
                Log.w(TAG, "database/" + name + " not exist");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, "database/" + name + " not exist");
        }
        return db;
    }

    /**
     * Returns false without acting when the context is null or the name is empty. The constructor
     * ignores the result.
     */
    private boolean deleteDatabaseFile(Context context, String name) {
        if (context != null && !TextUtils.isEmpty(name)) {
            return context.deleteDatabase(name);
        } else {
            return false;
        }
    }

    /**
     * Executes the nine CREATE statements in order. If one throws, the later ones do not run, and
     * the exception is only printed, not rethrown.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(SQL_CREATE_USER);
            db.execSQL(SQL_CREATE_FAVORITE);
            db.execSQL(SQL_CREATE_HISTORY);
            db.execSQL(SQL_CREATE_CONTENT_ID);
            db.execSQL(SQL_CREATE_POINTS);
            db.execSQL(SQL_CREATE_MESSAGE);
            db.execSQL(SQL_CREATE_HISTORY_LONG);
            db.execSQL(SQL_CREATE_FAVORITE_LONG_V);
            db.execSQL(SQL_CREATE_FAVORITE_LONG_S);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds an int column with the given default only when the column name is not already found.
     * The default is joined into the SQL as it is, so callers pass a quoted literal such as "'0'".
     */
    private void addIntColumn(SQLiteDatabase db, String table, String column, String defaultValue) {
        Cursor cursor = null;
        try {
            // Finds the table's row in sqlite_master, whose sql field holds the table's CREATE
            // text. The LIKE pattern matches the column name anywhere in that text, including
            // inside a longer column name, and in that case the ALTER is skipped.
            cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?",
                    new String[] { table, "%" + column + "%" });
            // No row means the name is not in the stored CREATE text. If the table itself is
            // missing, the ALTER that follows throws SQLiteException, which the catch block below
            // prints.
            if (cursor != null && !cursor.moveToNext()) {
                db.execSQL("ALTER TABLE " + table + " ADD " + column + " int "
                        + "default " + defaultValue);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Works the same way as addIntColumn but declares the new column as varchar, with the default
     * joined in as it is, for example "''".
     */
    private void addVarcharColumn(SQLiteDatabase db, String table, String column, String defaultValue) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?",
                    new String[] { table, "%" + column + "%" });
            if (cursor != null && !cursor.moveToNext()) {
                db.execSQL("ALTER TABLE " + table + " ADD " + column + " varchar "
                        + "default " + defaultValue);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Each block runs when oldVersion is below its threshold, so the steps build on each other.
     * For example, a version 9 file runs only the blocks for 10 and 11, while a version 1 file
     * runs all ten blocks in order.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "oldVersion:" + oldVersion + ", newVersion:" + newVersion);
        if (oldVersion < 2) {
            // 添加主播uid
            addIntColumn(db, TABLE_FAVORITE, "anchor_id", "'0'");
        }

        if (oldVersion < 3) {
            // The table is created from the full current statement. A file below version 3
            // therefore already has episode_id, is_vertical and update_time, and the later
            // add-column checks find them and skip the ALTER.
            db.execSQL(SQL_CREATE_HISTORY);
            addIntColumn(db, TABLE_FAVORITE, "anchor_has_update", "'0'");
        }

        if (oldVersion < 4) {
            addVarcharColumn(db, TABLE_USER, "user_name", "''");
        }

        if (oldVersion < 5) {
            addVarcharColumn(db, TABLE_HISTORY, "episode_id", "''");
        }
        if (oldVersion < 6) {
            // Creates the table with type_id and update_time already present, so the version 10
            // additions for this table skip the ALTER when it is new.
            db.execSQL(SQL_CREATE_CONTENT_ID);
        }

        if (oldVersion < 7) {
            addIntColumn(db, TABLE_HISTORY, "is_vertical", "'0'");
        }

        if (oldVersion < 8) {
            // The points table is created with account_id already present, so the version 11
            // account_id step skips the ALTER for such a file.
            db.execSQL(SQL_CREATE_POINTS);
            db.execSQL(SQL_CREATE_MESSAGE);
        }

        if (oldVersion < 9) {// 向历史纪录添加更新时间字段
            addIntColumn(db, TABLE_HISTORY, "update_time", "'0'");
        }
        if (oldVersion < 10) {
            addVarcharColumn(db, TABLE_USER, "open_id", "''");
            addVarcharColumn(db, TABLE_CONTENT_ID, "type_id", "''");
            addIntColumn(db, TABLE_CONTENT_ID, "update_time", "'0'");
        }

        if (oldVersion < 11) {
            // The three long-video tables first appear at this version, and each is created with
            // its full schema.
            db.execSQL(SQL_CREATE_HISTORY_LONG);
            db.execSQL(SQL_CREATE_FAVORITE_LONG_V);
            db.execSQL(SQL_CREATE_FAVORITE_LONG_S);

            // These columns go onto tables that existed before this version. For a table created
            // earlier in this same upgrade, the check finds user_type in its CREATE text and does
            // nothing.
            addIntColumn(db, TABLE_FAVORITE, "user_type", "'0'");
            addIntColumn(db, TABLE_HISTORY, "user_type", "'0'");
            addVarcharColumn(db, TABLE_POINTS, "account_id", "''");
            // Only schedules the work and returns at once. The rows are filled after the upgrade
            // finishes.
            fillAccountIdInPoints();
        }
    }

    /**
     * 补全积分数据库中的accountId字段
     */
    private void fillAccountIdInPoints(){
        // Posted to the application work handler with a 2000 ms delay, so the job runs outside
        // onUpgrade and calls getWritableDatabase only after the helper has finished opening.
        GlobalApplication.getInstance().getWorkHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String accountId = AccountUtils.getAccountId();
                Log.d(TAG, "updateOrangePointsAtVersion11 accountId=" + accountId);
                // With no account id available, nothing is written and the rows keep the empty
                // default.
                if (!TextUtils.isEmpty(accountId)) {
                    SQLiteDatabase db = getWritableDatabase();
                    boolean hasData=false;
                    Cursor cursor = null;
                    try {
                        String sql = String.format("select * from %s ", TABLE_POINTS);
                        cursor = db.rawQuery(sql, null);
                        // Reading one row is enough to tell the table is not empty, and the UPDATE
                        // below runs only in that case.
                        if (cursor != null && cursor.moveToNext()) {
                            hasData = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if(hasData){
                        try {

                            // The statement has no WHERE clause, so every points row gets the same
                            // account id, passed as a bound argument.
                            String sql = String.format("update %s set account_id=? ", TABLE_POINTS);
                            db.execSQL(sql, new Object[] { accountId });
                            Log.d(TAG,"update success sql="+sql);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(TAG,"update e: "+e.getMessage());
                        }
                    }
                    Log.d(TAG,"update success hasData="+hasData);
                }
            }
        },2000);
    }
}
