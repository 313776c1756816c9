/*
 * Wraps a long text with StaticLayout and draws each resulting line horizontally centered, stacked
 * below a top padding. measure performs the layout only on its first call. It caches Line records
 * holding each line's text and measured width, and it sizes the element to the text block plus
 * topPadding. drawContent only reads that cache, so measure must run before the first draw. The
 * wrap width is the view width minus the element padding and sidePadding on both sides.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import lyric.config.LyricConfig;
import lyric.sdk.core.config.util.DimenUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiLineText extends OffsetElement {

    public String fullText;
    public LyricConfig style;
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public List<Line> lines = new ArrayList<>();
    public boolean laidOut = false;
    public int sidePadding;
    public int topPadding;
    public float lineGap;
    public Paint.FontMetrics fontMetrics;
    public float lineHeight;
    public float baseline;

    public MultiLineText(Context context, int centerOffset, String text, LyricConfig style) {
        super(context, centerOffset);

        this.fullText = text;
        this.style = style;
        sidePadding = DimenUtil.dp2px(getContext(), 60f);
        // topPadding includes half the style's line spacing on top of the fixed 30dp.
        topPadding = DimenUtil.dp2px(getContext(), 30f) + this.style.getLineSpacing() / 2;
        lineGap = this.style.getLineSpacing();

        textPaint.setTextSize(this.style.getTextSize());
        textPaint.setColor(this.style.getActiveColor());
        textPaint.setTypeface(this.style.getTypeface());

        fontMetrics = textPaint.getFontMetrics();
        // lineHeight is the full top-to-bottom font extent. The baseline centers the glyphs within
        // that box.
        lineHeight = (fontMetrics.bottom - fontMetrics.top);
        baseline = lineHeight / 2.0f - (fontMetrics.descent + fontMetrics.ascent) / 2.0f;
    }

    @Override
    public void measure(int viewWidth, int viewHeight) {
        // Lines are laid out once; later measures keep the text block height the first one gave.
        int height = getHeight() - topPadding;
        int contentWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        // For example, a 1080 px view with no element padding and a sidePadding of 180 px wraps at
        // 720 px.
        int contentTextWidth = contentWidth - sidePadding - sidePadding;

        if (!laidOut) {
            laidOut = true;

            // Spacing multiplier 1 with no extra spacing. The layout is used only to find line
            // break offsets into fullText.
            StaticLayout staticLayout = new StaticLayout(
                    fullText,
                    textPaint,
                    contentTextWidth,
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0F,
                    0.0F,
                    true);
            int lineCount = staticLayout.getLineCount();
            lines.clear();
            for (int i = 0; i < lineCount; i++) {
                int start = staticLayout.getLineStart(i);
                int end = staticLayout.getLineEnd(i);

                CharSequence lineText = fullText.subSequence(start, end);
                // Empty slices are not stored, but the height below still counts lineCount from
                // the layout rather than lines.size().
                if (lineText != null && lineText.length() > 0) {
                    lines.add(new Line(lineText.toString(), (int) textPaint.measureText(lineText.toString())));
                }
            }

            // n lines of lineHeight plus n-1 gaps. For example, 3 lines at 50 with a 20 gap give
            // 190, and topPadding is added after.
            height = (int) ((lineHeight * lineCount) + (lineGap * (lineCount - 1)));
        }

        setSize(viewWidth, (int) (height + topPadding));
    }

    @Override
    public void drawContent(Canvas canvas) {
        // y is an int, so each `y += lineHeight + lineGap` truncates the float advance at every
        // step.
        int y = (int) (getContentBounds().top + topPadding + baseline);
        for (Line line : lines) {
            // Each line is centered using the width measured at layout time.
            int x = (getWidth() - line.width) / 2;
            canvas.drawText(line.text, x, y, textPaint);
            y += lineHeight + lineGap;
        }
    }

    public class Line {
        public String text;
        public int width;

        public Line(String text, int width) {
            this.text = text;
            this.width = width;
        }
    }
}
