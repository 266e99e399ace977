/*
 * Shows a category's detail page: it sets up a search-style top bar, then hosts one
 * FrontPageFragment built with category-detail scroll options. The launching intent must carry
 * non-empty template and query extras, or the activity finishes at once. The whole extras bundle
 * becomes the fragment's arguments. The top bar's back, search, cart and message controls use
 * small listener classes in this package that call back into this activity.
 */
package com.calravo.purchase.categorynew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.fragment.BaseFragment;
import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.frontpage.category.FrontPageFragment;
import com.calravo.purchase.frontpage.scrolloptions.ScrollOptionsFactory;
import com.calravo.purchase.hxcustomer.activity.ConversationListActivity;
import com.calravo.purchase.statistic.tracking.UmengStat;

/**
 * 品类详情页
 *
 */
public class CategoryDetailActivity extends BaseCoreActivity {

    // TopView
    private TopBarView topBarView;


    // ~ Methods
    // ========================================================================================================


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail);

        // Actionbar
        getWindow().setBackgroundDrawable(null);
        topBarView = (TopBarView) findViewById(R.id.categoryDetailTopBar);
        // Runs before the intent checks, so the top bar is wired even when the activity is about
        // to finish.
        initTopBar();

        // 参数为空则当前页面没有创建的必要
        if (getIntent() == null) {
            finish();
            return;
        }
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        // 接收参数
        Bundle  bundle = getIntent().getExtras();
        String template = bundle.getString("template");
        String query = bundle.getString("query");

        // TextUtils.isEmpty treats null and "" alike, so a missing extra and an empty one both end
        // the page.
        if (TextUtils.isEmpty(template) || TextUtils.isEmpty(query)) {
            finish();
            return;
        }
        // 构造界面
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        BaseFragment categoryFragment = createCategoryFragment();
        // 构造参数
        categoryFragment.setArguments(bundle);
        transaction.replace(R.id.categoryDetailFragmentContainer, categoryFragment);
        // Commits without the state-loss check, so no exception is thrown if state was already
        // saved; such a change may not survive a restore.
        transaction.commitAllowingStateLoss();

        // Umeng
        UmengStat.trackEvent(this, "category_list_default");
    }

    // 创建品类详情页Fragment
    private BaseFragment createCategoryFragment() {
        FrontPageFragment fragment = new FrontPageFragment();
        // The options key selects the fragment's layout; KeywordDetailActivity builds the same
        // fragment class with a different key.
        fragment.setCategory(new ScrollOptionsFactory().createOptions("CATEGORYDETAIL_V3"));
        return fragment;
    }

    // 初始化TopBarView
    private void initTopBar() {
        // 样式
        topBarView.setTopBarStyle(TopBarStyle.SEARCH_SECOND_STYLE);

        // 返回
        topBarView.getLeftView().setOnLeftTextViewClickListener(
                new CategoryBackClickListener(this));

        // 搜索框
        topBarView.getMiddleView().setOnSearchEditTextClickListener(new CategorySearchClickListener(this));

        // 购物车
        topBarView.getRightView().setOnShopCartViewClickListener(new CategoryCartClickListener(this));

        // 消息
        topBarView.getRightView().setOnMessageViewClickListener(new CategoryMessageClickListener(this));
    }

    /*package*/ final void startConversationList(Activity activity){

        // A null activity is ignored; the message listener passes this activity itself.
        if(activity!=null){
            Intent intent = new Intent(activity, ConversationListActivity.class);
            ActivityUtils.startActivity(activity, intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs; handling of the result is left to the base class through super.
        Logger.info("jdoe", "activity onActivityResult!");
    }

    public TopBarView getTopBarView() {
        return topBarView;
    }
}
