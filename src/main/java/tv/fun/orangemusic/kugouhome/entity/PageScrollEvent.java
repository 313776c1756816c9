/*
 * Wraps one boolean fixed at construction, with no setter to change it.
 */
package tv.fun.orangemusic.kugouhome.entity;

/**
 * 页面滚动状态事件
 */
public class PageScrollEvent {

    private boolean isScrollState;

    public PageScrollEvent(boolean isScrollState) {
        this.isScrollState = isScrollState;
    }

    public boolean isScrollState() {
        return isScrollState;
    }
}
