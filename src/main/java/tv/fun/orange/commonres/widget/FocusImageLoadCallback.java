/*
 * Receives Universal Image Loader results for a tab's focus image and keeps the TabLayout's stored
 * focus icon in step with them. On success it wraps the bitmap in a BitmapDrawable built with the
 * application resources and stores it with setmIconFocus. It then posts a FocusDrawableRunnable to
 * the main thread to show it. Failure and cancellation both clear the stored focus icon; failure
 * also hides the icon view, but only while the tab has focus.
 */
package tv.fun.orange.commonres.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;

import tv.fun.orange.common.GlobalApplication;

class FocusImageLoadCallback implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final ImageView iconView;
    final TextView titleView;
    final TvTabIndicator tabIndicator;
    final TabLayout tabLayout;

    FocusImageLoadCallback(TvTabIndicator tabIndicator, TabLayout tabLayout,
                           ImageView iconView, TextView titleView) {
        this.tabIndicator = tabIndicator;
        this.tabLayout = tabLayout;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    @Override
    public void onLoadingFailed(String url, View view, FailReason failReason) {
        Log.d("TvTabIndicator", "loadBackgroundImage onLoadingFailed failReason:" + failReason.getType() + "  " + failReason.getCause());
        this.tabLayout.setmIconFocus(null);
        if (tabLayout.hasFocus()) {
            this.iconView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingCancelled(String url, View view) {
        this.tabLayout.setmIconFocus(null);
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
        Log.d("TvTabIndicator", "loadBackgroundImage onLoadingComplete");
        BitmapDrawable drawable = new BitmapDrawable(GlobalApplication.getApplication().getResources(), loadedImage);
        // Stored before posting, so the tab keeps the drawable even when the posted runnable skips
        // the view update because focus has moved away.
        tabLayout.setmIconFocus(drawable);
        GlobalApplication.getInstance().postMainImmediate(new FocusDrawableRunnable(this, drawable));
    }

    @Override
    public void onLoadingStarted(String url, View view) {

    }
}
