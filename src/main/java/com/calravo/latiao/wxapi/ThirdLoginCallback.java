/*
 * Extends ThirdLoginListener for the WeChat login, so the shared login handling also updates and
 * closes WXEntryActivity.
 */
package com.calravo.latiao.wxapi;

import android.app.Activity;
import android.view.View;

import com.android.volley.VolleyError;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.microshop.vo.ThirdLogin;
import com.calravo.purchase.thirdparty.ThirdLoginListener;
import com.calravo.purchase.thirdparty.ThirdParty;

class ThirdLoginCallback extends ThirdLoginListener {

    final WXEntryActivity activity;

    ThirdLoginCallback(WXEntryActivity activity, Activity loginActivity, String loginTag, ThirdParty request) {
        super(loginActivity, loginTag, request);
        this.activity = activity;
    }

    @Override
    public void onResponse(ThirdLogin login) {
        // The spinner is hidden before the base class runs, and the activity is finished only
        // after the base class returns.
        activity.setLoadingState(View.GONE, "登录成功");
        super.onResponse(login);
        activity.finish();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // On failure the activity stays open, and the AppManager initialized flag is cleared after
        // the base handling.
        AppManager.getInstance().setInitialized(false);
    }

}
