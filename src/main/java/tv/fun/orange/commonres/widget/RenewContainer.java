/*
 * Stacks a PuzzleImageView that fills the layout, with its own padding, background and foreground,
 * and a centred icon that can spin. Image URLs and clearing pass straight through to the puzzle
 * view. The rotation animation is loaded on first use and then reused.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import java.util.List;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.commonres.R;

public class RenewContainer extends RelativeLayout {
    private PuzzleImageView imageView;
    private View iconView;
    private Animation rotateAnimation;

    public RenewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Built with only a context, so it has no default image and the shared ResourceCache
        // corner radius; with all cells empty only the background, foreground and icon show.
        imageView = new PuzzleImageView(context);
        imageView.setPaddingAround(GlobalApplication.getDimen(R.dimen.dimen_8px));
        imageView.setPaddingInner(GlobalApplication.getDimen(R.dimen.dimen_6px));
        imageView.setBackgroundResource(R.drawable.changelike_image_bg);
        imageView.setForegroundDrawable(GlobalApplication.getApplication().getResources().getDrawable(R.drawable.changelike_image_fg));
        // -1 is MATCH_PARENT, so the image grid fills the container.
        addView(imageView, new LayoutParams(-1, -1));

        iconView = new View(context);
        iconView.setBackgroundResource(R.drawable.changlike_icon);
        LayoutParams relLayoutParams = new LayoutParams(
                GlobalApplication.getDimen(R.dimen.dimen_121px),
                GlobalApplication.getDimen(R.dimen.dimen_121px));
        relLayoutParams.addRule(CENTER_IN_PARENT);
        // Added after the image view, so the icon draws above it.
        addView(iconView, relLayoutParams);
    }

    public void loadImages(List<String> imageUrls) {
        // An empty list is ignored, and the images already loaded stay in place.
        if (imageView != null && imageUrls.size() > 0) {
            imageView.loadImages(imageUrls.toArray(new String[imageUrls.size()]));
        }
    }

    public void startRotateAnimation() {
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.changlike_rotate);
        }
        iconView.startAnimation(rotateAnimation);
    }

    public void clearImages() {
        if (imageView != null) {
            // Passing null empties every cell and redraws right away, unlike loadImages, which
            // clears the cells without a redraw.
            imageView.setImageDrawables(null);
        }
    }
}
