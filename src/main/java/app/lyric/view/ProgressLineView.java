/*
 * Draws a lyric line segment by segment, with a moving highlight when the style's alignment equals
 * this line's index2. updateProgress turns the style's offsets into the current segment, its
 * percentage and the swept fraction of the run. drawString then draws segments before the current
 * one in the inactive colour and segments after it in the active colour. The current segment is
 * drawn enlarged, with its swept part overdrawn in the inactive colour. Other lines are drawn
 * entirely in the active colour at base size.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import lyric.config.LyricConfig;
import text.wrap.SingleLineWrap;

public class ProgressLineView extends LyricLineView {

    public static final float EXPAND_RATIO = 0.3F;

    public ProgressLineView(Context context, String[] text, LyricConfig style, int zoomLevel) {
        super(context, text, style, zoomLevel);
        index2 = zoomLevel;
        // A single-line wrap with zero padding replaces the inherited default.
        SingleLineWrap layouter = new SingleLineWrap();
        layouter.setPadding(0);
        layoutStrategy = layouter;
    }

    /**
     * Rises from 0 at f = 0 to 1 at f = 0.5 and falls back to 0 at f = 1; 0.25 and 0.75 both give
     * 0.5.
     */
    private float triangleWave(float f) {
        if (f <= 0.5D) {
            return f * 2.0F;
        } else if (f > 0.5D) {
            return (2.0F * (1.0F - f));
        } else {
            return f > 1.0F ? 1.0F : (f < 0.0F) ? 0.0F : f;
        }
    }

    /**
     * 1.0 at 0 and at 100 percent, and 1.3 at 50 percent.
     */
    private float highlightScale(float f) {
        return 1.0F + 0.3F * triangleWave(f);
    }

    /**
     * Fraction of the run width swept so far, set by updateProgress.
     */
    public float progress;

    @Override
    public void drawString(Canvas canvas, String text, float x, float flagX, float baseY, Paint paint) {

        if (run.getWidth() > getContentBounds().right - getContentBounds().left && getProgressRatio() > .1) {
            int dx = (int) ((getContentBounds().right - getContentBounds().left - run.getWidth()) * getProgressRatio());
            canvas.translate(dx, 0);
        }

        // checked is an inherited flag, refreshed on every draw.
        checked = getStyle().getAlignment() == index2;

        if (checked) {
            updateProgress(getStyle().getOffsetX(), getStyle().getOffsetY());

            // Scrolls by the swept fraction when the run overflows. Example: content 300, run 500
            // and progress 0.4 give dx -80.
            if (run.getWidth() > getContentBounds().right - getContentBounds().left && progress > .1) {
                int dx = (int) ((getContentBounds().right - getContentBounds().left - run.getWidth()) * progress);
                canvas.translate(dx, 0);
            }

            float charOffset = 0F;
            // Example: highlightPercent 25 gives ratio 0.25, a triangle value of 0.5, and a text
            // size 1.15 times the base.
            float ratio = highlightPercent * 1F / 100;

            for (int index = 0; index < run.getSegments().length; index++) {
                if (index < highlightIndex) {
                    if (style.isBold()) {
                        canvas.drawText(run.getSegments()[index].getText(), x + charOffset + run.getFlag() - style.getRotation(), baseY + style.getRotation(), prepareStrokePaint());
                    }
                    paint.setColor(getStyle().getInactiveColor());
                    paint.setTextSize(getStyle().getTextSize());
                    canvas.drawText(run.getSegments()[index].getText(), x + charOffset + run.getFlag(), baseY, paint);
                } else if (index == highlightIndex) {
                    paint.setTextSize(getStyle().getTextSize() * highlightScale(ratio));
                    float w = paint.measureText(run.getSegments()[index].getText());
                    // hw is half the growth from scaling. Shifting left by it keeps the enlarged
                    // segment centred on its normal slot, and the rect grows vertically by the
                    // same amount.
                    float hw = (w - run.getSegments()[index].getWidth()) / 2F;
                    RectF rect = new RectF();
                    rect.left = x + charOffset + run.getFlag() - hw;
                    rect.right = rect.left + w;
                    rect.top = getContentBounds().top - hw;
                    rect.bottom = getContentBounds().bottom + hw;

                    Paint.FontMetrics metrics = paint.getFontMetrics();
                    // Puts the baseline where the scaled glyphs are centred vertically in the
                    // rect.
                    float y2 = rect.top + ((rect.bottom - rect.top) / 2F)
                            + (metrics.bottom - metrics.top) / 2 - metrics.bottom;

                    if (style.isBold()) {
                        Paint paint1 = prepareStrokePaint();
                        paint1.setTextSize(getStyle().getTextSize() * highlightScale(ratio));
                        canvas.drawText(run.getSegments()[index].getText(), rect.left - style.getRotation(), y2 + style.getRotation(), paint1);
                    }

                    paint.setColor(getStyle().getActiveColor());
                    canvas.drawText(run.getSegments()[index].getText(), rect.left, y2, paint);

                    // The active copy is drawn first. Then the left ratio share of the rect is
                    // clipped and the segment is redrawn in the inactive colour, so the sweep
                    // moves left to right.
                    canvas.save();
                    rect.right = rect.left + w * ratio;
                    canvas.clipRect(rect);
                    paint.setColor(getStyle().getInactiveColor());
                    canvas.drawText(run.getSegments()[index].getText(), rect.left, y2, paint);
                    canvas.restore();
                } else if (index > highlightIndex) {
                    if (style.isBold()) {
                        canvas.drawText(run.getSegments()[index].getText(), x + charOffset + run.getFlag() - style.getRotation(), baseY + style.getRotation(), prepareStrokePaint());
                    }
                    paint.setColor(getStyle().getActiveColor());
                    // Restores the base size after the highlighted segment enlarged the shared
                    // paint.
                    paint.setTextSize(getStyle().getTextSize());
                    canvas.drawText(run.getSegments()[index].getText(), x + charOffset + run.getFlag(), baseY, paint);
                }
                // Offsets advance by unscaled widths, so the enlarged segment overlaps its
                // neighbours instead of pushing them.
                charOffset += run.getSegments()[index].getWidth();
            }

        } else {
            paint.setColor(getStyle().getActiveColor());
            paint.setTextSize(getStyle().getTextSize());
            float charOffset = 0F;

            for (int index = 0; index < run.getSegments().length; index++) {
                if (style.isBold()) {
                    canvas.drawText(run.getSegments()[index].getText(), x + charOffset + run.getFlag() - style.getRotation(), baseY + style.getRotation(), prepareStrokePaint());
                }
                canvas.drawText(run.getSegments()[index].getText(), x + charOffset + run.getFlag(), baseY, paint);
                charOffset += run.getSegments()[index].getWidth();
            }
        }
    }

    private void updateProgress(int charIndex, int percentage) {
        highlightIndex = charIndex;
        highlightPercent = percentage;

        float f = 0F;

        // Sums the full widths of segments before charIndex plus the percentage of segment
        // charIndex; indexes past the last segment add nothing. Example: widths 20, 30 and 50,
        // charIndex 1 and percentage 40 give 20 + 12 = 32, so progress is 0.32.
        for (int index = 0; index <= charIndex; index++) {
            if (index < run.getSegments().length) {
                f += index != charIndex ?
                        run.getSegments()[index].getWidth()
                        :
                        run.getSegments()[index].getWidth() * percentage / 100F;
            }
        }

        progress = f / run.getWidth();
    }
}
