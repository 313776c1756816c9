/*
 * Produces exactly one WrappedLine from all segments joined, ignoring availableWidth and scale.
 * Each segment is measured with paint.measureText plus padding on both sides, and null segments
 * become empty text. The line height is the plain font height with no span adjustment, and the
 * span map is attached unchanged.
 */
package text.wrap;

import android.graphics.Paint;

import lyric.sdk.core.config.span.SpanInfo;

import java.util.Map;

public class SingleLineWrap implements WrapStrategy{
    public int padding;

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public SingleLineWrap(){
    }

    @Override
    public WrappedLine[] wrap(Map<Integer, SpanInfo> segmentMaps,
                              String[] segments,
                              int availableWidth,
                              Paint paint,
                              float scale) {

        WrappedLine[] wrappedLines = new WrappedLine[1];
        TextSegment[] textSegments = measureSegments(segments,paint);
        float width = 0;

        for (int i = 0; i < textSegments.length; i++) {
            width+=textSegments[i].getWidth();
        }
        StringBuilder builder = new StringBuilder();

        for (TextSegment segment : textSegments) {
            builder.append(segment.getText());
        }
        String text  = builder.toString();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float height = fontMetrics.bottom - fontMetrics.top;
        // Offset from the line's vertical center to the baseline. For example, font top -40 and
        // bottom 10 give 15.
        float baseline = -(fontMetrics.bottom + fontMetrics.top) / 2;

        WrappedLine wrappedLine = new WrappedLine();
        wrappedLine.setImages(segmentMaps);
        wrappedLine.setSegments(textSegments);
        wrappedLine.setText(text);
        wrappedLine.setHeight(height);
        wrappedLine.setWidth(width);
        wrappedLine.setFlag(padding);
        wrappedLine.setBaseline(baseline);

        wrappedLines[0] = wrappedLine;

        return wrappedLines;
    }

    private TextSegment[] measureSegments(String[] segments,Paint paint){

        int length = segments.length;
        TextSegment[] textSegments = new TextSegment[length];

        for (int i = 0; i < length; i++) {
            String text = segments[i];
            if (text==null){
                text = "";
            }
            // Width includes padding on both sides, and the index keeps the segment's position in
            // the input array.
            textSegments[i] = new TextSegment(text,i,paint.measureText(text)+padding*2,text.length());
        }

        return textSegments;
    }
}
