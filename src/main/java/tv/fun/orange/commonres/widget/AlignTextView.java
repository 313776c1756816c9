/*
 * Draws text justified to both edges by doing its own line breaking and placing every character
 * itself. After a text change, onLayout splits the text into paragraphs, wrapLine breaks each one
 * into lines that fit the inner width, and measureContent lays out the same text in a plain
 * TextView to learn its line count and height. The gap between the two line counts becomes extra
 * bottom padding, so the view grows by the height of the extra lines. onDraw then spreads each
 * line's leftover width evenly between characters, except on the last line of each paragraph.
 */
package tv.fun.orange.commonres.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 两端对齐显示文字的TextView
 */

public class AlignTextView extends TextView {

    private float lineSpacingOffset = 0f; // 计算lineSpacingMultiplier和lineSpacingExtra增加出的行间距
    private List<String> lines = new ArrayList<String>(); //分行后的内容
    private int viewWidth; // 控件宽度
    private float averageLineHeight; //每行的平均高度
    private List<Integer> noJustifyLines = new ArrayList<Integer>(); //不需要对齐的行数
    private boolean needsMeasure = true; // 是否需要重新计算wrap以及修改padding

    private float lineSpacingMultiplier = 1.0f; // 每行间距
    private float lineSpacingExtra = 0.0f;

    private int measuredTextHeight = 0; // TextView用于计算的高度
    private int lineCount = 0; // 根据宽度计算到的行数
    private int bottomPadding = 0; // 原始的bottom底部边距

    /**
     * Set just before onLayout pads the view itself, so that setPadding does not record the grown
     * bottom value as the original bottomPadding.
     */
    private boolean skipPaddingUpdate = false;

