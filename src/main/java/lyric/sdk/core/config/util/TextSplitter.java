/*
 * Breaks lyric text into words by walking it one code point at a time and deciding for each one
 * whether it joins the current word or starts a new one.
 */
package lyric.sdk.core.config.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits text into words: each CJK character is a word of its own, other runs of letters end at
 * a space, and spaces stay with the word before them.
 */
public class TextSplitter {

    public static String[] split(String text) {
        if (text == null || text.length() == 0) {
            // Null or empty text still yields one empty word, so callers always get at least one
            // element.
            return new String[]{""};
        }
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            // Reading code points instead of chars keeps surrogate pairs together.
            int cp = text.codePointAt(i);
            int len = Character.charCount(cp);
            if (Character.isWhitespace(cp)) {
                word.appendCodePoint(cp);
            } else if (isCjk(cp)) {
                if (word.length() > 0) {
                    words.add(word.toString());
                    word.setLength(0);
                }
                word.appendCodePoint(cp);
            } else {
                // a letter after spaces, or after a CJK character, starts a new word
                if (word.length() > 0 && (Character.isWhitespace(word.codePointBefore(word.length()))
                        || isCjk(word.codePointBefore(word.length())))) {
                    words.add(word.toString());
                    word.setLength(0);
                }
                word.appendCodePoint(cp);
            }
            i += len;
        }
        if (word.length() > 0) {
            words.add(word.toString());
        }
        return words.toArray(new String[0]);
    }

    private static boolean isCjk(int cp) {
        // Han, Hiragana, Katakana and Hangul scripts count as CJK; everything else is treated as a
        // letter.
        Character.UnicodeScript script = Character.UnicodeScript.of(cp);
        return script == Character.UnicodeScript.HAN || script == Character.UnicodeScript.HIRAGANA
                || script == Character.UnicodeScript.KATAKANA || script == Character.UnicodeScript.HANGUL;
    }
}
