/*
 * A Glide transformation that optionally center-crops the image, then draws it through a
 * rounded-rectangle path into a pooled bitmap, leaving the cut corners transparent. Equality, hash
 * and disk key all include type and flag, so each combination is cached separately.
 */
package tv.fun.orange.common.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

import tv.fun.orange.common.resource.ResourceCache;

/**
 * Rounds the corners the type names with the shared corner radius: TYPE_TRANSFORM_A all four,
 * B the top two, C the bottom two, D the left two. With the flag set the image is first
 * center-cropped to the target size.
 */
public class TypedTransformation extends BitmapTransformation {
    private static final String ID = "tv.fun.orange.common.imageloader.TypedTransformation";
    private final int type;
    /**
     * Defaults to true, so the crop happens unless setFlag(false) is called. Changing the flag
     * also changes the transformation's cache identity.
     */
    private boolean flag = true;

    public TypedTransformation(int type) {
        this.type = type;
    }

    public TypedTransformation setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Without the crop, the result keeps the source size rather than outWidth x outHeight.
        Bitmap source = flag ? TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight) : toTransform;
        int width = source.getWidth();
        int height = source.getHeight();
        float r = ResourceCache.getRoundCornerRadius();
        float[] radii;
        // Radii come as x,y pairs for top-left, top-right, bottom-right and bottom-left. So
        // {r,r,r,r,0,0,0,0} rounds only the top two corners.
        switch (type) {
            case ImageLoader.TYPE_TRANSFORM_B:
                radii = new float[]{r, r, r, r, 0, 0, 0, 0};
                break;
            case ImageLoader.TYPE_TRANSFORM_C:
                radii = new float[]{0, 0, 0, 0, r, r, r, r};
                break;
            case ImageLoader.TYPE_TRANSFORM_D:
                radii = new float[]{r, r, 0, 0, 0, 0, r, r};
                break;
            default:
                // Any type not matched above rounds all four corners, including TYPE_TRANSFORM_A
                // and any unknown value.
                radii = new float[]{r, r, r, r, r, r, r, r};
                break;
        }
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Needed so the pixels outside the rounded path stay transparent instead of being treated
        // as opaque.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The result has the source's size, so the shader maps source pixels one to one. CLAMP
        // matters only at the edges.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TypedTransformation && ((TypedTransformation) o).type == type
                && ((TypedTransformation) o).flag == flag;
    }

    @Override
    public int hashCode() {
        // Example: type 2 with flag true gives ID.hashCode() + 5, and type 2 with flag false gives
        // ID.hashCode() + 4.
        return ID.hashCode() + type * 2 + (flag ? 1 : 0);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Type and flag are appended as text, so type 2 with flag true adds "2true" after ID.
        messageDigest.update((ID + type + flag).getBytes(CHARSET));
    }
}
