/*
 * Copies the displayed order number to the system clipboard on long press and shows a success
 * toast. This happens only when the Honeycomb device check passes; otherwise the long press does
 * nothing.
 */
package com.calravo.purchase.microshop.orderdetails;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.calravo.core.utils.device.DeviceUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.purchase.R;

class OrderNumLongClickListener implements View.OnLongClickListener {

    final OrderDetailsActivity activity;

    OrderNumLongClickListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onLongClick(View v) {
        if (DeviceUtils.hasHoneycomb()) {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData cd = ClipData.newPlainText("ordernum", activity.orderNumberText.getText());
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(cd);
            ToastUtils.show(activity, R.string.order_num_copy_success);
        }
        // Returning false leaves the long click unconsumed, so other long-press handling on the
        // view can still run even after copying.
        return false;
    }

}
