/*
 * Draws up to rowCount × colCount images as an evenly spaced grid inside one view, loading them by
 * URL in the background. loadImages clears the grid and posts a LoadImagesTask on the
 * application's work handler after 300 ms. The task keys a map by size-tagged URLs and starts one
 * Glide bitmap request per unloaded key, each with an ImageLoadListener that shares that map. When
 * every remaining key holds a bitmap, the listener turns the bitmaps into drawables and passes
 * them back through setImageDrawables, which fills the cells and posts a redraw. onDraw draws the
 * default image when no cell is filled, otherwise each filled cell with an optional stroke, and
 * then draws the foreground over the whole view.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.common.imageloader.ImageLoader;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.common.utils.DevicesStrategy;
import tv.fun.orange.commonres.R;

/**
 * 拼图view
 * 按行列网格显示多张图片
 */
public class PuzzleImageView extends View {
    private static final String TAG = "PuzzleImageView";

    /**
     * Drawn centred in the grid area only while every cell is empty; it stays null unless set from
     * XML or through setDefaultImageDrawable.
     */
    private Drawable defaultDrawable = null;
    private Drawable foregroundDrawable = null;
    private int paddingAround = 3; // 拼图区域边距
    private int paddingInner = 3; // 图像大图之间的距离
    private int rowCount = 2; // 行数
    private int colCount = 2; // 列数
    /**
     * Set once in the constructor as rowCount * colCount, so rowCount and colCount must be final
     * by then; imageDrawables is sized from it and every loop runs to it.
     */
    private int cellCount = 0;
    /**
     * A negative value means "not set" and is replaced by the shared ResourceCache radius in the
     * constructor; when positive, loaded bitmaps are wrapped in RoundImageDrawable.
     */
    private int roundCornerRadius = -1;
    private boolean needStroke = true; // 是否需要边框

    /**
     * Pixel size of one cell, recomputed by updateCellSize; it is 0 until the view has a positive
     * size, so cells drawn before that have no area.
     */
    private int cellWidth;
    private int cellHeight;

    private Drawable strokeDrawable;
    /**
     * One slot per cell in row-major order: slot i sits at column i % colCount and row i /
     * colCount; a null slot is left blank.
     */
    private Drawable[] imageDrawables;
    private Matrix matrix;
    private Paint paint;

    /**
     * The only task whose results may reach the view; listeners from older tasks compare their map
     * with loadTask.bitmaps and are ignored once it has been replaced.
     */
    private LoadImagesTask loadTask;

    public PuzzleImageView(Context context) {
        this(context, null);
    }

