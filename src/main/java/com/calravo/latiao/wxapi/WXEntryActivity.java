/*
 * Receives WeChat SDK results for both login and sharing. onCreate registers the app and hands the
 * launch intent to the SDK, which calls onResp. A successful login returns a code that starts a
 * chain of Volley requests: requestAccessToken, whose listener calls requestUserInfo, whose
 * listener calls loginWithWeixin or posts a bind event. Those listener classes hold this activity,
 * drive its tip through setLoadingState and read context and transaction, so those fields must be
 * set before replies arrive. Share results go out as JSParams events on the EventBus.
 */
package com.calravo.latiao.wxapi;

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
import com.calravo.latiao.R;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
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

/**
 * 微信登录回调Activity
 * 
 */
public class WXEntryActivity extends Activity implements View.OnClickListener,IWXAPIEventHandler {
    
    /**
     * The shared queue from AppManager, taken in onCreate. Both WeChat requests are added to it.
     */
    RequestQueue requestQueue;
    /**
     * Set to this activity in onCreate. UserInfoListener passes it to AccountManager.
     */
    Context context;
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
     * Copied from every SDK response in onResp. UserInfoListener compares it with "LOGIN_IN" and
     * "BIND_ACCOUNT".
     */
    String transaction;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_loading);
        viewFinder = new ViewFinder(this);
        topBar = (RelativeLayout) viewFinder.findView(R.id.rl_fav_topbar);
        titleView = (TextView) viewFinder.findView(R.id.tv_title);
        backLayout = (RelativeLayout) viewFinder.findView(R.id.rl_back);
        editView = (TextView) viewFinder.findView(R.id.tv_edit);
        loadingLayout = (LinearLayout) viewFinder.findView(R.id.loading_layout);
        progressBar = (ProgressBar) viewFinder.findView(R.id.progressBar);
        loadingTips = (TextView) viewFinder.findView(R.id.loading_tips);
        setListeners();
        initTitleBar();
        
        context = this;
        requestQueue = AppManager.getInstance().getRequestQueue();
        // The SDK object must exist before onNewIntent can forward a later result to it.
        api = WXAPIFactory.createWXAPI(this,ThirdPartyUtils.getWXAppId(), true);
        api.registerApp(ThirdPartyUtils.getWXAppId());
        // Dispatches the result carried by the launch intent to onReq or onResp. It runs last
        // because onResp uses the views and requestQueue set above.
        api.handleIntent(getIntent(), this);
    }
    
    // 设置监听
    private void setListeners() {
        backLayout.setOnClickListener(this);
        titleView.setOnClickListener(this);
        editView.setOnClickListener(this);
    }
    
    private void initTitleBar() {
        topBar.setBackgroundColor(ColorHelper.getInstance().getThemeColor());
        titleView.setText("第三方登录");
        editView.setVisibility(View.GONE);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An instance that is already running receives later results here instead of through
        // onCreate.
        api.handleIntent(intent, this);
    }
    
    @Override
    public void onReq(BaseReq req) {
        
    }
    
    @Override
    public void onResp(BaseResp resp) {
        Log.i("WXTest", "resp.errCode:" + resp.errCode);
        // Stored before the switch, so every branch, including failures, leaves the latest value
        // in the field.
        transaction = resp.transaction;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // If checkArgs fails, nothing is shown and the activity stays open.
                if (resp.checkArgs()) {
                    // Only COMMAND_SENDAUTH is treated as a login. Any other type with ERR_OK
                    // counts as a successful share.
                    switch (resp.getType()) {
                        case ConstantsAPI.COMMAND_SENDAUTH:
                            SendAuth.Resp authResp = (SendAuth.Resp) resp;
                            Log.i("WXTest", "state:" + authResp.state + "code:"
                                    + (TextUtils.isEmpty(authResp.code) ? "" : "***") + "url:" + authResp.url
                                    + "openId:" + authResp.openId);
                            
                            // A non-empty code is exchanged for a token. An empty code shows a
                            // failure toast and finishes at once.
                            if (!TextUtils.isEmpty(authResp.code)) {
                                setLoadingState(View.VISIBLE, "正在使用微信进行登录");
                                requestAccessToken(authResp.code);
                            } else {
                                setLoadingState(View.VISIBLE, "登录失败");
                                ToastUtils.show(this, "登录失败");
                                finish();
                            }
                            break;
                        default:
                            ToastUtils.show(this, "分享成功。");
                            // EventBus subscribers receive method "shareToWeixin" with code 0
                            // here, 301 on cancel and 401 on failure.
                            JSParams jsParams = new JSParams();
                            jsParams.setMethod("shareToWeixin");
                            jsParams.setCode(0);
                            jsParams.setValue("分享成功。");
                            EventBus.getDefault().post(jsParams);
                            finish();
                            UmengStat.trackEvent(CalravoApplication.getAppContext(), "share_success");
                            break;
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // A cancelled login only sets the tip and finishes. A cancelled share also posts
                // code 301.
                switch (resp.getType()) {
                
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        setLoadingState(View.VISIBLE, "您已取消微信登录。");
                        Log.i("BBB", "您已取消微信登录");
                        finish();
                        break;
                    default:
                        Log.i("BBB", "您已取消微信登录");
                        setLoadingState(View.VISIBLE, "您已取消微信分享。");
                        JSParams jsParams = new JSParams();
                        jsParams.setMethod("shareToWeixin");
                        jsParams.setCode(301);
                        jsParams.setValue("分享取消");
                        EventBus.getDefault().post(jsParams);
                        finish();
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // Denied authorization finishes without posting any event, whatever the response
                // type.
                setLoadingState(View.VISIBLE, "您已取消微信授权。");
                finish();
                break;
            default:
                // For any other error code, a login just finishes, while a share also posts code
                // 401.
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        setLoadingState(View.VISIBLE, "登录失败。");
                        finish();
                        break;
                    default:
                        setLoadingState(View.VISIBLE, "分享失败。");
                        JSParams jsParams = new JSParams();
                        jsParams.setMethod("shareToWeixin");
                        jsParams.setCode(401);
                        jsParams.setValue("分享失败");
                        EventBus.getDefault().post(jsParams);
                        finish();
                        break;
                }
                break;
        }
    }
    
    private void requestAccessToken(String code) {

        FastJsonRequest<AccessToken> request = new FastJsonRequest<AccessToken>(Request.Method.GET,
                buildAccessTokenUrl(code), AccessToken.class, null, new AccessTokenListener(this),
                new AccessTokenErrorListener(this));
        request.setTag("get_access_token");
        // The first timeout is 5000 ms, with at most 2 retries. Volley adds timeout times the
        // multiplier on each retry, so 1.0 gives 5000, then 10000, then 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 1.0f));
        requestQueue.add(request);
    }
    
    /**
     * 拼装url
     */
    private String buildAccessTokenUrl(String code) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://api.weixin.qq.com/sns/oauth2/access_token?");
        urlBuilder.append("appid=").append(ThirdPartyUtils.getWXAppId());
        urlBuilder.append("&secret=").append(ThirdPartyUtils.getWxAppKey());
        urlBuilder.append("&code=").append(code);
        // This grant type trades the one-time code from SendAuth for an access token.
        urlBuilder.append("&grant_type=authorization_code");

        return urlBuilder.toString();
    }
    
    /**
     * 第二步：通过access_token进行接口调用，获取用户基本数据资源或帮助用户实现基本操作。
     */
    void requestUserInfo(String access_token, String openid) {
        // Called by AccessTokenListener once the token is valid. Replies go to UserInfoListener or
        // UserInfoErrorListener, which use the same retry policy as the token request.
        FastJsonRequest<WXUserInfo> request = new FastJsonRequest<WXUserInfo>(Request.Method.GET, buildUserInfoUrl(access_token,
                openid), WXUserInfo.class, null, new UserInfoListener(this), new UserInfoErrorListener(this));
        
        request.setTag("get_user_info");
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 1.0f));
        requestQueue.add(request);
    }
    
    /**
     * 拼装url
     */
    private String buildUserInfoUrl(String access_token, String openid) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://api.weixin.qq.com/sns/userinfo?");
        urlBuilder.append("access_token=").append(access_token);
        urlBuilder.append("&openid=").append(openid);
        
        return urlBuilder.toString();
    }
    
    /*
     * 以微信的身份来登录
     */
    void loginWithWeixin(WXUserInfo wxInfo) {
        // Registers or logs in on the app's own server with the WeChat profile. ThirdLoginCallback
        // handles the reply and closes this activity on success.
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString,
                MicroShopApi.registerByThirdParty("WEIXIN", wxInfo.getOpenid(), ThirdPartyUtils.getWxAppKey(),
                        wxInfo.getUnionid(), wxInfo.getNickname(), wxInfo.getHeadimgurl(), getSexCode(wxInfo)), ThirdLogin.class,
                new ThirdLoginCallback(this, this, "weixin", ThirdParty.LOGIN_BY_WECHAT));
    }
    
    private String getSexCode(WXUserInfo wxInfo) {
        // Only sex 1 maps to "1". For example, 2, 0 or any other value maps to "0".
        return wxInfo.getSex() == 1 ? "1" : "0";
    }

    @Override
    public void onClick(View v) {
        // Only the back area reacts. Clicks on the title and edit views are registered but fall
        // through to default.
        switch (v.getId()) {
            case R.id.rl_back:// 返回
                finish();
                AppUtils.overrideTransitionAnim(this, true);
                break;
            default:
                break;
        }
    }

    /**
     * Changes only the progress bar, not loadingLayout. The tip text is always replaced, so an
     * empty string clears it.
     */
    void setLoadingState(int visible, String tips) {
        progressBar.setVisibility(visible);
        loadingTips.setText(tips);
    }
    
}
