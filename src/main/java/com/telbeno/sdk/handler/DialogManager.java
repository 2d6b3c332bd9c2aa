/*
 * Singleton queue that shows at most one of its dialogs at a time. The dismiss listener it
 * installs shows the next dialog in line.
 */
package com.telbeno.sdk.handler;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.LinkedList;

/**
 * Queues dialogs and shows them one after another: the next one when the shown one is dismissed.
 */
public class DialogManager {

    private static final DialogManager INSTANCE = new DialogManager();
    private final LinkedList<Dialog> queue = new LinkedList<>();
    private Dialog showing;

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Call this before show: the flags and layout make the window cover the whole screen without
     * the status bar.
     */
    public void adaptFullScreen(Dialog dialog) {
        Window window = dialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public synchronized void addDialog(Dialog dialog) {
        queue.add(dialog);
    }

    public synchronized void showDialogs() {
        // Returns early while a queued dialog is still on screen or the queue is empty, so extra
        // calls do no harm.
        if (showing != null && showing.isShowing() || queue.isEmpty()) {
            return;
        }
        showing = queue.poll();
        // This replaces any dismiss listener the dialog already had.
        showing.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cleared first so the recursive call passes the guard. E.g. with A and B queued,
                // dismissing A shows B, and dismissing B finds the queue empty.
                showing = null;
                showDialogs();
            }
        });
        showing.show();
    }
}
