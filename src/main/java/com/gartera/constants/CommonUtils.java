package com.gartera.constants;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Small shared UI helpers.
 */
public class CommonUtils {

    /**
     * Shows the message in a simple alert with an OK button.
     */
    public static void showAlert(String message, Context context) {
        // context must be an Activity that is still showing, since the dialog needs its window.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
