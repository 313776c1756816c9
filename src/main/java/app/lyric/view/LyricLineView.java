/*
 * Draws one lyric line as a single wrapped run, aligned by the indent and scrolled sideways when
 * it is wider than the content area. measure must run before drawContent or containsPoint, because
 * both read the run it stores. drawContent picks the x position. drawString then applies the
 * scroll offset from getProgressRatio and draws an optional offset stroke copy under the fill.
 * containsPoint repeats drawContent's alignment, so hits line up with the drawn text.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import lyric.config.LyricConfig;
import text.wrap.SingleLineWrap;
import text.wrap.WrapStrategy;
import text.wrap.WrappedLine;

public class LyricLineView extends ViewElement {

    public WrapStrategy layoutStrategy = new SingleLineWrap();
    /**
     * Set by measure and null until then; getRunWidth reports 0 in that case.
     */
    public WrappedLine run;
    public boolean animated;
    /**
     * Key passed to segmentMap when wrapping; subclasses also compare it with the style's
     * alignment.
     */
    public int index2;

    public LyricLineView(Context context, String[] text, LyricConfig lyricConfig, int zoomLevel, boolean animated) {
        super(context, text, lyricConfig);
        this.animated = animated;
        index2 = zoomLevel;
    }

    /**
     * animated stays false here, so getProgressRatio returns 0 and the line never scrolls.
     */
    public LyricLineView(Context context, String[] text, LyricConfig lyricConfig, int zoomLevel) {
        super(context, text, lyricConfig);
        index2 = zoomLevel;
    }

    public float getRunWidth() {
        if (run != null) {
            return run.getWidth();
        }
        return 0F;
    }

    public float getProgressRatio() {
        if (animated) {
            // Example: offsetX 3, offsetY 50 and padding 10 give (3 + 0.5) / 10 = 0.35. Results
            // outside 0..1 are clamped.
            float charIndex = getStyle().getOffsetX();
            float percent = getStyle().getOffsetY() * 1F / 100;
            float ratio = (charIndex + percent) / getStyle().getPadding();

            if (ratio < 0) {
                ratio = 0;
            } else if (ratio > 1) {
                ratio = 1;
            }
            return ratio;
        }
        return 0F;
    }

    /**
     * Layout and placement are no-ops; measure alone sets the size and run.
     */
    @Override
    public void layoutChildren(int parentWidth, int parentHeight, float scaleFactor) {}

    @Override
    public void layoutContent(int parentWidth, int parentHeight, float scaleFactor) {}

    @Override
    public void drawContentScaled(Canvas canvas, float scale) {
        // The scale argument is ignored.
        drawContent(canvas);
    }

    @Override
    public void place(int left, int top, int right, int bottom) {}

    @Override
    public void measure(int widthSize, int heightSize) {
        // Only the first wrapped line is kept, and the width passed excludes horizontal padding.
        WrappedLine[] wrapped = layoutStrategy.wrap(
                style.segmentMap(index2), lines, widthSize - getPaddingLeft() - getPaddingRight(),
                preparePrimaryFill(), 1F
        );

        run = wrapped[0];
        // Height is truncated to int before the vertical padding is added.
        float height = (int) run.getHeight();
        setSize(widthSize, (int) height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public void drawContent(Canvas canvas) {
        // run.getBaseline() is added to the content centre, so it acts as an offset from the
        // vertical middle.
        float baseY = contentBounds.centerY();
        float textY = baseY + run.getBaseline();

        float padding = getContentBounds().right - getContentBounds().left;

        float x = 0F;
        // 0 centres, 2 right-aligns, and 1 or any other value left-aligns. A run wider than the
        // content always starts at the left edge so drawString can scroll it.
        switch (getIndent()) {
            case 0:
                x = run.getWidth() > padding ?
                        getContentBounds().left
                        :
                        getContentBounds().left +
                                (padding - run.getWidth()) / 2F;
                break;
            case 1:
                x = getContentBounds().left;
                break;
            case 2:
                x = (run.getWidth() > padding) ?
                        getContentBounds().left
                        :
                        getContentBounds().right - run.getWidth();
                break;
            default:
                x = getContentBounds().left;
                break;
        }

        // The save/restore around the clip also undoes the translate drawString applies, which
        // happens only in this overflowing case.
        if (run.getWidth() > padding) {
            canvas.save();
            canvas.clipRect(getBounds());
            drawString(canvas, run.getText(), x, 0F, textY, preparePrimaryFill());
            canvas.restore();
        } else {
            drawString(canvas, run.getText(), x, 0F, textY, preparePrimaryFill());
        }
    }

    public void drawString(Canvas canvas, String text, float x, float flagX, float baseY, Paint paint) {

        // Scrolls left by a share of the overflow. Example: content 300 wide, run 500 and ratio
        // 0.5 give dx -100. Ratios at or below 0.1 leave the start visible.
        if (run.getWidth() > getContentBounds().right - getContentBounds().left && getProgressRatio() > 0.1) {
            int dx = (int) ((getContentBounds().right - getContentBounds().left - run.getWidth()) * getProgressRatio());
            canvas.translate(dx, 0);
        }

        // The stroke copy is shifted left and down by getRotation, then the fill is drawn over it.
        if (style.isBold()) {
            canvas.drawText(text, x - style.getRotation(), baseY + style.getRotation(), prepareStrokePaint());
        }
        canvas.drawText(text, x, baseY, preparePrimaryFill());
    }

    // Returns true when the point falls outside the drawn line horizontally.
    @Override
    public boolean containsPoint(float x, float y) {
        float viewX = 0;
        // Must match drawContent's switch; y is not checked.
        switch (getIndent()) {
            case 0:
                viewX = run.getWidth() >
                        getContentBounds().right - getContentBounds().left ?
                        getContentBounds().left
                        :
                        getContentBounds().left +
                                (getContentBounds().right - getContentBounds().left - run.getWidth()) / 2F;
                break;
            case 1:
                viewX = getContentBounds().left;
                break;
            case 2:
                viewX = (run.getWidth() > getContentBounds().right -
                        getContentBounds().left)
                        ?
                        getContentBounds().left : getContentBounds().right - run.getWidth();
                break;
            default:
                viewX = getContentBounds().left;
                break;
        }
        return x < viewX || x > (viewX + run.getWidth());
    }
}
