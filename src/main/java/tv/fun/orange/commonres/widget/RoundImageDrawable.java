/*
 * Paints a bitmap through a BitmapShader into a shape: a rounded rectangle, a circle, or a path
 * with only chosen corners rounded. onBoundsChange, setBitmap and setScaleType each call
 * updateMatrix, which works out drawRect and shaderMatrix the way ImageView scale types place an
 * image. These calls then mark the shader dirty. draw rebuilds the shader lazily before painting.
 * The static helpers turn any Drawable into this class by rendering it to a bitmap first.
 */
package tv.fun.orange.commonres.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

public class RoundImageDrawable extends Drawable {
    private static final String TAG = "RoundImageDrawable";

    /**
     * 圆角矩形
     */
    public static final int SHAPE_ROUND_RECT = 0;
    /**
     * 仅上边连个角为圆角，其余为直角
     */
    public static final int CORNERS_TOP = 1;
    /**
     * 仅左上角为圆角，其余为直角
     */
    public static final int CORNER_TOP_LEFT = 2;
    /**
     * 仅下边连个角为圆角，其余为直角
     */
    public static final int CORNERS_BOTTOM = 3;
    /**
     * 仅右上角为圆角，其余为直角
     */
    public static final int CORNER_TOP_RIGHT = 4;
    /**
     * 圆形
     */
    public static final int SHAPE_CIRCLE = 10;

    /**
     * SHAPE_ROUND_RECT and SHAPE_CIRCLE are painted with drawRoundRect or drawCircle. Every other
     * value is painted through clipPath.
     */
    private int shapeType;
    private int cornerRadius;
    /**
     * isCircle and circleRadius are reset on every updateMatrix call. Only the CENTER_CROP and
     * CENTER_INSIDE branches set them again.
     */
    private boolean isCircle;
    private float circleRadius;

    /**
     * viewBounds mirrors the drawable bounds, drawRect is the area actually painted, and
     * bitmapRect is the bitmap's own size at the origin.
     */
    private final RectF viewBounds = new RectF();
    private final RectF drawRect = new RectF();
    private final RectF bitmapRect = new RectF();
    private Path clipPath = new Path();
    /**
     * The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
     * bottom-left corners, in the order Path.addRoundRect expects.
     */
    private float radii[] = new float[8];
    private Bitmap bitmap;
    private int bitmapWidth;
    private int bitmapHeight;

    private final RectF dstRect = new RectF();
    private float borderWidth = 0;
    private final Matrix shaderMatrix = new Matrix();
    private final Paint paint;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

    private Shader.TileMode tileX = Shader.TileMode.CLAMP;
    private Shader.TileMode tileY = Shader.TileMode.CLAMP;
    /**
     * While this is true, the next draw creates a new BitmapShader with the current shaderMatrix.
     */
    private boolean shaderDirty = true;

    /**
     * @param bitmap       位图
     * @param shapeType    形状
     * @param cornerRadius 圆角半径
     */
    public RoundImageDrawable(Bitmap bitmap, int shapeType, int cornerRadius) {
        this.bitmap = bitmap;
        // The bitmap must be non-null here, because its size is read immediately.
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        bitmapRect.set(0, 0, bitmapWidth, bitmapHeight);

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        this.shapeType = shapeType;
        this.cornerRadius = cornerRadius;
        // Only the partial-corner shapes fill radii. For the other shapes it stays all zero, since
        // they are not drawn from clipPath.
        initRadii();
    }

