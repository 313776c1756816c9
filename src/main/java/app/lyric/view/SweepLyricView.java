/*
 * Draws one lyric line with a sweep highlight. When the style's alignment equals index2 and
 * progress is above zero, the line is drawn in the primary paint and then redrawn in the secondary
 * paint, clipped to a rectangle whose width follows progress. updateProgress turns the style's
 * offsets into that fraction of the line width. Lines that are not current, or current with no
 * progress, get only the primary fill; each fill may sit on a stroke pass offset by the style's
 * rotation.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import lyric.config.LyricConfig;

public class SweepLyricView extends LyricLineView {
    public float progress;
    public RectF highlightRect = new RectF();

    public SweepLyricView(Context context, String[] items, LyricConfig style, int zoomLevel) {
        super(context, items, style, zoomLevel);
    }

    @Override
    public void drawString(Canvas canvas, String str, float xIndent, float yIndent, float yBaseline, Paint paint) {

        checked = getStyle().getAlignment() == index2;

        if (checked) {
            updateProgress(getStyle().getOffsetX(), getStyle().getOffsetY());

            if (progress > 0) {
                highlightRect.left = xIndent;
                // The rectangle spans the full run here; its right edge is narrowed to the
                // progress width just before clipping.
                highlightRect.right = xIndent + run.getWidth();
                highlightRect.top = getContentBounds().top;
                highlightRect.bottom = highlightRect.top + run.getHeight();

                if (run.getWidth() > getContentBounds().right - getContentBounds().left) {
                    if (progress > 0.1) {
                        canvas.translate(
                                (int) (progress * (float) (getContentBounds().right - getContentBounds().left - run.getWidth()))
                                , 0);
                    }
                }

                //正常绘制歌词
                if (style.isBold()) {
                    canvas.drawText(str, xIndent - style.getRotation(), yBaseline + style.getRotation(), prepareStrokePaint());
                }
                canvas.drawText(str, xIndent, yBaseline, preparePrimaryFill());

                //按进度裁剪后绘制高亮部分
                canvas.save();
                // With run width 200 and progress 0.25, the clip covers the first 50 px from
                // xIndent, so that part shows the secondary colour over the primary.
                highlightRect.right = highlightRect.left + (run.getWidth() * progress);
                canvas.clipRect(highlightRect);
                canvas.drawText(str, xIndent, yBaseline, prepareSecondaryFill());
                canvas.restore();
            } else {
                if (style.isBold()) {
                    canvas.drawText(str, xIndent - style.getRotation(), yBaseline + style.getRotation(), prepareStrokePaint());
                }
                canvas.drawText(str, xIndent, yBaseline, preparePrimaryFill());
            }
        } else {
            if (style.isBold()) {
                canvas.drawText(str, xIndent - style.getRotation(), yBaseline + style.getRotation(), prepareStrokePaint());
            }
            canvas.drawText(str, xIndent, yBaseline, preparePrimaryFill());
        }
    }

    public void updateProgress(int wordIndex, int percent) {
        super.offsetX = wordIndex;
        super.offsetY = percent;
        float width = 0.0f;
        for (int i = 0; i <= wordIndex; i++) {
            // Indices past the last segment are skipped, so a wordIndex beyond the run adds up
            // every segment's full width.
            if (i < run.getSegments().length) {
                width += i != wordIndex ? run.getSegments()[i].getWidth() : (((float) percent) * run.getSegments()[wordIndex].getWidth()) / 100.0f;
            }
        }
        progress = width / ((float) run.getWidth());
    }
}
