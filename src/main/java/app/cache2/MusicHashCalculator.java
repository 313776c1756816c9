/*
 * Works out a song hash for a local file by trying sources in order: the hash stored inside an
 * encrypted m4a, then the KGHASH id3 tag, and only then a hash of the file's content. Encrypted
 * files are hashed over their decrypted stream, and other files directly.
 */
package app.cache2;

import android.text.TextUtils;

import app.stream.CacheReader;
import app.media.convert.PlayerUtil;
import app.download.FileManager;

import com.zaltatro.ultimatetv.util.FileMD5Util;
import com.zaltatro.ultimatetv.util.FileUtil;
import com.zaltatro.ultimatetv.util.KGLog;

import java.io.File;

public class MusicHashCalculator {
    public static final String TAG = "CalcHashManager";

    /**
     * Returns null for an empty path; each later step runs only while every earlier one has given
     * an empty result.
     */
    public static String calcMusicHash(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        String hash = null;
        // 本地加密m4a: 读取文件里的hash值
        if (FileUtil.isM4aPathOfEncrypt(filePath)) {
            hash = FileUtil.readMp3HashFromM4a(filePath);
        }
        // 读id3中的kghash
        if (TextUtils.isEmpty(hash)) {
            hash = PlayerUtil.getInstance().getKgHash(filePath);
            if (KGLog.DEBUG && !TextUtils.isEmpty(hash)) {
                KGLog.d(TAG, "calcMusicHash id3-KGHASH: " + hash + ", " + filePath);
            }
        }
        // 计算真实文件的md5
        if (TextUtils.isEmpty(hash)) {
            hash = calcFileHash(filePath);
        }
        return hash;
    }

    public static String calcFileHash(String filePath) {
        if (FileUtil.isRealEncryptedFile(filePath)) { // 加密文件按解密后的流计算
            return calcEncryptedHash(filePath);
        } else {
            return FileMD5Util.getInstance().getFileHash(new File(filePath));
        }
    }

    /**
     * Returns an empty string when no stream is returned or hashing throws, so calcMusicHash can
     * end with "" instead of null.
     */
    public static String calcEncryptedHash(String filePath) {
        try {
            CacheReader fileStream = FileManager.getInstance().getFileStream(filePath);
            if (fileStream != null) {
                return FileMD5Util.getInstance().getStreamHash(fileStream);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
