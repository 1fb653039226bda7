package com.syvotix.apps.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class JsonUtil {

    /**
     * Parses a JSON object; nested objects become Maps, arrays ArrayLists and numbers Doubles.
     */
    public static Map<String, Object> jsonToMap(String json) {
        return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
