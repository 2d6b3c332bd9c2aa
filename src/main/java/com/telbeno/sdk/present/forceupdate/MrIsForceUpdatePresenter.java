/*
 * Posts update/check and reads the data object of the reply. Only an isForce value equal to the
 * string "1" forces an update. In that case a non-cancellable dialog that opens the returned URL
 * is added to DialogManager's queue but not shown, so the caller must call showDialogs. The
 * callback gets the boolean on every success and the error on failure.
 */
package com.telbeno.sdk.present.forceupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telbeno.sdk.callback.MrCallback;
import com.telbeno.sdk.entity.MrError;
import com.telbeno.sdk.entity.request.MrPathRequestData;
import com.telbeno.sdk.handler.DialogManager;
import com.telbeno.sdk.net.MrServerTask;

import org.json.JSONObject;

/**
 * Asks the MR server whether this app version must update. A forced update queues a dialog that
 * cannot be cancelled and opens the download URL; the caller shows it.
 */
public class MrIsForceUpdatePresenter {

    private final Activity act;
    private final MrCallback<Boolean> callback;

    public MrIsForceUpdatePresenter(Activity act, MrCallback<Boolean> callback) {
        this.act = act;
        this.callback = callback;
    }

    public void doIsNeedUpdate() {
        MrServerTask.post(new MrPathRequestData(act, "update/check"), new MrCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                JSONObject data = reply.optJSONObject("data");
                // A missing data object, a missing key, or any other value such as "0" or "true"
                // all mean no forced update.
                boolean isForce = data != null && "1".equals(data.optString("isForce"));
                if (isForce) {
                    final String url = data.optString("url");
                    // The message shows the server text, with the URL on the next line.
                    AlertDialog dialog = new AlertDialog.Builder(act)
                            .setTitle("更新")
                            .setMessage(data.optString("msg") + "\n" + url)
                            .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the URL with whatever activity handles ACTION_VIEW.
                                    // The button click also dismisses the dialog, which lets
                                    // DialogManager show the next queued one.
                                    act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                }
                            })
                            .setCancelable(false)
                            .create();
                    // Together with setCancelable(false), this blocks both the back key and
                    // outside taps.
                    dialog.setCanceledOnTouchOutside(false);
                    DialogManager.getInstance().addDialog(dialog);
                }
                // Called after queuing, so the dialog is already in the queue when the caller
                // reacts to true.
                callback.onSuccess(isForce);
            }

            @Override
            public void onFail(MrError error) {
                callback.onFail(error);
            }
        });
    }
}
