/*
 * Draws a pill-shaped outlined button, centered horizontally, with a tinted icon followed by a
 * text label, placed below a top margin in its slot. The constructor tints the icon and
 * precomputes the dp-based sizes, the paint, the text baseline and the total content width.
 * measure reserves height for the margin, the pill and a trailing gap. drawContent recomputes the
 * pill rectangle on every frame and stores it in buttonBounds. Both hit tests read buttonBounds,
 * so they reflect only the most recent draw and match nothing before the first one.
 */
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

    /**
     * A single paint serves the outline, the icon and the label, and drawContent switches its
     * style between STROKE and FILL on every draw.
     */
    public Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pill rectangle in view coordinates, written by drawContent and read by isTouchInside and
     * isClickInside.
     */
    public RectF buttonBounds = new RectF();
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
    public int buttonMarginTop;
    public int cornerRadius;
    public int iconGap;

    public IconTextButton(Context context, int centerOffset, @DrawableRes int iconRes, String label, LyricConfig style) {
        super(context, centerOffset);

        this.label = label;
        this.style = style;

        icon = BitmapFactory.decodeResource(context.getResources(), iconRes);
        // Only the decoded icon's alpha survives tinting, so every visible pixel takes the style's
        // active color.
        icon = tintBitmap(icon, this.style.getActiveColor());
        iconSource.set(0, 0, icon.getWidth(), icon.getHeight());

        strokeWidth = DimenUtil.dp2px(getContext(), 0.5f);
        // cornerRadius is also the pill height (bottom = top + cornerRadius), so the rounded ends
        // use a radius equal to the full height.
        cornerRadius = DimenUtil.dp2px(getContext(), 25);
        buttonMarginTop = DimenUtil.dp2px(getContext(), 25);
        iconGap = DimenUtil.dp2px(getContext(), 5f);
        paddingX = DimenUtil.dp2px(context, 10f);
        textGap = DimenUtil.dp2px(context, 5f);
        iconSize = DimenUtil.dp2px(context, 10);

        buttonPaint.setTextSize(DimenUtil.dp2px(getContext(), 11));
        buttonPaint.setColor(this.style.getActiveColor());
        buttonPaint.setTypeface(this.style.getTypeface());
        buttonPaint.setStyle(Paint.Style.STROKE);
        buttonPaint.setStrokeWidth(strokeWidth);

        fontMetrics = buttonPaint.getFontMetrics();
        // Centers the text vertically in a box cornerRadius tall: half the height minus the
        // midpoint of ascent and descent. For example, height 70, ascent -30 and descent 8 give 35
        // + 11 = 46.
        baseline = cornerRadius / 2.0f - (fontMetrics.descent + fontMetrics.ascent) / 2.0f;

        // Total pill width is both side paddings plus the icon, the gap and the label. For
        // example, 30 + 30 + 30 + 15 + 100 gives 205 px.
        contentWidth = (int) (paddingX * 2 + iconSize + textGap + buttonPaint.measureText(this.label));
    }

    /**
     * 对icon着色
     */
    public static Bitmap tintBitmap(Bitmap bitmap, int tintColor) {
        // Builds a new ARGB_8888 bitmap of the same size. It draws the source's alpha mask into it
        // with a paint of tintColor, which colors each pixel while keeping its alpha.
        Bitmap dstBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBitmap);
        Paint paint = new Paint();
        paint.setColor(tintColor);
        canvas.drawBitmap(bitmap.extractAlpha(), 0, 0, paint);
        return dstBitmap;
    }

    @Override
    public void measure(int viewWidth, int viewHeight) {
        // The element spans the full view width, and its height is the pill plus the margin above
        // it and iconGap below it.
        setSize(viewWidth, cornerRadius + buttonMarginTop + iconGap);
    }

    @Override
    public void drawContent(Canvas canvas) {
        int textAlpha;
        // When highlighted, the outline, icon and text all draw at alpha 100 instead of fully
        // opaque.
        if (highlighted) {
            textAlpha = 100;
        } else {
            textAlpha = 255;
        }
        buttonPaint.setAlpha(textAlpha);

        int left = (getWidth() - contentWidth) / 2;
        int top = getContentBounds().top + buttonMarginTop;
        int right = left + contentWidth;
        int bottom = top + cornerRadius;
        buttonBounds.set(left, top, right, bottom);

        // STROKE must be restored here because the icon step below leaves the paint set to FILL
        // from the previous frame.
        buttonPaint.setStyle(Paint.Style.STROKE);
        buttonPaint.setStrokeWidth(strokeWidth);
        canvas.drawRoundRect(buttonBounds, cornerRadius, cornerRadius, buttonPaint);

        // A square icon of iconSize, inset paddingX from the pill's left edge and centered
        // vertically within the pill height.
        iconBounds.set(
                left + paddingX,
                top + (cornerRadius - iconSize) / 2,
                left + paddingX + iconSize,
                top + (cornerRadius - iconSize) / 2 + iconSize);

        buttonPaint.setStyle(Paint.Style.FILL);
        canvas.drawBitmap(icon, iconSource, iconBounds, buttonPaint);

        int textX = left + paddingX + iconSize + textGap;
        float textY = top + baseline;
        canvas.drawText(label, textX, textY, buttonPaint);
    }

    @Override
    public boolean isTouchInside(float x, float y) {
        // Coordinates are truncated to int before the containment test.
        return buttonBounds.contains((int) x, (int) y);
    }

    @Override
    public boolean isClickInside(float x, float y) {
        return buttonBounds.contains((int) x, (int) y);
    }
}
