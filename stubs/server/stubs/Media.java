package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * What the stand-in makes at run time: plain one-colour PNGs for every image URL, WAV tones for audio
 * and MV streams, word-timed lyrics in the SDK's packed form, and pitch rows that follow the words.
 */
final class Media {

    static final int RATE = 8000;
    private static final int[] COLOURS = {0x4f7cac, 0xc0587e, 0x5e9e6e, 0xd9a441, 0x7a5fb0, 0x3fa7a3, 0xb5654a, 0x8a8f3c};

    private Media() {
    }

    /** media.example: /img/KIND-ID.png, /audio/SONG.wav, /audio/SONG-try.wav, /acc/ACC.wav, /mv/MV.wav. */
    static Object answer(Catalogue c, String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String id = name.replaceAll("\\.[a-z0-9]+$", "");
        if (path.startsWith("/img/")) {
            return new StubServer.Reply(200, "image/png", png(200, 200, id.hashCode()));
        }
        JsonObject song = null;
        int seconds = 0;
        if (path.startsWith("/audio/")) {
            boolean trial = id.endsWith("-try");
            song = c.songs.get(trial ? id.substring(0, id.length() - 4) : id);
            seconds = song == null ? 0 : trial ? Math.min(10, song.get("duration").getAsInt()) : song.get("duration").getAsInt();
        } else if (path.startsWith("/acc/") && c.accs.containsKey(id)) {
            song = c.songs.get(c.accs.get(id).get("song_id").getAsString());
            seconds = song.get("duration").getAsInt();
        } else if (path.startsWith("/mv/") && c.mvs.containsKey(id)) {
            song = c.songs.get(c.mvs.get(id).get("song_id").getAsString());
            seconds = song.get("duration").getAsInt();
        }
        if (song == null) {
            return new StubServer.Reply(404, "text/plain", new byte[0]);
        }
        return new StubServer.Reply(200, "audio/wav", wav(song.get("tone").getAsInt(), seconds));
    }

    /** Bytes of the audio a URL names, for sizes in the answers. */
    static int wavSize(int seconds) {
        return 44 + seconds * RATE * 2;
    }

    /** A 16-bit mono sine tone. */
    static byte[] wav(int hz, int seconds) {
        int samples = seconds * RATE;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * hz * i / RATE) * 8000));
        }
        return b.array();
    }

    /** A w x h PNG of one colour picked from the seed. */
    static byte[] png(int w, int h, int seed) {
        int rgb = COLOURS[Math.floorMod(seed, COLOURS.length)];
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) {
                z.write(row);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- lyrics and pitch

    /** Timings of one lyric row: start and length (ms), and each word with its offset and length. */
    static final class Row {
        final long start;
        final long length;
        final List<String> words = new ArrayList<>();
        final List<long[]> times = new ArrayList<>();

        Row(long start, long length) {
            this.start = start;
            this.length = length;
        }
    }

    /** Rows of 4 s each, one after another from 1 s, the words of a row sharing it evenly. */
    static List<Row> rows(JsonArray lines) {
        List<Row> rows = new ArrayList<>();
        long start = 1000;
        for (JsonElement line : lines) {
            Row row = new Row(start, 4000);
            String[] words = line.getAsString().split(" ");
            long each = row.length / words.length;
            for (int i = 0; i < words.length; i++) {
                row.words.add(i < words.length - 1 ? words[i] + " " : words[i]);
                row.times.add(new long[] {i * each, each});
            }
            rows.add(row);
            start += 4500;
        }
        return rows;
    }

    /** The word-timed text: tag lines, then "[start,length]<offset,length,0>word..." per row. */
    static String lyricText(JsonArray lines, String title, String singer) {
        StringBuilder sb = new StringBuilder();
        sb.append("[ar:").append(singer).append("]\n[ti:").append(title).append("]\n[offset:0]\n");
        for (Row r : rows(lines)) {
            sb.append('[').append(r.start).append(',').append(r.length).append(']');
            for (int i = 0; i < r.words.size(); i++) {
                long[] t = r.times.get(i);
                sb.append('<').append(t[0]).append(',').append(t[1]).append(",0>").append(r.words.get(i));
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    /** The line-timed text: "[mm:ss.xx]line" per row, CRLF between lines, "[total:ms]" at the end. */
    static String lrcText(JsonArray lines, String title, String singer, int seconds) {
        StringBuilder sb = new StringBuilder();
        sb.append("[ar:").append(singer).append("]\r\n[ti:").append(title).append("]\r\n");
        List<Row> rows = rows(lines);
        for (int i = 0; i < rows.size(); i++) {
            long ms = rows.get(i).start;
            sb.append(String.format("[%02d:%02d.%02d]", ms / 60000, ms / 1000 % 60, ms % 1000 / 10));
            rows.get(i).words.forEach(sb::append);
            sb.append("\r\n");
        }
        return sb.append("[total:").append(seconds * 1000).append("]").toString();
    }

    /** Packs lyric text as the lyric service sends it: Base64(4 bytes + zlib(text) XOR key). */
    static String packLyric(String text, String hexKey) {
        byte[] key = hex(hexKey);
        Deflater d = new Deflater();
        d.setInput(text.getBytes(StandardCharsets.UTF_8));
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        byte[] packed = z.toByteArray();
        byte[] out = new byte[4 + packed.length];
        System.arraycopy("krc1".getBytes(StandardCharsets.US_ASCII), 0, out, 0, 4);
        for (int i = 0; i < packed.length; i++) {
            out[4 + i] = (byte) (packed[i] ^ key[i % key.length]);
        }
        return Base64.getEncoder().encodeToString(out);
    }

    /** Pitch rows "start length packed," per word; packed holds the note twice (bits 8-14 and 16-22). */
    static String pitchText(JsonArray lines) {
        StringBuilder sb = new StringBuilder();
        int n = 0;
        for (Row r : rows(lines)) {
            for (long[] t : r.times) {
                int note = 57 + (n++ % 7) * 2;
                sb.append(r.start + t[0]).append(' ').append(t[1]).append(' ').append(note << 8 | note << 16).append(',');
            }
        }
        return sb.toString();
    }

    /** Packs pitch text as the lyric service sends it: Base64(DES(Base64(gzip(text)))), DES/ECB/PKCS5. */
    static String packPitch(String text, String key) {
        try {
            ByteArrayOutputStream gz = new ByteArrayOutputStream();
            try (java.util.zip.GZIPOutputStream z = new java.util.zip.GZIPOutputStream(gz)) {
                z.write(text.getBytes(StandardCharsets.UTF_8));
            }
            javax.crypto.Cipher des = javax.crypto.Cipher.getInstance("DES/ECB/PKCS5Padding");
            des.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "DES"));
            byte[] inner = Base64.getEncoder().encode(gz.toByteArray());
            return Base64.getEncoder().encodeToString(des.doFinal(inner));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
