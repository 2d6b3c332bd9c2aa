/*
 * Adapts a raw JSON callback into a typed login callback: it unwraps the data object of a
 * successful reply and passes failures through unchanged.
 */
package com.telbeno.common.present.login;

import android.app.Activity;

import com.telbeno.common.entity.response.ThirdResponseLoginData;
import com.telbeno.sdk.callback.MrCallback;
import com.telbeno.sdk.entity.MrError;

import org.json.JSONObject;

/**
 * Turns the MR server's third-login reply into ThirdResponseLoginData for the channel.
 */
public class MrThirdLoginPresent implements MrCallback<JSONObject> {

    private final MrCallback<ThirdResponseLoginData> callback;

    public MrThirdLoginPresent(Activity act, MrCallback<ThirdResponseLoginData> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject reply) {
        // MrServerTask calls onSuccess only for code 0, so the data object here holds userid,
        // token and the extra login fields.
        callback.onSuccess(new ThirdResponseLoginData(reply.optJSONObject("data")));
    }

    @Override
    public void onFail(MrError error) {
        callback.onFail(error);
    }
}
