/*
 * Configures the stock RecyclerView item animator once, in its constructor; nothing is overridden,
 * so move animations keep their default timing.
 */
package tv.fun.orangemusic.kugouhome.waterfall;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the waterfall lists: short add and remove fades, and a rebound item changes in
 * place instead of cross-fading.
 */
public class DemoItemAnimator extends DefaultItemAnimator {

    public DemoItemAnimator() {
        setSupportsChangeAnimations(false);
        setAddDuration(120);
        setRemoveDuration(120);
    }
}
