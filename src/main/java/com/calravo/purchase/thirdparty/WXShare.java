/*
 * Shares a ShareData item to WeChat chat or Moments through ShareSDK, which the constructor
 * initialises with the given context. Both share methods run the same checks in order: non-null
 * data, network available, WeChat package installed, and platform found. Null data returns
 * silently. Each later failed check shows a long Toast instead of sharing.
 */
package com.calravo.purchase.thirdparty;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.calravo.core.utils.system.PackageUtils;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.purchase.R;

public class WXShare {
	/**
	 * Package name that PackageUtils looks up to decide whether the WeChat app is present.
	 */
	public static final String WX_APP_PACKAGE_NAME = "com.tencent.mm";

	private Context mContext;

	public WXShare(Context context) {
		this.mContext = context;
		ShareSDK.initSDK(context);
	}

	private boolean isWxAppInstalled() {
		return PackageUtils.isAppInstalled(mContext, WX_APP_PACKAGE_NAME);
	}

	public void shareToWechatMoment(ShareData data) {
		if (data == null) {
			return;
		}
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			if (isWxAppInstalled()) {
				Platform platform = ShareSDK.getPlatform(mContext,
						"WechatMoments");
				if (platform == null) {
					Toast.makeText(mContext, "您的手机系统暂不支持微信分享", Toast.LENGTH_LONG)
							.show();
					return;
				}
				// A platform returned under a different name is skipped without any message.
				if (platform.getName().equals("WechatMoments")) {
					WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
					sp.title = data.getTitle();
					sp.text = data.getDes();
					// Type 0 maps to shareType 4 and type 1 maps to 2. Any other type leaves
					// shareType at its ShareParams default.
					if (data.getType() == 0) {
						sp.shareType = 4;
					} else if (data.getType() == 1) {
						sp.shareType = 2;
					}
					sp.url = data.getUrl();
					sp.imageUrl = data.getImgUrl();
					platform.share(sp);
				}

			} else {
				Toast.makeText(mContext, R.string.wx_not_install,
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(mContext, R.string.toast_no_network,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Same flow as shareToWechatMoment, but with the Wechat platform and its ShareParams.
	 */
	public void shareToWechat(ShareData data) {
		if (data == null) {
			return;
		}
		if (NetworkUtils.isNetworkAvailable(mContext)) {
			if (isWxAppInstalled()) {
				Platform platform = ShareSDK.getPlatform(mContext,
						"Wechat");
				if (platform == null) {
					Toast.makeText(mContext, "您的手机系统暂不支持微信分享", Toast.LENGTH_LONG)
							.show();
					return;
				}
				if (platform.getName().equals("Wechat")) {
					Wechat.ShareParams sp = new Wechat.ShareParams();
					sp.title = data.getTitle();
					sp.text = data.getDes();
					if (data.getType() == 0) {
						sp.shareType = 4;
					} else if (data.getType() == 1) {
						sp.shareType = 2;
					}
					sp.url = data.getUrl();
					sp.imageUrl = data.getImgUrl();
					platform.share(sp);
				}

			} else {
				Toast.makeText(mContext, R.string.wx_not_install,
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(mContext, R.string.toast_no_network,
					Toast.LENGTH_LONG).show();
		}
	}

}
