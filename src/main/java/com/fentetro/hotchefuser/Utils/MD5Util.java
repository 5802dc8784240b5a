/*
 * Produces a fingerprint of a string: the MD5 digest of its UTF-8 bytes is written as 32 lowercase
 * hex digits, and that hex text is then Base64-encoded and trimmed. The argument must be non-null,
 * since getBytes is called on it directly.
 */
package com.fentetro.hotchefuser.Utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    public static String md5(String s) {
        String reStr= "";
        try {
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");

            digest.update(s.getBytes("UTF-8"));

            byte messageDigest[] = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns the signed byte into 0..255, so a byte of -1 becomes 255
                // ("ff") rather than a negative number.
                int temp = aMessageDigest & 0xFF;
                // Values under 16 give a single hex digit, so a zero is prepended; 10 becomes
                // "0a", which keeps every byte at two digits and the hex string at 32 characters.
                if (temp < 16) {
                    hexString.append("0");
                }
                hexString.append(Long.toString(temp, 16));
            }

            String strMD5 = hexString.toString();
            // Base64.DEFAULT ends its output with a line break, which the trim on the next line
            // removes.
            byte[] base64 = Base64.encode(strMD5.getBytes(),
                    Base64.DEFAULT);
            reStr = new String(base64).trim();

        } catch (NoSuchAlgorithmException ex) {
        } catch (UnsupportedEncodingException e) {
        }

        return reStr;

    }
}
