/*
 * Keeps a recently played song list in three database tables: a per-device local table, a per-user
 * cloud table with an upload flag, and a merge table that holds the combined list shown to a
 * client. Plays and deletes write these tables on the calling thread; when a user is logged in
 * they also mark cloud rows as not uploaded and send every such row to the server. Reads return
 * the local table in local-only mode or when logged out. Otherwise they rebuild the merge table
 * from cloud rows, notify the client, and page through server data on a HandlerThread using a
 * persisted bookmark. Each non-empty page triggers the next fetch; an empty page makes the handler
 * notify the client again with the merge table.
 */
package app.cache2;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.net.api.RecentApi;
import app.cache3.ConfigManager;

import com.zaltatro.ultimatetv.SyncRecentRecordCallback;
import com.zaltatro.ultimatetv.api.model.Response;
import com.zaltatro.ultimatetv.data.RecentSyncDatabase;
import com.zaltatro.ultimatetv.data.entity.RecentSongCloud;
import com.zaltatro.ultimatetv.data.entity.RecentSongLocal;
import com.zaltatro.ultimatetv.data.entity.RecentSongMerge;
import com.zaltatro.ultimatetv.entity.RecentSyncDataList;
import com.zaltatro.ultimatetv.entity.RecentUploadData;
import com.zaltatro.ultimatetv.entity.RecentUploadResultList;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.RxUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.LinkedList;
import java.util.List;

public class RecentHistorySync {
    /**
     * Lazily created singleton; volatile together with the double check in getInstance lets
     * callers that see a non-null value skip the lock.
     */
    public static volatile RecentHistorySync instance;
    public static final String LOG_TAG = "kgm";
    /**
     * Started in the constructor before getLooper is called, because a HandlerThread that is not
     * yet running has no looper to give to the handler.
     */
    public HandlerThread syncThread = null;
    public SyncHandler syncHandler = null;
    /**
     * Each Disposable holds only the latest subscription of its kind; the method that starts a new
     * one disposes the old one first, so at most one of each is active.
     */
    public Disposable fetchDisposable;
    public Disposable mergeDisposable;
    public Disposable uploadDisposable;
    public Disposable reportDisposable;

    /**
     * Server paging position; empty means no page has been fetched yet, and mergeTablesIfNeeded
     * then skips merging. It is replaced and persisted after every successful page.
     */
    public String syncBookmark;
    /**
     * Filled lazily by currentUserId and reset to null by clearMergeTable, so the next lookup
     * reads the user that is current then.
     */
    public String cachedUserId;
    /**
     * Response code on which handleFetchResponse stops paging and notifies the client from the
     * merge table.
     */
    public final static int NO_LOGIN_CODE = 200006;

    /**
     * Starts true, so getRecentRecords serves only the local table until setLocalOnly(false) is
     * called.
     */
    public boolean localOnly = true;

    public RecentHistorySync() {
        syncThread = new HandlerThread("thread-sync-recent");
        syncThread.start();
        if (syncHandler == null) {
            syncHandler = new SyncHandler(syncThread.getLooper());
        }
        syncBookmark = ConfigManager.getInstance().getRecentBp();
    }

    public static RecentHistorySync getInstance() {
        if (instance == null) {
            synchronized (RecentHistorySync.class) {
                if (instance == null) {
                    instance = new RecentHistorySync();
                }
            }
        }
        return instance;
    }

