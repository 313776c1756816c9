/*
 * Breaks indexed text segments into lines that fit a width and returns one WrappedLine per line.
 * The width is first multiplied by scale. splitSegments measures each segment with padding on both
 * sides and breaks any that are too wide, first with TextSplitter and then into roughly equal
 * character chunks. If the total width fits, everything is returned as one line with the full span
 * map. Otherwise a greedy pass records the segment index where each new line starts. Each range
 * then becomes a line with its text, summed width and span-aware height, with spans re-keyed
 * relative to the line's first segment.
 */
package text.wrap;

import android.graphics.Paint;

import lyric.sdk.core.config.span.SpanInfo;
import lyric.sdk.core.config.util.DimenUtil;
import lyric.sdk.core.config.util.TextMeasureUtil;
import lyric.sdk.core.config.util.TextSplitter;
import lyric.sdk.core.debug.log.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用换行算法
 */
public class MultiLineWrap implements WrapStrategy {

    public int padding;

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public MultiLineWrap(){
    }

    @Override
    public WrappedLine[] wrap(Map<Integer, SpanInfo> segmentMaps,
                              String[] segments,
                              int availableWidth,
                              Paint paint,
                              float scale) {
        // availableWidth is an int, so the scaled value is truncated. For example, 1000 × 0.9
        // gives 900.
        availableWidth*=scale;

        TextSegment[] textSegments = splitSegments(segmentMaps,segments,availableWidth, paint);
        List<WrappedLine> wrappedLines = new ArrayList<>();
        List<Integer> wrapIndex = new ArrayList<>();
        // left tracks the room remaining on the line being filled.
        float left = availableWidth;
        float width = 0;

        for (int i=0;i<textSegments.length;i++ ){
            width+=textSegments[i].getWidth();
        }

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float height = fontMetrics.bottom - fontMetrics.top;

        if (width<=availableWidth){

            StringBuilder builder = new StringBuilder();

            for (TextSegment segment : textSegments) {
                builder.append(segment.getText());
            }
            String text  = builder.toString();

            // Offset from the line's vertical center to the text baseline. For example, font top
            // -40 and bottom 10 give 15.
            float baseline = -(fontMetrics.bottom + fontMetrics.top) / 2;

            WrappedLine wrappedLine = new WrappedLine();
            wrappedLine.setImages(segmentMaps);
            wrappedLine.setSegments(textSegments);
            wrappedLine.setText(text);
            wrappedLine.setHeight(TextMeasureUtil.measureLineHeight(height,segmentMaps));
            wrappedLine.setWidth(width);
            wrappedLine.setFlag(padding);
            wrappedLine.setBaseline(baseline);
            wrappedLines.add(wrappedLine);

            return wrappedLines.toArray(new WrappedLine[1]);
        }

        // Greedy pass: a segment wider than the remaining room starts a new line at its index, and
        // the room resets to the full width minus that segment. For example, with width 100 and
        // segments 60, 30, 50: 60 leaves 40, 30 leaves 10, and 50 breaks at index 2.
        for (int i=0;i<textSegments.length;i++ ){
            if (textSegments[i].getWidth()>left){
                wrapIndex.add(i);
                left = availableWidth - textSegments[i].getWidth();
            }else {
                left = left - textSegments[i].getWidth();
            }
        }

        // Appends the segment count so the last range ends at the final segment. The example above
        // becomes [2, 3], giving lines [0,2) and [2,3).
        if (!wrapIndex.isEmpty()){
            if (wrapIndex.get(wrapIndex.size()-1)!=textSegments.length){
                wrapIndex.add(textSegments.length);
            }
        }

        TextMeasureUtil.prepareSpans(segmentMaps);


        // start begins at 0 and then takes the previous entry, while wrapIndex.get(i) is the
        // exclusive end of line i.
        for (int i = 0,start = 0; i < wrapIndex.size(); start = wrapIndex.get(i) ,i++) {

            StringBuilder builder = new StringBuilder();
            Map<Integer, SpanInfo> imageMaps = new HashMap<>();
            float hasWidth = 0;

            for (int j = start; j < wrapIndex.get(i) ;j ++) {
                builder.append(textSegments[j].getText());
                hasWidth+=textSegments[j].getWidth();

                // Spans are copied only when splitting left the segment count unchanged, so index
                // j still matches the span map's keys; they are stored under j - start.
                if (!DimenUtil.isEmpty(segmentMaps)&&textSegments.length==segments.length){
                    SpanInfo spanInfo =  segmentMaps.get(j);
                    if (spanInfo!=null){
                        imageMaps.put(j-start,spanInfo);
                    }
                }
            }

            if (!DimenUtil.isEmpty(segmentMaps)){
                DebugLog.debug("",imageMaps.toString());
            }

            String text  = builder.toString();
            float baseline = -(fontMetrics.bottom + fontMetrics.top) / 2;

            WrappedLine wrappedLine = new WrappedLine();
            wrappedLine.setImages(imageMaps);
            wrappedLine.setSegments(Arrays.copyOfRange(textSegments,start,wrapIndex.get(i)));
            wrappedLine.setText(text);
            // Line height comes from TextMeasureUtil using the font height and only this line's
            // spans.
            wrappedLine.setHeight(TextMeasureUtil.measureLineHeight(height,imageMaps));
            wrappedLine.setWidth(hasWidth);
            wrappedLine.setFlag(padding);
            wrappedLine.setBaseline(baseline);
            wrappedLines.add(wrappedLine);
        }

        return wrappedLines.toArray(new WrappedLine[wrappedLines.size()]);
    }

