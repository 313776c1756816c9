/*
 * Wraps a MediaExtend record as a waterfall grid item, passing the record, span size and view type
 * unchanged to BaseWaterfallItem.
 */
package tv.fun.orangemusic.kugouhome.waterfall.item;

import tv.fun.orangemusic.kugoucommon.bean.MediaExtend;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;

public class MediaExtendItemF extends BaseWaterfallItem<MediaExtend> {
    public MediaExtendItemF(MediaExtend data, int spanSize, int viewType)
    {
        super(data, spanSize, viewType);
    }
}
