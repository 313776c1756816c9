/*
 * Inflates a zlib stream in 4096-byte chunks into a growing buffer. A corrupt stream gives an
 * empty array. Input that ends early or needs a preset dictionary gives what was inflated up to
 * that point.
 */
package codec;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Inflates zlib-packed data; data that does not inflate gives an empty array.
 */
public class Unpacker {
    public static byte[] unpack(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        // The starting capacity is a guess of twice the input size, and the stream grows past it
        // as needed.
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
        byte[] buffer = new byte[4096];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, count);
            }
        } catch (DataFormatException e) {
            return new byte[0];
        } finally {
            // end() frees the inflater's native memory on every path, the early return included.
            inflater.end();
        }
        return out.toByteArray();
    }
}
