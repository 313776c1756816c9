/*
 * Keeps a bounded SQLite table of cache entries keyed by cacheId and url, each with a timestamp
 * and a use count. save is the entry point: it looks the entry up with exists, then deletes it
 * when isEvictable says it has reached the use limit or expired, updates it when it has not, or
 * inserts it when it is absent. insert first calls isFull and evictOldest so the row count stays
 * near the limit from CacheLimits. Every method opens its own CacheDbHelper and closes it before
 * returning, and one shared instance comes from getInstance.
 */
package app.cache4;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class CacheStore {

    private static final String DATABASE_NAME = "";
    private static final String TABLE_NAME = "";
    private static final int DATABASE_VERSION = 6;

    private Context context;

    /**
     * 构造方法
     *
     * @param context
     */
    protected CacheStore(Context context) {
        this.context = context;
    }

    /**
     * Shared instance, created lazily under the class lock in getInstance.
     */
    private static CacheStore instance = null;

    /**
     * Only the first call's context is used, reduced to its application context; contexts passed
     * to later calls are ignored.
     */
    public static CacheStore getInstance(Context sourceContext) {
        synchronized (CacheStore.class) {
            if (instance == null) {
                // 只有在第一次调用的时候才创建实例
                instance = new CacheStore(sourceContext.getApplicationContext());
            }
        }
        return instance;
    }

    public void insert(CacheEntry entry)
    {
        try {
        	// At most one row is evicted per insert, so a table already above the limit does not
        	// shrink back down to it.
        	if(isFull()) {
        	    evictOldest();
        	}
            CacheDbHelper dbHelper = new CacheDbHelper(context, TABLE_NAME, null, DATABASE_VERSION);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The use count rises before writing, so a new entry is stored with times one higher
            // than given, and the caller's object is changed too.
            entry.setTimes(entry.getTimes() + 1);
            db.insert(TABLE_NAME, null, entry.toContentValues());
            if (DebugConfig.enabled) Log.d("insert Cache", entry.toString());
            dbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void update(CacheEntry entry)
    {
        CacheDbHelper dbHelper = new CacheDbHelper(context, TABLE_NAME, null, DATABASE_VERSION);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        entry.setTimes(entry.getTimes() + 1);
        // Rows are matched on both cacheId and url; the cacheId is turned into a string for the
        // selection argument.
        db.update(TABLE_NAME, entry.toContentValues(), "cacheId = ? AND url = ?", new String[]{"" + entry.getCacheId(), entry.getUrl()});
        dbHelper.close();
    }
    
    public synchronized void save(CacheEntry entry, boolean forceSave){

        try {
            // A forced save only removes an existing entry and returns; it never inserts or
            // updates.
            if (forceSave) {
                    //强制保存
                    if (exists(entry)) {
                        //存在则立即删除缓存队列
                        this.delete(entry);
                    }
                    return;

            }
            if (exists(entry)) {
                //缓存存在且满足删除条件
                if (isEvictable(entry)) {
                    this.delete(entry);
                } else {//缓存存在且不满足删除
                    this.update(entry);
                }

            } else {//缓存不存在
                this.insert(entry);
            }

        } catch (Exception e) {
        }

    }

    public boolean isEvictable(CacheEntry entry)
    {
        // Example: with a limit of 5, an entry whose times is 5 is evictable even if it is fresh.
        if (entry.getTimes() >= CacheLimits.getMaxTimes(context)) {
            return true;
        }

        if (isExpired(entry)) {
            return true;
        }

        return false;
    }

    public boolean isExpired(CacheEntry entry)
    {
        long timestamp = entry.getTimestamp();
        long timeLimit = CacheLimits.getExpireTime(context);
        // Strict comparison in seconds: with timestamp 1000 and a limit of 600, the entry is
        // expired at 1601 but not at 1600.
        return TimeUtils.currentTimeSeconds() - timestamp > timeLimit;
    }

    public void delete(CacheEntry entry)
    {
        CacheDbHelper dbHelper = new CacheDbHelper(context, TABLE_NAME, null, DATABASE_VERSION);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(TABLE_NAME, "cacheId = ? AND url = ?", new String[]{"" + entry.getCacheId(), entry.getUrl()});
        dbHelper.close();
    }

    public void evictOldest()
    {
        CacheDbHelper dbHelper = new CacheDbHelper(context, TABLE_NAME, null, DATABASE_VERSION);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Oldest means smallest timestamp; among equal timestamps, whichever row SQLite returns
        // first is removed.
        String sql = "SELECT * FROM mztvcaches ORDER BY timestamp ASC LIMIT 1";
        Cursor cursor = db.rawQuery(sql, null);
        // An empty table yields no row, so nothing is deleted.
        if (cursor.moveToNext()) {
            db.execSQL("DELETE FROM mztvcaches WHERE cacheId = ? AND url = ?", new String[]{"" + cursor.getString(cursor.getColumnIndex("cacheId")), cursor.getString(cursor.getColumnIndex("url"))});
        }
        cursor.close();
        dbHelper.close();
    }

    public boolean exists(CacheEntry entry)
    {
        CacheDbHelper dbHelper = new CacheDbHelper(context, TABLE_NAME, null, DATABASE_VERSION);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "SELECT * FROM mztvcaches WHERE cacheId = ? and url = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{"" + entry.getCacheId(), entry.getUrl()});
        // True as soon as one matching row exists; the cursor and helper are closed before
        // returning.
        boolean ret = cursor.moveToNext();
        cursor.close();
        dbHelper.close();

        return ret;
    }

    public boolean isFull()
    {
        // Full at the limit, not only above it: with a maximum of 100 and 100 rows, the next
        // insert evicts first.
        return count() >= CacheLimits.getMaxCacheCount(context);
    }

    public int count()
    {
        int count = 0;
        try {
            CacheDbHelper dbHelper = new CacheDbHelper(context, TABLE_NAME, null, DATABASE_VERSION);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select count(*) from mztvcaches", null);
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
            dbHelper.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public List<CacheEntry> getAll()
    {
        List<CacheEntry> list = new ArrayList<CacheEntry>();
        try {
            CacheDbHelper dbHelper = new CacheDbHelper(context, TABLE_NAME, null, DATABASE_VERSION);
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            String[] columns = new String[]{"cacheId", "url", "timestamp", "times"};
            Cursor cursor = db.query(TABLE_NAME, columns, null, null, null, null, null);
            // No rows gives an empty list; null is returned only when the query throws.
            if (cursor.getCount() > 0) {
                while(cursor.moveToNext()) {
                    CacheEntry entry = new CacheEntry();
                    // Columns are looked up by name, so their order in the columns array does not
                    // matter.
                    entry.setCacheId(cursor.getString(cursor.getColumnIndex("cacheId")));
                    entry.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                    entry.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
                    entry.setTimes(cursor.getShort(cursor.getColumnIndex("times")));

                    list.add(entry);
                }
            }
            cursor.close();
            dbHelper.close();
            return list;
        } catch (Exception e) {

            return null;
        }
    }
    
    class CacheDbHelper extends SQLiteOpenHelper
    {
        public CacheDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
        {
            super(context, name, factory, version);
        }

        /**
         * cacheId alone is the primary key, so a second row with the same cacheId and a different
         * url is rejected; SQLiteDatabase.insert reports that by returning -1 rather than
         * throwing.
         */
        public static final String CREATE_TABLE_SQL
                = "CREATE TABLE IF NOT EXISTS mztvcaches (cacheId VARCHAR PRIMARY KEY, url VARCHAR, timestamp LONG, times INTEGER)";

        public static final String DROP_TABLE_SQL
                = "DROP TABLE IF EXISTS mztvcaches";

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            db.execSQL(CREATE_TABLE_SQL);
        }

        /**
         * An upgrade from an older DATABASE_VERSION drops and recreates the table, so every cached
         * row is lost.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            db.execSQL(DROP_TABLE_SQL);
            db.execSQL(CREATE_TABLE_SQL);
        }
    }
}
