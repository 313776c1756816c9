/*
 * Draws a horizontal row of three prompt dots and hides them according to how far playback has
 * moved past the accompaniment start. showDots makes all three visible again; updateCountdownDots
 * only hides dots.
 */
package tv.fun.orangemusic.kugouplay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import tv.fun.orangemusic.kugouplay.R;

public class KtvStartPromptView extends LinearLayout {

    private List<ImageView> dots = new ArrayList<>();

    public KtvStartPromptView(Context context) {
        this(context, null);
    }

    public KtvStartPromptView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        addDots(context);
    }

    private void addDots(Context context) {
        // addView without params gives each dot LinearLayout.LayoutParams, which setDotLayout
        // depends on.
        for (int i = 0; i < 3; ++i) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.drawable.ktv_start_prompt);
            dots.add(imageView);
            addView(imageView);
        }
    }

    /**
     * Every dot is sized to size by size. Only dots after the first get margin as a left margin,
     * so margin is the gap between dots.
     */
    public void setDotLayout(int size, int margin) {
        for (int i = 0; i < dots.size(); ++i) {
            ImageView imageView = dots.get(i);
            if (imageView != null && imageView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                params.width = size;
                params.height = size;
                if (i > 0) {
                    params.leftMargin = margin;
                }
                imageView.setLayoutParams(params);
            }
        }
    }
    /**
     * This is the only method that makes hidden dots visible again.
     */
    public void showDots() {
        for (ImageView imageView : dots) {
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 根据播放进度隐藏倒计时圆点
     *
     * @param startPosition 伴奏开始位置（毫秒）
     * @param currentPosition 当前播放位置（毫秒）
     */
    public void updateCountdownDots(int startPosition, int currentPosition) {
        // Acts only once playback is past a non-negative start. Dots are hidden from index 2 down
        // to 3 - left. Elapsed 500 ms gives left 3 and hides all three dots, elapsed 1500 ms gives
        // left 2 and hides dots 2 and 1, and 3000 ms or more gives left 0 and hides none.
        if (currentPosition > startPosition && startPosition >= 0) {
            int left = Math.max(0, 3 - (currentPosition - startPosition) / 1000);
            for (int i = 2; i >= 3 - left; --i){
                ImageView imageView = dots.get(i);
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
            }
        }
    }

}
