/*
 * Reads string settings from the application's manifest meta-data, with one getter per key, each
 * going through get. A missing value, a missing meta-data bundle or a failed lookup all come back
 * as the empty string, so callers never receive null.
 */
package com.telbeno.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MetadataHelper {

    // Numbers in meta-data come back as Integer, so every value is read as an Object.
    private static String get(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            // Non-string values are turned into text, e.g. a meta-data integer 1001 becomes
            // "1001".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            MrLogger.e("MetadataHelper " + e.getMessage());
            return "";
        }
    }

    public static String getBiliMerchantId(Context context) {
        return get(context, "BILI_MERCHANT_ID");
    }

    public static String getBiliAppId(Context context) {
        return get(context, "BILI_APP_ID");
    }

    public static String getBiliServerId(Context context) {
        return get(context, "BILI_SERVER_ID");
    }

    public static String getBiliAppKey(Context context) {
        return get(context, "BILI_APP_KEY");
    }

    public static String getTouTiaoAppId(Context context) {
        return get(context, "TOUTIAO_APP_ID");
    }

    public static String getMrPlatform(Context context) {
        return get(context, "MR_PLATFORM");
    }

    public static String getMrGameId(Context context) {
        return get(context, "MR_GAME_ID");
    }

    public static String getMrAdId(Context context) {
        return get(context, "MR_AD_ID");
    }

    public static boolean isOaidEnable(Context context) {
        // Only the exact text true enables it. A boolean meta-data value true also prints as true,
        // while TRUE or 1 do not.
        return "true".equals(get(context, "MR_OAID_ENABLE"));
    }

    public static String getSdkApiClass(Context context) {
        // Must be a fully qualified class name, because CommonMrSdk passes it to Class.forName.
        return get(context, "MR_SDK_API");
    }

    public static String getMrServerUrl(Context context) {
        // Request classes append their paths, e.g. pay/order, directly to this value, so any
        // separator must be part of it.
        return get(context, "MR_SERVER_URL");
    }
}