    /**
     * Attributes fall back to the same defaults as the field initialisers: 3 px paddings, a 2×2
     * grid, a -1 radius and strokes on.
     */
    public PuzzleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PuzzleImageView);
            defaultDrawable = typedArray.getDrawable(R.styleable.PuzzleImageView_defaultImage);
            foregroundDrawable = typedArray.getDrawable(R.styleable.PuzzleImageView_foreground);
            paddingAround = typedArray.getDimensionPixelSize(R.styleable.PuzzleImageView_paddingAround, 3);
            paddingInner = typedArray.getDimensionPixelSize(R.styleable.PuzzleImageView_paddingInner, 3);
            rowCount = typedArray.getInt(R.styleable.PuzzleImageView_rowCount, 2);
            colCount = typedArray.getInt(R.styleable.PuzzleImageView_colCount, 2);
            roundCornerRadius = typedArray.getDimensionPixelSize(R.styleable.PuzzleImageView_roundCornerRadius, -1);
            needStroke = typedArray.getBoolean(R.styleable.PuzzleImageView_needStroke, true);
            typedArray.recycle();
        }

        // Example: with no roundCornerRadius attribute the -1 default triggers this, and the
        // global radius from ResourceCache is used.
        if (roundCornerRadius < 0) {
            roundCornerRadius = ResourceCache.getRoundCornerRadius();
        }
        int w = 0;
        int h = 0;
        // A constructor usually runs before the view has layout params, so this early sizing only
        // happens when positive sizes are already present; otherwise onMeasure sets the cell size.
        ViewGroup.LayoutParams vlp = getLayoutParams();
        if (vlp != null) {
            w = vlp.width;
            h = vlp.height;
        }
        if (w > 0 && h > 0) {
            updateCellSize(w, h);
        }

        strokeDrawable = GlobalApplication.getApplication().getResources().getDrawable(R.drawable.puzzle_image_stroke);
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);

        // The cell count and array size are fixed here, so changing rowCount or colCount later
        // would not resize the grid.
        cellCount = rowCount * colCount;
        imageDrawables = new Drawable[cellCount];

        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * A null or empty argument changes nothing, so the images already shown stay. Otherwise the
     * grid is cleared and a new task is started. The task holds only a weak reference to the view
     * and is given the current cell size, which later measurements may still update.
     */
    public void loadImages(String... imageUrls) {
        Log.d(TAG, "loadImages");
        if (imageUrls != null && imageUrls.length > 0) {
            // Clears without invalidating, so the old images stay on screen until the next redraw;
            // if loading fails completely, that redraw shows the default image.
            updateDrawables(null, false);

            // 取消之前的加载任务
            if (loadTask != null) {
                loadTask.cancel();
                GlobalApplication.getInstance().getWorkHandler().removeCallbacks(loadTask);
            }

            // 加载新的图片
            loadTask = new LoadImagesTask(this, cellWidth, cellHeight, imageUrls);
            // The 300 ms delay lets a quick series of calls cancel and replace each other before
            // any network request starts.
            GlobalApplication.getInstance().getWorkHandler().postDelayed(loadTask, 300);
        }
    }

    /**
     * Copies drawables into the cells by index and sets each cell beyond the list's size to null.
     * A null list clears every cell, and extra list entries beyond cellCount are ignored.
     * postInvalidate is used because the loaders call this from outside the UI thread.
     */
    public void updateDrawables(List<Drawable> drawables, boolean needRefresh) {
        if (drawables != null) {
            int size = drawables.size();
            for (int i = 0; i < cellCount; i++) {
                if (i < size) {
                    imageDrawables[i] = drawables.get(i);
                } else {
                    imageDrawables[i] = null;
                }
            }
        } else {
            for (int i = 0; i < cellCount; i++) {
                imageDrawables[i] = null;
            }
        }

        if (needRefresh) {
            postInvalidate();
        }
    }

    public int getRoundCornerRadius() {
        return roundCornerRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // 平移画布坐标系到第一个画图位置
        canvas.translate(getPaddingLeft() + paddingAround, getPaddingTop() + paddingAround);

        // 1.是否为缺省图
        boolean defaultMode = true;
        // The default image is shown only if all cells are null; one filled cell switches to grid
        // drawing, and the other empty cells stay blank.
        for (int i = 0; i < cellCount; i++) {
            if (imageDrawables[i] != null) {
                defaultMode = false;
                break;
            }
        }

        if (defaultMode) {
            if (defaultDrawable != null) {
                //1.1 缺省图绘制
                int dw = defaultDrawable.getIntrinsicWidth();
                int dh = defaultDrawable.getIntrinsicHeight();
                if (dw > 0 && dh > 0) {
                    defaultDrawable.setBounds(0, 0, dw, dh);
                    canvas.save();
                    matrix.reset();
                    // The grid area is the measured size minus the view padding and paddingAround
                    // on both sides; the canvas is already translated to its top-left corner.
                    int gw = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - paddingAround * 2;
                    int gh = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - paddingAround * 2;
                    // Only shrinks, keeping the aspect ratio, and never enlarges. Example: a
                    // 200×100 image in a 100×100 area gives scaleW 0.5 and scaleH 1.0, so it
                    // scales by 0.5 to 100×50 and is offset by (0, 25) to centre it.
                    if (dw > gw || dh > gh) {
                        float scaleW = gw * 1.0f / dw;
                        float scaleH = gh * 1.0f / dh;
                        float scale = scaleW < scaleH ? scaleW : scaleH;
                        matrix.setScale(scale, scale);
                        matrix.postTranslate((gw - dw * scale) / 2, (gh - dh * scale) / 2);
                    } else {
                        matrix.postTranslate((gw - dw) * 1.0f / 2, (gh - dh) * 1.0f / 2);
                    }
                    canvas.concat(matrix);
                    defaultDrawable.draw(canvas);
                    canvas.restore();
                } else {
                    //1.2 缺省图绘制
                    int gridWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - paddingAround * 2;
                    int gridHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - paddingAround * 2;
                    // A drawable without an intrinsic size, such as a colour, is stretched over
                    // the whole grid area.
                    defaultDrawable.setBounds(0, 0, gridWidth, gridHeight);
                    defaultDrawable.draw(canvas);
                }
            }
        } else {
            //2. 常规图绘制
            for (int i = 0; i < cellCount; i++) {
                Drawable drawable = imageDrawables[i];
                if (drawable == null) {
                    continue;
                }

                canvas.save();

                // A drawable with an intrinsic size is scaled separately on each axis to fill the
                // cell exactly, so its aspect ratio is not kept.
                int dw = drawable.getIntrinsicWidth();
                int dh = drawable.getIntrinsicHeight();
                if (dw > 0 && dh > 0) {
                    drawable.setBounds(0, 0, dw, dh);
                    matrix.reset();
                    float scaleW = cellWidth * 1.0f / dw;
                    float scaleH = cellHeight * 1.0f / dh;
                    matrix.setScale(scaleW, scaleH);
                    // Cell origin: column times (cellWidth + paddingInner) across and row times
                    // (cellHeight + paddingInner) down. Example: with 2 columns, i = 3 is column
                    // 1, row 1, at (cellWidth + paddingInner, cellHeight + paddingInner).
                    matrix.postTranslate(i % colCount * (cellWidth + paddingInner),
                            i / colCount * (cellHeight + paddingInner));
                    canvas.concat(matrix);
                    drawable.draw(canvas);
                } else {
                    drawable.setBounds(0, 0, cellWidth, cellHeight);
                    matrix.reset();
                    matrix.postTranslate(i % colCount * (cellWidth + paddingInner),
                            i / colCount * (cellHeight + paddingInner));
                    canvas.concat(matrix);
                    drawable.draw(canvas);
                }

                canvas.restore();

                // The stroke is drawn after the cell's canvas state is restored, so it is not
                // affected by the image's scale. It is laid over the cell at its unscaled cell
                // size, and only for filled cells.
                if (needStroke) {
                    canvas.save();
                    strokeDrawable.setBounds(0, 0, cellWidth, cellHeight);
                    matrix.reset();
                    matrix.postTranslate(i % colCount * (cellWidth + paddingInner),
                            i / colCount * (cellHeight + paddingInner));
                    canvas.concat(matrix);
                    strokeDrawable.draw(canvas);
                    canvas.restore();
                }
            }
        }
        // Undoes the padding translation, so the foreground below is positioned against the full
        // view, not the grid area.
        canvas.restore();

        //3. 前景图绘制
        if (foregroundDrawable != null) {
            // The foreground is stretched to the full measured view size, padding included, and is
            // drawn on top of the images and strokes.
            int dw = foregroundDrawable.getIntrinsicWidth();
            int dh = foregroundDrawable.getIntrinsicHeight();

            if (dw > 0 && dh > 0) {
                foregroundDrawable.setBounds(0, 0, dw, dh);

                canvas.save();
                matrix.reset();
                matrix.setScale(getMeasuredWidth() * 1.0f / dw, getMeasuredHeight() * 1.0f / dh);
                canvas.concat(matrix);
                foregroundDrawable.draw(canvas);
                canvas.restore();
            } else {
                foregroundDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
                foregroundDrawable.draw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cell sizes follow each measurement, and the pending task also receives them through
        // updateCellSize.
        updateCellSize(getMeasuredWidth(), getMeasuredHeight());
    }

    public void setDefaultImageDrawable(Drawable defaultDrawable) {
        this.defaultDrawable = defaultDrawable;
    }

    public void setForegroundDrawable(Drawable foregroundDrawable) {
        this.foregroundDrawable = foregroundDrawable;
    }

    public void setImageDrawables(List<Drawable> drawables) {
        Log.d(TAG, "setImageDrawables");
        updateDrawables(drawables, true);
    }

    /**
     * Not applied to cellWidth or cellHeight until the next measurement runs updateCellSize.
     */
    public void setPaddingAround(int paddingAround) {
        this.paddingAround = paddingAround;
    }

    public void setPaddingInner(int paddingInner) {
        this.paddingInner = paddingInner;
    }

    /**
     * Sizes of zero or less are ignored. Integer division drops the remainder. Example: width 400,
     * no view padding, paddingAround 3 and paddingInner 3 with 2 columns gives (400 - 6 - 3) / 2 =
     * 195.
     */
    private void updateCellSize(int width, int height) {
        if (width > 0 && height > 0) {
            int availableWidth = width - getPaddingLeft() - getPaddingRight() - paddingAround * 2;
            cellWidth = (availableWidth - (colCount - 1) * paddingInner) / colCount;
            int availableHeight = height - getPaddingTop() - getPaddingBottom() - paddingAround * 2;
            cellHeight = (availableHeight - (rowCount - 1) * paddingInner) / rowCount;

            // The new size only changes the request URLs if the task has not yet built its map in
            // prepareBitmapMap.
            if (loadTask != null) {
                loadTask.setSize(cellWidth, cellHeight);
            }
        }
    }

    /**
     * Runs on the work handler. It keeps the view only through a weak reference, so a queued task
     * does not keep a detached view alive.
     */
    private static class LoadImagesTask implements Runnable {
        private WeakReference<PuzzleImageView> viewRef;
        private int width;
        private int height;
        private String[] urls;
        /**
         * Shared with every ImageLoadListener of this task and guarded by synchronizing on the map
         * itself. A key maps to null until its bitmap arrives, and a key whose load failed is
         * removed.
         */
        private HashMap<String, Bitmap> bitmaps;
        /**
         * Set from the UI side through cancel and checked before and during the loop that starts
         * requests; requests already started still finish, but their results are dropped because
         * loadTask no longer points to this task.
         */
        private boolean cancelled = false;

        public LoadImagesTask(PuzzleImageView view, int width, int height, String[] urls) {
            this.viewRef = new WeakReference<>(view);
            this.width = width;
            this.height = height;
            this.urls = urls;
        }

        public void setSize(int w, int h) {
            this.width = w;
            this.height = h;
        }

        /**
         * Duplicate URLs collapse into one key, so the grid can end up with fewer images than URLs
         * were passed.
         */
        public void prepareBitmapMap() {
            int len = urls.length;
            bitmaps = new HashMap<>(len);
            for (int i = 0; i < len; i++) {
                // The size-tagged URL is both the key and the Glide model, so the listener can
                // find the entry again through the model it is given.
                String url = ImageLoader.appendSizeParams(urls[i], width, height);
                bitmaps.put(url, null);
            }
        }

        @Override
        public void run() {
            Log.d(TAG, "LoadImagesTask run");

            try {
                // Returns without loading if the view has already been collected; nothing shown
                // here posts the task again.
                if (viewRef == null || viewRef.get() == null) {
                    return;
                }

                if (!DevicesStrategy.isDeviceInfoAvailable()) {
                    return;
                }

                if (cancelled) {
                    bitmaps = null;
                    viewRef = null;
                    return;
                }

                // The map is built only on the first run, so a later run reuses it and requests
                // only keys whose value is still null.
                if (bitmaps == null) {
                    prepareBitmapMap();
                }

                if (bitmaps != null && bitmaps.size() > 0) {
                    HashMap<String, Bitmap> snapshot;
                    // Iterates over a copy taken under the lock, because listener callbacks may
                    // add bitmaps to or remove keys from the shared map while this loop runs.
                    synchronized (bitmaps) {
                        snapshot = new HashMap<>(bitmaps);
                    }
                    Set<Map.Entry<String, Bitmap>> entries = snapshot.entrySet();
                    Iterator<Map.Entry<String, Bitmap>> iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        if (cancelled) {
                            bitmaps = null;
                            viewRef = null;
                            return;
                        }

                        Map.Entry<String, Bitmap> entry = iterator.next();
                        if (!TextUtils.isEmpty(entry.getKey()) && entry.getValue() == null) {
                            // 未加载
                            BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
                            // The memory cache is skipped for every request; submit() loads the
                            // bitmap without a view target, so the result only reaches the grid
                            // through the listener.
                            requestOptions.skipMemoryCache(true);
                            Glide.with(GlobalApplication.getApplication()).asBitmap()
                                    .load(entry.getKey()).apply(requestOptions)
                                    .listener(new ImageLoadListener(viewRef, bitmaps))
                                    .submit();
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "LoadImagesTask run exception:" + e);
            }
        }

        public void cancel() {
            cancelled = true;
        }

    }

    /**
     * Receives each Glide result, records it in the task's shared map and, once no key is still
     * waiting, builds the drawables for the view.
     */
    private static class ImageLoadListener implements RequestListener<Bitmap> {

        private WeakReference<PuzzleImageView> viewRef;
        private HashMap<String, Bitmap> pendingImages;

        private ImageLoadListener(WeakReference<PuzzleImageView> viewRef, HashMap<String, Bitmap> pendingImages) {
            this.viewRef = viewRef;
            this.pendingImages = pendingImages;
        }

        private ImageLoadListener(PuzzleImageView view, HashMap<String, Bitmap> pendingImages) {
            viewRef = new WeakReference<>(view);
            this.pendingImages = pendingImages;
        }


        /**
         * Stores the bitmap only if its URL is still a key, so a key removed after a failure is
         * not added back. Returns false so Glide still hands the result to its target.
         */
        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            Log.d(TAG, "onLoadingComplete imageUri:" + model);
            if (viewRef == null || viewRef.get() == null) {
                return false;
            }

            if (pendingImages == null) {
                return false;
            }

            String imageUri = (String) model;
            synchronized (pendingImages) {
                if (pendingImages.containsKey(imageUri)) {
                    pendingImages.put(imageUri, resource);
                }

                checkAllLoaded();
            }
            return false;
        }


        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            Log.d(TAG, "onLoadingFailed imageUri:" + model + ", failReason:" + e);
            if (viewRef == null || viewRef.get() == null) {
                return false;
            }

            if (pendingImages == null) {
                return false;
            }

            synchronized (pendingImages) {
                if (pendingImages.containsKey(model)) {
                    pendingImages.remove(model);
                }

                checkAllLoaded();
            }
            return false;
        }

        /**
         * Runs under the map's lock from both callbacks. It does nothing while any key is empty or
         * still null, or after every load has failed and the map is empty. It also does nothing
         * when this map no longer belongs to the view's current loadTask.
         */
        private void checkAllLoaded() {
            try {
                if (pendingImages != null && pendingImages.size() > 0) {
                    boolean allLoaded = true;
                    Set<Map.Entry<String, Bitmap>> entries = pendingImages.entrySet();
                    Iterator<Map.Entry<String, Bitmap>> iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Bitmap> entry = iterator.next();
                        if (TextUtils.isEmpty(entry.getKey()) || entry.getValue() == null) {
                            allLoaded = false;
                        }
                    }

                    if (allLoaded && viewRef != null && viewRef.get() != null
                            && viewRef.get().loadTask != null
                            && viewRef.get().loadTask.bitmaps == pendingImages) {
                        // 加载完成
                        Log.d(TAG, "checkAllLoadFinished load finished");
                        // Drawables follow the HashMap's iteration order, not the order of the
                        // URLs given to loadImages, and bitmaps that have already been recycled
                        // are skipped.
                        List<Drawable> drawables = new ArrayList<>(pendingImages.size());

                        iterator = entries.iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, Bitmap> entry = iterator.next();
                            if (entry.getValue() != null && !entry.getValue().isRecycled()) {
                                // A positive corner radius wraps the bitmap in a
                                // RoundImageDrawable, while zero uses a plain BitmapDrawable.
                                Drawable drawable = viewRef.get().getRoundCornerRadius() > 0 ?
                                        new RoundImageDrawable(entry.getValue(), 0, viewRef.get().getRoundCornerRadius()) :
                                        new BitmapDrawable(GlobalApplication.getApplication().getResources(), entry.getValue());
                                drawables.add(drawable);
                            } else {
                                Log.e(TAG, "checkAllLoadFinished bitmap is recycled");
                            }
                        }

                        if (viewRef != null && viewRef.get() != null) {
                            // setImageDrawables posts the redraw, so it is fine to call from
                            // Glide's callback thread.
                            viewRef.get().setImageDrawables(drawables);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "checkAllLoadFinished exception:" + e);
            }
        }
    }
}
