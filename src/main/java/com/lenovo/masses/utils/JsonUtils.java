/*
 * Parses JSON text into an object of the given class, using a new Gson each call.
 */
package com.lenovo.masses.utils;

import com.google.gson.Gson;

/**
 * JSON helpers on Gson.
 */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
