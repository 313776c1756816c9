/*
 * Holds one lyric line for a BaseLyricView and draws it. The constructor and updateText build
 * LyricLine objects for the original text and for an optional translation and transliteration.
 * layout must run before any draw: it wraps the words into rows, stores the measured widths in
 * each line's timing, and computes the heights the view stacks cells by. Drawing comes in three
 * forms: normal wrapped rows, a one-row marquee, and a hand-off to a LyricDrawer. Each form
 * colours the sung share from the view's current word and its percentage, and the view sets the
 * content range, the scale and whether the highlight shows through the setters.
 */
package lyric.engine.core.cell.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import app.lyric.view.draw.mode.RenderMode;

import com.zaltatro.framework.lyric.loader.language.Language;
import com.zaltatro.framework.lyric3.BaseLyricView;

import java.util.ArrayList;
import java.util.List;

import lyric.engine.core.base.util.text.ArrayTextUtil;
import lyric.renderer.LyricDrawer;
import lyric.style.LyricLine;
import lyric.style.TimingData;
import lyric.text.PlainTextDrawer;
import lyric.text.TextDrawer;
import lyric.ui.core.draw.style.LyricDrawContext;

/**
 * One lyric line as laid out in a BaseLyricView: its words wrapped into rows, an optional second
 * line (translation or transliteration), its times and its vertical range in the content.
 * Word times are offsets from lineTime; the word arrays carry one extra entry after the last word.
 */
public class LyricCell implements LyricDrawContext {
    public int index;
    /**
     * drawRow calls this twice per row: once for the base colour and once for the sung part.
     */
    public TextDrawer textDrawer = new PlainTextDrawer();
    /**
     * When false, wrap keeps all words on one row whatever their width.
     */
    public boolean splited = true;
    public boolean renderEnabled;
    public int renderColor;
    public boolean highlighted;
    public int highlightColor;
    public int playedColor;
    public int notPlayColor;
    public int playFrontColor;
    /**
     * Clamped to 0..255 when used; it scales each colour's own alpha, so 128 turns an opaque
     * colour into alpha 128.
     */
    public int alpha = 255;
    public RenderMode renderMode = RenderMode.NORMAL;
    /**
     * Translation or Transliteration picks the second line shown under the original; any other
     * value shows the original alone.
     */
    public Language language;

    public LyricLine origin;
    public LyricLine translation;
    public LyricLine transliteration;
    /**
     * startTime feeds getDuration, while word times are counted from lineTime.
     */
    public long startTime;
    public long lineTime;
    public long segmentEndTime;
    public TextPaint paint;

    public float marginTop;
    public float marginBottom;
    public float rowMargin;
    public float textWidth;
    public float contentWidth;
    public int viewWidth;
    /**
     * Set by the first layout; until then refreshText does nothing, since there are no sizes to
     * reuse.
     */
    public boolean laidOut;

    public float cellHeight;
    /**
     * Covers the text rows only, without marginTop and marginBottom.
     */
    public float blockHeight;
    public float startOffset;
    public float endOffset;
    public int top;
    /**
     * When false, the current line draws without its sung share.
     */
    public boolean showLine = true;
    /**
     * Applied around the view's horizontal centre at the cell's top, by the normal and marquee
     * draws only.
     */
    public float scale = 1.0f;

    public LyricCell(String[] text, String[] translation, String[] transliteration, long startTime, long lineTime,
                     long segmentEndTime, long[] wordStarts, long[] wordDurations, TextPaint paint, Language language) {
        this.startTime = startTime;
        this.segmentEndTime = segmentEndTime;
        this.paint = paint;
        this.language = language;
        updateText(text, translation, transliteration, lineTime, wordStarts, wordDurations);
    }

