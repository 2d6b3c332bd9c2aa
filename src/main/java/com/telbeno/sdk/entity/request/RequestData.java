/*
 * Base class for API requests that collect device, app and game fields, sign them, and send them
 * encoded as a single form field. A subclass supplies getRequestUrl and may override
 * buildRequestParams or the getters. getRequestParams runs signRequestParams, which sorts the
 * keys, encrypts any password value and adds an MD5 sign. The map is then serialized to JSON,
 * Base64-encoded and URL-encoded behind "data=". Signing resets bUseBoundaryPost to false, so
 * setUseBoundaryPost only holds if it is called after getRequestParams.
 */
package com.telbeno.sdk.entity.request;

import android.content.Context;
import android.util.Base64;

import com.telbeno.sdk.config.MrConstants;
import com.telbeno.sdk.utils.DeviceUtil;
import com.telbeno.sdk.utils.LocalDataProtection;
import com.telbeno.sdk.utils.MessageDigestHelper;
import com.telbeno.sdk.utils.MetadataHelper;
import com.telbeno.sdk.utils.MrDeviceIdUtil;
import com.telbeno.sdk.utils.MrRequestMap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public abstract class RequestData {

    protected Context mCtx;
    protected boolean bUseBoundaryPost;

    public RequestData(Context ctx) {
        mCtx = ctx;
    }

    protected String getDeviceId() {
        return MrDeviceIdUtil.getDeviceId(mCtx);
    }

    protected String getGameId() {
        return MetadataHelper.getMrGameId(mCtx);
    }

    protected String getPlatform() {
        return MetadataHelper.getMrPlatform(mCtx);
    }

    protected String getAdId() {
        return MetadataHelper.getMrAdId(mCtx);
    }

    protected String getOs() {
        return "android";
    }

    protected String getOsVersion() {
        return DeviceUtil.getOsVersion();
    }

    protected String getAppVersion() {
        return DeviceUtil.getAppVersionCode(mCtx);
    }

    protected String getSDKVersion() {
        return "v3.0.6";
    }

    protected String getBrand() {
        return DeviceUtil.getBrand();
    }

    protected String getLang() {
        return DeviceUtil.getLang();
    }

    protected String getTimestamp() {
        // Whole seconds, truncated: 1700000000999 ms becomes "1700000000".
        return "" + System.currentTimeMillis() / 1000;
    }

    public abstract String getRequestUrl();

    public String getRequestMethod() {
        return "POST";
    }

    public String getRequestParams() {
        MrRequestMap params = signRequestParams();
        JSONObject jsonObject = new JSONObject(params);
        String jsonString = jsonObject.toString();     //将签名后的请求参数序列化为JSON字符串
        String strBase64 = "";
        try {
            // NO_WRAP keeps the Base64 text on one line, and URL encoding escapes its +, / and =
            // so the value survives as a form field. If encoding fails, the body is just "data=".
            strBase64 = URLEncoder.encode(new String(Base64.encode(jsonString.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), StandardCharsets.UTF_8), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        strBase64 = "data=" + strBase64;
        return strBase64;
    }

    private MrRequestMap signRequestParams() {
        StringBuilder sb = new StringBuilder();
        MrRequestMap params = buildRequestParams();
        // Sorting makes the signature independent of insertion order. Values are joined without
        // keys or separators: {b:"2", a:"1"} signs "12" followed by the fixed suffix.
        ArrayList<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        bUseBoundaryPost = false;
        for (String name : keys) {
            String strValue = params.get(name);
            // The password is replaced by its encrypted Base64 form both in the signed string and
            // in the map that is sent, so the sign covers the encrypted text.
            if ("password".equals(name)) {
                LocalDataProtection dataProtection = new LocalDataProtection();
                strValue = dataProtection.encrypt_base64(strValue);
                params.put(name, strValue);
            }
            // StringBuilder appends a null value as the text "null".
            sb.append(strValue);
        }
        String sig = MessageDigestHelper.MD5_DIGEST_HEX(sb + "YOUR_SIGN_SALT");
        // sign is added after the loop, so it is not part of the string it signs.
        params.put("sign", sig);
        return params;
    }

    /**
     * Any entry placed here, including ones added by an overriding subclass, is covered by the
     * signature.
     */
    protected MrRequestMap buildRequestParams() {
        MrRequestMap params = new MrRequestMap();
        params.put("deviceid", getDeviceId());
        params.put("gameid", getGameId());
        params.put("platform", getPlatform());
        params.put("adid", getAdId());
        params.put("os", getOs());
        params.put("osversion", getOsVersion());
        params.put("appversion", getAppVersion());
        params.put("sdkversion", getSDKVersion());
        params.put("brand", getBrand());
        params.put("lang", getLang());
        params.put("time", getTimestamp());
        params.put("imei", MrDeviceIdUtil.getImei(mCtx));
        params.put("operators", MrDeviceIdUtil.getOperator(mCtx));
        params.put("mac", MrDeviceIdUtil.getMac(mCtx));
        params.put("packagename", MrDeviceIdUtil.getPackageName(mCtx));
        params.put("packagesize", MrDeviceIdUtil.getPackageSize(mCtx));
        params.put("android_id", MrDeviceIdUtil.getAndroidId(mCtx));
        // Reads the process-wide OAID set by Misc or the identifier callback, which may not have
        // finished yet.
        params.put("oaid", MrConstants.OAID);
        // Sent as "1" or "0" because every value in the map is a string.
        String isSimulator = MrDeviceIdUtil.isSimulator(mCtx) ? "1" : "0";
        params.put("is_simulator", isSimulator);
        return params;
    }

    public Context getContext() {
        return mCtx;
    }

    public void setUseBoundaryPost(boolean bUseBoundaryPost) {
        this.bUseBoundaryPost = bUseBoundaryPost;
    }

    public boolean isbUseBoundaryPost() {
        return bUseBoundaryPost;
    }
}
