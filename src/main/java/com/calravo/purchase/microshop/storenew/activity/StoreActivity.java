/*
 * Shows a store page where a scrolling header, built in code, sits above a tab pager and the top
 * bar fades in as the header scrolls. The header holds store info, coupons, store activities, a
 * variable number of product-list blocks and an all-products title. The activity is the view for a
 * StorePresenter it creates for itself: process() hands the intent extras to the presenter and
 * asks it to reload, and the presenter answers through the StoreDisplayView methods. showStoreInfo
 * triggers the next page load and the tab setup. showProductListData resizes the product-list
 * views to match the data and then reveals the tabs and pager, which stay hidden until then.
 * showRefreshing moves the top bar between the base layout and the empty view.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.widget.EmptyView;
import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.model.MsSpecialData;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.view.mhvp.MagicHeaderViewPager;
import com.calravo.purchase.app.view.topbarview.MessageTipHelper;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.microshop.MicroShopConstants;
import com.calravo.purchase.microshop.bean.ShopCoupon;
import com.calravo.purchase.microshop.bean.response.MsProduct;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.bean.response.ProductListInfo;
import com.calravo.purchase.microshop.bean.response.ProductListModular;
import com.calravo.purchase.microshop.bean.response.ShopModular;
import com.calravo.purchase.microshop.storenew.StoreDisplayView;
import com.calravo.purchase.microshop.storenew.presenter.StorePresenter;
import com.calravo.purchase.microshop.storenew.view.AllProductTextView;
import com.calravo.purchase.microshop.storenew.view.CouponView4Store;
import com.calravo.purchase.microshop.storenew.view.PreProductListView;
import com.calravo.purchase.microshop.storenew.view.StoreActivityView;
import com.calravo.purchase.microshop.storenew.view.StoreInfoView;
import com.calravo.purchase.microshop.storenew.view.StoreInfoViewV3;
import com.calravo.purchase.microshop.storenew.view.StoreTitleTextView;

import java.util.ArrayList;
import java.util.List;

public class StoreActivity extends BaseMVPActivity implements MagicHeaderViewPager.OnReFreshListener, MagicHeaderViewPager.OnHeaderScrollListener, StoreDisplayView, StoreActivityView.StoreActivityViewCallBack {
    private MagicHeaderViewPager headerViewPager;
    private LinearLayout contentLayout;
    private StoreInfoViewV3 storeInfoView;
    private CouponView4Store couponView;
    private StoreActivityView storeActivityView;
    private PreProductListView preProductListFirst;
    private PreProductListView preProductListSecond;
    private PreProductListView preProductListThird;
    private StoreTitleTextView allProductTitle;
    private View shopInfoIcon;
    PagerSlidingTabStrip tabStrip;
    private Drawable topBarBackground;
    boolean topBarInHeader = true;
    MicroShopConstants.PriceStatus priceStatus = MicroShopConstants.PriceStatus.priceAsc;

    private EmptyView emptyView;

    /**
     * Reused scratch list: showProductListData clears it and refills it from the content layout on
     * each call, so it mirrors the PreProductListView children on screen at that moment.
     */
    private List<PreProductListView> preProductListViews = new ArrayList<PreProductListView>();


    @Override
    protected BasePresenter createPresenter() {
        // The presenter comes from the overridable createStorePresenter, so a subclass can supply
        // its own presenter.
        return createStorePresenter();
    }

    @Override
    protected BaseView getUi() {
        return getStoreView();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_store_v3;
    }

    @Override
    protected void initViews() {
        super.initViews();

        Log.i("sz[StoreV3]", "StoreV3 initViews");

        // The empty view shows a two-column loading grid until data arrives. The same view is
        // handed to the presenter, and it also hosts the header pager and, while refreshing, the
        // top bar.
        emptyView = (EmptyView) mViewFinder.find(R.id.emptyView);
        emptyView.setColumnNumber(2);
        emptyView.showLoadingGrid();
        ((StorePresenter) getPresenter()).setEmptyView(emptyView);

        topBarView.setTopBarStyle(TopBarStyle.PRODUCT_DETAIL);
        topBarView.getMiddleView().setTopBarTitle(R.string.store);
        // The shop-info button is added as the first right-side item but stays invisible until
        // showShopInfoEntry gets a non-empty URL. Its size is set after addView because the view
        // only has layout params once it is attached.
        shopInfoIcon = new View(this);
        shopInfoIcon.setVisibility(View.INVISIBLE);
        shopInfoIcon.setBackgroundResource(R.drawable.shop_info_icon);
        topBarView.getRightView().addView(shopInfoIcon, 0);
        shopInfoIcon.getLayoutParams().width = DensityUtils.dip2px(40.0F);
        shopInfoIcon.getLayoutParams().height = DensityUtils.dip2px(40.0F);
        // The top bar is detached here so that showRefreshing(true) below can place it over the
        // header inside the empty view. Because its parent is then no longer emptyView, that call
        // is not skipped.
        rl_base_all.removeView(topBarView);

        // This is the background whose alpha updateTopBarAlpha and showRefreshing change, so the
        // activity keeps its own reference to it.
        topBarBackground = AppUtils.getMutableDrawable(getResources(), R.drawable.detail_topbar_bg_1);

        initHeaderViewPager();


        // Starts with the transparent top bar laid over the header. This call needs
        // headerViewPager, so it must come after initHeaderViewPager.
        showRefreshing(true);

        tabStrip.setShouldScale(true);
        tabStrip.setTextColorResource(R.color.color_666666);
        tabStrip.setSelectTextColor(getResources().getColor(R.color.color_333333));
        tabStrip.setDividerColorResource(R.color.color_dddddd);
        tabStrip.setDividerWidth(0.5f);

        // Everything that scrolls above the tabs is built in code inside this vertical layout. The
        // order of the children here is their order on screen, and collectProductListViews later
        // scans these children.
        contentLayout = new LinearLayout(getApplicationContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(getResources().getColor(R.color.default_bg));

        storeInfoView = new StoreInfoViewV3(getApplicationContext());
        contentLayout.addView(storeInfoView);

        // A 10dp gap whose visibility showActivityInfo switches, depending on whether the coupon
        // view or the activity view is shown.
        divider = new View(getApplicationContext());
        divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ActivityUtils.dip2px(getApplicationContext(), 10.0F)));
        divider.setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));
        contentLayout.addView(divider);

        couponView = new CouponView4Store(this);
        contentLayout.addView(couponView);

        storeActivityView = new StoreActivityView(getApplicationContext());
        contentLayout.addView(storeActivityView);

        // Three product-list views are created up front; syncProductListViews later adds or
        // removes views so their count matches the data.
        preProductListFirst = new PreProductListView(this, (StorePresenter) getPresenter());
        preProductListSecond = new PreProductListView(this, (StorePresenter) getPresenter());
        preProductListThird = new PreProductListView(this, (StorePresenter) getPresenter());
        contentLayout.addView(preProductListFirst);
        contentLayout.addView(preProductListSecond);
        contentLayout.addView(preProductListThird);

        bottomSpacer = new View(this);
        bottomSpacer.setBackgroundColor(getResources().getColor(R.color.color_f3f3f3));
        contentLayout.addView(bottomSpacer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(10.0F)));

        allProductTitle = new StoreTitleTextView(this);
        allProductTitle.setText("全部商品");
        contentLayout.addView(allProductTitle);

        // Header measuring, blocked in initHeaderViewPager, is unblocked just before the content
        // layout becomes the pager's header.
        headerViewPager.setBlockHeaderMeasure(false);
        headerViewPager.addHeaderView(contentLayout);

        initTabs();
    }

    private void initHeaderViewPager() {
        // The pager is inserted into the empty view at index 0, so later children, such as the top
        // bar added by showRefreshing, draw above it. The activity is its pull-to-refresh
        // listener.
        headerViewPager = new StoreTabLayoutPager(this, this);
        this.headerViewPager.setBlockHeaderMeasure(true);
        findViewById(android.R.id.content).setBackgroundColor(getResources().getColor(R.color.default_bg));

        this.headerViewPager.setHeaderTallerThanScreen(true);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        emptyView.addView(this.headerViewPager, 0, lp);
        this.headerViewPager.setId(R.id.mhvp);
        this.headerViewPager.setOnReFreshListener(this);
    }

    @Override
    protected void setViewListener() {
        topBarView.getLeftView().setOnLeftTextViewClickListener(new StoreBackClickListener(this));
        topBarView.getRightView().setOnRightTextViewClickListener(new StoreRefreshClickListener(this));
        topBarView.getRightView().setOnShopCartViewClickListener(new StoreCartClickListener(this));
        topBarView.getRightView().getMessageView().setOnClickListener(new StoreDetailClickListener(this));

        storeInfoView.setOnStoreInfoClickListener((StoreInfoView.StoreInfoClickListener) getPresenter());
        storeActivityView.setOnStoreActivityViewCallBack(this);
    }

    @Override
    protected void process() {
        super.process();

        // The all-products title, the tabs and the pager stay hidden until showProductListData
        // reveals them.
        allProductTitle.setVisibility(View.GONE);
        tabStrip.setVisibility(View.GONE);
        headerViewPager.getViewPager().setVisibility(View.GONE);

        ((StorePresenter) getPresenter()).initFromBundle(getIntent().getExtras());
        // initFromBundle runs first so the presenter has its parameters; the reload is skipped if
        // the activity is already finishing.
        if (!isFinishing()) {
            ((StorePresenter) getPresenter()).reloadStore();
        }
    }

    protected StorePresenter createStorePresenter() {
        return new StorePresenter(getStoreView());
    }

    protected StoreDisplayView getStoreView() {
        return this;
    }

    @Override
    public void showStoreInfo(StoreInfoView.ShopInfo2 shopInfo) {
        // Binding the store info starts the next data load and the tab setup, so the tabs are
        // built only after store info has arrived.
        storeInfoView.bindShopInfo(shopInfo);
        showShopInfoEntry(shopInfo.getShop_info_url());
        ((StorePresenter) getPresenter()).loadNextPage();
        ((StorePresenter) getPresenter()).setupMagicTabs(getSupportFragmentManager(), tabStrip, headerViewPager);

    }



    private void showShopInfoEntry(String shopInfoUrl) {
        // With a null or empty URL, the icon keeps its earlier visibility and listener.
        if (!TextUtils.isEmpty(shopInfoUrl)) {
            shopInfoIcon.setVisibility(View.VISIBLE);
            shopInfoIcon.setOnClickListener(new StoreWebViewClickListener(this, shopInfoUrl));
        }
    }

    @Override
    public void showCoupon(ShopCoupon coupon) {
        couponView.bindCoupons(coupon);
    }

    @Override
    public void showProductListData(ProductListModular.ProductListData productListData) {
        // When specials are present, they replace the regular product lists.
        ArrayList<MsSpecialData> msSpecialDatas = productListData.getSpecial_list();
        boolean hasSpecialDatas = msSpecialDatas!=null && msSpecialDatas.size()>0;
        List<ProductListInfo> productLists;
        if (hasSpecialDatas){
            productLists = new ArrayList<ProductListInfo>();
            // once a special with products has been seen, every following special is converted
            boolean hasProducts = false;
            // Leading specials with no products are skipped. From the first special that has
            // products, every later special is parsed, even an empty one. Example: [empty, A with
            // products, empty] yields two lists, A and the trailing empty one.
            for (MsSpecialData data : msSpecialDatas){
                if (data != null){
                    List<MsProduct> products = data.getProductList();
                    if (products!=null && products.size()>0) {
                        hasProducts = true;
                    }
                }
                if (hasProducts){
                    ProductListInfo info = ProductListInfo.parse(data);
                    // A failed parse aborts the whole update: the views keep their previous lists,
                    // and the title, tabs and pager are not revealed.
                    if (info == null){
                        Logger.e("sz","专题转换为商城商品错误！请检查数据！");
                        return;
                    }
                    productLists.add(info);
                }
            }
        }else {
            productLists = productListData.getList();
        }

        // anchorIndex is the position of the AllProductTextView child, or -1 if there is none.
        preProductListViews.clear();
        int anchorIndex = collectProductListViews(preProductListViews);

        syncProductListViews(productLists, preProductListViews, contentLayout, anchorIndex);

        // After syncing there is one view per list, so get(i) stays in range; every list after the
        // first gets a gap above it.
        int count = productLists.size();
        for (int i = 0; i < count; i++) {
            if(i>0) {
                preProductListViews.get(i).setNeedGap(true);
            }
            preProductListViews.get(i).bindList(productLists.get(i));
        }

        // Only now, with the product blocks bound, are the all-products title, tabs and pager made
        // visible.
        allProductTitle.setVisibility(View.VISIBLE);
        tabStrip.setVisibility(View.VISIBLE);
        headerViewPager.getViewPager().setVisibility(View.VISIBLE);
    }

    // Adds or removes list views one at a time until there is one view per product list.
    private void syncProductListViews(List<ProductListInfo> productLists, List<PreProductListView> preProductListViews, LinearLayout contentLayout, int anchorIndex) {
        int productSize = preProductListViews.size();
        int productCellSize = productLists.size();
        // sign is 0, +1 or -1: the difference divided by its own absolute value. Example: 3 views
        // and 5 lists give (5-3)/2 = 1, so two views are added. 3 views and 1 list give -1, so the
        // last view is removed twice.
        int sign = productSize == productCellSize ? 0 : (productCellSize - productSize) / Math.abs(productCellSize - productSize);

        while (productSize != productCellSize) {
            if (sign > 0) {
                PreProductListView newView = new PreProductListView(getApplicationContext(), (StorePresenter) getPresenter());
                preProductListViews.add(newView);
                // New views are inserted at the anchor, which then moves one step on, so they keep
                // their order and stay before the anchor child. With no anchor, they go to the end
                // of the layout.
                if(anchorIndex!=-1) {
                    contentLayout.addView(newView, anchorIndex++);
                }else{
                    contentLayout.addView(newView);
                }
            } else if (sign < 0) {
                // Removal always takes the last view, from both the layout and the list.
                contentLayout.removeView(preProductListViews.get(productSize - 1));
                preProductListViews.remove(productSize - 1);
            }
            productSize += sign;
        }
    }

    /**
     * Adds the content layout's PreProductListView children to the given list in layout order. It
     * returns the index of the AllProductTextView child, or -1 if there is none; if there are
     * several, the last one wins.
     */
    private int collectProductListViews(List<PreProductListView> preProductListViews) {
        int anchorIndex = -1;
        int contentLayoutChildCount = contentLayout.getChildCount();
        for (int i = 0; i < contentLayoutChildCount; i++) {
            View view = contentLayout.getChildAt(i);
            if (view instanceof PreProductListView) {
                preProductListViews.add((PreProductListView) view);
            }else if(view instanceof AllProductTextView){
                anchorIndex = i;
            }
        }
        return anchorIndex;
    }

    @Override
    public void showProducts(ArrayList<Product> productList) {
        ((StorePresenter) getPresenter()).initFooter();
    }

    @Override
    public void setFavoriteState(boolean isFav) {
        storeInfoView.setFavorite(isFav);
    }

    @Override
    public ListView getListView() {
        // This screen has no ListView, so callers get null.
        return null;
    }

    @Override
    public void showTitle(String title) {
    }

    @Override
    public void showProductListInfos(ArrayList<ProductListInfo> infos) {

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void clearContent() {
        // Hides the bottom bar only when setBottomView, which this class does not override,
        // reports a positive layout id.
        if (setBottomView() > 0) {
            hide(bottomBarView);
        }
    }

    @Override
    public void showRefreshing(boolean isRefreshing) {
        if (isRefreshing) {
            // Each branch returns early if the top bar already sits in its target parent, so the
            // header offset is never applied twice in a row.
            if (topBarView.getParent() == emptyView) return;
            // While refreshing, the bar floats fully transparent over the header inside the empty
            // view. Afterwards it goes back to the base layout with an opaque background.
            topBarBackground.setAlpha(0);
            topBarView.setBackgroundDrawable(topBarBackground);
            rl_base_all.removeView(topBarView);
            emptyView.addView(topBarView);
        } else {
            if (topBarView.getParent() == rl_base_all) return;
            topBarBackground.setAlpha(255);
            topBarView.setBackgroundDrawable(topBarBackground);
            emptyView.removeView(topBarView);
            rl_base_all.addView(topBarView);
        }
        // measure(0, 0) passes UNSPECIFIED specs to get the bar's natural height even before
        // layout. The header offset grows by that height when the bar overlays the header and
        // shrinks by the same amount when the bar leaves.
        topBarView.measure(0, 0);
        headerViewPager.adjustHeaderOffset((isRefreshing ? 1 : -1) * topBarView.getMeasuredHeight());
        headerViewPager.setOnHeaderScrollListener(this);
    }

    @Override
    public void onReload() {
    }

    /**
     * 5001 marks a range that has not been computed yet; getScrollRange replaces it once the store
     * info view has a height.
     */
    int scrollRange = 5001;

    public int getScrollRange() {
        // The range is computed once, after layout, as background height minus top bar height.
        // Example: a 600px background and a 150px bar give 450. Until the store info view is laid
        // out, 5001 is returned, so the fade barely moves.
        if (scrollRange == 5001 && storeInfoView != null && storeInfoView.getHeight() != 0) {
            if (topBarView != null) {
                scrollRange = storeInfoView.getBgHeight() - topBarView.getHeight();
            } else {
                scrollRange = storeInfoView.getBgHeight();
            }
        }
        return scrollRange;
    }

    /**
     * -999 means no alpha has been applied yet, so the first clamped value is never skipped.
     */
    float lastAlphaFraction = -999;

    protected void updateTopBarAlpha(int scrolledHeight) {
        // Example: 225px scrolled with a 450px range gives 0.5 and alpha 127. Values outside the
        // range are clamped to 0 or 1. The setAlpha call is skipped when the last applied fraction
        // was already that endpoint.
        float fraction = scrolledHeight * 1.0F / getScrollRange();
        if (fraction < 0) {
            if (Math.abs(lastAlphaFraction - 0) < 0.001) return;
            fraction = 0;
        } else if (fraction > 1) {
            if (Math.abs(lastAlphaFraction - 1) < 0.001) return;
            fraction = 1;
        }

        int alpha = (int) (255 * fraction);
        topBarBackground.setAlpha(alpha);
        lastAlphaFraction = fraction;
    }

    @Override
    public void dismissLoading() {
        // On this screen, dismissing loading only hides the all-products title.
        allProductTitle.setVisibility(View.GONE);
    }

    @Override
    public void showActivityInfo(ShopModular.ShopData.ShopActivityInfo tagInfo) {
        // The divider under the store info is shown unless both the activity view and the coupon
        // view are gone. Any exception from binding is printed and ignored.
        try {
            storeActivityView.showActivities(tagInfo);
            if (storeActivityView.getVisibility() == View.GONE && couponView.getVisibility() == View.GONE) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public FragmentTransaction getFragmentTransaction() {
        // Each call begins a new transaction on the support fragment manager, which the caller
        // must commit.
        return getSupportFragmentManager().beginTransaction();
    }

    @Override
    public void onHeaderScrolled(int scrollHeightValue) {
        updateTopBarAlpha(scrollHeightValue);
    }

    private void initTabs() {

        tabStrip.setTabClickListener(new StoreTabSwitchListener(this));
        // The tab at index 3, the fourth, starts with the ascending-sort background; priceStatus
        // likewise starts at priceAsc.
        tabStrip.setTabBackgroundByIndex(R.drawable.search_sort_asc, 3);
    }


    @Override
    public void onRefresh() {
        ((StorePresenter) getPresenter()).reloadStore();
    }

    private MessageTipHelper messageTip;

    final void showMessageTip() {
        // The helper is created once and reused; each call attaches it to the top bar's current
        // message view.
        if (messageTip == null) {
            messageTip = new MessageTipHelper(getApplicationContext());
        }
        messageTip.attachTo(topBarView.getRightView().getMessageView());
    }

    View bottomSpacer;
    private View divider;
}
