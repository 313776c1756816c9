/*
 * Adds no fields or overrides: the banner's MediaExtend, span size and view type go to the
 * superclass as given.
 */
package tv.fun.orangemusic.kugouhome.waterfall.item;

import tv.fun.orangemusic.kugoucommon.bean.MediaExtend;

/**
 * Banner of the images of a floor; its MediaExtend holds them as items.
 */
public class MultiImageItem extends MediaExtendItemA {
    public MultiImageItem(MediaExtend data, int spanSize, int viewType) {
        super(data, spanSize, viewType);
    }
}
