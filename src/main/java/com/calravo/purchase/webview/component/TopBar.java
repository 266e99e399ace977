/*
 * Sets up the web view screen's header. It finds the left area, the web view container and the
 * title text through the activity's view finder, and registers itself as their click listener. It
 * then shows the title from the activity's WebViewParams. A tap on the left area hands off to the
 * activity's back handling, and a tap on the title reloads the activity's web view.
 */
package com.calravo.purchase.webview.component;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.webview.MyWebViewActivity;

public class TopBar implements View.OnClickListener {

    private RelativeLayout leftLayout, webViewLayout;
    private TextView titleView;
    /**
     * Owning screen, which supplies the view finder, the parameters, the resources and the web
     * view.
     */
    private MyWebViewActivity activity;


    /**
     * getWebViewParams() must already return non-null here, because binding reads its title right away.
     */
    public TopBar(MyWebViewActivity activity) {
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        // The view lookups must succeed before bindListeners runs, because that method calls
        // setOnClickListener on these fields at once.
        leftLayout = (RelativeLayout) activity.getViewFinder().findViewById(R.id.rl_left);
        webViewLayout = (RelativeLayout) activity.getViewFinder().findViewById(R.id.rl_webview);
        titleView = (TextView) activity.getViewFinder().findViewById(R.id.tv_middle_title);

        bindListeners();
    }

    private void bindListeners() {
        leftLayout.setOnClickListener(this);
        titleView.setOnClickListener(this);

        String inputTitle = activity.getWebViewParams().getTitle();
        // TextUtils.isEmpty treats null and "" the same way, so either one shows the default
        // string resource.
        String title = TextUtils.isEmpty(inputTitle) ? activity.getResources().getString(R.string.top_bar_default_title) : inputTitle;
        titleView.setText(title);

        onBindFinished();
    }

    private void onBindFinished() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                Logger.debug("rl_left-onClick");
                activity.onBackPressed();
                break;

            case R.id.tv_middle_title:
                // If no web view exists yet, a title tap does nothing instead of failing.
                if (activity.getWebView() != null) {
                    activity.getWebView().reload();
                }
                break;

            default:
                break;
        }
    }

    public void setTitle(String text) {
        // A null leaves the current title as it is, but an empty string is applied and blanks the
        // title, unlike the fallback at construction.
        if (text != null) {
            titleView.setText(text);
        }
    }
}
