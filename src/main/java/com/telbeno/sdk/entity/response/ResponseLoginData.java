/*
 * Base login reply read from a JSON data object: userid and token, each empty when its key is
 * missing.
 */
package com.telbeno.sdk.entity.response;

import org.json.JSONObject;

public class ResponseLoginData {

    private final String userId;
    private final String token;

    public ResponseLoginData(JSONObject data) {
        userId = data.optString("userid");
        token = data.optString("token");
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
