/*
 * Wraps an OkHttp ResponseBody so each read of its content reports the running byte count and the
 * wrapped body's content length to a ProgressListener, tagged with the URL given at construction.
 * Type and length pass through unchanged. source() builds one buffered wrapper around the inner
 * source on first use and returns that same one afterwards, so a single counter covers every read
 * from this body.
 */
package app.core.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    public ResponseBody body;
    public ProgressListener listener;
    public BufferedSource bufferedSource;
    public String url;

    public ProgressResponseBody(String url, ResponseBody body, ProgressListener listener) {
        this.url = url;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            public long bytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long readLength;

                try {
                    readLength = super.read(sink, byteCount);
                } catch (IOException e) {
                    throw e;
                }

                // read() returns the number of bytes read, or -1 if this source is exhausted.
                bytesRead += readLength == -1 ? 0 : readLength;
                if (getListener(ProgressResponseBody.this) != null) {
                    getListener(ProgressResponseBody.this).onProgress(getUrl(ProgressResponseBody.this), bytesRead, getBody(ProgressResponseBody.this).contentLength(), readLength == -1);
                }

                return readLength;
            }
        };
    }

    public static String getUrl(ProgressResponseBody body) {
        return body.url;
    }

    public static ResponseBody getBody(ProgressResponseBody body) {
        return body.body;
    }

    public static ProgressListener getListener(ProgressResponseBody body) {
        return body.listener;
    }

    public interface ProgressListener {
        void onProgress(String url, long current, long total, boolean done);
    }
}
