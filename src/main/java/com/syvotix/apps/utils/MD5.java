/*
 * Hashes bytes with MD5 and writes the 16-byte digest out as hex text, one pair of digits per
 * byte.
 */
package com.syvotix.apps.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * MD5 of the bytes as 32 lower-case hex digits.
     */
    public static String getMessageDigest(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // For a byte, %x formats it as unsigned: -1 gives "ff" and 10 gives "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
