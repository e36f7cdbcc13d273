/*
 * Computes the MD5 digest of a string's bytes and renders it as hexadecimal text using the
 * HEX_DIGITS table.
 */
package app.common;

import java.security.MessageDigest;

public class Md5Util {
    // 16个十六进制数字和字母
    public static char[] HEX_DIGITS = new char[] { '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * 封装MD5算法
     * 显示为小写的字母和数字，失败时返回 null
     */
    public static String md5(String string) {
        try {
            // getBytes() with no argument uses the platform default charset, which is UTF-8 on
            // Android. A null string throws here and is caught below, returning null.
            byte[] bytes = string.getBytes();

            //使用MessageDigest预处理
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            bytes = digest.digest();
            int i = bytes.length;
            // Each digest byte becomes two characters, so the 16-byte MD5 result yields 32
            // characters.
            char[] chars = new char[i << 1];
            int k = 0;
            for(int b : bytes){
                // The byte is sign-extended to int, so 0xAB becomes -85. The 0xf masks still give
                // 0xA and 0xB, producing "ab".
                chars[k++] = HEX_DIGITS[b >>> 4 &0xf];
                chars[k++] = HEX_DIGITS[b & 0xf];
            }
            return new String(chars);

        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
}
