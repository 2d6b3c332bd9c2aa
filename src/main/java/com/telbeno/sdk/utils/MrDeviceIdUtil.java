/*
 * Collects device and app identifiers on demand, with nothing cached between calls. getDeviceId
 * prefers the IMEI and falls back to the Android ID. The private helpers fetch the telephony
 * service and turn null results into empty strings.
 */
package com.telbeno.sdk.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;

/**
 * Device ids read through Android's APIs. Each one is "" where the device gives none or refuses it.
 */
public class MrDeviceIdUtil {

    /**
     * Decides from build constants alone, so the context is never read. It matches the usual
     * emulator fingerprint, model and hardware names.
     */
    public static boolean isSimulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }

    /**
     * getImei turns any failure into an empty string, so an IMEI the device refuses also selects
     * the Android ID.
     */
    public static String getDeviceId(Context context) {
        String imei = getImei(context);
        return TextUtils.isEmpty(imei) ? getAndroidId(context) : imei;
    }

    public static String getImei(Context context) {
        try {
            return orEmpty(telephony(context).getImei());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOperator(Context context) {
        return orEmpty(telephony(context).getSimOperator());
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Asks the application context, not the given one, for the Wi-Fi service.
     */
    public static String getMac(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return orEmpty(wifi.getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Reports the APK's size in bytes as a decimal string. For example, a 5,242,880-byte APK gives
     * "5242880", while a null path or a missing file gives "".
     */
    public static String getPackageSize(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        File apk = sourceDir == null ? null : new File(sourceDir);
        return apk == null || !apk.exists() ? "" : String.valueOf(apk.length());
    }

    public static String getAndroidId(Context context) {
        return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
