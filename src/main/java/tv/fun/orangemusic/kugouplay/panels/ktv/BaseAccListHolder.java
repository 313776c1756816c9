/*
 * Base view holder for accompaniment list rows that treats several focusable child views as one
 * focus target. Subclasses register views with addFocusView, and each one gets
 * sharedFocusListener. The listener turns per-view focus events into a single gain or loss for the
 * holder, mirrors that into the views' selected state and onSelectedChanged, and then re-runs
 * refreshLayout and refreshContent.
 */
package tv.fun.orangemusic.kugouplay.panels.ktv;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import tv.fun.orange.commonres.widget.recyclerview.BaseViewHolder;

public abstract class BaseAccListHolder<T extends ViewBinding, DATA> extends BaseViewHolder<T, DATA> {

    /**
     * Kept in addFocusView order and never holds null. getFocusView scans it in that order, and
     * setSelect marks every entry.
     */
    protected final List<View> focusViews = new ArrayList<>();
    protected boolean focusActive = false;  // tracks whether a focus gain has already been reported for this holder

    // Shared listener for all registered focus views; reports focus gain/loss once for the whole holder.
    protected View.OnFocusChangeListener sharedFocusListener = (v, hasFocus) -> {
        // Loss is reported only when no registered view, and no descendant of one, has focus.
        // refreshFocusState runs on every event, even when nothing is reported.
        boolean anyFocused = isAnyViewFocused();
        if (!anyFocused) {
            focusActive = false;
            onFocusChange(binding.getRoot(), false);
        } else if (!focusActive) {
            // first time focus gained → hasFocus changes from false to true
            onFocusChange(binding.getRoot(), true);
            focusActive = true;
        }
        // else: focus moved to another child while focusActive=true → don't refire
        refreshFocusState(anyFocused);
    };

    public BaseAccListHolder(T binding) {
        super(binding);
    }

    protected boolean isLeftLayoutFocused() {
        View fv = getFocusView();
        // Identity check: true only when the first focused registered view is the very view that
        // getLeftLayout returns.
        return fv != null && fv == getLeftLayout();
    }

    /**
     * Unlike the listener, this neither reads nor updates focusActive, and it calls setSelect and
     * onSelectedChanged on every call.
     */
    protected void syncSelectionWithFocus() {
        boolean anyFocused = isAnyViewFocused();
        setSelect(anyFocused);
        onSelectedChanged(anyFocused);
        refreshFocusState(anyFocused);
    }

    protected abstract void refreshLayout();

    protected abstract void refreshContent();

    protected abstract View getLeftLayout();

    protected abstract boolean canHandleFocus();

    protected void refreshExtra() {
    }

    protected View getFocusView() {
        for (View view : focusViews) {
            // hasFocus is true when the view or any of its descendants has focus; the first match
            // in registration order wins.
            if (view != null && view.hasFocus()) return view;
        }
        return null;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        setSelect(hasFocus);
        onSelectedChanged(hasFocus);
    }

    public void setSelect(boolean selected) {
        for (View v : focusViews) {
            v.setSelected(selected);
        }
    }

    public abstract void onSelectedChanged(boolean selected);

    // Starts or stops the marquee through TextView's hidden startStopMarquee method.
    protected void setMarqueeEnabled(TextView tv, boolean enabled) {
        if (tv == null) return;
        try {
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A limit of -1 repeats the marquee indefinitely. These settings stay applied even if
            // the reflective call fails, because the exception is only printed.
            tv.setMarqueeRepeatLimit(-1);
            Class<?> clazz = Class.forName("android.widget.TextView");
            Method m = clazz.getDeclaredMethod("startStopMarquee", boolean.class);
            m.setAccessible(true);
            m.invoke(tv, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BaseAccListHolder(View v) {
        super(v);
    }

    /**
     * Replaces any focus listener the view already had. Adding one view twice stores it twice.
     */
    protected void addFocusView(View view) {
        if (view != null) {
            view.setOnFocusChangeListener(sharedFocusListener);
            focusViews.add(view);
        }
    }

    protected boolean isAnyViewFocused() {
        return getFocusView() != null;
    }

    /**
     * The focused flag is unused here; the base always refreshes layout before content.
     */
    protected void refreshFocusState(boolean focused) {
        refreshLayout();
        refreshContent();
    }
}
