/*
 * Keeps the signed-in user as one row in the app database, with a copy in memory in mUser, and
 * answers login and membership questions from it. Every full save goes through insertUserToDb,
 * which empties the table before inserting, so getFirst() returns that single user. The partial
 * updaters reload the row, merge new fields into it and write it back with update. The
 * synchronized methods share the singleton's lock around mUser. A full save or a clear can
 * broadcast a login_modified intent. refreshUserInfo2 chains two network calls on the io scheduler
 * and reports the outcome through a callback.
 */
package app.cache2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.net.api.KsingApi;
import app.net.api.UserApi;

import com.zaltatro.ultimatetv.UltimateTv;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.api.network.RetryWhenHandler;
import com.zaltatro.ultimatetv.data.AccAppDatabase;
import com.zaltatro.ultimatetv.data.entity.User;
import com.zaltatro.ultimatetv.entity.KsingMember;
import com.zaltatro.ultimatetv.entity.KugouUser;
import com.zaltatro.ultimatetv.entity.UserAuth;
import com.zaltatro.ultimatetv.entity.UserInfo;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.util.BroadcastUtil;
import com.zaltatro.ultimatetv.util.DateUtil;
import com.zaltatro.ultimatetv.util.KGLog;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

/**
 * Process-wide singleton. mUser is loaded lazily by getCachedUser, but several methods overwrite
 * it with a fresh database read.
 */
public class UserManager {
    public static final String TAG = "UserManager";
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile UserManager instance;
    public User mUser;

    /**
     * The unlocked null test skips the class lock after the first call. The second test inside the
     * lock stops two racing threads from each creating an instance.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the memory copy when present, otherwise the first database row. When the table is
     * empty it returns null, and because null is not cached, the next call queries the database
     * again.
     */
    public synchronized User getCachedUser() {
        if (mUser == null) {
            mUser = AccAppDatabase.getInstance().getUserDao().getFirst();
        }
        return mUser;
    }

    public void saveUser(@NonNull User user) {
        saveUserAndNotify(user, true);
    }

