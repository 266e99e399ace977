/*
 * Exposes Android features to scripts in a WebView page and reports results back to them. Each
 * @JavascriptInterface method logs its arguments and, for most calls, wraps them in a task
 * Runnable posted with runOnUiThread on the host activity, because the WebView invokes these
 * methods off the main thread. The tasks reach the activity through the shared webViewHost field.
 * Results return through callBack, which turns a method name, a numeric code and an optional value
 * into a javascript: URL that calls a function defined by the page. Payment outcomes arrive
 * through the CallBackPay interface and are reported the same way.
 */
package com.calravo.purchase.webview;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.webview.WebViewDelegate;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.PersonalEvent;
import com.calravo.purchase.app.model.WapPayResult;
import com.calravo.purchase.app.storage.preferences.AppPreferences;
import com.calravo.purchase.microshop.bean.OrderResponsePayInfosBean;
import com.calravo.purchase.microshop.confirmsuccess.ConfirmSuccessActivity;
import com.calravo.purchase.pay.CallBackPay;
import com.calravo.purchase.pay.PayStatus;
import com.calravo.purchase.thirdparty.WeChat;

import de.greenrobot.event.EventBus;

public class JsBridge implements CallBackPay {

    /**
     * Global name under which page scripts see this object; MyWebViewActivity passes it together
     * with the bridge to loadPage.
     */
    public final static String WEBVIEW_INTERFACE_NAME = "CcjJSBridgeInstance";
    /**
     * These method-name constants also serve as the keys that callBack matches to build the name
     * of the page's callback function.
     */
    public final static String WEBLOG = "webLog";
    public final static String BACKGROUNDOPENURL = "backgroundOpenUrl";
    public final static String CLEARCOOKIES = "clearCookies";
    public final static String GETCOOKIE = "getCookie";
    public final static String SETCOOKIE = "setCookie";
    public final static String PAY = "pay";
    public final static String SYNCLOGIN = "syncLogin";
    public final static String GET_CLIENT_INFO = "getClientInfo";
    public final static String SHARETOWEIXIN = "shareToWeixin";
    public final static String SHOP_LOGIN = "shopLogin";
    /**
     * QQ朋友
     */
    public final static String SHARETOQQ_FRIENDS = "shareToQQFriends";
    public final static String ADD_CART_NUM = "addCartNum";


    /**
     * Callback的方法名
     */

    private static String lastShareType;
    /**
     * 分享到微信好友
     */
    public final static String SHARETOWEIXIN_FRIENDS = "shareToWeixinFriends";
    /**
     * 分享到qq空间
     */
    public final static String SHARETOQZONE = "shareToQQZone";
    /**
     * 微信客户端已安装的状态码
     */
    public final static int WX_CLIENT_INSTALLED = 416;
    /**
     * 微信客户端未安装的状态码
     */
    public final static int WX_CLIENT_UNINSTALLED = 419;

    /**
     * Package-private so the task classes can reach the host activity through bridge.webViewHost;
     * it is assigned only in the constructor here.
     */
    WebViewDelegate webViewHost;


    public JsBridge(WebViewDelegate webViewHost) {
        this.webViewHost = webViewHost;
    }

    /**
     * js 调用android的分享到微信朋友圈
     *
     * @param title  分享的标题
     * @param imgUrl 分享的图片
     * @param url    分享的链接地址
     * @param desc   分享的描述
     * @param type   分享的类型
     */
    @JavascriptInterface
    public void shareToWeixin(String title, String imgUrl, String url, String desc, int type) {
        Logger.debug("[yedr]js", "weixin:title==" + title +
                " imgUrl==" + imgUrl + " url==" + url + " desc==" + desc);
        // The share type is stored in a static field before the task is posted, so a later
        // callBack for SHARETOWEIXIN addresses callback_ plus whichever of shareToWeixin or
        // shareToWeixinFriends ran last, across all bridge instances.
        lastShareType = SHARETOWEIXIN;
        webViewHost.getActivity().runOnUiThread(new WeChatMomentShareTask(this, title, imgUrl, url, desc, type));
    }


    /**
     * 记录WebView上报统计数据
     *
     * @param uri 要上报的数据组合成的字符串
     */
    @JavascriptInterface
    public void webLog(String uri) {
        Logger.debug("[yedr]js", "[webLog]uri==" + uri);
        // Only hands the string to StatisticsTask; nothing is reported back to the page from this
        // method.
        webViewHost.getActivity().runOnUiThread(new StatisticsTask(this, uri));
    }

