/*
 * Stacks two ImageViews, a base layer and a top layer drawn over it, and animates both when the
 * view's selected state changes. The constructor reads each layer's alignment from XML attributes.
 * onMeasure makes both layers taller than the view by a factor chosen by scaleEnabled, and
 * onLayout anchors them to the bottom edge so the extra height extends above the top. Focus
 * changes feed setSelected, which passes the state to FocusAnimations for each visible layer.
 * setLayerPivot places each layer's scaling pivot on its bottom edge according to the alignment.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import tv.fun.orange.commonres.R;

public class MultiLayerImageView extends ViewGroup {
    private static final String TAG = "MultiLayerImageView";
    /**
     * Height factors applied in onMeasure: the focused one when scaleEnabled is true, otherwise
     * the unfocused one.
     */
    public static final float SCALE_FOCUSED = 1.09F;
    public static final float SCALE_UNFOCUSED = 1.03F;
    /**
     * Values understood by setLayerPivot; any other string falls back to centre pivoting.
     */
    public static final String ALIGN_LEFT = "left";
    public static final String ALIGN_RIGHT = "right";
    public static final String ALIGN_CENTER = "center";

    /**
     * Chooses both the onMeasure height factor and the animation call in setSelected;
     * setScaleEnabled requests no layout, so the height changes on the next measure pass.
     */
    private boolean scaleEnabled;
    private String baseLayerScaleType = ALIGN_CENTER;
    private String topLayerScaleType = ALIGN_CENTER;

    private ImageView baseImageView;
    private ImageView topImageView;

    public MultiLayerImageView(Context context) {
        this(context, null);
    }


    public MultiLayerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Empty or missing attributes keep the centre default.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MultiLayerImageView);
        String baseLayerAlignStr = ta.getString(R.styleable.MultiLayerImageView_baseLayerScaleType);
        if (!TextUtils.isEmpty(baseLayerAlignStr)) {
            baseLayerScaleType = baseLayerAlignStr;
        }
        String topLayerAlignStr = ta.getString(R.styleable.MultiLayerImageView_topLayerScaleType);
        if (!TextUtils.isEmpty(topLayerAlignStr)) {
            topLayerScaleType = topLayerAlignStr;
        }
        ta.recycle();

        // The layers are laid out partly above this view's top edge, so clipping of children is
        // turned off.
        setClipChildren(false);
        initChildren();
    }

    private void initChildren() {
        Log.d(TAG, "initChildren");
        baseImageView = new ImageView(getContext());
        baseImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        topImageView = new ImageView(getContext());
        topImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Added without requesting layout; base goes first, so the top layer draws over it.
        addViewInLayout(baseImageView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT), true);
        addViewInLayout(topImageView, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT), true);
    }

    public ImageView getBaseImageView() {
        return baseImageView;
    }

    public ImageView getTopImageView() {
        return topImageView;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        Log.d(TAG, "onFocusChanged gainFocus:" + gainFocus);
        // Mirrors focus into the selected state so the setSelected override runs the layer
        // animations.
        setSelected(gainFocus);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d(TAG, "onLayout changed:" + changed + ", l:" + l + ", t:" + t + ", r:" + r + ", b:" + b);
        // The pivot is set before layout from the sizes measured in onMeasure. Each layer is
        // bottom-aligned: with view height 300 and factor 1.03 the layer is 309 tall, so its top
        // is -9 and the extra height sticks out above.
        if (baseImageView.getVisibility() != GONE) {
            setLayerPivot(baseImageView, baseLayerScaleType);
            baseImageView.layout(0, getMeasuredHeight() - baseImageView.getLayoutParams().height, baseImageView.getLayoutParams().width, getMeasuredHeight());
        }
        if (topImageView.getVisibility() != GONE) {
            setLayerPivot(topImageView, topLayerScaleType);
            topImageView.layout(0, getMeasuredHeight() - topImageView.getLayoutParams().height, topImageView.getLayoutParams().width, getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        Log.d(TAG, "onMeasure measuredWidth:" + measuredWidth + ", measuredHeight:" + measuredHeight);

        // 计算缩放后的高度
        float scaleFactor = scaleEnabled ? SCALE_FOCUSED : SCALE_UNFOCUSED;
        // Scales the parent's spec size; e.g. 300 * 1.09 = 327 when scaleEnabled is true.
        measuredHeight = (int) (measuredHeight * scaleFactor);

        if (baseImageView.getVisibility() != GONE) {
            baseImageView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
            // The layout params store the measured size because onLayout reads width and height
            // from them rather than from the measured values.
            baseImageView.getLayoutParams().width = measuredWidth;
            baseImageView.getLayoutParams().height = measuredHeight;
        }
        if (topImageView.getVisibility() != GONE) {
            topImageView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
            topImageView.getLayoutParams().width = measuredWidth;
            topImageView.getLayoutParams().height = measuredHeight;
        }
    }

    public void setBaseLayerScaleType(String baseLayerScaleType) {
        if (TextUtils.isEmpty(baseLayerScaleType)) {
            return;
        }
        this.baseLayerScaleType = baseLayerScaleType;
        // Applied at once using the current measured size; the next onLayout recomputes it.
        setLayerPivot(baseImageView, baseLayerScaleType);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        Log.d(TAG, "setSelected selected:" + selected);
        // Only non-GONE layers are animated; scaleEnabled selects zoomLargeMulti over
        // zoomNormalMulti.
        if (baseImageView.getVisibility() != GONE) {
            if (scaleEnabled) {
                FocusAnimations.zoomLargeMulti(baseImageView, selected);
            } else {
                FocusAnimations.zoomNormalMulti(baseImageView, selected);
            }
        }
        if (topImageView.getVisibility() != GONE) {
            if (scaleEnabled) {
                FocusAnimations.zoomLargeMulti(topImageView, selected);
            } else {
                FocusAnimations.zoomNormalMulti(topImageView, selected);
            }
        }
    }

    public void setTopLayerScaleType(String topLayerScaleType) {
        if (TextUtils.isEmpty(topLayerScaleType)) {
            return;
        }
        this.topLayerScaleType = topLayerScaleType;
        setLayerPivot(topImageView, topLayerScaleType);
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    /**
     * The pivot always sits on the layer's bottom edge: left alignment puts it at the right edge,
     * right alignment at x 0, and centre or any unknown value at half the width. The setters are
     * skipped when the truncated pivot is unchanged.
     */
    private void setLayerPivot(View imageView, String scaleType) {
        Log.d(TAG, "setLayerPivot layer:" + imageView + ", scaleType:" + scaleType);
        if (imageView == null) {
            return;
        }

        int oldPivotX = (int) imageView.getPivotX();
        int oldPivotY = (int) imageView.getPivotY();
        int pivotX;
        int pivotY;
        if (ALIGN_LEFT.equals(scaleType)) {
            pivotX = imageView.getMeasuredWidth();
            pivotY = imageView.getMeasuredHeight();
        } else if (ALIGN_RIGHT.equals(scaleType)) {
            pivotX = 0;
            pivotY = imageView.getMeasuredHeight();
        } else if (ALIGN_CENTER.equals(scaleType)) {
            pivotX = imageView.getMeasuredWidth() / 2;
            pivotY = imageView.getMeasuredHeight();
        } else {
            pivotX = imageView.getMeasuredWidth() / 2;
            pivotY = imageView.getMeasuredHeight();
        }
        if (pivotX != oldPivotX) {
            imageView.setPivotX(pivotX);
        }
        if (pivotY != oldPivotY) {
            imageView.setPivotY(pivotY);
        }
    }

}
