/*
 * Thin subclass whose constructor forwards entry, span size and view type to its superclass and
 * adds no state.
 */
package tv.fun.orangemusic.kugouhome.waterfall.item;

import tv.fun.orangemusic.kugoucommon.bean.MediaExtend;

/**
 * Card of a single custom row (rank entries).
 */
public class CustomRowItem extends MediaExtendItemK {
    public CustomRowItem(MediaExtend data, int spanSize, int viewType) {
        super(data, spanSize, viewType);
    }
}