    /**
     * Order of steps: reset the offline song cache, store and persist the new user, broadcast only
     * when notifyObservers is true, then point the purchased-MV cache at the new user id.
     */
    public synchronized void saveUserAndNotify(@NonNull User user, boolean notifyObservers) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "saveUser, user: " + user);
        }
        OfflineSongCache.getInstance().reset();
        mUser = user;
        insertUserToDb(user);
        if (notifyObservers) {
            BroadcastUtil.sendBroadcast(new Intent("com.zaltatro.ultimatetv.action.login_modified"));
        }
        PurchasedMvCache.getInstance().setUserId(user.getUserId());
    }

    /**
     * If the stored user has the same user id, only its auth part is replaced and the other
     * profile fields are kept. Any other id, or no stored user, starts a fresh User built from the
     * auth alone. userAuth.getUserId() must not be null, because equals is called on it. No
     * broadcast is sent here.
     */
    public synchronized void saveUserAuth(@NonNull UserAuth userAuth) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "saveUser, userAuth: " + userAuth);
        }

        // Called only for its side effect of loading mUser from the database when it is null.
        getCachedUser();
        if (mUser != null && userAuth.getUserId().equals(mUser.getUserId())) {
            mUser.setUserAuth(userAuth);
        } else {
            mUser = new User(userAuth);
        }
        insertUserToDb(mUser);
    }

    /**
     * Reloads the row instead of trusting mUser, merges the profile fields, then writes them with
     * update. Does nothing when no user is stored.
     */
    private synchronized void updateUserInfo(@NonNull UserInfo userInfo) {
        mUser = AccAppDatabase.getInstance().getUserDao().getFirst();
        if (mUser != null) {
            // The id is saved before add and restored after it, so merging a profile cannot change
            // which user the row belongs to.
            String userId = mUser.getUserId();
            mUser.add(userInfo);
            mUser.setUserId(userId);
            AccAppDatabase.getInstance().getUserDao().update(mUser);
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "updateUser, mUser: " + mUser);
            }
        }
    }

    /**
     * Same reload, merge and update steps as updateUserInfo, for the member record fetched by
     * KsingApi. Does nothing when no user is stored.
     */
    private synchronized void updateKsingMember(@NonNull KsingMember ksingMember) {
        mUser = AccAppDatabase.getInstance().getUserDao().getFirst();
        if (mUser != null) {
            mUser.addKsingMember(ksingMember);
            AccAppDatabase.getInstance().getUserDao().update(mUser);
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "updateUser, mUser: " + mUser);
            }
        }
    }

    /**
     * Same reload, merge and update steps, for the KugouUser data. Does nothing when no user is
     * stored.
     */
    public synchronized void updateKugouUser(@NonNull KugouUser kugouUser) {
        mUser = AccAppDatabase.getInstance().getUserDao().getFirst();
        if (mUser != null) {
            mUser.addKugouUser(kugouUser);
            AccAppDatabase.getInstance().getUserDao().update(mUser);
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "updateUser, mUser: " + mUser);
            }
        }
    }
    

    /**
     * Empties both the memory copy and the table. Passing false clears the user without telling
     * observers.
     */
    public synchronized void clearUser(boolean notifyObservers) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "clearUser");
        }
        mUser = null;
        AccAppDatabase.getInstance().getUserDao().deleteAll();
        if (notifyObservers) {
            BroadcastUtil.sendBroadcast(new Intent("com.zaltatro.ultimatetv.action.login_modified"));
        }
    }


    /**
     * A no-argument form so that logout can pass it to doFinally as a method reference.
     */
    private void clearUserWithBroadcast() {
        clearUser(true);
    }

    private void insertUserToDb(User user) {
        // Deleting first keeps the table at a single row, which is the one getFirst() returns.
        AccAppDatabase.getInstance().getUserDao().deleteAll();
        // ret is only logged; the outcome of the insert is not checked.
        long ret = AccAppDatabase.getInstance().getUserDao().insert(user);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "insertUserToDB, ret: " + ret + ", user: " + user);
        }
    }

    /**
     * Returns null when no user is stored.
     */
    public synchronized UserAuth getUserAuth() {
        mUser = getCachedUser();
        return mUser != null ? mUser.getUserAuth() : null;
    }

    /**
     * True when either the KSing membership or the song membership passes its check below.
     */
    public boolean isAnyVip() {
        return isVipForKSing2() || isVipForSong2();
    }

    /**
     * Whether a stored user exists whose login has not expired yet
     */
    public synchronized boolean isLogin2() {
        // Reads the database directly rather than through getCachedUser, and refreshes mUser with
        // the result. expireTime is in seconds: it is multiplied by 1000 for the log and compared
        // with the current milliseconds divided by 1000. For example, expireTime 1000 at a clock
        // of 999500 ms gives 999 s, so the user counts as logged in.
        mUser = AccAppDatabase.getInstance().getUserDao().getFirst();
        if (KGLog.DEBUG && mUser != null) {
            KGLog.d(TAG, "isLogin()>> expireTime:" + DateUtil.getDateString(mUser.getExpireTime() * 1000L));
        }
        return mUser != null && mUser.getExpireTime() > (System.currentTimeMillis() / 1000);
    }

    /**
     * Pattern shared by the membership checks: the end-time string must be non-empty, isVip() must
     * be true, and the parsed end time in milliseconds must be later than now. A parse or other
     * exception is printed and the result is false. For example, an end time one day ahead with
     * isVip true gives true; the same end time with isVip false gives false.
     */
    public synchronized boolean isSVip2() {
        mUser = getCachedUser();
        if (mUser == null) return false;
        try {
            long currentTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(mUser.getSvipEndTime())) {
                long svipTime = DateUtil.getDateMs(mUser.getSvipEndTime());
                if (mUser.isVip() && svipTime > currentTime) {
                    KGLog.d(TAG, "isSVip()>> user is isSVip！");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same test as isSVip2, applied to the TV end time.
     */
    public synchronized boolean isTvVip2() {
        mUser = getCachedUser();
        if (mUser == null) return false;
        try {
            long currentTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(mUser.getTvVipEndTime())) {
                long svipTime = DateUtil.getDateMs(mUser.getTvVipEndTime());
                if (mUser.isVip() && svipTime > currentTime) {
                    KGLog.d(TAG, "isTvVip()>> user is isTvVip！");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Deprecated
    public boolean isAnyVipLegacy() {
        return isVipForKSing2() || isVipForSong2();
    }


    /**
     * The only check that uses the isVipForKSing flag and its own end time instead of isVip.
     */
    public synchronized boolean isVipForKSing2() {
        mUser = getCachedUser();
        if (mUser == null) return false;
        try {
            long currentTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(mUser.getVipEndTimeForKSing())) {
                long vipTime = DateUtil.getDateMs(mUser.getVipEndTimeForKSing());
                if (mUser.isVipForKSing() && vipTime > currentTime) {
                    //判断VIP
                    KGLog.d(TAG, "isVipForKSing()>> user is VipForKSing！");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Same test as isSVip2, applied to the general VIP end time.
     */
    public synchronized boolean isVipForSong2() {
        mUser = getCachedUser();
        if (mUser == null) return false;
        try {
            long currentTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(mUser.getVipEndTime())) {
                long vipTime = DateUtil.getDateMs(mUser.getVipEndTime());
                if (mUser.isVip() && vipTime > currentTime) {
                    //判断VIP
                    KGLog.d(TAG, "isVipForSong()>>user.isVip ！");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same test as isSVip2, applied to the voice box end time.
     */
    public synchronized boolean isVoiceBoxVip2() {
        mUser = getCachedUser();
        if (mUser == null) return false;
        try {
            long currentTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(mUser.getVoiceBoxVipEndTime())) {
                long vipTime = DateUtil.getDateMs(mUser.getVoiceBoxVipEndTime());
                if (mUser.isVip() && vipTime > currentTime) {
                    //判断VoiceBoxVIP
                    KGLog.d(TAG, "isVoiceBoxVip()>> user is isVoiceBoxVip！");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same test as isSVip2, applied to the car end time.
     */
    public synchronized boolean isCarVip2() {
        mUser = getCachedUser();
        if (mUser == null) return false;
        try {
            long currentTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(mUser.getCarVipEndTime())) {
                long vipTime = DateUtil.getDateMs(mUser.getCarVipEndTime());
                if (mUser.isVip() && vipTime > currentTime) {
                    //判断CarVIP
                    KGLog.d(TAG, "isCarVip()>> user is isCarVip！");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same test as isSVip2, applied to the book end time.
     */
    public synchronized boolean isBookVip2() {
        mUser = getCachedUser();
        if (mUser == null) return false;
        try {
            long currentTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(mUser.getBookVipEndTime())) {
                long vipTime = DateUtil.getDateMs(mUser.getBookVipEndTime());
                if (mUser.isVip() && vipTime > currentTime) {
                    //判断BookVip
                    KGLog.d(TAG, "isBookVip()>> user is isBookVip！");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the database directly and returns an empty string when no user is stored or the getter
     * throws.
     */
    public String getDeviceVipType() {
        mUser = AccAppDatabase.getInstance().getUserDao().getFirst();
        if (mUser == null) return "";
        try {
            return mUser.getDeviceVipType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The observer's callbacks are left empty because only the doFinally step matters here.
     * Clearing with the broadcast tells listeners that the login has changed.
     */
    public void logout() {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "logout");
        }
        // The local user is cleared whether or not the logout request succeeds
        UserApi.logout().subscribeOn(KGSchedulers.io()).observeOn(KGSchedulers.io())
                .doFinally(this::clearUserWithBroadcast)
                .subscribe(new DisposableObserver<Response>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response response) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }
                });
    }

    /**
     * Callback codes: 200003 when no auth is stored, 0 when both calls succeed, the server's code
     * when either response fails, and -1 when the stream errors after its retries. Each network
     * call is retried through RetryWhenHandler(2). The callback runs on an io thread and may be
     * null.
     */
    @SuppressLint("CheckResult")
    public void refreshUserInfo2(UltimateTv.UserInfoRefreshCallback callback) {
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "refreshUserInfo");
        }

        // getUserAuth also loads the cached user as a side effect.
        if (getUserAuth() == null) {
            if (callback != null) {
                callback.onRefreshUserInfoResult(200003, "user Token is invalid");
            }
            return;
        }
        UserApi.getUserInfo().retryWhen(new RetryWhenHandler(2))
                .subscribeOn(KGSchedulers.io()).observeOn(KGSchedulers.io())
                .flatMap(userInfoResponse -> {
                    KGLog.i(TAG,"refreshUserInfo()>>UserInfoResponse: >"+userInfoResponse.toString());
                    // On success the profile is merged before the member fetch starts. A failed
                    // profile response is turned into a failed KsingMember response, so the
                    // subscriber handles both kinds of failure in one branch.
                    if (userInfoResponse.isSuccess()) {
                        UserManager.getInstance().updateUserInfo(userInfoResponse.getData());
                        return KsingApi.fetchKsingMember().retryWhen(new RetryWhenHandler(2));
                    } else {
                        return Observable.just(Response.<KsingMember>fail(userInfoResponse.getCode(), userInfoResponse.getMsg()));
                    }
                })
                .observeOn(KGSchedulers.io()).subscribe(response -> {
                    KGLog.i(TAG,"refreshUserInfo()>>subscribe--KugouUser: >"+response.toString());
                    // The member data is saved only when both calls succeed. If the member call
                    // fails, the profile merge has already been written.
                    if (response.isSuccess()) {
                        UserManager.getInstance().updateKsingMember(response.getData());
                        if (callback != null) {
                            callback.onRefreshUserInfoResult(0, "refresh userInfo success");
                        }
                    } else {
                        if (callback != null) {
                            callback.onRefreshUserInfoResult(response.getCode(), "response: " + response);
                        }
                    }
                }, throwable -> {
                    // Reached when an error persists past the retries. The callback then gets -1
                    // and the throwable's message.
                    KGLog.i(TAG,"startCheckKgAuth()>>throwable-->"+throwable.toString());
                    if (callback != null) {
                        callback.onRefreshUserInfoResult(-1, "throwable: " + throwable.getMessage());
                    }
                });
    }
}
