package com.syvotix.apps.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption for the old ashx API. Both methods return Base64 (android.util.Base64.NO_WRAP) of
 * the UTF-8 text encrypted with DES/ECB/PKCS5Padding:
 * <ul>
 * <li>{@link #encipher20140101}: key "20140101", the same as
 * com.syvotix.common.util.DesUtil.encipher20140101.</li>
 * <li>{@link #enciphertime}: key = ASCII bytes of "authtime"; used for the AuthTime parameter.</li>
 * </ul>
 */
public class DesUtil {

    private static final String DES_KEY_TIME = "authtime";

    public static String encipher20140101(String text) {
        return com.syvotix.common.util.DesUtil.encipher20140101(text);
    }

    public static String enciphertime(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DES_KEY_TIME.getBytes(StandardCharsets.US_ASCII), "DES"));
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("DES encryption failed", e);
        }
    }
}
