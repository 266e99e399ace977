// Stand-in for Tencent XG push (com.tencent.android.tpush): a pass-through (text) push message.
package com.tencent.android.tpush;

public class XGPushTextMessage {

    private final String content;

    public XGPushTextMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
