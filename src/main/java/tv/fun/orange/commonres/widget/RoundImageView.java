/*
 * Shows an image with rounded corners by wrapping every bitmap or drawable it is given in a
 * RoundImageDrawable built from roundStyle and roundRadius. The view keeps the scale type the
 * caller asked for and hands it to that wrapper. For all fit and center types, the base ImageView
 * is told to use FIT_XY. XML attributes are read once in initAttributes. After the content is
 * drawn, an optional focus drawable can be painted on top, and a Callback can be fired with
 * notifyCallback.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.common.widget.StateDrawableHelper;
import tv.fun.orange.commonres.R;

public class RoundImageView extends ImageView {
    /**
     * Ordered to match the integer values of the android:scaleType attribute, so an index read
     * from XML maps straight to its enum. For example, 2 becomes FIT_START.
     */
    private static final ScaleType[] scaleTypes = {ScaleType.MATRIX, ScaleType.FIT_XY,
            ScaleType.FIT_START, ScaleType.FIT_CENTER, ScaleType.FIT_END, ScaleType.CENTER,
            ScaleType.CENTER_CROP, ScaleType.CENTER_INSIDE};
    private int roundStyle = 0;
    private int roundRadius = 0;
    private boolean needBorder = false;
    private boolean needRoundFocus = false;
    private StateDrawableHelper focusDrawable = null;
    /**
     * The scale type the caller requested. setScaleType acts only when the new value differs from
     * this one.
     */
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private Drawable roundDrawable;
    private Callback callback;

    public RoundImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }
    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * A focus source given in XML takes priority. The shared card selector is used only when no
     * source is given and needroundfocus is set. A radius of zero or less becomes the cached
     * round-corner radius. An android:src drawable goes through the overridden setImageDrawable,
     * so it is wrapped as well. With no attrs, roundRadius is still 0, so scaling it by density
     * leaves it at 0.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        float sDensity = context.getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            roundStyle = a.getInteger(R.styleable.RoundImageView_roundStyle, 0);
            roundRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_roundRadius, 0);
            needBorder = a.getBoolean(R.styleable.RoundImageView_needBorder, false);
            needRoundFocus = a.getBoolean(R.styleable.RoundImageView_needroundfocus, false);
            Drawable focus = a.getDrawable(R.styleable.RoundImageView_round_focus_src);
            if (focus != null) {
                focusDrawable = new StateDrawableHelper(focus);
            } else {
                if (needRoundFocus) {
                    focusDrawable = ResourceCache.getWidget(R.drawable.tv_fun_card_selector);
                }
            }
            if (roundRadius <= 0) {
                roundRadius = ResourceCache.getRoundCornerRadius();
            }
            Drawable drawable = a.getDrawable(R.styleable.RoundImageView_android_src);
            if (drawable != null) {
                setImageDrawable(drawable);
            }
            int index = a.getInt(R.styleable.RoundImageView_android_scaleType, -1);
            if (index >= 0) {
                // FIT_CENTER is already the field's default, so choosing it here (explicitly, or
                // at index 3) passes the equality check in setScaleType and changes nothing.
                setScaleType(scaleTypes[index]);
            } else {
                // default scaletype to FIT_CENTER
                setScaleType(ScaleType.FIT_CENTER);
            }

            updateDrawable();
            a.recycle();
        }else {
            roundRadius *= sDensity;
        }
    }

    /**
     * Has an effect only when the current drawable is a RoundImageDrawable. With a null drawable,
     * it does nothing.
     */
    private void updateDrawable(){
        applyScaleType(roundDrawable);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A non-null bitmap is wrapped using the current style and radius. A null bitmap clears
        // both the stored wrapper and the displayed image.
        if(bm != null){
            roundDrawable = new RoundImageDrawable(bm, roundStyle, roundRadius);
            updateDrawable();
            super.setImageDrawable(roundDrawable);
        }else {
            roundDrawable = null;
            super.setImageDrawable(null);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Every drawable is passed to wrapDrawable, a null one included. The scale type is pushed
        // before the result reaches the base ImageView.
        roundDrawable = RoundImageDrawable.wrapDrawable(drawable, roundStyle, roundRadius);
        updateDrawable();
        super.setImageDrawable(roundDrawable);
    }

    @Override
    public void setImageResource(int resId) {
        // A resource id of 0 is ignored and the current image stays. Any other id is decoded into
        // a bitmap and goes through setImageBitmap, so it gets rounded too.
        if (resId != 0) {
            setImageBitmap(BitmapFactory.decodeResource(getResources(), resId));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The focus overlay is drawn only when needRoundFocus is true. A drawable set through
        // setFocusDrawable stays hidden if the flag was not set in XML.
        if (needRoundFocus && focusDrawable != null) {
            focusDrawable.draw(canvas, this);
        }
    }

    @Override
    public ScaleType getScaleType() {
        // Returns the requested type, not the FIT_XY that the base ImageView may be using.
        return scaleType;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;
            // Every fit and center type reaches the base view as FIT_XY, so the drawable fills the
            // view bounds; the requested type goes to the wrapped drawable instead. MATRIX takes
            // the default branch and is passed through unchanged.
            switch (scaleType) {
                case CENTER:
                case CENTER_CROP:
                case CENTER_INSIDE:
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                case FIT_XY:
                    super.setScaleType(ScaleType.FIT_XY);
                    break;
                default:
                    super.setScaleType(scaleType);
            }

            updateDrawable();
            invalidate();
        }
    }
    private void applyScaleType(Drawable backgroud) {
        if (backgroud == null) {
            return;
        }

        if (backgroud instanceof RoundImageDrawable) {
            ((RoundImageDrawable) backgroud).setScaleType(scaleType);
        }

    }

    /**
     * A null drawable is ignored and the existing focus drawable stays.
     */
    public void setFocusDrawable(Drawable drawable) {
        if (drawable != null) {
            focusDrawable = new StateDrawableHelper(drawable);
            invalidate();
        }
    }

    public void setCallBack(Callback callBack) {
        this.callback = callBack;
    }

    /**
     * Does nothing when no callback is set. Otherwise it always passes null as the argument.
     */
    public void notifyCallback() {
        if (null != callback) {
            callback.onCallback(null);
        }
    }

    public interface Callback {
        void onCallback(Object obj);
    }
}
