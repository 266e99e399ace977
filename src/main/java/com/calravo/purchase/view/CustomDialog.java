/*
 * Wraps a Dialog that shows a title, a message, an optional sub-message and two buttons from the
 * dialog_custom layout. The setters store text and listeners; the title is written to its view at
 * once, while the message and sub-message reach their views only when show or showWithHtml runs.
 * Every click goes through onClick, which calls the matching listener field, if set, and then
 * dismisses the dialog. Both showing and dismissing require the context to be an Activity that is
 * not finishing.
 */
package com.calravo.purchase.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;

public class CustomDialog implements View.OnClickListener {

    public Dialog dialog;
    private Context context;
    private TextView titleView;
    private TextView messageView;
    private TextView subMessageView;
    private TextView commitButton;
    private TextView cancelButton;
    private String title = "";
    private String message = "";
    private String subMessage = "";
    private boolean autoDismiss = false;
    private LinearLayout bottomTipLayout;
    private TextView rulesView;

    private Activity activity;
    private View.OnClickListener extraClickListener;

    public CustomDialog(Context context) {
        super();
        this.context = context;
        dialog = new Dialog(context, R.style.dialog);
        View view = View.inflate(context.getApplicationContext(), R.layout.dialog_custom, null);
        titleView = (TextView) view.findViewById(R.id.tv_dialog_title);
        messageView = (TextView) view.findViewById(R.id.tv_dialog_msg);
        subMessageView = (TextView) view.findViewById(R.id.tv_dialog_submsg);
        commitButton = (TextView) view.findViewById(R.id.tv_dialog_commit);
        cancelButton = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        bottomTipLayout = (LinearLayout) (view.findViewById(R.id.ll_tip_bottom));
        rulesView = (TextView) view.findViewById(R.id.tv_point_rules);

        dialog.setContentView(view);
        commitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        messageView.setOnClickListener(this);
        subMessageView.setOnClickListener(this);
        rulesView.setOnClickListener(this);

        // A context that is not an Activity throws ClassCastException here, which is logged;
        // activity stays null, so show never displays the dialog.
        try {
            activity = (Activity) this.context;
        } catch (Exception e){
            Logger.error(e.getMessage());
        }
    }

    /**
     * The back key then dismisses the dialog and, when finishFlag is true, also finishes the given
     * activity, through DialogBackKeyListener.
     */
    public void setBackKeyListener(final Activity activity, final boolean finishFlag) {
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogBackKeyListener(this, finishFlag, activity));
        }
    }

    public void setCancelable(boolean bool) {
        if (dialog != null) {
            dialog.setCancelable(bool);
        }
    }

    public void setCanceledOnTouchOutside(boolean bool) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(bool);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    public void show() {
        messageView.setText(message);
        // The sub-message view is only ever made visible here, never hidden, so emptying the text
        // after an earlier show leaves it visible with its old text.
        if (!TextUtils.isEmpty(subMessage)) {
            subMessageView.setVisibility(View.VISIBLE);
            subMessageView.setText(subMessage);
        }
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public void showWithHtml() {
        // Both texts are parsed with Html.fromHtml, so their markup is rendered rather than shown
        // as plain characters.
        messageView.setText(Html.fromHtml(message));
        if (!TextUtils.isEmpty(subMessage)) {
            subMessageView.setVisibility(View.VISIBLE);
            subMessageView.setText(Html.fromHtml(subMessage));
        }
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        try {
        	// Unlike dismissSafely, this also checks that the dialog is showing, and it catches
        	// anything dismiss throws and logs the message.
        	if (activity != null && !activity.isFinishing() && dialog != null && dialog.isShowing()) {
        		dialog.dismiss();
        	}
        } catch (Exception e) {
            Logger.error(String.valueOf(e.getMessage()));
        }
    }

    public boolean isShowing() {
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }

    public CustomDialog setTitle(String title) {
        this.title = title;
        titleView.setText(title);
        return this;
    }

    public CustomDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CustomDialog setSubMessage(String message) {
        this.subMessage = message;
        return this;
    }

    /**
     * No method here makes the cancel button visible again.
     */
    public void hideCancelButton() {
        cancelButton.setVisibility(View.GONE);
    }

    /**
     * Any of these may stay null, and a click on its view still dismisses the dialog;
     * messageListener has no setter and is assigned directly.
     */
    public DialogButtonListener commitListener, cancelListener, messageListener, subMessageListener;

    public interface DialogButtonListener {
        public void onButtonClick(View v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_commit:
                // The commit button dismisses before calling its listener; every other case calls
                // its listener first, so only those listeners run while the dialog is still
                // showing.
                dismissSafely();
                if (commitListener != null) {
                    commitListener.onButtonClick(v);
                }
                break;
            case R.id.tv_dialog_cancel:
                if (cancelListener != null) {
                    cancelListener.onButtonClick(v);
                }
                
                dismissSafely();
                break;
            case R.id.tv_dialog_msg:
                if (messageListener != null) {
                    messageListener.onButtonClick(v);
                }
                dismissSafely();
                break;
            case R.id.tv_dialog_submsg:
                if (subMessageListener != null) {
                    subMessageListener.onButtonClick(v);
                }
                dismissSafely();
                break;
            // The rules text uses a plain View.OnClickListener set through setExtraClickListener
            // rather than a DialogButtonListener.
            case R.id.tv_point_rules:
                extraClickListener.onClick(rulesView);
                
                dismissSafely();
                break;
            default:
                break;
        }

    }

    /**
     * Skips the isShowing check and the try block that dismiss uses, and relies only on the
     * activity being alive.
     */
    private void dismissSafely() {
        if (activity != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * Only replaces the label and the listener; the button stays visible and still routes through
     * onClick.
     */
    public void setCommitButton(String commitStr, DialogButtonListener listener) {
        this.commitButton.setText(commitStr);
        this.commitListener = listener;
    }

    public void setCancelButton(String cancelStr, DialogButtonListener listener) {
        this.cancelButton.setText(cancelStr);
        this.cancelListener = listener;

    }

    public void setSubMessageListener(DialogButtonListener listener) {
        this.subMessageListener = listener;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    // 显示底部说明
    public void showBottomTip() {
        bottomTipLayout.setVisibility(View.VISIBLE);
    }

    public void setExtraClickListener(View.OnClickListener listener) {
        this.extraClickListener = listener;
    }

    public TextView getSubMessageView() {
        return subMessageView;
    }

    /**
     * Text set directly on the returned view is replaced when show or showWithHtml runs.
     */
    public TextView getMessageView() {
        return messageView;
    }

    public TextView getRulesView() {
        return rulesView;
    }
}
