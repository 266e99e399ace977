/*
 * Brand detail screen that hosts a FrontPageFragment configured with BRANDINFO scroll options and
 * wires up the top bar's back, right-text and share actions. onCreate sets the layout, then builds
 * the top bar, the fragment, push tracking and the share button, in that order. The setup steps
 * read the launching intent's extras. As the fragment's HeaderCallback it forwards scroll offsets
 * to a lazily created HeaderScrollHelp. setBrandData fills that same helper with brand data, and
 * touch moves are answered from its animation state.
 */
package com.calravo.purchase.brand;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.calravo.core.activity.BaseCoreFragmentActivity;
import com.calravo.core.fragment.BaseFragment;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Brand;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.view.mhvp.MagicHeaderViewPager;
import com.calravo.purchase.app.view.topbarview.RichImageNumberView;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.frontpage.category.FrontPageFragment;
import com.calravo.purchase.frontpage.scrolloptions.ScrollOptionsFactory;
import com.calravo.purchase.microshop.view.ShareHelper;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.thirdparty.ShareData;

/**
 * 品牌内页
 */
public class NewBrandInsidePageActivity extends BaseCoreFragmentActivity implements
        FrontPageFragment.HeaderCallback {

    public TopBarView getTopBarView() {
        return topBarView;
    }

    private TopBarView topBarView;

    private BaseFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the window background so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_stickynav_main);
        initTopBar();
        // initTopBar must come first because initShareButton reads topBarView; initFragment may
        // call finish, but onCreate still runs the later steps.
        initFragment();
        trackPushClick();
        initShareButton();
    }

    private void initTopBar() {
        // Requires the intent to carry extras; the bundle is used here, in initFragment and in
        // initShareButton without a null check.
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("subTitle");
        topBarView = (TopBarView) mViewFinder.findView(R.id.topBarView);
        topBarView.setTopBarStyle(TopBarStyle.BASIC_STYLE);
        // A default title is set first and then replaced by subTitle when that extra is present
        // and non-empty.
        topBarView.getMiddleView().setTopBarTitle("品牌");
        topBarView.setBackgroundResource(R.drawable.detail_topbar_bg);
        if (TextUtils.isEmpty(title)) {
            topBarView.getMiddleView().setTopBarTitle("品牌");
        } else {
            topBarView.getMiddleView().setTopBarTitle(String.valueOf(title));
        }

        // The left text goes back, and the right text opens the main page through
        // ShareClickListener.
        topBarView.getLeftView().setOnLeftTextViewClickListener(new BackClickListener(this));
        topBarView.getRightView().setOnRightTextViewClickListener(new ShareClickListener(this));
    }

    final void goMainPage() {
        TemplateUtils.goMainPage();
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.stickyNavContainerId;
    }

    private boolean loaded = false;

    private void initFragment() {
        Bundle bundle = getIntent().getExtras();
        String template = bundle.getString("template");
        String query = bundle.getString("query");
        // Both extras are required; if either is missing the screen closes before any fragment is
        // created, leaving fragment null.
        if (TextUtils.isEmpty(template) || TextUtils.isEmpty(query)) {
            finish();
            return;
        } else {
            Logger.log("Front[BrandInsidePage], TEMPLATE-->" + template);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragment = new FrontPageFragment();
        ((FrontPageFragment) fragment).setCategory(new ScrollOptionsFactory().createOptions("BRANDINFO"));
        ((FrontPageFragment) fragment).setListener(this);
        // The whole extras bundle, including template and query, becomes the fragment's arguments.
        Bundle args = bundle;
        fragment.setArguments(args);
        fragmentTransaction.replace(getFragmentContainerId(), fragment);
        // commitAllowingStateLoss lets the commit go through even after the activity's state was
        // saved, though the transaction may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void initShareButton() {
        Bundle bundle = getIntent().getExtras();
        String shareUrl = bundle.getString("shareUrl");
        String shareDesc = bundle.getString("");
        String title = bundle.getString("title");
        // Without a shareUrl the shop-cart slot in the right view is left as it is; with one, it
        // becomes a visible share icon.
        if (!TextUtils.isEmpty(shareUrl)) {
            RichImageNumberView numberView = topBarView.getRightView().getShopCartView();
            numberView.setVisibility(View.VISIBLE);
            numberView.setIcon(R.drawable.product_detail_topbar_share_btn);
            numberView.setOnClickListener(new ShareButtonClickListener(this,
                    shareUrl,
                    shareDesc,
                    title));
        }
    }

    public void share(String shareUrl, String shareDesc, String shareTitle) {
        ShareHelper shareHelper = new ShareHelper();
        final String FINAL_SHARE_TITLE = "精选专题";
        String shareTitleToUse;
        // Only null falls back to the fixed title; an empty string is passed through unchanged.
        if (shareTitle == null) {
            shareTitleToUse = FINAL_SHARE_TITLE;
        } else {
            shareTitleToUse = shareTitle;
        }
        final String FINAL_SHARE_DESC = "「示例购物平台，完美的购物体验，你值得拥有！」";
        // ShareData receives the title, description, url, fixed slogan, then 0, in that order.
        final ShareData data = new ShareData(shareTitleToUse, shareDesc, shareUrl, FINAL_SHARE_DESC,
                0);
        shareHelper.share(this, data);
    }

    private void trackPushClick() {
        // Unlike the other setup steps, this one checks for missing extras and just skips
        // tracking.
        if (getIntent() == null || getIntent().getExtras() == null)
            return;
        Bundle pushDSbundle = getIntent().getExtras();
        if (pushDSbundle != null) {
            // Only a true push extra is tracked; a missing key defaults to false.
            boolean flag = pushDSbundle.getBoolean("push", false);
            if (flag) {
                //push_click_brand 品牌
                UmengStat.trackEvent(CalravoApplication.getAppContext(), "push_click_brand");
            }
        }

    }

    /**
     * Created on demand by whichever of setBrandData, onHeaderChanged or onTouchEvent runs first,
     * so all three share one instance.
     */
    private HeaderScrollHelp headerScrollHelp;

    public void setBrandData(Brand brand) {
        if (headerScrollHelp == null) {
            headerScrollHelp = new HeaderScrollHelp(this);
        }
        headerScrollHelp.setData(brand);
    }

    @Override
    public void onHeaderChanged(final int scrollY, final MagicHeaderViewPager pager) {
        if (headerScrollHelp == null) {
            headerScrollHelp = new HeaderScrollHelp(this);
        }
        // Reached through HeaderCallback with the header's scroll offset from the fragment.
        headerScrollHelp.onInnerListScroll(scrollY, pager);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (headerScrollHelp == null) {
                    headerScrollHelp = new HeaderScrollHelp(this);
                }
                // A move event returns the helper's state, false while a slide runs and true
                // otherwise; other actions get the default handling.
                return headerScrollHelp.handleEvent();
            default:
                return super.onTouchEvent(event);
        }
    }

}
