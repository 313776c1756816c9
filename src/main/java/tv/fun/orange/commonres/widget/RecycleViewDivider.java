/*
 * Adds spacing after every item of a linear RecyclerView and paints a divider across that gap. A
 * vertical list gets a horizontal bar below each child spanning the parent's inner width, and a
 * horizontal list gets a vertical bar to the right of each child spanning its inner height. The
 * divider comes from the theme's listDivider, a drawable resource or a solid colour, depending on
 * the constructor.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 文件描述：RecyclerView分隔线
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;
    private Paint paint;
    private int orientation;
    /**
     * Thickness in pixels, used both for the item offset and for the painted bar. It stays 1 with
     * the two-argument constructor, whatever the size of the theme drawable.
     */
    private int dividerSize = 1;

    /**
     * 仅设置方向,分割线默认为系统分割线
     */
    public RecycleViewDivider(Context context, int orientation) {
        // Any orientation other than LinearLayoutManager.VERTICAL or HORIZONTAL throws
        // IllegalArgumentException.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;

        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * 直接设置分割线的drawable
     */
    public RecycleViewDivider(Context context, int orientation, int dividerResId) {
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, dividerResId);
        // Intrinsic height becomes the thickness in both orientations, so a vertical bar in a
        // horizontal list is also that wide.
        dividerSize = divider.getIntrinsicHeight();
    }

    /**
     * 设置分割线高度、颜色
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        // The chained constructor has already loaded the theme divider, so both that drawable and
        // the colour rectangle are painted, with the colour on top.
        this(context, orientation);
        dividerSize = dividerHeight;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves dividerSize below every item in a vertical list, right of it in a horizontal one.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Orientation names the list direction: a vertical list needs horizontal bars, hence
        // drawHorizontal.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts just past the child's bottom margin. Example: a child bottom of 100,
            // a bottom margin of 4 and dividerSize 2 give a bar from 104 to 106. The bar is also
            // drawn after the last visible child.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts just past the child's right margin, one for each attached child.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
