/*
 * Shows a list dialog of five share channels and sends the picked one to a WeChat or Tencent share
 * helper, or copies the link to the clipboard. share builds the dialog and shareTo does the
 * routing, matching channels by string resource id.
 */
package com.calravo.purchase.microshop.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.ShareInfo;
import com.calravo.purchase.thirdparty.ShareData;
import com.calravo.purchase.thirdparty.TencentShare;
import com.calravo.purchase.thirdparty.WXShare;

/**
 * The share panel of brand and topic pages: WeChat friend or Moments, QQ, Qzone, or copy the
 * link.
 */
public class ShareHelper {

    /**
     * The order here is the order of the dialog's items. The click's index is read back through
     * this same array, so names and ids stay in step.
     */
    private static final int[] CHANNELS = {R.string.share_wechat_friend, R.string.share_wechat_moment,
            R.string.share_qq_friend, R.string.share_qzone, R.string.share_copy_link};

    public void share(final Activity activity, final ShareData shareData) {
        // With no activity or no data, nothing is shown and no error is raised.
        if (activity == null || shareData == null) {
            return;
        }
        String[] names = new String[CHANNELS.length];
        for (int i = 0; i < CHANNELS.length; i++) {
            names[i] = activity.getString(CHANNELS[i]);
        }
        new AlertDialog.Builder(activity).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                shareTo(activity, shareData, CHANNELS[which]);
            }
        }).show();
    }

    void shareTo(Activity activity, ShareData shareData, int channel) {
        // Channels are compared as resource ids. Any id not matched below, the copy-link one
        // included, falls through to copying the URL.
        if (channel == R.string.share_wechat_friend) {
            new WXShare(activity).shareToWechat(shareData);
        } else if (channel == R.string.share_wechat_moment) {
            new WXShare(activity).shareToWechatMoment(shareData);
        } else if (channel == R.string.share_qq_friend) {
            // The Tencent helper is given a ShareInfo built from the same data, not the ShareData
            // itself.
            new TencentShare(activity, new ShareInfo(shareData)).shareToQQ();
        } else if (channel == R.string.share_qzone) {
            new TencentShare(activity, new ShareInfo(shareData)).shareToQZone();
        } else {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(shareData.getUrl());
            Toast.makeText(activity, R.string.copy_success, Toast.LENGTH_SHORT).show();
        }
    }
}
