/*
 * Helpers for loading, transforming and encoding bitmaps. File decoding first reads only the image
 * bounds in getSampledOptions, then picks a power-of-two or multiple-of-eight sample size in
 * computeSampleSize so the result roughly fits the screen. Resource decoding goes through
 * decodeStreamSafely or decodeResourceSync, and the async variants hand the work to
 * GlobalApplication's executors. The scale, crop and rotate methods share one rule: they recycle
 * the source only when they build a new bitmap. Video thumbnails and screenshots are taken through
 * reflection. The lazily created singleton holds only the image cache directory.
 */
package tv.fun.orange.common.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import tv.fun.orange.common.GlobalApplication;

/**
 * Every method except getCacheDir is static, so the instance is only needed for the cache
 * directory.
 */
public class BitmapUtils {

	/**
	 * JPEG quality on Bitmap.compress's 0–100 scale, used by toJpegBytes.
	 */
	private static final int JPEG_QUALITY = 90;

	public static final int INVALID_VALUE = -1;

	private static final String TAG = "BitmapUtils";

	/**
	 * captureScreenshot looks up this class on API 18 and above, and SURFACE_CLASS below that.
	 */
	private static final String SURFACE_CONTROL_CLASS = "android.view.SurfaceControl";

	private static final String SURFACE_CLASS = "android.view.Surface";

	private static final String SCREENSHOT_METHOD = "screenshot";

	private static final String IMAGES_DIR = "images";

	/**
	 * Resolved once in the constructor as the "images" subfolder of the app cache directory;
	 * building the File only names the path and does not create the directory.
	 */
	private File cacheDir;

	private static BitmapUtils instance;

	private BitmapUtils() {
		cacheDir = getCacheFile(IMAGES_DIR);
	}

	private File getCacheFile(String name) {
        File dir = DeviceUtil.getAppCacheDir(GlobalApplication.getApplication());
		return new File(dir, name);
	}

	/**
	 * The smaller of the two ratios makes the longer side equal targetSize. For example, 2000x1000
	 * with a target of 500 gives min(0.25, 0.5) = 0.25, so the result is 500x250. A bitmap that
	 * already fits is returned as is and is not recycled, even when recycle is true.
	 */
	public static Bitmap scaleToFit(Bitmap source, int targetSize, boolean recycle) {
		int width = source.getWidth();
		int height = source.getHeight();
		float scale = Math.min((float) targetSize / width, (float) targetSize / height);
		// never scale up
		if (scale >= 1.0f)
			return source;
		return scaleBitmap(source, scale, recycle);
	}

	/**
	 * Zero degrees returns the same bitmap untouched and skips recycling. Otherwise createBitmap
	 * applies the rotation matrix with filtering, and the source is recycled only afterwards.
	 */
	public static Bitmap rotate(Bitmap b, int degrees, boolean recycle) {
		if (degrees == 0)
			return b;
		int w = b.getWidth();
		int h = b.getHeight();
		Matrix m = new Matrix();
		m.postRotate(degrees);
		Bitmap rotated = Bitmap.createBitmap(b, 0, 0, w, h, m, true);
		if (recycle) {
			b.recycle();
		}
		return rotated;
	}

    /**
     * Created lazily without locking; the first call builds the instance and resolves the cache
     * directory through GlobalApplication.
     */
    public static BitmapUtils getInstance(){
        if(instance == null){
            instance = new BitmapUtils();
        }

		return instance;
	}

    /**
     * Divides each byte count by 1024*1024 to report MiB as doubles; for example, a 268435456-byte
     * max gives "max=256.0".
     */
    public static String getMemoryInfo() {
        StringBuilder sb = new StringBuilder();
        double maxMemory = (double) Runtime.getRuntime().maxMemory();
        sb.append("max=").append(maxMemory / (1024 * 1024));
        double totalMemory = (double) Runtime.getRuntime().totalMemory();
        sb.append(",total=").append(totalMemory / (1024 * 1024));
        double freeMemory = (double) Runtime.getRuntime().freeMemory();
        sb.append(",free=").append(freeMemory / (1024 * 1024));

        return "MemoryInfo:" + sb.toString();
    }

