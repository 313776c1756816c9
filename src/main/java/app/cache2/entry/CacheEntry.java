/*
 * Finds the segment header in a cached lyric's text and parses the header's JSON with Gson into a
 * LyricSegment. The content is decrypted through TextDecryptor only when the raw text has no
 * segment tag.
 */
package app.cache2.entry;

import android.text.TextUtils;

import app.net.api.TextDecryptor;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zaltatro.ultimatetv.data.entity.LyricInfo;
import com.zaltatro.ultimatetv.entity.LyricSegment;

/**
 * Reads the role segments a cached lyric carries: a header line "[segment:{json}]" of its text,
 * the JSON in LyricSegment's form (acc_id, roles, segments).
 */
public class CacheEntry {
    public static final String SEGMENT_TAG = "[segment:";

    /**
     * The segments of the lyric, or null when it has none or they do not parse.
     */
    public static LyricSegment parseLyricSegment(LyricInfo lyricInfo) {
        if (lyricInfo == null || TextUtils.isEmpty(lyricInfo.getContent())) {
            return null;
        }
        String content = lyricInfo.getContent();
        String text = content.contains(SEGMENT_TAG) ? content : TextDecryptor.decryptText(content);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Lines are split on LF or CRLF and trimmed, and the first header line found decides the
        // result; later ones are not read.
        for (String line : text.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith(SEGMENT_TAG) && line.endsWith("]")) {
                try {
                    LyricSegment segment = new Gson().fromJson(
                            line.substring(SEGMENT_TAG.length(), line.length() - 1), LyricSegment.class);
                    if (segment != null && TextUtils.isEmpty(segment.getAccId())) {
                        // A segment without acc_id takes the lyric's own id.
                        segment.setAccId(lyricInfo.getAccId());
                    }
                    return segment;
                } catch (JsonParseException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