    public void updateText(String[] text, String[] translation, String[] transliteration, long lineTime,
                           long[] wordStarts, long[] wordDurations) {
        this.lineTime = lineTime;
        // A null text becomes one empty word and null timing arrays become empty ones; with no
        // word times, getEndTime yields lineTime.
        this.origin = new LyricLine(Language.Origin, text != null ? text : new String[]{""},
                new TimingData(lineTime, wordDurations != null ? wordDurations : new long[0], wordStarts != null ? wordStarts : new long[0]));
        // Translation and transliteration get empty word times, so they never show a sung share.
        this.translation = translation == null ? null
                : new LyricLine(Language.Translation, translation, new TimingData(lineTime, new long[0], new long[0]));
        this.transliteration = transliteration == null ? null
                : new LyricLine(Language.Transliteration, transliteration, new TimingData(lineTime, new long[0], new long[0]));
    }

    /**
     * Wraps the words into rows of at most textWidth (one row when not splited) and sets the
     * cell height: margins plus the rows, rowMargin apart.
     */
    public void layout(float marginTop, float marginBottom, float rowMargin, float textWidth, float contentWidth, int viewWidth) {
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
        this.rowMargin = rowMargin;
        this.textWidth = textWidth;
        this.contentWidth = contentWidth;
        this.viewWidth = viewWidth;
        this.laidOut = true;
        // Both lines are wrapped before the heights are summed, because rowsHeight counts the rows
        // that wrap produced.
        wrap(origin);
        LyricLine second = getSecondLine();
        if (second != null) {
            wrap(second);
        }
        float textHeight = ArrayTextUtil.getTextHeight(paint);
        blockHeight = rowsHeight(origin, textHeight);
        if (second != null) {
            blockHeight += rowMargin + rowsHeight(second, textHeight);
        }
        // For example, with text height 40 and rowMargin 10, two original rows give 90, one
        // second-line row adds 10 + 40, and margins of 20 + 20 make cellHeight 180.
        cellHeight = marginTop + blockHeight + marginBottom;
    }

    /**
     * Lays out again with the last sizes, after the language changed.
     */
    public void refreshText() {
        if (laidOut) {
            layout(marginTop, marginBottom, rowMargin, textWidth, contentWidth, viewWidth);
        }
    }

    private float rowsHeight(LyricLine line, float textHeight) {
        // A line with no rows still counts as one row.
        int rows = line.getLines() != null ? line.getLines().length : 1;
        return rows * textHeight + (rows - 1) * rowMargin;
    }

    private void wrap(LyricLine line) {
        // The rows are flattened first, so wrapping again, as refreshText does, starts from all
        // words instead of the old rows.
        String[] words = flatten(line.getLines());
        float[] widths = new float[words.length];
        List<String[]> rows = new ArrayList<>();
        List<float[]> rowWidths = new ArrayList<>();
        int rowStart = 0;
        float rowWidth = 0;
        for (int i = 0; i < words.length; i++) {
            widths[i] = words[i] == null ? 0 : paint.measureText(words[i]);
            // i > rowStart keeps at least one word in every row, so a word wider than textWidth
            // gets a row of its own; for example, textWidth 100 and widths 60, 50, 30 give rows
            // [60] and [50, 30].
            if (splited && i > rowStart && rowWidth + widths[i] > textWidth) {
                addRow(words, widths, rowStart, i, rows, rowWidths);
                rowStart = i;
                rowWidth = 0;
            }
            rowWidth += widths[i];
        }
        // The last row is always added, so a line with no words still gets one empty row.
        addRow(words, widths, rowStart, words.length, rows, rowWidths);
        line.setLines(rows.toArray(new String[0][]));
        // Char widths hold all word widths in line order; word widths hold the same numbers split
        // by row, and the draw methods read both.
        line.timing.setCharWidths(widths);
        line.timing.setWordWidths(rowWidths.toArray(new float[0][]));
    }

    private static void addRow(String[] words, float[] widths, int from, int to, List<String[]> rows, List<float[]> rowWidths) {
        String[] row = new String[to - from];
        float[] w = new float[to - from];
        System.arraycopy(words, from, row, 0, row.length);
        System.arraycopy(widths, from, w, 0, w.length);
        rows.add(row);
        rowWidths.add(w);
    }

