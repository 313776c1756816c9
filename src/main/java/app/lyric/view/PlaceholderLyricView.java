/*
 * Shows a fixed two-line notice, centred horizontally near the bottom of its content area. The
 * constructor converts the line gap and bottom margin from dp to pixels and measures each line
 * once with a 16 dp paint in the config's active colour. drawContent draws the lines after the
 * superclass content, stepping downward each time. Hit testing claims every point.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import lyric.config.LyricConfig;
import lyric.sdk.core.config.util.DimenUtil;

public class PlaceholderLyricView extends OffsetElement {
    public LyricConfig config;
    public String[] lines = new String[]{"抱歉，该歌词暂不支持自动滚动", "------------------------"};
    public Paint textPaint = new Paint(1);
    public Paint.FontMetrics fontMetrics;
    public float[] lineWidths = new float[this.lines.length];
    public int lineGap = 10;
    public int bottomMargin = 30;

    public PlaceholderLyricView(Context context, int lyricZoomLevel, LyricConfig config) {
        super(context, lyricZoomLevel);
        this.config = config;
        lineGap = DimenUtil.dpToPx(context, 10.0f);
        bottomMargin = DimenUtil.dpToPx(context, 30.0f);
        textPaint.setTextSize(DimenUtil.dpToPx(this.context, 16.0f));
        textPaint.setColor(this.config.getActiveColor());
        textPaint.setTypeface(this.config.getTypeface());
        fontMetrics = textPaint.getFontMetrics();
        for (int i = 0; i < lines.length; i++) {
            lineWidths[i] = textPaint.measureText(lines[i]);
        }
    }

    private int getTextBottom() {
        return getContentBounds().bottom - bottomMargin;
    }

    @Override
    public void measure(int width, int height) {
        // Height is half the given height less centerOffset, unless that is not above a minimum of
        // one text height, gap, bottom margin and 2 dp, less centerOffset. For example, height 800
        // and centerOffset 100 give 300.
        int contentHeight = height / 2 - centerOffset;
        float h = fontMetrics.bottom - fontMetrics.top + lineGap + bottomMargin + DimenUtil.dpToPx(context, 2.0f) - centerOffset;
        if (contentHeight > h) {
            setSize(width, contentHeight);
        } else {
            setSize(width, (int) h);
        }
    }

    @Override
    public void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        // Text starts bottomMargin above the content bottom, so the second line is drawn below the
        // first, toward that edge.
        float startY = getTextBottom();
        for (int index = 0; index < lines.length; index++) {
            float yBaseline = startY + (fontMetrics.bottom - fontMetrics.top) / 2.0f
                    - fontMetrics.bottom;
            float offsetXValue = getContentBounds().left + (getContentBounds().right
                    - getContentBounds().left - lineWidths[index]) / 2.0f;
            canvas.drawText(lines[index], offsetXValue, yBaseline, textPaint);
            startY += (fontMetrics.bottom - fontMetrics.top) / 2.0f - fontMetrics.bottom + lineGap;
        }
    }

    @Override
    public boolean containsPoint(float x, float y) {
        return true;
    }
}
