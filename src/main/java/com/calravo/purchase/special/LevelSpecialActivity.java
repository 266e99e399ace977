/*
 * Shows a FrontListFragment whose list options come from the "template" extra and whose arguments
 * are the full extras bundle. The top bar title is the "subTitle" extra or a default; its left
 * button goes back and its right button opens the main page. An empty template or query finishes
 * the activity.
 */
package com.calravo.purchase.special;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.calravo.core.activity.BaseCoreFragmentActivity;
import com.calravo.core.fragment.BaseFragment;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.frontpage.category.FrontListFragment;
import com.calravo.purchase.frontpage.listoptions.ListViewOptionsFactory;

/**
 * 专题页
 */
public class LevelSpecialActivity extends BaseCoreFragmentActivity {

    private TopBarView topBarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        // The subtitle is read from the extras before the layout is set, so the intent must carry
        // extras here.
        String subTitle = getIntent().getExtras().getString("subTitle");
        setContentView(R.layout.activity_level_special);
        initTopBar(subTitle);
        loadFragment();
    }

    private void initTopBar(String subTitle) {
        topBarView = (TopBarView)mViewFinder.findView(R.id.topBarView);
        topBarView.setTopBarStyle(TopBarStyle.BASIC_STYLE);
        // A missing or empty subTitle shows the default title.
        if (TextUtils.isEmpty(subTitle)) {
            topBarView.getMiddleView().setTopBarTitle("专题");
        } else {
            topBarView.getMiddleView().setTopBarTitle(subTitle);
        }

        topBarView.getLeftView().setOnLeftTextViewClickListener(new LevelSpecialBackListener(this));
        topBarView.getRightView().setOnRightTextViewClickListener(new LevelSpecialRightListener(this));
    }

    final void goMainPage() {
        TemplateUtils.goMainPage();
    }

    private void loadFragment() {

        Bundle bundle = getIntent().getExtras();
        String template = bundle.getString("template");
        String query = bundle.getString("query");
        // By this point the top bar is already set up, so only the list is skipped before finish.
        if (TextUtils.isEmpty(template) || TextUtils.isEmpty(query)) {
            finish();
            return;
        }
        Logger.debug("Front[BrandInsidePage], TEMPLATE-->" + template);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // Because it is declared as BaseFragment, setTab needs a cast back to FrontListFragment.
        BaseFragment mLevelSpecialFragment = new FrontListFragment();
        ((FrontListFragment) mLevelSpecialFragment).setTab(
                new ListViewOptionsFactory().createListOptions(template));

        mLevelSpecialFragment.setArguments(bundle);
        ft.replace(getFragmentContainerId(), mLevelSpecialFragment);
        // commitAllowingStateLoss lets the replace run even after state has been saved, though it
        // can be lost on restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.levelSpecialFragment;
    }
}
