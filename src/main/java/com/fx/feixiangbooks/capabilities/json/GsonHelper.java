/*
 * Shares one Gson instance for turning objects into JSON text and parsing JSON back into a given
 * class.
 */
package com.fx.feixiangbooks.capabilities.json;

import com.google.gson.Gson;

/**
 * 共用的 Gson
 */
public class GsonHelper {

    public static Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /** json 解析为 cls；json 不合法时抛出 JsonSyntaxException */
    public static <T> T toType(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
