/*
 * Builds a card in code from two children: a PuzzleImageView that fills the container, with outer
 * and inner padding, a background and a foreground drawable, and a fixed-size icon view centred
 * over it. setImages passes image paths to the puzzle view, and startLikeAnimation plays an
 * animation on the icon.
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
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.commonres.R;

public class ChangeLikedContainer extends RelativeLayout {
    private PuzzleImageView puzzleImage;
    private View likeIcon;
    private Animation likeAnimation;

    public ChangeLikedContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Added first, so the icon added afterwards draws on top of it.
        puzzleImage = new PuzzleImageView(context);
        puzzleImage.setPaddingAround(ResourceCache.getDimenPixelSize(R.dimen.dimen_8px));
        puzzleImage.setPaddingInner(ResourceCache.getDimenPixelSize(R.dimen.dimen_6px));
        puzzleImage.setBackgroundResource(R.drawable.changelike_image_bg);
        puzzleImage.setForegroundDrawable(GlobalApplication.getApplication().getResources().getDrawable(R.drawable.changelike_image_fg));
        addView(puzzleImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        likeIcon = new View(context);
        likeIcon.setBackgroundResource(R.drawable.changlike_icon);
        // Square icon; both sides use the same dimension resource.
        LayoutParams iconParams = new LayoutParams(ResourceCache.getDimenPixelSize(R.dimen.dimen_121px), ResourceCache.getDimenPixelSize(R.dimen.dimen_121px));
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(likeIcon, iconParams);
    }

    public void setImages(List<String> paths) {
        // An empty list is ignored; otherwise the paths are copied into an array for loadImages.
        if (puzzleImage != null && paths.size() > 0)
            puzzleImage.loadImages(paths.toArray(new String[paths.size()]));
    }

    public void startLikeAnimation() {
        // Loaded on the first call and reused by later calls, so the same Animation object
        // restarts each time.
        if (likeAnimation == null)
            likeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.changlike_rotate);
        likeIcon.startAnimation(likeAnimation);
    }
}
