/*
 * A platform Dialog whose confirm and back buttons share one click handler. The handler reads the
 * checked box id from the reason group and passes it to the ReasonListener. Confirm reports
 * onReasonSelected and leaves the dialog open; back reports onCancel and closes it. reasonSelected
 * is a flag the caller sets and reads; the dialog never changes it.
 */
package com.calravo.purchase.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import com.calravo.purchase.R;

/**
 * Asks why an order is cancelled: one of the reason boxes (R.id.reason_cancel_1, _2, _4, _8) is
 * picked and confirmed. display() shows the note that the order's coupon is not given back.
 */
public class ReasonDialog extends Dialog implements View.OnClickListener {

    private final RadioGroup reasonGroup;
    private final View couponNotice;
    private ReasonListener reasonListener;
    private boolean reasonSelected;

    public ReasonDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_cancel_reason);
        reasonGroup = (RadioGroup) findViewById(R.id.rg_cancel_reason);
        couponNotice = findViewById(R.id.tv_cancel_coupon_notice);
        // The coupon note starts hidden. Only display() reveals it, and nothing here hides it
        // again.
        couponNotice.setVisibility(View.GONE);
        findViewById(R.id.tv_cancel_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel_back).setOnClickListener(this);
    }

    /**
     * Shows the coupon note.
     */
    public void display() {
        couponNotice.setVisibility(View.VISIBLE);
    }

    public void setReasonListener(ReasonListener listener) {
        this.reasonListener = listener;
    }

    public void setReasonSelected(boolean reasonSelected) {
        this.reasonSelected = reasonSelected;
    }

    public boolean isReasonSelected() {
        return reasonSelected;
    }

    @Override
    public void onClick(View v) {
        // RadioGroup returns -1 when no box is checked, so onCancel can receive -1 too.
        int checked = reasonGroup.getCheckedRadioButtonId();
        if (v.getId() == R.id.tv_cancel_confirm) {
            if (reasonListener != null) {
                reasonListener.onReasonSelected(checked);
            }
        } else {
            if (reasonListener != null) {
                reasonListener.onCancel(checked);
            }
            dismiss();
        }
    }

    public interface ReasonListener {
        /**
         * @param reasonBoxId id of the checked reason box, -1 when none is checked
         */
        void onReasonSelected(int reasonBoxId);

        void onCancel(int reasonBoxId);
    }
}
