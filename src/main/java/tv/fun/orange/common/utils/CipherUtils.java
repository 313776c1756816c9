/*
 * Provides two reversible string encodings: AES in ECB mode with PKCS5 padding, carried as
 * upper-case hex, and a repeating-key XOR wrapped between two Base64 passes. encryptToHex chains
 * encryptAes and bytesToHex, and decryptHex undoes it through hexToBytes and decryptAes. Both AES
 * directions build their key through keyBytes. encryptAes, decryptAes, decryptHex and decodeXor
 * print any exception and return null instead of throwing.
 */
package tv.fun.orange.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {
    /**
     * PKCS5 padding always adds 1 to 16 bytes, so the ciphertext is the next multiple of 16 above
     * the input length. For example, 5 bytes of data become 16 bytes, or 32 hex characters.
     */
    static final String AES_TRANSFORMATION = "AES/ECB/PKCS5Padding";

    // 加密
    public static byte[] encryptAes(String data, String key) {
        try {
            byte[] realKey = keyBytes(key);
            SecretKeySpec sks = new SecretKeySpec(realKey, "AES");

            Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
            // The plaintext is encoded as UTF-8 before encryption, independent of the platform
            // charset.
            byte[] clean = data.getBytes("utf-8");
            cipher.init(Cipher.ENCRYPT_MODE, sks);
            return cipher.doFinal(clean);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        return null;
    }

    // 每两个字符变成一个byte
    public static byte[] hexToBytes(String str) {
        if (TextUtils.isEmpty(str)) return null;
        // Integer division halves the length, so an odd final character is ignored; a non-hex
        // character throws NumberFormatException.
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < str.length() / 2; i++) {
            // Each pair is high nibble times 16 plus low nibble. For example, "1F" gives 1*16 + 15
            // = 31, and "FF" gives 255, which the byte cast stores as -1.
            bytes[i] = (byte) (Integer.parseInt(str.substring(i * 2, i * 2 + 1), 16) * 16 + (Integer.parseInt(str.substring(i * 2 + 1, i * 2 + 2), 16)));
        }
        return bytes;
    }

    // 加密并转为Hex String
    public static String encryptToHex(String data, String key) {
        return bytesToHex(encryptAes(data, key));
    }

    /**
     * Base64-encodes the plaintext, XORs each character with the key repeated cyclically, then
     * Base64-encodes the result again. Base64.DEFAULT inserts line breaks, and those characters
     * are XORed too. The key must be non-empty, because the index is taken modulo its length.
     */
    public static String encodeXor(StringBuffer plain, String key) {
        StringBuffer result = new StringBuffer(
                new String(Base64.encode(plain.toString().getBytes(), Base64.DEFAULT)));
        int keyLen = key.length();
        for (int i = 0; i < result.length(); i++) {
            char cEnc = (char) (result.charAt(i) ^ key.charAt(i % keyLen));
            result.setCharAt(i, cEnc);
        }
        // XORed characters can fall outside ASCII, and getBytes uses the platform charset.
        // decodeXor therefore relies on the same charset to rebuild the string.
        return new String(Base64.encode(result.toString().getBytes(), Base64.DEFAULT));
    }

    // 解密
    private static byte[] decryptAes(byte[] src, String key) {
        try {
            byte[] realKey = keyBytes(key);
            SecretKeySpec sks = new SecretKeySpec(realKey, "AES");
            Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, sks);

            // A ciphertext whose length is not a multiple of 16, or a wrong key, fails here with
            // IllegalBlockSizeException or BadPaddingException and ends in null.
            return cipher.doFinal(src);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static byte[] keyBytes(String key) {
        // A null key yields a fresh 24-byte array. Otherwise the key string's own bytes are used,
        // so its byte length must be one AES accepts (16, 24 or 32), or init throws
        // InvalidKeyException and the caller returns null.
        byte[] realKey = new byte[24];
        if (key != null) {
            realKey = key.getBytes();
        }
        return realKey;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        // 把数组每一字节换成两位大写16进制连成字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            // Java bytes are signed. Adding 256 maps -128..-1 to 128..255; for example, byte -1
            // becomes 255 and prints as "FF".
            digital = bytes[i];

            if (digital < 0) {
                digital += 256;
            }
            // Values below 16 get a leading zero so that every byte takes exactly two characters;
            // for example, 10 gives "0A".
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital).toUpperCase());
        }
        return md5str.toString();
    }

    // 解密
    public static String decryptHex(String data, String key) {
        try {
            // A malformed hex string, or a null from decryptAes, throws inside this try. Both
            // cases end in the catch below and return null.
            byte[] de = decryptAes(hexToBytes(data), key);
            return new String(de);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decodeXor(StringBuffer cipher, String key) {
        try {
            // Reverses encodeXor step by step: strip the outer Base64, XOR with the same cyclic
            // key, then strip the inner Base64.
            cipher = new StringBuffer(new String(Base64.decode(cipher.toString(), Base64.DEFAULT)));
            int keyLen = key.length();
            for (int i = 0; i < cipher.length(); i++) {
                char cDec = (char) (cipher.charAt(i) ^ key.charAt(i % keyLen));
                cipher.setCharAt(i, cDec);
            }

            return new String(Base64.decode(cipher.toString(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
