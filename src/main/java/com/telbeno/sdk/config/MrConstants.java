/*
 * Shared mutable OAID holder, empty at start, and the log file name.
 */
package com.telbeno.sdk.config;

public class MrConstants {

    public static String OAID = "";

    public static String getLogcatAppSaveFileName() {
        return "mr_sdk_log.txt";
    }
}
