/*
 * Inflates a whole gzip byte array in memory through GZIPInputStream, copying 4 KB at a time into
 * a growing buffer, so the full result must fit in memory.
 */
package com.zaltatro.ultimatetv.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GZipUtil {

    /**
     * The inflated bytes, or null when the data is not gzip.
     */
    public static byte[] ungzip(byte[] data) {
        if (data == null) {
            return null;
        }
        // The GZIPInputStream constructor reads the header at once, so input that is not gzip
        // already fails here with a ZipException, which is an IOException and lands in the catch.
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int n;
            // The loop ends when read returns -1; a truncated stream throws EOFException instead,
            // so the caller gets null rather than partial data.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            KGLog.e("GZipUtil", "ungzip: " + e);
            return null;
        }
    }
}