    public AlignTextView(Context context) {
        super(context);
        setTextIsSelectable(false);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextIsSelectable(false);
        // The multiplier is read as a raw attribute from the android namespace, while the extra
        // spacing comes from styled attributes as whole pixels.
        lineSpacingMultiplier = attrs.getAttributeFloatValue("http://schemas.android.com/apk/res/android", "lineSpacingMultiplier", 1.0f);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.lineSpacingExtra});
        if (typedArray != null) {
            lineSpacingExtra = typedArray.getDimensionPixelSize(0, 0);
            typedArray.recycle();
        }

        // Taken before any extra padding is added; onLayout always grows the padding from this
        // base.
        bottomPadding = getPaddingBottom();
    }

    /**
     * 处理每一行
     */
    private void wrapLine(final Paint measurePaint, String textContent) {
        // An empty paragraph, from consecutive newlines, still takes one line, stored as a single
        // newline; this early return skips adding it to noJustifyLines.
        if (textContent.length() == 0) {
            lines.add("\n");
            return;
        }

        // 取"中"做测量作用
        float hansize = measurePaint.measureText("中");
        // 根据宽度算出每排可显示的字数
        int cnPerLine = Math.max(1, (int) (viewWidth / hansize));

        int start = 0;
        // The width of "中" gives a per-line estimate, e.g. width 300 and glyph 30 give 10. The
        // first cnPerLine characters are taken without measuring, and later characters are
        // added one at a time until the measured run exceeds viewWidth.
        int end = Math.min(cnPerLine, textContent.length());
        StringBuilder builder = new StringBuilder(textContent.substring(start, end));
        for (int i = end; i < textContent.length(); i++) {
            // Measures from the current line start through character i; once that run passes
            // viewWidth, the text gathered so far becomes a line and a new line begins at i.
            if (measurePaint.measureText(textContent.substring(start, i + 1)) > viewWidth){
                lines.add(builder.toString());
                builder = new StringBuilder();

                // With width 300 and cnPerLine 10, an overflow at i = 14 emits characters 0–13 and
                // seeds the next line with 14–23. If the seed would reach the end, the rest is
                // added as one line without measuring. Otherwise setting i to start + cnPerLine -
                // 1 makes the loop resume at 24.
                end = Math.min(i + cnPerLine, textContent.length());
                if (end == textContent.length()) {
                    lines.add(textContent.substring(i));
                    break;
                }
                start = i;
                i = start + cnPerLine - 1;
                builder.append(textContent.substring(start, Math.min(i + 1, textContent.length())));
            } else {
                builder.append(textContent.charAt(i));
            }
        }

        if (builder.length() > 0) {
            lines.add(builder.toString());
        }

        // Marks the paragraph's final line so that onDraw draws it at natural spacing instead of
        // stretching it.
        noJustifyLines.add(lines.size() - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint tp = getPaint();
        tp.setColor(getCurrentTextColor());
        tp.drawableState = getDrawableState();
        viewWidth = getMeasuredWidth();

        Paint.FontMetrics fm = tp.getFontMetrics();
        // Adds the space between bottom and descent to the space between top and ascent; ascent
        // and top are negative. For example, top -30, ascent -28, descent 7 and bottom 8 give 1 +
        // 2 = 3.
        float textHeight = fm.bottom - fm.descent + fm.ascent - fm.top;
        // 第一行文字的起始位置
        float startY = getTextSize() - textHeight;
        // 由于startY是基于TextSize计算的，当TextView的行高过高时，内部文字起始位置需要往下调整
        if ((getGravity() & 0x1000) == 0) {
            // When that gravity bit is clear, the first baseline moves down by half the gap
            // between averageLineHeight and startY.
            startY += ((averageLineHeight - startY) / 2);
        }

        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        // From here on viewWidth is the inner width that onDraw justifies against.
        viewWidth = viewWidth - paddingLeft - paddingRight;

        for (int position = 0; position < lines.size(); position ++) {
            // Line positions step by averageLineHeight; the extra spacing is added separately
            // through lineSpacingOffset times the line index.
            float currentLineTop = startY + position * averageLineHeight;
            String line = lines.get(position);

            float lineWidth = tp.measureText(line);
            float x = paddingLeft;

            // 每行字与字之间的间距
            float d = (viewWidth - lineWidth) / (line.length() - 1);
            // Lines listed in noJustifyLines keep their natural width and stay left-aligned.
            if (noJustifyLines.contains(position)) {
                d = 0;
            }

            // Each character is drawn on its own at x + i*d + the width of the characters before
            // it. With an inner width of 300, a line width of 270 and 10 characters, d = 30/9, so
            // the last character sits 30 px right of its natural place and ends at the right edge.
            for (int i = 0; i < line.length(); i++) {
                // i!=0才加上间距
                float x2 = x + i * d + (i != 0 ? tp.measureText(line.substring(0, i)) : 0);
                canvas.drawText(line.substring(i, i + 1), x2,
                        // 还要加上基于行高差产生的lineSpacingOffset
                        currentLineTop + lineSpacingOffset * position + paddingTop, tp);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Work runs only after setText sets needsMeasure. This also stops the relayout caused by
        // the setPadding call below from wrapping again.
        if (!needsMeasure) {
            return;
        }

        viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight(); // 获取控件宽度
        String text = getText().toString();
        TextPaint paint = getPaint();

        lines.clear();
        noJustifyLines.clear();

        // String.split drops trailing empty strings, so newlines at the end of the text add no
        // lines.
        String[] paragraphs = text.split("\\n");
        for(String txt:paragraphs){
            wrapLine(paint, txt);
        }

        // Gives the line count and height that standard wrapping produces at the same inner width;
        // both are needed below.
        measureContent(text, paint.getTextSize(), getMeasuredWidth() - getPaddingLeft() - getPaddingRight());

        // 计算平均行高
        averageLineHeight = measuredTextHeight * 1.0f / lineCount;
        // 因lineSpacingMultiplier造成的文字行间距会有重叠，需计算实际每行增加的偏移量
        lineSpacingOffset = (lineSpacingMultiplier - 1.0f) * averageLineHeight + lineSpacingExtra;
        // 计算整体内容增加的高度
        int contentIncreaseHeight = (int)((averageLineHeight + lineSpacingOffset) * (lines.size() - lineCount));

        // The flag is consumed and reset by the very next setPadding call.
        skipPaddingUpdate = true;
        this.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottomPadding + contentIncreaseHeight);

        // 测量完成
        needsMeasure = false;
    }

    private void measureContent(final String text, float textSize, int width) {
        // A fresh TextView is built on each call with only the text and pixel text size applied;
        // this view's line spacing is accounted for separately through lineSpacingOffset.
        TextView measureTxt = new TextView(getContext());
        measureTxt.setText(text);
        measureTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // An exact width with an unbounded height makes the measured height the full height of the
        // wrapped text.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        measureTxt.measure(widthMeasureSpec, heightMeasureSpec);

        lineCount = measureTxt.getLineCount();
        measuredTextHeight = measureTxt.getMeasuredHeight();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding set from outside becomes the new base for the extra padding; the call made by
        // onLayout is skipped once and then the flag clears.
        if (!skipPaddingUpdate) {
            bottomPadding = bottom;
        }

        skipPaddingUpdate = false;
        super.setPadding(left, top, right, bottom);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        needsMeasure = true; // 需要重新测量
        super.setText(text, type);
    }
}
