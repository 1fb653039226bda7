package com.syvotix.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of the values the server expects encrypted. Every method encrypts the UTF-8 bytes
 * of the text and returns the cipher text as Base64 (android.util.Base64.NO_WRAP):
 * <ul>
 * <li>{@link #encipherAES2Base64}: AES/ECB/PKCS5Padding, key = ASCII bytes of "syvotix@aes#2019"
 * (16 bytes, AES-128). Used for phone numbers and passwords sent to the UserBase API.</li>
 * <li>{@link #encipher20140101}: DES/ECB/PKCS5Padding, key = ASCII bytes of "20140101".</li>
 * <li>{@link #encipher20170407}: DES/ECB/PKCS5Padding, key = ASCII bytes of "20170407".</li>
 * </ul>
 * com.syvotix.apps.utils.DesUtil.encipher20140101 gives the same output.
 */
public class DesUtil {

    static final String AES_KEY = "syvotix@aes#2019";
    static final String DES_KEY_20140101 = "20140101";
    static final String DES_KEY_20170407 = "20170407";

    public static String encipherAES2Base64(String text) {
        return encrypt("AES", AES_KEY, text);
    }

    public static String encipher20140101(String text) {
        return encrypt("DES", DES_KEY_20140101, text);
    }

    public static String encipher20170407(String text) {
        return encrypt("DES", DES_KEY_20170407, text);
    }

    private static String encrypt(String algorithm, String key, String text) {
        try {
            Cipher cipher = Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), algorithm));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(algorithm + " encryption failed", e);
        }
    }
}
