/*
 * Hosts a rank list fragment below a top bar. onCreate sets the layout, sets the bar title from
 * the "subTitle" extra and wires the back and home buttons. It then adds a FrontListFragment that
 * gets the launching intent's extras as its arguments. The activity finishes at once when the
 * intent, its extras, or its "template" or "query" entries are missing. An empty
 * onSaveInstanceState turns off state saving.
 */
package com.calravo.purchase.rank;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.calravo.core.activity.BaseCoreFragmentActivity;
import com.calravo.core.fragment.BaseFragment;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.frontpage.category.FrontListFragment;
import com.calravo.purchase.frontpage.listoptions.TopTab;
import com.calravo.purchase.statistic.tracking.UmengStat;

public class RankListActicity extends BaseCoreFragmentActivity {

    private TopBarView topBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rank_list);
        // Removes the window background, so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);

        topBar = (TopBarView) findViewById(R.id.topBar);
        initTopBar();
        showRankFragment();

        // Records a statistics event each time the screen is created.
        UmengStat.trackEvent(CalravoApplication.getAppContext(), "");
    }

    /**
     * 设置标题栏
     */
    private void initTopBar() {
        topBar = (TopBarView) mViewFinder.find(R.id.topBar);

        topBar.setTopBarStyle(TopBarStyle.BASIC_STYLE);

        Bundle params = getIntent().getExtras();

        // Missing extras and an empty subTitle both give an empty title.
        if (params != null) {
            String subTitle = params.getString("subTitle");
            if (TextUtils.isEmpty(subTitle)) {
                topBar.getMiddleView().setTopBarTitle("");
            } else {
                topBar.getMiddleView().setTopBarTitle(subTitle);
            }
        } else {
            topBar.getMiddleView().setTopBarTitle("");
        }

        // The left text runs onBackPressed; the right text goes to the main page.
        topBar.getLeftView().setOnLeftTextViewClickListener(new BackClickListener(this));
        // 设置右侧文本的点击事件
        topBar.getRightView().setOnRightTextViewClickListener(new HomeClickListener(this));
    }

    /**
     * 回到首页
     */
    final void goToMainPage() {
        TemplateUtils.goMainPage();
    }

    /**
     * 展示排行榜Fragment
     */
    private void showRankFragment() {
        // A missing intent, missing extras, or an empty template or query each finish the activity
        // without adding a fragment.
        if (getIntent() == null) {
            finish();
            return;
        }

        if (getIntent().getExtras() == null) {
            finish();
            return;
        }

        Bundle bundle = getIntent().getExtras();
        String template = bundle.getString("template");
        String query = bundle.getString("query");
        if (TextUtils.isEmpty(template) || TextUtils.isEmpty(query)) {
            finish();
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        BaseFragment fragment = createRankFragment();
        // The whole extras bundle becomes the fragment's arguments, so the fragment sees the
        // template and query.
        fragment.setArguments(bundle);
        ft.replace(getFragmentContainerId(), fragment);
        // commitAllowingStateLoss lets the commit go through even if state has already been saved.
        ft.commitAllowingStateLoss();
    }

    /**
     * 创建排行榜Fragment
     *
     * @return Fragment实例
     */
    private BaseFragment createRankFragment() {
        FrontListFragment rankFragment = new FrontListFragment();
        // The fragment is given a TopTab before it is returned.
        rankFragment.setTab(new TopTab());
        return rankFragment;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragmentContainer;
    }

    /**
     * Empty and without a super call, so no instance state is saved, including fragment state; on
     * recreation onCreate rebuilds the fragment from the intent extras.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

}
