/*
 * Drives QQ and QZone sharing and QQ login through the Tencent SDK for one activity and one
 * ShareInfo. The public share methods check connectivity, fill a Bundle from shareEntity and hand
 * it to the SDK together with a BaseUiListener. The listener's flag decides how the result is
 * reported, and share outcomes are posted on EventBus as JSParams. QQ shares of type 1 first
 * download the image on an AsyncTask and then share the local copy. bindQQ clears the saved
 * nickname, logs out and logs in. The login result stores openId; for a login-type auth, a
 * user-info request follows, and its reply goes to the server through goThirdLogin and is handled
 * by ThirdLoginListener.
 */
package com.calravo.purchase.thirdparty;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.file.FileUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.utils.prefs.PrefsUtils;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountConstants;
import com.calravo.purchase.account.AccountManager;
import com.calravo.purchase.account.AccountToast;
import com.calravo.purchase.app.http.ApiUrls;
import com.calravo.purchase.app.http.RequestManager;
import com.calravo.purchase.app.model.LoginUserInfo;
import com.calravo.purchase.app.model.ShareInfo;
import com.calravo.purchase.microshop.api.MicroShopApi;
import com.calravo.purchase.microshop.vo.ThirdLogin;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.webview.JSParams;
import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享QQ类
 */
public class TencentShare {

    public static final String TAG = "share[TencentShare]";

    /**
     * Permission scope passed both to tencent.login in bindQQ and to the listener of the follow-up
     * get_simple_userinfo request, so login and the request use the same scope.
     */
    public static final String SCOPE = "get_simple_userinfo";

    /**
     * Created once in initTencent from the QQ app id and the activity; every share, login and
     * request in this class goes through this one instance.
     */
    Tencent tencent;

    /**
     * Filled from the openid of the login response in BaseUiListener case 3, then copied into the
     * LoginUserInfo built in BaseApiListener.doComplete.
     */
    private String openId = "";

    /**
     * Never null after construction, because a missing ShareInfo is replaced by new
     * ShareInfo(activity). Every share method reads this same object, and the image download
     * overwrites its imgUrl with the local file path.
     */
    private ShareInfo shareEntity;

    Activity mContext;

    /**
     * Set by bindQQ before login; BaseUiListener case 3 compares it with LOGIN_IN to choose
     * between the user-info login flow and posting BIND_BY_QQ.
     */
    private AccountConstants.AuthType authType;

    public TencentShare(Activity mActivity, ShareInfo shareInfo) {
        this.mContext = mActivity;
        initTencent();

        shareEntity = shareInfo;
        if (shareEntity == null) {
            shareEntity = new ShareInfo(mActivity);
        }
    }

    private void initTencent() {
        // The null check means a second call keeps the existing SDK instance instead of creating
        // another.
        if (tencent == null) {
            tencent = Tencent.createInstance(getAppId(), mContext);
        }
    }

    private String getAppId() {
        return ThirdPartyUtils.getQQAppId();
    }

    // 发送内容到QQ好友
    public void shareToQQ() {
        // Type 0 shares the remote image URL directly after a connectivity check. Type 1 downloads
        // the image first and shares the local file, going straight to doShareToQQ without the
        // connectivity check. Any other type does nothing.
        if (shareEntity.getType() == 0) {
            shareToQQ(shareEntity);
        } else if (shareEntity.getType() == 1) {
            getImageFromNetwork(shareEntity.getImgUrl());
        }
    }

    private void shareToQQ(ShareInfo shareInfo) {
        if (NetworkUtils.isConnected(mContext)) {
            doShareToQQ(shareInfo);
        } else {
            AccountToast.show(mContext, "网络无连接");
        }
    }

    private void doShareToQQ(ShareInfo shareInfo) {
        final Bundle params = new Bundle();
        // The type picks both the SDK request kind and the image key: type 0 sends req_type 1 with
        // imageUrl, and type 1 sends req_type 5 with imageLocalUrl, which by then holds the
        // downloaded path. For any other type neither key is set and only the text fields are
        // sent. Flag 0 on the listener makes the result be reported as shareToQQFriends.
        if (shareInfo.getType() == 0) {
            params.putInt("req_type", 1);
            params.putString("imageUrl", shareInfo.getImgUrl());
        } else if (shareInfo.getType() == 1) {
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", shareInfo.getImgUrl());
        }
        params.putString("title", shareInfo.getTitle());
        params.putString("summary", shareInfo.getDes());
        params.putString("targetUrl", shareInfo.getUrl());
        params.putString("appName",
                         mContext.getResources().getString(R.string.app_name));

        // 分享，启动分享的客户端
        tencent.shareToQQ(mContext, params, new BaseUiListener(0));
    }

