/*
 * Draws up to three credit lines, each a fixed label followed by its value, with an optional
 * bitmap after the text. The constructor measures each non-empty value once with one shared paint.
 * measure, drawContent and lineIndexAt then walk the values in the same order and skip empty ones,
 * so a missing credit takes no vertical space. measure and lineIndexAt step each shown line by
 * lineHeight plus gap, starting topPadding below the content top. Lines are centred unless the
 * indent is 1, which left-aligns them.
 */
package app.lyric.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import lyric.config.LyricConfig;
import lyric.sdk.core.config.util.DimenUtil;

public class CreditsView extends OffsetElement {

    /**
     * Index i here pairs with index i of values, which the constructor fills in the order lyric,
     * translation, pronunciation.
     */
    public static final String[] LABELS = {
            "歌词制作：", "翻译：", "音译："
    };
    public String[] values;
    public float lineHeight;
    /**
     * Both width arrays stay 0 for empty values; totalWidths covers label plus value, and
     * labelWidths is where the value starts.
     */
    public float[] totalWidths;
    public float[] labelWidths;
    public Paint.FontMetrics metrics;
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public LyricConfig style;
    public Bitmap icon;
    public float gap, topPadding;
    /**
     * Read by drawContent: 1 left-aligns, and any other value centres.
     */
    public int indent;

    public int getIndent() {
        return indent;
    }

    public void setIndent(int indent) {
        this.indent = indent;
    }

    public void setGap(float gap) {
        this.gap = gap;
    }

    public CreditsView(Context context, int id, String lyricCredit, String translationCredit, String pronunciationCredit, LyricConfig style, int iconId) {
        super(context, id);
        totalWidths = new float[LABELS.length];
        labelWidths = new float[LABELS.length];
        this.style = style;
        values = new String[]{lyricCredit, translationCredit, pronunciationCredit};

        textPaint.setTextSize(this.style.getStrokeWidth());
        textPaint.setColor(this.style.getBackgroundColor());
        textPaint.setTypeface(this.style.getTypeface());
        // Metrics are read only after size and typeface are set, so lineHeight matches the drawn
        // text.
        this.metrics = textPaint.getFontMetrics();

        for (int i = 0; i < values.length; i++) {
            // TextUtils.isEmpty treats null and "" alike, so either leaves that line out
            // everywhere.
            if (!TextUtils.isEmpty(values[i])) {
                totalWidths[i] = textPaint.measureText(LABELS[i] + values[i]);
                labelWidths[i] = textPaint.measureText(LABELS[i]);
            }
        }

        gap = DimenUtil.scaleFor(context, 20f);
        topPadding = DimenUtil.scaleFor(context, 30f);
        // Full font extent from top to bottom, used as the height of each line's band.
        lineHeight = metrics.bottom - metrics.top;
        // decodeResource returns null when the id can't be decoded, and drawContent checks for
        // that before drawing the icon.
        icon = BitmapFactory.decodeResource(this.context.getResources(), iconId);

        setIndent(this.style.getHighlightDelay());
    }

    @Override
    public void measure(int widthSize, int heightSize) {
        super.measure(widthSize, heightSize);

        // Each step truncates to int. Example: lineHeight 40.5, gap 20 and two shown lines give 60
        // then 120; minus the trailing gap that is 100, and plus topPadding 30 it is 130.
        int h = 0;
        for (int i = 0; i < values.length; i++) {
            if (!TextUtils.isEmpty(values[i])) {
                h = (int) ((int) (h + lineHeight) + gap);
            }
        }
        // With no shown lines h is still 0 here, so the height comes out as topPadding minus gap.
        h -= gap;
        h += topPadding;

        setSize(widthSize, h);
    }

    @Override
    public void drawContent(Canvas canvas) {
        super.drawContent(canvas);

        float y = getContentBounds().top + topPadding;

        float halfLine = lineHeight / 2F;
        // Centres glyphs in the band. Example: top -30 and bottom 10 give lineHeight 40 and
        // baselineOffset 10, so the baseline sits 30 below y, which is the font's ascent.
        float baselineOffset = -(metrics.bottom + metrics.top) / 2F;

        for (int i = 0; i < values.length; i++) {
            if (!TextUtils.isEmpty(values[i])) {
                float top = y + halfLine + baselineOffset;
                if (icon != null && !icon.isRecycled()) {
                    // The centring width includes the icon, so the text and icon together sit in
                    // the middle.
                    float x = (getIndent() != 1)?
                            getContentBounds().left + (getContentBounds().right - getContentBounds().left - totalWidths[i] - icon.getWidth()) / 2F
                            :
                            getContentBounds().left;

                    // Labels draw at half opacity. Alpha is reset before the value because textPaint
                    // is shared.
                    textPaint.setAlpha(127);
                    canvas.drawText(LABELS[i], x, top, textPaint);

                    textPaint.setAlpha(255);
                    canvas.drawText(values[i], x + labelWidths[i], top, textPaint);

                    // Centres the icon vertically in the band and nudges it down one scaled unit;
                    // it is placed right after the end of the text.
                    float y2 = (y) + (lineHeight - icon.getHeight()) / 2F + DimenUtil.scaleFor(context, 1f);
                    canvas.drawBitmap(icon, x + totalWidths[i], y2, textPaint);
                } else {
                    float x = (getIndent() != 1)?
                            getContentBounds().left + (getContentBounds().right - getContentBounds().left - totalWidths[i]) / 2F
                            :
                            getContentBounds().left;

                    textPaint.setAlpha(127);
                    canvas.drawText(LABELS[i], x, top, textPaint);

                    textPaint.setAlpha(255);
                    canvas.drawText(values[i], x + labelWidths[i], top, textPaint);
                }
                // The next band starts gap below this line's baseline.
                y = top + gap;
            }
        }
    }

    /**
     * Returns the index of the credit line at the given Y position, or 0 when no line is hit.
     */
    public int lineIndexAt(float x, float y) {
        // Walks the same bands as measure, and x is not used. The index counts only shown lines,
        // so with an empty translation credit a hit on the pronunciation line returns 1.
        float lineY = getContentBounds().top + topPadding;
        int lineIndex = 0;

        for (int i = 0; i < values.length; i++) {
            if (TextUtils.isEmpty(values[i])) {
                continue;
            }

            float lineBottom = lineY + lineHeight;

            // Both edges are exclusive, so a y exactly on a band edge or in a gap misses.
            if (y > lineY && y < lineBottom) {
                return lineIndex;
            }

            lineY = lineBottom + gap;
            lineIndex++;
        }

        return 0;
    }

    @Override
    public boolean isYWithinBounds(float x, float y) {
        // Only the vertical extent is tested, with exclusive edges; x is ignored.
        return getBounds().top < y && getBounds().bottom > y;
    }
}
