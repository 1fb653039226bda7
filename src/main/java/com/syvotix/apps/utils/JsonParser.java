/*
 * Turns raw JSON text into a generic map or one of two result beans with one fromJson call each,
 * so malformed text reaches callers as Gson's JsonSyntaxException.
 */
package com.syvotix.apps.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvotix.apps.bean.CentreCollectResult;
import com.syvotix.apps.member.bean.OrdersALLResult;

import java.util.Map;

/**
 * Gson parsing of raw JSON answers. Nested objects become Maps, arrays Lists and numbers Doubles.
 */
public class JsonParser {

    private static final Gson GSON = new Gson();

    public static Map<String, Object> jsonToMap(String json) {
        // The anonymous TypeToken keeps the generic Map type at run time.
        return GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    public static CentreCollectResult parseCentreCollect(String json) {
        return GSON.fromJson(json, CentreCollectResult.class);
    }

    public static OrdersALLResult parseOrdersAll(String json) {
        return GSON.fromJson(json, OrdersALLResult.class);
    }
}
