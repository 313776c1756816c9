/*
 * Produces hex MD5 digests of a file or a string, written with lowercase digits. fileMd5 streams
 * the file in 1024-byte chunks into one static MessageDigest shared by the class, and digest()
 * resets it, so file-hashing calls must not overlap. md5 creates its own digest on each call
 * instead. Both pass the 16-byte digest to toHex, which writes two characters per byte.
 */
package tv.fun.appupgrade.c;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    protected static char hexDigits[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Stays null if the static block below cannot load the MD5 algorithm.
     */
    protected static MessageDigest messageDigest = null;

    static {
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

        }
    }

    public static String fileMd5(File file) throws IOException {
        InputStream fis;
        fis = new FileInputStream(file);
        byte[] buffer = new byte[1024];

        int length = -1;
        // read returns -1 at end of file, which ends the loop. Each chunk updates the shared
        // digest with only the bytes actually read.
        while ((length = fis.read(buffer)) > 0) {
            messageDigest.update(buffer, 0, length);
        }
        fis.close();
        return toHex(messageDigest.digest());

    }
    private static  String toHex(byte[] bytes) {

        return toHex(bytes, 0, bytes.length);
    }

    private static String toHex(byte[] bytes, int offset, int len) {

        final StringBuffer sb = new StringBuffer(len * 2);

        final int stop = offset + len;

        for (int i = offset; i < stop; i++) appendHexByte(bytes[i], sb);

        return sb.toString();

    }
    private static void appendHexByte(byte b, StringBuffer sb) {

        final char[] digits = hexDigits;

        // Masks out the high nibble and shifts it down: for byte 0xAB, 0xA0 >> 4 is 10, giving
        // 'a', and the low nibble 0xB gives 'b', so the byte becomes "ab".
        final char high = digits[(b & 0xf0) >> 4];

        final char low = digits[b & 0x0f];

        sb.append(high);

        sb.append(low);

    }

    public static String md5(String text) {
     try {
            MessageDigest msgDigest = MessageDigest.getInstance("MD5");
        // Hashes the string's default-charset bytes. The method returns null only when MD5 is
        // unavailable.
        msgDigest.update(text.getBytes());
     return toHex(msgDigest.digest());
        } catch (NoSuchAlgorithmException e){
      e.printStackTrace();
    }
    return null;
}

}
