/*
 * Small view helpers: screen bounds of a view, searching an int array, checking ancestors,
 * replacing a ViewPager's scroller to set its page-scroll duration, and a mutable int pair.
 */
package tv.fun.orange.commonres.c;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import tv.fun.orange.commonres.widget.FixedSpeedScroller;

/**
 * view的帮助类
 */
public class ViewUtils {

    /**
     * Uses the measured size, so a view not yet measured gives an empty rect at its screen
     * position.
     */
    public static Rect getScreenRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
    }

    /**
     * A null array contains nothing; duplicates make no difference since it returns on the first
     * match.
     */
    public static boolean containsValue(int target, int[] source) {
        if (source == null) {
            return false;
        }
        for (int val : source) {
            if (target == val) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断children是否是父节点parent的子孙
     */
    public static boolean isDescendantOf(View children, View parent) {
        // Starts from the direct parent, so a view is not its own descendant, and walks up until
        // the root's null parent.
        ViewParent parentPointer = children.getParent();
        while (parentPointer != null) {
            if (parentPointer == parent) {
                 return true;
            }
            parentPointer = parentPointer.getParent();
        }
        return false;
    }

    /**
     * 设置ViewPager的滑动时间
     */
    public static void setScrollDuration(ViewPager viewPager, int duration) {
        setScrollDuration(viewPager, duration, null);
    }

    /**
     * 设置ViewPager的滑动时间
     */
    public static void setScrollDuration(ViewPager viewPager, int duration, Interpolator interpolator) {
        // Replaces ViewPager's private mScroller by reflection with a FixedSpeedScroller set to
        // the given duration, using an accelerate-decelerate curve by default. If the field is
        // missing or cannot be set, the pager keeps its own scroller.
        try {
            Field mScrollerField = ViewPager.class.getDeclaredField("mScroller");
            mScrollerField.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(viewPager.getContext(), interpolator == null ? new AccelerateDecelerateInterpolator() : interpolator);
            mScroller.setTime(duration);
            mScrollerField.set(viewPager, mScroller);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Mutable pair of ints with public fields.
     */
    public static class IntPair {
        public int first, second;

        public IntPair(int first, int second) {
            this.first = first;
            this.second = second;
        }
    }
}
