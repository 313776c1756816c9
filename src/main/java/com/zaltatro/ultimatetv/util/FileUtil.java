/*
 * File-system helpers for the SDK's storage: existence and size checks, creating a file along with
 * its parents, recursive deletion, rename over an existing target, whole-file writes, and
 * recognition of the encrypted download formats by extension. The String overloads treat a null or
 * empty path as absent, returning false or 0 instead of throwing, and then hand off to the File
 * versions.
 */
package com.zaltatro.ultimatetv.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class FileUtil {

    public static final String TAG = "FileUtil";

    /**
     * Extensions of the files the SDK stores encrypted (downloads and their temp files).
     */
    public static final String[] ENCRYPTED_EXTENSIONS = {"kgstd", "kgtmp", "kgm", "kge", "kgma"};

    /**
     * True for directories as well as files, unlike isFileExists, which needs a regular file.
     */
    public static boolean isExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * Size in bytes of a file, or of everything under a directory; 0 when absent.
     */
    public static long getSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        return getSize(new File(path));
    }

    /**
     * Recurses through subdirectories and sums only file lengths, so a directory's own entry
     * counts nothing; listFiles returns null for a directory it cannot read, and that subtree then
     * adds 0.
     */
    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Makes sure the file exists, creating its parent directories.
     */
    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        // An existing directory at this path gives false, and nothing is created.
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        // Creating the parents stops everything if mkdirs fails; a parent that already exists is
        // left as it is.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            // createNewFile returns false if the file appeared between the exists check and this
            // call, so this can report false for a file that does exist.
            return file.createNewFile();
        } catch (IOException e) {
            KGLog.e(TAG, "createOrExistsFile: " + e);
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    public static boolean deleteFile(String path, boolean deleteSelf) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path), deleteSelf);
    }

    public static boolean deleteFile(File file) {
        return deleteFile(file, true);
    }

    /**
     * Deletes a file, or a directory with everything under it; with deleteSelf false a
     * directory itself is kept and only emptied.
     */
    public static boolean deleteFile(File file, boolean deleteSelf) {
        // A missing path gives false, so a second delete of the same path reports failure.
        if (file == null || !file.exists()) {
            return false;
        }
        boolean ok = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children are always deleted in full, and deleteSelf applies only to the top
                    // directory; &= evaluates both sides, so one failed delete does not stop the
                    // rest, but it leaves ok false.
                    ok &= deleteFile(child, true);
                }
            }
        }
        // A plain file is always removed; only a directory can be kept, and when it is removed it
        // must already be empty for delete to succeed.
        if (deleteSelf || file.isFile()) {
            ok &= file.delete();
        }
        return ok;
    }

    public static boolean rename(String from, String to) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            return false;
        }
        File target = new File(to);
        if (target.exists()) {
            // An existing target is deleted first and the result of that delete is not checked;
            // the value returned reports only the rename.
            target.delete();
        }
        return new File(from).renameTo(target);
    }

    public static boolean writeFile(String path, byte[] data) {
        // createOrExistsFile also rejects a path that names a directory, so writing to a directory
        // path returns false.
        if (TextUtils.isEmpty(path) || data == null || !createOrExistsFile(new File(path))) {
            return false;
        }
        // The stream opens without append, so any earlier content is replaced by data.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            KGLog.e(TAG, "writeFile: " + e);
            return false;
        }
    }

    private static String extensionOf(String path) {
        // Only the text after the last dot counts, lowercased: "/a/b.KGM" gives "kgm", while
        // "/dir.v2/song" gives "v2/song" because the dot sits in a directory name.
        int dot = path.lastIndexOf('.');
        return dot >= 0 ? path.substring(dot + 1).toLowerCase(Locale.US) : "";
    }

    /**
     * An existing, non-empty file with one of the encrypted extensions.
     */
    public static boolean isRealEncryptedFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // A directory or a zero-length file gives false even when its extension matches.
        if (!file.isFile() || file.length() == 0) {
            return false;
        }
        String ext = extensionOf(path);
        // Matching is exact on the lowercased extension, so "song.KGTMP" matches while
        // "song.kgtmp.bak" does not.
        for (String e : ENCRYPTED_EXTENSIONS) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isM4aPathOfEncrypt(String path) {
        // Looks only at the extension and does not check that the file exists.
        return !TextUtils.isEmpty(path) && "kgma".equals(extensionOf(path));
    }

    /**
     * The files this SDK stores carry no hash of their own, so there is none to read; the caller
     * then takes the id3 hash or the file's md5.
     */
    public static String readMp3HashFromM4a(String path) {
        return null;
    }
}
