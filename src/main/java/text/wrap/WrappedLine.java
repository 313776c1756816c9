/*
 * Holder for one line produced by a wrap strategy. It stores the joined text, drawn width, height,
 * and the baseline offset from the line's vertical center. It also keeps the segments it contains
 * and a span map keyed by segment position. Both wrappers set flag to their padding value, and the
 * setters store values without checks.
 */
package text.wrap;

import lyric.sdk.core.config.span.SpanInfo;

import java.util.Map;

/**
 * 折行后的一行文本，一行文本由多个{@link TextSegment}组成
 */
public class WrappedLine {
    public String text;
    public float baseline;
    public float flag;
    public Map<Integer, SpanInfo> images;
    public float height;
    public float width;
    public TextSegment[] segments;

    public float getBaseline() {
        return baseline;
    }


    public Map<Integer, SpanInfo> getImages() {
        return images;
    }

    public void setBaseline(float baseline) {
        this.baseline = baseline;
    }

    public void setImages(Map<Integer, SpanInfo> images) {
        this.images = images;
    }

    public WrappedLine() {
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getFlag() {
        return flag;
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    public String getText() {
        return text;
    }

    public void setFlag(float flag) {
        this.flag = flag;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public TextSegment[] getSegments() {
        return segments;
    }

    public void setSegments(TextSegment[] segments) {
        this.segments = segments;
    }
}
