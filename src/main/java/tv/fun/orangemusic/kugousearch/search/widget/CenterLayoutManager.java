/*
 * A linear layout manager whose smooth scrolls finish with the target item centred in the list and
 * then give that item focus. Each smoothScrollToPosition call builds a new CenterScroller, which
 * gets its direction from this manager's getScrollVectorForPosition. The scroller replaces edge
 * snapping with a centre-to-centre distance. When the scroll stops, it looks up the target's view
 * through the enclosing manager and requests focus on it.
 */
package tv.fun.orangemusic.kugousearch.search.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {


    /**
     * This is the concrete scroller. It gets its direction vector from the enclosing manager, so a
     * target before the first child scrolls backward and one after it scrolls forward.
     */
    class CenterScroller extends BaseSmoothScroller {
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return getScrollVectorForPosition(targetPosition);
        }

        CenterScroller(Context context, RecyclerView recyclerView) {
            super(context, recyclerView);
        }
    }


    abstract class BaseSmoothScroller extends LinearSmoothScroller {

        RecyclerView recyclerView;

        BaseSmoothScroller(Context context, RecyclerView recyclerView) {

            super(context);

            this.recyclerView = recyclerView;
        }

        // Distance that moves the view's center onto the center of the box
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd,
                                    int boxStart, int boxEnd, int snapPreference) {
            Log.i("du","calculateDtToFit viewStart:"+viewStart+"---viewEnd:"+viewEnd+"---boxStart:"+boxStart+"---boxEnd:"+boxEnd+"----snapPreference:"+snapPreference);
            // This ignores snapPreference, so every target is centred. For example, a box of
            // 0..1000 and a view of 100..300 give 500 - 200 = 300, so the view moves 300 pixels
            // toward the end.
            int dt = (boxStart + (boxEnd - boxStart) / 2)
                    - (viewStart + (viewEnd - viewStart) / 2);
            return dt;
        }

        // Gives focus to the target item once scrolling has finished
        @Override
        protected void onStop() {
            Log.i("du","onStop-Position"+getTargetPosition());
            super.onStop();

            // The lookup runs after super.onStop and goes through the enclosing manager. If the
            // target is not laid out, nothing gets focus.
            View targetView = findViewByPosition(getTargetPosition());
            if(targetView!=null){
                targetView.requestFocus();
            }


        }
    }


    public CenterLayoutManager(Context context) {
        super(context);
    }


    public PointF getScrollVectorForPosition(int targetPosition) {
        return super.computeScrollVectorForPosition(targetPosition);
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

        // startSmoothScroll replaces any smooth scroll already running, so only the latest target
        // gets centred and focused.
        RecyclerView.SmoothScroller smoothScroller = new CenterScroller(recyclerView.getContext(), recyclerView);
        smoothScroller.setTargetPosition(position);

        startSmoothScroll(smoothScroller);
    }
}
