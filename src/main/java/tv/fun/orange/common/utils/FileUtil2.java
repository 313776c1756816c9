/*
 * Static file and stream helpers for reading and writing UTF-8 text, zipping one file, unzipping
 * an archive, copying and deleting files, and checking paths and storage state. Most methods catch
 * their own exceptions and report failure through a return value: false, null or an empty string,
 * depending on the method. Private-file storage goes through the application context from
 * GlobalApplication: saveToPrivateFile hands its stream to writeStringToStream, and
 * loadFromPrivateFile hands its stream to readStreamToString. zipFile relies on addFileToZip,
 * which deletes the source path after archiving it, and unzip relies on hasParentReference to skip
 * entry names that climb out of the target directory.
 */
package tv.fun.orange.common.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import tv.fun.orange.common.GlobalApplication;

public class FileUtil2 {
    private static final String TAG = "FileUtil";
    private static final String BACKUP_IMAGE_DIR = "backup_image";

    // streams are only closed on failure; the caller owns the input stream
    public static String readStreamToString(InputStream inStream) {
        int len;
        byte[] buffer = new byte[4096];
        BufferedInputStream bis = null;
        ByteArrayOutputStream bos = null;
        try {
            bis = new BufferedInputStream(inStream);
            bos = new ByteArrayOutputStream();
            while ((len = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return bos.toString("UTF-8");
        } catch (Exception e) {
            closeOutputStream(bos);
            closeInputStream(bis);
        }
        return "";
    }

    /**
     * Writes a single entry to a new archive, overwriting any existing file at zipFilePath.
     * Because addFileToZip deletes its input, the source file is gone after this call, so the
     * effect is a move into the archive.
     */
    public static void zipFile(String inputFilePath, String zipFilePath) throws IOException {
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFilePath));
        addFileToZip(inputFilePath, out);
        out.finish();
        out.close();
    }

    /**
     * Only builds the path to the backup_image folder under the app cache directory and does not
     * create it, so callers must mkdirs before writing there.
     */
    public static File getInternalCacheDirectory() {
        File cacheDir = GlobalApplication.getApplication().getCacheDir();
        if (cacheDir == null) {
            return null;
        } else {
            return new File(cacheDir, BACKUP_IMAGE_DIR);
        }
    }

    /**
     * A file of length zero counts as invalid, so this is stricter than isFileExist: an empty
     * downloaded file returns false here but true there.
     */
    public static boolean isFileValid(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            Log.e(TAG, "isFileValid path null!");
            return false;
        }

