/*
 * Reads an LRC lyric file into per-line start times, durations and per-word timings. load checks
 * the path, loadFile reads the bytes, and parseLines splits them into non-empty lines and sends
 * each one to parseTag or parseTimeLine. It then trims the arrays, sorts the lines by time and
 * spreads each line's time evenly over its words. The public fields hold the parse state and are
 * filled in that order; lines and lineCount are never reset, so an instance holds the result of
 * one load.
 */
package lyric.parse;

import android.text.TextUtils;

import com.zaltatro.framework.lyric.LyricData;

import lib.media.lyric.core.LyricController;
import lib.media.lyric.core.LyricResult;
import lyric.sdk.core.config.util.TextSplitter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

public class LrcLoader implements CacheEntry {

    public static final String TAG = "LrcLoader";
    public ArrayList<String> lines = new ArrayList<>();
    public HashMap<String, String> tags;
    /**
     * After parseLines succeeds, times holds one start time per timed line plus one trailing
     * closing-time slot.
     */
    public long[] times;
    public long[] durations;
    public String[][] words;
    public long[][] wordTimes;
    public long[][] wordDurations;
    /**
     * lineCount is the next free slot in times and words while parsing, and ends as the number of
     * timed lines kept.
     */
    public int lineCount = 0;

    /**
     * errorLine is the 1-based position among non-empty lines, not the file line, of the line
     * whose parsing threw; -1 means none.
     */
    public int errorLine = -1;
    public String errorMessage = null;

    @Override
    public LyricResult load(String url) {
        LyricResult lyricResult = new LyricResult();
        if (TextUtils.isEmpty(url)) {
            lyricResult.message = "lyric path is empty";
            lyricResult.isError = true;
            return lyricResult;
        }

        File lyricFile = new File(url);
        if (!lyricFile.exists()) {
            lyricResult.message = "lyric file not exists";
            lyricResult.isError = true;
            return lyricResult;
        }

        return loadFile(lyricFile);
    }

    /**
     * Splits a tag line such as "[ti:Song]" into name "ti" and value "Song": the name runs from
     * the first '[' to the next ':', and the value runs from there to the first ']'. A line with
     * no ':', or with its ']' before the ':', adds nothing.
     */
    private void parseTag(String line) {
        String tagName, tagValue;
        int first = line.indexOf("[");
        int last = line.indexOf(":", first);
        if (first > last) {
            return;
        }
        tagName = line.substring(first + 1, last);

        first = line.indexOf("]");
        if (last > first) {
            return;
        }
        tagValue = line.substring(last + 1, first);

        tags.put(tagName, tagValue);
    }

