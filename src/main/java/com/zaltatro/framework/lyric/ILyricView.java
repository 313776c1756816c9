/*
 * Covers loading data through setLyricData and getLyricData, timing through syncLyric2, redraw and
 * release, and text measures such as row height, content width and the Paint used for drawing.
 */
package com.zaltatro.framework.lyric;

import android.graphics.Paint;

/**
 * A view that shows a lyric in time with playback; players feed it through LyricController.
 */
public interface ILyricView {

    float getTextSize();

    void setDefaultMsg(String msg);

    boolean isLyricSplited();

    void setLyricData(LyricData data);

    LyricData getLyricData();

    boolean isLyricLoaded();

    void refresh();

    void release();

    /**
     * Moves the view to playTime, in lyric milliseconds.
     */
    void syncLyric2(long playTime);

    void resetRowIndex();

    float getRowHeight();

    float getContentWidth();

    String getCurrentLyrics();

    Paint getPen();

    boolean isLyrViewShown();
}
