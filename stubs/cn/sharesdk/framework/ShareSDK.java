// Stand-in for ShareSDK (cn.sharesdk): hands out the WeChat platforms by name; no sharing service is
// behind them here.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    /**
     * Empty here, unlike ShareSDK's initSDK, which reads the app's platform settings and starts
     * the SDK.
     */
    public static void initSDK(Context context) {
    }

    /** The platform of that name (Wechat, WechatMoments), or null for one this stand-in lacks. */
    public static Platform getPlatform(Context context, String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat(context);
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments(context);
        }
        return null;
    }
}
