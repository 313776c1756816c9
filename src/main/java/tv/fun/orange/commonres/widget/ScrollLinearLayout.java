/*
 * Scrolls its content vertically by one child's height plus bottom margin when focus moves to a
 * child because of a D-pad up or down key. The key comes from the last ACTION_DOWN seen by
 * dispatchKeyEvent or recordKeyCode, and it is cleared after each focus change.
 * scrollToSelectedChild can instead jump so that the child chosen by setChildSelected sits at the
 * top; it then marks scrollState, which callers read and reset. All scrolling is skipped on
 * devices where DevicesStrategy reports the magic-box model.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import tv.fun.orange.common.utils.DevicesStrategy;

public class ScrollLinearLayout extends LinearLayout {

    private int keyCode;
    private View selectedChild;
    private boolean needScroll;
    private boolean scrollState = false;

    public ScrollLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only ACTION_DOWN events are stored, so the matching key-up does not overwrite the direction
     * before focus moves.
     */
    public void recordKeyCode(KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            keyCode = keyEvent.getKeyCode();
        }
    }

    /**
     * The cast works because LinearLayout child params extend MarginLayoutParams. A child 200 px
     * high with a 20 px bottom margin gives 220.
     */
    private int getChildOffset(View child) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        return child.getHeight() + layoutParams.bottomMargin;
    }

    /**
     * The scroll is absolute. With a selected child whose top is 440 and a current scrollY of 220,
     * it scrolls to 440 and sets scrollState. If scrollY is already 440, it does nothing and
     * scrollState stays as it was.
     */
    public final void scrollToSelectedChild() {
        if (DevicesStrategy.isMagicBoxModel()) {
            return;
        }
        if (selectedChild != null) {
            int scrollY = selectedChild.getTop();
            if (getScrollY() != scrollY) {
                scrollState = true;
                scrollTo(0, scrollY);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            keyCode = event.getKeyCode();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The flag is cleared before scrolling, so each request runs at most once per layout pass.
        if (needScroll) {
            needScroll = false;
            scrollToSelectedChild();
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (DevicesStrategy.isMagicBoxModel()) {
            return;
        }
        // The scroll moves by the height of the child that gains focus, negated for up. Other
        // keys, or a focus change with no recorded key, cause no scroll. Clearing keyCode
        // afterwards means only the first focus change after a key press scrolls.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                scrollBy(0, getChildOffset(child));
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                scrollBy(0, -getChildOffset(child));
                break;
        }
        keyCode = 0;
    }

    public void setChildSelected(View child) {
        this.selectedChild = child;
    }

    public void resetKeyCode() {
        keyCode = 0;
    }

    public boolean getScrollState() {
        return scrollState;
    }

    public void setScrollState(boolean scrollState) {
        this.scrollState = scrollState;
    }
}
