/*
 * Gives each waterfall item the spacing its view holder asks for. A holder with a non-null item
 * offset Rect has its four sides copied into outRect; every other case falls back to the default,
 * which is no offset.
 */
package tv.fun.orangemusic.kugouhome.waterfall;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;

public class WaterfallItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every child's holder must be a BaseViewHolder, or this cast throws.
        BaseViewHolder holder = (BaseViewHolder) parent.getChildViewHolder(view);
        if (holder != null) {
            if (holder.getItemOffset() != null) {
                Rect offset = holder.getItemOffset();
                outRect.set(offset.left, offset.top, offset.right, offset.bottom);
            } else {
                super.getItemOffsets(outRect, view, parent, state);
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
