/*
 * Builds the toast's view by hand from a padded TextView, then shows it centred on screen for the
 * long duration.
 */
package com.calravo.purchase.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A long toast in the middle of the screen with light text on a dark box, for messages that must
 * be read.
 */
public class CustomToast {

    /**
     * Static helper only; never instantiated.
     */
    private CustomToast() {
    }

    public static void show(Context context, String message) {
        // A null context or message shows nothing.
        if (context == null || message == null) {
            return;
        }
        // The application context is used when there is one, so the toast holds no reference to an
        // activity; otherwise the given context is used.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        TextView text = new TextView(appContext);
        // 12 dp converted to pixels; on a screen with density 2.0 this is 24 px.
        int padding = (int) (12 * appContext.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setTextColor(0xffffffff);
        // Black at alpha 0xcc (about 80% opaque) behind opaque white text.
        text.setBackgroundColor(0xcc000000);
        text.setGravity(Gravity.CENTER);
        text.setText(message);
        Toast toast = new Toast(appContext);
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
