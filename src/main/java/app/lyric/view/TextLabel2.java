package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import lyric.config.LyricConfig;
import lyric.sdk.core.config.util.DimenUtil;

public class TextLabel2 extends OffsetElement {

    public float textWidth;
    public float textHeight;
    public Paint.FontMetrics metrics;
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String label;
    public boolean labelVisible = true;
    public LyricConfig style;

    /**
     * Vertical centre of the text, not its baseline; drawContent offsets from it to place the
     * baseline.
     */
    private int getBaseline() {
        return getContentBounds().bottom - DimenUtil.scaleFor(getContext(), 40f);
    }

    // Returns true when the point falls outside the drawn text.
    @Override
    public boolean containsPoint(float x, float y) {
        if (!labelVisible) {
            return true;
        }

        // A label wider than the content starts at the left edge instead of being centred.
        float viewX = (textWidth > getContentBounds().right - getContentBounds().left)?
                getContentBounds().left
                :
                getContentBounds().left + (getContentBounds().right - getContentBounds().left - textWidth) / 2F;

        float viewY1 = getBaseline() - textHeight / 2F;
        float viewY2 = getBaseline() + textHeight / 2F;

        // Left or right of the text, or above or below the band, is outside.
        return x < viewX || x > (viewX + textWidth) || y < viewY1 || y > viewY2;
    }

    @Override
    public boolean isYWithinBounds(float x, float y) {
        if (!labelVisible) {
            return false;
        }

        float viewY1 = getBaseline() - textHeight / 2F;
        float viewY2 = getBaseline() + textHeight / 2F;

        // Edges are exclusive and x is not used.
        return y > viewY1 && y < viewY2;
    }

    @Override
    public void drawContent(Canvas canvas) {
        super.drawContent(canvas);

        if (labelVisible) {

            // Centres the glyphs on getBaseline. Example: top -30 and bottom 10 put the baseline
            // 10 below it, so the text spans from 20 above to 20 below.
            float y = getBaseline() + (metrics.bottom - metrics.top) / 2F - metrics.bottom;
            float x = (textWidth > getContentBounds().right - getContentBounds().left) ?
                    getContentBounds().left
                    :
                    getContentBounds().left + (getContentBounds().right - getContentBounds().left - textWidth) / 2F;

            canvas.drawText(label, x, y, textPaint);
        }
    }

    public void setLabelVisible(boolean visible) {
        this.labelVisible = visible ;
    }

    public TextLabel2(Context context, int id, String label, LyricConfig style) {
        super(context, id);
        this.label = label;
        // text is the inherited field, given the same string as label.
        text = label;
        this.style = style;
        textPaint.setTextSize(this.style.getMaxWidth());
        textPaint.setColor(this.style.getStrokeColor());
        textPaint.setTypeface(this.style.getTypeface());
        // Width and metrics are measured once here, so later changes to label or textPaint don't
        // update them.
        this.metrics = textPaint.getFontMetrics();
        textWidth = textPaint.measureText(label);
        textHeight = metrics.bottom - metrics.top;
    }
}
