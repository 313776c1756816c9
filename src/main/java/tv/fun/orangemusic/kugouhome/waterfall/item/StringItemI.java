/*
 * A TextItem subtype that forwards its string, span size and view type unchanged.
 */
package tv.fun.orangemusic.kugouhome.waterfall.item;

import tv.fun.orangemusic.kugouhome.waterfall.model.TextItem;

public class StringItemI extends TextItem {
    public StringItemI(String data, int spanSize, int viewType)
    {
        super(data, spanSize, viewType);
    }
}
