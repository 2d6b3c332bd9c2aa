/*
 * Builds a full-screen dialog whose only view is an image stretched to fill it.
 */
package com.telbeno.bilibilisdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

/**
 * The Bilibili splash picture, shown full screen while the channel starts.
 */
public class MrBilibiliSplashDialog extends Dialog {

    public MrBilibiliSplashDialog(Activity act) {
        super(act, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView splash = new ImageView(act);
        splash.setScaleType(ImageView.ScaleType.FIT_XY);
        // The drawable is looked up by name at run time, so the host app must contain a drawable
        // called mr_bilibili_splash.
        splash.setImageResource(act.getResources().getIdentifier("mr_bilibili_splash", "drawable", act.getPackageName()));
        setContentView(splash);
        // Back cannot close it; it goes away only when code calls dismiss.
        setCancelable(false);
    }
}
