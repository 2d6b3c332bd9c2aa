/*
 * Stores SDK values in one private preferences file. isBindWarn and setBindWarnPopupTime work as a
 * pair to rate-limit the bind prompt.
 */
package com.telbeno.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long BIND_WARN_INTERVAL = 24 * 60 * 60 * 1000L;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mr_sdk", Context.MODE_PRIVATE);
    }

    public static void saveOaid(Context context, String oaid) {
        prefs(context).edit().putString("oaid", oaid).apply();
    }

    public static String getToutiaoAdid(Context context) {
        return prefs(context).getString("toutiao_adid", "");
    }

    public static void saveToutiaoAdid(Context context, String adid) {
        prefs(context).edit().putString("toutiao_adid", adid).apply();
    }

    // The bind prompt is shown at most once a day.
    public static boolean isBindWarn(Context context) {
        // With no saved time the default is 0, which makes the gap huge, so the first check
        // returns true.
        return System.currentTimeMillis() - prefs(context).getLong("bind_warn_time", 0) >= BIND_WARN_INTERVAL;
    }

    /**
     * isBindWarn keeps returning true until a time is stored here.
     */
    public static void setBindWarnPopupTime(Context context, long time) {
        prefs(context).edit().putLong("bind_warn_time", time).apply();
    }
}
