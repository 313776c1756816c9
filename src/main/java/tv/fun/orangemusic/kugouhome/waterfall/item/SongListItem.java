/*
 * Playlist card type with no logic of its own; its arguments pass straight to the superclass.
 */
package tv.fun.orangemusic.kugouhome.waterfall.item;

import tv.fun.orangemusic.kugoucommon.bean.MediaExtend;

/**
 * Playlist card.
 */
public class SongListItem extends MediaExtendItemF {
    public SongListItem(MediaExtend data, int spanSize, int viewType) {
        super(data, spanSize, viewType);
    }
}
