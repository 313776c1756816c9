/*
 * Draws one wrapped line of a multi-line lyric with a sweeping highlight. start and end bound the
 * highlight positions on this line, and highlightIndex - start gives the segment index within it.
 * When the style's alignment equals zoomLevel, updateCounts turns the style's offsets into a
 * highlight position and percentage. A line the highlight has not reached is drawn in the active
 * colour, and a line it has passed in the inactive colour. The line that holds it is split around
 * an enlarged current segment. Other lines are drawn wholly in the active colour, with an optional
 * shifted stroke copy under each segment when the style is bold.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import lyric.config.LyricConfig;
import lyric.sdk.core.config.util.TextMeasureUtil;
import text.wrap.MultiLineWrap;
import text.wrap.TextSegment;
import text.wrap.WrappedLine;

public class SweepLineView extends WordsLyricView {

    public SweepLineView(Context context, String[] text, LyricConfig lyricConfig, int zoomLevel) {
        super(context, text, lyricConfig, zoomLevel);
        // Multi-line wrapping with zero padding replaces the inherited layouter.
        MultiLineWrap multiWrap = new MultiLineWrap();
        multiWrap.setPadding(0);
        layouter = multiWrap;
    }

    @Override
    public void drawWord(Canvas canvas, WrappedLine wrappedLine, String text, float x, float y1, float y, Paint paint, int start, int end, RectF measuredRect) {

        boolean isCurrentAlignment = getStyle().getAlignment() == zoomLevel;
        // checked is refreshed on every call from the alignment match.
        checked = isCurrentAlignment;

        if (isCurrentAlignment) {
            updateCounts();

            // The highlight has not reached this line, so every segment uses the active colour at
            // base size.
            if (highlightIndex < start) {
                paint.setColor(getStyle().getActiveColor());
                // setAlpha follows setColor because setColor replaces the alpha with the colour's
                // own.
                paint.setAlpha(getAlpha());
                paint.setTextSize(getStyle().getTextSize());
                float xOffset = 0F;

                for (int index = 0; index < wrappedLine.getSegments().length; index++) {
                    if (style.isBold()) {
                        drawWordSegment(canvas, wrappedLine, index, wrappedLine.getSegments()[index].getText(), x + xOffset + wrappedLine.getFlag() - style.getRotation(), y1, y + style.getRotation(), prepareStrokePaint());
                    }
                    drawWordSegment(canvas, wrappedLine, index, wrappedLine.getSegments()[index].getText(), x + xOffset + wrappedLine.getFlag(), y1, y, paint);
                    xOffset += wrappedLine.getSegments()[index].getWidth();
                }
            } else if (highlightIndex < end) {
                // Example: start 5 and highlightIndex 7 make segment 2 of this line the enlarged
                // one.
                int charPosition = highlightIndex - start;
                float xOffset = 0F;
                // Example: highlightPercent 50 gives 0.5, the peak of highlightScale, so the
                // segment is drawn at 1.3 times the base size.
                float percentage = highlightPercent * 1f / 100;

                for (int index = 0; index < wrappedLine.getSegments().length; index++) {
                    if (index < charPosition) {
                        if (style.isBold()) {
                            drawWordSegment(canvas, wrappedLine, index, wrappedLine.getSegments()[index].getText(), x + xOffset + wrappedLine.getFlag() - style.getRotation(), y1, y + style.getRotation(), prepareStrokePaint());
                        }
                        paint.setColor(getStyle().getInactiveColor());
                        paint.setAlpha(getAlpha());
                        paint.setTextSize(getStyle().getTextSize());

                        drawWordSegment(canvas, wrappedLine, index, wrappedLine.getSegments()[index].getText(), x + xOffset + wrappedLine.getFlag(), y1, y, paint);
                    } else if (index == charPosition) {

                        paint.setTextSize(getStyle().getTextSize() * highlightScale(percentage));
                        float segmentWidth = TextMeasureUtil.measureSegment(paint, wrappedLine.getImages(), index, wrappedLine.getSegments()[index].getText());
                        // diffWidth is half the growth at the scaled size. Shifting left by it
                        // keeps the segment centred on its unscaled slot, and the rect grows
                        // vertically around measuredRect by the same amount.
                        float diffWidth = (segmentWidth - wrappedLine.getSegments()[index].getWidth()) / 2F;

                        RectF boundaryRect = new RectF();
                        boundaryRect.left = x + xOffset + wrappedLine.getFlag() - diffWidth;
                        boundaryRect.right = boundaryRect.left + segmentWidth;
                        boundaryRect.top = measuredRect.top - diffWidth;
                        boundaryRect.bottom = measuredRect.bottom + diffWidth;

                        Paint.FontMetrics fontMetrics = paint.getFontMetrics();

                        // Puts the baseline where the scaled glyphs are centred vertically in
                        // boundaryRect.
                        float textY = boundaryRect.top
                                + ((boundaryRect.bottom - boundaryRect.top) / 2F)
                                + (fontMetrics.bottom - fontMetrics.top) / 2F
                                - fontMetrics.bottom;

                        if (style.isBold()) {
                            Paint boldPaint = prepareStrokePaint();
                            boldPaint.setTextSize(getStyle().getTextSize() * highlightScale(percentage));
                            drawWordSegment(canvas, wrappedLine, index, wrappedLine.getSegments()[index].getText(), boundaryRect.left - style.getRotation(), y1, textY + style.getRotation(), boldPaint);
                        }
                        paint.setColor(getStyle().getActiveColor());
                        paint.setAlpha(getAlpha());
                        drawWordSegment(canvas, wrappedLine, index, wrappedLine.getSegments()[index].getText(), boundaryRect.left, y1, textY, paint);
                        // The segment is drawn fully active first. It is then redrawn inactive
                        // inside a clip covering the left percentage share of its width, so the
                        // swept part grows left to right.
                        canvas.save();
                        boundaryRect.right = boundaryRect.left + segmentWidth * percentage;
                        canvas.clipRect(boundaryRect);
                        paint.setColor(getStyle().getInactiveColor());
                        paint.setAlpha(getAlpha());
                        drawWordSegment(canvas, wrappedLine, index, wrappedLine.getSegments()[index].getText(), boundaryRect.left, y1, textY, paint);
                        canvas.restore();
                    } else if (index > charPosition) {

                        if (style.isBold()) {
                            float bx = x + xOffset;
                            canvas.drawText(wrappedLine.getSegments()[index].getText(), bx + wrappedLine.getFlag() - style.getRotation(), y + style.getRotation(), prepareStrokePaint());
                            drawWordSegment(canvas, wrappedLine, index, wrappedLine.getSegments()[index].getText(), x + xOffset + wrappedLine.getFlag() - style.getRotation(), y1, y + style.getRotation(), prepareStrokePaint());
                        }
                        paint.setColor(getStyle().getActiveColor());
                        paint.setAlpha(getAlpha());
                        paint.setTextSize(getStyle().getTextSize());
                        drawWordSegment(canvas, wrappedLine, index, wrappedLine.getSegments()[index].getText(), x + xOffset + wrappedLine.getFlag(), y1, y, paint);
                    }
                    // Positions advance by unscaled widths, so the enlarged segment overlaps its
                    // neighbours.
                    xOffset += wrappedLine.getSegments()[index].getWidth();
                }
            } else {
                // The highlight is at or past end, so the whole line is drawn inactive.
                paint.setColor(getStyle().getInactiveColor());
                paint.setAlpha(getAlpha());
                paint.setTextSize(getStyle().getTextSize());
                float xOffset = 0F;

                for (int index = 0; index < wrappedLine.getSegments().length; index++) {
                    if (style.isBold()) {
                        drawWordSegment(canvas, wrappedLine, index, wrappedLine.getSegments()[index].getText(), x + xOffset + wrappedLine.getFlag() - style.getRotation(), y1, y + style.getRotation(), prepareStrokePaint());
                    }
                    drawWordSegment(canvas, wrappedLine, index, wrappedLine.getSegments()[index].getText(), x + xOffset + wrappedLine.getFlag(), y1, y, paint);
                    xOffset += wrappedLine.getSegments()[index].getWidth();
                }
                // Leaves the shared paint in the active colour after this line.
                paint.setColor(getStyle().getActiveColor());
                paint.setAlpha(getAlpha());
            }
        } else {
            paint.setColor(getStyle().getActiveColor());
            paint.setAlpha(getAlpha());
            paint.setTextSize(getStyle().getTextSize());
            float xOffset = 0F;

            for (int index = 0; index < wrappedLine.getSegments().length; index++) {
                if (style.isBold()) {
                    drawWordSegment(canvas, wrappedLine, index, wrappedLine.getSegments()[index].getText(), x + xOffset + wrappedLine.getFlag() - style.getRotation(), y1, y + style.getRotation(), prepareStrokePaint());
                }
                drawWordSegment(canvas, wrappedLine, index, wrappedLine.getSegments()[index].getText(), x + xOffset + wrappedLine.getFlag(), y1, y, paint);

                xOffset += wrappedLine.getSegments()[index].getWidth();
            }
        }
    }

    /**
     * With a single wrapped line, the offsets are used directly as segment position and
     * percentage. Otherwise idex counts segments whose getIndex is below offsetX, and index counts
     * those equal to it.
     */
    private void updateCounts() {
        if (words.length == 1) {
            highlightIndex = getStyle().getOffsetX();
            highlightPercent = getStyle().getOffsetY();
            return;
        }

        int index = 0;
        int idex = 0;

        for (WrappedLine wordLine : words) {
            TextSegment[] segments = wordLine.getSegments();
            // The break leaves only this line's segment loop, so later lines are still scanned.
            // Segments after the first larger index in a line are not counted.
            for (TextSegment segment : segments) {
                if (segment.getIndex() < getStyle().getOffsetX()) {
                    idex++;
                } else if (segment.getIndex() == getStyle().getOffsetX()) {
                    index++;
                } else if (segment.getIndex() > getStyle().getOffsetX()) {
                    break;
                }
            }
        }

        // With one matching segment, its position is the count before it and the percentage passes
        // through. With zero or several, the percentage picks among them by integer division and
        // is fixed at 100. Example: three segments share offsetX and offsetY is 50, so 3 * 50 /
        // 100 = 1 and highlightIndex is offsetX + 1.
        if (index == 1) {
            highlightIndex = idex;
            highlightPercent = getStyle().getOffsetY();
        } else {
            idex = index * getStyle().getOffsetY() / 100;
            highlightIndex = getStyle().getOffsetX() + idex;
            highlightPercent = 100;
        }
    }

    /**
     * Peaks at 1 when f is 0.5 and is 0 at f = 0 and at f = 1.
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
     * 1.0 at both ends of the sweep and 1.3 at its middle.
     */
    private float highlightScale(float f) {
        return 1.0F
                + 0.3F * triangleWave(f);
    }

    public static final float EXPAND_RATIO = 0.3F;
}
