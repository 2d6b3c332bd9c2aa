/*
 * Runs each post on a new thread. send writes the form-encoded params and reads the whole body,
 * post parses that body as JSON and decides success by its code, and a main-looper Handler
 * delivers the outcome, so callbacks may touch views.
 */
package com.telbeno.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.telbeno.sdk.callback.MrCallback;
import com.telbeno.sdk.entity.MrError;
import com.telbeno.sdk.entity.request.RequestData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Posts a RequestData to the MR server off the main thread and hands the parsed reply
 * ({"code":0,"msg":"","data":{...}}) back on the main thread; a code other than 0 becomes an MrError.
 */
public class MrServerTask {

    public static void post(final RequestData request, final MrCallback<JSONObject> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null when sending or parsing fails; failure is then set, so onSuccess
                // never receives null.
                JSONObject reply = null;
                MrError error;
                try {
                    reply = new JSONObject(send(request));
                    // A missing code counts as -1 and fails, e.g. {"msg":"x"} gives MrError(-1,
                    // "x").
                    int code = reply.optInt("code", -1);
                    error = code == 0 ? null : new MrError(code, reply.optString("msg"));
                } catch (Exception e) {
                    // Covers connection errors, timeouts, error statuses raised by getInputStream
                    // and bodies that are not JSON objects; all of them get code -1.
                    error = new MrError(-1, "network error: " + e.getMessage());
                }
                // Copied into finals because the anonymous Runnable can capture only effectively
                // final locals.
                final JSONObject result = reply;
                final MrError failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(failure);
                        }
                    }
                });
            }
        }).start();
    }

    private static String send(RequestData request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getRequestUrl()).openConnection();
        connection.setRequestMethod(request.getRequestMethod());
        // Connecting and reading each wait up to 10000 ms before throwing into the catch in post.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request.getRequestParams().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            // Decoded as UTF-8 whatever charset the response declares.
            return body.toString("UTF-8");
        } finally {
            // Runs once the body is read or reading fails, releasing the connection.
            connection.disconnect();
        }
    }
}
