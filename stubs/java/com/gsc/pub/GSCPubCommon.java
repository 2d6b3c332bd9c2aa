// Stand-in for the Bilibili game SDK (sign-in and billing service): it keeps what it is handed where a
// run can read it and calls its listeners back. Login answers with the account set on it; pay answers
// unpaid unless a test sets paid.
package com.gsc.pub;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Answers every call at once, on the calling thread, from fields a test sets. Login fails with
 * code -2 unless uid is set, and pay records the order and fails with -3 unless paid is true. Init
 * fails if any of the four ids is empty, and the lifecycle, role and zone calls are only appended
 * to calls.
 */
public class GSCPubCommon {

    private static final GSCPubCommon INSTANCE = new GSCPubCommon();
    public static Application attachedApplication;
    public final List<String> calls = new ArrayList<>();
    public final List<String> orders = new ArrayList<>();
    public ExitListener exitListener;
    public AccountCallBackListener accountListener;
    public String uid;
    public String username;
    public boolean paid;
    public boolean heartbeat;

    public static GSCPubCommon getInstance() {
        return INSTANCE;
    }

    public static void applicationAttach(Application application) {
        attachedApplication = application;
    }

    public void init(Activity act, String merchantId, String appId, String serverId, String appKey,
                     InitCallbackListener initListener, ExitListener exitListener) {
        this.exitListener = exitListener;
        if (TextUtils.isEmpty(merchantId) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(serverId) || TextUtils.isEmpty(appKey)) {
            initListener.onFailed();
        } else {
            initListener.onSuccess();
        }
    }

    public void setAccountListener(AccountCallBackListener accountListener) {
        this.accountListener = accountListener;
    }

    public void login(CallbackListener listener) {
        if (uid == null) {
            listener.onFailed(new BSGameSdkError(-2, "no account"));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("username", username);
        bundle.putString("access_token", UUID.randomUUID().toString());
        listener.onSuccess(bundle);
    }

    public void logout(CallbackListener listener) {
        listener.onSuccess(new Bundle());
    }

    public void startHeart(Activity act) {
        heartbeat = true;
    }

    public void stopHeart(Activity act) {
        heartbeat = false;
    }

    public void pay(long uid, String username, String role, String serverId, int totalFee, int gameMoney,
                    String outTradeNo, String subject, String body, String extensionInfo, String notifyUrl,
                    String orderSign, OrderCallbackListener listener) {
        orders.add(outTradeNo + " " + totalFee + " " + subject);
        if (paid) {
            listener.onSuccess(outTradeNo, "BS" + outTradeNo);
        } else {
            listener.onFailed(outTradeNo, new BSGameSdkError(-3, "unpaid"));
        }
    }

    public void appOnline(Activity act) {
        calls.add("appOnline");
    }

    public void appOffline(Activity act) {
        calls.add("appOffline");
    }

    public void appDestroy(Activity act) {
        calls.add("appDestroy");
    }

    public void createRole(String roleName, String roleId) {
        calls.add("createRole " + roleName + " " + roleId);
    }

    public void notifyZone(String serverId, String serverName, String roleId, String roleName) {
        calls.add("notifyZone " + serverId + " " + serverName + " " + roleId + " " + roleName);
    }

    public void exit(ExitCallbackListener listener) {
        listener.onExit();
    }
}
