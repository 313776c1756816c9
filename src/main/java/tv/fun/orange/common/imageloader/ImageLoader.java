/*
 * Loads images into Android views through Glide, choosing a decode format, placeholder and
 * transformation for each call, and on some devices scaling the image URL to the view's layout
 * size. Most display methods build an ImageRequest after writing URL, resource-id and load-state
 * view tags. Each request either starts at once or, while loading is paused, waits in one of two
 * bounded queues. pauseRequests, resumeRequests and a self-rescheduling refresh task share the
 * isPaused and isScrolling flags and replay the queues through loadPending. When DevicesStrategy
 * reports no device info, work goes to ImageLoaderWrapper or universal-image-loader instead.
 */
package tv.fun.orange.common.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.fun.orange.common.AppConfig;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.R;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.common.utils.DevicesStrategy;
import tv.fun.com.funnet.d.DataCacheKey;

public class ImageLoader {

    private static final String TAG = "ImageLoader";

    /**
     * Transformation selectors read by the switch statements in loadImage,
     * displayImageWithTransform, displayResource and setResource. Each method handles only a
     * subset of them, and unknown values fall to that switch's default branch.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ROUND_CORNER = 1;
    public static final int TYPE_CIRCLE = 2;
    public static final int TYPE_ROUND_DIMEN = 3;

    /**
     * TYPE_TRANSFORM_A to D share one branch in every switch, which passes the selector value
     * itself into TypedTransformation.
     */
    public static final int TYPE_TRANSFORM_A = 11;
    public static final int TYPE_TRANSFORM_B = 12;
    public static final int TYPE_TRANSFORM_C = 13;
    public static final int TYPE_TRANSFORM_D = 14;

    public static final int TYPE_BITMAP_CUSTOM = 16;

    /**
     * Values stored under R.id.tag_image_state. Request builders write STATE_LOADING, and
     * markLoading turns STATE_SUCCESS or STATE_LOADING into STATE_LOADED. getUrlIfLoaded and
     * getIdIfLoaded answer only for STATE_LOADED.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_LOADED = -1;
    public static final int STATE_SUCCESS = 1;

    /**
     * Per-queue cap. enqueueRequest removes the oldest entry when a list holds exactly this many,
     * so each list stays at 40 entries or fewer.
     */
    private static final int MAX_PENDING = 40;
    /**
     * Holds requests made while isPaused is set. Within this class only displayResource creates
     * background requests, and loadPending replays the foreground list before the background one.
     */
    private static List<ImageRequest> foregroundRequests = Collections.synchronizedList(new LinkedList<>());
    private static List<ImageRequest> backgroundRequests = Collections.synchronizedList(new LinkedList<>());
    /**
     * isScrolling stops refreshTask from flushing the queues and is cleared by resumeRequests.
     * isPaused decides whether new requests are queued instead of started.
     */
    private static AtomicBoolean isScrolling = new AtomicBoolean(false);
    private static AtomicBoolean isPaused = new AtomicBoolean(false);

    public static boolean enabled = false;
    /**
     * Fraction of the view's layout size requested from the server on chip-supported devices; the
     * static block lowers it for some AppConfig.CHANNEL values. Example: a 300x200 view at 0.8
     * asks for w=240&h=160.
     */
    public static float scaleFactor = 0.8f;
    /**
     * Main-thread task started by pauseRequestsWithRefresh, which posts itself again every 100 ms.
     */
    private static Runnable refreshTask;

    static {
        if ("anhuiyidong_orange".equals(AppConfig.CHANNEL)) {
            scaleFactor = 0.6f;
        } else if ("cqyx_orange".equals(AppConfig.CHANNEL) || "scyd_orange".equals(AppConfig.CHANNEL)
                || "jsyx_orange".equals(AppConfig.CHANNEL)) {
            scaleFactor = 0.7f;
        }
        // Keeps flushing queued requests while loading is paused or requests are still pending
        refreshTask = new Runnable() {
            @Override
            public void run() {
                if (!isScrolling()) {
                    refreshPending();
                }
                // Rescheduling stops only once isPaused is false and both queues are empty. While
                // scrolling it keeps polling every 100 ms without flushing anything.
                if (isPaused() || foregroundRequests.size() > 0 || backgroundRequests.size() > 0) {
                    GlobalApplication.getInstance().postMainDelayed(this, 100L);
                }
            }
        };
    }

    /**
     * Receives the blurred drawable produced by loadDrawable. It is called only when the load
     * succeeds.
     */
    public interface DrawableCallback {
        void onDrawableReady(Drawable drawable);
    }

    /**
     * Package-visible entry to loadPending, used by refreshTask.
     */
    static void refreshPending() {
        loadPending();
    }

    /**
     * Picks the Glide request manager from the context, so the load follows an Activity's or
     * Fragment's lifecycle. Any other object, including a plain Context, uses the application-wide
     * manager. This loader handles URL requests only; byte and resource requests have their own.
     */
    private static void loadRequest(ImageRequest ir) {
        Object context = ir.context;
        if (context instanceof Activity) {
            Glide.with((Activity) context).load(ir.url).apply(ir.options).into(ir.target);
        } else if (context instanceof Fragment) {
            Glide.with((Fragment)context).load(ir.url).apply(ir.options).into(ir.target);
        } else {
            Glide.with(GlobalApplication.getApplication()).load(ir.url).apply(ir.options).into(ir.target);
        }
    }

