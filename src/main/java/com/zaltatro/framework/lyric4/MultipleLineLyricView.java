/*
 * Builds on KtvBaseLyricView. Every constructor funnels into the three-argument one, which turns
 * off the dynamic first-row display after the base setup.
 */
package com.zaltatro.framework.lyric4;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltatro.framework.lyric3.KtvBaseLyricView;

/**
 * A lyric view showing several lines around the playing one, which is kept mid view.
 */
public class MultipleLineLyricView extends KtvBaseLyricView {

    public MultipleLineLyricView(Context context) {
        // Passes null attributes and style 0 down the chain, so a view made in code gets the same
        // setup as an inflated one.
        this(context, null);
    }

    public MultipleLineLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleLineLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must come after super, as Java requires. It is the only setting this subclass changes.
        setIsShowDynamicLyricFirstRow(false);
    }

    /**
     * Told when the rows around the playing one should be rendered by GL or cleared.
     */
    public interface CellGroupListener {
        void onCellGroupRender(boolean useDefaultStill, boolean renderable);

        void onCellGroupClear();
    }
}
