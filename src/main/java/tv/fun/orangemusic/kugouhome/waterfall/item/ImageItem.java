/*
 * Subclass of the fusion image card that adds no fields or overrides; its constructor forwards all
 * three arguments to FusionMediaItem.
 */
package tv.fun.orangemusic.kugouhome.waterfall.item;

import tv.fun.orangemusic.kugoucommon.bean.MediaExtend;
import tv.fun.orangemusic.kugouhome.waterfall.model.FusionMediaItem;

/**
 * Image card of one MediaExtend.
 */
public class ImageItem extends FusionMediaItem {
    public ImageItem(MediaExtend data, int spanSize, int viewType) {
        super(data, spanSize, viewType);
    }
}
