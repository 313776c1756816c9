/*
 * A Glide bitmap transformation that shrinks the source before blurring, so the blur works on a
 * sixteenth of the pixels. It identifies itself to Glide's caches by its class and its constants.
 */
package tv.fun.orange.common.imageloader;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

import tv.fun.orange.commonres.c.StackBlur;

/**
 * Blurs the image: it is scaled down by SAMPLING, then stack-blurred with RADIUS.
 */
public class BlurTransformation extends BitmapTransformation {
    private static final String ID = "tv.fun.orange.common.imageloader.BlurTransformation";
    private static final int RADIUS = 25;
    private static final int SAMPLING = 4;

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Max keeps a floor of 1 pixel: a 3x3 source gives 1x1 rather than 0x0, which
        // createScaledBitmap would reject.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap scaled = Bitmap.createScaledBitmap(toTransform, width, height, true);
        // The blur is asked to work in place (the true argument), so it must get a mutable
        // ARGB_8888 bitmap. Scaling may return any other kind, which is then copied.
        if (scaled.getConfig() != Bitmap.Config.ARGB_8888 || !scaled.isMutable()) {
            scaled = scaled.copy(Bitmap.Config.ARGB_8888, true);
        }
        Bitmap blurred = StackBlur.blurOptionallyInPlace(scaled, RADIUS, true);
        // A null from the blur falls back to the small unblurred bitmap instead of failing the
        // load.
        return blurred != null ? blurred : scaled;
    }

    @Override
    public boolean equals(Object o) {
        // All instances are equal because RADIUS and SAMPLING are constants. hashCode agrees with
        // this by hashing only ID.
        return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Both constants are part of the disk key, so changing either one stops old cached blurs
        // from matching.
        messageDigest.update((ID + RADIUS + SAMPLING).getBytes(CHARSET));
    }
}