    private static String[] flatten(String[][] rows) {
        List<String> words = new ArrayList<>();
        for (String[] row : rows) {
            // Null rows are skipped but null words are kept; wrap measures a null word as 0 wide.
            if (row != null) {
                for (String word : row) {
                    words.add(word);
                }
            }
        }
        return words.toArray(new String[0]);
    }

    public LyricLine getSecondLine() {
        if (language == Language.Translation) {
            return translation;
        }
        if (language == Language.Transliteration) {
            return transliteration;
        }
        return null;
    }

    public void drawNormal(Canvas canvas, int paddingLeft, int paddingRight, float top, long playTime,
                           BaseLyricView view, boolean isCurrent) {
        // The save count is taken before scaling and restored at the end, so the scale does not
        // carry over to later cells.
        int save = applyScale(canvas, top);
        float textHeight = ArrayTextUtil.getTextHeight(paint);
        float ascent = paint.getFontMetrics().ascent;
        float y = top + marginTop;
        String[][] rows = origin.getLines();
        // wordBase is the line-wide index of the row's first word, which sungWidth uses to map the
        // view's current word onto this row.
        int wordBase = 0;
        for (int r = 0; r < rows.length; r++) {
            float width = sum(origin.timing.getWordWidths()[r]);
            float x = alignX(width, paddingLeft, paddingRight, view);
            drawRow(canvas, origin.getFlatLines()[r], ascent, x, y, textHeight, width,
                    sungWidth(view, isCurrent, wordBase, origin.timing.getWordWidths()[r]), playTime, view, isCurrent);
            wordBase += rows[r].length;
            y += textHeight + rowMargin;
        }
        // The second line starts below the last original row, because y has already stepped past
        // it.
        drawSecondLine(canvas, paddingLeft, paddingRight, y, playTime, view, isCurrent);
        canvas.restoreToCount(save);
    }

    /**
     * The whole line on one row; a line wider than the view scrolls with the sung share.
     */
    public void drawMarquee(Canvas canvas, int paddingLeft, int paddingRight, float top, long playTime,
                            BaseLyricView view, boolean isCurrent) {
        int save = applyScale(canvas, top);
        float textHeight = ArrayTextUtil.getTextHeight(paint);
        float ascent = paint.getFontMetrics().ascent;
        float y = top + marginTop;
        // All words are joined into one string, whatever rows layout made.
        String text = ArrayTextUtil.joinRow(new String[][]{flatten(origin.getLines())}, 0);
        float[] widths = origin.timing.getCharWidths();
        float width = sum(widths);
        float available = viewWidth - paddingLeft - paddingRight;
        float sung = sungWidth(view, isCurrent, 0, widths);
        float x = alignX(width, paddingLeft, paddingRight, view);
        // When the row is too wide, it shifts left by the overflow times the sung share and is
        // clipped to the padded width; for example, width 500, room 300 and 250 sung give progress
        // 0.5 and x = paddingLeft - 100.
        if (width > available) {
            float progress = sung <= 0 ? 0 : sung / width;
            x = paddingLeft - (width - available) * progress;
            canvas.save();
            canvas.clipRect(paddingLeft, y, viewWidth - paddingRight, y + textHeight);
            drawRow(canvas, text, ascent, x, y, textHeight, width, sung, playTime, view, isCurrent);
            canvas.restore();
        } else {
            drawRow(canvas, text, ascent, x, y, textHeight, width, sung, playTime, view, isCurrent);
        }
        // Drawn below the single row, not below the wrapped rows that layout counted in
        // cellHeight.
        drawSecondLine(canvas, paddingLeft, paddingRight, y + textHeight + rowMargin, playTime, view, isCurrent);
        canvas.restoreToCount(save);
    }

