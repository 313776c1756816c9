/*
 * Wraps the Universal Image Loader singleton for showing remote images in ImageViews, and adds
 * URL-based resizing, per-device scaling and load-state tracking. initImageLoader must run first,
 * because it configures the loader and fills the shared option sets that displayImageInternal
 * picks from. Every displayImage variant funnels into displayImageInternal, which records the URI
 * and a state in the view's tags. Its listener then moves that state to loaded or failed, and
 * getFailedImageUrl and cancelDisplay read those same tags later. The remaining helpers cover
 * preloading, background loading, decode sizing and a count of distinct failed URLs.
 */
package tv.fun.orange.common.imageloader;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.R;
import tv.fun.orange.common.utils.DevicesStrategy;

/**
 * ImageLoader包装类
 */
public class ImageLoaderWrapper {

    /**
     * Values stored under the tag_image_state view tag; the failed value also marks a view whose
     * display was cancelled or cleared.
     */
    public static final int STATE_FAILED = -1;
    public static final int STATE_LOADING = 0;
    public static final int STATE_LOADED = 1;

    private static final String TAG = "ImageLoaderWrapper";

    private static AssetManager assetManager;

    /**
     * Holds the number of distinct failed URLs that recordLoadError has seen, kept equal to the
     * size of errorUrlHashes.
     */
    public static AtomicInteger imageLoadErrorNum = new AtomicInteger(0);
    /**
     * Stores URL hash codes rather than strings, so two different URLs with the same hashCode
     * count as one error; the list is never cleared.
     */
    private static ArrayList<Integer> errorUrlHashes = new ArrayList<Integer>(10);
    public static AtomicInteger loadCount = new AtomicInteger(0);
    public static AtomicInteger pendingCount = new AtomicInteger(0);


    /* 部分设备上缩小图片尺寸的比例系数 */
    public static final float IMAGE_SCALE_RATIO = 0.8f;
    public static DisplayImageOptions optionsRounded, optionsBasic, optionsRgb565, optionsFullCache, optionsFadeIn;

    public static void pauseAll() {
        ImageLoader.getInstance().pause();
    }

    public static void resumeAll() {
        ImageLoader.getInstance().resume();
    }

    public static void stopAll() {
        ImageLoader.getInstance().stop();
    }

    public static void destroyLoader() {
        ImageLoader.getInstance().destroy();
    }

    public static int getImageLoadErrorNum() {
        return imageLoadErrorNum.get();
    }

    /**
     * Synchronized because ArrayList is not thread-safe and the contains-then-add pair must not
     * interleave; the same URL reported twice adds nothing the second time.
     */
    public static synchronized void recordLoadError(String imgUrl) {
        if (!errorUrlHashes.contains(imgUrl.hashCode())) {
            errorUrlHashes.add(imgUrl.hashCode());
            imageLoadErrorNum.set(errorUrlHashes.size());
        }
    }

    /**
     * Load image, decode it to Bitmap and display in ImageView
     *
     * @param uri       Bitmap URI
     * @param imageView {@link ImageView} which should display image
     */
    public static void displayImageWithFade(String uri, ImageView imageView) {
        // Passes rounded, resized and adjust as true; fullCache and transparentPlaceholder are
        // false and there is no placeholder.
        displayImageInternal(uri, imageView, false, true, true, -1, true, true, true);
    }

    public static void displayBitmapInBackground(String uri, ImageView imageView) {
        final String url = uri;
        final ImageView view = imageView;
        // Starts a new thread on every call and loads synchronously with disk caching only, so the
        // full-size bitmap is decoded with no resizing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap b = ImageLoader.getInstance().loadImageSync(url,
                                new DisplayImageOptions.Builder().cacheOnDisk(true).build());

