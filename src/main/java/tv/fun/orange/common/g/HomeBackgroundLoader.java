/*
 * Fetches page and app-wide background images and reports each result to a BackgroundCallback.
 * loadServerBgImage loads a page image from a given URL along with a parsed colour, and
 * loadCommonBackground first requests a JSON config, stores its bg_img through CommonBackground,
 * and then loads whatever URL is stored. Both image paths use Glide with its memory cache skipped
 * when DevicesStrategy.isDeviceInfoAvailable() holds, and Universal Image Loader otherwise. The
 * static currentBgUrl lets loadServerBgImage skip a URL that is already shown.
 */
package tv.fun.orange.common.g;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONObject;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.imageloader.ImageLoaderWrapper;
import tv.fun.orange.common.jsonloader.JsonLoadObserver;
import tv.fun.orange.common.jsonloader.JsonLoader;
import tv.fun.orange.common.utils.DevicesStrategy;
import tv.fun.orange.common.utils.UrlConstants;

public class HomeBackgroundLoader {

    /**
     * Set only when a Glide load succeeds, from either loader, and reset to null when
     * loadServerBgImage is given an empty URL; the Universal Image Loader path leaves it
     * untouched.
     */
    private static String currentBgUrl;
    private static final String TAG = "HomeBackgroundLoader";
    /**
     * 页面背景图
     **/
    private static void loadCommonBgImg(final String bgUrl, final HomeBackgroundLoader.BackgroundCallback callback) {
        Log.d(TAG, "loadCommonBgImg url:"+bgUrl);
        if (TextUtils.isEmpty(bgUrl )) {
            return;
        }

        if (DevicesStrategy.isDeviceInfoAvailable()) {
            RequestOptions requestOptions = new RequestOptions();
            // Skipping the memory cache means each background is decoded fresh rather than served
            // from Glide's in-memory copy, while the disk cache is still used.
            requestOptions.skipMemoryCache(true);
            // Using the application context ties the request to the application lifecycle rather
            // than to any activity.
            Glide.with(GlobalApplication.getApplication())
                    .asBitmap()
                    .load(bgUrl)
                    .apply(requestOptions)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            Log.d(TAG, "loadCommonBgImg onLoadingFailed");
                            if (callback != null) {
                                // On failure the callback gets a null bitmap; the model is cast to
                                // String because the load was started from a String URL.
                                callback.onBackgroundLoaded(((String) model), null, 0);
                            }
                            // Returning false lets Glide go on with its normal handling of the
                            // result instead of treating it as consumed.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            Log.d(TAG, "loadCommonBgImg onLoadingComplete");
                            currentBgUrl = (String) model;
                            if (callback != null) {
                                callback.onBackgroundLoaded(((String) model), resource, 0);
                            }
                            return false;
                        }
                    }).submit();
        } else {
            // The listener receives the image URI back, which is passed straight to the callback
            // in place of Glide's model.
            ImageLoader.getInstance().loadImage(bgUrl, ImageLoaderWrapper.optionsBasic, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    Log.d(TAG, "loadCommonBgImg onLoadingFailed failReason:" + failReason.getType() + "  " + failReason.getCause());
                    if (callback != null) {
                        callback.onBackgroundLoaded(imageUri, null, 0);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Log.d(TAG, "loadCommonBgImg onLoadingComplete");
                    if (callback != null) {
                        callback.onBackgroundLoaded(imageUri, loadedImage, 0);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
    }

    /** 页面背景图**/
    public static void loadServerBgImage(final String bgImg, final String bgColor,
                                         final HomeBackgroundLoader.BackgroundCallback callback) {
        // Parsed before any early return; an empty or invalid colour becomes 0, and only a
        // successful load passes it on, while failures report 0.
        final int bgColorInt = parseBgColor(bgColor);
        Log.d(TAG, "loadServerBgImage page bgImg:" + bgImg + ", bgColorInt:" + bgColorInt);
        // Clearing currentBgUrl here means that the same non-empty URL given again afterwards is
        // loaded again rather than skipped.
        if (TextUtils.isEmpty(bgImg)) {
            currentBgUrl = null;
            if (callback != null) {
                callback.onBackgroundCleared();
            }
            return;
        } else if (TextUtils.equals(currentBgUrl, bgImg)) {
            Log.d(TAG, "loadServerBgImage bg image is show currently, return");
            return;
        }

        if (DevicesStrategy.isDeviceInfoAvailable()) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.skipMemoryCache(true);
            Glide.with(GlobalApplication.getApplication())
                    .asBitmap()
                    .load(bgImg)
                    .apply(requestOptions)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            Log.d(TAG, "loadServerBgImage onLoadingFailed");
                            if (callback != null) {
                                callback.onBackgroundLoaded(((String) model), null, 0);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            Log.d(TAG, "loadServerBgImage onLoadingComplete");
                            // Recording the URL only on success means a failed URL is retried on
                            // the next call instead of being skipped.
                            currentBgUrl = (String) model;
                            if (callback != null) {
                                callback.onBackgroundLoaded(((String) model), resource, bgColorInt);
                            }
                            return false;
                        }
                    }).submit();
        } else {
            // This path never updates currentBgUrl, so repeated calls with the same URL reload the
            // image each time.
            ImageLoader.getInstance().loadImage(bgImg, ImageLoaderWrapper.optionsBasic, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    Log.d(TAG, "loadBackgroundImage onLoadingFailed failReason:" + failReason.getType() + "  " + failReason.getCause());
                    if (callback != null) {
                        callback.onBackgroundLoaded(imageUri, null, 0);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Log.d(TAG, "loadBackgroundImage onLoadingComplete");
                    if (callback != null) {
                        callback.onBackgroundLoaded(imageUri, loadedImage, bgColorInt);
                    }

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
    }

    /** 总背景
     *
     */
    private static JsonLoader jsonLoader;
    /**
     * The loader and its observer are built once on the first call, so the callback captured then
     * is the one used for every later load, and callbacks passed on later calls are not used.
     */
    public static void loadCommonBackground( final BackgroundCallback callback) {
        if (jsonLoader == null) {
            jsonLoader = new JsonLoader(new JsonLoadObserver() {

                @Override
                public void onLoadStateChanged(StateCode stateCode) {
                    // Any state change reported by the loader triggers loading of the stored URL,
                    // so a URL saved by an earlier run is still tried when this request does not
                    // store a new one.
                    GlobalApplication.getInstance().postMainImmediate(new Runnable() {
                        @Override
                        public void run() {
                            loadCommonBgImg(CommonBackground.getCommonBgUrl(), callback);
                        }
                    });
                }


                @Override
                public boolean onContentReceived(String url, String json) {
                    Log.d("HomeBackgroundLoader", "loadCommonBackground url:" + url + "\n json:" + json);
                    try {
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject ob = new JSONObject(json);

                            // optString turns a numeric 200 into "200" as well, so both
                            // {"retCode":"200",...} and {"retCode":200,...} match; a body such as
                            // {"retCode":"200","data":{"bg_img":"u"}} stores "u" and returns true.
                            if ("200".equals(ob.optString("retCode")) && ob.has("data")) {
                                JSONObject data = ob.getJSONObject("data");
                                String bg_img = data.optString("bg_img");
                                if (!TextUtils.isEmpty(bg_img)) {
                                    CommonBackground.setCommonBgUrl(bg_img);
                                    return true;
                                }
                            }
                            // Any other non-empty body, such as a different retCode, no data or an
                            // empty bg_img, clears the stored URL; an empty body or a parse
                            // exception leaves it as it was.
                            CommonBackground.clearCommonBgUrl();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return false;
                }

                @Override
                public void onUrlFailed(String url) {

                }

                @Override
                public void onLoadStart() {

                }
            },UrlConstants.getCommonBgUrl());

        }

        // A load already in progress is left to finish instead of starting a second request.
        if(jsonLoader.isLoading()){
            return;
        }
        jsonLoader.load();
    }



    /**
     * 设置页面网络背景后的回调
     *
     */
    public interface BackgroundCallback {
        /**
         * 设置页面网络背景成功后的回调
         *
         * @param url 网络背景url
         * @param bitmap 后台返回的原图
         */
        void onBackgroundLoaded(String url, Bitmap bitmap, int bgColor);

        /**
         * 页面没有网络背景图时的回调
         */
        void onBackgroundCleared();

    }

    /**
     * Color.parseColor accepts forms like "#RRGGBB" and "#AARRGGBB", so "#FF0000" gives
     * 0xFFFF0000; an empty or unparsable string yields 0, which callers receive as the no-colour
     * value.
     */
    public static int parseBgColor(String color) {
        int result = 0;
        if (!TextUtils.isEmpty(color)) {
            try {
                result = Color.parseColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
