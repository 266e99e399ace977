/*
 * Wraps a platform Dialog; the constructor inflates the layout and makes this object the click
 * handler for both buttons. The setters that return this can be chained before show(). The style
 * setters resolve colour resource ids against the context given at construction.
 */
package com.calravo.purchase.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.view.dialog.DialogButtonListener;

/**
 * Dialog with a message and two buttons (positive: the action, negative: cancel) whose texts,
 * colours and enabled state the caller sets; a tap on either button closes it.
 */
public class ActionDialog implements View.OnClickListener {

    /**
     * Kept only to resolve colour resource ids in applyStyle.
     */
    private final Context context;
    private final Dialog dialog;
    private final TextView messageView;
    private final TextView positiveButton;
    private final TextView negativeButton;
    private DialogButtonListener buttonListener;

    public ActionDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.dialog);
        View view = View.inflate(context, R.layout.dialog_action, null);
        messageView = (TextView) view.findViewById(R.id.tv_action_message);
        positiveButton = (TextView) view.findViewById(R.id.tv_action_positive);
        negativeButton = (TextView) view.findViewById(R.id.tv_action_negative);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        dialog.setContentView(view);
    }

    public ActionDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public ActionDialog setPositiveText(String text) {
        positiveButton.setText(text);
        return this;
    }

    public ActionDialog setNegativeText(String text) {
        negativeButton.setText(text);
        return this;
    }

    /**
     * Only toggles whether the positive button takes taps and leaves its colours alone;
     * setCallButtonStyle sets both.
     */
    public void setCallEnabled(boolean enabled) {
        positiveButton.setEnabled(enabled);
    }

    /**
     * Colours are resource ids; enabled decides whether the call button takes taps.
     */
    public void setCallButtonStyle(int backgroundColorRes, int textColorRes, boolean enabled) {
        applyStyle(positiveButton, backgroundColorRes, textColorRes, enabled);
    }

    public void setCancelButtonStyle(int backgroundColorRes, int textColorRes, boolean enabled) {
        applyStyle(negativeButton, backgroundColorRes, textColorRes, enabled);
    }

    private void applyStyle(TextView button, int backgroundColorRes, int textColorRes, boolean enabled) {
        // Resources.getColor expects a resource id. A raw ARGB value passed instead is not a valid
        // id and makes it throw Resources.NotFoundException.
        button.setBackgroundColor(context.getResources().getColor(backgroundColorRes));
        button.setTextColor(context.getResources().getColor(textColorRes));
        button.setEnabled(enabled);
    }

    /**
     * The listener may be set or replaced at any time. With none set, taps only close the dialog.
     */
    public void setButtonListener(DialogButtonListener listener) {
        this.buttonListener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // The check makes a second dismiss harmless. onClick already closes the dialog, and a
        // caller may close it again.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (buttonListener != null) {
            // This is an identity check against the positive button, so any other view counts as
            // the negative button.
            if (v == positiveButton) {
                buttonListener.onPositiveClick(v);
            } else {
                buttonListener.onNegativeClick(v);
            }
        }
        // Dismissal comes after the callback, so the listener runs while the dialog is still
        // showing.
        dismiss();
    }
}
