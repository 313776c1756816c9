/*
 * Wraps a Song as a waterfall item, passing it with span size and view type to BaseWaterfallItem.
 */
package tv.fun.orangemusic.kugouhome.waterfall.item;

import com.zaltatro.ultimatetv.entity.Song;

import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;

public class SongItem extends BaseWaterfallItem<Song> {
    public SongItem(Song item, int spanSize, int viewType) {
        super(item, spanSize, viewType);
    }
}
