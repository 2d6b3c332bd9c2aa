/*
 * Collects a snapshot of device and app facts into public fields, with the platform fixed at 3.
 * handerDevice is the entry point: it calls the reader methods below in turn and stores each
 * result through its setter. Network type comes from ConnectivityManager. Operator, model and OS
 * release come from DeviceInfoReader JSON, and the unique id comes from a cached SharedPrefsHelper
 * value or from UdidProvider. App version data comes from PackageManager. Each reader logs the
 * failures it catches and returns a fixed fallback value.
 */
package com.android.data.sdk.domain.model;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.android.data.sdk.PreDefined;
import com.android.data.sdk.utils.LogUtils;
import com.android.data.sdk.utils.DeviceInfoReader;
import com.android.data.sdk.utils.UdidProvider;
import com.android.data.sdk.utils.SharedPrefsHelper;

import org.json.JSONObject;

public class DeviceInfoModel {

    public String udid; //唯一id
    public int platform; //平台 3：安卓
    public String model; //手机型号
    public int net;  //   （4:wifi，5:其他）
    public int operators;    // 运营商（1:移动，2:联通，3:电信，5:未知）
    public String ver;  //版本
    public String pf_ver;  //操作系统版本
    public String dp;  //屏幕分辨率
    public String idfa = "0";
    public String version_code;
    /**
     * SharedPrefsHelper key under which a previously stored unique id is looked up; handerDevice
     * only reads this key and does not write a generated id back.
     */
    public static String UDID = "bs_udid";

    /**
     * Sets every field in a fixed order. An Activity is required because getScreenResolution reads
     * its window manager, while the other readers accept any Context.
     */
    public void handerDevice(Activity activity, final PreDefined preDefined) {
        this.setPlatform(3);
        this.setNet(getNetworkType(activity));
        this.setOperators(getOperatorType(activity, preDefined));
        this.setModel(getDeviceModel(activity, preDefined));
        this.setPf_ver(getOsVersion(activity, preDefined));

        String buuid = null;
        try {
            //取BU缓存的，不们自己再处理
            buuid = (String) SharedPrefsHelper.get(activity, UDID, "");
            // An empty cached value, including the "" default when the key is absent, falls
            // through to UdidProvider; the replaceAll pattern strips all whitespace, so an id such
            // as "ab 12" is stored as "ab12".
            if (TextUtils.isEmpty(buuid))
                buuid = UdidProvider.getUdid(activity).replaceAll("\\s*|\t|\r|\n", "");
        } catch (Throwable t) {
            // If the preference read or the String cast throws, the id is generated directly
            // instead; this fallback call has no catch of its own.
            buuid = UdidProvider.getUdid(activity).replaceAll("\\s*|\t|\r|\n", "");
        }

        this.setUdid(buuid);
        this.setDp(getScreenResolution(activity));
        this.setVer(getAppVersion(activity));
        this.setVersion_code(getAppVersionCode(activity));
        // idfa is fixed at "0" here, the same as its field default.
        this.setIdfa("0");
    }

