/*
 * Receives WeChat SDK callbacks for login authorization and sharing, and shows progress on a
 * loading screen. For login, onResp records the transaction and sends the auth code to
 * requestAccessToken. AccessTokenListener then calls requestUserInfo, and UserInfoListener either
 * calls loginWithWechat, whose ThirdLoginResultListener finishes the activity, or posts a binding
 * event. Share results become JSParams events with codes 0, 301 or 401 on the EventBus. The
 * listener classes read the package-private requestQueue, context and transaction fields and call
 * setLoadingState, so the views and fields must be ready before any request starts.
 */
package com.calravo.purchase.wxapi;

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
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.view.ViewFinder;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.color.ColorHelper;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.util.FastJsonRequest;
import com.calravo.purchase.microshop.vo.AccessToken;
import com.calravo.purchase.microshop.vo.ThirdLogin;
import com.calravo.purchase.microshop.vo.WXUserInfo;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.thirdparty.ThirdParty;
import com.calravo.purchase.thirdparty.ThirdPartyUtils;
import com.calravo.purchase.webview.JSParams;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXEntryActivity extends Activity implements View.OnClickListener, IWXAPIEventHandler {
    private IWXAPI api;

    private RelativeLayout topBar;
    private TextView titleView;
    private RelativeLayout backLayout;
    private TextView editView;

    private ViewFinder viewFinder;
    private LinearLayout loadingLayout;
    private ProgressBar progressBar;

    private TextView loadingTips;

    /**
     * The app-wide Volley queue that both login requests are added to.
     */
    RequestQueue requestQueue;
    /**
     * Always this activity; UserInfoListener passes it to AccountManager when saving the ids.
     */
    Context context;
    /**
     * Transaction tag of the latest WeChat response; UserInfoListener compares it with LOGIN_IN
     * and BIND_ACCOUNT to pick login or binding.
     */
    String transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the SDK handles the intent, because onResp calls setLoadingState,
        // which needs progressBar and loadingTips.
        setContentView(R.layout.activity_third_loading);
        viewFinder = new ViewFinder(this);
        topBar = (RelativeLayout) viewFinder.find(R.id.rl_fav_topbar);
        titleView = (TextView) viewFinder.find(R.id.tv_title);
        backLayout = (RelativeLayout) viewFinder.find(R.id.rl_back);
        editView = (TextView) viewFinder.find(R.id.tv_edit);
        loadingLayout = (LinearLayout) viewFinder.find(R.id.loading_layout);
        progressBar = (ProgressBar) viewFinder.find(R.id.progressBar);
        loadingTips = (TextView) viewFinder.find(R.id.loading_tips);
        // 绑定事件
        bindClickListeners();
        // 视图初始化
        initTopBar();
        // Both fields are set before handleIntent below, since handling the launch intent can run
        // onResp and enqueue a request straight away.
        context = this;
        requestQueue = AppManager.getInstance().getRequestQueue();

        // The SDK object is created with signature checking on and registered with the app id
        // before the launch intent is parsed.
        api = WXAPIFactory.createWXAPI(this, ThirdPartyUtils.getWXAppId(), true);
        api.registerApp(ThirdPartyUtils.getWXAppId());
        api.handleIntent(getIntent(), this);

    }

    /**
     * 绑定事件
     */
    private void bindClickListeners() {
        backLayout.setOnClickListener(this);
        titleView.setOnClickListener(this);
        editView.setOnClickListener(this);

    }

    /**
     * topbar视图初始化
     */
    private void initTopBar() {
        topBar.setBackgroundColor(ColorHelper.getInstance().getThemeColor());
        titleView.setText("第三方登录");
        editView.setVisibility(View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance receives later SDK results here, and they go through the same onResp
        // path as the launch intent.
        api.handleIntent(intent, this);


    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("WXTest", "resp.errCode:" + resp.errCode);
        // Stored before any branch so that the later UserInfoListener step reads the transaction
        // of this same response.
        transaction = resp.transaction;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // If checkArgs fails, nothing is shown and the activity stays open.
                if (resp.checkArgs()) {
                    switch (resp.getType()) {
                        // Any successful response that is not an auth response is treated as a
                        // share result.
                        case ConstantsAPI.COMMAND_SENDAUTH:
                            SendAuth.Resp resp1 = (SendAuth.Resp) resp;
                            Log.i("WXTest", "state:" + resp1.state + "url:" + resp1.url + "openId:" + resp1.openId);
                            // The auth code is the only input to the token request; without it
                            // login ends at once with a toast and the screen closes.
                            if (!TextUtils.isEmpty(resp1.code)) {
                                setLoadingState(View.VISIBLE, "正在使用微信进行登录");
                                requestAccessToken(resp1.code);
                            } else {
                                setLoadingState(View.VISIBLE, "登录失败");
                                ToastUtils.show(this, "登录失败");
                                finish();
                            }
                            break;
                        default:
                            ToastUtils.show(this, "分享成功。");
                            // The event carries method shareToWeixin with code 0 for a web-side
                            // listener; the failure and cancel branches below use 401 and 301.
                            JSParams jsParam = new JSParams();
                            jsParam.setMethod("shareToWeixin");
                            jsParam.setCode(0);
                            jsParam.setValue("分享成功。");
                            EventBus.getDefault().post(jsParam);
                            finish();
                            UmengStat.trackEvent(CalravoApplication.getAppContext(), "share_success");
                            break;
                    }
                }
                break;
            // A denied authorization closes the screen for both login and share responses, without
            // posting any JSParams event.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                setLoadingState(View.VISIBLE, "您已取消微信授权。");
                finish();
                break;
            // Any other error code reports a login failure for auth responses, or posts a 401
            // share failure for other types.
            default:
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        setLoadingState(View.VISIBLE, "登录失败。");
                        finish();
                        break;
                    default:
                        setLoadingState(View.VISIBLE, "分享失败。");
                        JSParams jsParam2 = new JSParams();
                        jsParam2.setMethod("shareToWeixin");
                        jsParam2.setCode(401);
                        jsParam2.setValue("分享失败");
                        EventBus.getDefault().post(jsParam2);
                        finish();

                        break;
                }

                break;
            // Cases match by value, so this one still works though it comes after default; a
            // cancelled share posts code 301.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        setLoadingState(View.VISIBLE, "您已取消微信登录。");
                        Log.i("BBB", "您已取消微信登录");
                        finish();
                        break;
                    default:
                        Log.i("BBB", "您已取消微信登录");
                        setLoadingState(View.VISIBLE, "您已取消微信分享。");
                        JSParams jsParam1 = new JSParams();
                        jsParam1.setMethod("shareToWeixin");
                        jsParam1.setCode(301);
                        jsParam1.setValue("分享取消");
                        EventBus.getDefault().post(jsParam1);
                        finish();
                        break;
                }
                break;
        }
    }

    /**
     * Exchanges the auth code for a token; success continues in AccessTokenListener and failure in
     * AccessTokenErrorListener.
     */
    private void requestAccessToken(String code) {
        FastJsonRequest<AccessToken> tokenRequest = new FastJsonRequest<AccessToken>(Request.Method.GET, buildAccessTokenUrl(code), AccessToken.class, null,
                new AccessTokenListener(this),
                new AccessTokenErrorListener(this));
        tokenRequest.setTag("get_access_token");
        // Volley starts with a 5000 ms timeout, 2 retries and multiplier 1, so the timeout doubles
        // each retry: 5000, 10000, then 20000 ms over three tries.
        tokenRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 1f));
        requestQueue.add(tokenRequest);
    }

    private String buildAccessTokenUrl(String code) {
        StringBuffer stringBuffer = new StringBuffer("https://api.weixin.qq.com/sns/oauth2/access_token");
        stringBuffer.append("?appid=");
        stringBuffer.append(ThirdPartyUtils.getWXAppId());
        stringBuffer.append("&secret=");
        stringBuffer.append(ThirdPartyUtils.getWxAppKey());
        stringBuffer.append("&code=");
        stringBuffer.append(code);
        stringBuffer.append("&grant_type=authorization_code");
        return stringBuffer.toString();
    }


    /**
     * Called by AccessTokenListener with the token and open id; success goes to UserInfoListener
     * and failure to UserInfoErrorListener, with the same retry timing as the token request.
     */
    void requestUserInfo(String token, String openId) {
        FastJsonRequest<WXUserInfo> userRequest = new FastJsonRequest<WXUserInfo>(Request.Method.GET, buildUserInfoUrl(token, openId),
                WXUserInfo.class, null, new UserInfoListener(this), new UserInfoErrorListener(this));
        userRequest.setTag("get_user_info");
        userRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 1f));
        requestQueue.add(userRequest);

    }

    private String buildUserInfoUrl(String token, String openId) {
        StringBuffer stringBuffer = new StringBuffer("https://api.weixin.qq.com/sns/userinfo");
        stringBuffer.append("?access_token=").append(token);
        stringBuffer.append("&openid=").append(openId);
        return stringBuffer.toString();
    }


    /**
     * Sends the WeChat profile to the backend as a WEIXIN third-party registration; the result
     * goes to ThirdLoginResultListener, which closes this activity on success.
     */
    void loginWithWechat(WXUserInfo userInfo) {
        RequestManager.getInstance().requestDefault(ApiUrls.THIRD_LOGIN,
                MicroShopApi.registerByThirdParty("WEIXIN", userInfo.getOpenid(), ThirdPartyUtils.getWxAppKey(), userInfo.getUnionid(), userInfo.getNickname(), userInfo.getHeadimgurl(), getGenderCode(userInfo)),
                ThirdLogin.class,
                new ThirdLoginResultListener(this, this, "weixin", ThirdParty.LOGIN_BY_WECHAT));
    }

    /**
     * Maps the profile sex value: 1 gives "1", and any other value, such as 2 or 0, gives "0".
     */
    private String getGenderCode(WXUserInfo userInfo) {
        return userInfo.getSex() == 1 ? "1" : "0";
    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled; clicks on the title and on the hidden edit view fall to
        // default and do nothing.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                AppUtils.overrideTransitionAnim(this, true);
                break;

            default:
                break;
        }
    }

    /**
     * Only the progress bar's visibility changes; loadingTips keeps whatever visibility it already
     * has, so the text is updated even when the state is GONE.
     */
    void setLoadingState(int state, String tips){
        progressBar.setVisibility(state);
        loadingTips.setText(tips);
    }
}
