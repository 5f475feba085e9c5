/*
 * Lazily creates one shared JsonHelper that holds a Gson instance, and uses it to turn JSON text
 * into objects of a given class.
 */
package com.cyrinex.android.util;

import com.google.gson.Gson;

public class JsonHelper {
    private static JsonHelper instance;

    private Gson gson;

    private JsonHelper() {
        gson = new Gson();
    }

    public static JsonHelper getInstance() {
        if (instance == null)
            instance = new JsonHelper();
        return instance;
    }

    /**
     * Delegates to the shared Gson instance, which throws a JsonSyntaxException on malformed text.
     */
    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
