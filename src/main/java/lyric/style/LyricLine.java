/*
 * Holds a lyric line's words as rows of string arrays, with a joined string for each row, its
 * language and its timing data.
 */
package lyric.style;

import com.zaltatro.framework.lyric.loader.language.Language;

import lyric.engine.core.base.util.text.ArrayTextUtil;

public class LyricLine {

   public final Language language;
    public  String[][] lines;
    public String[] flatLines;
    public final TimingData timing;
    public int index;

    /**
     * Starts with one row: lyricLines becomes row 0 and its joined text fills flatLines[0].
     */
    public LyricLine(final Language language, final String[] lyricLines, final TimingData segments) {
        this.lines = new String[1][];
        this.flatLines = new String[1];
        this.language = language;
        this.lines[0] = lyricLines;
        this.flatLines[0] = (ArrayTextUtil.joinRow(this.lines, 0));
        this.timing = segments;
    }

    public String[] getFlatLines() {
        return this.flatLines;
    }


    /**
     * Gives Object's default text, not the lyric.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    public String[][] getLines() {
        return this.lines;
    }

    /**
     * Rebuilds flatLines with one joined string per row. With null, lines becomes null but the old
     * flatLines array is kept and only its first entry is blanked; that write throws if an earlier
     * call passed an empty array.
     */
    public void setLines(final String[][] lines) {
        this.lines = lines;
        final int length = (lines != null) ? lines.length : 0;
        if (lines == null) {
            this.flatLines[0] = "";
            return;
        }
        this.flatLines = new String[length];
        for (int i = 0; i < length; ++i) {
            this.flatLines[i] = ArrayTextUtil.joinRow(lines, i);
        }
    }

}
