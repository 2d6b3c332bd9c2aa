/*
 * Callback for the pay-order request that links the server's order step to the channel's payment
 * step.
 */
package com.telbeno.common.present.pay;

import android.app.Activity;

import com.telbeno.common.CommonMrSdk;
import com.telbeno.common.entity.response.ThirdResponsePayData;
import com.telbeno.sdk.callback.MrCallback;
import com.telbeno.sdk.entity.MrError;
import com.telbeno.sdk.entity.MrPayEntity;

import org.json.JSONObject;

/**
 * Keeps the MR server's pay-order reply in CommonMrSdk, then runs the channel's payment.
 */
public class MrThirdPayPresent implements MrCallback<JSONObject> {

    private final Activity act;
    private final MrPayEntity payEntity;
    private final MrCallback<Void> callback;

    public MrThirdPayPresent(Activity act, MrPayEntity payEntity, MrCallback<Void> callback) {
        this.act = act;
        this.payEntity = payEntity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject reply) {
        // Stored before pay so that the channel implementation can read the ext through
        // CommonMrSdk.getThirdResponsePayData while it pays.
        CommonMrSdk.getInstance().setThirdResponsePayData(new ThirdResponsePayData(reply.optJSONObject("data")));
        // The game's callback is passed on, so the game hears the channel payment result rather
        // than the order result; getSdkApi must return an instance here.
        CommonMrSdk.getInstance().getSdkApi(act).pay(act, payEntity, callback);
    }

    @Override
    public void onFail(MrError error) {
        // An order failure goes straight to the game, and the channel payment never starts.
        callback.onFail(error);
    }
}
