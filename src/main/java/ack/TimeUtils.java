/*
 * Computes a CRC32 over a byte range and applies an in-place XOR cipher whose key stream restarts
 * from seed and position on every call.
 */
package ack;

import java.util.zip.CRC32;

/**
 * The ack gateway's request check sum and its payload cipher (see the README's stubs section): a
 * byte stream XOR-ed with a linear congruential sequence started from the seed sent in the request.
 */
public class TimeUtils {

    public static long checksum(byte[] data, int offset, int length) {
        CRC32 crc = new CRC32();
        crc.update(data, offset, length);
        return crc.getValue();
    }

    /**
     * In place; the same call encrypts. position is the stream offset of data[offset].
     */
    public static void decrypt(byte[] data, int offset, int length, long position, int seed) {
        // A negative seed is sign-extended before the XOR and the mask keeps 32 bits. Both
        // directions must therefore pass the same seed, position and chunk boundaries.
        long state = (seed ^ position) & 0xffffffffL;
        for (int i = 0; i < length; i++) {
            state = (state * 1103515245L + 12345L) & 0xffffffffL;
            // Each byte is XOR-ed with bits 16 to 23 of the freshly advanced state.
            data[offset + i] ^= (byte) (state >>> 16);
        }
    }
}
