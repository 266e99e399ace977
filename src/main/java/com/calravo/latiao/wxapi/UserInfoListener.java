/*
 * Takes the fetched WeChat profile and saves its openid and unionid through AccountManager. It
 * then branches on the transaction string that WXEntryActivity copied from the SDK response.
 */
package com.calravo.latiao.wxapi;

import com.android.volley.Response;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.microshop.vo.WXUserInfo;
import com.calravo.purchase.thirdparty.ThirdParty;

import de.greenrobot.event.EventBus;

class UserInfoListener implements Response.Listener<WXUserInfo> {

    final WXEntryActivity activity;

    UserInfoListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(WXUserInfo response) {
        handleUserInfo(response);
    }

    public void handleUserInfo(final WXUserInfo wxUserInfo) {

        Logger.log("WXEntryActivity", wxUserInfo.toString());
        AccountManager.setOpenId(activity.context, wxUserInfo.getOpenid());
        AccountManager.setUnionId(activity.context,wxUserInfo.getUnionid());
        Logger.log("openid", "wx open id:" + wxUserInfo.getUnionid());
        // transaction must be non-null here. "LOGIN_IN" continues to the server login.
        // "BIND_ACCOUNT" posts BIND_BY_WECHAT on the EventBus and closes the activity. Any other
        // value leaves the activity open.
        if(activity.transaction.equals("LOGIN_IN")){
        	activity.loginWithWeixin(wxUserInfo);
        } else if(activity.transaction.equals("BIND_ACCOUNT")){
        	EventBus.getDefault().post(ThirdParty.BIND_BY_WECHAT);
        	activity.finish();
        }
    
    }

}
