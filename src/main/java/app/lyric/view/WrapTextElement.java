/*
 * Wraps text into lines with a WrapStrategy and draws each line centered, stacked from the top of
 * the content bounds. measure first takes the OffsetElement height. It then splits fullText with
 * TextSplitter and wraps the pieces to the content width, using the style's segment map for the
 * current zoomLevel and the style's scale. drawContent reads the resulting lines array, so measure
 * must run before drawing.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import text.wrap.MultiLineWrap;
import text.wrap.WrapStrategy;
import text.wrap.WrappedLine;

import lyric.config.LyricConfig;
import lyric.sdk.core.config.util.DimenUtil;
import lyric.sdk.core.config.util.TextSplitter;

/**
 * 自动折行并居中绘制的文本元素
 */
public class WrapTextElement extends OffsetElement {

    public String fullText;
    public Paint textPaint;
    public LyricConfig style;
    public WrappedLine[] lines;
    public WrapStrategy wrapper;
    public int padding;

    public WrapTextElement(Context context, int centerOffset, String text, LyricConfig style) {
        super(context, centerOffset);
        textPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fullText = text;
        this.style = style;
        textPaint.setTextSize(style.getStrokeWidth());
        textPaint.setColor(this.style.getBackgroundColor());
        textPaint.setTypeface(this.style.getTypeface());

        wrapper = new MultiLineWrap();

        padding = DimenUtil.dp2px(getContext(), 20f);
    }

    @Override
    public void measure(int viewWidth, int viewHeight) {
        super.measure(viewWidth, viewHeight);
        String[] segments = TextSplitter.split(fullText);
        // Wrap width is the view width minus left and right padding; the wrapper multiplies it by
        // the scale.
        lines = wrapper.wrap(style.segmentMap(zoomLevel),segments,viewWidth-getPaddingLeft()-getPaddingRight(),textPaint,style.getScale());
    }

    @Override
    public void drawContent(Canvas canvas) {
        float currentHeight = 0;
        for (int i = 0 ;i < lines.length;i++){

            // The baseline is the height consumed so far plus half this line's height, offset by
            // the content top and the line's own baseline offset; padding is added when drawing.
            float baseline = currentHeight + lines[i].getHeight()/2
                    + contentBounds.top + lines[i].getBaseline();

            // Advances by the full line height plus 2 px, since the two halves sum to getHeight().
            currentHeight = currentHeight + lines[i].getHeight()/2 + (lines[i].getHeight() / 2 + 2);

            // Each line is centered horizontally using its wrapped width.
            float left = getContentBounds().left
                    + (getContentBounds().right - getContentBounds().left - lines[i].getWidth()) / 2;

            canvas.drawText(lines[i].getText(),left,baseline+padding,textPaint);

            int segmentCount = lines[i].getSegments().length;
        }

    }

    @Override
    public boolean containsPoint(float x, float y) {
        // Every point counts as inside this element.
        return true;
    }
}
