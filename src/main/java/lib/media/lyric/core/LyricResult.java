/*
 * Plain public fields that the loader and LyricController fill in, with a one-line summary from
 * toString.
 */
package lib.media.lyric.core;

import com.zaltatro.framework.lyric.LyricData;

/**
 * Outcome of loading one lyric file. isError is the loader's parse verdict; failed, set by
 * LyricController, also covers a load that produced no data.
 */
public class LyricResult {
    public LyricData lyricData;
    public boolean isError;
    public boolean failed;
    public String message;
    public String path;
    public String filePath;
    public long fileSize;
    /**
     * -1 means no error line is known.
     */
    public int errorLine = -1;
    public String errorMessage;

    @Override
    public String toString() {
        // rows is the number of text rows in the data, or 0 when there is no data.
        return "LyricResult{path=" + path + ", failed=" + failed + ", isError=" + isError
                + ", message=" + message + ", errorLine=" + errorLine + ", errorMessage=" + errorMessage
                + ", rows=" + (lyricData != null && lyricData.getTexts() != null ? lyricData.getTexts().length : 0) + "}";
    }
}
