/*
 * Forwards the title string, span size and view type to its superclass and adds nothing else.
 */
package tv.fun.orangemusic.kugouhome.waterfall.item;

/**
 * Title row of a floor.
 */
public class FloorTitleItem extends StringItemJ {
    public FloorTitleItem(String data, int spanSize, int viewType) {
        super(data, spanSize, viewType);
    }
}
