package com.syvotix.apps.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UrlUtil {

    /**
     * The map as a query string "?k1=v1&amp;k2=v2", values as given.
     */
    public static String map2UrlString(HashMap<String, String> map) {
        return map2UrlString(map, false);
    }

    /**
     * The map as a query string "?k1=v1&amp;k2=v2"; with encode, keys and values are URL-encoded
     * (UTF-8). A null value is written as "".
     */
    public static String map2UrlString(HashMap<String, String> map, boolean encode) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            query.append(query.length() == 0 ? '?' : '&')
                    .append(encode ? encode(entry.getKey()) : entry.getKey())
                    .append('=')
                    .append(encode ? encode(value) : value);
        }
        return query.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
