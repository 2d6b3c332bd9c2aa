/*
 * Reports app lifecycle, registration and purchase events to the ByteDance AppLog analytics
 * library through the AdApi interface. init builds an InitConfig from the app id and platform read
 * through MetadataHelper and starts AppLog, so it has to run before the event methods. Each later
 * method logs and forwards either a fixed event name to AppLog.onEventV3 or a call to
 * GameReportHelper. The OAID that AppLog loads asynchronously is saved through
 * SharedPreferenceUtil so other code can read it later.
 */
package com.telbeno.common.plugin.adstatistics;

import android.app.Activity;
import android.content.Context;

import com.telbeno.common.api.AdApi;
import com.telbeno.sdk.utils.MetadataHelper;
import com.telbeno.sdk.utils.MrLogger;
import com.telbeno.sdk.utils.SharedPreferenceUtil;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class TouTiaoActionSDK implements AdApi {

    @Override
    public void init(Context context) {
        MrLogger.d("TouTiaoActionSDK init is called");
        int id = context.getResources().getIdentifier("app_name", "string", context.getPackageName());
        context.getResources().getString(id);
        String touTiaoAppId = MetadataHelper.getTouTiaoAppId(context);
        String mrPlatform = MetadataHelper.getMrPlatform(context);
        InitConfig config = new InitConfig(touTiaoAppId, mrPlatform);
        config.setUriConfig(0);
        config.setAbEnable(false);
        config.setEnablePlay(true);
        config.setAutoStart(true);

        AppLog.init(context, config);
        // The observer can fire after init has returned. A null id is logged but not saved, so
        // this path never overwrites a stored OAID with null.
        AppLog.setOaidObserver(new IOaidObserver() {

            @Override
            public void onOaidLoaded(Oaid oaid) {
                MrLogger.d("TouTiaoActionSDK setOaidObserver Oaid:" + oaid.id);
                if(oaid.id != null) {
                    SharedPreferenceUtil.saveOaid(context, oaid.id);
                }
            }
        });
    }

    @Override
    public void activateApp(Activity activity) {
        MrLogger.d("TouTiaoActionSDK activateApp is called");
        // activateApp, startApp, onResume and onPause differ only in the fixed event name they
        // send. The activity argument is not used.
        AppLog.onEventV3("active_app");
    }

    @Override
    public void startApp(Activity activity) {
        MrLogger.d("TouTiaoActionSDK startApp is called");
        AppLog.onEventV3("startApp");
    }

    @Override
    public void registerEvent(Activity activity) {
        MrLogger.d("TouTiaoActionSDK registerEvent is called");
        boolean isSuccess = true;
        // Registration is always reported as successful, with the fixed method name "mrgame".
        GameReportHelper.onEventRegister("mrgame", isSuccess);
    }

    @Override
    public void payEvent(Activity activity, String strJson) {
        MrLogger.d("TouTiaoActionSDK payEvent is called");
        boolean isSuccess = true;
        // payAmount stays 0 when strJson fails to parse or has no usable "price". optInt also
        // falls back to 0 for a non-numeric value, so {"price":"abc"} sends nothing, while
        // {"price":600} reports 600.
        int payAmount = 0;
        try {
            JSONObject jsonParam = new JSONObject(strJson);
            payAmount = jsonParam.optInt("price", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 只有充值金额大于0时才传递支付事件
        if(payAmount > 0) {
            String payChannel = null;
            String orderId = null;
            String goodsName = null;
            String goodsId = null;
            // Only the amount and the success flag carry data. Channel, order, goods and currency
            // are sent as null, and the content type is fixed at 1.
            int contentType = 1;
            String currencyType = null;
            GameReportHelper.onEventPurchase(payChannel, orderId, goodsName, contentType, goodsId, currencyType, isSuccess, payAmount);
        }
    }

    @Override
    public void onResume(Activity activity) {
        MrLogger.d("TouTiaoActionSDK onResume is called");
        AppLog.onEventV3("resumeApp");
    }

    @Override
    public void onPause(Activity activity) {
        MrLogger.d("TouTiaoActionSDK onPause is called");
        AppLog.onEventV3("pauseApp");
    }

    @Override
    public void setUserUniqueID(String userUniqueID) {
        MrLogger.d("TouTiaoActionSDK setUserUniqueID is called");
        // Forwarded unchanged, with no null or empty check.
        AppLog.setUserUniqueID(userUniqueID);
    }
}
