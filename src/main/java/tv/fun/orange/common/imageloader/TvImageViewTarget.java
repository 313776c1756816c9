/*
 * A Glide target that shows a drawable in an ImageView and mirrors the load into the same
 * tag_image_state tag that ImageLoaderWrapper uses. The view uses CENTER_INSIDE for placeholder
 * and error drawables and FIT_XY for the loaded image. The URL, placeholder id and bytes passed to
 * the constructors are stored but not read here.
 */
package tv.fun.orange.common.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import tv.fun.orange.common.R;

public class TvImageViewTarget extends DrawableImageViewTarget {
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
    public void onLoadFailed(Drawable errorDrawable) {
        // The scale type is set before the parent callback draws the drawable; a null error
        // drawable keeps the current scale type.
        if(errorDrawable != null) {
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        super.onLoadFailed(errorDrawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholderDrawable) {
        if(placeholderDrawable != null) {
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        super.onLoadStarted(placeholderDrawable);
        // The state becomes failed when a load starts or is cleared, so only onResourceReady
        // records a loaded state.
        view.setTag(R.id.tag_image_state, Integer.valueOf(ImageLoaderWrapper.STATE_FAILED));
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        if(placeholder != null) {
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        super.onLoadCleared(placeholder);
        view.setTag(R.id.tag_image_state, Integer.valueOf(ImageLoaderWrapper.STATE_FAILED));
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource,
                                @Nullable Transition<? super Drawable> transition) {
        if(resource != null) {
            // FIT_XY stretches the loaded image to fill the view's bounds, ignoring its aspect
            // ratio.
            view.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        super.onResourceReady(resource, transition);
        view.setTag(R.id.tag_image_state, Integer.valueOf(ImageLoaderWrapper.STATE_LOADED));
    }
}
