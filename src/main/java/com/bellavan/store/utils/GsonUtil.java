/*
 * Converts between objects and JSON through one shared Gson instance: to a string, to an org.json
 * JSONObject by reparsing that string, and back to a bean.
 */
package com.bellavan.store.utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String BeanToJson(Object bean) {
        return gson.toJson(bean);
    }

    public static JSONObject BeanToJsonObject(Object bean) {
        try {
            return new JSONObject(gson.toJson(bean));
        } catch (JSONException e) {
            // A bean that serializes to anything but a JSON object, such as null becoming "null",
            // fails here as an unchecked exception.
            throw new IllegalArgumentException(e);
        }
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
