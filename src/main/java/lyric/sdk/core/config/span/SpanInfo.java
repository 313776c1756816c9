/*
 * Lets one lyric segment draw itself in place of plain text; TextMeasureUtil asks it for the
 * segment's width and the line height.
 */
package lyric.sdk.core.config.span;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Custom drawing for one text segment, such as an icon in place of or beside the text.
 */
public interface SpanInfo {

    /**
     * Draws the segment into the given box. False means nothing was drawn and the caller draws the
     * plain text.
     */
    boolean draw(Canvas canvas, String text, float left, float top, float right, float bottom, Paint paint);

    float measureWidth(Paint paint, String text);

    float getHeight();
}
