package com.telbeno.bilibilisdk.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.telbeno.sdk.dialog.MrBindDialog;

/**
 * Upgrades the channel account to an MR account: the bind form with its password kept.
 */
public class YsdkAccountUpgradeDialog extends MrBindDialog {

    public YsdkAccountUpgradeDialog(Activity act) {
        super(act, null);
        ((TextView) findViewById(id("id", "mr_title"))).setText("账号升级");
    }
}
