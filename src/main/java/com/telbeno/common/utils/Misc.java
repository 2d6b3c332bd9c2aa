/*
 * Holds process-wide helpers: a click debouncer, OAID lookup and storage, and lookup of the
 * Toutiao ad id. Static fields keep the state for the whole process: lastClickTime for debouncing,
 * and reportToutiaoError so the missing ad id is reported at most once. The OAID is written both
 * to MrConstants.OAID and to shared preferences. obtainOaid filters by a metadata flag and an
 * emulator check, then queries the identifier library on a background thread, and its callback
 * stores the result.
 */
package com.telbeno.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telbeno.sdk.config.MrConstants;
import com.telbeno.sdk.entity.MrError;
import com.telbeno.sdk.handler.ErrorCatchHandler;
import com.telbeno.sdk.utils.AppFileHelper;
import com.telbeno.sdk.utils.MetadataHelper;
import com.telbeno.sdk.utils.MrDeviceIdUtil;
import com.telbeno.sdk.utils.MrLogger;
import com.telbeno.sdk.utils.SharedPreferenceUtil;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.bytedance.hume.readapk.HumeSDK;

public class Misc {

    /**
     * Set once the empty ad id has been reported and never reset, so later empty lookups in the
     * same process are not reported again.
     */
    private static boolean reportToutiaoError = false;
    private static long lastClickTime;

    /**
     * Compares against the previous call from any caller and always records the current time, even
     * when the click counts as fast. With interval 500, calls at 1000 and 1300 give 300 < 500, so
     * the second returns true. The first call compares against 0, so it returns false for any
     * realistic interval.
     */
    public static boolean isFastClick(long interval) {
        long time = System.currentTimeMillis();
        boolean isFast = (time - lastClickTime < interval);
        lastClickTime = time;
        return isFast;
    }

    public static void setOaid(Activity activity, String oaid) {
        // Null or empty values are ignored, so a stored OAID is never replaced by a blank one
        // here.
        if (TextUtils.isEmpty(oaid)) {
            return;
        }
        MrConstants.OAID = oaid;
        SharedPreferenceUtil.saveOaid(activity, MrConstants.OAID);
    }

    public static void obtainOaid(Activity activity) {
        try {
            if (!MetadataHelper.isOaidEnable(activity)) {
                return;
            }
            if (MrDeviceIdUtil.isSimulator(activity)) {
                return;
            }
            // InitEntry is called before initMdidSdk. Any exception from either call, or from the
            // checks above, is logged and swallowed.
            JLibrary.InitEntry(activity);
            initMdidSdk(activity);
        } catch (Exception e) {
            MrLogger.e("obtainOaid error:" + e.getMessage());
        }
    }

    private static void initMdidSdk(final Activity activity) {
        // Each call starts a new thread, so obtainOaid returns before any OAID is known.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int code = MdidSdkHelper.InitSdk(activity, true, new IIdentifierListener() {
                        @Override
                        public void OnSupport(boolean isSupport, IdSupplier supplier) {
                            // Unlike setOaid, this path stores whatever getOAID returns, with no
                            // empty check, once the supplier reports support.
                            if (supplier == null || !supplier.isSupported()) {
                                return;
                            }
                            String oAID = supplier.getOAID();
                            String vAID = supplier.getVAID();
                            String aAID = supplier.getAAID();
                            String message = "SDK MdidSdkHelper InitSdk:\n"
                                    + ("OAID: " + oAID + "\nVAID: " + vAID + "\nAAID: " + aAID + "\n");
                            MrLogger.d(message);
                            MrConstants.OAID = oAID;
                            SharedPreferenceUtil.saveOaid(activity, oAID);
                        }
                    });
                    // Only these five return codes are logged. Any other return code produces no
                    // message.
                    if (code == 1008612) {
                        MrLogger.e("initMdidSdk error: 不支持的设备");
                    } else if (code == 1008613) {
                        MrLogger.e("initMdidSdk error: 加配置文件出错");
                    } else if (code == 1008611) {
                        MrLogger.e("initMdidSdk error: 不支持的设备厂商");
                    } else if (code == 1008614) {
                        MrLogger.e("initMdidSdk error: 获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
                    } else if (code == 1008615) {
                        MrLogger.e("initMdidSdk error: 反射调用出错");
                    }
                } catch (Exception e) {
                    MrLogger.e("initMdidSdk error:" + e.getMessage());
                }
            }
        }).start();
    }

    public static String getToutiaoAdid(Context context) {
        try {
            // The stored value is used first. On a miss, the HumeSDK channel is saved even when it
            // is empty, so an empty result is looked up again on the next call.
            String toutiaoAdid = SharedPreferenceUtil.getToutiaoAdid(context);
            if (TextUtils.isEmpty(toutiaoAdid)) {
                toutiaoAdid = HumeSDK.getChannel(context);
                SharedPreferenceUtil.saveToutiaoAdid(context, toutiaoAdid);
            }
            // The failure is written to the app log file and posted to the error service once per
            // process. The caller still receives the empty value.
            if (TextUtils.isEmpty(toutiaoAdid) && !reportToutiaoError) {
                reportToutiaoError = true;
                String logFileName = MrConstants.getLogcatAppSaveFileName();
                AppFileHelper.saveContent(context, logFileName, "MrDeviceIdUtil getToutiaoAdid is null");
                MrError mrError = new MrError(-1, "ToutiaoAdid is null");
                ErrorCatchHandler.getInstance().postService(mrError, "toutiaoAdid");
            }
            return toutiaoAdid;
        } catch (Exception ignored) {
            return "";
        }
    }
}
