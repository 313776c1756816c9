/*
 * Loads a plain-text lyric file as untimed rows: each non-empty line, trimmed, becomes one row of
 * words split by TextSplitter. load checks the path, loadFile reads the bytes and wraps the result
 * as TXT lyric data, and parseText fills the public arrays before computeWordTimes builds all-zero
 * word timings. Every row starts at 0 with zero duration and the tag map stays empty. lines and
 * lineCount are never reset, so an instance holds the result of one load.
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

public class TxtLoader implements CacheEntry {

    public static final String TAG = "TxtLoader";
    public ArrayList<String> lines = new ArrayList<>();
    public HashMap<String, String> tags;
    public long[] times;
    public long[] durations;
    public String[][] words;
    public long[][] wordTimes;
    public long[][] wordDurations;
    /**
     * lineCount is the next free row slot while parsing and ends as the number of rows.
     */
    public int lineCount = 0;

    /**
     * errorLine counts non-empty lines from 1, not file lines, and stays -1 when nothing threw.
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
     * A line of only spaces arrives here as "" after trimming and becomes a row holding one empty
     * word.
     */
    private void addLine(String line) {
        this.times[this.lineCount] = 0;
        this.words[this.lineCount] = splitWords(line);
        this.lineCount++;
    }

    private String[] splitWords(String content) {
        if (TextUtils.isEmpty(content)) {
            return new String[]{""};
        } else {
            return TextSplitter.split(content);
        }
    }

    private boolean parseText(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        content = LyricController.toText(content);
        Scanner scanner = new Scanner(content);
        // Splits on '\n', strips a trailing '\r' and drops empty lines; whitespace-only lines are
        // kept.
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

        // The map stays empty because plain text has no tags, but LyricData still receives a map.
        tags = new HashMap<>();
        // One slot past the rows holds the closing time, the same layout as LrcLoader.
        int estimatedSize = lines_size + 1;
        times = new long[estimatedSize];
        durations = new long[estimatedSize];
        words = new String[lines_size][];
        wordTimes = new long[lines_size][];

        for (int i = 0; i < lines_size; i++) {
            line = lines.get(i);
            try {
                if (!TextUtils.isEmpty(line)) {
                    line = line.trim();
                }
                addLine(line);
            } catch (Exception e) {
                e.printStackTrace();
                errorLine = i + 1;
                errorMessage = line + "@" + e.getMessage();
                return false;
            }
        }
        if (this.lineCount > 0) {
            // Since every row starts at 0, the closing time is 0 + 10000; durations stay 0
            // regardless.
            times[this.lineCount] = times[this.lineCount - 1] + 1000 * 10;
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

            // No sort is done, so rows keep file order; all their start times are equal anyway.
            computeWordTimes();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the whole file with one read and decodes it with the platform default charset;
     * filePath and fileSize are set even when parsing fails, and an exception sets only message.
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

            boolean result = parseText(content);
            if (result) {
                LyricData data = new LyricData();
                data.setLyricType(LyricData.TYPE_TXT);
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

    /**
     * Gives each row one entry per word plus an end entry, all zero, so consumers see the same
     * array shapes as for timed lyrics.
     */
    private void computeWordTimes() {
        int lines_size = this.words.length;
        wordDurations = new long[lines_size][];

        for (int i = 0; i < lines_size; i++) {
            this.durations[i] = 0;
            int words_size = this.words[i].length;
            this.wordTimes[i] = new long[words_size + 1];
            wordDurations[i] = new long[words_size + 1];

            for (int j = 0; j < words_size; j++) {
                this.wordTimes[i][j] = 0;
                wordDurations[i][j] = 0;
            }

            this.wordTimes[i][words_size] = 0;
            wordDurations[i][words_size] = 0;
        }
    }

}
