/*
 * The three choices match the words, translations and transliterations arrays of LyricData.
 */
package com.zaltatro.framework.lyric.loader.language;

/**
 * Which text of a lyric line is shown under the original: none, its translation or its
 * transliteration.
 */
public enum Language {
    Origin,
    Translation,
    Transliteration
}
