/*
 * Holds a static flag that setIsLoginOpen sets to true; no method here clears it.
 */
package com.telbeno.sdk.handler;

public class DataCacheHandler {

    private static boolean isLoginOpen;

    public static void setIsLoginOpen() {
        isLoginOpen = true;
    }
}
