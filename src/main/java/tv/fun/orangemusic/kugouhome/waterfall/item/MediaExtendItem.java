/*
 * Binds BaseWaterfallItem's data type to MediaExtend; the constructor passes data, span size and
 * view type straight through and declares nothing of its own.
 */
package tv.fun.orangemusic.kugouhome.waterfall.item;

import tv.fun.orangemusic.kugoucommon.bean.MediaExtend;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;

/**
 * Waterfall entry wrapping one MediaExtend; the base of the lettered MediaExtend items.
 */
public class MediaExtendItem extends BaseWaterfallItem<MediaExtend> {
    public MediaExtendItem(MediaExtend data, int spanSize, int viewType) {
        super(data, spanSize, viewType);
    }
}
