/*
 * Serializes objects to JSON through one shared Gson instance.
 */
package com.torbelor.bfipark.util;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