    private boolean parseLines(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        content = LyricController.toText(content);
        Scanner scanner = new Scanner(content);
        // Lines are split on '\n' only, a trailing '\r' from CRLF endings is cut off, and empty
        // lines are dropped, so list indices count only non-empty lines.
        scanner.useDelimiter("\n");
        String line;
        while (scanner.hasNext()) {
            line = scanner.next();
            if (line != null && line.endsWith("\r")) {
                line = line.substring(0, line.lastIndexOf("\r"));
            }
            if (!TextUtils.isEmpty(line)) {
                lines.add(line);
            }
        }

        int lines_size = lines.size();
        if (lines_size == 0) {
            return false;
        }

        tags = new HashMap<>();
        // The extra slot holds the closing time placed after the last line; each text line yields
        // at most one timed line, so lineCount cannot exceed lines_size.
        int estimatedSize = lines_size + 1;
        times = new long[estimatedSize];
        durations = new long[estimatedSize];
        words = new String[lines_size][];
        wordTimes = new long[lines_size][];

        for (int i = 0; i < lines_size; i++) {
            line = lines.get(i);
            int first = line.indexOf("[");
            int last = line.indexOf("]", first);
            // Skips lines with no ']' at or after the first '['; when there is no '[' at all,
            // first is -1 and any ']' lets the line through.
            if (first >= last) {
                continue;
            }
            try {
                // Collapses the first run of repeated brackets, so "[[01:02.50]]hi" becomes
                // "[01:02.50]hi".
                line = line.replaceFirst("[\\[]+", "[");
                line = line.replaceFirst("[\\]]+", "]");
                if (!TextUtils.isEmpty(line)) {
                    line = line.trim();
                }
                if (isTagLine(line)) {
                    parseTag(line);
                } else {
                    // An exception here, including one that parseTimeLine does not catch itself,
                    // stops the whole parse and records the failing line.
                    parseTimeLine(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorLine = i + 1;
                errorMessage = line + "@" + e.getMessage();
                return false;
            }
        }
        // When no timed line was kept, the file counts as a failure even if tags were read.
        if (this.lineCount > 0) {
            // The closing time is the last parsed line's time plus 10 s, so 62500 becomes 72500;
            // computeWordTimes uses it to give the final line a duration.
            times[this.lineCount] = times[this.lineCount - 1] + 1000 * 10;
            // Shrinks times to lineCount + 1 and shrinks words and wordTimes to lineCount, so
            // sortLines and computeWordTimes can use words.length as the line count; durations
            // keeps its larger size.
            long[] newTimes = new long[this.lineCount + 1];
            String[][] newWords = new String[this.lineCount][];
            long[][] newWordTimes = new long[this.lineCount][];
            System.arraycopy(times, 0, newTimes, 0, this.lineCount + 1);
            System.arraycopy(words, 0, newWords, 0, this.lineCount);
            System.arraycopy(wordTimes, 0, newWordTimes, 0, this.lineCount);
            times = newTimes;
            durations[this.lineCount] = 0;
            words = newWords;
            wordTimes = newWordTimes;
            // Sorting has to come first, because computeWordTimes takes each line's duration from
            // the next line's start time.
            sortLines();
            computeWordTimes();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the first bracket is read as a time stamp, and content is everything after the first
     * ']', so a line with several stamps keeps the later ones in its text.
     */
    private void parseTimeLine(String line) {
        String minute, second, msecond, content;
        int first = line.indexOf("[");
        int last = line.indexOf("]", first);
        int linestart = last + 1;
        if (first > last) {
            return;
        }
        String timeLine = line.substring(first + 1, last);

        if(TextUtils.isEmpty(timeLine)){
            return;
        }

        if(timeLine.indexOf(":") == -1){
            return;
        }

        int firstColon = timeLine.indexOf(":");
        if(firstColon < 0){
            return;
        }
        minute = timeLine.substring(0, firstColon);

        // Expects mm:ss.xx. The fraction counts hundredths: [01:02.50] gives 60000 + 2000 + 500 =
        // 62500 ms, and a three-digit fraction such as ".500" counts milliseconds, giving 500 ms.
        if (timeLine.indexOf(".", firstColon) != -1) {
            int firstDot = timeLine.indexOf(".", firstColon);
            if((firstColon + 1) > firstDot){
                return;
            }

            second = timeLine.substring(firstColon + 1, firstDot);
            msecond = timeLine.substring(firstDot + 1);
        } else {
            // Without a fraction, exactly two characters after the colon are taken as seconds; if
            // fewer follow, substring throws outside the try below, and parseLines then fails the
            // whole file.
            msecond = "0";
            second = timeLine.substring(firstColon + 1, firstColon + 3);
        }
        // A number format error, a negative part or an empty text skips only this line and records
        // no error.
        try {
            int min = Integer.parseInt(minute);
            int sec = Integer.parseInt(second);
            int mse = Integer.parseInt(msecond);
            content = line.substring(linestart);
            if (min < 0 || sec < 0 || mse < 0) {
                return;
            }
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // A fraction of any length other than three is scaled as hundredths, so ".5" gives 50
            // ms, not 500.
            this.times[this.lineCount] = min * 60 * 1000 + sec * 1000 + (msecond.length() == 3 ? mse : mse * 10);
            // 分词
            this.words[this.lineCount] = splitWords(content);
            this.lineCount++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty text yields a single empty word without calling TextSplitter.
     */
    private String[] splitWords(String content) {
        if (TextUtils.isEmpty(content)) {
            return new String[]{""};
        } else {
            return TextSplitter.split(content);
        }
    }

    /**
     * A tag line starts with '[', ends with ']', contains one of the listed keys followed by ':'
     * and has fewer than two ']'. "[ti:Song]" qualifies; "[ti:Song][00:01.00]" and
     * "[01:02.50]text" do not.
     */
    private boolean isTagLine(String line) {
        if (TextUtils.isEmpty(line)) {
            return false;
        }
        boolean isTag = false;
        if (line.matches("\\[.*(id\\:|ar\\:|ti\\:|by\\:|hash\\:|total\\:|qq\\:|sign\\:|offset\\:|al\\:|re\\:|ve\\:).*]")
            && !line.matches("(.*].*){2,}")) {
                isTag = true;
            }
        return isTag;
    }

    /**
     * Reads the whole file with one read into a buffer sized to its length and decodes it with the
     * platform default charset. filePath and fileSize are set before parsing, so failed results
     * carry them too, and an exception sets only message.
     */
    private LyricResult loadFile(File lyricFile) {
        LyricResult lyricResult = new LyricResult();
        try {
            FileInputStream fis = new FileInputStream(lyricFile);
            BufferedInputStream bis = new BufferedInputStream(fis);
            byte[] arrayOfByte = new byte[(int) lyricFile.length()];
            bis.read(arrayOfByte);
            bis.close();
            fis.close();
            String content = new String(arrayOfByte);
            lyricResult.filePath = lyricFile.getAbsolutePath();
            lyricResult.fileSize = lyricFile.length();

            boolean result = parseLines(content);
            if (result) {
                LyricData data = new LyricData();
                data.setLyricType(LyricData.TYPE_LRC);
                // The parsed arrays are handed to LyricData as they are; wordDurations comes from
                // computeWordTimes.
                data.setAttributes(tags);
                data.setRowStartTimes(times);
                data.setRowDurations(durations);
                data.setWords(words);
                data.setWordStartTimes(wordTimes);
                data.setWordDurations(wordDurations);
                lyricResult.lyricData = data;
                lyricResult.isError = false;
                lyricResult.errorLine = -1;
                lyricResult.errorMessage = null;
            } else {
                lyricResult.lyricData = null;
                lyricResult.isError = true;
                lyricResult.errorLine = errorLine;
                lyricResult.errorMessage = errorMessage;
            }

        } catch (Exception e) {
            e.printStackTrace();
            lyricResult.message = e.toString();
        }
        return lyricResult;
    }

    // Shell sort of the lines by start time (gap sequence 1, 4, 13, ...)
    private void sortLines() {
        // Only the first words.length entries are sorted, so the closing time in times[size] stays
        // in place; for example, size 10 gives gaps 4 and then 1.
        int size = words.length;
        int h = 1;
        while (h <= size / 3) {
            h = 3 * h + 1;
        }
        while (h >= 1) {
            for (int i = h; i < size; i++) {
                long tmpTime = this.times[i];
                String[] tmpWord = this.words[i];
                int j;
                for (j = i; j - h >= 0 && this.times[j - h] > tmpTime; j -= h) {
                    this.times[j] = this.times[j - h];
                    this.words[j] = this.words[j - h];
                }
                this.times[j] = tmpTime;
                // Each placed line gets a fresh copy of its word array; wordTimes needs no
                // reordering because computeWordTimes fills it only after sorting.
                this.words[j] = new String[tmpWord.length];
                for (int k = 0; k < tmpWord.length; k++) {
                    this.words[j][k] = tmpWord[k];
                }
            }
            h /= 3;
        }
    }

    /**
     * Each line's duration is the gap to the next start time, split evenly over its words with
     * integer division, and word start times are relative to the line start. A 1000 ms line of 3
     * words gives 333 ms words starting at 0, 333 and 666, plus an end entry of 1000 with duration
     * 0.
     */
    private void computeWordTimes() {
        int lines_size = this.words.length;
        wordDurations = new long[lines_size][];

        for (int i = 0; i < lines_size; i++) {
            // i + 1 stays in range because times has one more entry than words, and for the last
            // line it reads the closing time.
            long delta = this.times[i + 1] - this.times[i];

            this.durations[i] = delta;

            int words_size = this.words[i].length;
            this.wordTimes[i] = new long[words_size + 1];
            wordDurations[i] = new long[words_size + 1];

            for (int j = 0; j < words_size; j++) {
                this.wordTimes[i][j] = (delta / words_size * j);
                wordDurations[i][j] = (delta / words_size);
            }

            this.wordTimes[i][words_size] = delta;
            wordDurations[i][words_size] = 0;
        }
    }


}