    /**
     * 调用Android的方法跳转到一个新的URL
     *
     * @param url 要打开的URL
     */
    @JavascriptInterface
    public void backgroundOpenUrl(String url) {
        Logger.debug("[yedr]js", "[backgroundOpenUrl]url==" + url);
        webViewHost.getActivity().runOnUiThread(new BackgroundLoadTask(this, url));
    }

    /**
     * js调用android的方法，清除cookies
     */
    @JavascriptInterface
    public void clearCookies() {
        Logger.info("[yedr]js", "cleanCookies---");
        webViewHost.getActivity().runOnUiThread(new ClearCookiesTask(this));
    }

    /**
     * js调用android的方法，获取相应的cookie
     *
     * @param key    cookie对应名字
     * @param domain cookie对应的域名
     */
    @JavascriptInterface
    public void getCookie(String key, String domain) {
        Logger.debug("[yedr]js", "[getCookies]key==" + key + "  domain==" + domain);
        // The task receives domain before key, the reverse of this method's parameter order.
        webViewHost.getActivity().runOnUiThread(new GetCookieTask(this, domain, key));
    }


    /**
     * js调用android的方法，设置相应的cookie
     *
     * @param key    cookie对应名字
     * @param value  cookie对应的值
     * @param expire cookie的过期时间
     * @param domain cookie对应的域名
     * @param path   cookie的key对应路径
     */
    @JavascriptInterface
    public void setCookie(String key, String value, String expire, String domain, String path) {
        Logger.debug("[yedr]js", "[setCookie]key==" + key + "value==" + value +
                "  expire==" + expire + "  domain==" + domain + "  path==" + path);
        // Likewise, SetCookieTask takes expire last, after domain and path.
        webViewHost.getActivity().runOnUiThread(new SetCookieTask(this, key, value, domain, path, expire));
    }

    /**
     * 获取客户端信息
     * (回调的名称与交互接口中定义的一致, 方法名:getClientInfo)
     */
    @JavascriptInterface
    public void getClientInfo() {
        Logger.debug("[yedr]js", "getClientInfo");
        webViewHost.getActivity().runOnUiThread(new GetClientInfoTask(this));
    }

    /**
     * 调用该方法启动支付相关操作
     *
     * @param platform  支付平台，有支付宝(alipay)、微信（wxpay）、银联（unionpay）
     * @param orderInfo 调用web服务端生成的
     */
    @JavascriptInterface
    public void pay(String platform, String orderInfo) {
        Logger.debug("[yedr]js", "[pay]platform==" + platform + "orderInfo==" + orderInfo);
        OrderResponsePayInfosBean payInfosBean = new OrderResponsePayInfosBean();

        // The platform is matched case-insensitively and mapped to the pay type stored in the
        // bean; "wxpay" becomes "wechatpay", while the other two keep their names.
        if (platform.equalsIgnoreCase("alipay")) {
            payInfosBean.setPay_type("alipay");
            payInfosBean.setOrder_info(orderInfo);
        } else if (platform.equalsIgnoreCase("wxpay")) {
            payInfosBean.setPay_type("wechatpay");
            payInfosBean.setOrder_info(orderInfo);
            // The install check runs synchronously on the calling thread; when the app is missing,
            // the page gets callback_pay with code 419 and the message as value, a toast is shown,
            // and no payment task is posted.
            WeChat weChat = new WeChat(webViewHost.getActivity());
            if (!weChat.isWXAppInstalled()) {
                callBack(PAY, WX_CLIENT_UNINSTALLED, "没有安装微信客户端,请先安装微信客户端");
                ToastUtils.showShort(webViewHost.getActivity(), R.string.wx_not_install);
                return;
            }
        } else if (platform.equalsIgnoreCase("unionpay")) { // 银联支付
            payInfosBean.setPay_type("unionpay");
            payInfosBean.setOrder_info(orderInfo);
        }

        // PayTask2 receives this bridge, which implements CallBackPay through handPayStatus.
        webViewHost.getActivity().runOnUiThread(new PayTask2(this, payInfosBean));

    }

