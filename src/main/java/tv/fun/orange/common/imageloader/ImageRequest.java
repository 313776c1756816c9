/*
 * A plain mutable holder: every field is public and unchecked. Which of url, imageBytes or resId
 * is the source is decided by the code that fills and replays the request.
 */
package tv.fun.orange.common.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

/**
 * One image load as ImageLoader queues it while loading is paused: a url, bytes or a resource id,
 * with the options and target it is started with.
 */
public class ImageRequest {
    public ImageView view;
    public String url;
    public byte[] imageBytes;
    public int resId;
    public Object context;
    public RequestOptions options;
    public boolean foreground;
    public TvImageViewTarget target;
}
