/*
 * Keeps a playlist of stream items and turns queue moves into a newly loaded current song,
 * optionally behind a fade-out. Queue edits and lookups go straight to the shared PlaylistInfo.
 * next, previous and autoNext move its index first, then initWakeLock reads queue.getCurrent().
 * With fading on, that song is stored only when fadeListener2 hears the fade end or a non-stopping
 * interrupt; otherwise it is stored at once. Completion chains into autoNext while autoNextEnabled
 * is true.
 */
package app.ktv.audio;

import android.text.TextUtils;

import app.playback.shuffle.PlaylistInfo;
import app.playback.shuffle.PlayStreamInfo;

import com.zaltatro.ultimatetv.framework.entity.KGMusic;
import com.zaltatro.ultimatetv.framework.service.entity.KGMusicWrapper;
import com.zaltatro.ultimatetv.util.KGLog;

import java.util.List;

public abstract class BasePlayer2<T extends PlayStreamInfo> extends PlayerManager implements PlaylistControl {
    public static final String TAG = BasePlayer2.class.getSimpleName();
    /**
     * Last song stored by setCurrentSong or setCurrentSongWithDelay; it can lag behind
     * queue.getCurrent() while a fade-out runs.
     */
    public T currentSong;

    public boolean autoNextEnabled = true;
    public boolean fadeEnabled = true;

    /**
     * Holds queue order, current index and play mode for every queue method here; it is never
     * reassigned.
     */
    public final PlaylistInfo<T> queue = new PlaylistInfo<>();

    @Override
    public void playSong(Object streamInfo) {
        setCurrentSong((T) streamInfo);
    }

    public T getLoadedSong() {
        return currentSong;
    }

    @Override
    public void enqueue(List streamInfoList) {
        queue.enqueue(streamInfoList);
    }

    @Override
    public int getPlayQueueSize() {
        return queue.getQueueSize();
    }

    @Override
    public int getCurrentIndex() {
        return queue.getCurrentIndex();
    }

    @Override
    public int getPlayMode() {
        return queue.getPlayMode();
    }

    @Override
    public List<T> getQueue() {
        return queue.getQueue();
    }

    @Override
    public int getQueueSize() {
        return queue.getQueueSize();
    }

    @Override
    public void insertPlay(List streamInfoList) {
        queue.insertPlay(streamInfoList);
    }

    @Override
    public void dispatchCompletion() {
        super.dispatchCompletion();
        // Checked after the superclass handler has run; when false, completion does not advance
        // the queue.
        if (autoNextEnabled) {
            autoNext();
        }
    }

    @Override
    public void next() {
        // The returned index only gates the load: initWakeLock then reads queue.getCurrent()
        // itself, and an empty slot loads nothing.
        int index = queue.next();
        if (KGLog.DEBUG) KGLog.d(TAG, "next:" + getCurrentIndex());
        T streamInfo = queue.get(index);
        if (streamInfo != null) {
            initWakeLock();
        }
    }
    @Override
    public void playByIndex(int index) {

        if (KGLog.DEBUG) KGLog.d(TAG,"playByIndex:" +index);
        // Unlike next and previous, this jump skips initWakeLock and any fade; a null slot leaves
        // currentSong unchanged.
        queue.setCurrentIndex(index);
        T song = getPlayInfo();
        if (song != null) {
            setCurrentSong(song);
        }
    }

    @Override
    public void previous() {
        queue.previous();
        if (KGLog.DEBUG) KGLog.d(TAG,"previous:" +getCurrentIndex());
        // There is no null check here, so with no current item only the checks in initWakeLock and
        // fadeListener2 skip the load.
        initWakeLock();
    }
    @Override
    public void setCurrentIndex(int index) {
        queue.setCurrentIndex(index);
    }

    @Override
    public void setPlayMode(int mode) {
        queue.setPlayMode(mode);
    }

