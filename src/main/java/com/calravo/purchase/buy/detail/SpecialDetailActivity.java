/*
 * Screen showing the item list of one special topic. onCreate reads template and query from the
 * intent extras and closes the screen if either is missing. Otherwise it places a
 * FrontListFragment, configured from the template, into the fragment container. initViews sets the
 * top bar title from the subTitle extra with a fixed fallback, and setViewListener wires the top
 * bar's left and right views to the back and main-page listeners. SpecialDetailPresenter calls
 * addShareButton to put a share button into the top bar.
 */
package com.calravo.purchase.buy.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calravo.core.fragment.BaseFragment;
import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.frontpage.category.FrontListFragment;
import com.calravo.purchase.frontpage.listoptions.ListViewOptionsFactory;

/**
 * 专题详情页面，显示某个专题下的列表内容
 *
 */
public class SpecialDetailActivity extends BaseMVPActivity {

    /**
     * Null until addShareButton creates it; SpecialDetailPresenter then sets its click listener.
     */
    public Button shareButton;
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected BaseView getUi() {
        return createUi();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTemplateFragment();

    }

    @Override
    protected void initViews() {
        super.initViews();
        topBarView.setTopBarStyle(TopBarStyle.BASIC_STYLE);
        Bundle fatherBundleInfo = getIntent().getExtras();
        // The fixed title is used both when there are no extras and when subTitle is empty.
        if(fatherBundleInfo != null) {
            String subTitle = fatherBundleInfo.getString("subTitle");
            if(TextUtils.isEmpty(subTitle)) {
                topBarView.getMiddleView().setTopBarTitle("专题");
            } else {
                topBarView.getMiddleView().setTopBarTitle(subTitle);
            }
        } else {
            topBarView.getMiddleView().setTopBarTitle("专题");
        }
    }

    @Override
    protected int setContentView() {
        return 0;
    }
    @Override
    protected void setViewListener() {
        super.setViewListener();
        // 点击返回
        topBarView.getLeftView().setOnLeftTextViewClickListener(new BackClickListener(this));
        //点击首页
        topBarView.getRightView().setOnRightTextViewClickListener(new TemplateMainPageClickListener(this));
    }

    /**
     * 根据传入的template和query构造对应的fragment用以显示数据
     */
    private void showTemplateFragment() {
        Bundle fatherBundleInfo = getIntent().getExtras();
        // Without extras, or with an empty template or query, the screen finishes at once and no
        // fragment is added.
        if (fatherBundleInfo == null) {
            finish();
            return;
        }
        String template = fatherBundleInfo.getString("template");
        String query = fatherBundleInfo.getString("query");
        if (TextUtils.isEmpty(template) || TextUtils.isEmpty(query)) {
            finish();
            return;
        }
        Logger.info("Front[BrandInsidePage], TEMPLATE-->" + template);
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment's list options are built from the template string by
        // ListViewOptionsFactory.
        BaseFragment fragment = new FrontListFragment();
        ((FrontListFragment)fragment).setTab(new ListViewOptionsFactory().createListOptions(template));
        // Template and query in the bundle are overwritten with the presenter's values before the
        // bundle becomes the fragment's arguments.
        fatherBundleInfo.putString("template", ((SpecialDetailPresenter) getPresenter()).getTemplate());
        fatherBundleInfo.putString("query", ((SpecialDetailPresenter) getPresenter()).getQuery());
        fragment.setArguments(fatherBundleInfo);
        // The container gets the default gray background before the fragment replaces its content;
        // commitAllowingStateLoss lets the commit go through even after the activity's state has
        // been saved.
        mViewFinder.find(getFragmentContainerId()).setBackgroundColor(getResources().getColor(R.color.default_bg_gray));
        transaction.replace(getFragmentContainerId(), fragment);
        transaction.commitAllowingStateLoss();
    }

    protected SpecialDetailPresenter newPresenter() {
        return new SpecialDetailPresenter(null);
    }

    protected SpecialDetailPresenter.SpecialDetailView createUi() {
        return null;
    }

    public void addShareButton(){
        // Only the first call creates the button: a 36dp square inserted at index 0 of the top
        // bar's right view. Later calls change nothing.
        if (shareButton == null) {
            shareButton = new Button(getApplicationContext());
            shareButton.setBackgroundResource(R.drawable.product_detail_topbar_share_btn);
            int dimenSize = DensityUtils.dpToPx(36.0F);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(dimenSize, dimenSize);
            shareButton.setLayoutParams(param);
            topBarView.getRightView().addView(shareButton, 0);
        }
    }

}
