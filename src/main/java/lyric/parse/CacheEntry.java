/*
 * Each lyric format has one loader that turns a file path into a LyricResult; KrcLoader is one.
 */
package lyric.parse;

import lib.media.lyric.core.LyricResult;

/**
 * Loads one lyric file format.
 */
public interface CacheEntry {
    LyricResult load(String path);
}
