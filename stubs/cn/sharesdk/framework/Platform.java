// Stand-in for ShareSDK (cn.sharesdk): a share target. There is no sharing service here, so share() sends
// nothing and only logs.
package cn.sharesdk.framework;

import android.content.Context;

import com.calravo.core.utils.log.Logger;

public abstract class Platform {

    protected final Context context;

    protected Platform(Context context) {
        this.context = context;
    }

    public abstract String getName();

    public void share(ShareParams params) {
        Logger.debug("ShareSDK", "no share service for " + getName() + ": " + params.title);
    }

    public static class ShareParams {
        public String title;
        public String text;
        public int shareType;
        public String url;
        public String imageUrl;
    }
}
