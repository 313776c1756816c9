/*
 * Wraps a plain String as a waterfall item, passing it with span size and view type to
 * BaseWaterfallItem.
 */
package tv.fun.orangemusic.kugouhome.waterfall.item;

import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;

public class StringItemJ extends BaseWaterfallItem<String> {
    public StringItemJ(String data, int spanSize, int viewType)
    {
        super(data, spanSize, viewType);
    }
}
