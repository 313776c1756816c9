package com.zaltatro.common.player.kugouplayer;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Part of the native engine stand-in: reads the duration (and video size) of a source from its
 * header. Knows WAV, MP3 and MP4; returns null when the source can't be opened or read.
 */
public final class MediaSourceProbe {

    /**
     * Unset fields stay 0; durationMs is in milliseconds.
     */
    public static final class Result {
        public long durationMs;
        public int width;
        public int height;
        public int sampleRate;
        public int channels;
    }

    private MediaSourceProbe() {
    }

    public static Result probe(String source) {
        if (source == null || source.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            long length;
            if (source.startsWith("http://") || source.startsWith("https://")) {
                connection = (HttpURLConnection) new URL(source).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // Non-2xx responses give null. Both timeouts are 10 s, and a timeout surfaces as
                // an IOException caught below.
                if (connection.getResponseCode() / 100 != 2) {
                    return null;
                }
                // getContentLength is -1 when the server sends no length; readMp3 then finds no
                // frame it accepts and returns null, while the WAV and MP4 readers do not use the
                // length.
                length = connection.getContentLength();
                in = connection.getInputStream();
            } else {
                File file = new File(source.startsWith("file://") ? source.substring(7) : source);
                if (!file.isFile()) {
                    return null;
                }
                length = file.length();
                in = new FileInputStream(file);
            }
            return read(new DataInputStream(new BufferedInputStream(in)), length);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static Result read(DataInputStream in, long length) throws IOException {
        // The mark must cover the 12-byte peek so that reset can rewind, letting each reader parse
        // from byte 0.
        in.mark(16);
        byte[] head = new byte[12];
        in.readFully(head);
        in.reset();
        if (head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'A' && head[10] == 'V' && head[11] == 'E') {
            return readWav(in);
        }
        if (head[4] == 'f' && head[5] == 't' && head[6] == 'y' && head[7] == 'p') {
            return readMp4(in);
        }
        return readMp3(in, length);
    }

    private static Result readWav(DataInputStream in) throws IOException {
        skipFully(in, 12);
        Result result = new Result();
        long byteRate = 0;
        while (true) {
            byte[] id = new byte[4];
            in.readFully(id);
            // Chunk sizes are little-endian unsigned 32-bit, so the big-endian readInt is
            // byte-reversed and masked.
            long size = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
            String name = new String(id, "US-ASCII");
            if ("fmt ".equals(name)) {
                // Skips the format tag, reads channels, sample rate and byte rate, then skips the
                // rest of the chunk (size - 12), including block align and bits per sample.
                in.readShort();
                result.channels = Short.reverseBytes(in.readShort());
                result.sampleRate = Integer.reverseBytes(in.readInt());
                byteRate = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                skipFully(in, size - 12);
            } else if ("data".equals(name)) {
                // A data chunk before any fmt chunk leaves byteRate at 0 and gives null.
                if (byteRate <= 0) {
                    return null;
                }
                // For example, 1,764,000 data bytes at 176,400 bytes/s (44100 Hz, stereo, 16-bit)
                // give 10000 ms.
                result.durationMs = size * 1000 / byteRate;
                return result;
            } else {
                // Other chunks are skipped together with their pad byte, since RIFF chunks are
                // word-aligned. A file with no data chunk ends in EOFException, so probe returns
                // null.
                skipFully(in, size + (size & 1));
            }
        }
    }

    /**
     * Indexed by the header's 4-bit bitrate field, in kbit/s; index 0 (free format) and index 15
     * are rejected below.
     */
    private static final int[] MP3_BITRATES = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MP3_RATES = {44100, 48000, 32000};

    private static Result readMp3(DataInputStream in, long length) throws IOException {
        long offset = 0;
        byte[] id3 = new byte[10];
        in.mark(10);
        in.readFully(id3);
        if (id3[0] == 'I' && id3[1] == 'D' && id3[2] == '3') {
            // The ID3v2 size is syncsafe: four 7-bit groups. Bytes 00 00 02 01 give 2 << 7 | 1 =
            // 257, so 267 bytes including the 10-byte header precede the audio.
            long tag = ((id3[6] & 0x7f) << 21) | ((id3[7] & 0x7f) << 14) | ((id3[8] & 0x7f) << 7) | (id3[9] & 0x7f);
            skipFully(in, tag);
            offset = 10 + tag;
        } else {
            in.reset();
        }
        // Look for an MPEG-1 layer III frame header within the first 64 KiB
        int prev = in.read();
        for (int i = 0; i < 65536 && prev >= 0; i++) {
            int b = in.read();
            if (b < 0) {
                return null;
            }
            // 0xff followed by a byte whose top seven bits are 1111101 marks an MPEG-1 Layer III
            // frame sync; the protection bit is ignored.
            if (prev == 0xff && (b & 0xfe) == 0xfa) {
                int h2 = in.read();
                // In the third header byte, the bitrate index is the high nibble and the
                // sample-rate index is bits 2-3; rate index 3 is reserved and rejected.
                int bitrateIndex = (h2 >> 4) & 0x0f;
                int rateIndex = (h2 >> 2) & 0x03;
                if (bitrateIndex > 0 && bitrateIndex < 15 && rateIndex < 3 && length > 0) {
                    Result result = new Result();
                    result.sampleRate = MP3_RATES[rateIndex];
                    result.channels = 2;
                    // Duration uses the first frame's bitrate over the bytes left, which matches a
                    // constant-bitrate file: 4,000,000 bytes at 128 kbit/s give 4,000,000 * 8 /
                    // 128 = 250000 ms. Channels are always reported as 2.
                    long audioBytes = length - offset - i;
                    result.durationMs = audioBytes * 8 / MP3_BITRATES[bitrateIndex];
                    return result;
                }
            }
            prev = b;
        }
        // No accepted frame header within the scan, or an unknown length, gives null.
        return null;
    }

    /** Walks the top-level boxes to moov, then reads mvhd (duration) and the video tkhd (size). */
    private static Result readMp4(DataInputStream in) throws IOException {
        Result result = null;
        try {
            while (true) {
                // Box sizes are big-endian unsigned 32-bit; size 1 means a 64-bit size follows and
                // the header is 16 bytes.
                long size = in.readInt() & 0xffffffffL;
                byte[] type = new byte[4];
                in.readFully(type);
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                }
                String name = new String(type, "US-ASCII");
                if ("moov".equals(name)) {
                    result = new Result();
                    readBoxes(in, size - header, result);
                    // A moov box without a positive mvhd duration gives null.
                    return result.durationMs > 0 ? result : null;
                }
                // Size 0 (the box runs to the end of the file) or any size below its header gives
                // null.
                if (size < header) {
                    return null;
                }
                skipFully(in, size - header);
            }
        } catch (EOFException e) {
            // An EOF before moov gives null. An EOF while reading moov returns what was parsed so
            // far, whose duration may be 0.
            return result;
        }
    }

    private static void readBoxes(DataInputStream in, long remaining, Result result) throws IOException {
        // Only trak is descended into: mvhd is a direct child of moov and tkhd of trak, while mdia
        // and everything deeper is skipped whole.
        while (remaining >= 8) {
            long size = in.readInt() & 0xffffffffL;
            byte[] type = new byte[4];
            in.readFully(type);
            String name = new String(type, "US-ASCII");
            long body = size - 8;
            if ("trak".equals(name)) {
                readBoxes(in, body, result);
            } else if ("mvhd".equals(name)) {
                // The top byte of the first word is the version; version 1 uses 64-bit times.
                int version = in.readInt() >>> 24;
                long timescale;
                long duration;
                if (version == 1) {
                    // Version 1 skips the 8-byte creation and modification times and reads 32 body
                    // bytes in all; version 0 has 4-byte fields and reads 20.
                    skipFully(in, 16);
                    timescale = in.readInt() & 0xffffffffL;
                    duration = in.readLong();
                    skipFully(in, body - 32);
                } else {
                    skipFully(in, 8);
                    timescale = in.readInt() & 0xffffffffL;
                    duration = in.readInt() & 0xffffffffL;
                    skipFully(in, body - 20);
                }
                if (timescale > 0) {
                    // For example, timescale 600 and duration 90000 give 150000 ms.
                    result.durationMs = duration * 1000 / timescale;
                }
            } else if ("tkhd".equals(name)) {
                // Width and height are the last 8 bytes of tkhd in 16.16 fixed point, and only the
                // integer part is kept. A track with zero size leaves the earlier values, so the
                // last sized track wins.
                skipFully(in, body - 8);
                int width = in.readInt() >>> 16;
                int height = in.readInt() >>> 16;
                if (width > 0 && height > 0) {
                    result.width = width;
                    result.height = height;
                }
            } else {
                skipFully(in, body);
            }
            remaining -= size;
        }
        // Leftover bytes smaller than a box header are skipped; a negative remainder skips
        // nothing.
        skipFully(in, remaining);
    }

    private static void skipFully(DataInputStream in, long n) throws IOException {
        while (n > 0) {
            // skip may return 0 before the end, so reading one byte tells EOF, thrown as
            // EOFException, apart from a stall.
            long skipped = in.skip(n);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            n -= skipped;
        }
    }
}
