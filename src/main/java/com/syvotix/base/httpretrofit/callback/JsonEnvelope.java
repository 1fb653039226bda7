package com.syvotix.base.httpretrofit.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * The server's JSON envelope {code, data, msg} as the response callbacks read it.
 */
public final class JsonEnvelope {
    private static final Gson GSON = new Gson();

    public final int code;
    /** The msg; "" when missing or null. */
    public final String msg;
    /** The data; null when missing. */
    public final JsonElement data;

    private JsonEnvelope(int code, String msg, JsonElement data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /** Reads body; throws when it is no JSON object with an int under codeField. */
    public static JsonEnvelope parse(String body, String codeField, String dataField, String msgField) {
        JsonObject envelope = GSON.fromJson(body, JsonObject.class);
        int code = envelope.get(codeField).getAsInt();
        JsonElement msgElement = envelope.get(msgField);
        String msg = msgElement == null || msgElement.isJsonNull() ? "" : msgElement.getAsString();
        return new JsonEnvelope(code, msg, envelope.get(dataField));
    }

    /** True when data is missing, null or "". */
    public boolean hasNoData() {
        return data == null || data.isJsonNull() || (data.isJsonPrimitive() && data.getAsString().isEmpty());
    }

    /**
     * The type argument that the class c, or one of its superclasses below base, gives to base's
     * first type parameter; Object when none is given.
     */
    public static Type typeArgument(Class<?> c, Class<?> base) {
        while (c != base) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (!(arg instanceof TypeVariable)) return arg;
            }
            c = c.getSuperclass();
        }
        return Object.class;
    }
}
