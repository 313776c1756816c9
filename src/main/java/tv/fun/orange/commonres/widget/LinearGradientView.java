/*
 * Fills its whole area with a three-colour linear gradient running left to right or top to bottom.
 * The gradient is built from the current colours and size in onSizeChanged and in
 * setColorsAndRefresh. onDraw paints only the last one built, and only while gradients are
 * enabled.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import tv.fun.orange.commonres.R;

public class LinearGradientView extends View {
	public static final int ORIENTATION_HORIZONTAL = 0;
	public static final int ORIENTATION_VERTICAL = 1;
	private int startColor;
	private int midColor;
	private int endColor;
	private boolean gradientEnabled;
	private int orientation;
	private Paint paint = new Paint();
	private LinearGradient gradient;

	public LinearGradientView(Context context) {
		this(context, null);
	}
	/**
	 * The orientation is set after the chained constructor returns but before layout, so
	 * onSizeChanged already uses it.
	 */
	public LinearGradientView(Context context, int orientation) {
		this(context, null);
		this.orientation = orientation;
	}

	public LinearGradientView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LinearGradientView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Start and end share one colour by default, so the gradient shifts to midColor in the
		// middle and back again.
		startColor = endColor = context.getResources().getColor(R.color.loading_bg_begin_color);
		midColor = context.getResources().getColor(R.color.loading_bg_mid_color);
		gradientEnabled = true;
	}
	/**
	 * Only stores the colours; the drawn gradient keeps the old ones until the next size change or
	 * setColorsAndRefresh.
	 */
	public void setColors(int startColor, int midColor,int endColor) {
		this.startColor = startColor;
		this.midColor = midColor;
		this.endColor = endColor;
	}
	public void setColorsAndRefresh(int startColor, int midColor,int endColor,boolean redraw) {
		setColors(startColor, midColor, endColor);
		// Before layout the size is 0, so the gradient has zero length until onSizeChanged
		// rebuilds it. The view is invalidated only when redraw is true.
		float width = getWidth();
		float height = getHeight();
		if (orientation == ORIENTATION_VERTICAL) {
			// Null positions spread the three colours evenly at 0, 0.5 and 1; CLAMP repeats the
			// end colours past the range.
			gradient = new LinearGradient(0, 0, 0, height, new int[] {this.startColor, this.midColor, this.endColor}, null, Shader.TileMode.CLAMP);
		} else {
			gradient = new LinearGradient(0, 0, width, 0, new int[] {this.startColor, this.midColor, this.endColor}, null, Shader.TileMode.CLAMP);
		}
		if (redraw) {
			invalidate();
		}
	}
	/**
	 * Takes effect on the next draw; this does not invalidate.
	 */
	public void setEnableGradient(boolean enabled) {
		gradientEnabled = enabled;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(gradient != null && gradientEnabled) {
			int width = getWidth();
			int height = getHeight();
			paint.setShader(gradient);
			canvas.drawRect(0, 0, width, height, paint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();
        if (orientation == ORIENTATION_VERTICAL) {
        	gradient = new LinearGradient(0, 0, 0, height, new int[] {startColor, midColor, endColor}, null, Shader.TileMode.CLAMP);
        } else {
        	gradient = new LinearGradient(0, 0, width, 0, new int[] {startColor, midColor, endColor}, null, Shader.TileMode.CLAMP);
        }
    }
}