                // A failed or null load leaves the view's current image untouched.
                if (b != null) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(b);
                        }
                    });
                }
            }
        }).start();
    }

    public static void displayImageWithPlaceholder2(String uri, ImageView imageView, int placeholderResId) {
        // Unlike displayImageWithPlaceholder, this sets adjust to false, so the URI is never
        // rewritten with w/h parameters.
        displayImageInternal(uri, imageView, false, false, false, placeholderResId, false, false, true);
    }

    //图片预加载用到的ImageLoadingListener
    public static void preloadImage(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }

        // The null options make the loader use its default options, so a preload only warms
        // whatever caches those defaults enable; the listener only logs.
        ImageLoader.getInstance().loadImage(uri, (ImageSize) null, (DisplayImageOptions) null, (ImageLoadingListener) new ImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Log.d(TAG, "preloadImage onLoadingFailed imageUri:" + imageUri);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                Log.d(TAG, "preloadImage onLoadingComplete imageUri:" + imageUri);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    public static void initImageLoader(Context context) {
        // Sets a 2 s connect timeout and a 10 s read timeout, keeps only one decoded size per URI
        // in memory, and names disk-cache files by MD5.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .imageDownloader(new BaseImageDownloader(context, 2 * 1000, 10 * 1000))
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .writeDebugLogs()
                .build();

        ImageLoader.getInstance().init(config);

        // The option sets below stay null until this method runs, and displayImageInternal and
        // loadBitmapSized read them without a check.
        optionsFullCache = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

        optionsBasic = new DisplayImageOptions.Builder().cacheOnDisk(true).build();

        // Decodes in RGB_565 and draws with a 300 px corner radius; this is the only option set
        // here that rounds corners.
        optionsRounded = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer((int)(300))).build();

        optionsRgb565 = new DisplayImageOptions.Builder().cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        // Delays each load by 500 ms before it starts; displayImageInternal uses it whenever
        // transparentPlaceholder is true.
        optionsFadeIn = new DisplayImageOptions.Builder().cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(500).build();
    }

    /**
     * Bound to the main looper when the class loads, so posts from any worker thread reach the UI
     * thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs inline when already on the main thread, so the UI update is not put off to a later
     * message.
     */
    private static void runOnMainThread(Runnable runnable) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    public static void clearImageMemory() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    public static void displayImage(String uri, ImageView imageView) {
        displayImage(uri, imageView, false, true, true, -1);
    }

    public static void displayImage(String uri, ImageView imageView, boolean fullCache) {
        displayImage(uri, imageView, fullCache, true, true, -1);
    }

    public static void displayImage(String uri, ImageView imageView, boolean rounded, boolean resized) {
        displayImage(uri, imageView, false, rounded, resized, -1);
    }

    public static void displayImageWithPlaceholder(String uri, ImageView imageView, int placeholderResId) {
        displayImage(uri, imageView, false, false, false, placeholderResId);
    }

    /**
     * Always adjusts the URL to the view size and applies device scaling, with no transparent
     * placeholder.
     */
    public static void displayImage(String uri, ImageView imageView,
                                    boolean fullCache, boolean rounded, boolean resized, int placeholderResId) {
        displayImageInternal(uri, imageView, fullCache, rounded, resized, placeholderResId, false, true, true);
    }

    public static void displayImageInternal(String uri, ImageView imageView,
                                    boolean fullCache, boolean rounded, boolean resized,
                                    int placeholderResId, boolean transparentPlaceholder,
                                    boolean adjust, boolean adjustForDevice) {
        // A null view is ignored; an empty URI clears the URL tag and shows the placeholder, or
        // nothing when the id is not positive.
        if(imageView == null)
            return;

        if (TextUtils.isEmpty(uri)) {
            imageView.setTag(R.id.tag_cell_url, null);
            //显示传进来的默认图片
            if (placeholderResId > 0) {
                imageView.setImageDrawable(GlobalApplication.getApplication().getResources().getDrawable(placeholderResId));
            } else {
                imageView.setImageDrawable(null);
            }
            return;
        }

        boolean needResize = false;
        //部分设备不使用fullCache，并按比例缩小图片
        if (DevicesStrategy.isChipTypeSupported()) {
            needResize = true;
            fullCache = false;
        }
        
        // A rounded request without fullCache falls to optionsRgb565, which has no rounding
        // displayer, so corners are only rounded when fullCache survives.
        DisplayImageOptions options = rounded ? (fullCache ? optionsRounded : optionsRgb565) : (fullCache ? optionsFullCache : optionsBasic);
        if (transparentPlaceholder) {
            options = optionsFadeIn;
        }
        
        //用作前面的ImageView和图片一一对应的id
        imageView.setTag(R.id.tag_cell_url, uri);
        imageView.setTag(R.id.tag_image_state, Integer.valueOf(STATE_LOADING));

        ImageViewAware imageAware;
        if (fullCache) {
            // The false argument stops ImageViewAware from checking the view's actual laid-out
            // size, so the width and height used below come from the view's layout params or
            // limits.
            imageAware = new ImageViewAware(imageView, false);
        } else {
            imageAware = new ImageViewAware(imageView);
        }

        // Example: a 400x300 view on a scaled device asks for 320x240; elsewhere a non-rounded
        // view wider or taller than dimen_300px asks for 90 percent. If a size comes out 0 or
        // less, resizeUrl leaves the URI unchanged.
        if (adjust) {
            if (needResize && adjustForDevice) {
                uri = resizeUrl(uri, (int) (imageAware.getWidth() * IMAGE_SCALE_RATIO), (int) (imageAware.getHeight() * IMAGE_SCALE_RATIO));
            } else {
                if (!rounded && (imageAware.getWidth() > GlobalApplication.getDimen(R.dimen.dimen_300px) ||
                        imageAware.getHeight() > GlobalApplication.getDimen(R.dimen.dimen_300px))) {
                    uri = resizeUrl(uri, (int) (imageAware.getWidth() * 0.9f), (int) (imageAware.getHeight() * 0.9f));
                } else {
                    uri = resizeUrl(uri, imageAware.getWidth(), imageAware.getHeight());
                }
            }
        }

        ImageLoader.getInstance().displayImage(uri, imageAware, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String uri, View view) {
                // If the view is tagged with a memory-cache key whose bitmap is still cached and
                // not recycled, the current image stays, which avoids flashing the placeholder.
                if (view != null && view.getTag(R.integer.image_mem_key) != null) {
                    String memKeyMainUrl = (String) view.getTag(R.integer.image_mem_key);
                    Bitmap tmpBitmap = ImageLoader.getInstance().getMemoryCache().get(memKeyMainUrl);
                    if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
                        return;
                    }
                }
                // 重新请求图片时先显示默认图片
                if (placeholderResId > 0) {
                    imageView.setImageDrawable(GlobalApplication.getApplication().getResources().getDrawable(placeholderResId));
                } else {
                    imageView.setImageDrawable(null);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                // A cancelled load is recorded as failed, so getFailedImageUrl reports this view's
                // URL.
                imageView.setTag(R.id.tag_image_state, Integer.valueOf(STATE_FAILED));
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                imageView.setTag(R.id.tag_image_state, Integer.valueOf(STATE_FAILED));
                Object assetImg = imageView.getTag(R.id.tag_need_asset_img);
                if(null != assetImg && assetImg instanceof Boolean && !(boolean)assetImg) {
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                imageView.setTag(R.id.tag_image_state, Integer.valueOf(STATE_LOADED));

                // Only a successful load switches the view to CENTER_CROP; a failed or cancelled
                // one keeps the previous scale type.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        });
    }

    public static void loadBitmapSized(String url, int width, int height) {
    	// Passes no listener, so the bitmap is only decoded into the caches allowed by
    	// optionsRounded, and a placeholder for a later display of the same resized URL.
    	ImageLoader.getInstance().loadImage(resizeUrl(url, width, height), new ImageSize(width, height),  optionsRounded, null);
    }
    
    public static void loadImage(String uri, DisplayImageOptions options, ImageLoadingListener loadingListener) {
        ImageLoader.getInstance().loadImage(uri, options, loadingListener);
    }

    /**
     * 为了减少内存，根据图片被显示的大小计算图片解码的参数
     */
    public static BitmapFactory.Options decodeOptionsForSize(InputStream is, int reqWidth, int reqHeight) {
        // The first pass reads only the bounds; the stream must support reset, or the second
        // decode starts mid-stream.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, options);
        try {
            is.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Calculate inSampleSize
        // Raw height and width of image
        final int width = options.outWidth;
        final int height = options.outHeight;

        final float widthRatio = (float) reqWidth / width;
        final float heightRatio = (float) reqHeight / height;

        // The smaller ratio wins so that both sides still cover the request; e.g. a 2000x1000
        // image asked for at 500x400 gives 0.25 and 0.4, so 0.25 and a sample size of 4.
        final float ratio = Math.min(widthRatio, heightRatio);
        options.inSampleSize = computeSampleSize(ratio);
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        Log.i(TAG, "adjustOption, inSampleSize:" + options.inSampleSize + ", w:" + width + ", h:" + height);

        return options;
    }

    public static int computeSampleSize(float ratio) {
        // A floor of 1 or less returns 1, from 2 to 8 it rounds down to a power of two (3 gives 2,
        // 6 gives 4), and above 8 it rounds down to a multiple of 8 (20 gives 16).
        int scale = (int) Math.floor(1 / ratio);

        if (scale <= 1) {
            return 1;
        } else if (scale <= 8) {
            int lgScale = (int) Math.floor(Math.log(scale) / Math.log(2));

            return (int) Math.pow(2.0, lgScale);
        } else {
            return scale / 8 * 8;
        }
    }

    public static String getFailedImageUrl(View imageView) {
        String failedUrl = null;

        if (imageView != null) {
            Object tagUrl = imageView.getTag(R.id.tag_cell_url);
            Object tagState = imageView.getTag(R.id.tag_image_state);

            // Returns the URL only when a string URL tag exists and the state tag is the failed
            // value; anything else, including a null view, gives null.
            if (tagUrl != null && (tagUrl instanceof String) && tagState != null && (tagState instanceof Integer) && ((Integer) tagState).intValue() == STATE_FAILED) {
                failedUrl = (String) tagUrl;
            }
        }

        return failedUrl;
    }

    public static boolean cancelDisplay(ImageView imageView) {
        boolean canceled = false;

        if (imageView != null) {
            Object tagUrl = imageView.getTag(R.id.tag_cell_url);
            Object tagState = imageView.getTag(R.id.tag_image_state);

            if (tagUrl != null && (tagUrl instanceof String) && tagState != null && (tagState instanceof Integer)) {
                int state = (Integer) tagState;

                // Both branches mark the view failed and drop its memory-key tag, but only the
                // loaded branch returns true; a loading view has its task cancelled and still
                // returns false.
                if (state == STATE_LOADED) {
                    canceled = true;
                    imageView.setTag(R.id.tag_image_state, Integer.valueOf(STATE_FAILED));
                    imageView.setTag(R.integer.image_mem_key, null);
                } else if (state == STATE_LOADING) {
                    ImageLoader.getInstance().cancelDisplayTask(imageView);
                    imageView.setTag(R.id.tag_image_state, Integer.valueOf(STATE_FAILED));
                    imageView.setTag(R.integer.image_mem_key, null);
                }
            }
        }

        return canceled;
    }

    public static String resizeUrl(String url, int reqWidth, int reqHeight) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (reqWidth > 0 && reqHeight > 0) {
            StringBuilder sbUrl = new StringBuilder();

            // Example: "img.jpg?x=1&w=50" with 200x100 becomes "img.jpg?x=1&w=200&h=100", because
            // old w= and h= pairs are dropped and the new ones are appended last; with no query it
            // becomes "img.jpg?w=200&h=100".
            String[] plist = url.split("[?]");
            if (plist.length > 1 && !TextUtils.isEmpty(plist[1])) {
                sbUrl.append(plist[0]).append("?");
                String[] elist = plist[1].split("[&]");
                for (String pair : elist) {
                    if (!TextUtils.isEmpty(pair) && !pair.startsWith("w=") && !pair.startsWith("h=")) {
                        sbUrl.append(pair).append("&");
                    }
                }
                sbUrl.append("w=" + reqWidth);
                sbUrl.append("&h=" + reqHeight);
            } else {
                sbUrl.append(plist[0]).append("?");
                sbUrl.append("w=" + reqWidth);
                sbUrl.append("&h=" + reqHeight);
            }
            url = sbUrl.toString();
        }
        return url;
    }
}
