/*
 * Keeps only the ext string of a pay-order reply, which is empty when the key is missing.
 */
package com.telbeno.common.entity.response;

import org.json.JSONObject;

public class ThirdResponsePayData {

    private final String ext;

    public ThirdResponsePayData(JSONObject data) {
        ext = data.optString("ext");
    }

    public String getExt() {
        return ext;
    }
}
