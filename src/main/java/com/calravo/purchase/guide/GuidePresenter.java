/*
 * Persists the guide's gender and occupation choices and ends the guide by opening the main
 * screen. saveSex stores the gender in both app preferences and the account store.
 * onOccupationSelected stores the occupation locally and sends it to the server only for a
 * logged-in user. It then finishes at once without waiting for that request, whose reply goes to
 * OccupationBindCallback.
 */
package com.calravo.purchase.guide;

import android.content.Context;
import android.content.Intent;

import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.bind.BindResponse;
import com.calravo.purchase.app.base.BasePresenter;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.util.AppUtils2;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.microshop.api.MicroShopApi;

public class GuidePresenter extends BasePresenter<GuidePresenter.GuideView> {

    public interface GuideView extends BaseView {
    }

    public GuidePresenter(boolean pullToRefreshEnable) {
        super(pullToRefreshEnable);
    }

    /**
     * 保存性别
     *
     * @param sex
     */
    public void saveSex(Sex sex) {
        // 保存性别
        AppPreferences.getInstance().saveSex(CalravoApplication.getAppContext(), sex);
        AccountManager.setSex(CalravoApplication.getAppContext(), sex);
        AppPreferences.getInstance().setNeedShowSexChoiceChangeAnimate(CalravoApplication.getAppContext(), false);
    }


    /**
     * 选择职业
     */
    public void onOccupationSelected(int type) {
        // The type is saved locally as a string, so 4 becomes "4", whether or not the bind request
        // was sent; a later successful bind response overwrites it with the server's value.
        if (AccountManager.isLoggedIn((Context) getActivity())) {
            bindOccupation(type);
        }
        AccountManager.setUserOccupation(CalravoApplication.getAppContext(), "" + type);
        PrefsUtils.put(getActivity(), "showGuide_change_animate", false);
        finishGuide();
    }

    /**
     * 绑定职业
     *
     * @param type
     */
    private void bindOccupation(int type) {
        // 请求绑定
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString,
                MicroShopApi.editOccupation(AccountManager.getAuthToken(getActivity()), (Object) ("" + type))
                , BindResponse.class, new OccupationBindCallback(this));
    }

    /**
     * Saves the app version and marks the guide finished. It then starts MainActivity with a fade
     * and finishes the guide so it leaves the back stack; the user banner request runs last.
     */
    private void finishGuide() {
        // 保存版本号
        AppPreferences.getInstance().saveAppVersion(CalravoApplication.getAppContext());
        AppUtils2.onGuideFinished(getActivity());
        getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
        getActivity().finish();
        AccountManager.requestUserBanner(false);
    }
}
