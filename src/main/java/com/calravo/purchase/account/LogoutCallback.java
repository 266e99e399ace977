/*
 * Processes the logout reply as a raw JSON string. It first closes the activity's progress dialog.
 * On status 0 it clears the local login, loads two logout pages in the activity's web views, and
 * resets notice IDs, personal data, the cart count, the chat session and the notification cache.
 * It then syncs cookies and finishes with a true result. A non-zero status, an unreadable body or
 * a network error only shows a retry toast.
 */
package com.calravo.purchase.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.brand.notice.BrandNoticeManager;
import com.calravo.purchase.hxcustomer.manager.HXIMManager;
import com.calravo.purchase.social.notification.BaseNotificationStore;
import com.calravo.purchase.thirdparty.ThirdPartyManager;

import de.greenrobot.event.EventBus;

/**
 * Logout request callback
 */
class LogoutCallback extends HttpCallback {

    final UserInfoActivity activity;

    LogoutCallback(UserInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Object resp) {
        handleLogoutResponse((String) resp);
    }

    public void handleLogoutResponse(String resp){
        // Runs before parsing so the dialog closes whatever the outcome. Setting the field to null
        // keeps a later check from cancelling it twice.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
            activity.progressDialog = null;
        }

        try {
            // Any exception from parsing or reading the status lands in the catch below and shows
            // the same toast as a non-zero status.
            JSONObject json = JSON.parseObject(resp);
            int result_code = json.getIntValue("status");
            if (0 == result_code) {
                // The local account state is cleared before anything that depends on being logged
                // out.
                AccountManager.logout(activity.context);
                // 注销淘宝登录
                activity.loadLogoutUrl("http://login.m.taobao.com/logout.htm");
                activity.loadLogoutUrlAlt(ApiUrls.wxBaseUrlAlias + "/account.php?s=/User/ajax_logout");

                BrandNoticeManager.getInstance().clearIds(); // 退出登录时清除通知的ID
                // 重置个人页面数据
                EventBus.getDefault().post(PersonalEvent.UPDATE_USER_INFO);
                // 清空购物车数量显示
                PrefsUtils.putLong(CalravoApplication.getAppContext(), "goodscartNum", 0L);

                HXIMManager.getInstance().logout(); // 关闭环信用户
                BaseNotificationStore.clearCacheAsync(); //清除缓存数据,并且更新状态

                ThirdPartyManager.getInstance().syncCookies();// 退出登录后，同步Cookies

                // Runs last, after all local state has been reset.
                activity.finishWithResult(true);
            } else {
                ToastUtils.showShort(activity, "注销失败，请重试");
            }
        } catch (Exception e) {
            ToastUtils.showShort(activity, "注销失败，请重试");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
            activity.progressDialog = null;
        }

        ToastUtils.showShort(activity, "注销失败，请重试");
    }
}
