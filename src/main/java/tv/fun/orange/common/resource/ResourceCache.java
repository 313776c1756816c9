/*
 * Static caches for app resources, loaded lazily through GlobalApplication's Resources on first
 * request and kept for the life of the process. Helpers, dimensions and bitmaps sit in
 * SparseArrays keyed by resource id. The corner radius, title limit, fonts and single bitmaps sit
 * in static fields, where null or 0 means not loaded yet. setRoundedBackground uses
 * getCachedBitmap to apply a cached bitmap to a view.
 */
package tv.fun.orange.common.resource;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import tv.fun.orange.common.R;
import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.widget.StableBitmapDrawable;
import tv.fun.orange.common.widget.StateDrawableHelper;

/**
 * 资源缓存类，避免重复读取。
 */
public class ResourceCache {
    /**
     * Entries are never removed; there is one per resource id requested.
     */
    private static SparseArray<StateDrawableHelper> widgetCache = new SparseArray<>();
    private static SparseArray<Integer> dimenCache = new SparseArray<>();

    /**
     * 0 means not loaded yet, so a dimension that really resolves to 0 is reread on every call;
     * the field is public and can be overwritten from outside.
     */
    public static int roundCornerRadius = 0;
    public static Typeface iconFont = null;
    private static Bitmap scanBitmap = null;
    private static Bitmap defaultImageIcon = null;

    public static final String IMAGE_CATEGORY_PREFIX = "img_acc_cate_";

    public static StateDrawableHelper getWidget(int id) {
        StateDrawableHelper widget = widgetCache.get(id);
        if (widget == null) {
            widget = new StateDrawableHelper(GlobalApplication.getApplication().getResources(), id);
            widgetCache.put(id, widget);
        }
        return widget;
    }

    public static int getDimenPixelSize(int id) {
        Integer size = dimenCache.get(id);
        if (size == null) {
            size = GlobalApplication.getApplication().getResources().getDimensionPixelSize(id);
            dimenCache.put(id, size);
        }
        return size;
    }

    /**
     * Scales a size given for a 1920-pixel-wide screen and truncates: 100 at screenWidth 1280
     * gives 100 * 1280 / 1920 = 66.67, returned as 66.
     */
    public static int scaleByScreenWidth(int size) {
        return (int) (size * GlobalApplication.screenWidth / 1920f);
    }

    public static int basePosterCellTitleLimit = 0;

    public static int getBasePosterCellTitleLimit() {
        if (basePosterCellTitleLimit == 0) {
            basePosterCellTitleLimit = GlobalApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.dimen_250px);
        }
        return basePosterCellTitleLimit;
    }

    /**
     * Decoded once; every caller gets the same Bitmap instance.
     */
    public static Bitmap getDefualtImageIcon() {
        if (defaultImageIcon == null) {
            defaultImageIcon = BitmapFactory.decodeResource(GlobalApplication.getApplication()
                    .getResources(), R.drawable.placeholder);
        }

        return defaultImageIcon;
    }

    public static Typeface getFont() {
        if (iconFont == null) {
            iconFont = Typeface.createFromAsset(GlobalApplication.getApplication()
                    .getAssets(), "fonts/iconfont.ttf");
        }

        return iconFont;
    }

    public static Typeface oldIconFont = null;

    /**
     * Loads the same asset as getFont but keeps its own Typeface instance.
     */
    public static Typeface getOldFont() {
        if (oldIconFont == null) {
            oldIconFont = Typeface.createFromAsset(GlobalApplication.getApplication()
                    .getAssets(), "fonts/iconfont.ttf");
        }

        return oldIconFont;
    }

    public static int getRoundCornerRadius() {
        if (roundCornerRadius == 0) {
            roundCornerRadius = getDimenPixelSize(R.dimen.round_corner_radius);
        }

        return roundCornerRadius;
    }

    public static Bitmap getScanBitmap() {
        if (null == scanBitmap) {
            scanBitmap = BitmapFactory.decodeResource(GlobalApplication.getApplication()
                    .getResources(), R.drawable.scan);
        }
        return scanBitmap;
    }

    public static String getStringById(int id) {
        return GlobalApplication.getApplication().getResources().getString(id);
    }

    public static int getColorById(int id) {
        return GlobalApplication.getApplication().getResources().getColor(id);
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    public static ColorStateList getColorStateListById(int id) {
        return GlobalApplication.getApplication().getResources().getColorStateList(id);
    }

    /**
     * Decodes in RGB_565, two bytes per pixel with no alpha, so transparent areas of the resource
     * are lost. Nothing is cached, so each call decodes a new bitmap.
     */
    @SuppressWarnings("deprecation")
    public static BitmapDrawable decodeDrawable(Resources r, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;

        Bitmap bitmap = BitmapFactory.decodeStream(r.openRawResource(id), null, options);

        return new BitmapDrawable(r, bitmap);
    }

    /**
     * Resources.getIdentifier returns 0 when no drawable has that name.
     */
    public static int getDrawableIdByName(String drawableName) {
        return GlobalApplication.getApplication().getResources()
                .getIdentifier(drawableName, "drawable", GlobalApplication.getApplication().getPackageName());
    }

    /**
     * A null decode result is stored, but SparseArray.get then returns null again, so a failing id
     * is decoded anew on each call.
     */
    public static Bitmap getCachedBitmap(int id) {
        Bitmap bm = bitmapCache.get(id);
        if (bm == null) {
            bm = BitmapFactory.decodeResource(GlobalApplication.getApplication()
                    .getResources(), id);
            bitmapCache.put(id, bm);
        }
        return bm;
    }

    private static SparseArray<Bitmap> bitmapCache = new SparseArray<>();

    /**
     * Each call wraps the shared cached bitmap in a new StableBitmapDrawable. An ImageView gets it
     * as its image, with the view's scale type copied over; any other view gets it as its
     * background.
     */
    public static void setRoundedBackground(View v, int bgId) {
        if (v instanceof ImageView) {
            StableBitmapDrawable drawable = new StableBitmapDrawable(getCachedBitmap(bgId));
            ImageView icon = (ImageView) v;
            drawable.setScaleType(icon.getScaleType());
            icon.setImageDrawable(drawable);
        } else {
            v.setBackgroundDrawable(new StableBitmapDrawable(getCachedBitmap(bgId)));
        }
    }
}
