/*
 * Starts a WeChat friend-pay share for an order: the constructor keeps the activity and friend-pay
 * info, and pay builds a ShareData from the info's message, head image, friend-pay URL and title
 * and hands it to WXShare. Unlike the other channels it sends no PayStatus through PayInstance.
 */
package com.calravo.purchase.pay.friendpaywx;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.microshop.bean.OrderResponseFriendPayInfosBean;
import com.calravo.purchase.thirdparty.ShareData;
import com.calravo.purchase.thirdparty.WXShare;

public class FriendPayWechat {

  public OrderResponseFriendPayInfosBean friendPayInfo;
  private Activity activity;

  public FriendPayWechat(Activity activity, OrderResponseFriendPayInfosBean friendPayInfo) {
    this.friendPayInfo = friendPayInfo;
    this.activity = activity;
  }

  // Shares the friend-pay link to WeChat; returns this on success, null otherwise
  public FriendPayWechat pay() {
    FriendPayWechat friendPayWechat = null;
    if (null == activity || null == friendPayInfo) {
      Toast.makeText(CalravoApplication.getAppContext(), "朋友代付失败,请稍后再试或是更换支付方式", Toast.LENGTH_LONG).show();
    } else {
      // All four fields must be non-empty; if any is missing nothing is shared and the
      // unsupported-item toast is shown.
      if (!TextUtils.isEmpty(friendPayInfo.getImage_urls_head())
          && !TextUtils.isEmpty(friendPayInfo.getFriendpay_url())
          && !TextUtils.isEmpty(friendPayInfo.getMessage())
          && !TextUtils.isEmpty(friendPayInfo.getCn_title())) {
        // Arguments go in the order message, image URL, friend-pay URL, cn_title, then 0 and null.
        ShareData shareData = new ShareData(friendPayInfo.getMessage(),
            TextUtils.isEmpty(friendPayInfo.getImage_urls_head())
                ? "http://cdn.example/Uploads/detail_url/201507/559a6f3b9519a.jpg?imageView2/2/w/720"
                : friendPayInfo.getImage_urls_head(),
            friendPayInfo.getFriendpay_url(), friendPayInfo.getCn_title(), 0, null);
        new WXShare(activity).shareToWechat(shareData);
        Logger.debug("sz", "friendPayInfo.getImage_urls_head()=" + friendPayInfo.getImage_urls_head());
        Logger.debug("sz", "shareData=" + shareData);
        // Returning this rather than null is how callers such as PayUtil.friendPayWechat tell that
        // the share was started.
        friendPayWechat = this;
      } else {
        Toast.makeText(CalravoApplication.getAppContext(), "该商品目前还不支付朋友代付,请稍后再试或是更换支付方式", Toast.LENGTH_LONG).show();
      }
    }

    return friendPayWechat;
  }
}
