/*
 * A MiddleLayoutManager that adds one focus rule for a bound RecyclerView. When focus moves up
 * from the item at position 0, the focused view is deselected before the superclass handles the
 * search. setBindView must be called first, because the focus search reads bindView.
 */
package tv.fun.orangemusic.kugoulistpage.adapter;

import android.content.Context;
import android.view.FocusFinder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import tv.fun.orange.commonres.widget.MiddleLayoutManager;

public class LpMidLayoutManager extends MiddleLayoutManager {

    private static final String TAG="LpMidLayoutManager";

    private RecyclerView bindView;

    public LpMidLayoutManager(Context context, int orientation, boolean mReverseLayout) {
        super(context, orientation, mReverseLayout);
    }

    public RecyclerView getBindView() {
        return bindView;
    }

    @Nullable
    @Override
    public View onInterceptFocusSearch(@NonNull View focused, int direction) {
        FocusFinder focusFinder=FocusFinder.getInstance();
        if(focusFinder!=null){
           focusFinder.findNextFocus(bindView,focused,direction);
        }
        // If focused is not inside an item view, itemPos stays 0, so the up-move rule below also
        // applies to it.
        View itemView=bindView.findContainingItemView(focused);
        int itemPos=0;
        if(itemView!=null) {
            itemPos=getPosition(itemView);
        }
        // Only position 0 counts, unlike LpGridLayoutManager, which checks the whole first row.
        if(itemPos==0){
            if(direction== View.FOCUS_UP){
                focused.setSelected(false);
            }
        }
        return super.onInterceptFocusSearch(focused,direction);
    }

    public void setBindView(RecyclerView bindView) {
        this.bindView = bindView;
    }
}
