/*
 * Shows a tall image by decoding only the part that fits in the view, using BitmapRegionDecoder.
 * setImage opens the decoder, caps the width at the 1920px dimension and centres narrower images
 * through offsetX. onMeasure resets the visible rectangle to the view's size at the top of the
 * image. D-pad up and down move that rectangle by a fifth of the view height, clamped to the
 * image, and onDraw decodes and draws the current rectangle. The first draw after setImage passes
 * the capped width to the listener once.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.commonres.R;

public class BigImageView extends View {
    private static final String TAG = "BigImageView";

    private BitmapRegionDecoder regionDecoder;
    private Rect visibleRect = new Rect();
    private int imageHeight;
    private int imageWidth;
    private int offsetX;

    /**
     * Static, so every instance shares it; each constructor sets RGB_565, which uses two bytes per
     * pixel.
     */
    private static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    public BigImageView(Context context) {
        this(context, null);
    }

    public BigImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565 ;
    }

    public void setImage(InputStream is, OnSizeReadyListener listener) {
        try {
            sizeListener = listener;
            // If this throws IOException, the trace is printed and the earlier decoder and sizes
            // stay, but the listener has already been replaced.
            regionDecoder = BitmapRegionDecoder.newInstance(is, false);
            imageHeight = regionDecoder.getHeight();
            imageWidth = regionDecoder.getWidth();
            // When the dimension resolves to 1920 px, a 2400-wide image is capped to 1920 with
            // offsetX 0, and a 1280-wide image gets offsetX (1920 - 1280) / 2 = 320.
            if (imageWidth > ResourceCache.getDimenPixelSize(R.dimen.dimen_1920px)){
                imageWidth = ResourceCache.getDimenPixelSize(R.dimen.dimen_1920px);
            }
            offsetX = (ResourceCache.getDimenPixelSize(R.dimen.dimen_1920px) - imageWidth) / 2;
            postInvalidate();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down for D-pad up and down is consumed; key-up and all other keys go through
        // normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                scrollRect(true);
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                scrollRect(false);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public int getRectTop() {
        return visibleRect.top;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (regionDecoder == null)
            return;
        // Clearing the listener after the call makes it fire once per setImage.
        if (sizeListener != null) {
            sizeListener.onSizeReady(imageWidth);
            sizeListener = null;
        }

        // The region is decoded again on every draw from visibleRect, whose width is the view
        // width rather than imageWidth.
        Bitmap bitmap = regionDecoder.decodeRegion(visibleRect, decodeOptions);
        canvas.drawBitmap(bitmap, offsetX,0, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        // Each measure pass puts the window back at the top of the image, so the scroll position
        // does not survive a remeasure.
        visibleRect.left = 0;
        visibleRect.top = 0;
        visibleRect.right = width;
        visibleRect.bottom = height;
    }

    private void scrollRect(boolean down){
        if (down) {
            // With a view height of 1000, each key press moves the window 200 px.
            visibleRect.offset(0, (int)(getHeight() * 0.2));
        } else {
            visibleRect.offset(0, -(int)(getHeight() * 0.2));
        }
        clampRect();
        invalidate();
    }

    private void clampRect(){
        // With an image height of 1500 and a view height of 1000, moving the window from 400–1400
        // to 600–1600 pins it to 500–1500. The top check runs second, so an image shorter than the
        // view ends up pinned to the top.
        if (visibleRect.bottom > imageHeight) {
            visibleRect.bottom = imageHeight;
            visibleRect.top = imageHeight - getHeight();
        }
        if (visibleRect.top < 0) {
            visibleRect.top = 0;
            visibleRect.bottom = getHeight();
        }
    }

    public interface OnSizeReadyListener {
        void onSizeReady(int width);
    }

    private OnSizeReadyListener sizeListener;
}
