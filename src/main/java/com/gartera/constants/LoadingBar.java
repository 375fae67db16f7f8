package com.gartera.constants;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A modal progress dialog with a message. One dialog per instance: show() while it is already
 * showing only changes the message, and dismiss() while it is hidden does nothing.
 */
public class LoadingBar {

    private final ProgressDialog dialog;

    public LoadingBar(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        // Back does not close it, so every show() needs a matching dismiss().
        dialog.setCancelable(false);
    }

    public void show(String message) {
        // Set before the showing check, so a repeated show() still updates the text.
        dialog.setMessage(message);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
