/*
 * Holds a fixed 16-byte array as a public static field, used for XOR coding and decoding of the
 * lyric text format.
 */
package crypto;

/**
 * XOR table of the lyric text format (TextDecryptor). The project's own table: the stand-in
 * server encodes lyrics with it (see the README's stubs section).
 */
public class KeyTable {
    public static final byte[] KEY = {
            (byte) 0xe0, (byte) 0xa9, (byte) 0xa4, (byte) 0xe3, (byte) 0x6B, (byte) 0x18, (byte) 0x2C, (byte) 0xca,
            (byte) 0xab, (byte) 0x5B, (byte) 0x4d, (byte) 0x4d, (byte) 0x80, (byte) 0x2A, (byte) 0xd3, (byte) 0x29
    };
}
