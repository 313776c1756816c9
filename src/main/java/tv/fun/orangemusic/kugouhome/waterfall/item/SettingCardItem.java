/*
 * Wraps a SettingCardEntity as a waterfall grid item, handing the entity, its span size and view
 * type unchanged to BaseWaterfallItem.
 */
package tv.fun.orangemusic.kugouhome.waterfall.item;

import tv.fun.orangemusic.kugouhome.entity.SettingCardEntity;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;

public class SettingCardItem extends BaseWaterfallItem<SettingCardEntity> {
    public SettingCardItem(SettingCardEntity data, int spanSize, int viewType) {
        super(data, spanSize, viewType);
    }
}