    public void initWakeLock() {
        if (KGLog.DEBUG) KGLog.i(TAG, "startFadeOutAndLoadDataSource, isNeedFadeInAndOut: " + fadeInAndOutEnabled);
        interruptFade(true);
        // With fading on, the load waits for fadeListener2 after a zero-delay fade-out; with it
        // off, the current item is stored now.
        if (isFadeInAndOutEnabled()) {
            startFade(VolumeFader.FadeType.FADE_OUT, fadeListener2, 0);
        } else {
            T t = getPlayInfo();
            if (t != null) {
                setCurrentSong(t);
            }
        }
    }

    /**
     * The item is read when a callback fires, so an index change made during the fade is what gets
     * loaded. onFadeInterrupt loads only when stop is false, which leaves the old song after a
     * stopping interrupt.
     */
    public VolumeFader.FadeListener fadeListener2 = new VolumeFader.FadeListener() {
        @Override
        public void onFadeInterrupt(boolean stop) {
            if (KGLog.DEBUG) KGLog.i(TAG, "loadDataSourceFadeListener, onFadeInterrupt, abort: " + stop);
            volumeFadePending = true;
            if(!stop){
                T t = getPlayInfo();
                if (t != null) {
                    setCurrentSong(t);
                }
            }
        }

        @Override
        public void onFadeEnd() {
            if (KGLog.DEBUG) KGLog.i(TAG, "loadDataSourceFadeListener: onFadeEnd");
            T t = getPlayInfo();
            volumeFadePending = true;
            if (t != null) {
                setCurrentSong(t);
            }
        }
    };

    @Override
    public void updateCurPlaySong(String filepath, String playlistSongId, String localMediaId, String playlistName) {
        if (KGLog.DEBUG) KGLog.d(TAG,"updateCurPlaySong,  filepath:" + filepath);
        if (queue != null) {
            PlayStreamInfo s= queue.getCurrent();
            // Only a KGMusicWrapper with a matching file path is updated, and two nulls match
            // under TextUtils.equals. playlistSongId goes to songId, localMediaId to albumImg and
            // playlistName to albumId.
            if (s != null && s instanceof KGMusicWrapper) {
                KGMusicWrapper cur = (KGMusicWrapper) s;
                if (KGLog.DEBUG) KGLog.d(TAG,"filePath:" + filepath+", cur filepath:" +cur.getFilePath());
                if (TextUtils.equals(filepath, cur.getFilePath())) {
                    KGMusic kgMusic = cur.getKGMusic();
                    if (kgMusic != null) {
                        kgMusic.setSongId(playlistSongId);
                        kgMusic.setAlbumImg(localMediaId);
                        kgMusic.setAlbumId(playlistName);
                    }
                }
            }
        }

    }

    public Object getNextItem() {
        return peekNextSong();
    }

    @Override
    public void autoNext() {
        int index = queue.autoNext();
        if (KGLog.DEBUG) KGLog.d(TAG, "autoNext:" + getCurrentIndex());
        T streamInfo = queue.get(index);
        if (streamInfo != null) {
            initWakeLock();
        }
    }

    @Override
    public PlaylistInfo<T> getPlayQueue() {
        return queue;
    }

    @Override
    public  T getPlayInfo() {
        return queue.getCurrent();
    }

    public void setCurrentSong(T streamInfo) {
        currentSong = streamInfo;
        prepared = false;
    }

    @Override
    public void playSongWithDelay(Object streamInfo, long stopTime, boolean isLastSong) {
        final T t = (T) streamInfo;
        setCurrentSongWithDelay(t, stopTime, isLastSong);
    }

    /**
     * stopTime and isLastSong have no effect here; the result matches setCurrentSong.
     */
    public void setCurrentSongWithDelay(T streamInfo, long stopTime, boolean isLastSong) {
        currentSong = streamInfo;
        prepared = false;
    }

    @Override
    public boolean addToQueue(List songlist) {
        return queue.append(songlist, false);
    }

    public T peekNextSong() {
        // Looks up the next index without moving the current one.
        return queue.get(queue.getNextIndex());
    }

    @Override
    public boolean addToQueue(List songlist, boolean event) {
        return queue.append(songlist, event);
    }
}