    /**
     * Rounded-corner load with the shared radius and no placeholder or error drawable.
     */
    public static void displayImage(Object context, ImageView imageView, String imageUrl) {
        displayImageInternal(context, imageView, imageUrl, false, false, true);
    }

    /**
     * Skips the memory cache and asks for ARGB_8888, with no transformation and no placeholder.
     */
    public static void displayImageOriginal(Object context, ImageView imageView, String imageUrl) {
        loadImage(context, imageView, imageUrl, true, true, ImageLoader.TYPE_NORMAL, true, true, 0, 0);
    }

    /**
     * Same rounded-corner path as displayImage, but keeps Glide's default placeholder and error
     * handling.
     */
    public static void displayImageDefault(Object context, ImageView imageView, String imageUrl) {
        displayImageInternal(context, imageView, imageUrl, false, false, false);
    }

    /**
     * imageType is passed straight through as the transformation selector of loadImage.
     */
    public static void displayImageByResId(Object context, int imageType, ImageView imageView, String imageUrl) {
        loadImage(context, imageView, imageUrl, false, false, imageType, false, false, 0, 0);
    }

    /**
     * GIFs go through displayGif with resId as the placeholder. Other images use
     * displayImageDefault, which does not use resId.
     */
    public static void displayGifOrImage(Object context, ImageView imageView, String imageUrl, boolean isGifImage, int resId) {
        if (isGifImage) {
            displayGif(context, imageView, imageUrl, resId);
        } else {
            ImageLoader.displayImageDefault(context, imageView, imageUrl);
        }
    }

    /**
     * A positive radius replaces the shared corner radius, and ARGB_8888 is requested.
     */
    public static void displayImageWithRadius(Object context, ImageView imageView, String imageUrl, int radius) {
        loadImage(context, imageView, imageUrl, false, true, ImageLoader.TYPE_ROUND_CORNER, false, false, radius, 0);
    }

    public static void displayImageWithSize(Object context, ImageView imageView, String imageUrl, int w, int h) {
        loadImage(context, imageView, imageUrl, false, false, ImageLoader.TYPE_ROUND_CORNER, false, false, w, h);
    }

    /**
     * Uses the dimen_33px rounded corners without a center crop.
     */
    public static void displayImageWithOptions(Object context, ImageView imageView, String imageUrl,
                                               boolean skipMemoryCache, boolean preferArgb8888, boolean noPlaceholder) {
        loadImage(context, imageView, imageUrl, skipMemoryCache, preferArgb8888, ImageLoader.TYPE_ROUND_DIMEN, false, noPlaceholder, 0, 0);
    }

    /**
     * Rounded-corner load that requests ARGB_8888 and keeps the default placeholder.
     */
    public static void displayImageNoCache(Object context, ImageView imageView, String imageUrl) {
        displayImageInternal(context, imageView, imageUrl, false, true, false);
    }

    public static void displayImageWithCache(Object context, ImageView imageView, String imageUrl, boolean skipMemoryCache) {
        displayImageInternal(context, imageView, imageUrl, false, false, true);
    }

    /**
     * Fixes the transformation to TYPE_ROUND_CORNER with the shared radius; the three flags reach
     * loadImage unchanged.
     */
    private static void displayImageInternal(Object context, ImageView imageView, String imageUrl,
                                             boolean skipMemoryCache, boolean preferArgb8888, boolean noPlaceholder) {
        loadImage(context, imageView, imageUrl, skipMemoryCache, preferArgb8888, ImageLoader.TYPE_ROUND_CORNER, false, noPlaceholder, 0, 0);
    }

    /**
     * Scans the chosen list and returns the first request whose view is the same object. Returns
     * null for a null view or an empty list. There is at most one entry per view, because
     * enqueueRequest replaces duplicates.
     */
    private static ImageRequest findRequest(ImageView iv, boolean isForeground) {
        List<ImageRequest> reqList = null;
        if (isForeground) {
            reqList = ImageLoader.foregroundRequests;
        } else {
            reqList = ImageLoader.backgroundRequests;
        }
        if (iv != null && reqList != null && reqList.size() > 0) {
            for (ImageRequest ir : reqList) {
                if (ir.view == iv) {
                    return ir;
                }
            }
        }
        return null;
    }

    private static boolean isPaused() {
        return isPaused != null && isPaused.get();
    }

    public static boolean isScrolling() {
        return isScrolling != null && isScrolling.get();
    }

    /**
     * Recreates the flag if it is null, then stores the value that refreshTask reads.
     */
    public static void setIsScrollingByLongClick(boolean scrolling) {
        if (isScrolling == null) {
            isScrolling = new AtomicBoolean(false);
        }
        isScrolling.set(scrolling);
    }

    /**
     * Circle-cropped load that uses the anchor placeholder drawable.
     */
    public static void displayImageWithPlaceholder(Object context, ImageView imageView, String imageUrl) {
        loadImage(context, imageView, imageUrl, false, false, ImageLoader.TYPE_CIRCLE, false, false, R.drawable.placeholder_anchor, 0);
    }

