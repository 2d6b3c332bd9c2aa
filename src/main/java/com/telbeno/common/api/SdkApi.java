/*
 * Contract that each channel implements: init, UI login, logout, payment, lifecycle hooks, role
 * data and an exit dialog, with outcomes reported through MrCallback where a callback is taken.
 */
package com.telbeno.common.api;

import android.app.Activity;
import android.content.Context;

import com.telbeno.sdk.callback.MrCallback;
import com.telbeno.sdk.entity.MrInitEntity;
import com.telbeno.sdk.entity.MrPayEntity;
import com.telbeno.sdk.entity.MrRoleEntity;
import com.telbeno.sdk.entity.response.ResponseLoginData;

/**
 * What the game calls on its channel. CommonMrSdk makes the channel's implementation.
 */
public abstract class SdkApi {

    public abstract void init(Activity act, MrInitEntity initEntity, MrCallback<Void> callback);

    /**
     * The declared result type is ResponseLoginData, so a channel may hand back a subclass such as
     * ThirdResponseLoginData with extra fields.
     */
    public abstract void loginWithUI(Activity act, MrCallback<ResponseLoginData> callback);

    public abstract void logOut(Context context, MrCallback<Void> callback);

    public abstract void pay(Activity act, MrPayEntity payEntity, MrCallback<Void> callback);

    public abstract boolean payRequest(Activity activity, MrPayEntity payEntity, MrCallback<Void> callback);

    public abstract void onResume(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void sendRoleData(Activity act, MrRoleEntity roleEntity);

    public abstract void showExitGameDialog(Activity act);

    public abstract boolean hasExitGameDialog();
}
