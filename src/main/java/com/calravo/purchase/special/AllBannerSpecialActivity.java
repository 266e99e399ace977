/*
 * Hosts a FrontListFragment set up from the launching intent. The "template" extra selects the
 * list options, and the whole extras bundle becomes the fragment's arguments. The top bar shows
 * the "subTitle" extra or a default title; its left button goes back and its right button opens
 * the main page. With no extras, or with an empty template or query, the activity finishes instead
 * of showing a list.
 */
package com.calravo.purchase.special;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.calravo.core.activity.BaseCoreFragmentActivity;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.frontpage.category.FrontListFragment;
import com.calravo.purchase.frontpage.listoptions.ListViewOptionsFactory;
import com.calravo.purchase.statistic.tracking.UmengStat;

/**
 *  全部banner标签页
 */
public class AllBannerSpecialActivity extends BaseCoreFragmentActivity {

    private TopBarView topBarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_special_list);

        // initTopBar runs first, so the top bar is already set up even when loadFragment then
        // finishes the activity.
        initTopBar();

        loadFragment();

        UmengStat.trackGenderEvent(this, "zdm_select");
    }

    private void initTopBar() {
        topBarView = (TopBarView)mViewFinder.findView(R.id.topBar);
        topBarView.setTopBarStyle(TopBarStyle.BASIC_STYLE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String subTitle = bundle.getString("subTitle");
            // A missing or empty subTitle falls back to the default title, as it does when there
            // are no extras at all.
            if (TextUtils.isEmpty(subTitle)) {
                topBarView.getMiddleView().setTopBarTitle("专题");
            } else {
                topBarView.getMiddleView().setTopBarTitle(subTitle);
            }
        } else {
            topBarView.getMiddleView().setTopBarTitle("专题");
        }

        topBarView.getLeftView().setOnLeftTextViewClickListener(new AllBannerBackListener(this));
        topBarView.getRightView().setOnRightTextViewClickListener(new AllBannerRightListener(this));
    }

    final void goMainPage() {
        TemplateUtils.goMainPage();
    }

    private void loadFragment() {

        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        String template = bundle.getString("template");
        String query = bundle.getString("query");
        bundle.getString("subTitle");
        // query is only checked here; the fragment receives it in the bundle along with the other
        // extras.
        if (TextUtils.isEmpty(template) || TextUtils.isEmpty(query)) {
            finish();
            return;
        }
        Logger.debug("Front[BrandInsidePage], TEMPLATE-->" + template);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        FrontListFragment mLevelSpecialFragment = new FrontListFragment();
        mLevelSpecialFragment.setTab(
                new ListViewOptionsFactory().createListOptions(template));

        mLevelSpecialFragment.setArguments(bundle);
        ft.replace(getFragmentContainerId(), mLevelSpecialFragment);
        // commitAllowingStateLoss lets the transaction run even after state has been saved, though
        // it can then be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragmentContainer;
    }
}
