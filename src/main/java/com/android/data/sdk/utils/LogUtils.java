/*
 * Writes exceptions and throwables to logcat as warnings under one shared tag.
 */
package com.android.data.sdk.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "DataSdk";

    public static void printThrowable(Throwable t) {
        Log.w(TAG, t);
    }

    public static void printExceptionStackTrace(Exception e) {
        Log.w(TAG, e);
    }
}
