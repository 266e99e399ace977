/*
 * Wraps the WeChat open SDK to check for the app, read its version and send an authorization
 * request for login. The constructor creates and registers the IWXAPI agent with the app id from
 * ThirdPartyUtils, so the install check and login rely on that step having run.
 */
package com.calravo.purchase.thirdparty;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登陆
 */
public class WeChat {

    public static final String WX_APP_PACKAGE_NAME = "com.tencent.mm";

	private Context mContext;

    private IWXAPI apiAgent;

	public WeChat(Context context) {
		this.mContext = context;
		init();
	}

	private void init() {
		// The true argument asks the SDK to check signatures; the same app id is then registered
		// with the agent.
		apiAgent = WXAPIFactory.createWXAPI(mContext, ThirdPartyUtils.getWXAppId(), true);
        apiAgent.registerApp(ThirdPartyUtils.getWXAppId());
    }

	public boolean isWXAppInstalled() {
		return apiAgent.isWXAppInstalled();
	}


	/**
	 * 获取微信客户端版本信息
	 */
	public String getWxVersionName() {
		try {
            // Reads the installed package's versionName; a missing package or any other error is
            // printed and the method returns an empty string.
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(WX_APP_PACKAGE_NAME, 0);
			return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

    /*
     * 微信主版本号是否大于等于6
     */
    public boolean isWxVersionBiggerThanSix() {
        boolean isBigger = false;
        // Example: for versionName 6.7.3 the text before the first dot is 6, so the result is
        // true. For 5.4.1 it is 5, giving false. An empty name, as when the app is not installed,
        // also gives false.
        if (!TextUtils.isEmpty(getWxVersionName())) {
            int versionNumber = Integer.parseInt(getWxVersionName().substring(0, getWxVersionName().indexOf(".")));
            Logger.debug("wx", "-->" + versionNumber);
            if (versionNumber >= 6) {
                isBigger = true;
            }
        }
        return isBigger;
    }

    private void loginRequest(String transaction) {
        final SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope; state carries the app's package name, and transaction is
        // passed through from the caller.
        req.scope = "snsapi_userinfo";
        req.state = "com.calravo.purchase";
        req.transaction = transaction;
        apiAgent.sendReq(req);

    }

	public void login(String transaction) {
		// Without the app installed, only a Toast is shown and no request is sent.
		if (isWXAppInstalled()) {
            loginRequest(transaction);
		} else {
			Toast.makeText(mContext, R.string.wx_not_install, Toast.LENGTH_LONG).show();
		}
	}


}
