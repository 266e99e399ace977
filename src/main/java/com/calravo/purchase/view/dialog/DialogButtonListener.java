package com.calravo.purchase.view.dialog;

import android.view.View;

/**
 * Told which of an ActionDialog's two buttons was tapped.
 */
public interface DialogButtonListener {

    void onPositiveClick(View v);

    void onNegativeClick(View v);
}
