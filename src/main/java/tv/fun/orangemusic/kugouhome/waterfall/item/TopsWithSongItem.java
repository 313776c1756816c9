/*
 * Wraps a TopsWithSong entity as a waterfall grid item, passing it with its span size and view
 * type to BaseWaterfallItem.
 */
package tv.fun.orangemusic.kugouhome.waterfall.item;

import tv.fun.orangemusic.kugouhome.entity.TopsWithSong;
import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;

public class TopsWithSongItem extends BaseWaterfallItem<TopsWithSong> {
    public TopsWithSongItem(TopsWithSong data, int spanSize, int viewType) {
        super(data, spanSize, viewType);
    }
}
