package tv.fun.orange.common.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.j.g_2;
import com.bumptech.glide.request.k.f_2;

import tv.fun.orange.common.R;

/**
 * Keeps R.id.tag_image_state in step with ImageLoaderWrapper, so views loaded through Glide also
 * work with getFailedImageUrl.
 */
public class TvImageViewTarget extends g_2 {
    private static final String TAG = "TVImageViewTarget";
    private String url;
    private int placeholderId;
    private byte[] imageBytes;
    public TvImageViewTarget(ImageView view) {
        this(view, null, 0);
    }

    public TvImageViewTarget(ImageView view, String url, int placeholderId) {
        super(view);
        this.url = url;
        this.placeholderId = placeholderId;
    }

    public TvImageViewTarget(ImageView view, byte[] bytes) {
        super(view);
        this.imageBytes = bytes;
    }

    @Override
    public void b(Drawable errorDrawable) {
        if(errorDrawable != null) {
            // Error and placeholder drawables are shown unscaled and centred; the scale type is
            // set before the drawable is applied.
            a_7.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        super.b(errorDrawable);
    }

    @Override
    public void c(Drawable placeholderDrawable) {
        if(placeholderDrawable != null) {
            a_7.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        super.c(placeholderDrawable);
        // The placeholder stage counts as failed until a resource arrives.
        a_7.setTag(R.id.tag_image_state, Integer.valueOf(ImageLoaderWrapper.STATE_FAILED));
    }

    @Override
    public void a(@Nullable Drawable placeholder) {
        if(placeholder != null) {
            a_7.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        super.a(placeholder);
        a_7.setTag(R.id.tag_image_state, Integer.valueOf(ImageLoaderWrapper.STATE_FAILED));
    }

    @Override
    public void a(@NonNull Drawable resource,
                                @Nullable f_2<? super Drawable> transition) {
        if(resource != null) {
            // Loaded images are stretched to fill the view, unlike placeholders.
            a_7.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        super.a(resource, transition);
        a_7.setTag(R.id.tag_image_state, Integer.valueOf(ImageLoaderWrapper.STATE_LOADED));
    }
}
