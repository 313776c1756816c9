/*
 * Base class for drawable layout nodes, holding geometry, margins, padding, paint and state. A
 * subclass size pass (layoutContent, layoutChildren or measure) must set width and height through
 * setSize. setBounds then stores the outer rectangle, derives contentBounds by removing the
 * padding and calls place with it. draw paints the highlight background when set, then the
 * subclass content. Margins are applied by the parent container when stacking, or by
 * measureWithMargins when shrinking the space for measure.
 */
package app.view.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

public abstract class LayoutItem {

    /**
     * Chosen per child by the scaled viewport group from the child's zoomLevel.
     */
    public static enum ZoomMode {
        ZOOM_IN, ZOOM_OUT, STANDARD
    }

    public Context context;
    public int index = 0; //不同用途可能有不同的含义
    public String text = ""; //文本
    public Rect bounds = new Rect();//包括padding
    public Rect contentBounds = new Rect(); //去掉padding的区域
    public boolean highlighted = false; //是否处于活动状态
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); //画笔
    public int backgroundColor = Color.BLACK;//背景等
    public Paint linePaint;

    public int alpha = 255; //alpha值
    public boolean checked = false; //组件是否checked，可用于选中

    //zoom
    public int zoomLevel = -1; //缩放大小等级
    public boolean visible = true; //组件是否可见
    public ZoomMode scaleMode = ZoomMode.STANDARD;

    public int left;
    public int top;
    public int right;
    public int bottom;
    public int width;
    public int height;

    // margin
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    //padding
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    //随view滚动时可见区域的上下边界
    public int viewportTop = -1;
    public int viewportBottom = -1;

    public LayoutItem(Context context) {
        this.context = context;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isHighlighted() {
        return this.highlighted;
    }

    public void layout(int contentWidth, int contentHeight, float scaleFactor) {
        layoutContent(contentWidth, contentHeight, scaleFactor);

        // Writes back the size layoutContent left, so the resulting size is whatever layoutContent
        // set.
        setSize(getWidth(), getHeight());
    }

    /**
     * Only the vertical edges are tested, inclusively; x is ignored.
     */
    public boolean isYWithinBounds(float x, float y) {
        return (bounds.top <= y
                && bounds.bottom >= y);
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getLeft() {
        return this.left;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;

        bounds.left = left;
        bounds.top = top;
        bounds.right = right;
        bounds.bottom = bottom;

        // With bounds (0,0,200,100) and padding 8 on each side, contentBounds becomes
        // (8,8,192,92), which is what place receives.
        contentBounds.left = left + getPaddingLeft();
        contentBounds.top = top + getPaddingTop();
        contentBounds.right = right - getPaddingRight();
        contentBounds.bottom = bottom - getPaddingBottom();

        // place runs after all bounds fields are updated, so subclasses see the new rectangles
        // when positioning children.
        place(contentBounds.left, contentBounds.top,
                contentBounds.right, contentBounds.bottom);
    }

    public void draw(Canvas canvas) {
        // The background is painted before the content so the content draws over it.
        if (highlighted) {
            drawBackground(canvas);
        }

        drawContent(canvas);
    }

    public void drawBackground(Canvas canvas) {
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);

        // Fills the full bounds, padding included.
        canvas.drawRect(getBounds(), paint);
    }

    public void drawScaled(Canvas canvas, float scale) {
        if (highlighted) {
            drawBackground(canvas);
        }

        drawContentScaled(canvas, scale);
    }

    /**
     * Default hit tests answer false; subclasses that take input override them.
     */
    public boolean acceptsTouch(float x, float y) {
        return false;
    }

    public boolean isTouchInside(float x, float y) {
        return false;
    }

    public boolean isClickInside(float x, float y) {
        return false;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return this.alpha;
    }

    public Context getContext() {
        return context;
    }

    public void setScaleMode(ZoomMode mode) {
        this.scaleMode = mode;
    }

    public boolean containsPoint(float x, float y) {
        return false;
    }

    public ZoomMode getScaleMode() {
        return scaleMode;
    }

    /**
     * Implementations are expected to end with setSize, which layout then reads back.
     */
    public abstract void layoutContent(int parentWidth, int parentHeight, float scaleFactor);

    public abstract void measure(int parentWidth, int parentHeight); //测量

    public abstract void place(int left, int top, int right, int bottom); //布局

    public abstract void drawContent(Canvas canvas);

    public abstract void drawContentScaled(Canvas canvas, float scale);

    public Rect getBounds() {
        return bounds;
    }

    public Rect getContentBounds() {
        return contentBounds;
    }

    /**
     * Null or empty text yields the fallback "歌词".
     */
    public String getText() {
        if (TextUtils.isEmpty(text)) {
            return "歌词";
        }
        return text;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSize(int w, int h) {
        this.width = w;
        this.height = h;
    }

    public void measureWithMargins(int parentWidth, int parentHeight) {
        // Parent 300x500 with margins 10/10 horizontally and 20/20 vertically gives measure(280,
        // 460).
        int clientWidth = parentWidth - getMarginLeft() - getMarginRight();
        int clientHeight = parentHeight - getMarginTop() - getMarginBottom();
        measure(clientWidth, clientHeight);

        setSize(getWidth(), getHeight());
    }

    public void layoutWithMargins(int parentWidth, int parentHeight, float scaleFactor) {
        // The parent size is passed on unchanged; the parent adds the margins when summing
        // heights.
        layoutChildren(parentWidth, parentHeight, scaleFactor);
        final int childWidth = getWidth();
        final int childHeight = getHeight();
        setSize(childWidth, childHeight);
    }

    //支持margin、padding、scaleFactor
    public abstract void layoutChildren(int parentWidth, int parentHeight, float scaleFactor);

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(int level) {
        this.zoomLevel = level;
    }

    public void setMarginBottom(int margin) {
        this.marginBottom = margin;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setViewportBottom(int viewportBottom) {
        this.viewportBottom = viewportBottom;
    }

    public int getViewportBottom() {
        return viewportBottom;
    }

    public void setViewportTop(int viewportTop) {
        this.viewportTop = viewportTop;
    }

    public int getViewportTop() {
        return viewportTop;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    /**
     * Leaf items report their own height; groups override this to sum their children.
     */
    public int getTotalHeight(){
        int total = getHeight();
        return total;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getTop() {
        return this.top;
    }
}
