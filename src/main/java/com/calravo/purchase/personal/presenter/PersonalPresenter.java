/*
 * Presenter for the personal page that turns menu actions into activity launches and loads data
 * for its view. Most launches use getActivity() and are followed by
 * AppUtils.overrideTransitionAnim. loadOrderSummary posts a hand-built "data=" JSON body with
 * device and token fields and hands a valid summary to showOrderSummary. The app list goes through
 * TemplatePresenter overrides: the "APPLIST" template, a footer from buildAppListParams, and
 * onSuccess or onError with an AppListResponse. PersonalView collects every call made back to the
 * view.
 */
package com.calravo.purchase.personal.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.view.BaseView;
import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.device.DeviceUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.SettingsActivity;
import com.calravo.purchase.account.UserInfoActivity;
import com.calravo.purchase.account.activity.LoginActivity;
import com.calravo.purchase.account.activity.RegisterActivity;
import com.calravo.purchase.account.model.AccountConfig;
import com.calravo.purchase.app.base.TemplatePresenter;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.HttpCallback;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.http.error.NetErrorToaster;
import com.calravo.purchase.app.model.App;
import com.calravo.purchase.app.model.AppListResponse;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.brand.notice.BrandNoticeListActivity;
import com.calravo.purchase.favorite.FavoriteActivity;
import com.calravo.purchase.hxcustomer.activity.ConversationListActivity;
import com.calravo.purchase.hxcustomer.manager.HXIMManager;
import com.calravo.purchase.microshop.coupon.CouponActivity;
import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;
import com.calravo.purchase.microshop.orderefund.OrderRefundActivity;
import com.calravo.purchase.microshop.orderlist.OrderListActivity;
import com.calravo.purchase.personal.OrderSummary;
import com.calravo.purchase.personal.OrderSummaryResponse;
import com.calravo.purchase.social.common.AccessUtils;
import com.calravo.purchase.social.feed.activity.MySlideImageActivity;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.CustomImageView;
import com.calravo.purchase.webview.MyWebViewActivity;

import java.util.HashMap;
import java.util.List;

public class PersonalPresenter extends TemplatePresenter<PersonalPresenter.PersonalView, AppListResponse> {

    /**
     * Must be non-null: every view callback below uses it without a check.
     */
    PersonalView view;
    public PersonalPresenter(PersonalView view) {
        super(false);
        this.view = view;
    }

    /**
     * Forwards straight to the view; the presenter keeps no login display state of its own.
     */
    public void applyShowLoginSetting() {
        view.applyShowLoginSetting();
    }

    /**
     * Opens the order list with no tab extra, unlike openOrderListTab, which adds tab_index.
     */
    public void openOrderList() {
        Intent intent = new Intent(getActivity(), OrderListActivity.class);
        getActivity().startActivity(intent);
        AppUtils.overrideTransitionAnim(getActivity(), false);

    }

    public void openGoodsCart() {
        Intent intent = new Intent(getActivity(), GoodsCartListActivity.class);
        getActivity().startActivity(intent);
        AppUtils.overrideTransitionAnim(getActivity(), false);
    }

    public void openFavorites() {
        Intent intent = new Intent(getActivity(), FavoriteActivity.class);
        intent.putExtra("page", "goodsPage");
        getActivity().startActivity(intent);
        AppUtils.overrideTransitionAnim(getActivity(), false);
    }

    /**
     * Only two results are possible: SEX_GIRL when that is the stored value, and SEX_BOY for
     * anything else, including an unset value.
     */
    public Sex getUserSex() {
        if (AppPreferences.getInstance().getSex(getActivity()) == Sex.SEX_GIRL) {
            return Sex.SEX_GIRL;
        } else {
            // default is boy's
            return Sex.SEX_BOY;
        }
    }

    /**
     * Opens the feedback page in the in-app web view with a fixed URL, unlike the complaint,
     * microshop, bonus point and commission pages, whose URLs come from AppManager settings.
     */
    public void openFeedback() {
        MyWebViewActivity.start(getActivity(), getActivity().getResources().getString(R.string.feedback), "http://feedback.example/static/lt/index.html");
    }



