/*
 * Writes debug and error messages to the Android log under one fixed tag.
 */
package com.telbeno.sdk.utils;

import android.util.Log;

public class MrLogger {

    private static final String TAG = "MrSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
