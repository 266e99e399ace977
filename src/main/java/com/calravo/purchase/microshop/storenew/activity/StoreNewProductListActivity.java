/*
 * Screen that shows a store's products in a pull-to-refresh expandable list. The top bar has back,
 * go-to-main-page and cart buttons, and the bottom bar has favourite-shop and call-seller buttons.
 * The activity is its own StoreDisplayView and builds a StorePresenter with false; that presenter
 * reads the intent and is given the empty view, the pull list and the expandable list. process
 * shows loading, sets the favourite label from the isFav extra and requests the first load. Of the
 * StoreDisplayView callbacks, only the title, favourite state, empty state, clearing, list and
 * product-info ones do work here.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshExpandableListView;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.microshop.bean.ShopCoupon;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.bean.response.ProductListInfo;
import com.calravo.purchase.microshop.bean.response.ProductListModular;
import com.calravo.purchase.microshop.bean.response.ShopModular;
import com.calravo.purchase.microshop.storenew.StoreDisplayView;
import com.calravo.purchase.microshop.storenew.presenter.StorePresenter;
import com.calravo.purchase.microshop.storenew.view.StoreInfoView;

import java.util.ArrayList;

public class StoreNewProductListActivity extends BaseMVPActivity implements
        View.OnClickListener, PullToRefreshBase.OnBackWardPositionVisibleListener, PullToRefreshBase.OnRefreshListener<ExpandableListView>,
        StoreDisplayView {

    private LinearLayout favShopLayout;

    private TextView favShopText;

    private LinearLayout callSellerLayout;

    /**
     * 可下拉刷新的Expandable Listview
     */
    private PullToRefreshExpandableListView pullRefreshListView;

    /**
     * 可展开的List
     */
    private ExpandableListView expandableListView;

    /**
     * 空View
     */
    private EmptyView emptyView;

    /**
     * Looked up on the first dismissLoading and reused after that; it stays null if the empty
     * container has no emptyNetworkText.
     */
    TextView emptyNetworkText = null;

    @Override
    protected com.calravo.core.presenter.BasePresenter createPresenter() {
        return createStoreNewPresenter();
    }

    @Override
    protected com.calravo.core.view.BaseView getUi() {
        return getStoreView();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_newproduct;
    }

    @Override
    protected int setBottomView() {
        return R.layout.view_shop_bottom;
    }

    /**
     * createPresenter calls this protected method, so overriding it changes the presenter that is
     * used.
     */
    protected StorePresenter createStoreNewPresenter() {
        return new StorePresenter(false, getStoreView());
    }

    /**
     * getUi()
     */
    protected StoreDisplayView getStoreView() {
        return this;
    }

    @Override
    protected void initViews() {
        // The base setup runs first, and then the presenter reads the launching intent before any
        // views are looked up and handed to it.
        super.initViews();
        ((StorePresenter) getPresenter()).initFromIntent(getIntent());
        pullRefreshListView = (PullToRefreshExpandableListView) mViewFinder
                .findView(R.id.pull_refresh_expandable_listview);
        expandableListView = pullRefreshListView.getRefreshableView();
        emptyView = (EmptyView) mViewFinder.findView(R.id.emptyView);
        emptyView.setColumnNumber(2);
        callSellerLayout = (LinearLayout) mViewFinder.findView(R.id.ll_call_seller);
        favShopLayout = (LinearLayout) mViewFinder.findView(R.id.ll_fav_shop);
        favShopText = (TextView) mViewFinder.findView(R.id.tv_fav_shop);

        ((StorePresenter) getPresenter()).setEmptyView(emptyView);

        topBarView.setTopBarStyle(TopBarStyle.WD_BASIC_STYLE);
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        // 左边返回按钮
        topBarView.getLeftView().setOnLeftTextViewClickListener(
                new StoreNewProductListBackClickListener(this));
        // 右边按钮
        topBarView.getRightView().setOnRightTextViewClickListener(
                new StoreNewProductListRefreshClickListener(this));
        // 购物车按钮
        topBarView.getRightView().setOnShopCartViewClickListener(
                new StoreNewProductListCartClickListener(this));

        pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 只允许从顶部下拉刷新
        pullRefreshListView.setOnRefreshListener(this);

        // 初始化向上回到顶部按钮（悬浮）
        pullRefreshListView.setBackWardPosition(4);
        pullRefreshListView.setOnBackWardPositionVisibleListener(this);

        // Both bottom-bar buttons use this activity as their listener, and onClick tells them
        // apart by view id.
        callSellerLayout.setOnClickListener(this);
        favShopLayout.setOnClickListener(this);

        ((StorePresenter) getPresenter()).bindPullList((PullToRefreshExpandableListView)pullRefreshListView);
    }

    @Override
    protected void process() {
        // The presenter receives the expandable list and the empty view again here, before the
        // loading state and the first fetch.
        super.process();
        ((StorePresenter) getPresenter()).bindExpandableListView(expandableListView);

        ((StorePresenter) getPresenter()).setEmptyView(emptyView);

        // Loading is shown before the first request, refreshGoods(false), which is the non-pull
        // load.
        if(emptyView != null) {
            emptyView.showLoading();
        }
        // The label comes from the isFav intent extra and defaults to not favourited when the
        // extra is absent.
        setFavoriteState(getIntent().getBooleanExtra("isFav", false));
        ((StorePresenter) getPresenter()).refreshGoods(false);
    }

    @Override
    public void setFavoriteState(boolean isFav) {
        // True shows the cancel-collection string; false shows the favourite-shop string.
        if (isFav) {
            setFavShopText(getResources().getString(R.string.collection_cancel));
        }else{
            setFavShopText(getResources().getString(R.string.fav_shop));
        }
    }

    @Override
    public void showRefreshing(boolean isRefreshing) {

    }

    @Override
    public void clearContent() {
        // setBottomView returns a layout id, so a positive value means a bottom bar exists and is
        // hidden when content is cleared.
        if (setBottomView() > 0) {
            hide(bottomBarView);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view id are ignored.
        switch (v.getId()) {
            case R.id.ll_fav_shop:
                ((StorePresenter) getPresenter()).onFavShopClick(v);
                break;
            case R.id.ll_call_seller:
                ((StorePresenter) getPresenter()).onCallSellerClick(v);
                break;

            default:
                break;
        }
    }

    /**
     * A pull-down refresh passes true, unlike the first load in process, which passes false.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        ((StorePresenter) getPresenter()).refreshGoods(true);
    }

    @Override
    public void dismissLoading() {
        // Switches to the empty state and sets its text to the no-new-products string; any
        // exception during the lookup is logged and not rethrown.
        emptyView.showEmpty();
        try {
            View emptyContainer = emptyView.getEmptyView();
            if (emptyNetworkText == null) {
                emptyNetworkText = (TextView)emptyContainer.findViewById(R.id.emptyNetworkText);
            }

            if (emptyNetworkText != null) {
                emptyNetworkText.setText(R.string.currently_no_new_pd);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    @Override
    public void showTitle(String shopName) {
        topBarView.getMiddleView().setTopBarTitle(shopName);
    }

    public void setFavShopText(String text){
        favShopText.setText(text);
    }

    @Override
    public void showStoreInfo(StoreInfoView.ShopInfo2 shopInfo) {

    }

    @Override
    public void showActivityInfo(ShopModular.ShopData.ShopActivityInfo activityInfo) {

    }

    @Override
    public void showCoupon(ShopCoupon coupon) {

    }

    @Override
    public void showProductListData(ProductListModular.ProductListData data) {

    }

    @Override
    public ListView getListView() {
        // The expandable list is returned as the ListView this view exposes.
        return expandableListView;
    }

    @Override
    public void showProducts(ArrayList<Product> products) {

    }

    @Override
    public void showProductListInfos(ArrayList<ProductListInfo> productListInfos) {
        // Ends the pull-refresh animation and then expands one group per info entry; for example,
        // 3 entries expand groups 0, 1 and 2.
        pullRefreshListView.onRefreshComplete();
        for (int i = 0; i < productListInfos.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 回到顶部按钮可见时回调
    @Override
    public void onBackWardPositionVisible() {
        // Reaching the back-to-top threshold of 4 set in setViewListener makes the presenter call
        // refreshIfHasProducts.
        Logger.d("sz[NewProductListActivity]",
                "onBackWardPositionVisible-->");
        ((StorePresenter) getPresenter()).refreshIfHasProducts();
    }
}
