/*
 * Reads a value of any type for a key from the private data_sdk preferences, or returns the
 * default when the key is absent.
 */
package com.android.data.sdk.utils;

import android.content.Context;

public class SharedPrefsHelper {

    public static Object get(Context context, String key, Object defaultValue) {
        Object value = context.getSharedPreferences("data_sdk", Context.MODE_PRIVATE).getAll().get(key);
        return value == null ? defaultValue : value;
    }
}
