/*
 * Static helpers for files on disk: classifying download paths by suffix, measuring partial files,
 * spotting a zero-filled start, reading extensions, creating directories and copying bytes. The
 * suffix fields are public and non-final, so isPartFile, isTempFile, isComplete and getSize
 * classify by whatever values those fields hold when called. copyFile builds on ensureParentDir,
 * and hasBlankHeader builds on arraysEqual, while the other helpers stand alone. Most helpers
 * report failure as false or null instead of throwing.
 */
package app.fileutil;

import android.text.TextUtils;

import app.DebugLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Chunk size for copyFile's read loop; each pass copies at most this many bytes.
     */
    public static final int BUFFER_SIZE = 1024;

    /**
     * Matched with String.endsWith; PART_SUFFIX appears in both isPartFile and isTempFile, so a
     * path ending with it counts as both a part file and a temp file.
     */
    public static String PART_SUFFIX= "";
    public static String TEMP_SUFFIX = "";
    public static String CACHE_SUFFIX = "";
    public static String DOWNLOAD_SUFFIX = "";
    public static String TMP_SUFFIX = "";

    public static final byte[] EMPTY_BYTES = new byte[]{};

    /**
     * Returns false for an empty path or a missing source; otherwise it returns the File.renameTo
     * result, and any exception is printed and yields false.
     */
    public static boolean rename(String oldPath, String newPath) {
        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
            return false;
        }
        boolean isSuccess = false;
        try {
            File file = new File(oldPath);
            if (file.exists()) {
                isSuccess = file.renameTo(new File(newPath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Part files are reported 1024 bytes shorter, clamped at zero: a 5000-byte part file gives
     * 3976, an 800-byte one gives 0, and other files give their full length.
     */
    public static long getSize(File file) {
        long length = file.length();
        if (isPartFile(file.getPath())) {
            if (length > 1024) {
                length -= 1024;
            } else {
                length = 0;
            }
        }
        return length;
    }

    /*
    检查文件是否为单个下载分段
     */
    public static boolean isPartFile(String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return false;
        }

        // True when the path ends with any one of the three suffixes.
        return (filepath.endsWith(PART_SUFFIX)
                || filepath.endsWith(TEMP_SUFFIX)
                || filepath.endsWith(CACHE_SUFFIX));
    }

    /*
    检查文件是否为下载完成的完整文件
     */
    public static boolean isComplete(String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return false;
        }
        // Empty input gives false; otherwise the answer is the negation of isTempFile, so any path
        // ending with PART_SUFFIX is never complete.
        return !isTempFile(filepath);
    }

    public static boolean hasBlankHeader(String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return false;
        }
        FileInputStream is = null;
        boolean ok = false;
        try {
            is = new FileInputStream(new File(filepath));
            // Uses a single read call: a file of 16 or more bytes returns true only if that read
            // fills all 16 and each byte is zero; a shorter read gives false.
            byte[] data = new byte[16];
            int size = is.read(data);
            ok = size == 16 && arraysEqual(data, new byte[16]);
        } catch (FileNotFoundException fe) {
            // A missing file or read error gives false; the finally block still closes the stream,
            // and errors while closing are ignored.
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
        return ok;
    }

    public static boolean isTempFile(String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return false;
        }
        // True when the path ends with DOWNLOAD_SUFFIX, TMP_SUFFIX or PART_SUFFIX.
        return filepath.endsWith(DOWNLOAD_SUFFIX) || filepath.endsWith(TMP_SUFFIX)
                || filepath.endsWith(PART_SUFFIX);
    }

    /**
     * 获取文件后缀
     */
    public static String getFileExtension(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return null;
        }
        // The extension keeps its dot: "song.mp3" gives ".mp3", "README" gives an empty string,
        // and null or empty input gives null.
        int pos = filename.lastIndexOf('.');
        if (pos == -1) {
            return "";
        }
        return filename.substring(pos, filename.length());
    }

    public static boolean ensureDirectory(String path) {
        if (path == null) return false;
        File file = new File(path);
        // Anything already at the path counts as success; otherwise the result is whether mkdirs
        // created the directory and its missing parents.
        if (file.exists()) {
            return true;
        }
        //创建不存在的目录级别
        return file.mkdirs();
    }

    /**
     * 检查文件是否存在
     */
    public static boolean fileExists(String filePath) {
        // Null or empty paths return false, logging the bad value only when debug logging is on.
        if (filePath == null || filePath.length() < 1) {
            if (DebugLog.isEnabled()) {
                DebugLog.log("param invalid, filePath: " + filePath);
            }
            return false;
        }

        File f = new File(filePath);
        return f.exists();
    }

    public static boolean arraysEqual(byte[] array1, byte[] array2) {
        // A null array is treated as length 0, so null and an empty array compare equal; otherwise
        // equal lengths are checked byte by byte.
        int len1 = array1 == null ? 0 : array1.length;
        int len2 = array2 == null ? 0 : array2.length;
        if (len1 != len2) {
            return false;
        }
        if (len1 == 0 && len2 == 0) {
            return true;
        }
        for (int i = 0; i < len1; i++) {
            if (array1[i] != array2[i]) {
                return false;
            }
        }
        return true;
    }

    public static void ensureParentDir(String dst){
        File file = new File(dst);
        // Does nothing when dst already exists; the mkdirs result is ignored, so callers find out
        // about failure only when they later create the file.
        if (!file.exists()){
            File parentDir = file.getParentFile();
            if (parentDir != null && !parentDir.exists()){
                parentDir.mkdirs();
            }
        }
    }

    public static boolean copyFile(String src, String dst) {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dst)) {
            return false;
        }
        File srcFile = new File(src);
        // Directories and missing sources are rejected before any stream is opened.
        if (srcFile.isDirectory() || !srcFile.exists()) {
            return false;
        }
        File dstFile = null;
        BufferedInputStream in = null;
        FileOutputStream out = null;
        int bytesRead = 0;
        try {
            dstFile = new File(dst);
            // A missing destination gets its parent directories and an empty file first; an
            // existing one is truncated when FileOutputStream opens it.
            if(!dstFile.exists()){
                ensureParentDir(dst);
                dstFile.createNewFile();
            }
            in = new BufferedInputStream(new FileInputStream(srcFile));
            out = new FileOutputStream(dstFile);
            byte[] buffer = new byte[BUFFER_SIZE];

            // Copies until read returns -1, writing only the bytesRead actually filled so the last
            // partial chunk is not padded.
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closes out, then in, each in its own try so a failure closing one still closes the
            // other; close errors are printed and do not change the true result.
            try {
                if (null != out) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (null != in) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }


}
