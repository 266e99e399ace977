/*
 * Wraps the shared third-party login listener for the WeChat server login that
 * WXEntryActivity.loginWithWechat starts, adding this activity's loading tip and closing the
 * activity on success.
 */
package com.lanridex.huanletao.wxapi;

import android.app.Activity;
import android.view.View;

import com.android.volley.VolleyError;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.microshop.vo.ThirdLogin;
import com.calravo.purchase.thirdparty.ThirdLoginListener;
import com.calravo.purchase.thirdparty.ThirdParty;

class WXLoginListener extends ThirdLoginListener {

    final WXEntryActivity activity;

    WXLoginListener(WXEntryActivity activity, Activity context, String type, ThirdParty thirdParty) {
        super(context, type, thirdParty);
        this.activity = activity;
    }

    @Override
    public void onResponse(ThirdLogin response) {
        // The tip is set before the base handling and the activity is closed after it, so the base
        // handling runs before the close is requested.
        activity.updateLoadingView(View.GONE, "登录成功");
        super.onResponse(response);
        activity.finish();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On failure the base handling runs first and AppManager is then marked uninitialised; the
        // activity is not closed here.
        super.onErrorResponse(error);
        AppManager.getInstance().setInitialized(false);
    }

}
