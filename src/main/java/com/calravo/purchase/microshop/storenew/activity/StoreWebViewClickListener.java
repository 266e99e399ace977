/*
 * Click handler for StoreActivity that opens MyWebViewActivity for the url given at construction.
 * The url is wrapped in a WebViewParams and passed under the params extra.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.content.Intent;
import android.view.View;

import com.calravo.purchase.webview.MyWebViewActivity;
import com.calravo.purchase.webview.component.WebViewParams;

class StoreWebViewClickListener implements View.OnClickListener {

    final StoreActivity activity;
    final String url;

    StoreWebViewClickListener(StoreActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MyWebViewActivity.class);
        WebViewParams webViewParams = new WebViewParams();
        webViewParams.setUrl(this.url);
        // This putExtra call compiles only because WebViewParams is Serializable or Parcelable.
        intent.putExtra("params", webViewParams);
        activity.startActivity(intent);
    }
}
