/*
 * Applies a tab's loaded normal icon on the UI thread. It sizes the icon view through the
 * indicator's adjustIconSize, shows the bitmap and hides the title so the image takes the title's
 * place. ImageLoadCallback builds it and posts it to the main thread.
 */
package tv.fun.orange.commonres.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

class BitmapSetRunnable implements Runnable {
    final ImageLoadCallback imageCallback;
    final Drawable drawable;
    final Bitmap bitmap;

    BitmapSetRunnable(ImageLoadCallback imageCallback, Drawable drawable,
                      Bitmap bitmap) {
        this.imageCallback = imageCallback;
        this.drawable = drawable;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        imageCallback.tabIndicator.adjustIconSize(this.drawable, imageCallback.iconView, imageCallback.titleView);
        imageCallback.iconView.setImageBitmap(this.bitmap);
        imageCallback.titleView.setVisibility(View.INVISIBLE);
    }
}
