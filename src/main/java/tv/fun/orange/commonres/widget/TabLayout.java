/*
 * A tab that paints a state-aware focus background before its own drawing, and switches between an
 * icon and a title text according to focus. The icon and title views, icons and line indicator are
 * supplied through setters, not found or inflated here. The constructor reads XML attributes and,
 * unless focus drawing is disabled, picks a default focus background from the feature flag, the
 * device model or the channel. updateIcon, setTitle and the show/hide methods drive the optional
 * line indicator view.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tv.fun.orange.common.AppConfig;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.common.utils.DevicesStrategy;
import tv.fun.orange.common.widget.StateDrawableHelper;
import tv.fun.orange.commonres.R;

public class TabLayout extends RelativeLayout {

    private StateDrawableHelper focusDrawable;

    private Drawable iconFocus;
    private Drawable icon;
    private Drawable iconNoFocusSelected;

    private TextView titleView;
    private ImageView iconView;

    private View tabLineIndicator;
    private boolean lineIndicatorEnabled;
    private boolean lineIndicatorFocusMode;

    public TabLayout(Context context) {
        this(context, null);
    }

    /**
     * Callers pass the focus state and the direction focus moved in. The indicator is set
     * INVISIBLE (not GONE) whenever neither rule applies, so it keeps its layout space.
     */
    public void updateIcon(boolean hasFocus, int direction) {
        if (null != tabLineIndicator) {

            // Focus mode shows the line only while focused. Default mode shows it only on the
            // selected tab after focus leaves it upward or downward.
            boolean focusedVisible = lineIndicatorEnabled && lineIndicatorFocusMode && hasFocus;
            boolean defaultVisible = lineIndicatorEnabled && !lineIndicatorFocusMode
                    && isSelected() && !hasFocus && ((direction == View.FOCUS_UP) || (direction == View.FOCUS_DOWN));
            tabLineIndicator.setVisibility((focusedVisible || defaultVisible) ? View.VISIBLE : View.INVISIBLE);
        }

        // When focused but no focus icon is set, neither view is touched, so whatever the
        // unfocused branch last set stays visible.
        if (hasFocus) {
            if (iconFocus != null) {
                if (iconView != null) {
                    iconView.setImageDrawable(iconFocus);
                    iconView.setVisibility(View.VISIBLE);
                }
                if (titleView != null) {
                    titleView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // An unfocused tab with a normal icon shows the icon instead of the title; without one
            // it falls back to the title.
            if (icon != null) {
                if (iconView != null) {
                    iconView.setImageDrawable(icon);
                    iconView.setVisibility(View.VISIBLE);
                }
                if (titleView != null) {
                    titleView.setVisibility(View.INVISIBLE);
                }
            } else {
                if (iconView != null) {
                    iconView.setVisibility(View.INVISIBLE);
                }
                if (titleView != null) {
                    titleView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void hideLineIndicator() {
        if (null != tabLineIndicator && lineIndicatorEnabled) {
            // GONE, unlike updateIcon's INVISIBLE, so the indicator also gives up its layout
            // space.
            tabLineIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (focusDrawable != null) {
            // Painted before super.draw, so it sits beneath the view's own background and
            // children.
            focusDrawable.draw(canvas, this);
        }

        super.draw(canvas);
    }

    public View getTabLineIndicator() {
        return tabLineIndicator;
    }

    public Drawable getmIcon() {
        return icon;
    }

    public Drawable getmIconFocus() {
        return iconFocus;
    }

    public Drawable getmIconNoFocusSelected() {
        return iconNoFocusSelected;
    }

    public ImageView getmIconView() {
        return iconView;
    }

    public TextView getmTitleView() {
        return titleView;
    }

    public void setFocusDrawable(Drawable focus) {
        if(focus != null) {
            focusDrawable = new StateDrawableHelper(focus);
        } else {
            // Passing null removes the focus background entirely.
            focusDrawable = null;
        }
        invalidate();
    }

    public void setTabLineIndicator(View tabLineIndicator) {
        this.tabLineIndicator = tabLineIndicator;
    }

    public void setmIcon(Drawable mIcon) {
        this.icon = mIcon;
    }

    public void setmIconFocus(Drawable mIconFocus) {
        this.iconFocus = mIconFocus;
    }

    public void setmIconNoFocusSelected(Drawable mIconNoFocusSelected) {
        this.iconNoFocusSelected = mIconNoFocusSelected;
    }

    public void setmIconView(ImageView mIconView) {
        this.iconView = mIconView;
    }

    public void setmTitleView(TextView mTitleView) {
        this.titleView = mTitleView;
    }

    @Override
    public String toString() {
        return "TabLayout" +
                "{mFocus=" + focusDrawable +
                ", mIconFocus=" + iconFocus +
                ", mIcon=" + icon +
                ", mIconNoFocusSelected=" + iconNoFocusSelected +
                ", mTitleView=" + titleView +
                ", mIconView=" + iconView +
                '}';
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, a ViewGroup with no background could skip draw() and the focus drawable
        // would never be painted.
        setWillNotDraw(false);
        // The one-argument constructor passes null attrs, so such tabs get no focus background and
        // a disabled line indicator.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppIndicator);
            lineIndicatorEnabled = a.getBoolean(R.styleable.AppIndicator_show_line_indicator, false);
            // The focus mode defaults to true, so an enabled indicator follows focus unless XML
            // says otherwise.
            lineIndicatorFocusMode = a.getBoolean(R.styleable.AppIndicator_show_line_indicator_focus_mode, true);

            // With nofocus set, no focus drawable is assigned at all, not even a default.
            if(!a.getBoolean(R.styleable.AppIndicator_nofocus, false)) {
                Drawable focus = a.getDrawable(R.styleable.AppIndicator_focus);
                if (focus != null) {
                    focusDrawable = new StateDrawableHelper(focus);
                }
                // Fallback order: the feature flag first, then the device model, then the channel
                // name, then the general default.
                if(focusDrawable == null){
                    if (AppConfig.featureFlagOne) {
                        focusDrawable = ResourceCache.getWidget(R.drawable.app_tab_indicator_touch);
                    } else if(DevicesStrategy.isMagicBoxModel()) {
                        focusDrawable = ResourceCache.getWidget(R.drawable.app_tab_indicator_bg_shap);
                    } else if ("huantvchanghong_orange".equals(AppConfig.CHANNEL)) {
                        focusDrawable = ResourceCache.getWidget(R.drawable.app_tab_indicator_bg_changhong);
                    } else {
                        focusDrawable = ResourceCache.getWidget(R.drawable.app_tab_indicator_bg);
                    }
                }
            }
            a.recycle();
        }
        setFocusable(true);
    }

    public void setTitle(String title) {
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
            // Measured text width plus 10 px padding on each side. Example: 80 px of text gives a
            // 100 px indicator. Only the layout params are changed; no layout is requested here.
            float titleWidth = titleView.getPaint().measureText(title) + ResourceCache.getDimenPixelSize(R.dimen.dimen_10px) * 2;
            if (tabLineIndicator != null) {
                tabLineIndicator.getLayoutParams().width = (int) titleWidth;
            }
        }
    }

    public void showLineIndicator() {
        // Like hideLineIndicator, this does nothing unless the indicator was enabled in XML.
        if (null != tabLineIndicator && lineIndicatorEnabled) {
            tabLineIndicator.setVisibility(View.VISIBLE);
        }
    }
}