    /**
     * Sets loginRequested before launching, then starts LoginActivity for a result with request
     * code 2 on the passed activity; register uses 3 and user info 4, so that activity's
     * onActivityResult can tell the three apart.
     */
    public void openLogin(Activity activity) {
        AccountConfig.getInstance().loginRequested = true;
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, 2);
        AppUtils.overrideTransitionAnim(activity, false);
    }

    public void openRegister(Activity activity) {
        AccountConfig.getInstance().loginRequested = true;
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(intent, 3);
        AppUtils.overrideTransitionAnim(activity, false);
    }

    /**
     * Only asks the view to show its prompt; no login screen is started here.
     */
    public void requireLogin() {
        view.showLoginPrompt();
    }

    public void openUserInfo(Activity activity) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        activity.startActivityForResult(intent, 4);
        AppUtils.overrideTransitionAnim(activity, false);
    }

    public void openSettings(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, SettingsActivity.class);
        activity.startActivity(intent);
        AppUtils.overrideTransitionAnim(activity, false);
    }

    /**
     * Launches from the passed activity instead of getActivity(), with the couponType extra set as
     * the string "1" rather than a number.
     */
    public void openCoupons(Activity activity) {
        Intent intent = new Intent(activity, CouponActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("couponType", "1");
        intent.putExtras(bundle);
        activity.startActivity(intent);
        AppUtils.overrideTransitionAnim(activity, false);
    }

    /**
     * Loads the account's head image URL from AccountManager into the given view through
     * ImageLoader; the completion callback is empty, so nothing follows the load.
     */
    public void loadAvatar(Context context, Sex sex, CustomImageView customImageView) {
        ImageLoader.getInstance().display(
                customImageView,
                AccountManager.getHeadImageUrl(context),
                (sex == Sex.SEX_GIRL) ? R.drawable.social_default_photo : R.drawable.social_default_photo,
                new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onImageSet(Object data) {
                    }
                }
        );
    }

    /**
     * Posts method "order_summary" with the common params; errors are ignored, and a null
     * response, a non-zero status, or missing data or summary is dropped, so the view only
     * receives a non-null summary.
     */
    public void loadOrderSummary() {
        String queryParam = buildCommonParams(getActivity(), "order_summary");
        RequestManager.getInstance().request(ApiUrls.wxBaseUrlString, queryParam,
                OrderSummaryResponse.class, new HttpCallback() {
                    @Override
                    public void onResponse(Object response) {
                        handleSummary((OrderSummaryResponse) response);
                    }

                    private void handleSummary(OrderSummaryResponse response) {
                        if (response == null
                                || response.getStatus() != 0
                                || response.getData() == null
                                || response.getData().getSummary() == null) {
                            return;
                        }
                        view.showOrderSummary(response.getData().getSummary());
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // do nothing
                    }
                });
    }

    /**
     * Builds a form-style body "data=<json>" carrying client type, app version, package name,
     * IMEI, auth token and the method name; e.g. method "order_summary" yields
     * data={...,"method":"order_summary"}.
     */
    private String buildCommonParams(Context context, String method) {
        JSONObject commonParams = new JSONObject();

        commonParams.put("client_type", "Android");

        commonParams.put("client_version", DeviceUtils.getAppVersion(context));

        commonParams.put("package_name", context.getPackageName());

        commonParams.put("imei", DeviceUtils.getImei(context));

        commonParams.put("token", AccountManager.getAuthToken(context));

        commonParams.put("method", method);

        return "data=" + commonParams.toJSONString();
    }

    /**
     * Calls AccessUtils.checkLogin with the key "SOCIAL_MY_SLIDE" and opens the slide show only
     * when it returns false.
     */
    public void openSlideShow() {
        boolean isLogin = AccessUtils.checkLogin(getActivity(), "SOCIAL_MY_SLIDE");
        if (!isLogin) {
            MySlideImageActivity.launch(getActivity());
            AppUtils.overrideTransitionAnim(getActivity(), false);
        }
    }

    /**
     * Serialises a one-entry map to {"module":"applist"}; initFooter returns this string.
     */
    public String buildAppListParams() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("module", "applist");
        return JSON.toJSONString(params);
    }

    /**
     * initFooter and defaultTemplate supply the TemplatePresenter base with the applist footer
     * JSON and the template key "APPLIST".
     */
    @Override
    public String initFooter() {
        return buildAppListParams();
    }

    @Override
    public String defaultTemplate() {
        return "APPLIST";
    }

    /**
     * Overridden with an empty body, so this presenter does nothing on the first-loading hook.
     */
    @Override
    protected void showFirstLoading() {
        // do nothing
    }

    /**
     * Shows the list only when the response, its data and a non-empty app list are all present;
     * otherwise the view is left unchanged.
     */
    @Override
    public void onSuccess(AppListResponse response) {
        if(null != response && response.getData() != null &&
                response.getData().getAppList() != null && response.getData().getAppList().size() > 0){
            view.showAppList(response.getData().getAppList());
        }
    }

    /**
     * App list failures go to NetErrorToaster through ErrorDispatcher, unlike loadOrderSummary,
     * which ignores its errors.
     */
    @Override
    public void onError(VolleyError error) {
        ErrorDispatcher.dispatch(new NetErrorToaster(), error);
    }


    /**
     * Passes the tab index in the "tab_index" extra and logs pc_myorder_filter with the
     * application context rather than the activity.
     */
    public void openOrderListTab(int index){
        Intent intent = new Intent(getActivity(), OrderListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("tab_index", index);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
        AppUtils.overrideTransitionAnim(getActivity(), false);
        UmengStat.trackEvent(CalravoApplication.getAppContext(), "pc_myorder_filter");
    }

    public void openOrderRefund(){
        Intent intent = new Intent(getActivity(), OrderRefundActivity.class);
        getActivity().startActivity(intent);
        AppUtils.overrideTransitionAnim(getActivity(), false);
        UmengStat.trackEvent(getActivity(), "pc_myorder_refund");
    }

    /**
     * The complaint, microshop, bonus point and commission pages all open in MyWebViewActivity
     * with a localized title and a URL read from AppManager settings at call time, and none of
     * them add a transition override.
     */
    public void openComplaint() {
        MyWebViewActivity.start(getActivity(),
                getActivity().getResources().getString(R.string.my_complaint),
                AppManager.getInstance().getSettings().getComplainUrl());
    }

    public void openMicroshop() {
        MyWebViewActivity.start(getActivity(), getActivity().getResources().getString(R.string.microshop),
                AppManager.getInstance().getSettings().getChuchuUrl());
    }

    public void openBonusPoints() {
        MyWebViewActivity.start(getActivity(), getActivity().getResources().getString(R.string.my_bonus_point),
                AppManager.getInstance().getSettings().getBonusPointUrl());
    }

    public void openCommission() {
        MyWebViewActivity.start(getActivity(), getActivity().getResources().getString(R.string.commission),
                AppManager.getInstance().getSettings().getCommissionUrl());
    }

    public void openBrandNotices() {
        Intent intent = new Intent(getActivity(), BrandNoticeListActivity.class);
        getActivity().startActivity(intent);
        AppUtils.overrideTransitionAnim(getActivity(), false);
    }

    /**
     * Starts the customer service auto-login only when a non-empty auth token is present; without
     * one, nothing happens.
     */
    public void contactCustomerService() {
        if(!TextUtils.isEmpty(AccountManager.getAuthToken(getActivity()))) {
            Logger.info("tq", "登录客服触发");
            HXIMManager.getInstance().autoLogin();
        }
    }

    /**
     * A null activity is ignored; otherwise ConversationListActivity opens through ActivityUtils
     * and pc_customservice_sendbutton is logged.
     */
    public void openConversationList(Activity activity) {
        if (activity != null) {
            ActivityUtils.startActivity(activity, new Intent(activity, ConversationListActivity.class));
            UmengStat.onEvent("pc_customservice_sendbutton");
        }
    }

    /**
     * Callbacks the view must implement: the order summary and app list results, the login prompt,
     * and applying the login display setting.
     */
    public interface PersonalView extends BaseView {

        void showOrderSummary(OrderSummary summary);

        void showAppList(List<App> appList);

        void showLoginPrompt();

        void applyShowLoginSetting();
    }
}
