/*
 * An ImageView that draws an extra focus drawable over its image and can run a zoom animation when
 * it gains or loses focus. The drawable and zoom settings come from the AppTvFocus styleable
 * attributes at construction, or from the setters later. On each focus change, onFocusChanged
 * picks one of six FocusAnimations methods by focusScaleType when needScale is on. It then
 * notifies the FocusChangeObserver. draw paints the focus drawable after the normal content so it
 * lies on top.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import tv.fun.orange.common.widget.StateDrawableHelper;
import tv.fun.orange.commonres.R;

public class FocusImageView extends ImageView {

    private StateDrawableHelper focusDrawable;
    /**
     * Selects the zoom used in onFocusChanged, from 1 to 6; any other value runs no zoom. It
     * defaults to 1 both here and in the XML attribute.
     */
    private int focusScaleType = 1;

    public FocusChangeObserver getFocusChangeObserver() {
        return focusChangeObserver;
    }

    public interface FocusChangeObserver {
        void onFocusStateChanged(boolean focus);
    }

    // 焦点变化是否缩放 true 缩放
    private boolean needScale = false;
    // 焦点变化监听类，通知调用的地方焦点变化
    private FocusChangeObserver focusChangeObserver = null;

    public FocusImageView(Context context) {
        this(context, null);
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWillNotDraw(false);

        // Without attributes, as when the one-argument constructor passes null, no focus drawable
        // is set and the field defaults stand.
        if (null != attrs) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppTvFocus);
            final Drawable focus = a.getDrawable(R.styleable.AppTvFocus_focusSrc);
            needScale = a.getBoolean(R.styleable.AppTvFocus_needScale, false);
            focusScaleType = a.getInt(R.styleable.AppTvFocus_scaleType, 1);

            if (null != focus) {
                focusDrawable = new StateDrawableHelper(focus);
            }

            // The TypedArray goes back to the pool after reading; the Drawable already obtained
            // from it is still kept.
            a.recycle();
        }
    }

    /**
     * Sets only the zoom selector. This int overload is not ImageView's setScaleType(ScaleType)
     * and leaves image scaling untouched.
     */
    public void setScaleType(int scaleType) {
        this.focusScaleType = scaleType;
    }

    public void setNeedScale(boolean needScale) {
        this.needScale = needScale;
    }

    public void setFocusDrawable(Drawable d) {
        // A null drawable is ignored and the current one is kept, so this setter cannot clear it.
        if (null != d) {
            this.focusDrawable = new StateDrawableHelper(d);
            invalidate();
        }
    }

    public void setFocusDrawableRes(Resources res, int id) {
        // An id of 0 is ignored and the current drawable is kept.
        if (0 != id) {
            this.focusDrawable = new StateDrawableHelper(res, id);
            invalidate();
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // For example, needScale true with focusScaleType 2 calls FocusAnimations.zoomLarge with
        // gainFocus. The same method is therefore called on both gain and loss.
        if (needScale){
            switch (focusScaleType){
                case 1:
                    FocusAnimations.zoomNormal(this, gainFocus);
                    break;
                case 2:
                    FocusAnimations.zoomLarge(this, gainFocus);
                    break;
                case 3:
                    FocusAnimations.zoomSmall(this, gainFocus);
                    break;
                case 4:
                    FocusAnimations.zoomPlaylistSmall(this,gainFocus);
                    break;
                case 5:
                    FocusAnimations.verticalPlayerZoom(this,gainFocus);
                    break;
                case 6:
                    FocusAnimations.zoomAnchorLarge(this,gainFocus);
                    break;
            }
        }

        // The observer is notified whether or not a zoom ran.
        if (null != focusChangeObserver) {
            focusChangeObserver.onFocusStateChanged(gainFocus);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (null != focusDrawable) {
            focusDrawable.draw(canvas, this);
        }
    }

    public void setFocusChangeObserver(FocusChangeObserver focusChangeObserver) {
        this.focusChangeObserver = focusChangeObserver;
    }

    public boolean isNeedScale() {
        return needScale;
    }

    /**
     * Returns the zoom selector used by onFocusChanged, not the image's ScaleType.
     */
    public int getmScaleType() {
        return focusScaleType;
    }
}
