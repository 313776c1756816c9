/*
 * Wraps a Singer as a waterfall item, passing it with span size and view type to
 * BaseWaterfallItem.
 */
package tv.fun.orangemusic.kugouhome.waterfall.item;

import com.zaltatro.ultimatetv.entity.Singer;

import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;

public class SingerItem extends BaseWaterfallItem<Singer> {
    public SingerItem(Singer item, int spanSize, int viewType) {
        super(item, spanSize, viewType);
    }
}
