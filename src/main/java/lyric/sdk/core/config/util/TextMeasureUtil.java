/*
 * Measures lyric segments and lines, letting a SpanInfo registered under a segment index replace
 * the Paint's text metrics. prepareSpans removes null entries from the map that the other two
 * methods read.
 */
package lyric.sdk.core.config.util;

import android.graphics.Paint;

import lyric.sdk.core.config.span.SpanInfo;

import java.util.Iterator;
import java.util.Map;

public class TextMeasureUtil {

    /**
     * Width of segment index: its span's width when one is set, else the text width.
     */
    public static float measureSegment(Paint paint, Map<Integer, SpanInfo> spans, int index, String text) {
        SpanInfo span = spans != null ? spans.get(index) : null;
        if (span != null) {
            return span.measureWidth(paint, text);
        }
        // A null text with no span measures as 0.
        return text == null ? 0f : paint.measureText(text);
    }

    /**
     * A line is as high as its text or its tallest span.
     */
    public static float measureLineHeight(float textHeight, Map<Integer, SpanInfo> spans) {
        float height = textHeight;
        if (spans != null) {
            for (SpanInfo span : spans.values()) {
                // Null spans are skipped, and the result never falls below the text height, even
                // when the map is null, empty or holds only shorter spans.
                if (span != null && span.getHeight() > height) {
                    height = span.getHeight();
                }
            }
        }
        return height;
    }

    /**
     * Drops entries without a span, so later lookups see only real spans.
     */
    public static void prepareSpans(Map<Integer, SpanInfo> spans) {
        if (spans == null) {
            return;
        }
        Iterator<Map.Entry<Integer, SpanInfo>> it = spans.entrySet().iterator();
        // Entries are removed through the iterator, which is how entries can be dropped while
        // looping over the map without a ConcurrentModificationException.
        while (it.hasNext()) {
            if (it.next().getValue() == null) {
                it.remove();
            }
        }
    }
}