    private void getImageFromNetwork(String pic) {
        new GetNetworkPicture().execute(pic);
    }

    /**
     * doInBackground runs off the UI thread, while onPreExecute and onPostExecute run on it, so
     * the toasts and the SDK share call happen on the UI thread.
     */
    private class GetNetworkPicture extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String pic = params[0];
            // The file name is always the same in the external storage root, so each download
            // overwrites the previous picture.
            String path = new File(Environment.getExternalStorageDirectory(),
                                   "qqshare.jpg").getAbsolutePath();

            try {
                // A malformed URL or read failure is only printed and leads to the null return
                // below, which onPostExecute turns into a failure toast.
                FileUtils.copyStream(new URL(pic).openStream(), path);
                return path;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ToastUtils.showToast(mContext, "正在获取分享图片");
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            if (path == null) {
                ToastUtils.showToast(mContext, "图片无法获取，分享失败");
            } else {
                ToastUtils.showToast(mContext, "正在调起分享");
                // Replaces the remote URL on the shared entity with the local path, which
                // doShareToQQ then sends under imageLocalUrl for type 1.
                shareEntity.setImgUrl(path);
                doShareToQQ(shareEntity);
            }
        }
    }

    // 分享到QQ空间
    public void shareToQZone() {
        shareToQZone(shareEntity);
    }

    private void shareToQZone(ShareInfo shareInfo) {
        if (NetworkUtils.isConnected(mContext)) {
            doShareToQZone(shareInfo);
        } else {
            ToastUtils.showMessage(mContext, "网络无连接");
        }
    }

    /**
     * QZone sharing ignores the share type. The single image URL is wrapped in a list because this
     * request takes imageUrl as a string list.
     */
    private void doShareToQZone(ShareInfo shareInfo) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);// 类型
        params.putString("title", shareInfo.getTitle());// 标题
        params.putString("summary", shareInfo.getDes());// 摘要
        params.putString("targetUrl", shareInfo.getUrl());// 内容地址
        ArrayList<String> imgList = new ArrayList<String>();
        imgList.add(shareInfo.getImgUrl());
        params.putStringArrayList("imageUrl", imgList);// 图片路径
        params.putInt("cflag", 1);

        tencent.shareToQzone(mContext, params, new BaseUiListener(1));
    }

    // 分享应用到qq空间
    public void shareAppToQzone() {
        shareAppToQzone(shareEntity);
    }

    private void shareAppToQzone(ShareInfo shareInfo) {
        if (NetworkUtils.isConnected(mContext)) {
            doShareAppToQzone(shareInfo);
        } else {
            ToastUtils.showMessage(mContext, "网络无连接");
        }
    }

    /**
     * Unlike doShareToQZone, this sends req_type 6 through shareToQQ rather than shareToQzone,
     * with a single imageUrl string, and still reports through flag 1 as a QZone share.
     */
    private void doShareAppToQzone(ShareInfo shareInfo) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 6);// 类型
        params.putString("title", shareInfo.getTitle());// 标题
        params.putString("summary", shareInfo.getDes());// 摘要
        params.putString("targetUrl", shareInfo.getUrl());// 内容地址
        params.putString("imageUrl", shareInfo.getImgUrl());// 网络图片路径

        params.putString("appName",
                         mContext.getResources().getString(R.string.app_name));
        params.putInt("cflag", 1);

        // 分享，启动分享的客户端
        tencent.shareToQQ(mContext, params, new BaseUiListener(1));
    }

    /**
     * Order matters here. authType must be stored before login because the asynchronous login
     * callback reads it, and unBindQQ first clears the saved nickname and the SDK session so the
     * login starts fresh.
     */
    public void bindQQ(AccountConstants.AuthType authType) {
        this.authType = authType;

        unBindQQ();
        tencent.login(mContext, SCOPE, new BaseUiListener(3));
    }

    public void unBindQQ() {
        PrefsUtils.remove(mContext, "nick");
        loginOut();
    }

    private void loginOut() {
        // 注销
        tencent.logout(mContext);
    }

    /**
     * Bound means a non-empty "nick" preference. In this class that preference is written only
     * when the user-info request succeeds, and it is removed by unBindQQ.
     */
    public boolean isBindQQ() {
        String kv = PrefsUtils.getString(mContext, "nick", "");
        if (kv.equals("")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Both a valid session and a known open id are needed before onQQLoginComplete builds the
     * user-info request.
     */
    private boolean ready() {
        return tencent.isSessionValid() && tencent.getOpenId() != null;
    }

    private void sendStoryToQZone(ShareInfo shareInfo) {
        Bundle params = new Bundle();
        params.putString("title", shareInfo.getTitle());
        params.putString("pics", shareInfo.getImgUrl());
        params.putString("summary", shareInfo.getDes());
        params.putString("targetUrl", shareInfo.getUrl());
        params.putString("description", "");
        params.putString("act", "进入应用");
        tencent.story(mContext, params, new BaseUiListener(1));
    }

    /**
     * Handles the reply of the asynchronous user-info request. All error callbacks only log, and
     * the last two do nothing, so a failed request ends the login flow without user feedback.
     */
    class BaseApiListener implements IRequestListener {
        String mScope = "all";

        /**
         * False in the only construction here (onQQLoginComplete), so the re-auth branch in
         * doComplete then just returns.
         */
        private Boolean mNeedReAuth = false;

        public BaseApiListener(String scope, boolean needReAuth) {
            mScope = scope;
            mNeedReAuth = needReAuth;
        }

        @Override
        public void onComplete(JSONObject response) {
            Logger.info("onComplete:", response.toString());
            doComplete(response);
        }

        /**
         * Reads ret first: 100030 either schedules a re-authorization or stops, 0 continues the
         * login, and any other value is ignored. A missing nickname, gender or figureurl_qq_1
         * field throws JSONException, which is logged with the raw response and stops the flow
         * before goThirdLogin.
         */
        protected void doComplete(JSONObject response) {
            try {
                int ret = response.getInt("ret");
                // 返回100030时重新授权
                if (ret == 100030) {
                    if (mNeedReAuth) {
                        // reAuth is started through runOnUiThread, so it runs on the activity's UI
                        // thread whichever thread delivers this response. Its listener flag -1
                        // matches no case in onComplete.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tencent.reAuth(mContext, mScope, new BaseUiListener(-1));
                            }
                        });
                    }
                    return;
                }
                if (ret == 0) {

                    ToastUtils.showMessage(mContext, "正在使用qq登录");
                    final String nickName = response.getString("nickname");// nickname
                    // Storing the nickname here is what makes isBindQQ report true.
                    PrefsUtils.putString(mContext, "nick", nickName);

                    final String nickname = response.getString("gender");

                    final String figureUrl = response.getString("figureurl_qq_1");// 头像的url

                    LoginUserInfo loginUserInfo = new LoginUserInfo();
                    loginUserInfo.setGender(nickname);
                    loginUserInfo.setNickName(nickName);
                    loginUserInfo.setHeadImageUrl(figureUrl);
                    // openId comes from the earlier login callback, not from this response.
                    loginUserInfo.setOpenId(openId);
                    // 登录
                    goThirdLogin(loginUserInfo);
                }
            } catch (JSONException e) {
                Logger.error(e.getMessage());
                Log.e("logintest", response.toString());
            }
        }

        @Override
        public void onIOException(IOException e) {
            Logger.info("IRequestListener.onIOException:", e.getMessage());
        }

        @Override
        public void onMalformedURLException(MalformedURLException e) {
            Logger.info("IRequestListener.onMalformedURLException", e.toString());
        }

        @Override
        public void onJSONException(JSONException e) {
            Logger.info("IRequestListener.onJSONException:", e.getMessage());
        }

        @Override
        public void onConnectTimeoutException(ConnectTimeoutException e) {
            Logger.info("IRequestListener.onConnectTimeoutException:", e.getMessage());
        }

        @Override
        public void onSocketTimeoutException(SocketTimeoutException e) {
            Logger.info("IRequestListener.SocketTimeoutException:", e.getMessage());
        }

        @Override
        public void onUnknowException(Exception e) {
            Logger.info("IRequestListener.onUnknowException:", e.getMessage());
        }

        @Override
        public void onHttpStatusException(HttpUtils.HttpStatusException e) {
        }

        @Override
        public void onNetworkUnavailableException(HttpUtils.NetworkUnavailableException e) {
        }
    }

    /**
     * The flag selects the result handling: 0 is a QQ share, 1 a QZone share (also used by
     * shareAppToQzone), 2 only logs, and 3 is login. Other values such as -1 do nothing on
     * completion.
     */
    class BaseUiListener implements IUiListener {
        private int flag = -1;

        public BaseUiListener(int flag) {
            this.flag = flag;
        }

        @Override
        public void onComplete(Object response) {
            Logger.info(TAG, response.toString());
            switch (flag) {
                case 0:
                    Logger.info(TAG, "share to qq complete!");
                    ToastUtils.showMessage(mContext, "分享成功");
                    onShareToQQComplete();
                    UmengStat.trackEvent(CalravoApplication.getAppContext(),
                                         "share_success");
                    JSParams jsParams0 = new JSParams();
                    jsParams0.setMethod("shareToQQFriends");
                    jsParams0.setCode(0);
                    jsParams0.setValue("分享成功。");
                    EventBus.getDefault().post(jsParams0);
                    break;
                case 1:
                    ToastUtils.showMessage(mContext, "分享成功");
                    Logger.info(TAG, "share to qzone complete!");
                    onShareToQZoneComplete();
                    UmengStat.trackEvent(CalravoApplication.getAppContext(),
                                         "share_success");
                    JSParams jsParams1 = new JSParams();
                    jsParams1.setMethod("shareToQQZone");
                    jsParams1.setCode(0);
                    jsParams1.setValue("分享成功。");
                    EventBus.getDefault().post(jsParams1);
                    break;
                case 2:
                    Logger.info(TAG, "login complete and begin to story!");
                    break;
                case 3:
                    // The login response is re-parsed from its string form with fastjson. The
                    // openid is kept in the field for doComplete and also saved through
                    // AccountManager before branching on authType.
                    com.alibaba.fastjson.JSONObject jsonObject =
                            com.alibaba.fastjson.JSONObject.parseObject(response.toString());
                    openId = jsonObject.getString("openid");
                    Logger.info("openid",
                                "qq open id:" + openId
                                        + (authType == AccountConstants.AuthType.LOGIN_IN));
                    AccountManager.setOpenId(mContext, openId);
                    // LOGIN_IN continues with the user-info request; any other auth type is
                    // treated as binding and only posts BIND_BY_QQ.
                    if (authType == AccountConstants.AuthType.LOGIN_IN) {
                        onQQLoginComplete();
                    } else {
                        EventBus.getDefault().post(ThirdParty.BIND_BY_QQ);
                    }
                    break;
            }
        }

        @Override
        public void onError(UiError e) {
            Logger.info("QQ", "onError----code:" + e.errorCode + ", msg:"
                   + e.errorMessage + ", detail:" + e.errorDetail);
            JSParams jsParams = new JSParams();
            // Only flag 0 reports as shareToQQFriends; every other flag, including login flag 3,
            // reports its error as a failed shareToQQZone with code 401.
            jsParams.setMethod(flag == 0 ? "shareToQQFriends" : "shareToQQZone");
            jsParams.setCode(401);
            jsParams.setValue("分享失败");
            EventBus.getDefault().post(jsParams);
        }

        /**
         * Cancellation posts nothing, so no JSParams event is sent for a cancelled share or login.
         */
        @Override
        public void onCancel() {
        }
    }

    public void onQQLoginComplete() {
        // Called from case 3 and also public; when ready() fails it silently does nothing. The
        // request is asynchronous, and its reply goes to BaseApiListener.doComplete.
        if (ready()) {
            BaseApiListener listener = new BaseApiListener(SCOPE, false);
            Bundle mParams = new Bundle();
            if (null != tencent && tencent.isSessionValid()) {
                mParams.putString("access_token", tencent.getAccessToken());
                mParams.putString("oauth_consumer_key", tencent.getAppId());
                mParams.putString("openid", tencent.getOpenId());
                mParams.putString("format", "json");
            }
            if (null != tencent) {
                tencent.requestAsync("user/get_simple_userinfo",
                                     mParams,
                                     "GET",
                                     listener,
                                     null);
            }
        }
    }

    /**
     * Empty hooks called right after the success toast in onComplete; a subclass can override them
     * to react to a finished share.
     */
    public void onShareToQQComplete() {
    }

    public void onShareToQZoneComplete() {
    }

    private void goThirdLogin(LoginUserInfo loginUserInfo) {
        // Registers or logs in on the server with the QQ open id, app key, nickname, avatar and
        // gender code. The reply goes to ThirdLoginListener, which posts LOGIN_BY_QQ on a direct
        // login.
        RequestManager.getInstance().requestDefault(ApiUrls.wxBaseUrlString,
                                                    MicroShopApi.registerByThirdParty("QQ",
                                                                                      loginUserInfo.getOpenId(),
                                                                                      ThirdPartyUtils.getQQAppKey(),
                                                                                      "",
                                                                                      loginUserInfo.getNickName(),
                                                                                      loginUserInfo.getHeadImageUrl(),
                                                                                      getGender(loginUserInfo)),
                                                    ThirdLogin.class,
                                                    new ThirdLoginListener(mContext,
                                                                           "qq",
                                                                           ThirdParty.LOGIN_BY_QQ));
    }

    private String getGender(LoginUserInfo loginUserInfo) {
        // Maps the SDK gender text to the server code: "男" gives "1", and any other text,
        // including an empty string, gives "0". equals is called on the gender, so it must not be
        // null here.
        return loginUserInfo.getGender().equals("男") ? "1" : "0";
    }

}
