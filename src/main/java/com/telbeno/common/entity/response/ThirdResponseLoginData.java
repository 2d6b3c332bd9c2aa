package com.telbeno.common.entity.response;

import com.telbeno.sdk.entity.response.ResponseLoginData;

import org.json.JSONObject;

public class ThirdResponseLoginData extends ResponseLoginData {

    private final String needUpBindUpBind;
    private final String phone;
    private final String ext;

    public ThirdResponseLoginData(JSONObject data) {
        super(data);
        needUpBindUpBind = data.optString("needUpBind");
        phone = data.optString("phone");
        ext = data.optString("ext");
    }

    public String getNeedUpBindUpBind() {
        return needUpBindUpBind;
    }

    public String getPhone() {
        return phone;
    }

    public String getExt() {
        return ext;
    }
}