    /**
     * 更新本地表
     *
     * @param record 一条播放记录
     */
    public void recordLocalPlay(RecentSongLocal record) {
        // 更新本地缓存
        logDebug("insert or Update local table; ");
        // All DAO calls here return entities directly, so this method does database work on the
        // caller's thread. A song not yet in the local table is inserted exactly as passed in; an
        // existing row keeps its own data and has its count bumped.
        RecentSongLocal local = RecentSyncDatabase.getInstance().localSongDao().getBySongId(record.getSongId());
        if (local == null) {
            logDebug("insert; %s", record);
            RecentSyncDatabase.getInstance().localSongDao().insert(record);
        } else {
            //播放累计次数，播放最新时间，最新操作时间
            local.setPlayCount(local.getPlayCount() + 1);
            local.setPlayedTime(record.getPlayedTime());
            // Times are seconds since the epoch; handleFetchResponse compares them with server
            // opTime values, so both must use the same unit.
            local.setOpTime(System.currentTimeMillis() / 1000);
            logDebug("update; %s", local);
            RecentSyncDatabase.getInstance().localSongDao().update(local);
        }

        logDebug("insert or Update cloud table; ");
        RecentSongCloud cloud = null;
        // When logged out, cloud stays null and the merge row below is built without cloud data.
        if (UserManager.getInstance().isLogin2()) {
            cloud = RecentSyncDatabase.getInstance().cloudSongDao().getByUserAndSongId(currentUserId(), record.getSongId());
            if (cloud == null) {
                cloud = new RecentSongCloud();

                // A new cloud row starts with action 1, a play count of 1 and upload false, so
                // reportUnuploaded will pick it up.
                cloud.setAction(1);
                cloud.setOpTime(System.currentTimeMillis() / 1000);

                cloud.setSongId(record.getSongId());
                cloud.setPlayCount(1);

                cloud.setUserId(currentUserId());
                cloud.setSongName(record.getSongName());
                cloud.setSingerName(record.getSingerName());
                cloud.setIsVipSong(record.getIsVipSong());
                cloud.setPlayableCode(record.getPlayableCode());
                cloud.setAlbumId(record.getAlbumId());
                cloud.setAlbumName(record.getAlbumName());
                cloud.setUpload(false);

                logDebug("insert; %s", cloud);
                RecentSyncDatabase.getInstance().cloudSongDao().insert(cloud);
            } else {
                // An existing row may have action 0 from deleteSong; setting 1 revives it, and
                // upload false queues it for sending again.
                cloud.setAction(1);
                cloud.setUpload(false);

                //播放累计次数，最新操作时间
                cloud.setPlayCount(cloud.getPlayCount() + 1);
                cloud.setOpTime(System.currentTimeMillis() / 1000);

                logDebug("update; %s", cloud);
                RecentSyncDatabase.getInstance().cloudSongDao().update(cloud);
            }

            //用户已登录，上报未上传的记录
            logDebug("report cloud table; ");
            // Sends every unuploaded row of this user, not only this song, so rows left over from
            // failed uploads are retried here.
            reportUnuploaded();
        }

        logDebug("insert or Update merge table; ");
        // Merge rows are looked up by song id alone, with no user id.
        RecentSongMerge merge = RecentSyncDatabase.getInstance().mergeSongDao().getBySongId(record.getSongId());
        if (merge == null) {
            merge = new RecentSongMerge(record, cloud);
            logDebug("insert; %s", merge);
            RecentSyncDatabase.getInstance().mergeSongDao().insert(merge);
        } else {
            //播放累计次数，最新操作时间
            merge.setAction(1);
            merge.setPlayCount(merge.getPlayCount() + 1);
            merge.setOpTime(System.currentTimeMillis() / 1000);
            logDebug("update; %s", merge);
            RecentSyncDatabase.getInstance().mergeSongDao().update(merge);
        }
    }

    /**
     * 删除一首歌曲
     *
     * @param sid 歌曲id
     */
    public void deleteSong(String sid) {
        logDebug("delete from local table; ");
        // Local and merge rows are removed whether or not a user is logged in.
        RecentSongLocal local = RecentSyncDatabase.getInstance().localSongDao().getBySongId(sid);
        if (local != null) {
            logDebug("delete; %s", local);
            RecentSyncDatabase.getInstance().localSongDao().delete(local);
        }

        RecentSongMerge merge = RecentSyncDatabase.getInstance().mergeSongDao().getBySongId(sid);
        if (merge != null) {
            logDebug("delete from merge table; %s", merge);
            RecentSyncDatabase.getInstance().mergeSongDao().delete(merge);
        }

        // 未登录
        if (!UserManager.getInstance().isLogin2()) {
            logDebug("not login so not need to update cloud table; ");
            return;
        }
        // The cloud row is kept rather than deleted: action 0 and play count 0 with upload false
        // tell the server about the deletion on the next report.
        RecentSongCloud cloud = RecentSyncDatabase.getInstance().cloudSongDao().getByUserAndSongId(currentUserId(), sid);
        if (cloud != null) {
            cloud.setOpTime(System.currentTimeMillis() / 1000);
            cloud.setAction(0);
            cloud.setPlayCount(0);
            cloud.setUpload(false);
            logDebug("update delete flag in cloud table; %s", cloud);
            RecentSyncDatabase.getInstance().cloudSongDao().update(cloud);
            logDebug("sync delete flag in server; ");
            reportUnuploaded();
        }
    }

