/*
 * Builds a two-button alert dialog from plain strings and returns it without showing it. One
 * listener serves both buttons, and an icon is set only when a resource id other than -1 is given.
 */
package com.calravo.core.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds plain confirm dialogs.
 */
public class DialogUtil {

    /**
     * A dialog with a title, a message, an optional icon (-1 for none) and two buttons; the
     * listener gets both buttons' clicks (BUTTON_POSITIVE / BUTTON_NEGATIVE).
     */
    public static AlertDialog createDialog(Context context, String title, String message, int iconRes,
                                           String positive, String negative,
                                           DialogInterface.OnClickListener listener) {
        // The same listener is registered on both buttons, so it must tell them apart by the which
        // argument it receives.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, listener)
                .setNegativeButton(negative, listener);
        // -1 marks "no icon"; any other value is passed on as a drawable resource id.
        if (iconRes != -1) {
            builder.setIcon(iconRes);
        }
        // The dialog is only created, so the caller must call show().
        return builder.create();
    }
}
