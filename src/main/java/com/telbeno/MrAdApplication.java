package com.telbeno;

import android.app.Application;

import com.telbeno.common.plugin.adstatistics.CommonMrAdSdk;

public class MrAdApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Initializes the ad statistics SDK once per process, before any activity is created.
        CommonMrAdSdk.getInstance().init(this);
    }
}
