/*
 * At process start, attaches the Bilibili publishing SDK to this application and then initializes
 * the error catch handler.
 */
package com.telbeno.bilibilisdk;

import android.app.Application;

import com.gsc.pub.GSCPubCommon;
import com.telbeno.sdk.handler.ErrorCatchHandler;

public class BilibiliApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        GSCPubCommon.applicationAttach(this);
        ErrorCatchHandler.getInstance().init(this);
    }
}