    /**
     * 获取播放历史记录; 先从服务端获取数据一并显示
     *
     * @param client listener
     */
    public void getRecentRecords(@NonNull final SyncRecentRecordCallback client) {
        logDebug("get recent record; ");
        // Cancels any previous read or merge subscription, so only the newest request delivers to
        // its client.
        RxUtil.dispose(mergeDisposable);
        //如果仅本地模式或者未登录，只返回本地数据
        if (localOnly || !UserManager.getInstance().isLogin2()) {
            logDebug("get recent record; show local data");
            mergeDisposable = RecentSyncDatabase.getInstance().localSongDao().getAll().toObservable()
                    .subscribeOn(KGSchedulers.io())
                    .observeOn(KGSchedulers.io())
                    .subscribe(list -> {
                        //提供本地缓存数据方便未连网或者未登录场景显示
                        if (list != null) {
                            client.notify(list);
                        }
                    });
            return;
        }
        // Logged-in path: mergeTablesIfNeeded runs first so the merge table is current before
        // onRemoteReady shows it.
        mergeDisposable = mergeTablesIfNeeded()
                .observeOn(KGSchedulers.io())
                .subscribe(integer -> onRemoteReady(client, integer));
    }

    /**
     * Shows the merge table at once, then queues a server fetch on the sync thread. The client is
     * stored on the handler so the later MSG_NOTIFY_UI reaches it; a newer call replaces it.
     */
    private void onRemoteReady(SyncRecentRecordCallback client, Integer integer) {
        notifyMergeTable(client);
        logDebug("get recent record; show local and remote data");
        if (syncHandler != null) {
            syncHandler.setCallback(client);
            syncHandler.sendEmptyMessage(SyncHandler.MSG_FETCH_RECORDS);
        }
    }

    /**
     * The merge table is emptied synchronously, then refilled in the background from local rows
     * only, each built with no cloud data. cachedUserId is cleared so the next cloud access reads
     * the user again.
     */
    public void clearMergeTable() {
        logDebug("clear merge table; ");
        RecentSyncDatabase.getInstance().mergeSongDao().deleteAll();
        RxUtil.dispose(mergeDisposable);
        mergeDisposable = RecentSyncDatabase.getInstance().localSongDao().getAll().toObservable()
                .subscribeOn(KGSchedulers.io())
                .observeOn(KGSchedulers.io())
                .subscribe(list -> syncLocalToMerge(list));
        cachedUserId = null;
    }

    public void setLocalOnly(boolean local) {
        // Clears the merge table only on a switch from false to true. For example, true after
        // false clears it; true again does nothing; false only sets the flag.
        if (localOnly != local && local) {
            clearMergeTable();
        }
        localOnly = local;
    }


    /**
     * Only rows with action 1 are sent, converted to RecentSongLocal so the client gets the same
     * type as on the local-only path. It shares mergeDisposable with getRecentRecords and
     * clearMergeTable, so starting this cancels any of their pending subscriptions.
     */
    private void notifyMergeTable(final SyncRecentRecordCallback client) {
        logDebug("get merge table and notify; ");
        RxUtil.dispose(mergeDisposable);
        mergeDisposable = RecentSyncDatabase.getInstance().mergeSongDao().getByAction(1).toObservable()
                .map(list -> {
                    List<RecentSongLocal> songLocals = new LinkedList<>();
                    for (RecentSongMerge merge : list) {
                        songLocals.add(RecentSongLocal.fromRecentSongMerge(merge));
                    }
                    return songLocals;
                })
                .observeOn(KGSchedulers.io())
                .subscribeOn(KGSchedulers.io())
                .subscribe(client::notify);
    }

    /**
     * Rebuilds the merge table from this user's cloud rows only when a bookmark exists and a user
     * is logged in; otherwise it emits 1 at once. The emitted value is passed to onRemoteReady,
     * which does not use it.
     */
    private Observable<Integer> mergeTablesIfNeeded() {
        // 初始状态或者未登录时无需合并
        if (!TextUtils.isEmpty(syncBookmark)) {
            if (UserManager.getInstance().isLogin2()) {
                return RecentSyncDatabase.getInstance().cloudSongDao().getAllByUserId(currentUserId()).toObservable()
                        .subscribeOn(KGSchedulers.io())
                        .map(records -> mergeCloudIntoMerge(records));
            } else {
                logDebug("no user is login; no need to merge; ");
            }
        } else {
            logDebug("this is first fetch data, no need to merge; ");
        }

        return Observable.just(1);
    }

