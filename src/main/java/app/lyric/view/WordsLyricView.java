/*
 * Lays out and draws lyric text that may wrap over several lines, where each wrapped line may
 * carry spans per segment. measure wraps the lines with the layouter at the width less horizontal
 * padding. refreshLayout then sums line heights and spacing into the view's height and joins the
 * wrapped text into text. drawContent walks the wrapped lines top to bottom, places each by the
 * indent mode and draws only those passing isVisible; drawWordSegments draws plain text directly
 * or hands each segment to its span first. measure must run before drawing, layout, hit testing or
 * getTotalHeight, since they all read words.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import text.wrap.MultiLineWrap;
import text.wrap.TextSegment;
import text.wrap.WrapStrategy;
import text.wrap.WrappedLine;
import lyric.config.LyricConfig;
import lyric.sdk.core.config.span.SpanInfo;
import lyric.sdk.core.config.util.DimenUtil;

public class WordsLyricView extends ViewElement {
    public WrappedLine[] words;
    public WrapStrategy layouter;
    /**
     * Vertical gap in pixels between consecutive wrapped lines, not added after the last; zero
     * until setSpacing is called.
     */
    public int spacing;
    public RectF highlightRect = new RectF();

    public WordsLyricView(Context context, String[] items, LyricConfig style, int zoomLevel) {
        super(context, items, style);
        this.zoomLevel = zoomLevel;
        layouter = new MultiLineWrap();
    }

    private void refreshLayout(int parentWidth) {
        String textLine;
        int parentHeight = 0;
        StringBuilder stringBuilder = new StringBuilder();
        WrappedLine[] wrappedLines = words;
        int length = wrappedLines.length;

        int height = 0;
        // height is only the loop index; null lines add no height or text but still count in the
        // spacing term below.
        while (height < length) {
            WrappedLine wrappedLine = wrappedLines[height];
            if (wrappedLine != null) {
                parentHeight = (int) (((float) parentHeight) + wrappedLine.getHeight());
                stringBuilder.append(wrappedLine.getText());
            }
            height++;
        }
        // Spacing appears once between each pair of lines: three 30 px lines with spacing 10 give
        // 90 + 20 = 110 before padding.
        parentHeight += spacing * (words.length - 1);
        textLine = stringBuilder.toString();
        text = textLine;
        setSize(parentWidth, parentHeight + getPaddingTop() + getPaddingBottom());
    }

    public WrappedLine[] getWords() {
        return words;
    }

    @Override
    public void measure(int width, int height) {
        // Wrapping uses the segment map for zoomLevel, the content width, the primary fill for
        // measuring and the style's scale; the result replaces words before the height is
        // recomputed.
        words = layouter.wrap(style.segmentMap(zoomLevel),
                lines,
                width - getPaddingLeft() - getPaddingRight(),
                preparePrimaryFill(),
                style.getScale()
        );
        refreshLayout(width);
    }

    @Override
    public void layoutChildren(int width, int height, float scale) {
        refreshLayout(width);
    }

    @Override
    public void layoutContent(int width, int height, float scale) {
        layoutChildren(width, height, 1.0f);
    }

    @Override
    public int getZoomLevel() {
        return zoomLevel;
    }

    @Override
    public int getTotalHeight() {
        // Sums every line's height and the spacing between lines, plus padding.
        if (words.length == 0) {
            // With no wrapped lines, the superclass height is returned instead of a padding-only
            // sum.
            return super.getTotalHeight();
        }
        int total = 0;
        for (WrappedLine line : words) {
            if (line != null) {
                total = (int) (((float) total) + line.getHeight());
            }
        }
        total += spacing * (words.length - 1);
        return total + getPaddingTop() + getPaddingBottom();
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public int getSpacing() {
        return spacing;
    }

    public void drawWord(Canvas canvas, WrappedLine wrappedLine, String str, float x, float top, float yBaseline, Paint paint, int offset, int end, RectF highlightRect) {
        if (style.isBold()) {
            // When bold, the line is drawn twice with the primary fill, and the first copy is
            // shifted left by the style's rotation.
            drawWordSegments(canvas, wrappedLine, str, x - style.getRotation(), top, yBaseline, preparePrimaryFill());
        }
        drawWordSegments(canvas, wrappedLine, str, x, top, yBaseline, preparePrimaryFill());
    }

    @Override
    public void drawContent(Canvas canvas) {
        float lineBaseline;
        float offsetXValue;
        float lineTop;
        float yOutputMultiVal = 0;
        float yOutputVal = 0;
        float xIndent;
        for (int index = 0, segmentOffset = 0; index < words.length; index++) {
            yOutputMultiVal += words[index].getHeight() / 2;
            // lineBaseline is content top, plus earlier heights and spacings, plus half this
            // line's height, plus its getBaseline(). With heights 40 and spacing 10, the
            // second line gives top + 70 + baseline.
            lineBaseline = contentBounds.top + yOutputMultiVal + words[index].getBaseline();
            lineTop = contentBounds.top + yOutputVal;
            yOutputMultiVal += words[index].getHeight() / 2 + (float) spacing;
            // Indent 2 right-aligns, 0 centres, and 1 or any other value left-aligns; content
            // 0–300 with a 200 px line places it at 50 when centred and at 100 when right-aligned.
            switch (getIndent()) {
                case 1:
                default:
                    xIndent = getContentBounds().left;
                    break;
                case 2:
                    xIndent = getContentBounds().right - words[index].getWidth();
                    break;
                case 0:
                    xIndent = getContentBounds().left + (getContentBounds().right
                            - getContentBounds().left - words[index].getWidth()) / 2.0f;
                    break;
            }
            offsetXValue = xIndent;
            highlightRect.left = offsetXValue;
            highlightRect.top = getContentBounds().top + yOutputVal;
            highlightRect.right = (offsetXValue + words[index].getWidth());
            highlightRect.bottom = (highlightRect.top + words[index].getHeight());
            yOutputVal += words[index].getHeight() + (float) spacing;
            // A line that fails the check is skipped, but its height and spacing have already been
            // added, so lines below keep their positions.
            if (isVisible(highlightRect)) {
                drawWord(canvas,
                        words[index],
                        words[index].getText(),
                        offsetXValue,
                        lineTop,
                        lineBaseline,
                        preparePrimaryFill(),
                        segmentOffset,
                        segmentOffset + words[index].getSegments().length,
                        highlightRect
                );
            }
            // segmentOffset advances even for lines skipped as invisible, so each line's segment range
            // stays correct across all lines.
            segmentOffset += words[index].getSegments().length;
        }
    }

    public void drawWordSegments(Canvas canvas, WrappedLine wrappedLine, String str, float xIndentValue, float yIndentValue, float yBaseline, Paint paint) {
        // Without spans the whole line is one drawText call. Otherwise segments are drawn left to
        // right, and x advances by each segment's width.
        if (DimenUtil.isEmpty(wrappedLine.getImages())) {
            canvas.drawText(str, xIndentValue, yBaseline, paint);
            return;
        }
        //逐段绘制，带 span 的段先交给 span 绘制
        for (int i = 0; i < wrappedLine.getSegments().length; i++) {
            TextSegment segment = wrappedLine.getSegments()[i];
            SpanInfo spanInfo = wrappedLine.getImages().get(i);
            if (spanInfo != null) {
                // A span draws into the segment's box, from its x and the line top to x plus
                // segment width and top plus line height; if draw returns false, the plain segment
                // text is drawn instead.
                if (!spanInfo.draw(canvas, segment.getText(), xIndentValue, yIndentValue, segment.getWidth() + xIndentValue, yIndentValue + wrappedLine.getHeight(), paint)) {
                    canvas.drawText(segment.getText(), xIndentValue, yBaseline, paint);
                }
            } else {
                canvas.drawText(segment.getText(), xIndentValue, yBaseline, paint);
            }
            xIndentValue += segment.getWidth();
        }
    }

    @Override
    public void drawContentScaled(Canvas canvas, float scale) {
        drawContent(canvas);
    }

    /**
     * Single-segment counterpart of drawWordSegments: index selects both the span and the segment
     * width. With no span list, or no span at that index, the text is drawn plainly.
     */
    public void drawWordSegment(Canvas canvas, WrappedLine wrappedLine, int index, String str, float xIndentValue, float top, float yBaseline, Paint paint) {
        if (DimenUtil.isEmpty(wrappedLine.getImages()) || wrappedLine.getImages().get(index) == null) {
            canvas.drawText(str, xIndentValue, yBaseline, paint);
        } else if (!wrappedLine.getImages().get(index).draw(canvas, str, xIndentValue, top, wrappedLine.getSegments()[index].getWidth() + xIndentValue, top + wrappedLine.getHeight(), paint)) {
            canvas.drawText(str, xIndentValue, yBaseline, paint);
        }
    }

    public boolean isVisible(RectF re) {
        if ((getViewportTop() == -1) || (getPaddingBottom() == -1)) {
            return true;
        }
        // With shadow on, a line must lie wholly inside the viewport; otherwise only its top must
        // fall within the viewport.
        if (style.isShadow()) {
            return re.bottom <= getViewportBottom() && re.top >= getViewportTop();
        }
        return getViewportTop() <= re.bottom && re.top <= getViewportBottom() && re.top >= getViewportTop();
    }

    @Override
    public boolean containsPoint(float x, float y) {
        float accumulatedY = 0;
        for (int i = 0; i < words.length; i++) {
            float xIndentValue;
            switch (getIndent()) {
                case 2:
                    xIndentValue = getContentBounds().right - words[i].getWidth();
                    break;
                case 1:
                default:
                    xIndentValue = getContentBounds().left;
                    break;
                case 0:
                    xIndentValue = getContentBounds().left
                            + (getContentBounds().right - getContentBounds().left - words[i].getWidth()) / 2.0f;
                    break;
            }
            // Hit rows start from the bounds top, not the content top, and each row covers its
            // line height plus spacing; the last row instead extends to the bounds bottom.
            float y2 = getBounds().top + accumulatedY;
            float x2 = (xIndentValue + words[i].getWidth());
            float y3 = (y2 + words[i].getHeight() + (float) spacing);

            if (i == words.length - 1) {
                y3 = getBounds().bottom;
            }

            accumulatedY += words[i].getHeight() + spacing;
            // A point hits when it lies strictly inside a row vertically and to the left or right
            // of that line's text horizontally.
            if (y > y2 && y < y3 && (x < xIndentValue || x > x2)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void place(int left, int top, int right, int bottom) {

    }
}
