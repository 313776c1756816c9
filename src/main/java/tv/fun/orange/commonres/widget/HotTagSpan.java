/*
 * Draws a text run as a tag: a rounded colored background, an optional icon at its left, then the
 * text, centered on the line. getSize stores the measured width in a field that draw reads back.
 * draw therefore relies on getSize having run with the same text, size and spacing.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HotTagSpan extends ReplacementSpan {
    private int drawableRes;
    private Drawable drawable;
    private Rect drawableBounds;
    private Context context;
    /**
     * width is set by getSize and read by draw; it includes marginLeft, so draw subtracts it again
     * when sizing the background.
     */
    private int width,backgroundColor,textColor;
    private int textSize;
    private int topOffset;
    private int marginLeft, paddingLeft, paddingRight;
    private int cornerRadius;
    public HotTagSpan(Context context, int drawableRes, int bgcolor, int textColor, int textSize, int cornerRadius){
        this.context = context;
        this.drawableRes = drawableRes;
        // A zero resource or a failed load leaves drawable and drawableBounds null, and the tag is
        // drawn with text only.
        this.drawable = getDrawable();
        if(this.drawable!=null){
            drawableBounds = drawable.getBounds();
        }
        this.backgroundColor = bgcolor;
        this.textColor = textColor;
        this.textSize = textSize;
        this.cornerRadius = cornerRadius;
    }

    /**
     * 设置文字、图片、背景三者之间的间距
     * @param marginLeft 背景框距离左边的间距
     * @param paddingLeft 图片（无图片时为文字）距离背景框左边的间距
     * @param paddingRight 图片与文字之间的间距
     */
    public void setSpacing(int marginLeft, int paddingLeft, int paddingRight) {
        this.marginLeft = marginLeft;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        //绘制背景
        x += marginLeft;
        top += topOffset;
        float offset = 0;
        // Re-centers the text box on the line. With baseline y 40, font top -30 and bottom 8, the
        // box center is 29. With line top 0 and bottom 50 the line center is 25, so an offset of 4
        // lifts both background and text by 4.
        if(textSize>0) {
            paint.setTextSize(textSize);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float center = y;
            center = (metrics.bottom+center+center+metrics.top)/2;
            offset = center - (top+bottom)/2;
        }
        int tempColor = paint.getColor();
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        // A negative radius means half the text height, computed on the first draw and written
        // back to the field.
        if(cornerRadius < 0) {
            cornerRadius = (int) (paint.descent() - paint.ascent()) / 2;
        }
        RectF rectF = new RectF(x, y+paint.ascent()-offset, x + width - marginLeft, y+paint.descent()-offset);
        canvas.drawRoundRect(rectF,cornerRadius,cornerRadius,paint);

        //绘制图片
        if(drawable!=null) {
            canvas.save();
            // The icon is centered between the line bottom and the top after topOffset has been
            // added.
            int transY = (bottom - top - drawableBounds.height()) / 2 + top;
            canvas.translate(x+paddingLeft, transY);
            drawable.draw(canvas);
            canvas.restore();
        }

        //绘制文字
        if(textColor!=0){
            paint.setColor(textColor);
        }else{
            paint.setColor(tempColor);
        }
        if(drawableBounds!=null) {
            // Text starts after the left padding, the icon's right edge and the icon-to-text gap.
            canvas.drawText(text, start, end, x + paddingLeft + drawableBounds.right + paddingRight, y-offset, paint);
        } else {
            canvas.drawText(text, start, end, x + paddingLeft, y-offset, paint);
        }
    }

    public Drawable getDrawable() {
        if(drawableRes == 0) {
             return null;
        }
        Drawable drawable = null;
        try {
            drawable = context.getResources().getDrawable(drawableRes);
            // Bounds are set to the intrinsic size so draw and getSize can use them directly; an
            // exception is logged and yields null.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } catch (Exception e) {
            Log.e("OrangeHotSpan","Unable to find resource: "+drawableRes);
        }

        return drawable;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        if(textSize>0) {
            paint.setTextSize(textSize);
        }
        width = (int) paint.measureText(text, start, end);
        // Left padding is counted twice so the background has equal room on both sides of its
        // content.
        width += marginLeft + paddingLeft*2;
        if(drawableBounds!=null) {
            width+=(drawableBounds.width()+paddingRight);
        }
        Paint.FontMetricsInt _fm = paint.getFontMetricsInt();
        if(fm!=null) {
            fm.top=_fm.top;
            fm.ascent=_fm.ascent;
            fm.descent=_fm.descent;
            fm.bottom=_fm.bottom;
        }
        return width;
    }

    public void setTopOffset(int offset) {
        topOffset = offset;
    }
}
