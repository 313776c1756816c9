package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import text.wrap.MultiLineWrap;
import text.wrap.WrapStrategy;
import text.wrap.WrappedLine;

import lyric.config.LyricConfig;
import lyric.sdk.core.config.util.DimenUtil;
import lyric.sdk.core.config.util.TextSplitter;

/**
 * 自动折行并居中绘制的文本元素
 */
public class WrapTextElement extends OffsetElement {

    public String text3;
    public Paint paint4;
    public LyricConfig style;
    public WrappedLine[] lines;
    public WrapStrategy wrapper;
    public int padding;

    public WrapTextElement(Context context, int centerOffset, String text, LyricConfig style) {
        super(context, centerOffset);
        paint4  = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.text3 = text;
        this.style = style;
        paint4.setTextSize(style.getStrokeWidth());
        paint4.setColor(this.style.getBackgroundColor());
        paint4.setTypeface(this.style.getTypeface());

        wrapper = new MultiLineWrap();

        padding = DimenUtil.dp2px(getContext(), 20f);
    }

    @Override
    public void measure(int viewWidth, int viewHeight) {
        super.measure(viewWidth, viewHeight);
        String[] segments = TextSplitter.split(text3);
        lines = wrapper.wrap(style.segmentMap(zoomLevel),segments,viewWidth-getPaddingLeft()-getPaddingRight(),paint4,style.getScale());
    }

    @Override
    public void drawContent(Canvas canvas) {
        float currentHeight = 0;
        for (int i = 0 ;i < lines.length;i++){

            float baseline = currentHeight + lines[i].getHeight()/2
                    + contentBounds.top + lines[i].getBaseline();

            currentHeight = currentHeight + lines[i].getHeight()/2 + (lines[i].getHeight() / 2 + 2);

            float left = getContentBounds().left
                    + (getContentBounds().right - getContentBounds().left - lines[i].getWidth()) / 2;

            canvas.drawText(lines[i].getText(),left,baseline+padding,paint4);

            int segmentCount = lines[i].getSegments().length;
        }

    }

    @Override
    public boolean containsPoint(float x, float y) {
        return true;
    }
}
