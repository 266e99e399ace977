/*
 * Keeps one app-wide exit confirmation dialog. show() builds a new dialog for the given activity
 * with a title, a message, a sub message and two buttons, and replaces any dialog that is still
 * open. Each button listener wraps this manager together with the caller's listener, and
 * dismissDialog() closes the dialog and drops it. Any failure while building or closing is logged
 * rather than thrown.
 */
package com.calravo.purchase.main;

import android.app.Activity;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.R;
import com.calravo.purchase.view.CustomDialog;

/**
 * 退出应用弹出确认框管理类
 *
 */
public class ExitDialogManager {

    private static ExitDialogManager instance = null;

    private CustomDialog dialog;

    private ExitDialogManager() {
    }

    /**
     * Lazily creates the shared instance; synchronized so concurrent first calls cannot create
     * two.
     */
    public static synchronized ExitDialogManager getInstance() {
        if (instance == null) {
            instance = new ExitDialogManager();
        }
        return instance;
    }

    public void show(Activity activity, CustomDialog.DialogButtonListener commitListener, CustomDialog.DialogButtonListener cancelListener) {
        try {
            // Closes an older visible dialog first so it is not left behind the new one.
            dismissDialog();
            dialog = new CustomDialog(activity);
            dialog.setTitle(AppManager.getInstance().getString(R.string.dialog_exit_title));
            dialog.setMessage(AppManager.getInstance().getString(R.string.dialog_exit_message));
            dialog.setSubMessage(AppManager.getInstance().getString(R.string.dialog_exit_submessage));
            // Neither the back key nor a touch outside closes it, so the user has to answer with
            // one of the two buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCommitButton(AppManager.getInstance().getString(R.string.dialog_exit_button_commit), new ResetThenForwardClickListener(this, commitListener));
            dialog.setCancelButton(AppManager.getInstance().getString(R.string.dialog_exit_button_cancel), new RefreshThenForwardClickListener(this, cancelListener));
            dialog.show();
        } catch (Throwable e) {
            // String.valueOf turns a null message into the text "null", so the logger always
            // receives a string.
            Logger.error(String.valueOf(e.getMessage()));
        }
    }

    final void hideDialog() {
        dismissDialog();
    }

    public void dismissDialog() {
        try {
            // The reference is dropped only when the dialog was showing; a hidden dialog stays
            // referenced.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Throwable e) {
            Logger.error(String.valueOf(e.getMessage()));
        }
    }
}
