/*
 * Static getters for the OS release, the app version code, the device brand and the default
 * locale's language.
 */
package com.telbeno.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

public class DeviceUtil {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersionCode(Context context) {
        try {
            // The int versionCode is returned as its decimal string; a package that is not found
            // gives "0".
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getLang() {
        // Only the language part, e.g. en for a US English locale.
        return Locale.getDefault().getLanguage();
    }
}
