/*
 * Shows a static "about us" screen whose version label joins the app name with "V" and the
 * installed version name. The top bar hides its back text and edit area, and both the back control
 * and the hardware back key close the activity.
 */
package com.calravo.purchase.account;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.utils.device.DeviceUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseActivity;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    private RelativeLayout topBarLayout;

    private LinearLayout flBack;
    private LinearLayout editLayout;

    private TextView tvTitle;
    private TextView tvBack;


    /**
     * The order matters: views must be found in initViews before setListeners and hideViews use
     * them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        context = this;

        initViews();
        setListeners();
        hideViews();
        initData();
    }

    protected void initViews() {
        flBack = (LinearLayout) mViewFinder.findView(R.id.fl_back);
        tvTitle = (TextView) mViewFinder.findView(R.id.tv_title);
        tvBack = (TextView) mViewFinder.findView(R.id.tv_back);
        editLayout = (LinearLayout) mViewFinder.findView(R.id.ll_edit);
        TextView tv_versionCode = (TextView) mViewFinder.findView(R.id.tv_version);
        topBarLayout = (RelativeLayout) mViewFinder.findView(R.id.rl_fav_topbar);

        tvTitle.setText("关于我们");
        // For version name 1.2.0 the label reads as the app name followed by "V1.2.0"; a null
        // version name shows the app name alone.
        String versionCode = DeviceUtils.getVersionName(context);
        if (versionCode != null) {
            tv_versionCode.setText(getResources().getString(R.string.app_name) + "V" + versionCode);
        } else {
            tv_versionCode.setText(getResources().getString(R.string.app_name));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                finish();
                break;
            default:
                break;
        }
    }

    protected void setListeners() {
        flBack.setOnClickListener(this);
    }

    protected void hideViews() {
        hide(tvBack);
        hide(editLayout);
    }

    /**
     * Left empty; the screen needs no data beyond what initViews sets.
     */
    protected void initData() {
    }

    /**
     * 捕捉返回事件按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key on ACTION_DOWN is consumed here, and it finishes the activity; every
        // other key, and the back key's ACTION_UP, goes to the default handling.
        boolean consume = false;

        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            consume = true;
            finish();
        } else {
            consume = super.onKeyDown(keyCode, event);
        }

        return consume;
    }
}
