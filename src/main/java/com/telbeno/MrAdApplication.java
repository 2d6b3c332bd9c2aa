/*
 * At process start, initializes the ad statistics SDK singleton and then the error catch handler
 * with this application.
 */
package com.telbeno;

import android.app.Application;

import com.telbeno.common.plugin.adstatistics.CommonMrAdSdk;
import com.telbeno.sdk.handler.ErrorCatchHandler;

public class MrAdApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        CommonMrAdSdk.getInstance().init(this);
        ErrorCatchHandler.getInstance().init(this);
    }
}
