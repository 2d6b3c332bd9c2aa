/*
 * Singleton that posts an error's code, message and a tag to error/report. The outcome is only
 * logged and never passed back.
 */
package com.telbeno.sdk.handler;

import android.content.Context;

import com.telbeno.sdk.callback.MrCallback;
import com.telbeno.sdk.entity.MrError;
import com.telbeno.sdk.entity.request.MrPathRequestData;
import com.telbeno.sdk.net.MrServerTask;
import com.telbeno.sdk.utils.MrLogger;

import org.json.JSONObject;

/**
 * Reports errors to the MR server. The application context is handed in when the game's
 * Application starts.
 */
public class ErrorCatchHandler {

    private static final ErrorCatchHandler INSTANCE = new ErrorCatchHandler();
    private Context context;

    public static ErrorCatchHandler getInstance() {
        return INSTANCE;
    }

    /**
     * init must run before postService, which uses the stored context for the request and the
     * server URL. Keeping the application context means no activity is held.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void postService(MrError error, String tag) {
        // The code goes as its decimal string, e.g. MrError(500, "x") sends error_code 500 and
        // error_msg x.
        MrServerTask.post(new MrPathRequestData(context, "error/report", "tag", tag,
                "error_code", String.valueOf(error.getCode()), "error_msg", error.getMsg()), new MrCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                MrLogger.d("error report sent");
            }

            @Override
            public void onFail(MrError failure) {
                MrLogger.e("error report failed: " + failure.getMsg());
            }
        });
    }
}
