/*
 * Singleton that implements AdApi by forwarding each call to a TouTiaoActionSDK created in init.
 */
package com.telbeno.common.plugin.adstatistics;

import android.app.Activity;
import android.content.Context;

import com.telbeno.common.api.AdApi;

/**
 * What the game calls for ad statistics; every call is handed on to TouTiaoActionSDK, made in init.
 */
public class CommonMrAdSdk implements AdApi {

    private static final CommonMrAdSdk INSTANCE = new CommonMrAdSdk();
    private AdApi adApi;

    public static CommonMrAdSdk getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Context context) {
        // init must run before any other call, because adApi is null until then. Calling init
        // again replaces the back end with a fresh instance and initializes that one.
        adApi = new TouTiaoActionSDK();
        adApi.init(context);
    }

    @Override
    public void activateApp(Activity activity) {
        adApi.activateApp(activity);
    }

    @Override
    public void startApp(Activity activity) {
        adApi.startApp(activity);
    }

    @Override
    public void registerEvent(Activity activity) {
        adApi.registerEvent(activity);
    }

    @Override
    public void payEvent(Activity activity, String strJson) {
        adApi.payEvent(activity, strJson);
    }

    @Override
    public void onResume(Activity activity) {
        adApi.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        adApi.onPause(activity);
    }

    @Override
    public void setUserUniqueID(String userUniqueID) {
        adApi.setUserUniqueID(userUniqueID);
    }
}
