/*
 * Wraps a MoreItemEntity as a waterfall grid item, handing the entity, its span size and view type
 * unchanged to BaseWaterfallItem.
 */
package tv.fun.orangemusic.kugouhome.waterfall.item;

import tv.fun.orangemusic.kugouhome.entity.MoreItemEntity;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;

public class MoreItemEntityItem extends BaseWaterfallItem<MoreItemEntity> {
    public MoreItemEntityItem(MoreItemEntity data, int spanSize, int viewType)
    {
        super(data, spanSize, viewType);
    }
}
