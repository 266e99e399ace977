/*
 * Shows a shop's products that are still under inspection as a pull-to-refresh list, with all
 * loading done by a StorePresenter that reports back through the StoreDisplayView methods this
 * activity implements. initViews hands the intent to the presenter, binds the list and empty view
 * to it and shows the loading state. setViewListener wires the top bar, the pull gesture and the
 * bottom bar. process then sets the favourite label and starts the first load. It relies on
 * initViews running before setViewListener and process, because both use fields that only
 * initViews assigns. Pulling down and scrolling to the backward position trigger further loads,
 * and dismissLoading swaps in an inspection-specific empty message.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.view.mhvp.InnerListView;
import com.calravo.purchase.app.view.mhvp.PullToRefreshInnerListView;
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

/**
 * 审核中的商品列表Activity
 */
public class InspectionProductListActivity extends BaseMVPActivity<StorePresenter, StoreDisplayView> implements View.OnClickListener,PullToRefreshBase.OnRefreshListener<InnerListView>,PullToRefreshBase.OnBackWardPositionVisibleListener,StoreDisplayView {

    // 列表
    private PullToRefreshInnerListView pullRefreshListView;
    /**
     * The refreshable inner view of pullRefreshListView; the presenter receives it through
     * bindListView, and getListView exposes the same instance.
     */
    private ListView listView;
    private EmptyView emptyView;

    private LinearLayout callSellerLayout;
    private LinearLayout favShopLayout;
    private TextView favShopText;
    /**
     * Cached message view inside the empty view; it is looked up lazily in dismissLoading and
     * reused on later calls.
     */
    TextView emptyNetworkText = null;

    /**
     * Delegates to buildPresenter, so a subclass that overrides buildPresenter changes the
     * presenter used here.
     */
    @SuppressWarnings("rawtypes")
    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected BaseView getUi() {
        return buildUi();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_inspection_product;
    }


    @Override
    protected int setBottomView() {
        return R.layout.view_shop_bottom;
    }

    /**
     * The presenter is given buildUi(), which is this activity, as the view it reports to.
     */
    protected StorePresenter buildPresenter() {
        return new StorePresenter(buildUi());
    }

    protected StoreDisplayView buildUi() {
        return this;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The presenter reads the intent before the list and empty view are bound to it.
        getPresenter().initFromIntent(getIntent());
        pullRefreshListView = mViewFinder.find(R.id.pull_refresh_listview);
        listView = pullRefreshListView.getRefreshableView();

        emptyView = (EmptyView) mViewFinder.find(R.id.emptyView);
        emptyView.setColumnNumber(2);
        callSellerLayout = (LinearLayout) mViewFinder.find(R.id.ll_call_seller);
        favShopLayout = (LinearLayout) mViewFinder.find(R.id.ll_fav_shop);
        favShopText = (TextView) mViewFinder.find(R.id.tv_fav_shop);
        topBarView.setTopBarStyle(TopBarStyle.WD_BASIC_STYLE);
        //初始化店铺页

        getPresenter().bindListView(listView);
        getPresenter().setEmptyView(emptyView);
        if (null != emptyView) {
            emptyView.showLoading();
        }
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        topBarView.getLeftView().setOnLeftTextViewClickListener(new InspectionBackClickListener(this));
        // Each top bar listener is built with this activity, so it can act on the page it belongs
        // to.
        topBarView.getRightView().setOnRightTextViewClickListener(new InspectionRefreshClickListener(this));
        topBarView.getRightView().setOnShopCartViewClickListener(new InspectionCartClickListener(this));

        //设置监听
        pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshListView.setOnRefreshListener(this);
        // Sets the list position at which onBackWardPositionVisible fires.
        pullRefreshListView.setBackWardPosition(4);
        pullRefreshListView.setOnBackWardPositionVisibleListener(this);
        callSellerLayout.setOnClickListener(this);
        favShopLayout.setOnClickListener(this);
        // Bound last, after the mode and listeners are set on the same pull list.
        getPresenter().bindPullList(pullRefreshListView);
    }

    @Override
    protected void process() {
        super.process();
        // A missing "isFav" extra defaults to false, so the label then reads fav_shop.
        setFavoriteState(getIntent().getBooleanExtra("isFav", false));
        // The first load passes false, while a pull gesture in onRefresh passes true.
        getPresenter().refreshProducts(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only the favourite and call-seller layouts register this listener; any other id falls
     * through to default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fav_shop:
                getPresenter().onFavShopClick(v);
                break;
            case R.id.ll_call_seller:
                getPresenter().onCallSellerClick(v);
                break;
            default:
                break;
        }
    }

    @Override
    public void showTitle(String shopName) {
        //设置标题
        topBarView.getMiddleView().setTopBarTitle(shopName);
    }


    public void setFavShopText(String text) {
        favShopText.setText(text);
    }

    @Override
    public ListView getListView() {
        return listView;
    }
    @Override
    public void showCoupon(ShopCoupon shopCoupon) {
    }

    @Override
    public void showStoreInfo(StoreInfoView.ShopInfo2 storeInfo) {

    }

    @Override
    public void showProductListData(ProductListModular.ProductListData productListData) {
    }

    /**
     * The products argument is not read here; this call only ends the pull-to-refresh indicator.
     */
    @Override
    public void showProducts(ArrayList<Product> products) {
        pullRefreshListView.onRefreshComplete();
    }

    @Override
    public void showProductListInfos(ArrayList<ProductListInfo> leftProductList) {

    }

    // 列表滚动到回退位置时回调
    @Override
    public void onBackWardPositionVisible() {
        com.calravo.core.utils.log.Logger.d("sz[NewProductListActivity]", "onBackWardPositionVisible-->");
        // Asks the presenter to load more whenever the backward position scrolls into view.
        getPresenter().refreshIfHasProducts();
    }

    /**
     * true shows collection_cancel and false shows fav_shop.
     */
    @Override
    public void setFavoriteState(boolean isFav) {
        if (isFav) {
            setFavShopText(getResources().getString(R.string.collection_cancel));
        } else {
            setFavShopText(getResources().getString(R.string.fav_shop));
        }
    }



    @Override
    public void onRefresh(PullToRefreshBase<InnerListView> refreshView) {
        getPresenter().refreshProducts(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides the bottom bar only when setBottomView returns a positive layout id, which it does
     * here with view_shop_bottom.
     */
    @Override
    public void clearContent() {
        if (setBottomView() > 0) {
            hide(bottomBarView);
        }
    }

    @Override
    public void showActivityInfo(ShopModular.ShopData.ShopActivityInfo activityInfo) {

    }

    @Override
    public void showRefreshing(boolean refresing) {
    }

    /**
     * Switches the empty view to its empty state, then replaces its message with
     * currently_no_inspection_pd. Any exception raised while finding or setting the text is logged
     * and swallowed, which leaves the default empty message in place.
     */
    @Override
    public void dismissLoading() {
        emptyView.showEmpty();
        try {
            View v = emptyView.getEmptyView();
            // The lookup runs only on the first call; later calls reuse the cached view.
            if(emptyNetworkText ==null){
                emptyNetworkText = (TextView)v.findViewById(R.id.emptyNetworkText);
            }
            if(emptyNetworkText !=null){
                emptyNetworkText.setText(R.string.currently_no_inspection_pd);
            }

        } catch (Exception e) {
            com.calravo.core.utils.log.Logger.error(e.getMessage());
        }
    }
}
