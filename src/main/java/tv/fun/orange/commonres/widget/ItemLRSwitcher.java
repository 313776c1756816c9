/*
 * A left/right value picker. A TextSwitcher shows the current string of a CircularStringList and
 * steps it backward or forward on D-pad left and right, or on taps of the side icons when
 * AppConfig.featureFlagOne is set. Each step first asks the LRSwitcherListener about the index it
 * would move to, and goes ahead only if the listener returns true. The text then slides in from
 * the matching side, the icon on that side brightens, and both icons dim again when either slide
 * animation ends. setTextValues must supply the list first; without it the listener sees index 0
 * and the shown text never changes.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import tv.fun.orange.common.AppConfig;
import tv.fun.orange.common.resource.ResourceCache;
import tv.fun.orange.commonres.R;

public class ItemLRSwitcher extends LinearLayout implements ViewSwitcher.ViewFactory  {

    /**
     * Called before each step with the target index. Returning false cancels the step, so the text
     * and icons stay unchanged, though the navigation sound still plays.
     */
    public interface LRSwitcherListener {
        boolean onSwitchRequested(View view, int index);
    }



    private TextSwitcher valueSwitcher;
    private TextView leftIcon;
    private TextView rightIcon;

    /**
     * Holds the values and the current position. setCurrentIndex, previous() and next() all move
     * that position directly.
     */
    private CircularStringList valueProvider;

    /**
     * Animations are paired by direction: a previous step uses slideLeftIn with slideRightOut, and
     * a next step uses slideRightIn with slideLeftOut. Each step installs its own pair on the
     * switcher.
     */
    private final Animation slideLeftIn;
    private final Animation slideRightOut;           //向右移出
    private final Animation slideRightIn;
    private final Animation slideLeftOut;           //向左移出
    private LRSwitcherListener listener;


    public ItemLRSwitcher(Context context) {
        this(context, null);
    }

    public ItemLRSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflator = LayoutInflater.from(context);
        // Inflates into this layout, so the ids looked up below are found among this view's
        // children.
        View view = layoutInflator.inflate(R.layout.item_lr_switcher, this, true);
        valueSwitcher = (TextSwitcher) view.findViewById(R.id.setting_item_value);
        // TextSwitcher builds its two TextViews by calling makeView, so the factory must be set
        // before any setText.
        valueSwitcher.setFactory(this);

        leftIcon = findViewById(R.id.setting_item_icon_left);
        rightIcon = findViewById(R.id.setting_item_icon_right);
        // Click handlers exist only when the flag is set; the D-pad keys in onKeyDown work either
        // way.
        if(AppConfig.featureFlagOne){
            leftIcon.setClickable(true);
            leftIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    movePrevious();
                }
            });
            rightIcon.setClickable(true);
            rightIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveNext();
                }
            });
        }
        // The glyph characters depend on this typeface from ResourceCache, so it is applied before
        // the text.
        leftIcon.setTypeface(ResourceCache.getFont());
        leftIcon.setText("\ue67b");
        rightIcon.setTypeface(ResourceCache.getFont());
        rightIcon.setText("\ue67c");

        slideLeftIn = AnimationUtils.loadAnimation(getContext(),
                R.anim.app_slide_left_in);
        slideRightOut = AnimationUtils.loadAnimation(getContext(),
                R.anim.app_slide_right_out);
        slideRightIn = AnimationUtils.loadAnimation(getContext(),
                R.anim.app_slide_right_in);
        slideLeftOut = AnimationUtils.loadAnimation(getContext(),
                R.anim.app_slide_left_out);
        // The end of either slide resets both icon colors, so after a step both icons are back at
        // the dim color.
        Animation.AnimationListener animationListener_1 = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                leftIcon.setTextColor(getResources().getColor(R.color.font_color_alpha_30));
                rightIcon.setTextColor(getResources().getColor(R.color.font_color_alpha_30));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        // Both animations of a previous step share this listener, so the reset runs at the end of
        // each one.
        slideLeftIn.setAnimationListener(animationListener_1);
        slideRightOut.setAnimationListener(animationListener_1);

        Animation.AnimationListener animationListener_2 = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rightIcon.setTextColor(getResources().getColor(R.color.font_color_alpha_30));
                leftIcon.setTextColor(getResources().getColor(R.color.font_color_alpha_30));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        // Same reset for the next-step pair; both listeners set the same two colors.
        slideRightIn.setAnimationListener(animationListener_2);
        slideLeftOut.setAnimationListener(animationListener_2);
    }


    /**
     * Minimum width in pixels for the value area; shorter texts do not shrink it below this.
     */
    public void setContentMinWidth(int width) {
        valueSwitcher.setMinimumWidth(width);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                movePrevious();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                moveNext();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void setLRSwitcherListener(LRSwitcherListener listener) {
        this.listener = listener;
    }

    @Override
    public View makeView() {
        TextView v = new TextView(getContext());
        v.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        v.setTextColor(getResources().getColor(R.color.text_color_40_to_80));
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceCache.getDimenPixelSize(R.dimen.dimen_36px));
        return v;
    }

    public void setTextValues(CircularStringList list) {
        this.valueProvider = list;
        // A null list is stored, but the shown text stays as it was.
        if (valueProvider != null) {
            valueSwitcher.setText(list.getCurItemString());
        }
    }

    public void setCurrentIndex(int index, boolean force) {
        if (valueProvider != null) {
            // Skips the update when the index already matches, unless force is true. setText
            // animates with the in/out pair the last step installed, if there was one.
            if (index != valueProvider.getItemCurIndex() || force) {
                valueProvider.setItemCurIndex(index);
                valueSwitcher.setText(valueProvider.getCurItemString());
            }
        }
    }

    private void movePrevious() {
        // Defaults to allowed, so without a listener every step goes through.
        boolean valueChanged = true;
        if (listener != null) {
            int index = 0;
            if (valueProvider != null) {
                // The list's getItemWillPreIndex value is passed to the listener before the list
                // is moved.
                index = valueProvider.getItemWillPreIndex();
            }
            if (!listener.onSwitchRequested(ItemLRSwitcher.this, index)) {
                valueChanged = false;
            }
        }
        if (valueChanged) {
            leftIcon.setTextColor(getResources().getColor(R.color.font_color_alpha_80));
            // The new text slides in from the left and the old text out to the right. The pair is
            // set again on every step because moveNext installs the opposite pair.
            valueSwitcher.setInAnimation(slideLeftIn);
            valueSwitcher.setOutAnimation(slideRightOut);
            if (valueProvider != null) {
                valueSwitcher.setText(valueProvider.previous());
            }
        }
        // Plays whether or not the listener allowed the step.
        playSoundEffect(SoundEffectConstants.NAVIGATION_RIGHT);
    }

    private void moveNext() {
        boolean valueChanged = true;
        if (listener != null) {
            int index = 0;
            if (valueProvider != null) {
                // The list's getItemWillNextIndex value is passed to the listener before the list
                // is moved.
                index = valueProvider.getItemWillNextIndex();
            }
            if (!listener.onSwitchRequested(ItemLRSwitcher.this, index)) {
                valueChanged = false;
            }
        }

        if (valueChanged) {
            // Brightened here and dimmed again by animationListener_2 when either slide ends.
            rightIcon.setTextColor(getResources().getColor(R.color.font_color_alpha_80));
            valueSwitcher.setInAnimation(slideRightIn);
            valueSwitcher.setOutAnimation(slideLeftOut);
            if (valueProvider != null) {
                valueSwitcher.setText(valueProvider.next());
            }
        }
        // Plays whether or not the listener allowed the step.
        playSoundEffect(SoundEffectConstants.NAVIGATION_DOWN);
    }
}
