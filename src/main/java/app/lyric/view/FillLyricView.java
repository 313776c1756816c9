/*
 * Draws one lyric line as a whole: when the style's alignment equals index2, progress is
 * recomputed from the style's offsets and the line is filled with the secondary paint, scrolled
 * when wider than the content area. Otherwise it gets the primary paint. Either fill may sit on a
 * stroke pass offset by the style's rotation.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import lyric.config.LyricConfig;

public class FillLyricView extends LyricLineView {
    public float progress;

    public FillLyricView(Context context, String[] items, LyricConfig style, int zoomLevel) {
        super(context, items, style, zoomLevel);
    }

    @Override
    public void drawString(Canvas canvas, String text, float xIndent, float yIndent, float yBaseline, Paint paint) {
        checked = getStyle().getAlignment() == index2;

        if (checked) {
            updateProgress(getStyle().getOffsetX(), getStyle().getOffsetY());
            //文字宽度超出内容区域时，根据进度平移
            if (run.getWidth() > getContentBounds().right - getContentBounds().left) {
                // Scrolling starts past 10% progress and shifts the line by progress times the
                // overflow: content 300, run 500 and progress 0.5 give a shift of −100 px.
                if (progress > 0.1) {
                    canvas.translate(
                            (int) (progress * (float) (getContentBounds().right - getContentBounds().left - run.getWidth()))
                            , 0);
                }
            }

            if (style.isBold()) {
                canvas.drawText(text, xIndent - style.getRotation(), yBaseline + style.getRotation(), prepareStrokePaint());
            }
            canvas.drawText(text, xIndent, yBaseline, prepareSecondaryFill());
        } else {
            if (style.isBold()) {
                canvas.drawText(text, xIndent - style.getRotation(), yBaseline + style.getRotation(), prepareStrokePaint());
            }
            canvas.drawText(text, xIndent, yBaseline, preparePrimaryFill());
        }
    }

    public void updateProgress(int wordIndex, int percent) {
        super.offsetX = wordIndex;
        super.offsetY = percent;
        float width = 0.0f;
        // Width is the full widths of the segments before wordIndex plus percent of segment
        // wordIndex. With segments 40 and 60 wide, wordIndex 1 and percent 50, the sum is 40 + 30
        // = 70.
        for (int i = 0; i <= wordIndex; i++) {
            width += i != wordIndex ? run.getSegments()[i].getWidth() : (((float) percent) * run.getSegments()[wordIndex].getWidth()) / 100.0f;
        }
        progress = width / ((float) run.getWidth());
    }

}