    /**
     * js调用android的方法，同步token到android
     */
    @JavascriptInterface
    public void syncLogin(final String token) {
        // An empty or null token means logout: it runs directly on the calling thread and posts
        // PersonalEvent.UPDATE_USER_INFO so listeners refresh user info, while a non-empty token
        // is handed to LoginByTokenTask on the UI thread.
        if (TextUtils.isEmpty(token)) {
            // 退出
            AccountManager.logout(webViewHost.getActivity());
            EventBus.getDefault().post(PersonalEvent.UPDATE_USER_INFO);
        } else {
            Logger.debug("[yedr]js", "[syncLogin]" + "token---");
            webViewHost.getActivity().runOnUiThread(new LoginByTokenTask(this, token));
        }
    }

    /**
     * 微信朋友分享
     */
    @JavascriptInterface
    public void shareToWeixinFriends(String title, String imgUrl, String url, String desc, int type) {
        Logger.debug("[yedr]js", "shareToWeixinFriends==" + title +
                " imgUrl==" + imgUrl + " url==" + url + " desc==" + desc + " type==" + type);
        lastShareType = SHARETOWEIXIN_FRIENDS;
        webViewHost.getActivity().runOnUiThread(new WeChatFriendShareTask(this, title, imgUrl, url, desc, type));

    }

    /**
     * QQ朋友分享
     */
    @JavascriptInterface
    public void shareToQQFriends(String title, String imgUrl, String url, String desc, int type) {
        Logger.debug("[yedr]js", "shareToQQFriends==" + title +
                " imgUrl==" + imgUrl + " url==" + url + " desc==" + desc);
        // Unlike the two share-to-WeChat methods, this one does not set lastShareType.
        webViewHost.getActivity().runOnUiThread(new QqShareTask(this, title, imgUrl, url, desc, type));
    }

    /**
     * QQ空间分享
     */
    @JavascriptInterface
    public void shareToQQZone(String title, String imgUrl, String url, String desc, int type) {
        Logger.debug("[yedr]js", "shareToQQZone==" + title +
                " imgUrl==" + imgUrl + " url==" + url + " desc==" + desc);
        webViewHost.getActivity().runOnUiThread(new QzoneShareTask(this, title, imgUrl, url, desc, type));
    }

    /**
     * 拨打电话
     *
     * @param phoneNum 电话号码
     */
    @JavascriptInterface
    public void phoneService(String phoneNum) {
        webViewHost.getActivity().runOnUiThread(new DialPhoneTask(this, phoneNum));
    }

    /**
     * 环信客服
     *
     * @param jsonString 参数字符串
     */
    @JavascriptInterface
    public void onlineService(String jsonString) {
        Logger.debug("[yedr]js", "onlineService-->环信客服-->" + jsonString);
        webViewHost.getActivity().runOnUiThread(new OpenChatTask(this, jsonString));
    }

    /**
     * 购物车数量加一
     */
    @JavascriptInterface
    public void addCartNum(String deviceToken) {
        // Reads the cart count stored in AppPreferences and writes it back plus one, directly on
        // the calling thread without a task; for example 3 becomes 4.
        long cartNum = AppPreferences.getInstance().getGoodsCartNum(CalravoApplication
                .getAppContext());
        AppPreferences.getInstance().saveGoodsCartNum(CalravoApplication.getAppContext(),
                cartNum + 1);
    }

    /**
     * 唤起模板
     */
    @JavascriptInterface
    public void callTemplate(String template, String query) {
        Logger.debug("[yedr]js", "template---" + template + "--query--" + query);
        // TemplateStartTask ignores the call when template is empty.
        webViewHost.getActivity().runOnUiThread(new TemplateStartTask(this, template, query));
    }

    @JavascriptInterface
    public void shopLogin() {
        Logger.info("[yedr]js", "shoplogin");
        webViewHost.getActivity().runOnUiThread(new ShopLoginTask(this));
    }


    @JavascriptInterface
    public void localNotification_v2(String jsonString){
        // The JSON string is parsed inside PushNotificationTask on the UI thread, not here.
        webViewHost.getActivity().runOnUiThread(new PushNotificationTask(this,jsonString));
    }

    @JavascriptInterface
    public void resize(float height) {
        // The reported height is only logged; nothing is resized.
        Logger.debug("[yedr]js", "height---" + height);
    }

