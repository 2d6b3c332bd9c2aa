/*
 * Appends one line of text to a named file in the app's private files directory, creating the file
 * if it is absent; IO failures are only logged.
 */
package com.telbeno.sdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class AppFileHelper {

    public static void saveContent(Context context, String fileName, String content) {
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), fileName), true)) {
            writer.write(content + "\n");
        } catch (IOException e) {
            MrLogger.e("saveContent " + e.getMessage());
        }
    }
}
