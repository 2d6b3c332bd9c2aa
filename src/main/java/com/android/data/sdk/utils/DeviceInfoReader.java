/*
 * Builds a small JSON description of the device: the model name, the OS release string, and a
 * carrier label derived from the SIM operator code. getDeviceInfo fills the object, and
 * getProvidersName reads the operator through the TelephonyManager of the stored context.
 */
package com.android.data.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.android.data.sdk.PreDefined;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoReader {

    private final Context context;

    public DeviceInfoReader(Context context) {
        this.context = context;
    }

    public JSONObject getDeviceInfo(PreDefined preDefined) {
        JSONObject info = new JSONObject();
        // A JSONException here is only logged, so the caller may receive an object with fewer than
        // three keys.
        try {
            info.put("model", Build.MODEL);
            info.put("release", Build.VERSION.RELEASE);
            info.put("ProvidersName", getProvidersName());
        } catch (JSONException e) {
            LogUtils.printExceptionStackTrace(e);
        }
        return info;
    }

    private String getProvidersName() {
        String operator = "";
        try {
            // Any failure while reading the operator is logged and leaves the code empty,
            // including a missing telephony service.
            operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        } catch (Throwable t) {
            LogUtils.printThrowable(t);
        }
        // A null or empty code falls to the default branch, as does any code not listed, so the
        // result is always one of four labels.
        switch (operator == null ? "" : operator) {
            case "46000":
            case "46002":
            case "46007":
                return "CHINA_MOBILE";
            case "46001":
            case "46006":
                return "CHINA_UNICOM";
            case "46003":
            case "46005":
            case "46011":
                return "CHINA_TELCOM";
            default:
                return "UNKNOWN";
        }
    }
}
