/*
 * Keeps one current lyric and a list of lyric views in step with playback. load picks a parser by
 * file extension and reports the outcome; loadLyric also stores the parsed data and pushes it to
 * every attached view. Views attached later are filled from that stored data. setPosition and its
 * aliases forward the position, shifted by the offset attribute, to views that have a lyric; reset
 * rewinds the views, and clear empties them. The shared instance from getInstance and each
 * instance from create keep their own views and lyric.
 */
package lib.media.lyric.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.framework.lyric.LyricData;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lyric.parse.CacheEntry;
import lyric.parse.KrcLoader;
import lyric.parse.LrcLoader;
import lyric.parse.TxtLoader;

/**
 * Loads lyric files and keeps the attached views on the loaded lyric and the playback position.
 * Lyric time is the position plus the lyric's "offset" attribute, read at every sync, so an
 * offset put into the attributes after loading still applies.
 */
public class LyricController {
    private static volatile LyricController instance;

    /**
     * A copy-on-write list, so each loop over views sees a fixed snapshot even when views are
     * added or removed from another thread meanwhile.
     */
    private final List<ILyricView> views = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by a successful load and by clear; methods copy it into a local first, so one call
     * works with one value.
     */
    private volatile LyricData lyricData;
    private volatile long position;

    public static LyricController getInstance() {
        if (instance == null) {
            synchronized (LyricController.class) {
                if (instance == null) {
                    instance = new LyricController();
                }
            }
        }
        return instance;
    }

    /**
     * A controller of its own, apart from the shared instance.
     */
    public static LyricController create() {
        return new LyricController();
    }

    /**
     * File text as the parsers read it: byte order marks removed.
     */
    public static String toText(String content) {
        if (content == null) {
            return null;
        }
        // Removes every byte order mark in the text, not only a leading one.
        return content.replace("\ufeff", "");
    }

    /**
     * Parses the file by its extension (.lrc, .txt, anything else as .krc) without touching the
     * views.
     */
    public LyricResult load(String path) {
        LyricResult result;
        // An empty path gets an error result without any loader being created.
        if (TextUtils.isEmpty(path)) {
            result = new LyricResult();
            result.isError = true;
            result.message = "lyric path is empty";
        } else {
            // Lowercased first, so "song.LRC" also counts as .lrc; a path ending in .krc, .mp3 or
            // any other unknown extension goes to KrcLoader.
            String lower = path.toLowerCase();
            CacheEntry loader = lower.endsWith(".lrc") ? new LrcLoader() : lower.endsWith(".txt") ? new TxtLoader() : new KrcLoader();
            result = loader.load(path);
        }
        result.path = path;
        // A result the loader did not flag but that carries no data also counts as failed, which
        // keeps loadLyric from storing null.
        result.failed = result.isError || result.lyricData == null;
        return result;
    }

    /**
     * Loads the file and, when it parses, shows it in every attached view.
     */
    public LyricResult loadLyric(String path) {
        LyricResult result = load(path);
        // A failed load leaves the previous lyric and the views as they were.
        if (!result.failed) {
            lyricData = result.lyricData;
            for (ILyricView view : views) {
                applyData(view, result.lyricData);
            }
        }
        return result;
    }

    public LyricResult loadLyricFile(String path) {
        return loadLyric(path);
    }

    public LyricData getLyricData() {
        return lyricData;
    }

    /**
     * A view added after a load gets the current lyric at once.
     */
    public void addView(ILyricView view) {
        if (view == null) {
            return;
        }
        if (!views.contains(view)) {
            views.add(view);
        }
        LyricData data = lyricData;
        // Same-object check, so a view already showing this data is not set again.
        if (data != null && view.getLyricData() != data) {
            applyData(view, data);
        }
    }

    public void attachView(ILyricView view) {
        addView(view);
    }

    public void removeView(ILyricView view) {
        if (view != null) {
            views.remove(view);
        }
    }

    public void detachView(ILyricView view) {
        removeView(view);
    }

    public void setPosition(long positionMs) {
        position = positionMs;
        // For example, position 10000 with offset "-300" syncs the views at 9700.
        long lyricTime = positionMs + getOffset();
        for (ILyricView view : views) {
            // Views without a lyric are skipped; unlike setLyricData, this call runs on the
            // caller's thread.
            if (view.isLyricLoaded()) {
                view.syncLyric2(lyricTime);
            }
        }
    }

    public void syncLyric(long positionMs) {
        setPosition(positionMs);
    }

    public void seekTo(long positionMs) {
        setPosition(positionMs);
    }

    public long getPosition() {
        return position;
    }

    public void refresh() {
        for (ILyricView view : views) {
            view.refresh();
        }
    }

    public void refreshLyric() {
        refresh();
    }

    /**
     * Back to the start of the lyric; the lyric stays loaded.
     */
    public void reset() {
        position = 0;
        for (ILyricView view : views) {
            view.resetRowIndex();
        }
    }

    public void stop() {
        reset();
    }

    /**
     * Drops the lyric; the views show their default message.
     */
    public void clear() {
        // Unlike reset, this drops the stored data too, so views added afterwards are not filled.
        lyricData = null;
        position = 0;
        for (ILyricView view : views) {
            view.release();
        }
    }

    private long getOffset() {
        LyricData data = lyricData;
        HashMap<String, String> attributes = data != null ? data.getAttributes() : null;
        String offset = attributes != null ? attributes.get("offset") : null;
        if (TextUtils.isEmpty(offset)) {
            return 0;
        }
        try {
            // Trimmed, so " 250 " reads as 250; text that is not a whole number, such as "1.5",
            // counts as no offset.
            return Long.parseLong(offset.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // Views are only touched on the main thread.
    private void applyData(final ILyricView view, final LyricData data) {
        // On the main thread the data is set before this method returns; from another thread it is
        // posted and appears only after the post runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            view.setLyricData(data);
        } else {
            mainHandler.post(() -> view.setLyricData(data));
        }
    }
}
