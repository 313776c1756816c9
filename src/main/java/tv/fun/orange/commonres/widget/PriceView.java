/*
 * Renders a decimal price string as a row of digit images. setPrice splits on the dot and adds one
 * ImageView per integer digit, then a dot image, then the fractional digits drawn scaling times
 * smaller and pushed down so their bottoms line up with the integer digits. Each digit keeps its
 * proportions by scaling its width dimension by height / baseDigitWidth. Views are appended, so
 * each call adds to whatever earlier calls placed.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import tv.fun.orange.commonres.R;

public class PriceView extends LinearLayout {
    private Context context;
    /**
     * Indexed by digit value, matching digitDrawables: entry d is the width dimension for the
     * image of digit d.
     */
    private int[] digitWidths = new int[] {
            R.dimen.dimen_55px, R.dimen.dimen_26px, R.dimen.dimen_55px, R.dimen.dimen_55px, R.dimen.dimen_60px,
            R.dimen.dimen_54px, R.dimen.dimen_55px, R.dimen.dimen_55px, R.dimen.dimen_58px, R.dimen.dimen_54px
    };
    private int[] digitDrawables = new int[] {
            R.drawable.number_0, R.drawable.number_1, R.drawable.number_2, R.drawable.number_3, R.drawable.number_4,
            R.drawable.number_5, R.drawable.number_6, R.drawable.number_7, R.drawable.number_8, R.drawable.number_9
    };

    /**
     * Reference height for digit widths: a width dimension w becomes w * height / baseDigitWidth
     * pixels.
     */
    private int baseDigitWidth;

    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        baseDigitWidth = (int) context.getResources().getDimension(R.dimen.dimen_118px);

    }

    public void setPrice(String priceStr, int height, int scaling) {
        // 假设价格是 12.34, 则数字为： digits[0] = 12, digits[1] = 34;
        String[] digits = priceStr.split("\\.");
        int digit = 0;
        for (int i = 0; i < digits[0].length(); i++) {
            try {
                // Any character that isn't a digit fails to parse and is drawn as 0, e.g. "1a"
                // shows 1 then 0.
                digit = Integer.valueOf(digits[0].substring(i, i + 1));
            } catch (Exception e) {
                e.printStackTrace();
                digit = 0;
            }
            ImageView imageView = new ImageView(context);
            // Integer maths multiplies before dividing: w 55, height 59 and base 118 give 3245 /
            // 118 = 27.
            LayoutParams params = new LayoutParams((int)getResources().getDimension(digitWidths[digit]) * height / baseDigitWidth, height);
            params.rightMargin = (int)getResources().getDimension(R.dimen.dimen_8px);
            imageView.setImageResource(digitDrawables[digit]);
            imageView.setLayoutParams(params);
            addView(imageView);
        }
        ImageView imageView = new ImageView(context);
        LayoutParams params = new LayoutParams((int)getResources().getDimension(R.dimen.dimen_6px), height);
        params.rightMargin = (int)getResources().getDimension(R.dimen.dimen_8px);
        imageView.setImageResource(R.drawable.number_dot);
        imageView.setLayoutParams(params);
        addView(imageView);

        // 注意： 需要对小数点后的数字特殊处理
        if (digits.length < 2) {
            return;
        }
        for (int i = 0; i < digits[1].length(); i++) {
            try {
                digit = Integer.valueOf(digits[1].substring(i, i + 1));
            } catch (Exception e) {
                e.printStackTrace();
                digit = 0;
            }
            imageView = new ImageView(context);
            // Fractional digits are scaling times smaller; scaling must be nonzero, and 1 draws
            // them full size with no top margin.
            params = new LayoutParams(((int)getResources().getDimension(digitWidths[digit]) * height / baseDigitWidth) / scaling,
                    height / scaling);
            params.rightMargin = (int)getResources().getDimension(R.dimen.dimen_8px) / scaling;

            // 设置上边距，使小数位与整数位底部对齐
            params.topMargin = (int)(height * (1 - 1.0 / scaling));
            imageView.setImageResource(digitDrawables[digit]);
            imageView.setLayoutParams(params);
            addView(imageView);
        }

    }
}
