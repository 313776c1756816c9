/*
 * Turns a Base64 string into text: the decoded bytes are unmasked, unpacked and read as UTF-8.
 * Null or empty input, or a payload of 4 bytes or fewer, gives an empty string.
 */
package app.net.api;

import android.text.TextUtils;

import codec.Unpacker;

import com.zaltatro.ultimatetv.util.Base64Util;

import crypto.KeyTable;

import java.io.UnsupportedEncodingException;

public class TextDecryptor {
    public static String decryptText(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        byte[] encryptedData = Base64Util.decode(content);
        if (encryptedData.length <= 4) {
            return "";
        }
        // 跳过前 4 字节，其余部分与密钥表异或后再解包
        byte[] bytes = new byte[encryptedData.length - 4];
        System.arraycopy(encryptedData, 4, bytes, 0, bytes.length);

        for(int i = 0; i < bytes.length; ++i) {
            // Only the first 16 key entries are used, cycled, so byte 17 is XORed with KEY[1].
            bytes[i] = (byte)(bytes[i] ^ KeyTable.KEY[i % 16]);
        }
        byte[] decrypt = Unpacker.unpack(bytes);
        String s = null;
        try {
            s = new String(decrypt, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(s)){
            s = s.replace("","").replace("","");
        }
        return s;
    }
}
