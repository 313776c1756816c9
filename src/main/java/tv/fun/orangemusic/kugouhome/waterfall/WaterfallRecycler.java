/*
 * A RecyclerViewExt inflated from XML, whose focusSearch returns the base class result.
 */
package tv.fun.orangemusic.kugouhome.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import tv.fun.orange.commonres.widget.recyclerview.RecyclerViewExt;

public class WaterfallRecycler extends RecyclerViewExt {
    public WaterfallRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        super.focusSearch(focused,direction);
        return super.focusSearch(focused, direction);
    }
}
