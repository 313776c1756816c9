/*
 * Wraps an InputStream and passes reads, skips, marks and close straight through. The only change
 * is available, which reports the length fixed at construction.
 */
package tv.fun.com.funnet.d;

import java.io.IOException;
import java.io.InputStream;

public class LengthLimitedInputStream extends InputStream {
    private final InputStream stream;
    private final int length;

    public LengthLimitedInputStream(InputStream stream,int length)
    {
        this.stream = stream;
        this.length = length;
    }

    @Override
    public int available() {
        return length;
    }

    @Override
    public void close() throws IOException {
      stream.close();
    }

    @Override
    public void mark(int readlimit) {
        stream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public int read() throws IOException {
        return stream.read();
    }

    @Override
    public void reset() throws IOException {
    stream.reset();
    }

    @Override
    public long skip(long bytecount) throws IOException {
        return stream.skip(bytecount);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return stream.read(buffer);
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        return stream.read(buffer, offset, count);
    }
}
