/*
 * Handles the reply to the profile-banner request made by AccountManager.requestUserBanner. It
 * saves the raw body to the banner file, posts UPDATE_USER_INFO, records the update time and then
 * stores the banner count. The showAd flag from the request decides whether banner-show statistics
 * are tracked.
 */
package com.calravo.purchase.account;

import com.android.volley.VolleyError;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.CalravoApplication;

import de.greenrobot.event.EventBus;

final class UserBannerCallback extends HttpCallback {

    final boolean showAd;

    UserBannerCallback(boolean showAd) {
        this.showAd = showAd;
    }

    @Override
    public void onResponse(Object result) {
        String response = (String) result;
        handleBannerResponse(response);
    }

    public void handleBannerResponse(String response) {

        // The file is written before the event is posted, so subscribers that call readUserBanner
        // get the new text. The ad count from handleBannerList, however, is saved only after the
        // event.
        AccountManager.updateUserBanner(response);
        EventBus.getDefault().post(PersonalEvent.UPDATE_USER_INFO);
        //添加更新广告推送成功的保存
        AppPreferences.getInstance().saveUpdateAdTime(CalravoApplication.getAppContext());
        AccountManager.handleBannerList(response, showAd);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On failure only a log line is written; the file, update time and ad count keep their
        // previous values.
        Logger.error("dev_tag", "user banner failed");
    }

}
