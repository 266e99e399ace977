/*
 * Shows a store's products in tabs on a plain ViewPager, with a bottom bar for contacting the
 * seller and favouriting the shop. Like the main store screen, it is the view for a StorePresenter
 * it creates for itself. initViews hands the presenter the empty view and the launching intent.
 * process() then sets the favourite text from the "isFav" extra, shows loading, styles the tab
 * strip and asks the presenter to build the tabs. Of the StoreDisplayView callbacks, only the
 * title, favourite state, empty state and bottom-bar hiding do anything here.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.widget.EmptyView;
import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.microshop.MicroShopConstants;
import com.calravo.purchase.microshop.bean.ShopCoupon;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.bean.response.ProductListInfo;
import com.calravo.purchase.microshop.bean.response.ProductListModular;
import com.calravo.purchase.microshop.bean.response.ShopModular;
import com.calravo.purchase.microshop.storenew.StoreDisplayView;
import com.calravo.purchase.microshop.storenew.presenter.StorePresenter;
import com.calravo.purchase.microshop.storenew.view.StoreInfoView;

import java.util.ArrayList;

public class StoreAllProductSortActivity extends BaseMVPActivity implements View.OnClickListener, StoreDisplayView {
    private EmptyView emptyView;
    PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private LinearLayout callSellerLayout;
    private LinearLayout favShopLayout;
    private TextView favShopText;

    MicroShopConstants.PriceStatus priceStatus = MicroShopConstants.PriceStatus.priceAsc;

    @Override
    protected BasePresenter createPresenter() {
        return createStorePresenter();
    }

    @Override
    protected BaseView getUi() {
        return getStoreView();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_all_product;
    }

    @Override
    protected int setBottomView() {
        return R.layout.view_shop_bottom;
    }

    protected StorePresenter createStorePresenter() {
        return new StorePresenter(getStoreView());
    }

    protected StoreDisplayView getStoreView() {
        return this;
    }

    @Override
    protected void initViews() {
        super.initViews();
        emptyView = (EmptyView) mViewFinder.find(R.id.emptyView);
        tabStrip = (PagerSlidingTabStrip) mViewFinder.find(R.id.all_tabPage);
        viewPager = (ViewPager) mViewFinder.find(R.id.all_viewpager);
        callSellerLayout = (LinearLayout) mViewFinder.find(R.id.ll_call_seller);
        favShopLayout = (LinearLayout) mViewFinder.find(R.id.ll_fav_shop);
        favShopText = (TextView) mViewFinder.find(R.id.tv_fav_shop);
        topBarView.setTopBarStyle(TopBarStyle.WD_BASIC_STYLE);
        emptyView = (EmptyView) mViewFinder.find(R.id.emptyView);

        ((StorePresenter) getPresenter()).setEmptyView(emptyView);
        ((StorePresenter)getPresenter()).initFromIntent(getIntent());

    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        topBarView.getLeftView().setOnLeftTextViewClickListener(new StoreAllSortBackClickListener(this));
        topBarView.getRightView().setOnRightTextViewClickListener(new StoreAllSortRefreshClickListener(this));
        topBarView.getRightView().setOnShopCartViewClickListener(new StoreAllSortCartClickListener(this));
        callSellerLayout.setOnClickListener(this);
        favShopLayout.setOnClickListener(this);
        favShopText.setOnClickListener(this);
    }

    @Override
    public void process() {
        super.process();
        // Without the "isFav" extra, the shop counts as not favourited.
        setFavoriteState(getIntent().getBooleanExtra("isFav", false));
        ((StorePresenter) getPresenter()).setEmptyView(emptyView);

        // Loading is shown before the tabs are set up, and dismissLoading later swaps it for the
        // empty state.
        if (emptyView != null) {
            emptyView.showLoading();
        }

        tabStrip.setShouldScale(true);
        tabStrip.setTextColorResource(R.color.color_666666);
        tabStrip.setSelectTextColor(getResources().getColor(R.color.color_333333));
        tabStrip.setDividerColorResource(R.color.color_dddddd);
        tabStrip.setDividerWidth(0.5f);

        ((StorePresenter) getPresenter()).setupTabs(getSupportFragmentManager(), tabStrip, viewPager);

        // Tab click handling and the fourth tab's ascending-sort background are applied after the
        // presenter has set up the tabs.
        initTabs();
    }

    private void initTabs() {

        tabStrip.setTabClickListener(new StoreAllSortTabListener(this));
        tabStrip.setTabBackgroundByIndex(R.drawable.search_sort_asc, 3);
    }

    @Override
    public void onClick(View v) {
        // The favourite layout and its text share one case, so a tap on either calls the same
        // presenter method; taps on other views are ignored.
        switch (v.getId()) {
            case R.id.ll_fav_shop:
            case R.id.tv_fav_shop:
                ((StorePresenter)getPresenter()).onFavShopClick(v);
                break;
            case R.id.ll_call_seller:
                ((StorePresenter)getPresenter()).onCallSellerClick(v);
                break;
            default:
                break;
        }
    }


    public void setFavText(String string) {
        favShopText.setText(string);
    }

    @Override
    public void showStoreInfo(StoreInfoView.ShopInfo2 shopInfo) {

    }

    @Override
    public void showCoupon(ShopCoupon coupons) {

    }

    @Override
    public void showProductListData(ProductListModular.ProductListData data) {

    }

    @Override
    public void showProducts(ArrayList<Product> productList) {

    }

    @Override
    public void setFavoriteState(boolean isFav) {
        // A favourited shop shows the cancel label; any other shop shows the favourite label.
        if(isFav) {
            setFavText(getResources().getString(R.string.collection_cancel));
        }else{
            setFavText(getResources().getString(R.string.fav_shop));
        }
    }

    @Override
    public void showTitle(String title) {
        topBarView.getMiddleView().setTopBarTitle(title);
    }

    @Override
    public void showProductListInfos(ArrayList<ProductListInfo> productListInfos) {

    }

    @Override
    public void clearContent() {
        // Here setBottomView returns the shop bottom layout, a positive resource id, so the bottom
        // bar is hidden.
        if (setBottomView() > 0) {
            hide(bottomBarView);
        }
    }

    @Override
    public void showRefreshing(boolean isRefreshing) {
    }

    @Override
    public void dismissLoading() {
        // Shows the empty state and replaces its message with the no-products string. The text
        // view is looked up once and cached, and any failure is only logged.
        emptyView.showEmpty();
        try {
            View emptyContainer = emptyView.getEmptyView();
            if (emptyNetworkText == null) {
                emptyNetworkText = (TextView) emptyContainer.findViewById(R.id.emptyNetworkText);
            }
            if (emptyNetworkText != null) {
                emptyNetworkText.setText(R.string.currently_no_pd);
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
        }
    }

    /**
     * Cached on first use by dismissLoading. It stays null if the empty layout has no such view,
     * and the lookup is then tried again on the next call.
     */
    TextView emptyNetworkText = null;

    @Override
    public void showActivityInfo(ShopModular.ShopData.ShopActivityInfo tagInfo) {
    }
}
