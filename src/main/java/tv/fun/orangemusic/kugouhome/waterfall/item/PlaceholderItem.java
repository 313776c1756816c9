/*
 * Constructor-only subclass; the string data, span size and view type reach its superclass
 * unchanged.
 */
package tv.fun.orangemusic.kugouhome.waterfall.item;

/**
 * Row without content: the bottom back-to-top row or a spacer.
 */
public class PlaceholderItem extends StringItemI {
    public PlaceholderItem(String data, int spanSize, int viewType) {
        super(data, spanSize, viewType);
    }
}