    /**
     * Like loadImage, but with an explicit decode size from override(w, h), no placeholder or
     * error drawable, and its own transform table. Without device info it falls back to a wrapper
     * call with no transform.
     */
    public static void displayImageWithTransform(Object context, ImageView imageView, String imageUrl, int transformArg, int w, int h) {
        if (!checkContext(context)) {
            return;
        }

        if (!DevicesStrategy.isDeviceInfoAvailable()) {
            ImageLoaderWrapper.displayImageWithPlaceholder2(imageUrl, imageView, 0);
            return;
        }

        String url  = imageUrl;
        if (DevicesStrategy.isChipTypeSupported()) {
            url = getScaledUrl(imageView, url, scaleFactor);
        }

        imageView.setTag(R.id.tag_cell_url, url);
        imageView.setTag(R.id.tag_cell_id, null);
        imageView.setTag(R.id.tag_image_state, STATE_LOADING);
        RequestOptions options = new RequestOptions();
        options.override(w, h).error(null).placeholder(-1);
        if (DevicesStrategy.isChipTypeSupported()) {
            options.format(DecodeFormat.PREFER_RGB_565);
        }
        // TYPE_NORMAL has no case here, so it falls to the default and still gets center crop with
        // rounded corners. For the A to D types the TypedTransformation flag is set to false.
        switch (transformArg) {
            case TYPE_ROUND_CORNER:
                options.transform(new CenterCrop(), new RoundedCorners(ResourceCache.getRoundCornerRadius()));
                break;
            case TYPE_CIRCLE:
                options.transform(new CenterCrop(), new CircleCrop());
                break;
            case TYPE_ROUND_DIMEN:
                options.transform(new Transformation[]{new RoundedCorners(ResourceCache.getDimenPixelSize(R.dimen.dimen_33px))});
                break;
            case TYPE_TRANSFORM_A:
            case TYPE_TRANSFORM_B:
            case TYPE_TRANSFORM_C:
            case TYPE_TRANSFORM_D:
                options.transform(new Transformation[]{new TypedTransformation(transformArg).setFlag(false)});
                break;
            default:
                options.transform(new CenterCrop(), new RoundedCorners(ResourceCache.getRoundCornerRadius()));
                break;
        }
        ImageRequest ir = new ImageRequest();
        ir.view = imageView;
        ir.url = url;
        ir.context = context;
        ir.options = options;
        ir.foreground = true;
        ir.target = new TvImageViewTarget(imageView, url, transformArg);
        // A paused request is stored for loadPending and replaces any earlier queued request for
        // the same view.
        if (isPaused()) {
            enqueueRequest(ir);
        } else {
            loadRequest(ir);
        }
    }

    /**
     * Decodes an in-memory byte array through Glide. Unlike the URL loaders it has no
     * ImageLoaderWrapper fallback and no URL scaling. The request carries imageBytes, and
     * loadPending checks that field first when it replays the queue.
     */
    public static void displayImageBytes(Object context, ImageView imageView, byte[] imageBytes) {
        if (!checkContext(context)) {
            return;
        }

        imageView.setTag(R.id.tag_cell_id, null);
        imageView.setTag(R.id.tag_image_state, STATE_LOADING);
        RequestOptions options = new RequestOptions();
        options.error(null).placeholder(-1);
        if (DevicesStrategy.isChipTypeSupported()) {
            options.format(DecodeFormat.PREFER_RGB_565);
        }
        ImageRequest ir = new ImageRequest();
        ir.view = imageView;
        ir.imageBytes = imageBytes;
        ir.context = context;
        ir.options = options;
        ir.foreground = true;
        ir.target = new TvImageViewTarget(imageView, imageBytes);

        if (isPaused()) {
            enqueueRequest(ir);
        } else {
            loadBytesRequest(ir);
        }
    }

    /**
     * Chooses the request manager the same way as loadRequest, but loads ir.imageBytes.
     */
    private static void loadBytesRequest(ImageRequest ir) {
        Object context = ir.context;
        if (context instanceof Activity) {
            Glide.with((Activity) context).load(ir.imageBytes).apply(ir.options).into(ir.target);
        } else if (context instanceof Fragment) {
            Glide.with((Fragment)context).load(ir.imageBytes).apply(ir.options).into(ir.target);
        } else {
            Glide.with(GlobalApplication.getApplication()).load(ir.imageBytes).apply(ir.options).into(ir.target);
        }
    }

