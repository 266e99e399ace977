/*
 * Builds a text bubble in a PopupWindow under an anchor view and removes it again. show first
 * calls release, so each helper has at most one bubble and one pending auto-dismiss. The anchor is
 * kept only so the delayed dismissTask can be removed from its queue. Tapping the bubble releases
 * it and opens the conversation list with FLAG_ACTIVITY_NEW_TASK, which lets a context that is not
 * an Activity start it.
 */
package com.calravo.purchase.app.view.topbarview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.hxcustomer.activity.ConversationListActivity;

/**
 * Shows a small bubble under the top bar's message icon that leads to the customer-service
 * conversations when tapped; it closes on a tap, on a tap outside it, on its own after a few
 * seconds, or on release.
 */
public class MessageTipHelper {

    private static final long AUTO_DISMISS_MILLIS = 3000L;

    private final Context context;
    private PopupWindow popup;
    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            release();
        }
    };
    private View anchor;

    public MessageTipHelper(Context context) {
        this.context = context;
    }

    /**
     * Shows the bubble under the anchor; a bubble already shown is moved there.
     */
    public void show(View anchor) {
        // A popup cannot show without a window token, so a detached anchor is ignored and any
        // bubble already shown stays.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        release();
        TextView tip = new TextView(context);
        tip.setText(R.string.message_tip_text);
        tip.setTextColor(context.getResources().getColor(R.color.color_333333));
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // 8 dp in pixels: at a density of 2.0 the padding is 16 px.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        tip.setPadding(padding, padding, padding, padding);
        tip.setGravity(Gravity.CENTER);
        tip.setBackgroundColor(context.getResources().getColor(R.color.color_f7f7f7));
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
                Intent intent = new Intent(context, ConversationListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        popup = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        // Setting a background lets setOutsideTouchable take effect, so a tap outside dismisses
        // the popup.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.showAsDropDown(anchor);
        this.anchor = anchor;
        // The anchor's handler runs release after AUTO_DISMISS_MILLIS unless release or a new show
        // removes the task first.
        anchor.postDelayed(dismissTask, AUTO_DISMISS_MILLIS);
    }

    public void attachTo(View anchor) {
        show(anchor);
    }

    /**
     * Does nothing when nothing is shown, so repeated calls are harmless.
     */
    public void release() {
        if (anchor != null) {
            anchor.removeCallbacks(dismissTask);
            anchor = null;
        }
        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
            popup = null;
        }
    }
}
