/*
 * Shows a static page titled with the attention string. It inflates its layout, sets the title,
 * hides the cart and right-hand items of the title bar, and makes the left item close the
 * activity.
 */
package com.calravo.purchase.personal.attention;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.purchase.R;

/**
 * 我的关注界面
 */
public class AttentionChuChuStreetActivity extends BaseCoreActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attention_chuchu_street);

        initViews();
        // Runs after setContentView and initViews, so the layout already fills the window when its
        // background is removed.
        getWindow().setBackgroundDrawable(null);
    }

    @SuppressWarnings("deprecation")
    private void initViews(){
    	TextView title = (TextView) mViewFinder.findView(R.id.tv_title);
        title.setText(getString(R.string.attention_chuchu_street));
        mViewFinder.findView(R.id.fl_cart).setVisibility(View.GONE);
        mViewFinder.findView(R.id.tv_right).setVisibility(View.GONE);
        RelativeLayout titleBarLayout = (RelativeLayout) mViewFinder.findView(R.id.rl_top_bar);
        TextView back = (TextView) mViewFinder.findView(R.id.tv_left);
        back.setOnClickListener(new FinishClickListener(this));
    }

}