    /**
     * Hands each shown line to the drawer; without one the cell draws normally.
     */
    public void drawCustom(Canvas canvas, int paddingLeft, int paddingRight, float top, long playTime,
                           BaseLyricView view, boolean isCurrent, LyricDrawer drawer) {
        if (drawer == null) {
            drawNormal(canvas, paddingLeft, paddingRight, top, playTime, view, isCurrent);
            return;
        }
        // No scale is applied here, unlike the other two draws.
        float textHeight = ArrayTextUtil.getTextHeight(paint);
        float y = top + marginTop;
        paint.setColor(withAlpha(isCurrent ? playFrontColor : notPlayColor));
        // The original is flagged as current only when this is the current line and its highlight
        // is shown.
        drawer.drawLine(canvas, paddingLeft, y, isCurrent && showLine, index, origin, paint, view, this);
        LyricLine second = getSecondLine();
        if (second != null) {
            // The second line sits below the original rows plus rowMargin, the same spacing that
            // layout counted.
            y += rowsHeight(origin, textHeight) + rowMargin;
            paint.setColor(withAlpha(notPlayColor));
            drawer.drawLine(canvas, paddingLeft, y, false, index, second, paint, view, this);
        }
    }

    private void drawSecondLine(Canvas canvas, int paddingLeft, int paddingRight, float y, long playTime,
                                BaseLyricView view, boolean isCurrent) {
        LyricLine second = getSecondLine();
        if (second == null || second.getLines() == null) {
            return;
        }
        float textHeight = ArrayTextUtil.getTextHeight(paint);
        float ascent = paint.getFontMetrics().ascent;
        for (int r = 0; r < second.getLines().length; r++) {
            float width = sum(second.timing.getWordWidths()[r]);
            float x = alignX(width, paddingLeft, paddingRight, view);
            // The sung width is 0, so the second line is only ever drawn in its base colour.
            drawRow(canvas, second.getFlatLines()[r], ascent, x, y, textHeight, width, 0, playTime, view, isCurrent);
            y += textHeight + rowMargin;
        }
    }

    /**
     * Draws the row in its base colour, then the sung part, clipped at x + sung, in the front
     * colour.
     */
    private void drawRow(Canvas canvas, String text, float ascent, float x, float y, float textHeight, float width,
                         float sung, long playTime, BaseLyricView view, boolean isCurrent) {
        int base = notPlayColor;
        // Lines other than the current one take playedColor once their last word has ended, if the
        // view asks for it; an end of 21100 at play time 21100 already counts.
        if (!isCurrent && view.isShowPlayedColor() && getEndTime() <= playTime) {
            base = playedColor;
        }
        textDrawer.draw(canvas, paint, text, ascent, x, y, viewWidth, textHeight, withAlpha(base));
        if (sung > 0) {
            // Capped at width, so the front colour never reaches past the row's end.
            textDrawer.draw(canvas, paint, text, ascent, x, y, x + Math.min(sung, width), textHeight, withAlpha(playFrontColor));
        }
    }

    /**
     * Width of the words of this row already sung, from the view's current word and its percentage
     * (-1 before the first word). Only the current line with its highlight shown has one.
     */
    private float sungWidth(BaseLyricView view, boolean isCurrent, int wordBase, float[] widths) {
        if (!isCurrent || !showLine || widths == null) {
            return 0;
        }
        int percent = view.getCurWordsBeginTimePercentage();
        if (percent < 0) {
            return 0;
        }
        // Turns the line-wide word index into this row's index: an earlier row gives a negative
        // index and a sum of 0, while a later row counts every word here as sung.
        int word = view.getCurrentHighLightWord() - wordBase;
        float sung = 0;
        for (int i = 0; i < widths.length; i++) {
            if (i < word) {
                sung += widths[i];
            } else if (i == word) {
                // For example, widths 40, 60, 50 with word 1 at 50 percent give 40 + 30 = 70; a
                // percentage above 100 counts as 100.
                sung += widths[i] * Math.min(percent, 100) / 100f;
            }
        }
        return sung;
    }

