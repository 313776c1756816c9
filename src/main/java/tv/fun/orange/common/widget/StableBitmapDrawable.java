/*
 * Draws a bitmap scaled and placed inside the drawable's bounds the way an ImageView scale type
 * would, by painting a rectangle with a BitmapShader instead of drawing the bitmap directly.
 * Bounds changes and scale type changes both go through updateMatrix, which rebuilds the shader
 * matrix and the rectangle to fill and marks the shader dirty. The next draw then builds a fresh
 * shader from that matrix. The static helpers turn any drawable into a bitmap so it can be wrapped
 * in this class.
 */
package tv.fun.orange.common.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

public class StableBitmapDrawable extends Drawable {

    private static final String TAG = "StableBitmapDrawable";

    /**
     * viewBounds holds the last bounds, drawRect is the area actually painted, and bitmapRect is
     * the bitmap's own 0,0,width,height frame used as the source for setRectToRect and mapRect.
     */
    private final RectF viewBounds = new RectF();
    private final RectF drawRect = new RectF();
    private final RectF bitmapRect = new RectF();

    /**
     * Maps bitmap coordinates to view coordinates; it becomes the shader's local matrix, so the
     * bitmap is scaled while drawRect only limits where paint lands.
     */
    private final Matrix matrix = new Matrix();

    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_START;

    private Bitmap bitmap;

    private int bitmapWidth, bitmapHeight;

    private final Paint paint;

    private Shader.TileMode tileModeX = Shader.TileMode.CLAMP;
    /**
     * Both tile modes start as CLAMP, so draw always applies the matrix.
     */
    private Shader.TileMode tileModeY = tileModeX;
    private boolean shaderDirty = true;

    /**
     * The matrix stays identity and drawRect stays empty until the first onBoundsChange, so
     * nothing is painted before bounds are set.
     */
    public StableBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        bitmapRect.set(0, 0, bitmapWidth, bitmapHeight);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    /**
     * A null scale type counts as FIT_CENTER, not as the FIT_START default, and setting the
     * current type again skips the matrix rebuild; returns this for chaining.
     */
    public StableBitmapDrawable setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType == null) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        }
        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;
            updateMatrix();
        }
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // The shader is built on the first draw and after each matrix update. The local matrix is applied only when both
        // tile modes are CLAMP, and the tile modes keep their CLAMP defaults in this class.
        if (shaderDirty) {
            BitmapShader shader = new BitmapShader(bitmap, tileModeX, tileModeY);
            if (tileModeX == Shader.TileMode.CLAMP && tileModeY == Shader.TileMode.CLAMP) {
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            shaderDirty = false;
        }
        // Zero corner radii make this a plain rectangle, clipped to drawRect.
        canvas.drawRoundRect(drawRect, 0, 0, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmapWidth;
    }

    /**
     * Each bounds change recomputes the matrix for the new size, which also forces a new shader on
     * the next draw.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        viewBounds.set(bounds);
        updateMatrix();
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and color filter live on the paint and do not need a shader rebuild, only a
        // redraw.
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, whatever the bitmap's pixels hold.
        return PixelFormat.TRANSLUCENT;
    }

    private void updateMatrix() {
        float dx = 0, dy = 0;
        shaderDirty = true;
        // Scale types not listed here, such as MATRIX, leave matrix and drawRect as they were;
        // only shaderDirty changes.
        switch (scaleType) {
            case FIT_XY:
                matrix.reset();
                matrix.setRectToRect(bitmapRect, viewBounds, Matrix.ScaleToFit.FILL);
                drawRect.set(viewBounds);
                break;
            case FIT_START:
                matrix.reset();
                matrix.setRectToRect(bitmapRect, viewBounds, Matrix.ScaleToFit.START);
                matrix.mapRect(drawRect, bitmapRect);
                break;
            case FIT_CENTER:
                matrix.reset();
                matrix.setRectToRect(bitmapRect, viewBounds, Matrix.ScaleToFit.CENTER);
                matrix.mapRect(drawRect, bitmapRect);
                break;
            case FIT_END:
                matrix.reset();
                matrix.setRectToRect(bitmapRect, viewBounds, Matrix.ScaleToFit.END);
                matrix.mapRect(drawRect, bitmapRect);
                break;
            case CENTER:
                matrix.reset();
                // For a 100x100 view and a 50x30 bitmap this translates by 25 and 35 with no
                // scaling; drawRect covers the whole view, so pixels outside the bitmap take its
                // edge colors from the clamping shader.
                matrix.setTranslate(
                        (int) (((viewBounds.width() - bitmapWidth) * 0.5f) + 0.5f),
                        (int) (((viewBounds.height() - bitmapHeight) * 0.5f) + 0.5f));
                drawRect.set(viewBounds);
                break;
            case CENTER_CROP:
                matrix.reset();
                float scale;
                // Cross-multiplied aspect test: true when the bitmap is relatively wider than the
                // view, so height decides the scale and the excess width is split left and right.
                // A 400x200 bitmap in a 100x100 view gets scale 0.5 and dx -50, showing the middle
                // half.
                if (bitmapWidth * viewBounds.height() > viewBounds.width() * bitmapHeight) {
                    scale = viewBounds.height() / (float) bitmapHeight;
                    dx = (viewBounds.width() - bitmapWidth * scale) * 0.5f;
                } else {
                    scale = viewBounds.width() / (float) bitmapWidth;
                    dy = (viewBounds.height() - bitmapHeight * scale) * 0.5f;
                }
                matrix.setScale(scale, scale);
                matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
                drawRect.set(viewBounds);
                break;
            case CENTER_INSIDE:
                matrix.reset();
                // Only shrinks, never enlarges. A 400x100 bitmap in a 200x200 view gets scale 0.5,
                // dx 0 and dy 75, so drawRect is 0,75,200,125.
                if (bitmapWidth <= viewBounds.width() && bitmapHeight <= viewBounds.height()) {
                    scale = 1.0f;
                } else {
                    scale = Math.min(viewBounds.width() / (float) bitmapWidth,
                            viewBounds.height() / (float) bitmapHeight);
                }
                dx = (int) ((viewBounds.width() - bitmapWidth * scale) * 0.5f + 0.5f);
                dy = (int) ((viewBounds.height() - bitmapHeight * scale) * 0.5f + 0.5f);

                matrix.setScale(scale, scale);
                matrix.postTranslate(dx, dy);
                matrix.mapRect(drawRect, bitmapRect);
                break;
        }
    }

    /**
     * Null passes through, an instance of this class is returned as is, and if no bitmap can be
     * made the original drawable comes back. A new wrapper starts with FIT_START and no bounds.
     */
    public static Drawable wrap(Drawable drawable) {
        if (drawable != null) {
            if (drawable instanceof StableBitmapDrawable) {
                return drawable;
            }
            Bitmap bmp = toBitmap(drawable);
            if (bmp != null) {
                drawable = new StableBitmapDrawable(bmp);
            }
        }
        return drawable;
    }

    /**
     * The drawable must not be null. A BitmapDrawable yields its bitmap without drawing. Any other
     * drawable is rendered into a new ARGB_8888 bitmap, and its bounds are left set to that
     * bitmap's size.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Use the intrinsic size, but never less than 2 pixels per side
        final int width = Math.max(drawable.getIntrinsicWidth(), 2);
        final int height = Math.max(drawable.getIntrinsicHeight(), 2);
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, "Failed to create bitmap from drawable!");
            bitmap = null;
        }
        return bitmap;
    }
}
