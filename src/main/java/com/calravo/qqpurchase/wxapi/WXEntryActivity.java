/*
 * Receives WeChat SDK callbacks for both login authorization and sharing, and drives the login
 * chain. onResp routes each response by error code and response type. An auth code starts
 * requestAccessToken; its listener calls requestUserInfo, and that listener either calls
 * loginWithThirdParty or posts a bind event. Share outcomes are posted on EventBus as JSParams
 * with codes 0, 301 or 401. The transaction string saved in onResp is read later by
 * UserInfoListener, and setLoadingState is the single UI hook the listeners use to report
 * progress.
 */
package com.calravo.qqpurchase.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.calravo.latiao.R;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.color.ColorHelper;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.util.FastJsonRequest;
import com.calravo.purchase.microshop.vo.AccessToken;
import com.calravo.purchase.microshop.vo.ThirdLogin;
import com.calravo.purchase.microshop.vo.WXUserInfo;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.thirdparty.ThirdParty;
import com.calravo.purchase.thirdparty.ThirdPartyUtils;
import com.calravo.purchase.webview.JSParams;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.view.ViewFinder;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXEntryActivity extends Activity implements View.OnClickListener,
        IWXAPIEventHandler {

    /**
     * Set to this in onCreate; UserInfoListener reads it when storing the account ids.
     */
    Context context;

    private RelativeLayout topBar;
    private RelativeLayout backLayout;
    private TextView titleView;
    private TextView editView;

    private ViewFinder viewHelper;

    /**
     * Shared queue from AppManager, assigned in onCreate before handleIntent can trigger any
     * request.
     */
    RequestQueue requestQueue;
    private IWXAPI wxApi;
    /**
     * Copied from each response in onResp and later compared by UserInfoListener against LOGIN_IN
     * and BIND_ACCOUNT.
     */
    String transaction;
    private LinearLayout loadingLayout;
    private ProgressBar progressBar;
    private TextView loadingTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_loading);
        viewHelper = new ViewFinder(this);
        topBar = (RelativeLayout) viewHelper.findView(R.id.rl_fav_topbar);
        titleView = (TextView) viewHelper.findView(R.id.tv_title);
        backLayout = (RelativeLayout) viewHelper.findView(R.id.rl_back);
        editView = (TextView) viewHelper.findView(R.id.tv_edit);
        loadingLayout = (LinearLayout) viewHelper.findView(R.id.loading_layout);
        progressBar = (ProgressBar) viewHelper.findView(R.id.progressBar);
        loadingTips = (TextView) viewHelper.findView(R.id.loading_tips);
        bindListeners();
        initTopBar();
        context = this;
        requestQueue = AppManager.getInstance().getRequestQueue();
        wxApi = WXAPIFactory.createWXAPI(this,
                ThirdPartyUtils.getWXAppId(), true);
        wxApi.registerApp(ThirdPartyUtils.getWXAppId());
        // handleIntent dispatches the response carried by the launching intent to onResp on this
        // activity, so the views and the request queue must already be set up above.
        wxApi.handleIntent(getIntent(), this);
    }

    private void bindListeners() {
        backLayout.setOnClickListener(this);
        titleView.setOnClickListener(this);
        editView.setOnClickListener(this);
    }

    private void initTopBar() {
        topBar.setBackgroundColor(ColorHelper.getInstance().getThemeColor());
        titleView.setText("第三方登录");
        editView.setVisibility(View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later SDK intent delivered to this activity is dispatched to onResp the same way as
        // the one from onCreate.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("WXTest", "resp.errCode:" + resp.errCode);
        // Saved before the switch so the later network callbacks know whether this authorization
        // was for login or for binding.
        transaction = resp.transaction;
        switch (resp.errCode) {

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                setLoadingState(View.VISIBLE, "您已取消微信授权。");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // If checkArgs fails, the activity stays open and nothing is posted.
                if (resp.checkArgs()) {
                    int type = resp.getType();
                    switch (type) {
                        // Type 1 is handled as an authorization response and cast to
                        // SendAuth.Resp; every other type falls to the share-success branch.
                        case 1: {
                            SendAuth.Resp authResp = (SendAuth.Resp) resp;
                            Log.i("WXTest", "state:" + authResp.state
                                    + "url:" + authResp.url
                                    + "openId:" + authResp.openId);
                            // With an empty code there is nothing to exchange, so the flow stops
                            // with a failure toast instead of a request.
                            if (!TextUtils.isEmpty(authResp.code)) {
                                setLoadingState(View.VISIBLE, "正在使用微信进行登录");
                                requestAccessToken(authResp.code);
                            } else {
                                setLoadingState(View.VISIBLE, "登录失败");
                                ToastUtils.show(this, "登录失败");
                                finish();
                            }
                            break;
                        }
                        // Posts code 0 to EventBus subscribers, finishes, then records the
                        // share_success event.
                        default: {
                            ToastUtils.show(this, "分享成功。");
                            JSParams params = new JSParams();
                            params.setMethod("shareToWeixin");
                            params.setCode(0);
                            params.setValue("分享成功。");
                            EventBus.getDefault().post(params);
                            finish();
                            UmengStat.trackEvent(CalravoApplication
                                    .getAppContext(), "share_success");
                            break;
                        }
                    }
                }
                break;
            // On cancel, a login response only shows a tip, while a share response also posts code
            // 301; both finish.
            case BaseResp.ErrCode.ERR_USER_CANCEL: {
                if (resp.getType() == 1) {
                    setLoadingState(View.VISIBLE, "您已取消微信登录。");
                    Log.i("BBB", "您已取消微信登录");
                } else {
                    Log.i("BBB", "您已取消微信登录");
                    setLoadingState(View.VISIBLE, "您已取消微信分享。");
                    JSParams params = new JSParams();
                    params.setMethod("shareToWeixin");
                    params.setCode(301);
                    params.setValue("分享取消");
                    EventBus.getDefault().post(params);
                }
                finish();
                break;
            }
            // Any other error code shows a failure tip, also posts code 401 for shares, and then
            // finishes.
            default: {
                if (resp.getType() == 1) {
                    setLoadingState(View.VISIBLE, "登录失败。");
                } else {
                    setLoadingState(View.VISIBLE, "分享失败。");
                    JSParams params = new JSParams();
                    params.setMethod("shareToWeixin");
                    params.setCode(401);
                    params.setValue("分享失败");
                    EventBus.getDefault().post(params);
                }
                finish();
                break;
            }
        }
    }

    /**
     * First network step: exchanges the one-time auth code for an access token; on success
     * AccessTokenListener continues with requestUserInfo.
     */
    void requestAccessToken(String code) {
        FastJsonRequest<AccessToken> request = new FastJsonRequest<AccessToken>(
                Request.Method.GET, buildAccessTokenUrl(code),
                AccessToken.class, null, new AccessTokenListener(this),
                new AccessTokenErrorListener(this));
        request.setTag("get_access_token");
        // Volley policy with a 5000 ms timeout, at most 2 retries and a backoff multiplier of 1.0,
        // so each of up to 3 attempts waits 5000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 1.0F));
        requestQueue.add(request);
    }

    /**
     * Concatenates the app id, app key, the auth code and grant_type=authorization_code into the
     * token endpoint query.
     */
    private String buildAccessTokenUrl(String code) {
        return "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" +
                ThirdPartyUtils.getWXAppId() + "&secret=" +
                ThirdPartyUtils.getWxAppKey() +
                "&code=" + code + "&grant_type=authorization_code";
    }

    /**
     * Second network step, using the token and openid returned by the first; UserInfoListener
     * handles the parsed WXUserInfo.
     */
    void requestUserInfo(String accessToken, String openId) {
        FastJsonRequest<WXUserInfo> request = new FastJsonRequest<WXUserInfo>(
                Request.Method.GET, buildUserInfoUrl(accessToken, openId),
                WXUserInfo.class, null, new UserInfoListener(this),
                new UserInfoErrorListener(this));
        request.setTag("get_user_info");
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 1.0F));
        requestQueue.add(request);
    }

    private String buildUserInfoUrl(String accessToken, String openId) {
        return "https://api.weixin.qq.com/sns/userinfo?access_token=" +
                accessToken + "&openid=" + openId;
    }

    /**
     * Final step for LOGIN_IN: sends the WeChat profile to the app's server through
     * RequestManager. ThirdLoginResponseListener then hides the loading state, hands the result to
     * its base listener and finishes this activity.
     */
    void loginWithThirdParty(WXUserInfo userInfo) {
        String params = MicroShopApi.registerByThirdParty("WEIXIN",
                userInfo.getOpenid(),
                ThirdPartyUtils.getWxAppKey(), userInfo.getUnionid(),
                userInfo.getNickname(),
                userInfo.getHeadimgurl(), getSexCode(userInfo));
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString,
                params, ThirdLogin.class,
                new ThirdLoginResponseListener(this, this, "weixin",
                        ThirdParty.LOGIN_BY_WECHAT));
    }

    /**
     * Only sex 1 maps to "1"; any other value, for example 2 or 0, maps to "0".
     */
    private String getSexCode(WXUserInfo userInfo) {
        return userInfo.getSex() == 1 ? "1" : "0";
    }

    @Override
    public void onClick(View v) {
        // Only the back layout acts; clicks on the title and edit views are bound but fall through
        // to the default no-op.
        switch (v.getId()) {
            case R.id.rl_back:
                this.finish();
                AppUtils.overrideTransitionAnim(this, true);
                break;
            default:
                break;
        }
    }

    /**
     * visible applies only to the progress bar; the tip text is always replaced, and loadingLayout
     * is never touched.
     */
    void setLoadingState(int visible, String tip) {
        progressBar.setVisibility(visible);
        loadingTips.setText(tip);
    }

}
