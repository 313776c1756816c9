/*
 * A RelativeLayout card that draws a focus frame and scales itself when it gains or loses focus.
 * The constructor reads the AppTvFocus attributes, drops two specific frames on devices matched by
 * DevicesStrategy.isMagicBoxModel, and falls back to a cached default frame when needFocus is set.
 * The frame and the selected-state toggle are both skipped whenever AppConfig.featureFlagOne is
 * true. onFocusChanged schedules the grow animation 100 ms later or undoes it on loss, and
 * applyScale picks a FocusAnimations call by scaleType.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import tv.fun.orange.common.AppConfig;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.common.utils.DevicesStrategy;
import tv.fun.orange.common.widget.StateDrawableHelper;
import tv.fun.orange.commonres.R;

public class TvRelativeLayout extends RelativeLayout {

    private static final String TAG = "TvRelativeLayout";

    private FocusChangeObserver focusChangeObserver;
    /**
     * Latest focus state; applyScale reads it when the delayed runnable runs, not at posting time.
     */
    private boolean focused;

    public interface FocusChangeObserver {
        void onFocusChange(boolean hasFocus);
    }

    private StateDrawableHelper focusDrawable = null;
    /**
     * True once the grown state has been applied; it decides whether losing focus must animate
     * back or only cancel the pending grow.
     */
    private boolean scaled = false;

    private boolean needScale = true;
    private boolean needFocus = true;
    private boolean needSelect = true;
    private int scaleType = 1;
    /**
     * Kept as one instance so removeCallbacks can cancel a grow that is still pending.
     */
    private Runnable scaleRunnable = new Runnable() {
        @Override
        public void run() {
            applyScale();
        }
    };
    private boolean supportMultiLayer = false;

    public TvRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Needed for a ViewGroup without a background to have draw() called, which paints the
        // frame.
        setWillNotDraw(false);
        if(attrs != null) {
            TypedArray tintTypedArray = context.obtainStyledAttributes(attrs, R.styleable.AppTvFocus);
            Drawable focusSrc = tintTypedArray.getDrawable(R.styleable.AppTvFocus_focusSrc);

            // 该类设备上不使用这两种焦点图
            if (DevicesStrategy.isMagicBoxModel()) {
                // The resource id is compared against two known frames; a matching frame is
                // cleared, so the default for these devices is used below instead.
                int focusDrawableRes = tintTypedArray.getResourceId(R.styleable.AppTvFocus_focusSrc, 0);
                if (focusDrawableRes == R.drawable.tv_fun_card_focused || focusDrawableRes == R.drawable.anchor_fav_icon_bg_selector) {
                    focusSrc = null;
                }
            }
            if(focusSrc != null) {
                focusDrawable = new StateDrawableHelper(focusSrc);
            }
            needScale = tintTypedArray.getBoolean(R.styleable.AppTvFocus_needScale, true);
            needFocus = tintTypedArray.getBoolean(R.styleable.AppTvFocus_needFocus, true);
            needSelect = tintTypedArray.getBoolean(R.styleable.AppTvFocus_needSelect, true);

            //0 zoomNormalFast 1 zoomNormal， 2 zoomLarge  3 zoomSmall
            //4 zoomPlaylistSmall 5 verticalPlayerZoom
            scaleType = tintTypedArray.getInt(R.styleable.AppTvFocus_scaleType, 1);
            supportMultiLayer = tintTypedArray.getBoolean(R.styleable.AppTvFocus_supportMultiLayer, false);
            tintTypedArray.recycle();
        }
        // 未指定焦点图时使用默认焦点图
        if(needFocus && focusDrawable == null && !AppConfig.featureFlagOne) {
            if (DevicesStrategy.isMagicBoxModel()) {
                focusDrawable = ResourceCache.getWidget(R.drawable.special_card_selector);
            } else {
                focusDrawable = ResourceCache.getWidget(R.drawable.tv_fun_card_selector);
            }
        }

        if(supportMultiLayer){
            // Lets children draw outside this layout's bounds.
            setClipChildren(false);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if(supportMultiLayer){

            // In multi-layer mode the frame is painted before the children so it sits beneath
            // them; otherwise it is painted on top.
            if(needFocus && focusDrawable != null && !AppConfig.featureFlagOne){
                focusDrawable.draw(canvas, this);
            }
            super.draw(canvas);
        } else {
            super.draw(canvas);
            if(needFocus && focusDrawable != null && !AppConfig.featureFlagOne){
                focusDrawable.draw(canvas, this);
            }
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        Log.d(TAG, "onFocusChanged gainFocus=" + gainFocus);
        if(needSelect && !AppConfig.featureFlagOne){
            setSelected(gainFocus);
        }

        if(needScale){
            focused = gainFocus;
            // Trace: gain posts the grow after 100 ms. A loss within 100 ms finds scaled false and
            // only removes the callback, so no animation plays. A later loss finds scaled true and
            // shrinks at once.
            if(!scaled && gainFocus){
                GlobalApplication.getInstance().getMainHandler().postDelayed(scaleRunnable,100);
            }else if(!focused) {
                if(scaled) {
                    applyScale();
                }else{
                    GlobalApplication.getInstance().getMainHandler().removeCallbacks(scaleRunnable);
                }
            }
        }
        if(focusChangeObserver != null) {
            focusChangeObserver.onFocusChange(gainFocus);
        }
    }

    public void setFocus(final StateDrawableHelper stateDrawableHelper) {
        this.focusDrawable = stateDrawableHelper;
    }

    public void setNeedFocus(boolean needFocus) {
        this.needFocus = needFocus;
    }

    public void setNeedScale(boolean needScale) {
        this.needScale = needScale;
    }

    public void setFocusChangeObserver(FocusChangeObserver focusChangeObserver) {
        this.focusChangeObserver = focusChangeObserver;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * 缩放
     */
    private void applyScale() {
        if (!needScale) {
            return;
        }
        // Values outside 0..8 play nothing, but scaled is still updated below.
        switch (scaleType) {
            case 0:
                FocusAnimations.zoomNormalFast(this, focused);
                break;
            case 1:
                FocusAnimations.zoomNormal(this, focused);
                break;
            case 2:
                FocusAnimations.zoomLarge(this, focused);
                break;
            case 3:
                FocusAnimations.zoomSmall(this, focused);
                break;
            case 4:
                FocusAnimations.zoomPlaylistSmall(this, focused);
                break;
            case 5:
                FocusAnimations.verticalPlayerZoom(this, focused);
                break;
            case 6:
                FocusAnimations.zoomAnchorLarge(this, focused);
                break;
            case 7:
                FocusAnimations.verticalPlayerSpecialZoom(this, focused);
                break;
            case 8:
                FocusAnimations.zoomNormalMulti(this, focused);
                break;
            default:
                break;
        }
        // Records the state just animated to, so a repeat gain does not grow twice.
        scaled = focused;
    }

}
