package tv.fun.orange.common.downloader;

public class DownloadConstants {

    /**
     * The default number of blocks a file is split into
     */
    public static final int DEFAULT_THREAD_COUNT = 3;
    public static final boolean DEBUG = false;
    /**
     * 1 MiB. Files of at least three times this size are split into three blocks.
     */
    public static final int BUFFER_SIZE = 0x100000;
    /**
     * Byte slack allowed past a block's endPos.
     */
    public static final int END_TOLERANCE = 10;
}
