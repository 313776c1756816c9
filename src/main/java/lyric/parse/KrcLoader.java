/*
 * Reads a lyric file whole, turns its bytes into text and parses the tag and row lines into one
 * LyricData. load checks the path and file and wraps every outcome in a LyricResult. decode
 * chooses between plain and packed text. parse builds per-row arrays in file order, then reorders
 * them by start time. Tags found by parse go into the public tags map, which is also set as the
 * data's attributes.
 */
package lyric.parse;

import android.text.TextUtils;
import android.util.Base64;

import com.zaltatro.framework.lyric.LyricData;

import app.net.api.TextDecryptor;

import lib.media.lyric.core.LyricController;
import lib.media.lyric.core.LyricResult;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loads word-timed lyrics: tag lines "[ar:...]" and rows "[start,duration]<offset,duration,0>word...",
 * times in ms, word offsets from the row start. The file holds this text either plainly or packed
 * as the lyric service sends it. The array layout matches the one LrcLoader produces.
 */
public class KrcLoader implements CacheEntry {

    public static final String TAG = "KrcLoader";
    private static final Pattern TAG_LINE = Pattern.compile("^\\[([A-Za-z_]+):(.*)\\]$");
    private static final Pattern ROW_LINE = Pattern.compile("^\\[(\\d+),(\\d+)\\](.*)$");
    private static final Pattern WORD = Pattern.compile("<(\\d+),(\\d+),-?\\d+>([^<]*)");

    /**
     * Filled by parse from tag lines, and a repeated key keeps the later line's value; this class
     * never clears it.
     */
    public HashMap<String, String> tags = new HashMap<>();

    @Override
    public LyricResult load(String url) {
        LyricResult lyricResult = new LyricResult();
        // An empty path or a missing file returns an error result at once, leaving filePath and
        // fileSize unset.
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
        try {
            // The buffer is sized from the file length, and the loop keeps reading until it is
            // full because one read may return fewer bytes; an early end of stream leaves the rest
            // zero.
            byte[] bytes = new byte[(int) lyricFile.length()];
            FileInputStream fis = new FileInputStream(lyricFile);
            int read = 0;
            while (read < bytes.length) {
                int n = fis.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            fis.close();
            lyricResult.filePath = lyricFile.getAbsolutePath();
            lyricResult.fileSize = lyricFile.length();
            // A null from parse, meaning no row lines at all, is reported through errorMessage.
            // Exceptions, such as a time too large for a long, are reported through message
            // instead.
            LyricData data = parse(decode(bytes));
            if (data != null) {
                lyricResult.lyricData = data;
                lyricResult.isError = false;
            } else {
                lyricResult.isError = true;
                lyricResult.errorMessage = "no lyric rows";
            }
        } catch (Exception e) {
            e.printStackTrace();
            lyricResult.isError = true;
            lyricResult.message = e.toString();
        }
        return lyricResult;
    }

    /**
     * Plain text is used as is; anything else is the packed form and goes through TextDecryptor.
     */
    private String decode(byte[] bytes) {
        String text = LyricController.toText(new String(bytes, StandardCharsets.UTF_8));
        // Leading whitespace is ignored, so a file whose first non-blank character is a bracket,
        // such as one starting "[ar:...]", counts as plain.
        if (text.trim().startsWith("[")) {
            return text;
        }
        // The raw file bytes, not the UTF-8 text, are Base64-encoded because decryptText takes a
        // String; its result goes through toText just as the plain branch does.
        return LyricController.toText(TextDecryptor.decryptText(Base64.encodeToString(bytes, Base64.NO_WRAP)));
    }

    public LyricData parse(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        List<long[]> rowTimes = new ArrayList<>();
        List<String[]> rowWords = new ArrayList<>();
        List<long[][]> rowWordTimes = new ArrayList<>();
        // Lines are trimmed so CRLF endings still match the anchored patterns; lines that are
        // neither rows nor tags are skipped.
        for (String line : content.split("\n")) {
            line = line.trim();
            Matcher row = ROW_LINE.matcher(line);
            if (row.matches()) {
                long start = Long.parseLong(row.group(1));
                long duration = Long.parseLong(row.group(2));
                List<String> words = new ArrayList<>();
                List<Long> offsets = new ArrayList<>();
                List<Long> durations = new ArrayList<>();
                // Each <offset,duration,x> token takes the text up to the next '<' as its word;
                // the third number is matched but not stored.
                Matcher word = WORD.matcher(row.group(3));
                while (word.find()) {
                    offsets.add(Long.parseLong(word.group(1)));
                    durations.add(Long.parseLong(word.group(2)));
                    words.add(word.group(3));
                }
                // a row without word timing is one word over the whole row
                if (words.isEmpty()) {
                    words.add(row.group(3));
                    offsets.add(0L);
                    durations.add(duration);
                }
                int n = words.size();
                // times[0] holds word offsets and times[1] holds word durations, with one extra
                // slot closing the row: its offset is the row duration and its duration is 0. For
                // example, "[1000,3000]<0,500,0>Hel<500,700,0>lo" gives words {Hel, lo}, offsets
                // {0, 500, 3000} and durations {500, 700, 0}.
                long[][] times = new long[2][n + 1];
                for (int i = 0; i < n; i++) {
                    times[0][i] = offsets.get(i);
                    times[1][i] = durations.get(i);
                }
                times[0][n] = duration;
                times[1][n] = 0;
                rowTimes.add(new long[]{start, duration});
                rowWords.add(words.toArray(new String[0]));
                rowWordTimes.add(times);
                continue;
            }
            Matcher tag = TAG_LINE.matcher(line);
            if (tag.matches()) {
                tags.put(tag.group(1), tag.group(2));
            }
        }
        int count = rowTimes.size();
        if (count == 0) {
            return null;
        }
        // rows are kept in time order; equal times keep the file order
        Integer[] order = new Integer[count];
        for (int i = 0; i < count; i++) {
            order[i] = i;
        }
        // Indices are sorted instead of the lists so the three lists stay aligned; rows at 5000
        // and then 1000 in the file give order {1, 0}.
        java.util.Arrays.sort(order, (a, b) -> Long.compare(rowTimes.get(a)[0], rowTimes.get(b)[0]));
        long[] times = new long[count];
        long[] durations = new long[count];
        String[][] words = new String[count][];
        long[][] wordTimes = new long[count][];
        long[][] wordDurations = new long[count][];
        for (int i = 0; i < count; i++) {
            int r = order[i];
            times[i] = rowTimes.get(r)[0];
            durations[i] = rowTimes.get(r)[1];
            words[i] = rowWords.get(r);
            wordTimes[i] = rowWordTimes.get(r)[0];
            wordDurations[i] = rowWordTimes.get(r)[1];
        }
        LyricData data = new LyricData();
        data.setLyricType(LyricData.TYPE_KRC);
        data.setAttributes(tags);
        data.setRowStartTimes(times);
        data.setRowDurations(durations);
        data.setWords(words);
        data.setWordStartTimes(wordTimes);
        data.setWordDurations(wordDurations);
        return data;
    }
}
