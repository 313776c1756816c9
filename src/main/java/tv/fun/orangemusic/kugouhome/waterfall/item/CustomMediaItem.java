/*
 * Adds nothing to its superclass: the MediaExtend, span size and view type are passed through
 * unchanged.
 */
package tv.fun.orangemusic.kugouhome.waterfall.item;

import tv.fun.orangemusic.kugoucommon.bean.MediaExtend;

/**
 * Custom MediaExtend card (KTV filter, 1x6 rows, grid and history cards).
 */
public class CustomMediaItem extends MediaExtendItemC {
    public CustomMediaItem(MediaExtend data, int spanSize, int viewType) {
        super(data, spanSize, viewType);
    }
}
