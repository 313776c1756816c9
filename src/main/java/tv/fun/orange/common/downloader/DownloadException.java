/*
 * Checked exception that carries an integer type code from the constants below, so a receiver can
 * tell failure kinds apart without parsing messages. DownloadInitTask throws the query, status,
 * content-length, rename and create codes, and DownloadTask.run passes every thrown instance to
 * onError.
 */
package tv.fun.orange.common.downloader;

/**
 * 下载任务异常类
 *
 */

public class DownloadException extends Exception {

    private static final long serialVersionUID = -1434241000152778424L;

    public static final int FILE_CHECK_FAIL             = 1;
    public static final int FILE_RENAME_FAIL            = 2;
    public static final int SERVER_FILE_QUERY_EXCEPTION = 3;
    /**
     * When DownloadInitTask throws this code, the message holds the HTTP status as text.
     */
    public static final int SERVER_FILE_QUERY_RSPCODE_EXCEPTION = 4;
    public static final int FILE_CREATE_FAIL = 5;
    public static final int SERVER_FILE_RANGE_EXCEPTION = 6;
    public static final int SERVER_FILE_DOWNLOAD_RSPCODE_EXCEPTION = 7;
    public static final int SERVER_FILE_DOWNLOAD_EXCEPTION = 8;
    public static final int SERVER_FILE_CONTENT_LENGTH_EXCEPTION = 9;

    private int type;

    public DownloadException(int type) {
        this(type, null, null);
    }

    public int getType() {
        return type;
    }

    public DownloadException(int type, String message) {
        this(type, message, null);
    }

    public DownloadException(int type, Throwable cause) {
        this(type, null, cause);
    }

    /**
     * Every other constructor delegates here. Message and cause may be null, and the type code is
     * stored apart from both.
     */
    public DownloadException(int type, String message, Throwable cause) {
        super(message, cause);
        this.type = type;
    }

}
