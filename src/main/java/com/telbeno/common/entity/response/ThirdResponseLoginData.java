/*
 * Login reply from the channel's third-login path: the base user id and token plus three extra
 * strings.
 */
package com.telbeno.common.entity.response;

import com.telbeno.sdk.entity.response.ResponseLoginData;

import org.json.JSONObject;

public class ThirdResponseLoginData extends ResponseLoginData {

    private final String needUpBind;
    private final String phone;
    private final String ext;

    public ThirdResponseLoginData(JSONObject data) {
        super(data);
        // optString yields an empty string for a missing key, so each getter returns empty rather
        // than null; needUpBind stays a string and is not parsed.
        needUpBind = data.optString("needUpBind");
        phone = data.optString("phone");
        ext = data.optString("ext");
    }

    public String getNeedUpBind() {
        return needUpBind;
    }

    public String getPhone() {
        return phone;
    }

    public String getExt() {
        return ext;
    }
}
