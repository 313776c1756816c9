/*
 * Computes lowercase hex MD5 digests of files or streams, reading 8 KB at a time and using
 * MD5Util.toHex for the hex step. The single shared instance holds no state, so concurrent calls
 * do not interfere with each other.
 */
package com.zaltatro.ultimatetv.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMD5Util {

    private static final FileMD5Util INSTANCE = new FileMD5Util();

    public static FileMD5Util getInstance() {
        return INSTANCE;
    }

    /**
     * Lower case hex md5 of the file's bytes; "" when it cannot be read.
     */
    public String getFileHash(File file) {
        // try-with-resources closes the file stream even when hashing fails; a missing or
        // unreadable file gives "" and never throws.
        try (InputStream in = new FileInputStream(file)) {
            return getStreamHash(in);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Lower case hex md5 of what the stream gives until its end; the stream stays open.
     */
    public String getStreamHash(InputStream in) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            // The loop stops when read returns -1 at the end of the stream, feeding the digest
            // only the n bytes actually read each time.
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            return MD5Util.toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
