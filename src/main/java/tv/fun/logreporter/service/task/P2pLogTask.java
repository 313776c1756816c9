/*
 * Captures logcat alongside a tcpdump run: it starts logcat under busybox timeout, streams its
 * stdout through gzip into a file next to the capture, and then queues that file through
 * uploadFile. Reading stops when the process ends, the task is cancelled or the byte cap is
 * passed. TcpdumpTask starts this thread and later stops it with setCancelled.
 */
package tv.fun.logreporter.service.task;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import tv.fun.logreporter.utils.FileUtils;

public class P2pLogTask extends BaseLogTask {

    public P2pLogTask(String filePath, long timeout, long maxSizeMb) {
        this.filePath = buildP2pLogPath(filePath);
        this.timeout = timeout;
        this.sizeLimitMb = maxSizeMb;
    }

    /**
     * "cap.pcap" becomes "cap.p2plog.gz"; a path with no dot is returned unchanged.
     */
    private String buildP2pLogPath(String path) {
        int index = path.lastIndexOf(".");
        if (index == -1) {
            return path;
        } else {
            return path.substring(0, index) + ".p2plog.gz";
        }
    }

    private void captureToGzip() throws IOException {
        Process process = startTimedLogcat();
        if (process == null) {
            return;
        }

        InputStream inputStream = process.getInputStream();
        // Cap on uncompressed bytes read; for example, sizeLimitMb 10 gives 10 × 1,048,576 × 8 =
        // 83,886,080 bytes.
        long maxReadBytes = sizeLimitMb * 1024L * 1024L * 8L;
        OutputStream outputStream
                = new GZIPOutputStream(new FileOutputStream(filePath));
        try {
            int length;
            long total = 0L;
            byte[] buffer = new byte[4096];
            while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
                // Checked only after a read returns, so a cancel takes effect once logcat produces
                // more output or the stream ends.
                if (cancelled) {
                    break;
                }
                outputStream.write(buffer, 0, length);
                total = total + length;
                if (total > maxReadBytes) {
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes both streams and kills logcat on every exit path, including
            // a cap or cancel break, before the file is queued.
            FileUtils.closeQuietly((Closeable) inputStream);
            FileUtils.closeQuietly(outputStream);
            if (process != null) {
                process.destroy();
            }
        }

        uploadFile(filePath);
    }

    @Override
    public void run() {
        if (cancelled) {
            return;
        }

        try {
            captureToGzip();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Process startTimedLogcat() throws IOException {
        // timeout is handed to busybox timeout's -t option, so logcat ends by itself even if no
        // cancel arrives.
        return Runtime.getRuntime().exec(new String[]{
                "busybox", "timeout", "-t", "" + timeout, "/system/bin/logcat", "-v", "time"});
    }
}
