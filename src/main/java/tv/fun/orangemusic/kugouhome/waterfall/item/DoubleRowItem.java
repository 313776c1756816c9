/*
 * Exists only as its own type; the constructor hands data, span size and view type to the
 * superclass, so all behaviour is inherited.
 */
package tv.fun.orangemusic.kugouhome.waterfall.item;

import tv.fun.orangemusic.kugoucommon.bean.MediaExtend;

/**
 * Two-row card: MV pair or MV player, its MediaExtend holds the entries as items.
 */
public class DoubleRowItem extends MediaExtendItemN {
    public DoubleRowItem(MediaExtend data, int spanSize, int viewType) {
        super(data, spanSize, viewType);
    }
}
