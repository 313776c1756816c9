/*
 * Decides whether songs cached on this device can be played offline, and keeps the stored song
 * metadata current for that decision. Song description rows from AccAppDatabase are joined by song
 * id with file rows from FileAppDatabase. FileManager then confirms which files are really present
 * in the local cache. updatePlayableCodes pulls fresh playable codes from MusicApi in batches and
 * writes them back, and checkCachePlayable later reads them. A VIP offline timestamp in
 * ConfigManager, measured in seconds, opens a one-day window in which VIP songs count as playable.
 */
package app.cache2;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.core.download.DownloadGate;
import app.download.FileManager;
import app.cache3.ConfigManager;
import app.net.api.MusicApi;

import com.zaltatro.ultimatetv.ContextProvider;
import com.zaltatro.ultimatetv.data.AccAppDatabase;
import com.zaltatro.ultimatetv.data.FileAppDatabase;
import com.zaltatro.ultimatetv.data.entity.SongDescInfo;
import com.zaltatro.ultimatetv.entity.Song;
import com.zaltatro.ultimatetv.entity.SongInfo;
import com.zaltatro.ultimatetv.framework.filemanager.entity.KGFile;
import com.zaltatro.ultimatetv.framework.thread.KGSchedulers;
import com.zaltatro.ultimatetv.framework.thread.KGThreadPool;
import com.zaltatro.ultimatetv.util.KGLog;
import com.zaltatro.ultimatetv.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OfflineSongCache {
    public static final String TAG = "b.c.c.kgk";
    /**
     * One day in seconds, because the VIP timestamp and the current time are both compared in
     * seconds.
     */
    public static final long ONE_DAY_SECONDS = 24 * 60 * 60;
    /**
     * Sentinel stored in ConfigManager when no VIP offline time is set.
     */
    public static final int UNSET = -1;
    public static volatile OfflineSongCache instance;


    /**
     * Double-checked lazy creation; the volatile field lets other threads see the finished
     * instance once it is assigned.
     */
    public static OfflineSongCache getInstance() {
        if (instance == null) {
            synchronized (DownloadGate.class) {
                if (instance == null) {
                    instance = new OfflineSongCache();
                }
            }
        }
        return instance;
    }

    /**
     * True when the stored VIP time is under one day old: stored 1000 and now 87399 gives 86399 <
     * 86400, so valid; now 87400 is not. When the stored value is UNSET (-1), the difference is
     * now + 1, which far exceeds a day, so the result is false.
     */
    private boolean isVipOfflineValid() {
        long lastTime = ConfigManager.getInstance().getVipUpdateTime();
        long currentTime = System.currentTimeMillis() / 1000;
        if (lastTime != OfflineSongCache.UNSET) {
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "vip offline= " + (currentTime - lastTime) + "s");
            }
        }
        return currentTime - lastTime < ONE_DAY_SECONDS;
    }

    /**
     * Returns the distinct song ids that have at least one file matching the local cache. The
     * table is scanned only when it has at least one row, so an empty table gives an empty list.
     */
    private List<String> getCacheSongIds() {
        KGLog.d(TAG, "getCacheSongIds-start");
        List<String> filenames = new ArrayList<>();
        List<SongDescInfo> cloudSicInfoList = AccAppDatabase.getInstance().getSongDescDao().getAll();
        if (cloudSicInfoList != null && cloudSicInfoList.size() > 0) {
            for (SongDescInfo cloudSicInfo : cloudSicInfoList) {
                // Several description rows can share one song id, so an id already accepted is not
                // checked again.
                if (!filenames.contains(cloudSicInfo.getSongId())) {
                    List<KGFile> kgFiles = FileAppDatabase.getInstance().fileDao().getBySongId(cloudSicInfo.getSongId());
                    for (KGFile kgFile : kgFiles) {
                        // The first file that matches the local cache is enough to keep the id,
                        // and the loop stops there.
                        if (FileManager.getInstance().isFileMatchLocalCache(kgFile)) {
                            filenames.add(cloudSicInfo.getSongId());
                            break;
                        }
                    }
                }
            }
        }
        KGLog.d(TAG, "getCacheSongIds-end");
        return filenames;
    }

    /**
     * Same as getSongInfoByFileType with file type 2, including its null results.
     */
    public SongInfo getSongInfo(SongDescInfo cloudSicInfo) {

        return getSongInfoByFileType(cloudSicInfo, 2);
    }


    /**
     * 获取本地缓存文件支持的清晰度信息
     */
    public SongInfo getSongInfoWithQualities(@Nullable SongDescInfo cloudSicInfo) {
        // Unlike getSongInfoByFileType, every file row for the song counts here, whatever its file
        // type and whether or not it is present in the cache.
        if (cloudSicInfo == null) {
            return null;
        }

        SongInfo songInfo = cloudSicInfo.toSongInfo();
        if (songInfo == null) {
            return null;
        }
        List<KGFile> kgFiles = FileAppDatabase.getInstance().fileDao().getBySongId(cloudSicInfo.getSongId());
        if (kgFiles == null || kgFiles.size() == 0) {
            return null;
        }
        List<Integer> qualities = new ArrayList<Integer>();
        for (KGFile kgFle : kgFiles) {
            if (!qualities.contains(kgFle.getQualityType())) {
                qualities.add(kgFle.getQualityType());
            }

        }

        if (qualities.size() == 0) {
            return null;
        }
        // Sorts ascending and drops nothing, e.g. file qualities 3, 1, 3, 2 are collected as [3,
        // 1, 2] and become [1, 2, 3].
        Collections.sort(qualities, (o1, o2) -> o1 - o2);
        songInfo.setSupportQualities(qualities);
        return songInfo;

    }

    /**
     * Builds a SongInfo whose supported qualities are the distinct, ascending quality types of
     * this song's files that have the given file type. It returns null when the description, its
     * SongInfo, the file list or every matching file is missing. For example, files (quality 4,
     * type 2), (quality 1, type 2), (quality 4, type 1) with fileType 2 give [1, 4].
     */
    @Nullable
    public SongInfo getSongInfoByFileType(SongDescInfo cloudSicInfo, int fileType) {
        if (cloudSicInfo == null) {
            return null;
        }

        SongInfo songInfo = cloudSicInfo.toSongInfo();
        if (songInfo == null) {
            return null;
        }
        List<KGFile> kgFiles = FileAppDatabase.getInstance().fileDao().getBySongId(cloudSicInfo.getSongId());
        if (kgFiles == null || kgFiles.size() == 0) {
            return null;
        }

        List<Integer> qualities = new ArrayList<Integer>();
        for (KGFile kgFle : kgFiles) {
            if (!qualities.contains(kgFle.getQualityType()) && kgFle.getFileType() == fileType) {
                qualities.add(kgFle.getQualityType());
            }

        }

        if (qualities.size() == 0) {
            return null;
        }
        Collections.sort(qualities, (o1, o2) -> o1 - o2);
        songInfo.setSupportQualities(qualities);
        return songInfo;

    }

    /**
     * A null description is ignored. The row update runs on KGThreadPool, so this returns before
     * the database is written.
     */
    @SuppressLint("CheckResult")
    public void updateSongInfo(SongDescInfo cloudSicInfo) {
        if (cloudSicInfo == null) {
            return;
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "updateSongInfo, SongName: " + cloudSicInfo.getSongName() + ", playableCode=" + cloudSicInfo.getPlayableCode());
        }
        KGThreadPool.schedule(() -> {
            AccAppDatabase.getInstance().getSongDescDao().update(cloudSicInfo);
        });
    }

    @SuppressLint("CheckResult")
    public void updatePlayableCodes() {

        // Without a network nothing is requested and stored codes stay as they are.
        if (!NetworkUtil.isNetworkAvailable(ContextProvider.get().getContext())) {
            return;
        }
        // The description and file queries run on the calling thread before any request is sent.
        List<String> songIds = getCacheSongIds();

        // Splits ids into batches of at most 30: 65 ids give 3 batches (0–30, 30–60, 60–65). With
        // 60 ids the third batch is subList(60, 60), which is empty.
        int splits = songIds.size() / 30 + 1;
        for (int i = 0; i < splits; i++) {
            List<String> paramList = songIds.subList(i * 30, Math.min((i + 1) * 30, songIds.size()));
            if (KGLog.DEBUG) {
                KGLog.e(TAG, "paramList.size=:" + paramList.size());
            }
            // Skips the empty trailing batch that appears when the id count is a multiple of 30.
            if (paramList.size() > 0) {
                // Each batch is its own request handled on the io scheduler, so the database
                // updates land after this method returns. The empty error handler drops failures,
                // so a failed batch leaves its songs' old codes in place.
                MusicApi.getSongsInfo2(paramList.toArray(new String[paramList.size()])).subscribeOn(KGSchedulers.io())
                        .observeOn(KGSchedulers.io())
                        .subscribe(response -> {
                            if (response != null && response.getData() != null) {
                                List<Song> songs = response.getData().getList();
                                if (songs != null && songs.size() > 0) {
                                    for (int j = 0; j < songs.size(); j++) {
                                        Song song = songs.get(j);
                                        if (KGLog.DEBUG) {
                                            KGLog.e(TAG, "update local playCode:" + song.getSongName() + "playCode=" + song.getPlayableCode());
                                        }
                                        // Stores the server's playable code per song id;
                                        // checkCachePlayable treats only code 0 as playable.
                                        AccAppDatabase.getInstance().getSongDescDao().updatePlayableCode(song.getPlayableCode(), song.getSongId());
                                    }
                                }
                            }
                        }, (throwable) -> {
                        });
            }

        }

    }


    /**
     * 命中本地缓存, 且满足 音乐权益播放规则, 即认为本地缓存可播
     */
    public Boolean checkCachePlayable(String songId) {
        // The checks run in order and any failure returns false at once: empty id, no description
        // row, a non-zero playable code, then for VIP songs login and the one-day window. Only
        // after those does it look for a file actually present in the local cache.
        Boolean cachePlayAbility = false;

        if (TextUtils.isEmpty(songId)) {
            return cachePlayAbility;
        }

        SongDescInfo cloudSicInfo = AccAppDatabase.getInstance().getSongDescDao().getBySongId(songId);

        if (cloudSicInfo == null) {
            // 判断是否缓存, 本地没缓存直接return false
            return cachePlayAbility;
        }

        KGLog.d(TAG, "cachePlayRuleCheck playCode= " + cloudSicInfo.getPlayableCode() + " , songId:" + songId);

        if (cloudSicInfo.getPlayableCode() != 0) {
            // 歌曲不可播, 直接return false
            return cachePlayAbility;
        }

        // VIP songs also need a logged-in user and a VIP offline time saved less than a day ago.
        if (cloudSicInfo.isVipSong()) {
            // 是vip歌曲, 判断是否登陆且vip离线成功
            if (!UserManager.getInstance().isLogin2() || !isVipOfflineValid()) {
                return cachePlayAbility;
            }
        }

        List<KGFile> kgFiles = FileAppDatabase.getInstance().fileDao().getBySongId(songId);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "cachePlayRuleCheck kgFiles.size: " + kgFiles.size() + " , songId:" + songId);
        }
        // The first file that FileManager confirms in the local cache makes the result true; files
        // that do not match are skipped.
        for (KGFile kgFle : kgFiles) {
            if (!FileManager.getInstance().isFileMatchLocalCache(kgFle)) {
                continue;
            }
            cachePlayAbility = true;
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "cachePlayRuleCheck match cache, fileKey: " + kgFle.getFileKey());
            }
            break;
        }
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "cachePlayRuleCheck cachePlayAbility: " + cachePlayAbility);
        }
        return cachePlayAbility;
    }

    /**
     * Clears the VIP offline time, so the next save starts a new window.
     */
    public void reset() {
        // After this, isVipOfflineValid returns false until a new time is saved.
        saveVipUpdateTime(OfflineSongCache.UNSET);
    }

    /**
     * Writes only when clearing (updateTime is UNSET) or when nothing is stored yet. For example,
     * with 1000 stored, saving 5000 is ignored and the window still starts at 1000; after reset,
     * saving 5000 stores it.
     */
    public void saveVipUpdateTime(long updateTime) {
        long lastTime = ConfigManager.getInstance().getVipUpdateTime();
        KGLog.d(TAG, "offline lastTime=" + lastTime + ",updateTime" + updateTime);

        if (updateTime == OfflineSongCache.UNSET || lastTime == OfflineSongCache.UNSET) {
            ConfigManager.getInstance().setVipUpdateTime(updateTime);
        }
    }

}
