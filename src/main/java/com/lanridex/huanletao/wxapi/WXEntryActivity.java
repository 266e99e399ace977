/*
 * Receives WeChat SDK callbacks for both sign-in and sharing and turns them into app actions.
 * onCreate registers the app and passes the launching intent to the SDK, which calls onResp. A
 * sign-in code then starts a chain of Volley requests: code to access token (AccessTokenListener),
 * token to user info (UserInfoListener), and user info to server login (WXLoginListener), with
 * each step calling back into this activity. Share results are posted on EventBus as JSParams with
 * method shareToWeixin. The package-private fields transaction, requestQueue and context are
 * shared state that those listeners read, and updateLoadingView is their common way to report
 * progress.
 */
package com.lanridex.huanletao.wxapi;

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
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.calravo.latiao.R;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.view.ViewFinder;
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
import com.calravo.purchase.thirdparty.ThirdLoginListener;
import com.calravo.purchase.thirdparty.ThirdParty;
import com.calravo.purchase.thirdparty.ThirdPartyUtils;
import com.calravo.purchase.webview.JSParams;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 微信登录和分享入口
 */
public class WXEntryActivity extends Activity implements View.OnClickListener, IWXAPIEventHandler {
    // 返回箭头
    private RelativeLayout backLayout;
    // 标题栏文字
    private TextView titleText;
    // 编辑按钮
    private TextView editText;
    // 标题栏
    private RelativeLayout topBar;
    // 获取微信UserInfo的TransAction
    String transaction;
    private ViewFinder viewFinder;
    /**
     * Created in onCreate and also used by onNewIntent, so it must exist before any later intent
     * arrives.
     */
    private IWXAPI wxApi;
    /**
     * App-wide queue taken from AppManager; both the token request and the user-info request go
     * through it.
     */
    RequestQueue requestQueue;
    /**
     * Set to this activity in onCreate; UserInfoListener reads it to store the ids through
     * AccountManager.
     */
    Context context;
    /** 加载中布局 */
    private LinearLayout loadingLayout;
    /** 动画圆圈 */
    private ProgressBar progressBar;
    /** 加载提示 */
    private TextView loadingTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_loading);
        viewFinder = new ViewFinder(this);
        topBar = (RelativeLayout) viewFinder.findView(R.id.rl_fav_topbar);
        titleText = (TextView) viewFinder.findView(R.id.tv_title);
        backLayout = (RelativeLayout) viewFinder.findView(R.id.rl_back);
        editText = (TextView) viewFinder.findView(R.id.tv_edit);

        loadingLayout = (LinearLayout) viewFinder.findView(R.id.loading_layout);
        progressBar = (ProgressBar) viewFinder.findView(R.id.progressBar);
        loadingTips = (TextView) viewFinder.findView(R.id.loading_tips);

        bindClickListeners();
        initTopBar();
        // context and requestQueue are assigned before handleIntent below, because the onResp
        // callback it leads to goes on to start requests with them.
        context = this;
        requestQueue = AppManager.getInstance().getRequestQueue();
        // The third argument turns on the SDK's signature check, and registerApp then registers
        // the same app id before any intent is handled.
        wxApi = WXAPIFactory.createWXAPI(this, ThirdPartyUtils.getWXAppId(), true);
        wxApi.registerApp(ThirdPartyUtils.getWXAppId());
        // Hands the launch intent to the SDK, which dispatches the result to onReq or onResp on
        // this activity.
        wxApi.handleIntent(getIntent(), this);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        backLayout.setOnClickListener(this);
        titleText.setOnClickListener(this);
        editText.setOnClickListener(this);
    }

    /**
     * 初始化标题栏
     */
    private void initTopBar() {
        topBar.setBackgroundColor(ColorHelper.getInstance().getThemeColor());
        titleText.setText("第三方登录");
        editText.setVisibility(View.GONE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity gets later WeChat callbacks here, and they go through the same SDK
        // dispatch as the launch intent.
        wxApi.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only responses drive this screen.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("WXTest", "resp.errCode:" + resp.errCode);
        // Saved before the switch so that UserInfoListener can later tell a login from an account
        // binding by this value.
        transaction = resp.transaction;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // If checkArgs fails, nothing in this case runs, so the activity stays open with
                // its current tip.
                if (resp.checkArgs()) {
                    switch (resp.getType()) {
                        case 1:// 授权登录回调
                            // Type 1 is handled as the sign-in reply, so this cast holds only for
                            // that type.
                            SendAuth.Resp newResp = (SendAuth.Resp) resp;
                            String code = newResp.code;
                            Log.i("WXTest", "state:" + newResp.state + "code:" + newResp.code + "url:" + newResp.url
                                    + "openId:" + newResp.openId);
                            // A non-empty code starts the token request; an empty code is treated
                            // as a failed sign-in and closes the activity at once.
                            if (!TextUtils.isEmpty(code)) {
                                updateLoadingView(View.VISIBLE, "正在使用微信进行登录");
                                requestAccessToken(code);

                            } else {
                                updateLoadingView(View.VISIBLE, "登录失败");
                                ToastUtils.show(this, "登录失败");
                                finish();
                            }
                            break;
                        default:// 分享成功
                            ToastUtils.show(this, "分享成功。");
                            // Every other successful type is taken as a share. Code 0 tells
                            // EventBus subscribers it succeeded, while 301 below means cancelled
                            // and 401 means failed.
                            JSParams params = new JSParams();
                            params.setMethod("shareToWeixin");
                            params.setCode(0);
                            params.setValue("分享成功。");
                            EventBus.getDefault().post(params);
                            finish();
                            // finish() only schedules the close, so this tracking call still runs.
                            UmengStat.trackEvent(CalravoApplication.getAppContext(), "share_success");// 统计在微信分享成功的次数
                            break;
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:// 用户拒绝授权
                // Denied authorisation closes the activity for any response type, so no
                // share-result event is posted in this case.
                updateLoadingView(View.VISIBLE, "您已取消微信授权。");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户取消
                switch (resp.getType()) {
                    case 1:
                        // 用户取消登录
                        updateLoadingView(View.VISIBLE, "您已取消微信登录。");
                        Log.i("BBB", "您已取消微信登录");
                        finish();
                        break;
                    default:
                        Log.i("BBB", "您已取消微信登录");
                        updateLoadingView(View.VISIBLE, "您已取消微信分享。");
                        JSParams params = new JSParams();
                        params.setMethod("shareToWeixin");
                        params.setCode(301);
                        params.setValue("分享取消");
                        EventBus.getDefault().post(params);
                        finish();
                        break;
                }
                break;
            default:
                // 其他情况为登录或分享失败
                switch (resp.getType()) {
                    case 1:
                        // 登录失败
                        updateLoadingView(View.VISIBLE, "登录失败。");
                        finish();
                        break;
                    default:
                        updateLoadingView(View.VISIBLE, "分享失败。");
                        JSParams params = new JSParams();
                        params.setMethod("shareToWeixin");
                        params.setCode(401);
                        params.setValue("分享失败");
                        EventBus.getDefault().post(params);
                        finish();
                        break;
                }
        }
    }

    /**
     * First network step of sign-in: exchanges the authorisation code for a token, and
     * AccessTokenListener and AccessTokenErrorListener receive the result on this activity.
     */
    private void requestAccessToken(String code) {
        FastJsonRequest<AccessToken> accessTokenRequest = new FastJsonRequest<AccessToken>(Method.GET,
                buildAccessTokenUrl(code), AccessToken.class, null, new AccessTokenListener(this),
                new AccessTokenErrorListener(this));
        // The tag lets the queue cancel this request by name.
        accessTokenRequest.setTag("get_access_token");
        // The policy sets a 5000 ms initial timeout and 2 retries. Under Volley's backoff with
        // multiplier 1, each retry doubles the timeout, so the attempts get 5000, 10000 and 20000
        // ms before the error listener fires.
        accessTokenRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 1f));
        requestQueue.add(accessTokenRequest);
    }

    /**
     * Builds the token-exchange URL from the app id, the app key and the single-use code;
     * authorization_code is the fixed grant type for exchanging a code.
     */
    private String buildAccessTokenUrl(String code) {
        return "https://api.weixin.qq.com/sns/oauth2/access_token?" + "appid=" + ThirdPartyUtils.getWXAppId()
                + "&secret=" + ThirdPartyUtils.getWxAppKey() + "&code=" + code + "&grant_type=authorization_code";
    }

    /**
     * Package-private because AccessTokenListener calls it once a token and an openid are both
     * present; it uses the same tag-and-retry setup as the token request.
     */
    void requestUserInfo(String accessToken, String openId) {
        FastJsonRequest<WXUserInfo> wxUserInfoRequest = new FastJsonRequest<WXUserInfo>(Method.GET, buildUserInfoUrl(
                accessToken, openId), WXUserInfo.class, null, new UserInfoListener(this), new UserInfoErrorListener(
                this));
        wxUserInfoRequest.setTag("get_user_info");
        wxUserInfoRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, 1f));// 设置timout时间
        requestQueue.add(wxUserInfoRequest);
    }

    /**
     * Example: token abc and openid o1 give .../sns/userinfo?access_token=abc&openid=o1.
     */
    private String buildUserInfoUrl(String accessToken, String openId) {
        return "https://api.weixin.qq.com/sns/userinfo?" + "access_token=" + accessToken + "&openid=" + openId;
    }

    /**
     * Final step for a LOGIN_IN transaction. It sends the WeChat profile to the app's own server:
     * type WEIXIN, openid, app key, unionid, nickname, avatar URL and a sex code. WXLoginListener
     * handles the reply and closes the activity on success.
     */
    void loginWithWechat(WXUserInfo wxUserInfo) {
        String url = ApiUrls.wxBaseUrlString;
        Map<String, String> params = MicroShopApi.registerByThirdParty("WEIXIN", wxUserInfo.getOpenid(),
                ThirdPartyUtils.getWxAppKey(), wxUserInfo.getUnionid(), wxUserInfo.getNickname(),
                wxUserInfo.getHeadimgurl(), getSexCode(wxUserInfo));
        // The activity is passed twice: once as the WXEntryActivity that WXLoginListener updates,
        // and once as the plain Activity its base class receives.
        ThirdLoginListener thirdLoginListener = new WXLoginListener(this, this, "weixin",
                ThirdParty.LOGIN_BY_WECHAT);
        RequestManager.getInstance().requestDefault(url, params, ThirdLogin.class, thirdLoginListener);
    }

    /**
     * Maps the WeChat sex value to a two-value code: 1 gives "1", and any other value, such as 2
     * or 0, gives "0".
     */
    private String getSexCode(WXUserInfo wxUserInfo) {
        return wxUserInfo.getSex() == 1 ? "1" : "0";
    }

    @Override
    public void onClick(View v) {
        // Only the back area acts; title and edit clicks fall to default and do nothing, and
        // initTopBar hides the edit text anyway.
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
     * All listeners use this to report progress. It changes only the spinner's visibility and
     * replaces the tip text; the loading layout and the tip view keep their own visibility, so a
     * GONE call still leaves the message showing.
     */
    void updateLoadingView(int visibility, String tips) {
        progressBar.setVisibility(visibility);
        loadingTips.setText(tips);
    }

}
