/*
 * Wraps one media config entry from the home waterfall data as a grid item, forwarding the entry,
 * span size and view type to BaseWaterfallItem.
 */
package tv.fun.orangemusic.kugouhome.waterfall.item;

import tv.fun.orangemusic.kugoucommon.entity.fun.FunHomeWaterFall;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;

public class MediaConfigItem extends BaseWaterfallItem<FunHomeWaterFall.Data.MediaConfigEntity>{
    public MediaConfigItem(FunHomeWaterFall.Data.MediaConfigEntity data, int spanSize, int viewType) {
        super(data, spanSize, viewType);
    }
}
