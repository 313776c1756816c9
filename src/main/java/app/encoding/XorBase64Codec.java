/*
 * Scrambles strings in three layers: encode Base64-encodes the text, XORs each character with a
 * repeating key, then Base64-encodes the result. decode undoes the same steps in reverse order.
 * Because XOR with the same key restores the original character, one loop serves both directions.
 */
package app.encoding;

import android.util.Base64;

/*
* xor异或算法,因为是可逆的,可用于加解密算法
* */
public class XorBase64Codec {

    private static final String xorKey = "";



    /**
     * 功能描述：解密算法
     * @param	value 待解密内容<br>
     * @return 解密后内容
     */
    public static String decode(String value){
        try {
            StringBuffer sb = new StringBuffer(new String(Base64.decode(value.toString(),Base64.DEFAULT)));

            for(int i=0;i<sb.length();i++){
                // Character i uses key character i mod 17, so character 20 uses key character 3.
                int j = i % 17;
                sb.setCharAt(i, (char)(xorKey.charAt(j) ^ sb.charAt(i)));
            }

            String decodeString = new String(Base64.decode(sb.toString(),Base64.DEFAULT));
            return decodeString;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when decoding throws, so callers must handle null.
        return null;
    }
    /**
     * 功能描述：加密算法
     * @param srcStr 待加密内容<br>
     * @return 加密后内容
     */
    public static String encode(String srcStr){

        StringBuffer sb = new StringBuffer(new String(Base64.encode(srcStr.toString().getBytes(),Base64.DEFAULT)));
        for(int i=0;i<sb.length();i++){
            int j = i % 17;
            sb.setCharAt(i, (char)(xorKey.charAt(j) ^ sb.charAt(i)));

        }
        return new String(Base64.encode(sb.toString().getBytes(),Base64.DEFAULT));

    }

}