    private float alignX(float width, int paddingLeft, int paddingRight, BaseLyricView view) {
        int gravity = view.getGravity();
        // 3 and 5 are the Android Gravity LEFT and RIGHT values; any other value, combined flags
        // included, centres the row, so viewWidth 1000, paddings of 50 and width 300 give x = 350.
        if (gravity == 3) {
            return paddingLeft;
        }
        if (gravity == 5) {
            return viewWidth - paddingRight - width;
        }
        return paddingLeft + (viewWidth - paddingLeft - paddingRight - width) / 2f;
    }

    private int applyScale(Canvas canvas, float top) {
        int save = canvas.save();
        if (scale != 1.0f) {
            // The pivot is the view's horizontal centre at the cell's top edge, so the cell
            // shrinks or grows toward that point.
            canvas.scale(scale, scale, viewWidth / 2f, top);
        }
        return save;
    }

    private int withAlpha(int color) {
        // For example, alpha 128 applied to a colour with alpha 200 gives 200 * 128 / 255 = 100.
        int a = Math.max(0, Math.min(255, alpha));
        return Color.argb(Color.alpha(color) * a / 255, Color.red(color), Color.green(color), Color.blue(color));
    }

    private static float sum(float[] values) {
        float total = 0;
        if (values != null) {
            for (float v : values) {
                total += v;
            }
        }
        return total;
    }

    /**
     * Offset in the content of the row sung at time, for scrolling row by row.
     */
    public float getOffsetAtTime(long time) {
        String[][] rows = origin.getLines();
        long[] starts = origin.timing.getOffsets()[0];
        int word = 0;
        // Keeps the last word whose start time has been reached; before the first word starts it
        // stays 0.
        for (int i = 0; i < starts.length; i++) {
            if (time >= lineTime + starts[i]) {
                word = i;
            }
        }
        int row = 0;
        int count = 0;
        // Finds the row holding that word; a word past all rows lands on the last row.
        for (int r = 0; rows != null && r < rows.length; r++) {
            count += rows[r].length;
            if (word < count) {
                row = r;
                break;
            }
            row = r;
        }
        // For example, with rows of 3 and 2 words, word 3 is in row 1, giving startOffset +
        // textHeight + rowMargin; marginTop is not added.
        return startOffset + row * (ArrayTextUtil.getTextHeight(paint) + rowMargin);
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * When the last word of the line ends.
     */
    public long getEndTime() {
        long end = 0;
        long[] starts = origin.timing.getOffsets()[0];
        long[] durations = origin.timing.getDurations()[0];
        // Takes the latest word end rather than the last word's end; for example, starts 0 and 500
        // with durations 400 and 600 at lineTime 20000 end at 21100.
        for (int i = 0; i < starts.length && i < durations.length; i++) {
            end = Math.max(end, starts[i] + durations[i]);
        }
        return lineTime + end;
    }

    /**
     * When the next line starts.
     */
    public long getSegmentEndTime() {
        return segmentEndTime;
    }

    public long getDuration() {
        // Counted from startTime, not lineTime.
        return getEndTime() - startTime;
    }

    public float getCellHeight() {
        return cellHeight;
    }

    public void setHeight(float height) {
        // Overrides the height that layout computed, until the next layout.
        this.cellHeight = height;
    }

    public float getNaturalHeight() {
        return blockHeight;
    }

    public float getTextBlockHeight() {
        return marginTop + blockHeight;
    }

    public void setRange(float startOffset, float endOffset) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    public float getStartOffset() {
        return startOffset;
    }

    public float getEndOffset() {
        return endOffset;
    }

    /**
     * Same values as getStartOffset and getEndOffset.
     */
    public float getTopY() {
        return startOffset;
    }

    public float getBottomY() {
        return endOffset;
    }

    public float getRowHeight() {
        return cellHeight;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