    /**
     * 根据是否过长对 段落 进行 折行
     */
    private TextSegment[] splitSegments(Map<Integer, SpanInfo> segmentMaps,String[] segments, int availableWidth, Paint paint) {
        List<TextSegment> segmentList = new ArrayList<>();

        for (int i=0;i<segments.length;i++){
            // Segment width includes padding on both sides, the same as in the later re-measures.
            float width = TextMeasureUtil.measureSegment(paint, segmentMaps, i, segments[i])+padding*2;
            if (width<=availableWidth){
                segmentList.add(new TextSegment(segments[i],i,width,segments[i].length()));
            }else {
                String[] texts = TextSplitter.split(segments[i]);

                for (int j = 0; j < texts.length; j++) {
                    float newWidth = TextMeasureUtil.measureSegment(paint,  segmentMaps,i,texts[j])+padding*2;
                    if (newWidth<=availableWidth){
                        segmentList.add(new TextSegment(texts[j],i,newWidth,texts[j].length()));
                    }else {
                        // Chunk count is the ceiling of width over room. For example, width 250
                        // against room 100 gives 3. A 10-character text then yields chunks [0,3),
                        // [3,6) and [6,10), with the last chunk taking the remainder.
                        double min = newWidth/availableWidth;
                        int no ;
                        if ((int)Math.ceil(min)>0){
                            no = (int)Math.ceil(min);
                        }else {
                            no = 1;
                        }

                        int number = (int)(texts[j].length()/no);
                        int from = 0;
                        int to = number;
                        for (int n=0;n<no;n++) {
                            String text;

                            // 最后一段取到末尾，避免丢失余下的字符
                            if ((from + number)<texts[j].length() && n < no - 1){
                                text = texts[j].substring(from, from + number);
                                to = from+number;
                            }else {
                                 text = texts[j].substring(from,texts[j].length());
                                }

                            // Each chunk is measured again, so a chunk's width can still differ
                            // from an even share of the room.
                            float singleWidth = TextMeasureUtil.measureSegment(paint,  segmentMaps,i,text)+padding*2;
                            segmentList.add(new TextSegment(text,i,singleWidth,text.length()));
                            /**
                             * 更新起始下标
                             */
                            from = to;
                        }
                    }
                }

            }
        }
        return segmentList.toArray(new TextSegment[segmentList.size()]);
    }
}
