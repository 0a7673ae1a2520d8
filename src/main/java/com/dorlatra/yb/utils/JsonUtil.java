/*
 * Converts objects to and from JSON through one shared Gson instance, which can serve several
 * threads at once. fromJson takes a Type, so generic targets such as lists keep their element
 * type.
 */
package com.dorlatra.yb.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtil {

    private static final Gson gson = new Gson();

    /**
     * The JSON text of an object. A String is taken to be JSON already and is passed as it is.
     */
    public static String toJson(Object object) {
        return object instanceof String ? (String) object : gson.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
