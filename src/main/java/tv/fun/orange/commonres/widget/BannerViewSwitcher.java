/*
 * Banner image switcher whose children are image views loaded through ImageLoader. setImageUrl
 * loads into the hidden child and then switches to it, and recycleImages clears the children's
 * images.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import tv.fun.orange.common.imageloader.ImageLoader;

public class BannerViewSwitcher extends ImageSwitcher {

    public BannerViewSwitcher(Context context) {
        this(context, null);
    }

    public BannerViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void recycleImages() {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            // A child is cleared and its loader target released only when ImageLoader.markLoading
            // returns true for it.
            if (imageView != null && ImageLoader.markLoading(imageView)) {
                imageView.setImageDrawable(null);
                ImageLoader.clearTarget(imageView);
            }
        }
    }

    public  void setImageUrl(String url){
        ImageView img = (ImageView) getNextView();
        if(img != null) {
            // Loads into the next, off-screen child before showNext brings it into view; with no
            // next view nothing happens.
            ImageLoader.displayImageByResId(getContext(), 0, img, url);
            showNext();
        }
    }
}
