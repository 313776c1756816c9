/*
 * Small static helpers for lyric text layout: the row height a Paint gives, and a row of word
 * strings joined into one string.
 */
package lyric.engine.core.base.util.text;

import android.graphics.Paint;

public class ArrayTextUtil {

    /**
     * Height of one text row, from ascent to descent.
     */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative in Android font metrics, so the difference is positive; for example,
        // ascent -30 and descent 8 give 38.
        return fm.descent - fm.ascent;
    }

    /**
     * Joins the words of rows[row]; null words count as empty.
     */
    public static String joinRow(String[][] rows, int row) {
        // A null array, a null row or an index out of range yields an empty string instead of an
        // exception.
        if (rows == null || row < 0 || row >= rows.length || rows[row] == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String word : rows[row]) {
            if (word != null) {
                sb.append(word);
            }
        }
        return sb.toString();
    }
}
