/*
 * Wraps one shared Gson instance for converting objects to and from JSON.
 */
package com.lanviria.fubao.common.commonutils;

import com.google.gson.Gson;

/**
 * JSON 与对象互转（Gson）。
 */
public class JsonUtils {

    private static Gson gson = new Gson();

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    /**
     * 解析失败时返回 null
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        // Callers cannot tell malformed input from a JSON null or a null string; each gives null.
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
