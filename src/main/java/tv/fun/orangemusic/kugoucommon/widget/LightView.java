package tv.fun.orangemusic.kugoucommon.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import tv.fun.orangemusic.kugoucommon.R;

/**
 * Draws a source image with a blurred outer glow in the paint's colour around its opaque pixels.
 */
public class LightView extends View {
    private Bitmap alphaBitmap; //the alpha channel of the source bitmap
    private Bitmap sourceBitmap; //the source bitmap
    private Paint paint; //draws the glow around the light
    private int viewWidth;
    private int viewHeight;
    private Rect srcRect; //the source Rect of the drawn bitmaps
    private Rect dstRect; //the destination Rect of the glow

    public LightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public LightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public LightView(Context context) {
        super(context);
        initAttributes(context, null);
    }


    /**
     * The software layer is needed because BlurMaskFilter has no effect under hardware
     * acceleration. The colour, blur radius (default 5) and alpha 180 apply only when their
     * attributes are present.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        //draw in a software layer
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        //load the styled attributes
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.LightView, 0, 0);
        //set the color and blur of the glow, and the source image
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.LightView_light_color) {
                paint.setColor(a.getColor(attr, Color.WHITE));
            } else if (attr == R.styleable.LightView_light_radius) {
                BlurMaskFilter maskFilter = new BlurMaskFilter(a.getFloat(attr, 5f),
                        BlurMaskFilter.Blur.OUTER);
                paint.setMaskFilter(maskFilter);
                paint.setAlpha(180);
            } else if (attr == R.styleable.LightView_light_src) {
                Drawable drawable = a.getDrawable(attr);
                if (drawable != null)
                    sourceBitmap = drawableToBitmap(drawable);
            }
        }
    }

    @SuppressLint("DrawAllocation")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sourceBitmap == null)
            return;
        // The view size is recorded here and used by onMeasure. Each draw replaces sourceBitmap
        // with a copy scaled to the view size.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        //take the alpha channel of the sourceBitmap and scale it to the view size
        alphaBitmap = Bitmap.createScaledBitmap(sourceBitmap.extractAlpha(), viewWidth, viewHeight, true);
        //scale sourceBitmap to the view size
        sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, viewWidth, viewHeight, true);

        // Both bitmaps are view-sized, so one rectangle serves as source and destination. The glow
        // is drawn first and the image on top of it.
        srcRect = new Rect(0, 0, alphaBitmap.getWidth(), alphaBitmap.getHeight());
        dstRect = new Rect(0, 0, alphaBitmap.getWidth(), alphaBitmap.getHeight());

        //draw the alphaBitmap first to show the glow
        canvas.drawBitmap(alphaBitmap, srcRect, dstRect, paint);
        //draw the source bitmap over the glow
        canvas.drawBitmap(sourceBitmap, srcRect, srcRect, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The width from the last draw, or the source image's width before the first draw. If both sides are
        // AT_MOST, the view is square at that width. If neither is, super's measurement stands.
        int desiredWidth = viewWidth > 0 ? viewWidth : (sourceBitmap != null ? sourceBitmap.getWidth() : 0);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //wrap_content sides take the last drawn width
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST)
            setMeasuredDimension(desiredWidth, desiredWidth);
        else if (widthMode == MeasureSpec.AT_MOST)
            setMeasuredDimension(desiredWidth, heightSize);
        else if (heightMode == MeasureSpec.AT_MOST)
            setMeasuredDimension(widthSize, desiredWidth);
    }

    /**
     * util function, convert drawable to bitmap
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        // ARGB_8888 keeps transparency for non-opaque drawables; opaque ones use RGB_565, which
        // has no alpha. createBitmap throws if the intrinsic width or height is not positive.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