    /**
     * Each merge row is built from a local row with null cloud data, and all are inserted in one
     * batch.
     */
    private void syncLocalToMerge(List<RecentSongLocal> recentSongLocals) {
        logDebug("sync local table into merge table; size = [%s]", recentSongLocals.size());
        List<RecentSongMerge> merges = new LinkedList<>();
        RecentSongMerge merge;
        for (RecentSongLocal local: recentSongLocals) {
            merge = new RecentSongMerge(local, null);
            logDebug("sync; %s", merge);
            merges.add(merge);
        }
        RecentSyncDatabase.getInstance().mergeSongDao().insertAll(merges);
        logDebug("sync local table into merge table; finish! ");
    }

    /**
     * The first lookup is cached until clearMergeTable resets it, so a change of user is seen only
     * after that.
     */
    private String currentUserId() {
        if (cachedUserId == null) {
            cachedUserId = UserManager.getInstance().getCachedUser().getUserId();
        }
        return cachedUserId;
    }

    /**
     * Runs on syncThread's looper, so fetch and notify messages are handled one at a time on that
     * thread.
     */
    @SuppressLint("HandlerLeak")
    public class SyncHandler extends Handler {
        public static final int MSG_FETCH_RECORDS = 1;
        public static final int MSG_NOTIFY_UI = 2;
        /**
         * Client for the next MSG_NOTIFY_UI, set by onRemoteReady before each fetch starts.
         */
        public SyncRecentRecordCallback pendingCallback = null;

        public void setCallback(SyncRecentRecordCallback client) {
            pendingCallback = client;
        }