    // 网络类型
    public final int getNetworkType(Context mContext) {

        // Starts at code 5, so a missing service, no active network, a disconnected network, any
        // non-Wi-Fi type or any thrown error all end as 5.
        String netType = "5";
        try {
            ConnectivityManager manager =
                    (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
            // isConnectedOrConnecting also accepts a network that is still connecting, so Wi-Fi
            // part-way through connecting already reports 4.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                switch (networkInfo.getType()) { // 返回NetworkInfo的数据类型
                    case ConnectivityManager.TYPE_WIFI:
                        netType = "4"; // wifi
                        break;
                    case ConnectivityManager.TYPE_MOBILE:
                        networkInfo.getSubtype(); // 返回NetworkInfo的类型
                        // 移动网络一律按其他处理
                        netType = "5";
                        break;
                }
            }
        } catch (Throwable t) {
            LogUtils.printThrowable(t);
        }
        // netType only ever holds "4" or "5", so this parse cannot fail.
        return Integer.parseInt(netType);
    }

    // 运行商类型
    public final int getOperatorType(Context context, PreDefined preDefined) {
        // Each call builds a new DeviceInfoReader and device-info JSON. getDeviceModel and getOsVersion
        // do the same.
        DeviceInfoReader deviceInfoReader = new DeviceInfoReader(context);
        // If getDeviceInfo returns null or the JSON lacks ProvidersName, the getString call below
        // throws and is caught, so operator stays UNKNOWN and the result is 5.
        JSONObject jsonObject =  deviceInfoReader.getDeviceInfo(preDefined);
        String operator =  "UNKNOWN";
        try {
            operator = jsonObject.getString("ProvidersName");
        } catch (Throwable t) {
            LogUtils.printThrowable(t);
        }
        int operatorType = 5;
        // Only the three exact names map to 1, 2 or 3; for example "CHINA_UNICOM" gives 2, while
        // any other string falls to default and keeps 5.
        if (!operator.equals("UNKNOWN")) {
            switch (operator) {
                case "CHINA_MOBILE":
                    operatorType = 1;
                    break;
                case "CHINA_UNICOM":
                    operatorType = 2;
                    break;
                case "CHINA_TELCOM":
                    operatorType = 3;
                    break;
                default:
                    break;
            }
        }
        return operatorType;
    }

    // 屏幕分辨率
    public final String getScreenResolution(Activity context) {
        // Returned only when reading the display throws; on success the format is width*height
        // with no spaces, e.g. "1080*2340".
        String resolution = "none * none";
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            return metrics.widthPixels + "*" + metrics.heightPixels;
        } catch (Exception e) {
            LogUtils.printExceptionStackTrace(e);
        }
        return resolution;
    }

    // versionName
    public final String getAppVersion(Context context) {
        // Stays empty only when the package lookup fails; otherwise versionName is returned as
        // read.
        String appVersion = "";
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.printExceptionStackTrace(e);
        }
        return appVersion;
    }
    // 获取手机型号
    public final String getDeviceModel(Context context,PreDefined preDefined) {

        DeviceInfoReader deviceInfoReader = new DeviceInfoReader(context);
        JSONObject jsonObject =  deviceInfoReader.getDeviceInfo(preDefined);
        // Kept when the reader returns null or its JSON has no model key.
        String model = "other_android";
        try {
            model = jsonObject.getString("model");
        }catch (Throwable t)
        {
            LogUtils.printThrowable(t);
        }
        return model;
    }

    /**
     * 获取versionCode.
     */
    public final String getAppVersionCode(Context context) {
        // Stays 0 on any failure, so the method returns "0" rather than throwing.
        long code = 0;
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // From Android P on, getLongVersionCode is used; older releases read the int
            // versionCode field.
            code = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
        } catch (Throwable e) {
            LogUtils.printThrowable(e);
        }

        // Converts to a decimal string, e.g. 105 becomes "105".
        return code + "";
    }

    // 操作系统版本
    public final String getOsVersion(Context context,PreDefined preDefined) {

        DeviceInfoReader deviceInfoReader = new DeviceInfoReader(context);
        JSONObject jsonObject =  deviceInfoReader.getDeviceInfo(preDefined);
        // Kept when the reader returns null or its JSON has no release key.
        String pf_ver = "other_pf_ver";
        try {
            pf_ver = jsonObject.getString("release");
        }catch (Throwable t){
            LogUtils.printThrowable(t);
        }

        return pf_ver;
    }

    public String getDp() {
        return dp;
    }

    public void setDp(String dp) {
        this.dp = dp;
    }

    public String getIdfa() {
        return idfa;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getNet() {
        return net;
    }

    public void setNet(int net) {
        this.net = net;
    }

    public int getOperators() {
        return operators;
    }

    public void setOperators(int operators) {
        this.operators = operators;
    }

    public String getPf_ver() {
        return pf_ver;
    }

    public void setPf_ver(String pf_ver) {
        this.pf_ver = pf_ver;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setVersion_code(String code) {
        version_code = code;
    }

    public String getVersion_code() {
        return version_code;
    }
}
