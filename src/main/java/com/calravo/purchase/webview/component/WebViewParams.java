/*
 * Serializable holder for a web view screen's title, script string and URL, so the bundle can be
 * passed as an Intent or Bundle extra; each field is null until its setter runs.
 */
package com.calravo.purchase.webview.component;

import java.io.Serializable;

public class WebViewParams implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 7474519415032143204L;
    private String mTitle;
    private String mRunJs;
    private String mUrl;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getRunJs() {
        return mRunJs;
    }

    public void setRunJs(String mRunJs) {
        this.mRunJs = mRunJs;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }
}
