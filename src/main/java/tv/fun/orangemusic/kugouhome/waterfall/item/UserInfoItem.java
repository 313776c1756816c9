/*
 * Wraps a UserInfoEntity as a waterfall grid item, passing it with its span size and view type to
 * BaseWaterfallItem.
 */
package tv.fun.orangemusic.kugouhome.waterfall.item;

import tv.fun.orangemusic.kugouhome.entity.UserInfoEntity;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;

public class UserInfoItem extends BaseWaterfallItem<UserInfoEntity> {
    public UserInfoItem(UserInfoEntity data, int spanSize, int viewType) {
        super(data, spanSize, viewType);
    }
}
