/*
 * A single-child container. When the child's layout params give a positive width and height, it
 * measures both itself and the child at exactly that size and places the child at the top-left
 * corner. Otherwise it measures the children against the incoming specs and passes those spec
 * values to setMeasuredDimension. onMeasure throws when there is more than one child, and onLayout
 * positions nothing unless there is exactly one.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FixSizeLayout extends ViewGroup {

    public FixSizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the child draw past this layout's bounds.
        setClipChildren(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 1) {
            View child = getChildAt(0);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        if (count > 1) {
            throw new IllegalStateException("FixSizeLayout can has only one child!");
        }
        if (count == 1) {
            View child = getChildAt(0);
            if (child == null || child.getVisibility() == View.GONE) {
                setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            ViewGroup.LayoutParams childParams = child.getLayoutParams();
            // Both params must be positive pixel sizes. MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0
            // all fall through to measureChildren.
            if (childParams.width > 0 && childParams.height > 0) {
                int widthSize = MeasureSpec.makeMeasureSpec(childParams.width, MeasureSpec.EXACTLY);
                int heightSize = MeasureSpec.makeMeasureSpec(childParams.height, MeasureSpec.EXACTLY);
                // For example, params of 300x200 make both this layout and the child exactly
                // 300x200, whatever the parent offered.
                setMeasuredDimension(widthSize, heightSize);
                child.measure(widthSize, heightSize);
                return;
            }
        }
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

}