        try {
            File file = new File(filePath);
            if(file.exists() && file.length() > 0){
                return true;
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * The stream is closed in finally, so the caller must not write to fos afterwards, even when
     * the write succeeded.
     */
    public static void writeStringToStream(String stringBuffer, FileOutputStream fos) {
        byte[] inStrbytes;
        inStrbytes = new byte[stringBuffer.length()];
        try {
            fos.write(stringBuffer.getBytes("UTF-8"));
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeOutputStream(fos);
        }
    }

    /**
     * Each entry is written to targetPath + name with plain string joining, so targetPath needs a
     * trailing separator: "/data/x/" + "dir/a.txt" gives "/data/x/dir/a.txt", while "/data/x"
     * would give "/data/xdir/a.txt".
     */
    public static boolean unzip(String fileZipPath, String targetPath) {
        try {
            FileInputStream fin = new FileInputStream(fileZipPath);
            ZipInputStream zin = new ZipInputStream(new BufferedInputStream(fin));

            ZipEntry ze;
            while ((ze = zin.getNextEntry()) != null) {
                // Errors inside one entry are caught here, so a failed entry is logged and the
                // loop moves on to the next one; the method still returns true.
                try {
                    Log.i("Unzip: ", "="  + ze);
                    int size;
                    byte[] buffer = new byte[4096];

                    String name = ze.getName();
                    // Names with a ".." segment are skipped before any path is built, so nothing
                    // is written outside targetPath.
                    if (hasParentReference(name)) {
                        Log.e(TAG, "unzip skip entry: " + name);
                        continue;
                    }
                    File unzipFile = new File(targetPath + name);

                    // Missing parent folders are created first, so entries in nested folders can
                    // be written even when the archive has no separate directory entries.
                    File file = new File(unzipFile.getParent());
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    FileOutputStream out = new FileOutputStream(unzipFile);
                    BufferedOutputStream bufferOut = new BufferedOutputStream(out, 4096);
                    while ((size = zin.read(buffer, 0, buffer.length)) != -1) {
                        bufferOut.write(buffer, 0, size);
                    }

                    bufferOut.flush();
                    bufferOut.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            zin.close();

            // False is returned only if opening or reading the archive itself fails, not when a
            // single entry fails.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Splits on both forward and back slashes and looks for a segment that is exactly "..":
     * "a/../b" and "..\\c" return true, while "a..b" and "..." return false. Null is treated as a
     * safe name.
     */
    private static boolean hasParentReference(String entryName) {
        if (entryName == null) {
            return false;
        }
        for (String segment : entryName.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike readStreamToString, this returns null on failure and always closes both of its
     * streams.
     */
    public static String readFileToString(File file) {
        String returnValue = null;
        int len;
        byte[] buffer = new byte[4096];
        BufferedInputStream bis = null;
        ByteArrayOutputStream bos = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(file));
            bos = new ByteArrayOutputStream();
            while ((len = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
            returnValue = bos.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeStreams(bis, bos);
        }
        return returnValue;
    }

    /**
     * Opening a FileOutputStream truncates any existing file, so the file's old content is
     * replaced, not appended to.
     */
    public static void writeStringToFile(String stringBuffer, File file) {
        byte[] inStrbytes;
        FileOutputStream fos = null;
        inStrbytes = new byte[stringBuffer.length()];

        try {
            fos = new FileOutputStream(file);
            fos.write(stringBuffer.getBytes("UTF-8"));
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeOutputStream(fos);
        }
    }

    /**
     * Each stream is closed separately with its own catch, so a failure closing the input still
     * lets the output close.
     */
    public static void closeStreams(InputStream input, OutputStream output) {
        closeInputStream(input);
        closeOutputStream(output);
    }

    public static void closeInputStream(InputStream input) {
        if (null != input) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeOutputStream(OutputStream output) {
        if (null != output) {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null content writes an empty file. MODE_PRIVATE replaces any earlier file with the same
     * name, and writeStringToStream closes the stream.
     */
    public static void saveToPrivateFile(String fileName, String content) {
        FileOutputStream fos = null;

        try {
            if (content == null) {
                content = "";
            }
            fos = GlobalApplication.getApplication().openFileOutput(fileName, Context.MODE_PRIVATE);
            if (fos != null) {
                FileUtil2.writeStringToStream(content, fos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file cannot be opened (for example, it was never saved) and an empty
     * string when it opens but cannot be read, so callers can tell the two cases apart.
     */
    public static String loadFromPrivateFile(String fileName) {
        String jsonString = null;
        FileInputStream fis = null;

        try {
            fis = GlobalApplication.getApplication().openFileInput(fileName);
            jsonString = FileUtil2.readStreamToString(fis);
        } catch (Exception e) {
            Log.e(TAG, "loadJsonFromLocalFile exception:" + e.getMessage());
        } finally {
            closeInputStream(fis);
        }

        return jsonString;
    }

    /**
     * Only a regular file is added, and the entry name is the bare file name with no folders, so
     * "/sdcard/logs/a.txt" is stored as "a.txt".
     */
    private static void addFileToZip(String filePath, ZipOutputStream out) throws IOException {
        if (out == null) {
            return;
        }

        File inputFile = new File(filePath);
        if (inputFile.isFile()) {
            ZipEntry zipEntry = new ZipEntry(inputFile.getName());
            FileInputStream in = new FileInputStream(inputFile);
            out.putNextEntry(zipEntry);
            int len;
            byte[] buffer = new byte[4096];
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.closeEntry();
        }

        // Runs even when the path is not a regular file, so the path is removed whether or not
        // anything was added to the archive.
        if (inputFile.exists()) {
            inputFile.delete();
        }
    }

    public static boolean isFileExist(String path) {
        if (TextUtils.isEmpty(path)) {
            Log.e(TAG, "isFileExist path null!");
            return false;
        }

        try {
            File file = new File(path);
            if(file.exists()){
                return true;
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            Log.e(TAG, "deleteFile path null!");
            return;
        }

        try {
            File file = new File(path);
            if(file.exists()){
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the copy by writing the list to an in-memory byte array with Java serialization and
     * reading it back, so elements share no references with the source. If any element is not
     * Serializable, the exception is caught and null is returned.
     */
    public static List deepCopyList(List list) {
        Log.d(TAG, "reloadHomePageJson deepCopy start");
        List dest = null;
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(list);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(
                    byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);

            dest = (List) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "reloadHomePageJson deepCopy end");

        return dest;
    }

    /**
     * 复制单个文件
     * @return boolean
     */
    public static boolean copyFile(String srcPath, String desPath) {
        // Returns false for empty paths, a source that is missing or not a regular file, a
        // destination with no parent (a bare name such as "out.txt"), or a failed mkdirs or
        // delete; true only after every byte has been written and flushed.
        InputStream in = null;
        OutputStream out = null;

        try {
            //检查文件路径，目的路径
            if ((TextUtils.isEmpty(srcPath)) || (TextUtils.isEmpty(desPath))) {
                Log.i(TAG, "copyFile, TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(desPath)");
                return false;
            }

            //srcPath路径文件
            File srcfile = new File(srcPath);

            //检查srcPath，是否为一个合法文件
            if (!srcfile.exists() || !srcfile.isFile()) {
                Log.i(TAG, "!srcfile.exists() || !srcfile.isFile()");
                return false;
            }

            //desPath路径文件
            File desFile = new File(desPath);

            //准备必要的父目录
            File parentFile = desFile.getParentFile();
            if (parentFile == null) {
                Log.i(TAG, "copyFile, parentFile == null");
                return false;
            } else {
                if (!parentFile.exists()) {
                    if (!parentFile.mkdirs()) {
                        Log.i(TAG, "copyFile, mkdirs failed");
                        return false;
                    }
                }
            }

            /** 删除已存在的目标文件 */
            if (desFile.exists()) {
                if (!desFile.delete()) {
                    Log.i(TAG, "copyFile, delete file failed");
                    return false;
                }
            }

            in = new FileInputStream(srcPath);
            out = new FileOutputStream(desPath);

            byte[] buffer = new byte[1024];
            int len;
            int count = 0;
            while ((len = in.read(buffer)) != -1) {
                count += len;
                out.write(buffer, 0, len);
            }
            // The total number of bytes copied goes to standard output, not to the Android log.
            System.out.println(count);
            out.flush();
            return true;
        }catch(Exception e){
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    /**
     * Both conditions must hold: the storage must be mounted and the root directory writable. Any
     * exception, including a null state, gives false.
     */
    public static boolean isExternalStorageWritable() {
        boolean canWrite = false;

        try {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)
                    && Environment.getExternalStorageDirectory().canWrite()) {
                canWrite = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return canWrite;
    }
}
