/*
 * Last step of fetching the WeChat profile. It stores the open id and union id through
 * AccountManager, then branches on the transaction string that WXEntryActivity saved from the
 * WeChat response. A login transaction goes on to the backend login, while an account-binding one
 * is posted on the EventBus and closes the screen.
 */
package com.calravo.purchase.wxapi;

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

	public void handleUserInfo(WXUserInfo userInfo) {
		Logger.debug("WXEntryActivity", userInfo.toString());
		// The ids are saved before branching, so they are stored for every transaction value,
		// including ones neither branch recognises.
		AccountManager.setOpenId(activity.context, userInfo.getOpenid());
		AccountManager.setUnionId(activity.context, userInfo.getUnionid());
		Logger.debug("openid", "wx open id:" + userInfo.getUnionid());
		if (activity.transaction.equals("LOGIN_IN")) {
			activity.loginWithWechat(userInfo);
		} else {
			// Any other transaction value takes no further action, leaving the activity open with
			// its last loading tip.
			if (activity.transaction.equals("BIND_ACCOUNT")) {
				EventBus.getDefault().post(ThirdParty.BIND_BY_WECHAT);
				activity.finish();
			}
		}

    }
	
}
