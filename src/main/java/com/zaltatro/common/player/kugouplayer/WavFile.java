/*
 * Writes and reads canonical 44-byte WAV headers for 16-bit PCM. RecordController writes a
 * zero-size header when it opens its output, then calls writeHeader again at the end with the real
 * size. copyData and read walk the RIFF chunk list to find the samples. All multi-byte fields are
 * little-endian, so each value goes through Integer or Short reverseBytes, because
 * RandomAccessFile and DataInputStream use big-endian order.
 */
package com.zaltatro.common.player.kugouplayer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Part of the native engine stand-in: writes 16-bit PCM WAV files and reads their sample data.
 */
public final class WavFile {

    private WavFile() {
    }

    /** Writes the 44-byte header for dataSize bytes of 16-bit PCM. */
    public static void writeHeader(RandomAccessFile out, int sampleRate, int channels, long dataSize) throws IOException {
        // Seeks to the start so a later call overwrites the earlier header and leaves the sample
        // data after byte 44 untouched.
        out.seek(0);
        out.writeBytes("RIFF");
        // RIFF size is the file length minus 8: the 36 header bytes that follow plus the data.
        out.writeInt(Integer.reverseBytes((int) (36 + dataSize)));
        out.writeBytes("WAVEfmt ");
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) channels));
        out.writeInt(Integer.reverseBytes(sampleRate));
        // Byte rate and block align; 44100 Hz stereo gives 176400 bytes per second and 4 bytes per
        // frame.
        out.writeInt(Integer.reverseBytes(sampleRate * channels * 2));
        out.writeShort(Short.reverseBytes((short) (channels * 2)));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes((int) dataSize));
    }

    /**
     * Copies the sample data of a WAV file to out (the whole file when it is not WAV). Returns the
     * number of bytes copied, or -1 when the file can't be read.
     */
    public static long copyData(String path, OutputStream out) {
        File file = new File(path);
        if (!file.isFile()) {
            return -1;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long limit = Long.MAX_VALUE;
            byte[] head = new byte[12];
            // Files shorter than 44 bytes are copied whole without a header check.
            if (file.length() >= 44) {
                in.readFully(head);
                // Only the first and ninth bytes are checked, for the R of RIFF and the W of WAVE.
                if (head[0] == 'R' && head[8] == 'W') {
                    // Walks chunk headers, each a 4-byte id and a little-endian 32-bit size, until
                    // the data chunk, whose size caps the copy. A file with no data chunk hits end
                    // of stream and returns -1.
                    while (true) {
                        byte[] id = new byte[4];
                        in.readFully(id);
                        // Masked so the size is read as unsigned.
                        long size = Integer.reverseBytes(in.readInt()) & 0xffffffffL;
                        if (id[0] == 'd' && id[1] == 'a' && id[2] == 't' && id[3] == 'a') {
                            limit = size;
                            break;
                        }
                        in.skipBytes((int) size);
                    }
                } else {
                    // Not WAV, so the 12 bytes already read are written out first and the whole
                    // file is copied.
                    out.write(head);
                }
            }
            return copy(in, out, limit);
        } catch (IOException e) {
            return -1;
        }
    }

    private static long copy(InputStream in, OutputStream out, long limit) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        while (total < limit) {
            // Never asks for more than remains under the limit, so copying stops exactly at the
            // end of the data chunk.
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, limit - total));
            // End of stream before the limit ends the copy quietly with fewer bytes.
            if (n < 0) {
                break;
            }
            out.write(buffer, 0, n);
            total += n;
        }
        return total;
    }

    /** 16-bit PCM of a WAV file: its format and interleaved samples. */
    public static final class Pcm {
        /**
         * These defaults stay when no fmt chunk comes before the data chunk.
         */
        public int sampleRate = 44100;
        public int channels = 1;
        public short[] samples = new short[0];
    }

    /** Reads a 16-bit PCM WAV file; null when it can't be read. */
    public static Pcm read(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new java.io.BufferedInputStream(new FileInputStream(file)))) {
            Pcm pcm = new Pcm();
            byte[] head = new byte[12];
            in.readFully(head);
            // Unlike copyData, a file that isn't WAV gives null here.
            if (head[0] != 'R' || head[8] != 'W') {
                return null;
            }
            while (true) {
                byte[] id = new byte[4];
                in.readFully(id);
                int size = Integer.reverseBytes(in.readInt());
                String name = new String(id, "US-ASCII");
                if ("fmt ".equals(name)) {
                    // Skips the format code; samples are always read as 16-bit values.
                    in.readShort();
                    pcm.channels = Short.reverseBytes(in.readShort());
                    pcm.sampleRate = Integer.reverseBytes(in.readInt());
                    // The 8 bytes already read are the format code, channels and sample rate; the
                    // rest of the chunk is skipped.
                    in.skipBytes(size - 8);
                } else if ("data".equals(name)) {
                    // Number of 16-bit samples; an 88200-byte data chunk gives 44100. A file that
                    // ends early throws EOF, which yields null.
                    int count = (int) Math.min(size, file.length()) / 2;
                    pcm.samples = new short[count];
                    for (int i = 0; i < count; i++) {
                        pcm.samples[i] = Short.reverseBytes(in.readShort());
                    }
                    return pcm;
                } else {
                    in.skipBytes(size);
                }
            }
        } catch (IOException e) {
            return null;
        }
    }
}
