/*
 * Shows a single centred text message in place of lyrics, using the style's font name as the text
 * when that is non-empty and a fixed notice otherwise. The constructor sets up a 16 dp paint in
 * the active colour and caches its metrics and the message width. drawContent uses these to centre
 * the text, and measure reserves height for two lines. Scaled drawing ignores the scale, and the
 * placement and layout hooks do nothing.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import lyric.config.LyricConfig;
import lyric.sdk.core.config.util.DimenUtil;

public class MessageLyricView extends ViewElement {
    public String message = "抱歉，该歌词不支持双行模式";

    public float textWidth = 0.0f;
    public Paint textPaint;
    public Paint.FontMetrics fontMetrics;

    public MessageLyricView(Context context, LyricConfig style) {
        super(context, null, style);

        textPaint = new Paint(1);
        if (!TextUtils.isEmpty(style.getFontName())) {
            message = style.getFontName();
        }
        textPaint.setTextSize(DimenUtil.dpToPx(this.context, 16.0f));
        textPaint.setColor(this.style.getActiveColor());
        textPaint.setTypeface(this.style.getTypeface());
        fontMetrics = textPaint.getFontMetrics();
        textWidth = textPaint.measureText(message);
    }

    @Override
    public void drawContentScaled(Canvas canvas, float scale) {
        drawContent(canvas);
    }

    @Override
    public void drawContent(Canvas canvas) {
        // Centring puts the middle of the glyph box on centerY: half the top-to-bottom height
        // below centre, minus bottom. With top −15 and bottom 5 this gives centerY + 10 − 5 =
        // centerY + 5.
        float yBaseline = contentBounds.centerY() + (fontMetrics.bottom - fontMetrics.top) / 2.0f - fontMetrics.bottom;
        float offsetXValue = getContentBounds().left + (getContentBounds().right - getContentBounds().left - textWidth) / 2.0f;
        if (style.isBold()) {
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(1.0f);
            textPaint.setFakeBoldText(true);
            textPaint.setColor(style.getOutlineColor());
            canvas.drawText(message, offsetXValue - style.getRotation(), yBaseline + style.getRotation(), textPaint);
        }
        // All four settings are reset because both passes share one paint; otherwise the fill
        // would keep the outline's stroke style, width, fake bold and colour.
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(0.0f);
        textPaint.setFakeBoldText(false);
        textPaint.setColor(style.getActiveColor());
        canvas.drawText(message, offsetXValue, yBaseline, textPaint);
    }

    @Override
    public void measure(int width, int height) {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Height is twice the line height plus line spacing, plus vertical padding: a 20 px line
        // with spacing 4 and 8 px padding top and bottom gives 48 + 16 = 64.
        setSize(width,
                (int) (((fontMetrics.bottom - fontMetrics.top + ((float) getStyle().getLineSpacing())) * 2.0f) + ((float) getPaddingTop()) + ((float) getPaddingBottom()))
        );
    }

    @Override
    public void place(int left, int top, int right, int bottom) {
    }

    @Override
    public void layoutChildren(int width, int height, float scale) {
    }

    @Override
    public void layoutContent(int width, int height, float scale) {
    }
}
