/*
 * Paints a GradientDrawable whose rounded corners are picked by Type: all four, only the top two,
 * or only the bottom two. It can also lay a white gradient over the left part of the shape, fading
 * from faint at the top to fully transparent. The radius comes from the constructor, or from a
 * shared card-corner dimension when it is zero or negative. The gradient's outline is rebuilt in
 * onBoundsChange and filled in draw after the base shape is painted.
 */
package tv.fun.orange.commonres.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;

import tv.fun.orange.common.GlobalApplication;
import tv.fun.orange.commonres.R;

public class RoundDrawable extends GradientDrawable {

    public enum Type {
        ALL_CORNER,//全角
        TOP_CORNER,//左上右上 角
        BOTTOM_CORNER,//左下右下 角
    }

    private Paint paint;
    private Type type;
    private Path path;
    private int startColor;
    private int endColor;
    private RectF rect = new RectF();
    private boolean needBorder;
    private int radius;

    public RoundDrawable() {
        this(Type.ALL_CORNER, 0, false);
    }

    public RoundDrawable(Type type) {
        this(type, 0, false);
    }

    public RoundDrawable(Type type, int radius) {
        this(type, radius, false);
    }

    public RoundDrawable(Type type, boolean needBorder) {
        this(type, 0, needBorder);
    }

    /**
     * All other constructors pass a radius of 0 here, so they always use the card-corner
     * dimension. The paint and the two gradient colors are created only when needBorder is true,
     * and drawGradient is reached only under that same flag.
     */
    public RoundDrawable(Type type, int radius, boolean needBorder) {
        this.type = type;
        this.needBorder = needBorder;
        if (radius <= 0) {
            this.radius = GlobalApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.card_corner_radius);
        } else {
            this.radius = radius;
        }
        if (needBorder) {
            paint = new Paint();
            paint.setAntiAlias(true);
            startColor = Color.parseColor("#19ffffff");
            endColor = Color.parseColor("#00ffffff");
        }
        //根据type
        switch (this.type) {
            // Each corner takes an x,y radius pair, so the first four values round the top-left
            // and top-right corners and the bottom pair stays square.
            case TOP_CORNER:
                //4角角度数组，element：topLeft,topRight,bottomRight,bottomLeft
                setCornerRadii(new float[]{this.radius, this.radius, this.radius, this.radius, 0, 0, 0, 0});
                break;
            case BOTTOM_CORNER:
                // Here the first four zeros keep the top square, and the last four values round
                // the bottom-right and bottom-left corners.
                setCornerRadii(new float[]{0, 0, 0, 0, this.radius, this.radius, this.radius, this.radius});
                break;
            case ALL_CORNER:
                setCornerRadii(new float[]{this.radius, this.radius, this.radius, this.radius, this.radius, this.radius, this.radius, this.radius});
            default:
                break;
        }

    }

    private void drawGradient(Canvas canvas) {
        // The gradient is vertical, from y 0 to the bounds height. CLAMP keeps the end colors past
        // either end, so the whole path below the gradient stays transparent.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, rect.height(), startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        canvas.drawPath(path, paint);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (needBorder) {
            drawGradient(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (needBorder) {

            // The path uses coordinates from 0,0 with the bounds' width and height, not the
            // bounds' left and top.
            rect.set(bounds);
            path = new Path();
            // Traced for width 100, height 50: start at the left edge, radius down; arc over the
            // top-left corner; run along the top to x 80; go diagonally to x 20 on the bottom
            // edge; run left to the radius; arc round the bottom-left corner; close. The result is
            // a band that leans to the left and matches the rounded left corners.
            path.moveTo(0, radius);
            path.arcTo(new RectF(0, 0, radius * 2, radius * 2), 180, 90);
            path.lineTo(rect.width() * 0.8f, 0);
            path.lineTo(rect.width() * 0.2f, rect.height());
            path.lineTo(radius, rect.height());
            //绘制左下角
            path.arcTo(new RectF(0, rect.height() - radius * 2, radius * 2, rect.height()), 90, 90);
            path.lineTo(0, radius);
            path.close();
        }
    }
}
