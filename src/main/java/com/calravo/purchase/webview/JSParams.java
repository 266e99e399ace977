package com.calravo.purchase.webview;

/**
 * Result of a native call made from a web page, posted on EventBus: MyWebViewActivity hands it to
 * JsBridge.callBack, which runs javascript:callback_&lt;method&gt;(code, value) in the page.
 */
public class JSParams {
    private String method;
    private int code;
    private String value;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