    /**
     * Builds the JavaScript that delivers a result to the page. The payload always has code and
     * gets value only when jsonString is non-empty; for example callBack(PAY, 0, "") yields
     * {"code":0} and loads javascript:callback_pay({"code":0}).
     */
    public void callBack(String method, int code, String jsonString) {
        Logger.debug("[yedr]js", "[callBack]method--" + method + "--code::" + code + "--value::" + jsonString);
        JSONObject result = new JSONObject();
        String callbackName = "callback_";
        String resultStr;
        if (!TextUtils.isEmpty(jsonString)) {
            result.put("code", code);
            result.put("value", jsonString);
            resultStr = result.toJSONString();
        } else {
            result.put("code", code);
            resultStr = result.toJSONString();
        }

        // The share methods replace the whole name, and SHARETOWEIXIN uses lastShareType rather
        // than the method itself; a method that matches none of the checks below leaves the bare
        // name callback_.
        if (SHARETOWEIXIN.equals(method)) {
            callbackName = "callback_" + lastShareType;
        } else if (SHARETOWEIXIN_FRIENDS.equals(method)) {
            callbackName = "callback_" + SHARETOWEIXIN_FRIENDS;
        } else if (SHARETOQZONE.equals(method)) {
            callbackName = "callback_" + SHARETOQZONE;
        } else if (SHARETOQQ_FRIENDS.equals(method)) {
            callbackName = "callback_" + SHARETOQQ_FRIENDS;
        }
        // The remaining methods append a fixed suffix to callback_; webLog maps to the lowercase
        // callback_weblog, not to the constant's spelling.
        if (WEBLOG.equals(method)) {
            callbackName += "weblog";
        }
        if (BACKGROUNDOPENURL.equals(method)) {
            callbackName += "backgroundOpenUrl";
        }
        if (CLEARCOOKIES.equals(method)) {
            callbackName += "clearCookies";
        }
        if (SETCOOKIE.equals(method)) {
            callbackName += "setCookie";
        }
        if (GETCOOKIE.equals(method)) {
            callbackName += "getCookie";
        }
        if (PAY.equals(method)) {
            callbackName += "pay";
        }
        if (SYNCLOGIN.equals(method)) {
            callbackName += "syncLogin";
        }
        if (GET_CLIENT_INFO.equals(method)) {
            callbackName += "getClientInfo";
        }
        if (SHOP_LOGIN.equals(method)) {
            callbackName += "shopLogin";
        } else if (ADD_CART_NUM.equals(method)) {
            callbackName += "addCartNum";
        }

        Logger.debug("[yedr]js", "javascript:" + callbackName + "(" + resultStr + ")");
        // The script runs through the host's loadRawUrl, so the page needs a global function with
        // the computed name for the result to arrive.
        webViewHost.loadRawUrl("javascript:" + callbackName + "(" + resultStr + ")", true);
    }

    @Override
    public void handPayStatus(PayStatus payStatus) {
        // A toast is shown first; success reports code 0 and failure code 318, both without a
        // value.
        if (payStatus.isSuccess()) {
            ToastUtils.showShort(webViewHost.getActivity(), "支付成功");
            callBack(PAY, 0, "");
        } else {
            ToastUtils.showShort(webViewHost.getActivity(), "支付失败");
            callBack(PAY, 318, "");
        }
    }


    @JavascriptInterface
    public void HandleWapPayResult(String paramString) {
        Logger.info("[yedr]js", "WapPayResult---->" + paramString);
        // A malformed string throws inside the try and is only logged; the page receives no
        // callback.
        try {
            WapPayResult wapPayResult = JSONObject.parseObject(paramString, WapPayResult.class);
            // Only a successful result that carries an order list opens ConfirmSuccessActivity,
            // with the order numbers under "orderList" and confirmTag 1; NO_HISTORY keeps that
            // screen out of the back stack, and this web activity is then finished.
            if (wapPayResult.isSuccess() && wapPayResult.getOrder_sn_list() != null) {
                Intent intent = new Intent(webViewHost.getActivity(), ConfirmSuccessActivity.class);
                intent.putStringArrayListExtra("orderList", wapPayResult.getOrder_sn_list());
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.putExtra("confirmTag", 1);
                webViewHost.getActivity().startActivity(intent);
                webViewHost.getActivity().finish();
            }
        } catch (Exception e) {
            Logger.info(e.toString());
        }
    }
}
