/*
 * A LinearLayoutManager whose smooth scrolls use a scroller that caps each scroll step's time and
 * snaps the target item to the list start on either axis.
 */
package tv.fun.orangemusic.kugouvip.activity;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class KugouVipBuyLinearLayoutManager extends LinearLayoutManager {

    public KugouVipBuyLinearLayoutManager(Context context) {
        super(context);
    }

    public KugouVipBuyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // The scroller asks this layout manager for the direction toward the target, so it works
        // for both orientations and reversed layouts.
        final LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return KugouVipBuyLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int calculateTimeForScrolling(int dx) {
                // The time the default scroller computes for dx is capped at 100 ms. For example,
                // 250 becomes 100, while 60 stays 60, so long jumps finish quickly.
                int res = super.calculateTimeForScrolling(dx);
                if (res > 100) {
                    res = 100;
                }
                return res;
            }

            //目标 item 与列表起始位置对齐
            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }

            //目标 item 与列表起始位置对齐
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }


        };

        // Setting the target before starting is required so the scroller knows where to stop and
        // snap.
        linearSmoothScroller.setTargetPosition(position);             //要跳转的位置
        startSmoothScroll(linearSmoothScroller);                        //开始跳转
    }
}
