package app.lyric.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.DrawableRes;

import lyric.config.LyricConfig;
import lyric.sdk.core.config.util.DimenUtil;

public class IconTextButton extends OffsetElement {

    public Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF bounds2 = new RectF();
    public LyricConfig style;
    public Bitmap icon;
    public Rect iconSource = new Rect();
    public RectF iconBounds = new RectF();
    public String label;
    public int paddingX;
    public int iconSize;
    public int textGap;
    public int strokeWidth;
    public int contentWidth;
    public Paint.FontMetrics fontMetrics;
    public float baseline;
    public int paddingTop2;
    public int cornerRadius;
    public int iconGap;

    public IconTextButton(Context context, int centerOffset, @DrawableRes int iconRes, String label, LyricConfig style) {
        super(context, centerOffset);

        this.label = label;
        this.style = style;

        icon = BitmapFactory.decodeResource(context.getResources(), iconRes);
        icon = tintBitmap(icon, this.style.getActiveColor());
        iconSource.set(0, 0, icon.getWidth(), icon.getHeight());

        strokeWidth = DimenUtil.dp2px(getContext(), 0.5f);
        cornerRadius = DimenUtil.dp2px(getContext(), 25);
        paddingTop2 = DimenUtil.dp2px(getContext(), 25);
        iconGap = DimenUtil.dp2px(getContext(), 5f);
        paddingX = DimenUtil.dp2px(context, 10f);
        textGap = DimenUtil.dp2px(context, 5f);
        iconSize = DimenUtil.dp2px(context, 10);

        paint2.setTextSize(DimenUtil.dp2px(getContext(), 11));
        paint2.setColor(this.style.getActiveColor());
        paint2.setTypeface(this.style.getTypeface());
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(strokeWidth);

        fontMetrics = paint2.getFontMetrics();
        baseline = cornerRadius / 2.0f - (fontMetrics.descent + fontMetrics.ascent) / 2.0f;

        contentWidth = (int) (paddingX * 2 + iconSize + textGap + paint2.measureText(this.label));
    }

    /**
     * 对icon着色
     */
    public static Bitmap tintBitmap(Bitmap bitmap, int tintColor) {
        Bitmap dstBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBitmap);
        Paint paint = new Paint();
        paint.setColor(tintColor);
        canvas.drawBitmap(bitmap.extractAlpha(), 0, 0, paint);
        return dstBitmap;
    }

    @Override
    public void measure(int viewWidth, int viewHeight) {
        setSize(viewWidth, cornerRadius + paddingTop2 + iconGap);
    }

    @Override
    public void drawContent(Canvas canvas) {
        int textAlpha;
        if (highlighted) {
            textAlpha = 100;
        } else {
            textAlpha = 255;
        }
        paint2.setAlpha(textAlpha);

        int left = (getWidth() - contentWidth) / 2;
        int top = getContentBounds().top + paddingTop2;
        int right = left + contentWidth;
        int bottom = top + cornerRadius;
        bounds2.set(left, top, right, bottom);

        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(strokeWidth);
        canvas.drawRoundRect(bounds2, cornerRadius, cornerRadius, paint2);

        iconBounds.set(
                left + paddingX,
                top + (cornerRadius - iconSize) / 2,
                left + paddingX + iconSize,
                top + (cornerRadius - iconSize) / 2 + iconSize);

        paint2.setStyle(Paint.Style.FILL);
        canvas.drawBitmap(icon, iconSource, iconBounds, paint2);

        int textX = left + paddingX + iconSize + textGap;
        float textY = top + baseline;
        canvas.drawText(label, textX, textY, paint2);
    }

    @Override
    public boolean isTouchInside(float x, float y) {
        return bounds2.contains((int) x, (int) y);
    }

    @Override
    public boolean isClickInside(float x, float y) {
        return bounds2.contains((int) x, (int) y);
    }
}
