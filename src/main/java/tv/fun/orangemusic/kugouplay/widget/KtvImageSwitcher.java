/*
 * An ImageSwitcher that cross-fades between its image children: setImageUrl loads a picture with
 * Glide, puts it into the hidden child and switches to it, using the platform fade-in and fade-out
 * animations. Children must be ImageViews, because the load callback casts the next view.
 */
package tv.fun.orangemusic.kugouplay.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class KtvImageSwitcher extends ImageSwitcher {

    public KtvImageSwitcher(Context context) {
        super(context);
        setAnimation(context);
    }

    public KtvImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAnimation(context);
    }

    private void setAnimation(Context context) {
        Animation in = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Clears the picture of each ImageView child but, because the parent's reset is not called,
     * leaves unchanged which child is shown.
     */
    @Override
    public void reset() {
        for (int i = 0; i < this.getChildCount(); i++) {
            if (this.getChildAt(i) instanceof ImageView) {
                ImageView image = (ImageView) this.getChildAt(i);
                image.setImageDrawable(null);
            }
        }
    }

    public void setImageUrl(String url) {
        try {
            Glide.with(this)
                    .load(url)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            // The hidden child gets the image before showNext, so the fade reveals
                            // the new picture over the old one; a failed load never reaches here
                            // and the old picture stays.
                            ImageView imageView = (ImageView) getNextView();
                            imageView.setImageDrawable(drawable);
                            showNext();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable drawable) {
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
