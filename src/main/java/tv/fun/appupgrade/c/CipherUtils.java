/*
 * Hex-wrapped AES encryption plus a Base64/XOR string codec, all static. encryptToHex runs encrypt
 * then bytesToHex, and decryptFromHex runs hexToBytes then decrypt, so the two round-trip only
 * with the same key string. Checked errors inside encrypt and decrypt are printed and turn into
 * null. xorEncode and xorDecode invert each other for the same key, because XOR with a key char
 * applied twice restores the original char.
 */
package tv.fun.appupgrade.c;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

// AES加密与XOR编码工具类
public class CipherUtils {
    /**
     * ECB mode with PKCS5 padding rounds the output up to the next 16-byte block, so 5 UTF-8 bytes
     * encrypt to 16 bytes and 16 bytes encrypt to 32.
     */
    final static String AES_TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * Encodes content as UTF-8 before encrypting. Every checked crypto failure is printed and
     * yields null, including a key whose byte length AES rejects.
     */
    private static byte[] encrypt(String content,String key) {
        try {
            byte[] secretKey=toKeyBytes(key);
            SecretKeySpec keySpec= new SecretKeySpec(secretKey, "AES");
            Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);//创建密码器
            byte[] input = content.getBytes("utf-8");

            cipher.init(Cipher.ENCRYPT_MODE, keySpec);//用加密密钥初始化Cipher对象
            return cipher.doFinal(input);//加密数据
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

    /**
     * Takes ciphertext bytes and returns plaintext bytes. It returns null when the key is rejected
     * or the data is not a whole sequence of padded blocks (IllegalBlockSizeException,
     * BadPaddingException).
     */
    private static byte[] decrypt(byte[] content,String key) {
        SecretKeySpec keySpec = null;
        try {
            byte[] secretKey = toKeyBytes(key);
            keySpec = new SecretKeySpec(secretKey, "AES");
            Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return cipher.doFinal(content);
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

    /**
     * Key bytes come from the platform default charset, so AES accepts the key only when that
     * yields 16, 24 or 32 bytes. A null key becomes a 24-byte array.
     */
    private static byte[] toKeyBytes(String key){
         return  key==null?new byte[24]:key.getBytes();
    }
    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        // 把数组每一字节换成两位16进制连成字符串
        int digital;
        // Bytes are signed, so negatives are shifted into 0..255 before formatting: -1 becomes 255
        // and prints as FF, while 10 prints as a and is padded to 0A.
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            if (digital < 0) {
                digital += 256;
            }
            String s = Integer.toHexString(digital);
            if(s.length()==1){
                s ="0" + s;
            }
            md5str.append(s.toUpperCase());

        }
        return md5str.toString();
    }
    public static byte[] hexToBytes(String hex){
        if(TextUtils.isEmpty(hex)){
            return null;
        }
        // Uses two characters per byte. The integer division drops an odd trailing character, and
        // a non-hex character throws NumberFormatException.
        byte[] value = new byte[hex.length()/2];
        for(int i =0;i<hex.length()/2;i++){
            // The value is the high digit times 16 plus the low digit: "FF" gives 15*16+15 = 255,
            // which the byte cast stores as -1.
            value[i] = (byte) (Integer.parseInt(hex.substring(i*2,i*2+1),16)*16
                    +Integer.parseInt(hex.substring(i*2+1,i*2+2),16));
        }
        return value;
    }
    public static String encryptToHex(String input,String secretKey){
        return bytesToHex(encrypt(input,secretKey));


    }
    public static String decryptFromHex(String input,String secretKey) {
        byte[] bytes = hexToBytes(input);
        byte[] outBytes = decrypt(bytes, secretKey);
        return new String(outBytes);
    }
    public static String xorEncode(StringBuffer ascii,String key) {
        // Step one Base64-encodes the input's default-charset bytes. Base64.DEFAULT wraps lines,
        // so the newline characters get XORed too.
        StringBuffer asciiStr = new StringBuffer(new String(Base64.encode(ascii.toString().getBytes(), Base64.DEFAULT)));
        int keylen = key.length();
        for (int i = 0; i < asciiStr.length(); i++) {
            // The key is reused cyclically: with a 3-char key, character 4 is XORed with key char
            // 4 % 3 = 1.
            int xorindex = i % keylen;
            char asciichar = asciiStr.charAt(i);
            int keyasciiint = (int) key.charAt(xorindex);
            int tempint = keyasciiint ^ asciichar;
            char tempchar = (char) tempint;
            asciiStr.setCharAt(i, tempchar);
        }
        Log.e("XorCodec", new String(Base64.encode(asciiStr.toString().getBytes(), Base64.DEFAULT)));
        // Step three Base64-encodes the XORed characters again so the result is printable text.
        return new String(Base64.encode(asciiStr.toString().getBytes(), Base64.DEFAULT));
    }

    public static String xorDecode(StringBuffer str,String key) {
        try {
            // Undoes the outer Base64 layer first. The loop below then reverses the key mixing,
            // and the final decode undoes the inner Base64. Any failure, such as malformed Base64,
            // is printed and gives null.
            StringBuffer asciiStr = new StringBuffer(new String(Base64.decode(str.toString(), Base64.DEFAULT)));
            int keylen = key.length();
            for (int i = 0; i < asciiStr.length(); i++) {
                int xorindex = i % keylen;
                char asciichar = asciiStr.charAt(i);
                int keyasciiint = (int) key.charAt(xorindex);
                int tempint = keyasciiint ^ asciichar;
                char tempchar = (char) tempint;
                asciiStr.setCharAt(i, tempchar);
            }
            return new String(Base64.decode(asciiStr.toString(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
