/*
 * One static entry point for freeing shared lyric rendering state; it delegates to
 * TextBitmapRenderer.reset.
 */
package lib.media.lyric.view.support;

import app.lyrics.render.TextBitmapRenderer;

/**
 * Frees what lyric views keep between uses.
 */
public class ViewReleaseHelper {

    /**
     * Drops the text view kept for rendering lyric text to bitmaps, with the context it holds.
     */
    public static void releaseAll() {
        TextBitmapRenderer.reset();
    }
}
