/*
 * Pauses the ImageLoader while a RecyclerView scrolls and resumes and flushes it once scrolling
 * stops, exposing the state as a public idle flag.
 */
package tv.fun.orange.commonres.widget;

import androidx.recyclerview.widget.RecyclerView;

import tv.fun.orange.common.imageloader.ImageLoader;

/**
 * 在滑动或者停止滑动时处理图片的异步加载
 * <p>滑动时图片暂停加载，减少不必要图片的加载</p>
 */
public class LazyLoadScrollListener extends RecyclerView.OnScrollListener {
    /**
     * True only after the last state change was SCROLL_STATE_IDLE; subclasses read it after
     * calling super.
     */
    public boolean idle;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            idle = true;
            ImageLoader.resumeRequestsAndFlush();
        } else {
            idle = false;
            ImageLoader.pauseRequestsWithRefresh();
        }
    }
}
