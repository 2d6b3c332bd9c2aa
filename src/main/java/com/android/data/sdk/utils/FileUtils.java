/*
 * Two helpers that read short text values and return an empty string instead of failing: one reads
 * an Android system property through reflection, the other reads the first line of a file.
 */
package com.android.data.sdk.utils;

import android.annotation.SuppressLint;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.Charset;

public class FileUtils {

    public static String getSystemProperty(String property) {
        try {
            // android.os.SystemProperties is not public API, so its static get(String) is looked
            // up by reflection and invoked with a null receiver.
            @SuppressLint("PrivateApi") Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method getter = clazz.getMethod("get", String.class);
            String value =  (String) getter.invoke(null, property);
            if (value != null) {
                return value.trim();
            }
        } catch (Exception e) {
            // property not readable, fall back to empty
        }

        // Reached on a null value or on any reflection failure.
        return "";
    }

    public static String readFirstLine(File file) {
        InputStream fis = null;
        BufferedReader br = null;

        try {
            fis = new FileInputStream(file.getAbsolutePath());
            // Decodes with the platform default charset; only the first line is read, and it is
            // trimmed.
            br = new BufferedReader(new InputStreamReader(fis, Charset.defaultCharset()));
            String line = br.readLine();
            if (line != null) {
                return line.trim();
            }

            // An empty file gives "", the same as a missing file or a read error, so callers
            // cannot tell these cases apart.
            return "";
        } catch (FileNotFoundException e) {
            LogUtils.printExceptionStackTrace(e);
            return "";
        } catch (IOException e) {
            LogUtils.printExceptionStackTrace(e);
            return "";
        } finally {
            // Both are closed in finally, so they are closed on every return path.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    LogUtils.printExceptionStackTrace(e);
                }
            }

            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LogUtils.printExceptionStackTrace(e);
                }
            }

        }
    }
}
