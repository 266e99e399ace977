/*
 * Builds on CustomDialog. create sets a fixed title and the message, hides both buttons, lets a
 * touch outside close the dialog and shows it at once. show also posts a check to the dialog's
 * decor view that dismisses the dialog after 2000 ms if it is still showing.
 */
package com.calravo.purchase.view;

import android.content.Context;
import android.view.View;

import com.calravo.purchase.R;

/**
 * A message shown in the app's dialog frame, without buttons, in place of a toast. create shows
 * it and leaves the dismissal to the caller; show dismisses it by itself.
 */
public class ToastHelper extends CustomDialog {

    private static final long SHOW_MILLIS = 2000L;

    private ToastHelper(Context context) {
        super(context);
    }

    public static ToastHelper create(Context context, String message) {
        ToastHelper toast = new ToastHelper(context);
        toast.setTitle("提示");
        toast.setMessage(message);
        toast.hideCommitAndCancel();
        toast.setCanceledOnTouchOutside(true);
        toast.show();
        return toast;
    }

    public static void show(Context context, String message) {
        final ToastHelper toast = create(context, message);
        // Without a window there is no decor view to post to, so the message stays until it is
        // closed by a touch or by the caller.
        if (toast.dialog.getWindow() != null) {
            toast.dialog.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The user may already have closed it by touching outside; this check skips a
                    // second dismiss.
                    if (toast.isShowing()) {
                        toast.dismiss();
                    }
                }
            }, SHOW_MILLIS);
        }
    }

    private void hideCommitAndCancel() {
        hideCancelButton();
        // The commit button is hidden only when the layout has one, since findViewById returns
        // null otherwise.
        if (dialog.findViewById(R.id.tv_dialog_commit) != null) {
            dialog.findViewById(R.id.tv_dialog_commit).setVisibility(View.GONE);
        }
    }
}
