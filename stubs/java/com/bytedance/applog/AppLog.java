// Stand-in for ByteDance AppLog (ad service): keeps the config, the events in order and the user id
// where a run can read them; the OAID observer gets the OAID a caller set, none when none is set.
package com.bytedance.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppLog {

    public static final List<String> events = new ArrayList<>();
    public static InitConfig config;
    public static String userUniqueId;
    public static String oaid;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
    }

    public static void setOaidObserver(IOaidObserver observer) {
        if (oaid != null) {
            observer.onOaidLoaded(new IOaidObserver.Oaid(oaid));
        }
    }

    public static void onEventV3(String event) {
        events.add(event);
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }
}
