/*
 * Types BaseWaterfallItem with String data; the constructor forwards data, span size and view type
 * without adding state.
 */
package tv.fun.orangemusic.kugouhome.waterfall.model;

import tv.fun.orangemusic.kugouhome.waterfall.BaseWaterfallItem;

/**
 * Waterfall entry wrapping one String.
 */
public class TextItem extends BaseWaterfallItem<String> {
    public TextItem(String data, int spanSize, int viewType) {
        super(data, spanSize, viewType);
    }
}
