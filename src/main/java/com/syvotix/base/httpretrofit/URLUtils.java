package com.syvotix.base.httpretrofit;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Adds the common parameters and the signature to request parameters.
 */
public class URLUtils {

    /**
     * Secret appended to the signed string; the server knows the same value.
     */
    public static final String APP_SECRET = "syvotix_app_secret_2019";

    private static final URLUtils INSTANCE = new URLUtils();

    private final Map<String, String> commonParams = new HashMap<>();

    public static URLUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Every later addSign also sends "SensorsAppName" = appName.
     */
    public void addSensorsdataCommonParams(String appName) {
        commonParams.put("SensorsAppName", appName);
    }

    /**
     * Returns a new HashMap&lt;String, String&gt; holding:
     * <ol>
     * <li>every entry of params, values as String.valueOf(value), a null value as "";</li>
     * <li>the common parameters: "SensorsAppName" (once addSensorsdataCommonParams ran) and
     * "timestamp" = current Unix time in seconds;</li>
     * <li>"sign" = lower-case hex MD5 of the UTF-8 bytes of: all entries above (any "sign" from
     * params dropped) sorted by key with String.compareTo, each written as key=value followed by
     * '&amp;', then {@link #APP_SECRET}. Values are not URL-encoded.</li>
     * </ol>
     * Example: {b=2, a=1} at 1700000000 without SensorsAppName gives
     * sign = md5("a=1&amp;b=2&amp;timestamp=1700000000&amp;" + APP_SECRET).
     */
    @SuppressWarnings("unchecked")
    public static <T> T addSign(Map<String, ?> params) {
        HashMap<String, String> signed = new HashMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            signed.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        signed.putAll(INSTANCE.commonParams);
        signed.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        signed.remove("sign");
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(signed).entrySet()) {
            plain.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        plain.append(APP_SECRET);
        signed.put("sign", md5(plain.toString()));
        return (T) signed;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
