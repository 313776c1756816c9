/*
 * A RelativeLayout that paints a focus drawable over its children, taken from the TvFocus
 * focus_src attribute or otherwise from a shared selector in ResourceCache. When
 * DevicesStrategy.isMagicBoxModel() is true, two specific focus_src resources are dropped and a
 * different shared selector serves as the fallback. The fallback applies only in the attribute
 * constructor and only when AppConfig.featureFlagOne is false. The one-argument constructor leaves
 * the layout with no focus drawable.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import tv.fun.orange.common.AppConfig;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.common.utils.DevicesStrategy;
import tv.fun.orange.common.widget.StateDrawableHelper;
import tv.fun.orange.commonres.R;

public class FocusRelativeLayout extends RelativeLayout {

    public FocusRelativeLayout(Context context) {
        super(context);
        focusDrawable = null;
        setWillNotDraw(false);
    }

    private StateDrawableHelper focusDrawable = null;

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (null != focusDrawable) {
            // Painted after super.draw has drawn the children, so it covers them.
            focusDrawable.draw(canvas, this);
        }
    }

    public FocusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        focusDrawable = null;

        setWillNotDraw(false);

        if (null != attrs) {
            final TypedArray a = context.obtainStyledAttributes(
                    attrs, R.styleable.TvFocus);
            Drawable focus = a.getDrawable(R.styleable.TvFocus_focus_src);
            if (DevicesStrategy.isMagicBoxModel()) {
                // Compares resource ids rather than drawables, so only these two exact resources
                // are dropped.
                int resId = a.getResourceId(R.styleable.TvFocus_focus_src,0);
                if (resId == R.drawable.tv_fun_card_focused || resId == R.drawable.anchor_fav_icon_bg_selector) {
                    focus = null;
                }
            }
            if (null != focus) {
                this.focusDrawable = new StateDrawableHelper(focus);
            }
            a.recycle();
        }

        // Also reached when there were no attributes, or when the attribute drawable was dropped
        // above. With featureFlagOne set, the layout can end up with no focus drawable at all.
        if (null == focusDrawable && !AppConfig.featureFlagOne) {
            if (DevicesStrategy.isMagicBoxModel()) {
                focusDrawable = ResourceCache.getWidget(R.drawable.special_card_selector);
            } else {
                focusDrawable = ResourceCache.getWidget(R.drawable.tv_fun_card_selector);
            }
        }
    }
}