        public SyncHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are ignored.
            switch (msg.what) {
                case MSG_FETCH_RECORDS:
                    fetchFromServer();
                    break;
                case MSG_NOTIFY_UI:
                    logDebug("fetch records from server finish! now notify ui! ");
                    notifyMergeTable(pendingCallback);
                    break;
            }
        }
    }

    /**
     * Requests one page from the current bookmark; disposing the previous fetch means only the
     * latest request writes results.
     */
    private void fetchFromServer() {
        logDebug("begin fetch records from server! bp = [%s]", syncBookmark);
        RxUtil.dispose(fetchDisposable);
        fetchDisposable = RecentApi.fetchRecentData(syncBookmark)
                .subscribeOn(KGSchedulers.io())
                .observeOn(KGSchedulers.io())
                .subscribe(this::handleFetchResponse, this::handleFetchError);
    }

    /**
     * Copies only song id, action, play count and op time; song name, singer and album stay out of
     * the upload.
     */
    private List toUploadData(List<RecentSongCloud> records) {
        List<RecentUploadData> uploaded = new LinkedList<>();
        RecentUploadData uploadData;
        for (RecentSongCloud record : records) {
            uploadData = new RecentUploadData();
            uploadData.setSongId(record.getSongId());
            uploadData.setActionType(record.getAction());
            uploadData.setPlayCount(record.getPlayCount());
            uploadData.setOpTime(record.getOpTime());
            uploaded.add(uploadData);
        }
        logDebug("data which is not upload; size = [%s]", uploaded.size());
        return uploaded;
    }

    /**
     * Queries rows of the current user whose upload flag is false, maps them to upload items and
     * sends them as one batch.
     */
    private void reportUnuploaded() {
        logDebug("begin to report; sync data which is not upload");
        RxUtil.dispose(reportDisposable);
        reportDisposable = RecentSyncDatabase.getInstance().cloudSongDao()
                .getByUserAndUpload(currentUserId(), false)
                .toObservable()
                .map(this::toUploadData)
                .subscribeOn(KGSchedulers.io())
                .observeOn(KGSchedulers.io())
                .subscribe(this::uploadList);
    }

    private void uploadList(List<RecentUploadData> recentUploadData) {
        uploadRecords(recentUploadData.toArray(new RecentUploadData[0]));
    }

    /**
     * Disposing the previous upload drops its response, so its rows keep upload false and are sent
     * again by the next report.
     */
    private void uploadRecords(RecentUploadData[] data) {
        logDebug("begin to report; size = %s", data.length);
        RxUtil.dispose(uploadDisposable);
        uploadDisposable = RecentApi.uploadRecentData(data)
                .subscribeOn(KGSchedulers.io())
                .observeOn(KGSchedulers.io())
                .subscribe(this::handleUploadResponse, this::handleUploadError);
    }

    /**
     * Only results with code 1 mark their cloud rows uploaded, written in one batch; other songs
     * stay false and are retried on the next report. A failed response changes nothing.
     */
    private void handleUploadResponse(Response<RecentUploadResultList> response) {
        if (response.isSuccess()) {
            if (response.getData() != null && response.getData().getList() != null) {
                RecentSongCloud cloud;
                List<RecentSongCloud> updateRecords = new LinkedList<>();
                for (RecentUploadResultList.RecentUploadResult result : response.getData().getList()) {
                    if (result.getCode() == 1) {
                        logDebug("update song[%s] of cloud table after upload success", result.getSongId());
                        cloud = RecentSyncDatabase.getInstance().cloudSongDao().getByUserAndSongId(currentUserId(), result.getSongId());
                        cloud.setUpload(true);
                        updateRecords.add(cloud);
                    } else {
                        logDebug("this song upload fail; %s", result);
                    }
                }
                RecentSyncDatabase.getInstance().cloudSongDao().updateAll(updateRecords);
            }
        } else {
            logDebug("reportRecentHistory fail response>>%s %s", response.getCode(), response.toString());
        }
    }

    /**
     * Only logs; no rows change, so all stay queued for the next report.
     */
    private void handleUploadError(Throwable throwable) {
        logDebug("reportRecentHistory throwable>>%s", throwable.toString());
    }

    /**
     * The bookmark is advanced and persisted before the page is processed. A non-empty page is
     * written and the next fetch is queued; an empty page ends paging with a notify. For example,
     * two pages of items then an empty one means three fetches and then one notify.
     */
    private void handleFetchResponse(Response<RecentSyncDataList> response) {
        if (response.isSuccess()) {
            if (response.getData() != null) {
                RecentSyncDataList dataList = response.getData();
                logDebug("finish fetch data in bp[%s]; size = %s", syncBookmark, dataList.getList().size());
                syncBookmark = response.getData().getNextBp();
                ConfigManager.getInstance().setRecentBp(syncBookmark);
                if (dataList.getList().size() == 0) {
                    syncHandler.sendEmptyMessage(SyncHandler.MSG_NOTIFY_UI);
                } else {
                    List<RecentSongCloud> insertRecords = new LinkedList<>();
                    List<RecentSongCloud> updateRecords = new LinkedList<>();
                    List<RecentSongMerge> mergeInsertRecords = new LinkedList<>();
                    List<RecentSongMerge> mergeUpdateRecords = new LinkedList<>();
                    for (RecentSyncDataList.RecentSyncData remoteRecord : dataList.getList()) {
                        RecentSongCloud cloud;
                        logDebug("insert or Update cloud table after fetch data; ");
                        cloud = RecentSyncDatabase.getInstance().cloudSongDao().getByUserAndSongId(currentUserId(), remoteRecord.getSongId());
                        //本地没有，添加
                        if (cloud == null) {
                            cloud = new RecentSongCloud();
                            //从服务器拉取的数据为已上报
                            cloud.setUpload(true);

                            cloud.setSongId(remoteRecord.getSongId());
                            cloud.setIsVipSong(remoteRecord.getIsVipSong());
                            cloud.setSongName(remoteRecord.getSongName());
                            cloud.setSingerName(remoteRecord.getSingerName());
                            cloud.setPlayCount(remoteRecord.getPlayCount());
                            cloud.setOpTime(remoteRecord.getOpTime());
                            cloud.setAction(remoteRecord.getActionType());
                            cloud.setUserId(currentUserId());
                            cloud.setAlbumId(remoteRecord.getAlbumId());
                            cloud.setAlbumName(remoteRecord.getAlbumName());
                            cloud.setPlayableCode(remoteRecord.getPlayableCode());
                            logDebug("insert; %s", cloud);
                            //不存在则添加到插入列表
                            insertRecords.add(cloud);
                        } else {
                            cloud.setUpload(true);
                            logDebug("update after compare opTime; %s-%s", remoteRecord.getOpTime(), cloud.getOpTime());
                            //存在则更新已有记录; 判定条件为：opTime
                            if (remoteRecord.getOpTime() > cloud.getOpTime()) {
                                cloud.setPlayCount(remoteRecord.getPlayCount());
                                cloud.setOpTime(remoteRecord.getOpTime());
                                cloud.setAction(remoteRecord.getActionType());
                                logDebug("update; %s", cloud);
                                updateRecords.add(cloud);
                            }
                        }

                        logDebug("insert or Update merge table after fetch data; ");
                        RecentSongLocal local = RecentSyncDatabase.getInstance().localSongDao().getBySongId(remoteRecord.getSongId());
                        RecentSongMerge mergeSong = RecentSyncDatabase.getInstance().mergeSongDao().getBySongId(remoteRecord.getSongId());
                        // A new merge row combines the local row, which may be null, with the
                        // cloud row just found or built.
                        if (mergeSong == null) {
                            mergeSong = new RecentSongMerge(local, cloud);
                            logDebug("insert; %s", mergeSong);
                            mergeInsertRecords.add(mergeSong);
                        } else {
                            logDebug("update after compare opTime; %s-%s", remoteRecord.getOpTime(), mergeSong.getOpTime());
                            //需要更新; 判定条件为：opTime
                            if (remoteRecord.getOpTime() > mergeSong.getOpTime()) {
                                mergeSong.setPlayCount(remoteRecord.getPlayCount());
                                mergeSong.setOpTime(remoteRecord.getOpTime());
                                mergeSong.setAction(remoteRecord.getActionType());
                                logDebug("update; %s", mergeSong);
                                mergeUpdateRecords.add(mergeSong);
                            }
                        }
                    }
                    // All writes happen in batches after the loop, cloud before merge, and only
                    // then is the next page queued, so the next fetch sees this page's rows.
                    RecentSyncDatabase.getInstance().cloudSongDao().insertAll(insertRecords);
                    RecentSyncDatabase.getInstance().cloudSongDao().updateAll(updateRecords);
                    logDebug("insert or Update cloud table after fetch data; finish!");
                    RecentSyncDatabase.getInstance().mergeSongDao().insertAll(mergeInsertRecords);
                    RecentSyncDatabase.getInstance().mergeSongDao().updateAll(mergeUpdateRecords);
                    logDebug("insert or Update merge table after fetch data; finish!");
                    syncHandler.sendEmptyMessage(SyncHandler.MSG_FETCH_RECORDS);
                }
            } else {
                logDebug("fetchRecentHistory >> getData is null");
            }
        } else {
            logDebug("fetchRecentHistory fail response>>%s %s", response.getCode(), response.toString());
            // Paging stops on this code and the UI is notified from the merge table; the next
            // getRecentRecords call starts the fetch again.
            if (response.getCode() == NO_LOGIN_CODE) {
                //缺少的数据由获取服务器数据自动补全
                syncHandler.sendEmptyMessage(SyncHandler.MSG_NOTIFY_UI);
            }
        }
    }

    /**
     * Only logs: paging stops and no notify is sent, so the client keeps just the merge table
     * shown by onRemoteReady.
     */
    private void handleFetchError(Throwable throwable) {
        logDebug("fetchRecentHistory throwable>>%s", throwable.toString());
    }

    /**
     * For each cloud row, a fresh merge row is built from the matching local row and that cloud
     * row. Old merge rows for these songs are deleted before the inserts; merge rows for songs
     * without a cloud row are left alone. Always returns 1.
     */
    private Integer mergeCloudIntoMerge(List<RecentSongCloud> records) {
        logDebug("merge table; begin ");
        RecentSongLocal local;
        RecentSongMerge merge;
        List<RecentSongMerge> deleteRecords = new LinkedList<>();
        List<RecentSongMerge> insertRecords = new LinkedList<>();
        for (RecentSongCloud cloud : records) {
            //在merge表里重建全数据
            local = RecentSyncDatabase.getInstance().localSongDao().getBySongId(cloud.getSongId());
            merge = new RecentSongMerge(local, cloud);
            insertRecords.add(merge);

            //删除旧的
            merge = RecentSyncDatabase.getInstance().mergeSongDao().getBySongId(cloud.getSongId());
            if (merge != null) {
                deleteRecords.add(merge);
            }
        }
        RecentSyncDatabase.getInstance().mergeSongDao().deleteMultiple(deleteRecords);
        logDebug("merge table delete old data; finish ");
        RecentSyncDatabase.getInstance().mergeSongDao().insertAll(insertRecords);
        logDebug("merge table insert new data; finish ");
        return 1;
    }

    /**
     * Writes only when KGLog.DEBUG is on. A varargs call without arguments passes an empty array,
     * not null, so such messages still go through String.format.
     */
    private void logDebug(String content, Object... args) {
        if (KGLog.DEBUG) {
            if (args == null) {
                KGLog.d(LOG_TAG, content);
            } else {
                KGLog.d(LOG_TAG, String.format(content, args));
            }
        }
    }

}
