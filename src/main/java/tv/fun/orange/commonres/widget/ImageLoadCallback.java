/*
 * Receives Universal Image Loader results for a tab's normal icon. On success the bitmap is
 * wrapped in a BitmapDrawable built with the application resources and recorded on the TabLayout
 * via setmIcon. A BitmapSetRunnable is then posted to the main thread to size the icon, show it
 * and hide the title. Failure clears the stored icon and hides the icon view; cancellation only
 * clears the stored icon.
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

class ImageLoadCallback implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final ImageView iconView;
    final TextView titleView;
    final TvTabIndicator tabIndicator;
    final TabLayout tabLayout;

    ImageLoadCallback(TvTabIndicator tabIndicator, TabLayout tabLayout,
                      ImageView iconView, TextView titleView) {
        this.tabIndicator = tabIndicator;
        this.tabLayout = tabLayout;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    @Override
    public void onLoadingFailed(String url, View view, FailReason failReason) {
        Log.d("TvTabIndicator", "loadBackgroundImage onLoadingFailed failReason:" + failReason.getType() + "  " + failReason.getCause());
        this.tabLayout.setmIcon(null);
        // Unlike the focus-image callback, this hides the icon view whether or not the tab has
        // focus.
        this.iconView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String url, View view) {
        this.tabLayout.setmIcon(null);
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
        Log.d("TvTabIndicator", "loadBackgroundImage onLoadingComplete");
        BitmapDrawable drawable = new BitmapDrawable(GlobalApplication.getApplication().getResources(), loadedImage);
        tabLayout.setmIcon(drawable);
        GlobalApplication.getInstance().postMainImmediate(new BitmapSetRunnable(this, drawable, loadedImage));
    }

    @Override
    public void onLoadingStarted(String url, View view) {

    }
}
