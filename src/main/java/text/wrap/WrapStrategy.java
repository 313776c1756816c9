/*
 * Contract for turning indexed text segments and their span map into drawable lines, given a
 * width, paint and scale.
 */
package text.wrap;

import android.graphics.Paint;

import lyric.sdk.core.config.span.SpanInfo;

import java.util.Map;

/**
 * 自动折行算法策略接口，另外可以自行实现。
 */
public interface WrapStrategy {
    WrappedLine[] wrap(Map<Integer, SpanInfo> segmentMaps,
                       String[] segments,
                       int availableWidth,
                       Paint paint,
                       float scale);

}
