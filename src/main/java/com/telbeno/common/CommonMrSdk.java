/*
 * Process-wide singleton that loads the channel's SdkApi by reflection, posts channel login data
 * to the server, and holds the pay-order reply between the order request and the channel payment.
 * MrThirdPayPresent stores that reply here before it calls pay on the SdkApi, so channel code can
 * read it back while paying.
 */
package com.telbeno.common;

import android.app.Activity;
import android.content.Context;

import com.telbeno.common.api.SdkApi;
import com.telbeno.common.entity.response.ThirdResponsePayData;
import com.telbeno.common.present.login.MrThirdLoginPresent;
import com.telbeno.sdk.entity.request.MrPathRequestData;
import com.telbeno.sdk.net.MrServerTask;
import com.telbeno.sdk.utils.MetadataHelper;
import com.telbeno.sdk.utils.MrLogger;

/**
 * Holds the channel's SdkApi, made once from the class that the meta-data names, and the reply of
 * the last pay order.
 */
public class CommonMrSdk {

    private static final CommonMrSdk INSTANCE = new CommonMrSdk();
    private SdkApi sdkApi;
    private ThirdResponsePayData thirdResponsePayData;

    public static CommonMrSdk getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. If loading fails, the
     * field stays null, null is returned, and the next call tries again.
     */
    public synchronized SdkApi getSdkApi(Context context) {
        if (null == sdkApi) {
            try {
                // The named class must be an SdkApi subclass with a public no-argument
                // constructor; otherwise the exception is logged.
                sdkApi = (SdkApi) Class.forName(MetadataHelper.getSdkApiClass(context)).newInstance();
            } catch (Exception e) {
                MrLogger.e("getSdkApi " + e);
            }
        }
        return sdkApi;
    }

    public void channelThirdLogin(Activity act, MrThirdLoginPresent present, String channelJson) {
        // The channel's JSON goes as the third_data param to third/login, and the present turns
        // the reply into typed login data.
        MrServerTask.post(new MrPathRequestData(act, "third/login", "third_data", channelJson), present);
    }

    public ThirdResponsePayData getThirdResponsePayData() {
        return thirdResponsePayData;
    }

    public void setThirdResponsePayData(ThirdResponsePayData thirdResponsePayData) {
        this.thirdResponsePayData = thirdResponsePayData;
    }
}
