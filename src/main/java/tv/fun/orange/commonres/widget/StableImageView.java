/*
 * Routes bitmaps and most drawables through StableBitmapDrawable before they reach the ImageView,
 * and copies the view's current scale type onto the wrapper. Nine-patches, nulls and drawables
 * that wrap() does not turn into a StableBitmapDrawable go to the stock path unchanged. Resource
 * ids are loaded and sent through the same drawable path.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import tv.fun.orange.common.widget.StableBitmapDrawable;

public class StableImageView extends ImageView {
    public StableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        if (bm != null) {
            StableBitmapDrawable bd = new StableBitmapDrawable(bm);
            bd.setScaleType(getScaleType());
            super.setImageDrawable(bd);
        } else {
            super.setImageBitmap(bm);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        StableBitmapDrawable bd = null;
        // Nine-patches are never wrapped. A drawable that is already a StableBitmapDrawable is
        // reused as is.
        if (drawable != null && !(drawable instanceof NinePatchDrawable)) {
            if (drawable instanceof StableBitmapDrawable) {
                bd = (StableBitmapDrawable) drawable;
            } else {
                Drawable wrapedBitmapDrawable = StableBitmapDrawable.wrap(drawable);
                // wrap() may return null or another drawable type. In either case bd stays null
                // and the original drawable is set instead.
                if (wrapedBitmapDrawable != null && wrapedBitmapDrawable instanceof StableBitmapDrawable) {
                    bd = (StableBitmapDrawable) wrapedBitmapDrawable;
                }
            }
        }
        if (bd != null) {
            // The scale type is read at the moment the image is set.
            bd.setScaleType(getScaleType());
            super.setImageDrawable(bd);
        } else{
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageResource(int resId) {
        try {
            Drawable drawable = getResources().getDrawable(resId);
            // Resources go through the overridden setImageDrawable, so they get the same wrapping
            // as drawables.
            setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
            // If loading or wrapping throws, the stock ImageView resource handling is used
            // instead.
            super.setImageResource(resId);
        }
    }
}