	public File getCacheDir(){
        return cacheDir;
    }


    /**
     * Returns null for an empty path, a missing file or an image that fails to decode. The stream
     * opened here is used only for the real decode, because getSampledOptions reads the bounds
     * separately by path.
     */
    public static Bitmap decodeFile(String path, boolean isFull){
		if(TextUtils.isEmpty(path)) return null;

		Bitmap bit = null;
		File file = new File(path);
        if( !file.exists() ) return null;

		FileInputStream stream = null;
		try {
			stream = new FileInputStream(file);
            BitmapFactory.Options options = getSampledOptions(file);
            // Doubling the sample size halves each decoded dimension again: a screen-based sample
            // of 2 becomes 4, so 4000x3000 decodes to 1000x750.
            if(isFull && DevicesStrategy.isChipTypeSupported()) {
                options.inSampleSize = options.inSampleSize * 2;
            }
			bit = BitmapFactory.decodeStream(stream, null, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if(stream != null){
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bit;
	}

    /**
     * Lower-casing first makes the check case-insensitive. "image/PNG" passes, while "image/gif"
     * and any type ending in "bmp" (such as "image/x-ms-bmp") are rejected.
     */
    public static boolean isSupportedImageType(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        mimeType = mimeType.toLowerCase();
        return mimeType.startsWith("image/") && !mimeType.equals("image/gif")
                && !mimeType.endsWith("bmp");
    }


    /**
     * An IllegalArgumentException from setDataSource or getFrameAtTime yields null; other runtime
     * exceptions propagate. The finally block releases the retriever on both paths.
     */
    @SuppressLint("NewApi")
    public static Bitmap getVideoFrame(String path) throws IOException {
		Bitmap ret = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path, new HashMap<String, String>());
			ret = retriever.getFrameAtTime();
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		} finally {
			retriever.release();
		}
		return ret;
	}

    /**
     * Decodes on the calling thread; the callback gets null when decoding fails, and
     * decodeStreamSafely closes the stream once the callback path is taken.
     */
    public static void decodeResource(int resId, BitmapFactory.Options options, final DecodeCallback callback){
        try {
            InputStream is = GlobalApplication.getApplication().getResources().openRawResource(resId);
            if(callback != null){
                Bitmap bm = decodeStreamSafely(is, options);
                callback.onBitmapLoaded(bm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static interface DecodeCallback{
        public void onBitmapLoaded(Bitmap drawable);
    }

	/**
	 * Same flow as decodeFile with isFull false: sampling is based only on the screen size.
	 */
	public static Bitmap decodeFileSafely(String path) {
        if(path == null || path.length() == 0 ) return null;

        Bitmap bit = null;
		File file = new File(path);
        if( !file.exists() ) return null;

		FileInputStream stream = null;
		try {
			stream = new FileInputStream(file);
            BitmapFactory.Options options = getSampledOptions(file);
			bit = BitmapFactory.decodeStream(stream, null, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if(stream != null){
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bit;
	}


	/**
	 * The first decode sets inJustDecodeBounds, so only outWidth and outHeight are filled and no
	 * pixels are allocated. The same options object is then reset for the real decode. For
	 * example, a 1920x1080 screen and a 4000x3000 image give min(0.48, 0.36) = 0.36, and
	 * computeSampleSize returns 2.
	 */
	public static BitmapFactory.Options getSampledOptions(File file){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // only decode bounds
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        int width =  options.outWidth;
        int height = options.outHeight;
        float widthScale = (float) GlobalApplication.screenWidth / width;
        float heightScale = (float) GlobalApplication.screenHeight/ height;

        float scale = Math.min(widthScale, heightScale);
        options.inSampleSize = computeSampleSize(scale);
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inJustDecodeBounds = false;

        return options;
	}

    /**
     * A scale above 0.5 gives 1, since BitmapFactory has no sample size below 1. For 1/scale up to
     * 8 the value rounds down to a power of two, so 6 gives 4. Above 8 it rounds down to a
     * multiple of 8, so 25 gives 24.
     */
    public static int computeSampleSize(float scale) {
        int initialSize = (int) Math.floor(1f / scale);
        if (initialSize <= 1) return 1;
        return initialSize <= 8
                ? (int) Math.pow(2, Math.floor(Math.log(initialSize) / Math.log(2)))
                : initialSize / 8 * 8;
    }

	/**
	 * Target sizes are rounded, so a small scale change can leave both sizes unchanged; a 100x100
	 * bitmap at 0.996 rounds back to 100x100 and the source is returned without recycling.
	 * Otherwise the source is drawn through a scaled canvas with filtering and dithering.
	 */
	public static Bitmap scaleBitmap(Bitmap source, float scale, boolean recycle) {
		int targetWidth = Math.round(source.getWidth() * scale);
		int targetHeight = Math.round(source.getHeight() * scale);
		if (targetWidth == source.getWidth() && targetHeight == source.getHeight())
			return source;
		Bitmap.Config config = getConfigOrDefault(source);
		Bitmap target = Bitmap.createBitmap(targetWidth, targetHeight, config);
		Canvas canvas = new Canvas(target);
		canvas.scale(scale, scale);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		canvas.drawBitmap(source, 0, 0, paint);
		if (recycle) {
			source.recycle();
		}
		return target;
	}

	/**
	 * Falls back to ARGB_8888 when the bitmap reports no config, so createBitmap always receives
	 * one.
	 */
	private static Bitmap.Config getConfigOrDefault(Bitmap bitmap){
		Bitmap.Config config = bitmap.getConfig();
		return config == null ? Bitmap.Config.ARGB_8888 : config;
	}

	/**
	 * The shorter side is scaled to targetSize, and the longer side overflows and is centred by a
	 * negative translate applied before the scale, so the offset is in target pixels. For example,
	 * 400x200 with a target of 100 gives scale 0.5 and a drawn size of 200x100, shifted by -50
	 * horizontally, so the middle 100 columns remain.
	 */
	public static Bitmap centerCrop(Bitmap source, int targetSize, boolean recycle) {
		int w = source.getWidth();
		int h = source.getHeight();
		if (w == targetSize && h == targetSize)
			return source;

		// center crop
		float scale = (float) targetSize / Math.min(w, h);
		Bitmap.Config config = getConfigOrDefault(source);
		Bitmap target = Bitmap.createBitmap(targetSize, targetSize, config);
		int width = Math.round(scale * source.getWidth());
		int height = Math.round(scale * source.getHeight());
		Canvas canvas = new Canvas(target);
		canvas.translate((targetSize - width) / 2f, (targetSize - height) / 2f);
		canvas.scale(scale, scale);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		canvas.drawBitmap(source, 0, 0, paint);
		if (recycle)
			source.recycle();
		return target;
	}

	/**
	 * Unlike centerCrop, this never returns the source, even at the target size. Canvas transforms
	 * compose so that the source is rotated about its own centre in source coordinates, then
	 * scaled, then shifted.
	 */
	public static Bitmap centerCropRotate(Bitmap source, int targetSize, boolean recycle, int degrees) {
		int w = source.getWidth();
		int h = source.getHeight();

		float scale = (float) targetSize / Math.min(w, h);
		Bitmap.Config config = getConfigOrDefault(source);
		Bitmap target = Bitmap.createBitmap(targetSize, targetSize, config);
		int width = Math.round(scale * source.getWidth());
		int height = Math.round(scale * source.getHeight());
		Canvas canvas = new Canvas(target);
		canvas.translate((targetSize - width) / 2f, (targetSize - height) / 2f);
		canvas.scale(scale, scale);
		canvas.rotate(degrees, w/2f, h/2f);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		canvas.drawBitmap(source, 0, 0, paint);
		if (recycle)
			source.recycle();
		return target;
	}

	/**
	 * Null is ignored, and any exception from recycle is logged rather than thrown.
	 */
	public static void recycleBitmap(Bitmap bmp) {
		if (bmp == null) {
			return;
		}
		try {
			bmp.recycle();
		} catch (Exception e) {
			Log.w(TAG, "unable recycle bitmap", e);
		}
	}

    /**
     * Through reflection, this prefers embedded artwork decoded from bytes and falls back to a
     * frame from the video. Every failure listed below leaves the result null.
     */
    public static Bitmap createVideoThumbnail(String filePath) {

        Bitmap bitmap = null;
		Class<?> clazz = null;
		Object instance = null;
		try {
			clazz = Class.forName("android.media.MediaMetadataRetriever");
			instance = clazz.newInstance();
			Method method = clazz.getMethod("setDataSource", String.class);
			method.invoke(instance, filePath);
			// The method name changes between API Level 9 and 10.
			if (Build.VERSION.SDK_INT <= 9) {
				bitmap = (Bitmap) clazz.getMethod("captureFrame").invoke(instance);
			} else {
				// Returns here as soon as the embedded picture decodes; the finally block still
				// releases the retriever.
				byte[] data = (byte[]) clazz.getMethod("getEmbeddedPicture").invoke(instance);
				if (data != null) {
                    Bitmap cover = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (cover != null) {
                        return cover;
                    }
                }
				bitmap = (Bitmap) clazz.getMethod("getFrameAtTime").invoke(instance);
			}

		} catch (InstantiationException e) {
			Log.e(TAG, "createVideoThumbnail", e);
		} catch (InvocationTargetException e) {
			Log.e(TAG, "createVideoThumbnail", e);
		} catch (ClassNotFoundException e) {
			Log.e(TAG, "createVideoThumbnail", e);
		} catch (NoSuchMethodException e) {
			Log.e(TAG, "createVideoThumbnail", e);
		} catch (IllegalAccessException e) {
			Log.e(TAG, "createVideoThumbnail", e);
		} catch (IllegalArgumentException e) {
			// unreadable file: no thumbnail
        } catch (RuntimeException e) {
            // retriever failed: no thumbnail
        } finally {
			// Release is attempted only if instantiation succeeded, and any failure during release
			// is swallowed so that it cannot replace the result.
			try {
				if (instance != null) {
					clazz.getMethod("release").invoke(instance);
				}
			} catch (Exception ignored) {
			}
		}
		return bitmap;
	}


	/**
	 * The compressed format is JPEG.
	 */
	public static byte[] toJpegBytes(Bitmap bitmap) {
		return compressToJpeg(bitmap, JPEG_QUALITY);
	}

	/**
	 * The 64 KiB initial buffer grows as needed, and toByteArray returns exactly the bytes
	 * written.
	 */
	public static byte[] compressToJpeg(Bitmap bitmap, int quality) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(64 * 1024);
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		return out.toByteArray();
	}

	/**
	 * An exact match after lower-casing: "IMAGE/JPEG" passes, while "image/jpg" does not.
	 */
	public static boolean isJpegMime(String mime) {
		if (mime == null) {
			return false;
		}
		mime = mime.toLowerCase();
		return mime.equals("image/jpeg");
	}


	/**
	 * Only a BitmapDrawable is handled; other drawables stay on the view. After recycling, the
	 * view is cleared and the drawable's callback is detached so that neither keeps referring to
	 * the other.
	 */
	public static void recycleImageView(ImageView iv){
        Log.e("test", "recycleImageView");
        if( iv == null ) return;

		Drawable drawable = iv.getDrawable();
		if(drawable != null && drawable instanceof BitmapDrawable){
			Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
			if(bitmap != null && !bitmap.isRecycled()){
				bitmap.recycle();
			}

			iv.setImageBitmap(null);
            drawable.setCallback(null);
		}
	}

	/**
	 * Close failures are printed and not rethrown, so callers can use this inside finally blocks.
	 */
	private static void closeQuietly(Closeable closeable) {
        if(closeable != null)
        {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
	}

    /**
     * Closes the stream whether or not decoding throws. An Exception during decoding yields null,
     * while errors such as OutOfMemoryError are not caught here.
     */
    public static Bitmap decodeStreamSafely(InputStream is, BitmapFactory.Options options) {
        Bitmap bit = null;

        try {
            bit = BitmapFactory.decodeStream(is, null, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally{
            closeQuietly(is);
        }

        return bit;
    }

    /**
     * The callback runs inside the submitted Runnable, on whatever thread executeCommon uses;
     * nothing here moves it to the main thread.
     */
    public static void decodeResourceAsync(final int resId, final BitmapFactory.Options options, final DecodeCallback callback){
        GlobalApplication.getInstance().executeCommon(new Runnable() {

            @Override
            public void run() {
                try {
                    InputStream is = GlobalApplication.getApplication().getResources().openRawResource(resId);
                    if(callback != null){
                        Bitmap bm = decodeStreamSafely(is, options);
                        callback.onBitmapLoaded(bm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Always returns null at once; the bitmap arrives later through the callback posted with
     * postMainImmediate. Decoding happens in the postWorkImmediate task, a null callback schedules
     * nothing, and a failed decode never calls the callback.
     */
    public static Bitmap loadResourceAsync(final int resId, final BitmapCallback callback){
        if(callback != null){
            GlobalApplication.getInstance().postWorkImmediate(new Runnable() {

                @Override
                public void run() {
                    final Bitmap bitmap = decodeResourceSync(resId);
                    GlobalApplication.getInstance().postMainImmediate(new Runnable() {

                        @Override
                        public void run() {
                            if(bitmap != null){
                                callback.onBitmapLoaded(bitmap);
                            }
                        }

                    });
                }

            });
        }

        return null;
    }

    /**
     * Decodes at full size with default options. Catching Throwable also turns OutOfMemoryError
     * into a null result.
     */
    public static Bitmap decodeResourceSync(int resId){
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = GlobalApplication.getApplication().getResources().openRawResource(resId);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    /**
     * Calls the static screenshot(int, int) method found by reflection, with setAccessible
     * allowing it to be reached. Each listed reflection failure is logged and returns null.
     */
    public static Bitmap captureScreenshot(int width, int height) {
        Bitmap bm = null;
        Class<?> clazz = null;
        Method method = null;
        Log.i(TAG, "android.os.Build.VERSION.SDK : " +android.os.Build.VERSION.SDK_INT );

        try {
            Log.i(TAG, "width : " +width );
            Log.i(TAG, "height : " +height );
            if (android.os.Build.VERSION.SDK_INT >= 18) {
                clazz = Class.forName(SURFACE_CONTROL_CLASS);
            } else {
                clazz = Class.forName(SURFACE_CLASS);
            }

            method = clazz.getDeclaredMethod(SCREENSHOT_METHOD, new Class[] {
                    Integer.TYPE, Integer.TYPE });
            method.setAccessible(true);
            bm = (Bitmap)(method.invoke(null,new Object[] { width, height }));
        } catch (NoSuchMethodException ne) {
            Log.e(TAG, ne.toString());
        } catch (IllegalArgumentException ie) {
            Log.e(TAG, ie.toString());
        } catch (IllegalAccessException ae) {
            Log.e(TAG, ae.toString());
        } catch (InvocationTargetException ine) {
            Log.e(TAG, ine.toString());
        } catch (ClassNotFoundException ce) {
            Log.e(TAG, ce.toString());
        }

        return bm;
    }

    /**
     * Used by loadResourceAsync, which calls it only with a non-null bitmap.
     */
    public static interface BitmapCallback{
        public void onBitmapLoaded(Bitmap bmp);
    }
}
