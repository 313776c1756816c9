/*
 * Draws wrapped lyric lines stacked top to bottom, each placed by the indent setting, and paints
 * karaoke progress over them. A line is drawn in the primary fill and then redrawn in the
 * secondary fill, clipped to the width already sung. drawContent walks the lines with a running
 * segment index, so each line knows its range of segment indices. drawWord uses
 * updateHighlightRange to turn the style's offsets into a current segment index and a percentage
 * within that segment.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import lyric.config.LyricConfig;
import text.wrap.TextSegment;
import text.wrap.WrappedLine;

public class KaraokeLyricRenderer extends WordsLyricView {


    public KaraokeLyricRenderer(Context context, String[] lyric, LyricConfig config, int cleanMode) {
        super(context, lyric, config, cleanMode);
    }

    /**
     * 更新高亮的位置
     */
    private void updateHighlightRange() {
        if (words.length == 1) {
            offsetX = getStyle().getOffsetX();
            offsetY = getStyle().getOffsetY();
        } else {
            // Counts segments across all lines: textIndex counts those before the style's offsetX
            // and pos counts those equal to it. The break only leaves the current line's loop.
            int textIndex = 0;
            int pos = 0;
            for (WrappedLine word : words) {
                TextSegment[] textSegments = word.getSegments();
                for (TextSegment segment : textSegments) {
                    if (segment.getIndex() < getStyle().getOffsetX()) {
                        textIndex++;
                    } else if (segment.getIndex() == getStyle().getOffsetX()) {
                        pos++;
                    } else if (segment.getIndex() > getStyle().getOffsetX()) {
                        break;
                    }
                }

            }
            if (pos == 1) {
                offsetX = textIndex;
                offsetY = getStyle().getOffsetY();
            } else {
                // When no segment or several segments match, offsetY is fixed at 100 and offsetX
                // moves by the style's offsetY percent of pos, in integer division. For example,
                // pos 2 with offsetY 50 gives textIndex + 1, and pos 0 gives textIndex.
                offsetY = 100;
                int v = getStyle().getOffsetY() * pos / 100;
                offsetX = textIndex + v;
            }
        }
    }

    @Override
    public void drawContent(Canvas canvas) {
        float y = 0;
        int globalIndex = 0;
        float offset = 0;
        for (int i = 0; i < words.length; i++) {
            y += (float) words[i].getHeight() / 2;
            final float baseline = contentBounds.top + y + words[i].getBaseline();
            y += (float) words[i].getHeight() / 2 + spacing;
            float x;
            // indent 0: centered, 1: left, 2: right-aligned
            switch (getIndent()) {
                case 0: {
                    x = getContentBounds().left + (getContentBounds().right - getContentBounds().left - words[i].getWidth()) / 2.0F;
                }
                break;
                case 2: {
                    x = getContentBounds().right - words[i].getWidth();
                }
                break;
                case 1: {
                    x = getContentBounds().left;
                }
                break;
                default:
                    x = getContentBounds().left;
                    break;
            }
            highlightRect.left = x;
            highlightRect.top = getContentBounds().top + offset;
            highlightRect.right = x + words[i].getWidth();
            highlightRect.bottom = highlightRect.top + words[i].getHeight();
            offset = offset + words[i].getHeight() + spacing;
            // Only lines whose rectangle is visible are drawn, but globalIndex still advances past
            // hidden lines so later ranges stay correct.
            if(isVisible(highlightRect)){
                drawWord(canvas, words[i], words[i].getText(), x, 0, baseline, preparePrimaryFill(), globalIndex, globalIndex + words[i].getSegments().length,highlightRect);
            }
            globalIndex = globalIndex + words[i].getSegments().length;
        }


    }

    @Override
    public void drawWord(Canvas canvas, WrappedLine wrappedLine, String word, float x, float y, float baseline, Paint wordPaintFill, int wordStartIndex, int wordEndIndex, RectF highlightRect) {
        // Highlighting is applied only when the style's alignment equals zoomLevel; otherwise the
        // line is drawn plain in the primary fill.
        checked = getStyle().getAlignment() == zoomLevel;
        // For bold, a stroke copy is drawn first, shifted by the rotation value, so the fills land
        // on top of it.
        if (style.isBold()) {
            canvas.drawText(word, x - style.getRotation(), style.getRotation() + baseline, prepareStrokePaint());
        }
        if (checked) {
            updateHighlightRange();
            if (offsetX < wordStartIndex) {
                canvas.drawText(word, x, baseline, preparePrimaryFill());
            } else {
                final int localIndex = offsetX - wordStartIndex;
                if (offsetX < wordEndIndex) {
                    float seek = 0;
                    // seek adds the full widths of the segments before the current one and offsetY
                    // percent of the current one. With widths 30, 40 and 50, localIndex 1 and
                    // offsetY 50, seek is 30 + 20 = 50 and position is 50/120, about 0.42.
                    for (int i = 0; i <= localIndex; i++) {
                        if (i != localIndex) {
                            seek += wrappedLine.getSegments()[i].getWidth();
                        } else {
                            seek += (wrappedLine.getSegments()[i].getWidth() * offsetY / 100f);
                        }
                    }
                    float position = seek / wrappedLine.getWidth();
                    if (position > 0) {
                        canvas.drawText(word, x, baseline, preparePrimaryFill());
                        canvas.save();
                        // This changes the shared highlightRect that drawContent passes in;
                        // drawContent sets it again for each line.
                        this.highlightRect.right = this.highlightRect.left + (wrappedLine.getWidth() * position);
                        canvas.clipRect(this.highlightRect);
                        canvas.drawText(word, x, baseline, prepareSecondaryFill());
                        canvas.restore();
                    } else {
                        canvas.drawText(word, x, baseline, preparePrimaryFill());
                    }
                } else {
                    // A line whose whole range lies before the current index is drawn fully in the
                    // secondary fill.
                    canvas.drawText(word, x, baseline, prepareSecondaryFill());
                }

            }

        } else {
            canvas.drawText(word, x, baseline, preparePrimaryFill());
        }

    }

}