    /**
     * The drawable is resolved first so it can be shown directly when device info is missing, and
     * so its toString() can key the target. The request is marked background, so while paused it
     * joins backgroundRequests and is later replayed through loadDrawableRequest.
     */
    public static void displayResource(ImageView imageView, int imageRes, int type) {
        Drawable drawable = GlobalApplication.getApplication().getResources().getDrawable(imageRes);

        if (!DevicesStrategy.isDeviceInfoAvailable()) {
            imageView.setTag(R.id.tag_cell_url, null);
            imageView.setImageDrawable(drawable);
            return;
        }

        RequestOptions options = new RequestOptions();
        options.format(DecodeFormat.PREFER_ARGB_8888).skipMemoryCache(false).placeholder(-1);
        // Clearing the URL tag and storing the resource id means getIdIfLoaded, not
        // getUrlIfLoaded, reports this view once it is loaded.
        imageView.setTag(R.id.tag_cell_url, null);
        imageView.setTag(R.id.tag_cell_id, imageRes);
        switch (type) {
            case TYPE_NORMAL:
                break;
            case TYPE_ROUND_CORNER:
                options.transform(new CenterCrop(), new RoundedCorners(ResourceCache.getRoundCornerRadius()));
                break;
            case TYPE_CIRCLE:
                options.transform(new CenterCrop(), new CircleCrop());
                break;
            case TYPE_TRANSFORM_A:
            case TYPE_TRANSFORM_B:
            case TYPE_TRANSFORM_C:
            case TYPE_TRANSFORM_D:
                options.transform(new Transformation[]{new TypedTransformation(type)});
                break;
            default:
                break;
        }
        ImageRequest ir = new ImageRequest();
        ir.view = imageView;
        ir.resId = imageRes;
        ir.options = options;
        ir.foreground = false;
        ir.context = GlobalApplication.getInstance();
        ir.target = new TvImageViewTarget(imageView, drawable.toString(), type);

        if (isPaused()) {
            enqueueRequest(ir);
        } else {
            loadDrawableRequest(ir);
        }
    }

    /**
     * Non-ad variant of setResource, so ARGB_8888 is requested unless the device check below
     * forces RGB_565.
     */
    public static void setResourceDefault(ImageView imageView, int imageRes, int type) {
        setResource(imageView, imageRes, type, false);
    }

    /**
     * Unlike displayResource, this marks the request foreground. loadPending still routes it
     * through loadDrawableRequest, because its url is null and its resId is non-zero. A zero
     * imageRes would be replayed through loadRequest instead.
     */
    public static void setResource(ImageView imageView, int imageRes, int type, boolean isAd) {
        if (!DevicesStrategy.isDeviceInfoAvailable()) {
            imageView.setTag(R.id.tag_cell_url, null);
            imageView.setImageResource(imageRes);
            return;
        }

        RequestOptions options = new RequestOptions();
        if (isAd) {
            options.format(DecodeFormat.PREFER_RGB_565);
        } else {
            options.format(DecodeFormat.PREFER_ARGB_8888);
        }
        options.skipMemoryCache(false).error(null).placeholder(-1);

        // Runs after the isAd choice, so when DevicesStrategy.isYidongDevice() is true, RGB_565
        // wins whatever isAd is.
        if (DevicesStrategy.isYidongDevice()) {
            options.format(DecodeFormat.PREFER_RGB_565);
        }

        imageView.setTag(R.id.tag_cell_url, null);
        imageView.setTag(R.id.tag_cell_id, imageRes);
        switch (type) {
            case TYPE_NORMAL:
                break;
            case TYPE_ROUND_CORNER:
                options.transform(new CenterCrop(), new RoundedCorners(ResourceCache.getRoundCornerRadius()));
                break;
            case TYPE_CIRCLE:
                options.transform(new CenterCrop(), new CircleCrop());
                break;
            case TYPE_TRANSFORM_A:
            case TYPE_TRANSFORM_B:
            case TYPE_TRANSFORM_C:
            case TYPE_TRANSFORM_D:
                options.transform(new Transformation[]{new TypedTransformation(type)});
                break;
            default:
                break;
        }
        ImageRequest ir = new ImageRequest();
        ir.view = imageView;
        ir.resId = imageRes;
        ir.options = options;
        ir.foreground = true;
        ir.context = GlobalApplication.getInstance();
        ir.target = new TvImageViewTarget(imageView);

        if (isPaused()) {
            enqueueRequest(ir);
        } else {
            loadDrawableRequest(ir);
        }
    }

    /**
     * Resolves the resource id to a Drawable when the load runs, not when it is queued. It then
     * loads that drawable with the stored options and target, choosing the request manager as
     * loadRequest does.
     */
    private static void loadDrawableRequest(ImageRequest ir) {
        Drawable drawable = GlobalApplication.getApplication().getResources().getDrawable(ir.resId);
        Object context = ir.context;
        if (context instanceof Activity) {
            Glide.with((Activity) context).load(drawable).apply(ir.options).into(ir.target);
        } else if (context instanceof Fragment) {
            Glide.with((Fragment)context).load(drawable).apply(ir.options).into(ir.target);
        } else {
            Glide.with(GlobalApplication.getApplication()).load(drawable).apply(ir.options).into(ir.target);
        }
    }

    /**
     * A scale of 0 makes getScaledUrl request the full layout size.
     */
    public static String getResizedUrl(ImageView iv, String url) {
        return getScaledUrl(iv, url, 0);
    }

    /**
     * Rewrites the w and h query parameters from the view's layout params. Empty URLs, file: URLs,
     * and views whose layout width or height is not positive (such as MATCH_PARENT or
     * WRAP_CONTENT) come back unchanged. A positive scale multiplies both sides and truncates:
     * 500x250 at 0.6 gives 300x150.
     */
    public static String getScaledUrl(ImageView iv, String url, float scale) {
        if (!TextUtils.isEmpty(url)
                && !url.startsWith("file:")) {
            ViewGroup.LayoutParams lp = iv.getLayoutParams();
            if (lp.width > 0 && lp.height > 0) {
                if (scale > 0f) {
                    return appendSizeParams(url, (int) (lp.width * scale), (int) (lp.height * scale));
                } else {
                    return appendSizeParams(url, lp.width, lp.height);
                }
            }
        }
        return url;
    }

