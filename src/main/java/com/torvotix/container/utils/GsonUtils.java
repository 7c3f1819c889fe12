/*
 * Holds one Gson instance that every caller shares for JSON conversion.
 */
package com.torvotix.container.utils;

import com.google.gson.Gson;

public class GsonUtils {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
