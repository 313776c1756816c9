/*
 * Types BaseWaterfallItem with MediaExtend for the fusion floors and forwards data, span size and
 * view type; ImageItem builds on it without adding anything.
 */
package tv.fun.orangemusic.kugouhome.waterfall.model;

import tv.fun.orangemusic.kugoucommon.bean.MediaExtend;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;

/**
 * Image card of the fusion floors (focus image and image rows).
 */
public class FusionMediaItem extends BaseWaterfallItem<MediaExtend> {
    public FusionMediaItem(MediaExtend data, int spanSize, int viewType) {
        super(data, spanSize, viewType);
    }
}
