package tv.fun.orangemusic.kugouhome.waterfall.item;

import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;

/**
 * Waterfall entry wrapping one String; view type and span go to the base.
 */
public class StringItemI extends BaseWaterfallItem<String> {
    public StringItemI(String data, int viewType, int spanSize)
    {
        super(data, viewType, spanSize);
    }
}
