/*
 * Contract for ad-statistics back ends: one init with a context, then activity-bound lifecycle,
 * registration and payment events, plus the user id.
 */
package com.telbeno.common.api;

import android.app.Activity;
import android.content.Context;

public interface AdApi {

    void init(Context context);

    void activateApp(Activity activity);

    void startApp(Activity activity);

    void registerEvent(Activity activity);

    void payEvent(Activity activity, String strJson);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void setUserUniqueID(String userUniqueID);
}
