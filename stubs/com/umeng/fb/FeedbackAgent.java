// Stand-in for Umeng feedback (com.umeng): there is no feedback service here; sync fetches nothing and the
// feedback screen cannot be opened (logged).
package com.umeng.fb;

import android.content.Context;

import com.calravo.core.utils.log.Logger;

public class FeedbackAgent {

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void sync() {
    }

    public void startFeedbackActivity() {
        Logger.debug("FeedbackAgent", "no feedback service");
    }
}
