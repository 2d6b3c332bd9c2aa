// Stand-in for ByteDance AppLog's game events (ad service): records them in AppLog.events.
package com.bytedance.applog;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.events.add("register " + method + " " + isSuccess);
    }

    public static void onEventPurchase(String type, String orderId, String name, int num, String id,
                                       String currency, boolean isSuccess, int amount) {
        AppLog.events.add("purchase " + amount + " " + isSuccess);
    }
}