    /**
     * Keeps the part before the first '?' and every non-empty query argument except existing w=
     * and h=, then appends the new size. Example: "img/a.jpg?q=1&w=10" with 240 and 160 becomes
     * "img/a.jpg?q=1&w=240&h=160", and "img/a.jpg" becomes "img/a.jpg?w=240&h=160". A non-positive
     * w or h returns the URL unchanged.
     */
    public static String appendSizeParams(String url, int w, int h) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        if (w > 0 && h > 0) {
            StringBuilder sb = new StringBuilder();
            String urls[] = url.split("[?]");
            if (urls.length > 1 && !TextUtils.isEmpty(urls[1])) {
                sb.append(urls[0]);
                sb.append("?");
                String[] args = urls[1].split("[&]");
                for (String str : args) {
                    if (!TextUtils.isEmpty(str) && !str.startsWith("w=") && !str.startsWith("h=")) {
                        sb.append(str);
                        sb.append("&");
                    }
                }
                sb.append("w=" + w);
                sb.append("&h=" + h);
            } else {
                sb.append(urls[0]);
                sb.append("?");
                sb.append("w=" + w);
                sb.append("&h=" + h);
            }
            url = sb.toString();
        }
        return url;
    }

    /**
     * Returns false for a finishing Activity, or for a Fragment with no live Activity, so the
     * caller quietly drops the load. Any other Context passes. Activity is tested before Context
     * because an Activity is also a Context. Null or a non-Context object throws
     * IllegalArgumentException.
     */
    private static boolean checkContext(Object context) {
        if (context == null) {
            throw new IllegalArgumentException("load image param context is null!");
        } else if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return false;
            }
        } else if (context instanceof Fragment) {
            Fragment fragment = (Fragment) context;
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return false;
            }
        } else if (context instanceof Context){

        } else {
            throw new IllegalArgumentException("load image param context is invalid context!");
        }
        return true;
    }

    /**
     * Core URL loader behind most display methods. The order is context check, device-info
     * fallback, URL scaling, then tag writes before the request is issued, so markLoading and the
     * getters see STATE_LOADING for the scaled URL. The wrapper fallback receives skipMemoryCache,
     * preferArgb8888 and noPlaceholder negated.
     */
    private static void loadImage(Object context, ImageView imageView, String imageUrl,
                                  boolean skipMemoryCache, boolean preferArgb8888, int imageType, boolean fixedSize, boolean noPlaceholder, int placeholderResId, int cornerRadius) {
        if (!checkContext(context)) {
            return;
        }

        if (!DevicesStrategy.isDeviceInfoAvailable()) {
            ImageLoaderWrapper.displayImage(imageUrl, imageView, !skipMemoryCache, !preferArgb8888, !noPlaceholder, placeholderResId);
            return;
        }

        String url  = imageUrl;
        if (DevicesStrategy.isChipTypeSupported()) {
            url = getScaledUrl(imageView, url, scaleFactor);
        }

        imageView.setTag(R.id.tag_cell_url, url);
        imageView.setTag(R.id.tag_cell_id, null);
        imageView.setTag(R.id.tag_image_state, STATE_LOADING);
        RequestOptions options = new RequestOptions();
        if (skipMemoryCache) {
            options.skipMemoryCache(true);
        }
        if (preferArgb8888) {
            options.format(DecodeFormat.PREFER_ARGB_8888);
        }
        // Runs after the preferArgb8888 format, so chip-supported devices always decode as RGB_565.
        if (DevicesStrategy.isChipTypeSupported()) {
            options.format(DecodeFormat.PREFER_RGB_565);
        }
        // placeholderResId is forwarded only when it is non-zero.
        if (placeholderResId != 0) {
            options.placeholder(placeholderResId);
        }
        // Applied after placeholderResId, so noPlaceholder overrides any placeholder set above and
        // also clears the error drawable.
        if (noPlaceholder) {
            options.error(null);
            options.placeholder(-1);
        }

        switch (imageType) {
            case TYPE_NORMAL:
                break;
            case TYPE_ROUND_CORNER:
                // A positive cornerRadius overrides the shared corner radius.
                options.transform(new CenterCrop(), new RoundedCorners(cornerRadius <= 0 ? ResourceCache.getRoundCornerRadius() : cornerRadius));
                break;
            case TYPE_CIRCLE:
                options.transform(new CenterCrop(), new CircleCrop());
                break;
            case TYPE_ROUND_DIMEN:
                options.transform(new Transformation[]{new RoundedCorners(ResourceCache.getDimenPixelSize(R.dimen.dimen_33px))});
                break;
            // TYPE_BITMAP_CUSTOM is recognised only here, not in the transform or resource
            // loaders.
            case TYPE_BITMAP_CUSTOM:
                options.transform(new Transformation[]{new BlurTransformation()});
                break;
            case TYPE_TRANSFORM_A:
            case TYPE_TRANSFORM_B:
            case TYPE_TRANSFORM_C:
            case TYPE_TRANSFORM_D:
                // For the A to D types, preferArgb8888 is also passed to TypedTransformation.
                options.transform(new Transformation[]{new TypedTransformation(imageType).setFlag(preferArgb8888)});
                break;

            default:
                break;
        }

        ImageRequest ir = new ImageRequest();
        ir.view = imageView;
        ir.url = url;
        ir.context = context;
        ir.options = options;
        ir.foreground = true;
        // The target is keyed by the scaled URL, the same value stored in tag_cell_url.
        ir.target = new TvImageViewTarget(imageView, url, imageType);
        if (isPaused()) {
            enqueueRequest(ir);
        } else {
            loadRequest(ir);
        }
    }

    /**
     * A null request is ignored. Foreground and background requests go to separate lists, each
     * capped and deduplicated on its own.
     */
    public static void enqueueRequest(ImageRequest ir) {
        if (ir != null) {
            List<ImageRequest> reqList = null;
            if (ir.foreground) {
                reqList = foregroundRequests;
            } else {
                reqList = backgroundRequests;
            }

            // A newer request for the same view replaces the queued one
            ImageRequest existRequest = findRequest(ir.view, ir.foreground);
            if (existRequest != null) {
                reqList.remove(existRequest);
            }

            // Drop the oldest request when the queue is full
            if (reqList.size() == MAX_PENDING) {
                reqList.remove(0);
            }
            reqList.add(ir);
        }
    }

    /**
     * Loads a blurred drawable and hands it to the callback; an empty URL loads the placeholder
     * resource id instead. There is no wrapper fallback, no pause queue and no failure callback,
     * so the callback may never be called.
     */
    public static void loadDrawable(Context context, String imageUrl, int placeholder, final DrawableCallback drawableCallback) {
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(context).load(imageUrl).apply(RequestOptions.bitmapTransform(new BlurTransformation())).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource,
                                            @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                    drawableCallback.onDrawableReady(resource);
                }
            });
        } else {
            Glide.with(context).load(Integer.valueOf(placeholder)).apply(RequestOptions.bitmapTransform(new BlurTransformation())).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource,
                                            @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                    drawableCallback.onDrawableReady(resource);
                }
            });
        }
    }

    /**
     * With device info, loads through Glide into WindowBackgroundTarget and skips the memory
     * cache. Without it, universal-image-loader fetches the bitmap and the window is changed
     * inside a main-thread post.
     */
    public static void setBackgroundImage(Activity context, Window window, String imageUrl) {
        if (!checkContext(context)) {
            return;
        }

        if (!DevicesStrategy.isDeviceInfoAvailable()) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(imageUrl, ImageLoaderWrapper.optionsBasic, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    Log.d(TAG, "loadBackgroundImage onLoadingFailed failReason:"+ failReason.getType() + "  " + failReason.getCause());
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Log.d(TAG, "loadBackgroundImage onLoadingComplete");
                    // The window is touched only on the main thread. A recycled bitmap is skipped
                    // because it can no longer be drawn.
                    GlobalApplication.getInstance().postMainImmediate( new Runnable() {
                        @Override
                        public void run() {
                            if (loadedImage != null && !loadedImage.isRecycled()) {
                                window.setBackgroundDrawable(new BitmapDrawable(GlobalApplication.getApplication().getResources(), loadedImage));
                            }
                        }
                    });
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            return;
        }

        RequestBuilder<Drawable> rb = Glide.with(context).load(imageUrl);
        RequestOptions options = new RequestOptions().skipMemoryCache(true).error(null);
        rb.apply(options).into( new WindowBackgroundTarget(window));
    }

    /**
     * Uses the application as context, so checkContext passes it.
     */
    public static void preloadImage( String imageUrl) {
        preloadImageToDisk(GlobalApplication.getApplication(), imageUrl);
    }

    /**
     * Skips the fetch when getDiskCacheFile already finds an entry for this URL. Otherwise it
     * preloads a bitmap while skipping the memory cache, so only the disk cache is filled.
     */
    public static void preloadImageToDisk(Context context, String imageUrl) {
        if (!checkContext(context)) {
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }

        if (!DevicesStrategy.isDeviceInfoAvailable()) {
            ImageLoaderWrapper.preloadImage(imageUrl);
            return;
        }

        File imageFile = getDiskCacheFile(imageUrl);
        if (imageFile != null && imageFile.exists()) {
            return;
        }

        // Both listener methods return false, leaving Glide's normal success and failure handling
        // in place.
        Glide.with(context).asBitmap()
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .load(imageUrl).apply(new RequestOptions().skipMemoryCache(true)).preload();
    }

    /**
     * Glide's clearMemory must run on the main thread.
     */
    public static void clearMemoryCache() {
        Glide.get(GlobalApplication.getApplication()).clearMemory();
    }

    /**
     * Glide's clearDiskCache must run on a background thread, so this must not be called from the
     * main thread. Without device info it calls ImageLoaderWrapper.clearImageMemory instead.
     */
    public static void clearDiskCache() {
        if (!DevicesStrategy.isDeviceInfoAvailable()) {
            ImageLoaderWrapper.clearImageMemory();
            return;
        }

        Glide.get(GlobalApplication.getApplication()).clearDiskCache();
    }

    /**
     * Loads an animated GIF. Any Context, including an Activity, takes the first branch and an
     * androidx Fragment the second; other objects are only logged. A non-zero placeHolder becomes
     * the placeholder.
     */
    public static void displayGif(Object context, ImageView imageView, String gifUrl, int placeHolder) {
        Log.i(TAG, "loadGif gif:" + gifUrl);
        if (!checkContext(context)) {
            return;
        }

        if (!DevicesStrategy.isDeviceInfoAvailable()) {
            ImageLoaderWrapper.displayImageWithPlaceholder2(gifUrl, imageView, placeHolder);
            return;
        }

        if (context instanceof Context) {
            RequestOptions options = new RequestOptions();
            options.skipMemoryCache(true);
            if (placeHolder != 0) {
                options.placeholder(placeHolder);
            }
            imageView.setTag(R.id.tag_cell_url, gifUrl);

            // The skipMemoryCache(true) set above is overridden to false here. DISABLE_ANIMATION
            // false keeps the GIF animating, and RESOURCE stores the decoded resource in the disk
            // cache.
            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).format(DecodeFormat.PREFER_ARGB_8888)
                    .set(com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION, Boolean.valueOf(false));
            Glide.with((Context) context).asGif().load( gifUrl)
                    .apply( options).into(imageView);
        } else if (context instanceof Fragment) {
            imageView.setTag(R.id.tag_cell_url, gifUrl);

            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).format(DecodeFormat.PREFER_ARGB_8888);
            if (placeHolder != 0) {
                options.placeholder(placeHolder);
            }
            options.set(com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION, Boolean.valueOf(false));

            Glide.with((Fragment) context).asGif().load(gifUrl)
                    .apply(options)
                    .into(imageView);
        } else {
            Log.e(TAG, "loadGif context not activity or fragment!");
        }
    }

    /**
     * Passes -1 as placeHolder; being non-zero, it is forwarded to placeholder.
     */
    public static void displayGifNoSize(Object context, ImageView imageView, String gifUrl) {
        displayGif(context, imageView, gifUrl, -1);
    }

    /**
     * Builds a DataCacheKey from the URL, wrapped in an ObjectKey, plus an empty signature, and
     * looks it up in the shared disk cache. An empty URL yields null.
     */
    public static File getDiskCacheFile(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }

        return getDiskCache()
                .get(new DataCacheKey(new com.bumptech.glide.signature.ObjectKey(imageUrl), com.bumptech.glide.signature.EmptySignature.obtain()));
    }

    /**
     * Created on first use by getDiskCache and shared by every getDiskCacheFile lookup.
     */
    private static com.bumptech.glide.load.engine.cache.DiskCache diskCache;

    /**
     * Synchronized so concurrent first callers create only one wrapper. The cache sits in
     * TvGlideModule's cache directory with a limit of 104857600 bytes.
     */
    private static synchronized com.bumptech.glide.load.engine.cache.DiskCache getDiskCache() {
        if (diskCache == null) {
            diskCache = com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper.create(TvGlideModule.getDiskCacheDirectory(), 104857600L);
        }
        return diskCache;
    }

    /**
     * imageUrl must be non-null. The name is the String hash, which may be negative, as in
     * "-1234.jpg".
     */
    public static String getCacheFileName(String imageUrl) {
        return imageUrl.hashCode() + ".jpg";
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    /**
     * Cancels any Glide load on the view in both the application and the current-activity request
     * managers, since either may have started it.
     */
    public static void clearTarget(View view) {
        Glide.with(GlobalApplication.getApplication()).clear(view);
        Glide.with((Context) GlobalApplication.getInstance().getCurrentActivity()).clear(view);
    }

    /**
     * Pauses, then starts refreshTask, which polls every 100 ms until the pause ends and both
     * queues are empty.
     */
    public static void pauseRequestsWithRefresh() {
        pauseRequests();
        GlobalApplication.getInstance().postMainDelayed(refreshTask, 100L);
    }

    /**
     * The flag is set at once so new requests start queuing immediately. Pausing Glide itself is
     * posted to the main thread for the application and current-activity managers.
     */
    public static void pauseRequests() {
        isPaused.set(true);
        GlobalApplication.getInstance().postMainImmediate( new Runnable() {
            @Override
            public void run() {
                Glide.with(GlobalApplication.getApplication()).pauseRequests();
                Glide.with((Context) GlobalApplication.getInstance().getCurrentActivity()).pauseRequests();
            }
        });
    }

    /**
     * resumeRequests only resumes Glide; this also replays everything queued while paused.
     * loadPending runs on the caller's thread, while the Glide resume is posted.
     */
    public static void resumeRequestsAndFlush() {
        resumeRequests();
        loadPending();
    }

    /**
     * Also clears isScrolling so refreshTask may flush again.
     */
    public static void resumeRequests() {
        isPaused.set(false);
        GlobalApplication.getInstance().postMainImmediate(new Runnable() {
            @Override
            public void run() {
                Glide.with(GlobalApplication.getApplication()).resumeRequests();
                Glide.with((Context) GlobalApplication.getInstance().getCurrentActivity()).resumeRequests();
            }
        });
        setIsScrollingByLongClick(false);
    }

    /**
     * Foreground requests are replayed through loadBytesRequest, loadDrawableRequest or loadRequest
     * according to what they carry, and background ones through loadDrawableRequest, foreground
     * first. Each list is cleared after its pass.
     */
    private static void loadPending() {
        // Resumes Glide's managers directly, even when refreshTask calls this while isPaused is
        // still set. The flag is not cleared here, so new requests keep queuing.
        Glide.with(GlobalApplication.getApplication()).resumeRequests();
        Glide.with((Context) GlobalApplication.getInstance().getCurrentActivity()).resumeRequests();
        if (foregroundRequests != null && foregroundRequests.size() > 0) {
            for (ImageRequest req : foregroundRequests) {
                if (req.imageBytes != null) {
                    loadBytesRequest(req);
                } else if (req.url == null && req.resId != 0) {
                    loadDrawableRequest(req);
                } else {
                    loadRequest(req);
                }
            }
            foregroundRequests.clear();
        }
        if (backgroundRequests != null && backgroundRequests.size() > 0) {
            for (ImageRequest req : backgroundRequests) {
                loadDrawableRequest(req);
            }
            backgroundRequests.clear();
        }
    }

    /**
     * Returns the URL tag only after markLoading has moved the view to STATE_LOADED; otherwise
     * returns null.
     */
    public static String getUrlIfLoaded(View view) {
        Object tagUrl = null;
        Object tagState = null;
        if (view != null) {
            tagUrl = view.getTag(R.id.tag_cell_url);
            tagState = view.getTag(R.id.tag_image_state);
            Log.d(TAG, "checkImageViewLoadState url:" + tagUrl + ", state:" + tagState);
            if (tagUrl != null && tagUrl instanceof String
                    && tagState != null && tagState instanceof Integer) {
                int state = (Integer) tagState;
                if (state == STATE_LOADED) {
                    return (String) tagUrl;
                }
            }
        }
        return null;
    }

    /**
     * Same check for the resource-id tag; 0 means no loaded id.
     */
    public static int getIdIfLoaded(View view) {
        Object tagId = null;
        Object tagState = null;
        if (view != null) {
            tagId = view.getTag(R.id.tag_cell_id);
            tagState = view.getTag(R.id.tag_image_state);
            Log.d(TAG, "checkImageViewLoadState url:" + tagId + ", state:" + tagState);
            if (tagId != null && tagId instanceof Integer
                    && tagState != null && tagState instanceof Integer) {
                int state = (Integer) tagState;
                if (state == STATE_LOADED) {
                    return (int)tagId;
                }
            }
        }
        return 0;
    }

    /**
     * Returns true only when the view's state is STATE_SUCCESS. A view still at STATE_LOADING has
     * its load cancelled through clearTarget. Both cases end at STATE_LOADED, so a second call
     * returns false. It needs a String URL or Integer id tag together with an Integer state.
     */
    public static boolean markLoading(ImageView view) {
        Object tagUrl = null;
        Object tagId = null;
        Object tagState = null;
        if (view != null) {
            tagUrl = view.getTag(R.id.tag_cell_url);
            tagId = view.getTag(R.id.tag_cell_id);
            tagState = view.getTag(R.id.tag_image_state);
            if ((tagUrl instanceof String || tagId instanceof Integer) && tagState instanceof Integer) {
                int state = (Integer) tagState;
                if (state == STATE_SUCCESS) {
                    view.setTag(R.id.tag_image_state, STATE_LOADED);
                    return true;
                } else if (state == STATE_LOADING){
                    ImageLoader.clearTarget(view);
                    view.setTag(R.id.tag_image_state, STATE_LOADED);
                    return false;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Submits a bitmap load at its original size and reports to a universal-image-loader listener,
     * passing a null view and, on failure, a null FailReason. Both methods return false so Glide's
     * own handling continues.
     */
    public static void preloadWithListener(Context context, String imageUrl, final com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
        if (TextUtils.isEmpty(imageUrl) || context == null) {
            return;
        }
        Glide.with(context).asBitmap()
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                                Object model, Target<Bitmap> target,
                                                boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadingFailed(imageUrl, (View) null, (FailReason) null);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadingComplete(imageUrl, null, resource);
                        }
                        return false;
                    }
                })
                .load(imageUrl).apply(new RequestOptions().dontAnimate().skipMemoryCache(true)).submit();
    }

    /**
     * Uses the application context, so checkContext passes it.
     */
    public static void displayImageView(String imageUrl, ImageView imageView) {
        displayImageDefault(GlobalApplication.getApplication(), imageView, imageUrl);
    }

    public static void displayImageByResIdView(String imageUrl, ImageView imageView, int resId) {
        loadImage(GlobalApplication.getApplication(), imageView, imageUrl, false, false, resId, false, false, 0, 0);
    }

    /**
     * Loads straight into the view with no tags, no transformation and no pause queue, so
     * markLoading and the getters never see this load. Chip-supported devices get the scaled URL
     * and RGB_565.
     */
    public static void displayImageInSize(Context context, ImageView imageView, String imageUrl, int placeholder) {
        if (!checkContext(context)) {
            return;
        }

        if (!DevicesStrategy.isDeviceInfoAvailable()) {
            ImageLoaderWrapper.displayImage(imageUrl, imageView, true, false, true, placeholder);
            return;
        }

        String url = imageUrl;
        if (DevicesStrategy.isChipTypeSupported()) {
            url = getScaledUrl(imageView, url, scaleFactor);
        }

        RequestOptions options = new RequestOptions();
        if (DevicesStrategy.isChipTypeSupported()) {
            options.format(DecodeFormat.PREFER_RGB_565);
        }
        options.placeholder(placeholder);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
