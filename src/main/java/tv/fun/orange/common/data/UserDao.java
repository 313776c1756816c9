/*
 * Reads and writes the logged-in user's record in the orange_user table through
 * OrangeDatabaseHelper, and caches user id, token and open id in volatile fields of a singleton.
 * saveUser clears those caches and then updates the existing rows or inserts one, so the next
 * getter call re-reads the table. The getters return the cached value when it is non-empty.
 * Otherwise they read the first row by column index and turn a stored "0" into null.
 */
package tv.fun.orange.common.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import tv.fun.orange.common.GlobalApplication;

/**
 * 本地用户Dao
 *
 */
public class UserDao {
    private static final String TAG = "UserDao";
    /**
     * Caches filled lazily by the getters and reset by saveUser; empty means either not yet loaded
     * or absent.
     */
    private volatile String userId = null;
    private volatile String userToken = null;
    private volatile String openId = null;

    private static volatile UserDao instance;
    private final static int FLAG_ONE = 1;
    private final static int FLAG_TWO = 2;
    private final static int FLAG_THREE = 3;
    private final static int FLAG_FOUR = 4;

    private UserDao(){}

    /**
     * Uses the same double-checked locking as SharedPrefs, with the volatile instance field.
     */
    public static UserDao getInstance(){
        if(instance == null){
            synchronized (UserDao.class){
                if (instance == null){
                    instance = new UserDao();
                }
            }
        }
        return instance;
    }

    /**
     * 保存用户信息，已有记录则更新，否则插入
     */
    public void saveUser(String userId, String userToken, String userName, String openId) {
        //清空一下值
        this.userId = null;
        this.userToken = null;
        this.openId = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = OrangeDatabaseHelper.getInstance(GlobalApplication.getApplication()).getWritableDatabase();
            // The UPDATE has no WHERE clause, so when any row exists every row gets the new
            // values; only an empty table takes the INSERT branch.
            cursor = db.rawQuery("select * from orange_user", null);
            if (cursor != null && cursor.moveToFirst()) {
                db.execSQL("UPDATE orange_user SET user_id=?, token=?, user_name=?,open_id=?", new Object[]{userId, userToken, userName, openId});
            } else {
                db.execSQL("INSERT OR REPLACE INTO orange_user(user_id, token, user_name,open_id)VALUES(?, ?, ?,?)", new Object[]{userId,
                        userToken, userName, openId});
            }
        } catch (Exception e) {
            // Failures are printed and swallowed; the caches stay null, so later getters fall back
            // to whatever the table holds.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public String getOpenId(){
        if(!TextUtils.isEmpty(openId)){
            return openId;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = OrangeDatabaseHelper.getInstance(GlobalApplication.getApplication()).getWritableDatabase();
            cursor = db.rawQuery("select * from orange_user", null);
            if (cursor != null) {
                // The loop body always returns, so only the first row is read; with no rows the
                // method falls through to return null.
                while (cursor.moveToNext()) {
                    // Reads by position in select *, so the result depends on the table's column
                    // order staying as OrangeDatabaseHelper created it.
                    openId = cursor.getString(4);
                    // A stored "0" counts as no value: for example, open_id "0" returns null and
                    // leaves the cache empty, so each call queries again.
                    if(TextUtils.equals("0", openId)){
                        openId = null;
                    }
                    return openId;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public String getUserId() {
        if (!TextUtils.isEmpty(userId)) {
            return userId;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = OrangeDatabaseHelper.getInstance(GlobalApplication.getApplication()).getWritableDatabase();
            cursor = db.rawQuery("select * from orange_user", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    userId = cursor.getString(1);
                    if (TextUtils.equals("0", userId)) {
                        userId = null;
                    }
                    return userId;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the other getters, a missing or failed user id returns "" rather than null;
            // isUserInfoMissing treats both the same.
            return getEmptyValue();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return getEmptyValue();
    }

    /**
     * Not cached: each call queries the table, and an empty name returns null.
     */
    public String getUserName() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = OrangeDatabaseHelper.getInstance(GlobalApplication.getApplication()).getWritableDatabase();
            cursor = db.rawQuery("select * from orange_user", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String userName = cursor.getString(3);
                    if (!TextUtils.isEmpty(userName)) {
                        return userName;
                    } else {
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public String getUserToken(){
        if(!TextUtils.isEmpty(userToken)){
            return userToken;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = OrangeDatabaseHelper.getInstance(GlobalApplication.getApplication()).getWritableDatabase();
            cursor = db.rawQuery("select * from orange_user", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // The token cache is set from column 2 of the first row; saveUser is the only
                    // method here that resets it.
                    userToken = cursor.getString(2);
                    if(TextUtils.equals("0", userToken)){
                        userToken = null;
                    }
                    return userToken;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 作为账号登陆的唯一标志，userId和userToken只要有个为空，就不能单独作为登陆的判断条件
     * @return userId和userToken<strong>有一个值为空</strong>则返回<code>true</code>
     */
    public boolean isUserInfoMissing(){
        // Reads through getUserId and getUserToken, which query the table when the cached
        // fields are empty.
        return TextUtils.isEmpty(getUserId()) || TextUtils.isEmpty(getUserToken());
    }

    /**
     * Supplies the "" fallback returned by getUserId.
     */
    public String getEmptyValue(){
        return "";
    }
}
