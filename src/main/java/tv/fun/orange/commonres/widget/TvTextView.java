/*
 * A TextView that draws a state-driven focus frame behind its text and reacts to focus changes.
 * The constructor reads the TvFocus attributes and takes the cached default frame when needFocus
 * is set and no focus_src is given. onFocusChanged mirrors focus into the selected state, tells a
 * parent that implements OnViewFocusListener when focus arrives, and runs the normal zoom in or
 * out right away, unlike the delayed zoom in TvRelativeLayout.
 */
package tv.fun.orange.commonres.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.TextView;

import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.common.widget.StateDrawableHelper;
import tv.fun.orange.commonres.R;

/**
 * TV的TextView的自定义控件。
 * 功能：
 * 1.获取焦点后添加焦点图片，失去焦点后移除。
 * 2.获取焦点后放大、失去焦点后恢复比例
 */
@SuppressLint("AppCompatCustomView")
public class TvTextView extends TextView {

    private StateDrawableHelper focusDrawable = null;
    private boolean needScale = true;
    private boolean needFocus = true;
    private boolean selectWhenFocus = true;

    public TvTextView(final Context context) {
        this(context, null);
    }

    public TvTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Makes sure the overridden draw() runs, so the frame gets painted.
        setWillNotDraw(false);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TvFocus);
            final Drawable dFocus = a.getDrawable(R.styleable.TvFocus_focus_src);
            if (dFocus != null) {
                this.focusDrawable = new StateDrawableHelper(dFocus);
            }
            needScale = a.getBoolean(R.styleable.TvFocus_needscale, true);
            needFocus = a.getBoolean(R.styleable.TvFocus_needfocus, true);
            selectWhenFocus = a.getBoolean(R.styleable.TvFocus_selectWhenFocus, true);
            a.recycle();
        }
        // 未指定焦点图时使用默认焦点图
        if(needFocus && focusDrawable == null) {
            focusDrawable = ResourceCache.getWidget(R.drawable.tv_fun_card_selector);
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        // Painted on every pass whatever the focus state; what it shows for each state is left to
        // StateDrawableHelper.
        if (focusDrawable != null)
            focusDrawable.draw(canvas, this);

        // 先绘制焦点图，再绘制自身内容
        super.draw(canvas);
    }

    /**
     * 焦点变化时，更新选中状态，并附带缩放控件
     *
     * @param gainFocus         是否要获取 设置false是失去
     * @param direction         移动焦点方向
     * @param previouslyFocused 上一个焦点的区域
     */
    @Override
    protected void onFocusChanged(final boolean gainFocus, final int direction, final Rect previouslyFocused) {
        super.onFocusChanged(gainFocus, direction, previouslyFocused);
        if (selectWhenFocus) {
            setSelected(gainFocus);
        }
        if (gainFocus) {
            ViewParent parent = getParent();
            // Only the direct parent is checked, and only when focus is gained.
            if (parent != null && parent instanceof OnViewFocusListener) {
                ((OnViewFocusListener) parent).onViewFocused(this);
            }
        }
        if (needScale) {
            FocusAnimations.zoomNormal(this, gainFocus);
        }
    }

    public void setFocus(final StateDrawableHelper stateDrawableHelper) {
        this.focusDrawable = stateDrawableHelper;
    }

    /***
     * 更改是否缩放配置
     *
     * @param needScale 是否缩放
     */
    public void setNeedScale(final boolean needScale) {
        this.needScale = needScale;
    }

    /***
     * 默认情况下focus的时候同时也会被select
     * 如果需要在不被select的情况下设置focus样式，则需要调用该方法，设置selectWhenFocus = false即可
     * @param selectWhenFocus 聚焦时是否选中
     */
    public void setSelectedWhenFocus(boolean selectWhenFocus) {
        this.selectWhenFocus = selectWhenFocus;
    }

}