    private void updateBitmapSize() {
        if (null != bitmap) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        } else {
            // With no bitmap the intrinsic size becomes 0x0.
            bitmapWidth = bitmapHeight = 0;
        }
        bitmapRect.set(0, 0, bitmapWidth, bitmapHeight);
    }

    /**
     * Example with cornerRadius=8: CORNERS_TOP gives {8,8,8,8,0,0,0,0}. CORNER_TOP_LEFT fills
     * indices 0-1, CORNER_TOP_RIGHT fills 2-3, and CORNERS_BOTTOM fills 4-7.
     */
    private void initRadii() {
        if (shapeType == CORNERS_TOP) {
            for (int i = 0; i < radii.length; i++) {
                if (i < 4) {
                    radii[i] = cornerRadius;
                } else {
                    radii[i] = 0;
                }
            }
        } else if (shapeType == CORNER_TOP_LEFT) {
            for (int i = 0; i < radii.length; i++) {
                if (i < 2) {
                    radii[i] = cornerRadius;
                } else {
                    radii[i] = 0;
                }
            }
        } else if (shapeType == CORNERS_BOTTOM) {
            for (int i = 0; i < radii.length; i++) {
                if (i < 4) {
                    radii[i] = 0;
                } else {
                    radii[i] = cornerRadius;
                }
            }
        } else if (shapeType == CORNER_TOP_RIGHT) {
            for (int i = 0; i < radii.length; i++) {
                if (i > 1 && i < 4) {
                    radii[i] = cornerRadius;
                } else {
                    radii[i] = 0;
                }
            }
        }
    }

    /**
     * The path is rebuilt from drawRect, so it follows every bounds or scale-type change.
     */
    private void updatePath() {
        clipPath.reset();
        clipPath.addRoundRect(drawRect, radii, Path.Direction.CW);
    }

    /**
     * Each branch produces dstRect, the area the image covers inside viewBounds, and shaderMatrix,
     * which maps bitmap pixels into it. Afterwards drawRect and clipPath are refreshed from
     * dstRect.
     */
    private void updateMatrix() {
        isCircle = false;
        circleRadius = -1f;
        float scale;
        float dx;
        float dy;
        switch (scaleType) {
            case CENTER:
                dstRect.set(viewBounds);
                dstRect.inset(borderWidth / 2, borderWidth / 2);

                shaderMatrix.reset();
                // CENTER never scales. It only shifts the bitmap so the centres line up, rounded
                // to whole pixels by adding 0.5 and truncating. Example: a dst width of 200 and a
                // bitmap width of 100 give a shift of 50.
                shaderMatrix.setTranslate((int) (((dstRect.width() - bitmapWidth) * 0.5f) + 0.5f),
                        (int) (((dstRect.height() - bitmapHeight) * 0.5f) + 0.5f));
                break;

            case CENTER_CROP:
                // Fill proportionally.
                dstRect.set(viewBounds);
                dstRect.inset(borderWidth / 2, borderWidth / 2);

                shaderMatrix.reset();

                // The circle radius is half the bounds width.
                if (shapeType == SHAPE_CIRCLE) {
                    isCircle = true;
                    circleRadius = viewBounds.width() / 2;
                }

                dx = 0;
                dy = 0;
                // The aspect ratios are compared by cross-multiplying. Example: a 400x200 bitmap
                // into 100x100 gives 40000>20000, so scale=100/200=0.5 and dx=(100-400*0.5)/2=-50.
                // That crops 50px of scaled image off each side.
                if (bitmapWidth * dstRect.height() > dstRect.width() * bitmapHeight) {
                    scale = dstRect.height() / (float) bitmapHeight;
                    dx = (dstRect.width() - bitmapWidth * scale) * 0.5f;
                } else {
                    scale = dstRect.width() / (float) bitmapWidth;
                    dy = (dstRect.height() - bitmapHeight * scale) * 0.5f;
                }

                shaderMatrix.setScale(scale, scale);
                shaderMatrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
                break;

            case CENTER_INSIDE:
                shaderMatrix.reset();

                // A circle is used only for square bitmaps. Its radius is half the bitmap if the
                // bitmap fits unscaled, otherwise half the shorter side of the bounds.
                if (shapeType == SHAPE_CIRCLE && bitmapWidth == bitmapHeight) {
                    isCircle = true;
                    if (bitmapWidth <= viewBounds.width() && bitmapHeight <= viewBounds.height()) {
                        circleRadius = bitmapWidth / 2;
                    } else {
                        if (viewBounds.width() > viewBounds.height()) {
                            circleRadius = viewBounds.height() / 2;
                        } else {
                            circleRadius = viewBounds.width() / 2;
                        }
                    }
                }

                // Images are never enlarged. Example: a 400x200 bitmap in 100x100 bounds gives
                // scale=min(0.25,0.5)=0.25, so the image is 100x50 with dx=0 and dy=25.
                if (bitmapWidth <= viewBounds.width() && bitmapHeight <= viewBounds.height()) {
                    scale = 1.0f;
                } else {
                    scale = Math.min(viewBounds.width() / (float) bitmapWidth, viewBounds.height() / (float) bitmapHeight);
                }
                dx = (int) (((viewBounds.width() - bitmapWidth * scale) * 0.5f) + 0.5f);
                dy = (int) (((viewBounds.height() - bitmapHeight * scale) * 0.5f) + 0.5f);

                shaderMatrix.setScale(scale, scale);
                shaderMatrix.postTranslate(dx, dy);

                // The bitmap rectangle is mapped to find where the image lands. The matrix is then
                // rebuilt to fill that inset rectangle exactly.
                dstRect.set(bitmapRect);
                shaderMatrix.mapRect(dstRect);
                dstRect.inset(borderWidth / 2, borderWidth / 2);

                // Resize shaderMatrix to match the inset dest rect so that the image draws within
                // the borders of the view.
                shaderMatrix.setRectToRect(bitmapRect, dstRect, Matrix.ScaleToFit.FILL);
                break;

            case FIT_CENTER:
                dstRect.set(bitmapRect);

                // The START, CENTER and END modes keep the aspect ratio and only change alignment.
                // mapRect turns bitmapRect into the covered area, so drawRect can be smaller than
                // the bounds.
                shaderMatrix.setRectToRect(bitmapRect, viewBounds, Matrix.ScaleToFit.CENTER);
                shaderMatrix.mapRect(dstRect);
                dstRect.inset(borderWidth / 2, borderWidth / 2);

                shaderMatrix.setRectToRect(bitmapRect, dstRect, Matrix.ScaleToFit.FILL);
                break;

            case FIT_END:
                dstRect.set(bitmapRect);

                shaderMatrix.setRectToRect(bitmapRect, viewBounds, Matrix.ScaleToFit.END);
                shaderMatrix.mapRect(dstRect);
                dstRect.inset(borderWidth / 2, borderWidth / 2);

                shaderMatrix.setRectToRect(bitmapRect, dstRect, Matrix.ScaleToFit.FILL);
                break;

            case FIT_START:
                dstRect.set(bitmapRect);

                shaderMatrix.setRectToRect(bitmapRect, viewBounds, Matrix.ScaleToFit.START);
                shaderMatrix.mapRect(dstRect);
                dstRect.inset(borderWidth / 2, borderWidth / 2);

                shaderMatrix.setRectToRect(bitmapRect, dstRect, Matrix.ScaleToFit.FILL);
                break;

            case FIT_XY:
                dstRect.set(viewBounds);
                dstRect.inset(borderWidth / 2, borderWidth / 2);

                shaderMatrix.reset();
                // FIT_XY stretches each axis independently to fill the bounds.
                shaderMatrix.setRectToRect(bitmapRect, dstRect, Matrix.ScaleToFit.FILL);
                break;

            // For other scale types, dstRect and shaderMatrix keep whatever the previous call left
            // in them.
            default:
                break;
        }

        drawRect.set(dstRect);
        updatePath();
    }

    @Override
    public void draw(Canvas canvas) {
        // Building the shader only at draw time means several changes between frames cost a single
        // shader allocation.
        if (shaderDirty) {
            BitmapShader bitmapShader = new BitmapShader(bitmap, tileX, tileY);
            // The local matrix is applied only when both tile modes are CLAMP.
            if (tileX == Shader.TileMode.CLAMP
                    && tileY == Shader.TileMode.CLAMP) {
                bitmapShader.setLocalMatrix(shaderMatrix);
            }
            paint.setShader(bitmapShader);
            shaderDirty = false;
        }
        if (shapeType == SHAPE_ROUND_RECT) {
            canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, paint);
        } else if (shapeType == SHAPE_CIRCLE) {
            if (isCircle) {
                canvas.drawCircle(viewBounds.width() / 2, viewBounds.height() / 2, circleRadius, paint);
            } else {
                // SHAPE_CIRCLE falls back to a rounded rectangle with cornerRadius whenever
                // updateMatrix did not set isCircle. That happens for scale types other than
                // CENTER_CROP, and for non-square bitmaps under CENTER_INSIDE.
                canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, paint);
            }
        } else {
            // The partial-corner shapes fill clipPath with the shader paint.
            canvas.drawPath(clipPath, paint);
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public int getIntrinsicHeight() {
        // The intrinsic size is the bitmap's pixel size, so wrap-content hosts size themselves to
        // the bitmap.
        return bitmapHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmapWidth;
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT is reported because the rounded or circular edges leave transparent pixels.
        return android.graphics.PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Every layout calculation in updateMatrix reads these bounds.
        viewBounds.set(bounds);
        updateMatrix();
        shaderDirty = true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    public void setBitmap(Bitmap bitmap) {
        // This is an identity check, so passing the same Bitmap instance does nothing.
        if (this.bitmap != bitmap) {
            this.bitmap = bitmap;
            shaderDirty = true;
            // The size must be refreshed before updateMatrix, which reads bitmapWidth and
            // bitmapHeight.
            updateBitmapSize();
            updateMatrix();
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
        invalidateSelf();
    }

    public RoundImageDrawable setScaleType(ImageView.ScaleType scaleType) {
        // A null scale type becomes FIT_CENTER, even though the field starts as CENTER_CROP.
        if (scaleType == null) {
            scaleType = ImageView.ScaleType.FIT_CENTER;
        }
        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;
            updateMatrix();
            shaderDirty = true;
        }
        // Returning this lets the caller chain the call after the constructor.
        return this;
    }

    /**
     * Null input is returned as is, and so is an existing RoundImageDrawable, even if its shape or
     * radius differ. If conversion fails, the original drawable comes back.
     */
    public static Drawable wrapDrawable(Drawable originDrawable, int shapeType, int cornerRadius) {
        Drawable result = originDrawable;
        if (originDrawable != null) {
            if (originDrawable instanceof RoundImageDrawable) {
                result = originDrawable;
            } else {
                Bitmap bitmap = drawableToBitmap(originDrawable);
                if (bitmap != null) {
                    result = new RoundImageDrawable(bitmap, shapeType, cornerRadius);
                }
            }
        }
        return result;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable hands over its own bitmap instead of having a new one drawn.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // There is a floor of 2px, so drawables with no intrinsic size (reported as -1) still
        // render. Example: -1 becomes 2.
        int width = Math.max(drawable.getIntrinsicWidth(), 2);
        int height = Math.max(drawable.getIntrinsicHeight(), 2);

        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // This resets the source drawable's bounds as a side effect.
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
