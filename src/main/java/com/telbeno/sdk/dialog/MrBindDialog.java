/*
 * Dialog that runs the phone-binding flow. The send-code button posts the phone to bind/code; the
 * bind button posts the phone and code to bind, and adds the password only while its field is
 * visible. Both buttons go through one post helper. On success it shows the server message, and
 * only a bind success closes the dialog and notifies the callback. Every failure just shows the
 * error message.
 */
package com.telbeno.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.telbeno.sdk.callback.MrCallback;
import com.telbeno.sdk.entity.MrError;
import com.telbeno.sdk.entity.request.MrPathRequestData;
import com.telbeno.sdk.net.MrServerTask;
import com.telbeno.sdk.utils.ToastUtil;

import org.json.JSONObject;

/**
 * Binds a phone to the MR account: a verification code is sent to the phone, then the bind is
 * posted with the code (and the password while its field is shown).
 */
public class MrBindDialog extends Dialog {

    private final Activity act;
    private final MrCallback<Void> callback;
    private final EditText phone;
    private final EditText code;
    private final EditText password;

    /**
     * callback may be null; a successful bind then only closes the dialog.
     */
    public MrBindDialog(Activity act, MrCallback<Void> callback) {
        super(act);
        this.act = act;
        this.callback = callback;
        // The layout and views are resolved by name at run time through id, so the host app must
        // contain mr_dialog_bind and every view name used here.
        setContentView(id("layout", "mr_dialog_bind"));
        phone = findViewById(id("id", "mr_phone"));
        code = findViewById(id("id", "mr_code"));
        password = findViewById(id("id", "mr_password"));
        findViewById(id("id", "mr_send_code")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isBind is false, so a successful code request keeps the dialog open for the user
                // to type the code.
                post(new MrPathRequestData(MrBindDialog.this.act, "bind/code", "phone", text(phone)), false);
            }
        });
        findViewById(id("id", "mr_bind")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is read at click time, so calling setEditPasswordGone before the
                // click drops the password param from the bind.
                MrPathRequestData request = password.getVisibility() == View.VISIBLE
                        ? new MrPathRequestData(MrBindDialog.this.act, "bind", "phone", text(phone), "code", text(code), "password", text(password))
                        : new MrPathRequestData(MrBindDialog.this.act, "bind", "phone", text(phone), "code", text(code));
                post(request, true);
            }
        });
        findViewById(id("id", "mr_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * type is the resource type and name the resource name, e.g. id("id", "mr_phone") finds the id
     * named mr_phone in the app's package; an unknown name gives 0.
     */
    protected int id(String type, String name) {
        return act.getResources().getIdentifier(name, type, act.getPackageName());
    }

    private static String text(EditText editText) {
        // Trimming removes spaces typed around the phone, code or password before they are sent.
        return editText.getText().toString().trim();
    }

    private void post(MrPathRequestData request, final boolean isBind) {
        MrServerTask.post(request, new MrCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                // The toast text is the reply's msg, or empty when the reply has none.
                ToastUtil.showRawMsg(act, reply.optString("msg"));
                if (isBind) {
                    dismiss();
                    if (null != callback) {
                        callback.onSuccess(null);
                    }
                }
            }

            @Override
            public void onFail(MrError error) {
                ToastUtil.showRawMsg(act, error.getMsg());
            }
        });
    }

    /**
     * For flows that bind without a password; it takes effect for bind clicks made after this
     * call.
     */
    public void setEditPasswordGone() {
        password.setVisibility(View.GONE);
    }
}
