/*
 * A TextView that shows plain text while keeping a second copy with an AnimationDrawable appended
 * as an ImageSpan. The two setters build that copy but display only the plain text. startAnimation
 * swaps in the spanned copy and starts the frames, and stopAnimation restores the plain text. The
 * view acts as the drawable's callback: it schedules frames on its own handler and, on every
 * frame, lays itself out again and redraws.
 */
package tv.fun.orange.commonres.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressLint("AppCompatCustomView")
public class TextEndWithIcon extends TextView implements Drawable.Callback {
    /**
     * Together with currentResId or animationDrawable, this lets a setter skip rebuilding when
     * called again with the same input.
     */
    private String currentText;
    private int currentResId;
    private static final String TAG = "ImageSpanAnimText";

    private SpannableString animatedText;
    private AnimationDrawable animationDrawable;
    /**
     * Bound to the thread that builds the view; animation frames run on it.
     */
    private Handler handler = new Handler();

    public TextEndWithIcon(Context context) {
        this(context, null, -1);
    }

    public TextEndWithIcon(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TextEndWithIcon(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void setTextWithIcon(String text, int res) {
        // A repeat call with the same text and resource returns early, so a running animation and
        // its span are left alone.
        if (TextUtils.equals(text, currentText) && res == currentResId) {
            return;
        }
        currentText = text;
        currentResId = res;

        //加载动画资源
        AnimationDrawable anim;

        // The resource must be an AnimationDrawable; any other type makes this cast throw.
        anim = (AnimationDrawable) getResources().getDrawable(res);
        animationDrawable = anim;
        // ImageSpan sizes itself from the drawable bounds, so they are set to the intrinsic size
        // before wrapping.
        anim.setBounds(0, 0, anim.getIntrinsicWidth(), anim.getIntrinsicHeight());
        //把动画用ImageSpan包裹
        SpannableString spanStr = new SpannableString(text + " ");
        int len = spanStr.length();
        // The trailing space is the placeholder the image replaces. Example: "Hi" becomes "Hi "
        // (length 3), and the span covers index 2 to 3.
        spanStr.setSpan(new ImageSpan(anim, ImageSpan.ALIGN_BASELINE), len - 1, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        animatedText = spanStr;
        // Only the plain text is shown here; the icon appears once startAnimation runs.
        super.setText(text);
    }

    public void setTextWithDrawable(String text, AnimationDrawable d) {
        // The drawable is compared by identity, so an equal but different instance still rebuilds.
        if (TextUtils.equals(text, currentText) && d == animationDrawable) {
            return;
        }
        currentText = text;
        animationDrawable = d;

        //加载动画资源
        AnimationDrawable anim;

        anim = d;

        anim.setBounds(0, 0, anim.getIntrinsicWidth(), anim.getIntrinsicHeight());
        //把动画用ImageSpan包裹
        SpannableString spanStr = new SpannableString(text + " ");
        int len = spanStr.length();
        spanStr.setSpan(new ImageSpan(anim, ImageSpan.ALIGN_BASELINE), len - 1, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        animatedText = spanStr;
        super.setText(text);
    }

    public void startAnimation() {
        // Needs an earlier setTextWithIcon or setTextWithDrawable, because both animatedText and
        // animationDrawable start out null.
        setText(animatedText);
        animationDrawable.setCallback(this);
        animationDrawable.start();
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {

        if (drawable instanceof AnimationDrawable) {
            // For animation frames, the view lays itself out again at its current bounds and
            // invalidates, so the span redraws with the new frame. Other drawables get the default
            // handling.
            super.layout(getLeft(), getTop(), getRight(), getBottom());
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The drawable is stopped and detached only if it is still running; otherwise its callback
        // stays set.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
            animationDrawable.setCallback(null);
        }

    }

    @Override
    public void scheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable runnable, long when) {
        if (drawable != null && runnable != null) {
            // The frame runnable is posted at the uptime given by the drawable.
            handler.postAtTime(runnable, when);
        }
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable drawable, @NonNull Runnable runnable) {
        if (drawable != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        // Any AnimationDrawable is treated as belonging to this view, including the one inside the
        // span.
        return super.verifyDrawable(who) || who instanceof AnimationDrawable;
    }

    public void stopAnimation() {
        // Like startAnimation, this needs an animation drawable to have been set first.
        animationDrawable.stop();
        animationDrawable.setCallback(null);
        // 停止后恢复不包含图片的文字
        setText(currentText);
    }
}
