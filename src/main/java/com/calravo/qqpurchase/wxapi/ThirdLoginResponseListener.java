/*
 * Wraps the shared ThirdLoginListener for WeChat login and adds activity steps around its
 * handling. On success it hides the progress bar, lets the base class handle the result, then
 * closes WXEntryActivity; on failure it lets the base class handle the error, then clears the
 * app's initialized flag.
 */
package com.calravo.qqpurchase.wxapi;

import android.app.Activity;
import android.view.View;

import com.android.volley.VolleyError;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.microshop.vo.ThirdLogin;
import com.calravo.purchase.thirdparty.ThirdLoginListener;
import com.calravo.purchase.thirdparty.ThirdParty;

class ThirdLoginResponseListener extends ThirdLoginListener {

    final WXEntryActivity activity;

    /**
     * activity receives the loading and finish calls, while activity1 goes to the base class;
     * WXEntryActivity passes itself as both.
     */
    ThirdLoginResponseListener(WXEntryActivity activity, Activity activity1,
            String thirdParty, ThirdParty loginBy) {
        super(activity1, thirdParty, loginBy);
        this.activity = activity;
    }

    @Override
    public void onResponse(ThirdLogin result) {
        activity.setLoadingState(View.GONE, "登录成功");
        super.onResponse(result);
        activity.finish();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        AppManager.getInstance().setInitialized(false);
    }
}
