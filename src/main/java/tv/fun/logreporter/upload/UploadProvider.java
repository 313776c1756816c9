/*
 * Keeps a SQLite table of files queued for upload and exposes it through the ContentProvider
 * interface. No operation looks at its URI argument. onCreate sets the authority from the host
 * package name and builds the helper. Each insert first overwrites the id, creation time and
 * success flag on the caller's values, then starts UploadService so the new row gets handled.
 * Query, update and delete pass the caller's selection straight to the one table.
 */
package tv.fun.logreporter.upload;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

import tv.fun.logreporter.service.UploadService;

/**
 * 上传记录数据库, 需要上传的日志及日志包记录在这里等待上传.
 * 记录包含:
 * 1、ID，自动生成；
 * 2、文件路径, 唯一, 避免重复上传
 * 3、文件URL;
 * 4、入队时间;
 * 5、上传是否成功;
 */
public class UploadProvider extends ContentProvider {
    private static String TAG = UploadProvider.class.getSimpleName();

    public static final String COLUMN_ID = BaseColumns._ID;
    public static final String COLUMN_PATH = "path";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_CREATE_DATE = "createdate";
    public static final String COLUMN_SUCCESS = "success";
    /**
     * Initial authority only; onCreate replaces it with one built from the host package name, so
     * code reading it before the provider is created sees this value.
     */
    public static Uri CONTENT_URI = Uri.parse("content://tv.fun.orange.logreporter.upload");

    /**
     * Used both as the table name and, through DatabaseHelper, as the database file name.
     */
    private final String tableName = "upload";
    private final String defaultTableName = tableName;
    private Context context;
    private SQLiteOpenHelper dbHelper;

    /**
     * Lets the inner helper log under the provider's tag.
     */
    static String getTag() {
        return TAG;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The URI is ignored and a null selection deletes every row; the return value is the
        // number of rows removed.
        return dbHelper.getWritableDatabase().delete(defaultTableName, selection, selectionArgs);
    }

    @Override
    public Uri insert(Uri uri, ContentValues originValues) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Defaults are written into the caller's ContentValues object itself, so the caller sees
        // the changed map after the call.
        setDefaultValues(originValues);
        long rowId = db.insert(defaultTableName, null, originValues);
        // SQLiteDatabase.insert returns -1 when the row is rejected, for example a second row with
        // a path already queued (UNIQUE) or one without a url (NOT NULL); the service is then not
        // started.
        if (rowId == -1) {
            Log.d(TAG, "could not insert.");
            return null;
        } else {
            // The service starts only after a row is stored; the returned URI appends the new id,
            // so row 7 gives CONTENT_URI followed by /7.
            startUploadService();
            return ContentUris.withAppendedId(CONTENT_URI, rowId);
        }
    }

    @Override
    public boolean onCreate() {
        context = getContext();
        // Gives each host app its own authority of the form <package>.logreporter.upload.
        CONTENT_URI = Uri.parse("content://" + context.getPackageName() + ".logreporter.upload");
        dbHelper = new DatabaseHelper(context);
        return true;
    }

    @Override
    public Cursor query(
            Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // No grouping or having; a null cursor is only logged and then handed back to the caller
        // as is.
        Cursor c = db.query(defaultTableName, projection, selection, selectionArgs, null, null, sortOrder);
        if (c == null) {
            Log.e(TAG, "Query: get null cursor.");
        }
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().update(defaultTableName, values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Same type string for every URI.
        return "vnd.funshion.cursor/upload";
    }

    /**
     * Creates the upload table on first open at version 1; the database file carries the table's
     * name.
     */
    private class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, UploadProvider.this.tableName, null,
                    DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                // createdate holds epoch milliseconds and success a 0/1 value, both filled by
                // setDefaultValues; the UNIQUE path stops the same file from being queued twice.
                db.execSQL("CREATE TABLE " + tableName + "("
                        + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + COLUMN_PATH + " TEXT NOT NULL UNIQUE,"
                        + COLUMN_URL + " TEXT NOT NULL,"
                        + COLUMN_CREATE_DATE + " INTEGER,"
                        + COLUMN_SUCCESS + " BOOLEAN"
                        + ");");
            } catch (SQLException e) {
                // The error is logged and not rethrown, so opening the database still completes.
                Log.e(getTag(), "create database failed:" + e);
            }
        }

        /**
         * Empty: DATABASE_VERSION is 1, so there is no older schema to migrate from.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private void startUploadService() {
        Intent serviceIntent = new Intent(context, UploadService.class);
        context.startService(serviceIntent);
    }

    private void setDefaultValues(ContentValues originValues) {
        // Callers cannot pick the id; AUTOINCREMENT assigns it.
        originValues.remove(COLUMN_ID);
        // Every new row starts as not yet uploaded, stamped with the current time in milliseconds.
        originValues.put(COLUMN_CREATE_DATE, System.currentTimeMillis());
        originValues.put(COLUMN_SUCCESS, Boolean.FALSE);
    }

    private static final int DATABASE_VERSION = 1;
}
