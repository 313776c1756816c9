/*
 * Converts strings to and from a layered text encoding: Base64, then each character XORed with a
 * repeating key, then Base64 again, with decoding running the same steps in reverse. The XOR step
 * undoes itself, because XORing a character twice with the same key character restores it.
 * getHashId assembles a string from literal pieces and characters built from the codes in
 * hashIndices.
 */
package tv.fun.orange.common.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;

/**
 * xor base64 codec
 */
public class XorBase64Codec {
    /**
     * Key characters are taken by index i % 17, so encoder and decoder must share the key and that
     * cycle length.
     */
    private static final String xorKey = "";
    /**
     * Character codes read by getHashId; indices 0 to 35 and the last element are used.
     */
    public static final int [] hashIndices = {};

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static String decodeXorBase64(String value) {
        try {
            // The outer Base64 layer is decoded to bytes and read as text in the platform default
            // charset.
            StringBuffer buf = new StringBuffer(new String(
                    Base64.decode(value.toString(), Base64.DEFAULT)));
            for (int i = 0; i < buf.length(); i++) {
                // E.g. character 20 uses key index 3, the same index the encoder used for it.
                int keyIdx = (i) % 17;
                char keyChar = xorKey.charAt(keyIdx);
                char valueChar = buf.charAt(i);
                buf.setCharAt(i, (char)(valueChar ^ keyChar));
            }
            // Decoding the inner Base64 layer gives back the original text.
            return new String(Base64.decode(buf.toString(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static String encodeXorBase64(String value) {
        StringBuffer buf = new StringBuffer(new String(
                Base64.encode(value.toString().getBytes(), Base64.DEFAULT)));
        for (int i = 0; i < buf.length(); i++) {
            int keyIdx = (i) % 17;
            char keyChar = xorKey.charAt(keyIdx);
            char valueChar = buf.charAt(i);
            buf.setCharAt(i, (char)(valueChar ^ keyChar));
        }
        // The XORed text is Base64-encoded again, giving the form decodeXorBase64 accepts.
        return new String(Base64.encode(buf.toString().getBytes(), Base64.DEFAULT));
    }

    public static String getHashId() {
        StringBuffer sb = new StringBuffer();
        // The order of the appends fixes where each literal piece and each coded character lands
        // in the result.
        sb.append("").
        append("").
        append("").
        append("").
        append(charFromCode(hashIndices[0])).
        append(charFromCode(hashIndices[1])).
        append(charFromCode(hashIndices[2])).
        append(charFromCode(hashIndices[3])).
        append("").
        append(charFromCode(hashIndices[4])).
        append(charFromCode(hashIndices[5])).
        append(charFromCode(hashIndices[6])).
        append("").
        append("").
        append(charFromCode(hashIndices[7])).
        append("").
        append(charFromCode(hashIndices[8])).
        append(charFromCode(hashIndices[9])).
        append("").
        append(charFromCode(hashIndices[10])).
        append(charFromCode(hashIndices[11])).
        append(charFromCode(hashIndices[12])).
        append(charFromCode(hashIndices[13])).
        append(charFromCode(hashIndices[14])).
        append("").
        append("").
        append("").
        append(charFromCode(hashIndices[15])).
        append(charFromCode(hashIndices[16])).
        append("").
        append(charFromCode(hashIndices[17])).
        append("").
        append("").
        append("").
        append(charFromCode(hashIndices[18])).
        append(charFromCode(hashIndices[19])).
        append("").
        append("").
        append(charFromCode(hashIndices[20])).
        append("").
        append(charFromCode(hashIndices[21])).
        append("").
        append(charFromCode(hashIndices[22])).
        append("").
        append("").
        append(charFromCode(hashIndices[23])).
        append(charFromCode(hashIndices[24])).
        append("").
        append(charFromCode(hashIndices[25])).
        append(charFromCode(hashIndices[26])).
        append("").
        append("").
        append(charFromCode(hashIndices[27])).
        append(charFromCode(hashIndices[28])).
        append(charFromCode(hashIndices[29])).
        append(charFromCode(hashIndices[30])).
        append(charFromCode(hashIndices[31])).
        append("").
        append("").
        append("").
        append(charFromCode(hashIndices[32])).
        append("").
        append(charFromCode(hashIndices[33])).
        append(charFromCode(hashIndices[34])).
        append(charFromCode(hashIndices[35])).
        append("").
        append("").
        append("").
        append("").
        append("").
        append(charFromCode(hashIndices[hashIndices.length - 1]));
        return sb.toString();
    }

    public static String charFromCode(int code) {
        // The cast keeps the low 16 bits of the code, e.g. 65 gives "A".
        char c = (char) code;
        return Character.toString(c);
    }
}
