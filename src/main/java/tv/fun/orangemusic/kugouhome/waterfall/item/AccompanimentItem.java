/*
 * Wraps an Accompaniment record as a waterfall item, passing the record, its span size and view
 * type unchanged to BaseWaterfallItem.
 */
package tv.fun.orangemusic.kugouhome.waterfall.item;

import com.zaltatro.ultimatetv.entity.Accompaniment;

import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;

public class AccompanimentItem extends BaseWaterfallItem<Accompaniment> {
    public AccompanimentItem(Accompaniment item, int spanSize, int viewType) {
        super(item, spanSize, viewType);
    }
}
