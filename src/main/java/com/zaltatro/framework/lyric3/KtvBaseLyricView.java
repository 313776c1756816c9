/*
 * Adds to the touch-driven lyric view a time window that limits the rows in range, and a
 * notification path for an external row-group renderer. When GL rendering is enabled, renderTime
 * is refreshed from the lyric data, and after each layout refresh or draw cellGroupListener is
 * told to render or clear, depending on whether the current row still ends after renderTime.
 * glRenderNotifyFlag must be set for onDraw to notify at all.
 */
package com.zaltatro.framework.lyric3;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import app.lyric.view.draw.mode.StartOffsetMode;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric4.MultipleLineLyricView;

import lyric.engine.core.render.RenderTimeUtil;

public class KtvBaseLyricView extends EventLyricView {

    /**
     * -1 means no render time is known, and then no row is renderable.
     */
    public long renderTime = -1L;
    public MultipleLineLyricView.CellGroupListener cellGroupListener;
    public boolean glRenderEnabled = false;
    public boolean glRenderNotifyFlag = false;
    // Passed to the listener: render the row group over the default still picture.
    public boolean useDefaultStill = false;

    public KtvBaseLyricView(Context context) {
        this(context, null);
    }

    public KtvBaseLyricView(Context context, AttributeSet as) {
        this(context, as, 0);
    }

    public KtvBaseLyricView(Context context, AttributeSet as, int defStyle) {
        super(context, as, defStyle);
    }
    
    /**
     * Only refreshes renderTime from the current lyric data.
     */
    private void applyColors() {
        renderTime = RenderTimeUtil.getRenderTime(getLyricData());
    }

    @Override
    public void onLayoutRefresh() {
        super.onLayoutRefresh();
        if (glRenderEnabled) {
			glRenderNotifyFlag = true;
			applyColors();
			if (cellGroupListener != null && renderTime != -1L) {
				cellGroupListener.onCellGroupRender(useDefaultStill, isRowRenderable(getCurrentIndex()));
			}
		}
    }

    /**
     * A full window (0 to Integer.MAX_VALUE) clears the row range, but when lyrics are loaded with
     * cells the range is then recomputed from the times: 1000..5000 maps to the row at 1000
     * through the row nearest 5000.
     */
    public void setHighlightRange(int startTime, int endTime) {
        if (startTime >= endTime) {
            throw new IndexOutOfBoundsException("startTime must smaller than endTime");
        }

        lyricStartTime = startTime;
        lyricEndTime = endTime;

        if (lyricEndTime == Integer.MAX_VALUE && lyricStartTime == 0) {
            setRangeIndexes(-1, -1);
        }

        if (!lyricLoaded || cellViews.size() <= 0) {
            return;
        }

        setRangeIndexes(findCellIndexAt(lyricStartTime), findCellIndexNear(lyricEndTime));
    }
    
    @Override
    public float getCellMargin() {
        return cellMargin;
    }

    public boolean getGlRenderNotifyFlag() {
        return glRenderNotifyFlag;
    }
    
    public float getLineHeight() {
    	return textHeight;
    }
    
    public void clampRowRange() {
        lyricStartTime = -1;
        lyricEndTime = -1;
        setRangeIndexes(-1, -1);
    }
    
    public void initView() {
        setShowHighLight(false);
        invalidateLyric();
    }
    
    public void enableHighlight() {
        setShowHighLight(true);
        invalidateLyric();
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Notifies only with data, cells, a listener and the notify flag; it renders if the
        // current row is renderable and clears otherwise.
        if ((getLyricData() != null) && (getCellViewCount() > 0) && (this.cellGroupListener != null) && glRenderNotifyFlag) {
            if ((renderTime != -1L) && (isRowRenderable(getCurrentIndex())))
                this.cellGroupListener.onCellGroupRender(useDefaultStill, isRowRenderable(getCurrentIndex()));
            else
                this.cellGroupListener.onCellGroupClear();
        }
    }

    public void setCellGroupListener(MultipleLineLyricView.CellGroupListener listener) {
        this.cellGroupListener = listener;
    }

    public void setCellRowMargin(float rowMargin) {
        setRowMargin(rowMargin);
    }

    /**
     * Enabling also arms notification and refreshes renderTime; invalidate lets onDraw render or
     * clear.
     */
    public void setGLRenderEnable(boolean enable) {
        glRenderEnabled = enable;
        glRenderNotifyFlag = enable;
        if (enable) {
			applyColors();
		}
        invalidate();
    }
    
    public void setGlRenderNotifyFlag(boolean flag) {
        this.glRenderNotifyFlag = flag;
    }

    /**
     * False falls back to the middle start offset mode, as the second-row setter does.
     */
    public void setIsShowDynamicLyricFirstRow(boolean isShow) {
		if (isShow)
			setStartOffsetMode(StartOffsetMode.FIRST);
		else
			setStartOffsetMode(StartOffsetMode.MIDDLE);
	}

    public void setIsShowDynamicLyricSecondRow(boolean isShow) {
		if (isShow)
			setStartOffsetMode(StartOffsetMode.SECOND);
		else
			setStartOffsetMode(StartOffsetMode.MIDDLE);
	}

    @Override
    public void setLyricData(LyricData data) {
        // Replaces any queued refresh with one posted 600 ms later, before the new data is
        // applied.
        if (this.glRenderEnabled) {
            this.messageHandler.removeMessages(MSG_REFRESH);
            this.messageHandler.sendEmptyMessageDelayed(MSG_REFRESH, 600L);
        }
        super.setLyricData(data);
    }
    
    /**
     * Renderable only with GL on, timed lyrics (neither plain text nor LRC), a known renderTime
     * and a row that ends after it: start 2000 plus duration 1500 gives 3500, renderable while
     * renderTime is below 3500. The index is limited with Math.min against each array's length.
     */
    public boolean isRowRenderable(int index) {
        return (this.glRenderEnabled) && (getLyricData() != null) && ((getLyricData().getLyricType() != LyricData.TYPE_TXT) && (getLyricData()
				.getLyricType() != LyricData.TYPE_LRC)) && (this.renderTime != -1L)
				&& (getLyricData().getRowStartTimes()[Math.min(index, getLyricData().getRowStartTimes().length)]
                + getLyricData().getRowDurations()[Math.min(index, getLyricData().getRowDurations().length)] > this.renderTime);
    }

    public boolean isGlRenderEnabled() {
        return this.glRenderEnabled;
    }

    public interface HighlightDrawListener {
        void onRowHighlighted(float progress, boolean isHighLight);
        void onRowUnhighlighted();
    }
}
