/*
 * Placeholder lyric row that draws nothing but still claims every touch point.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;

import lyric.config.LyricConfig;

/**
 * 空白歌词行，不绘制内容
 */
public class BlankElement extends LyricLineView {

    public BlankElement(Context context, LyricConfig attr) {
        super(context, new String[]{""}, attr, 0);
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // Returning true makes any hit test against this row succeed, even though nothing is
        // drawn.
        return true;
    }

    @Override
    public void drawContent(Canvas canvas) {
    }
}
