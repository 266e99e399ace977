/*
 * Builds a store page as one ListView whose single header is a vertical LinearLayout stacking
 * store info, activities, coupons, an announcement, product-list sections and an all-products
 * label, which the presenter fills through StoreDisplayView callbacks. process passes the intent
 * extras to the presenter and calls reloadStore unless the page is finishing; showStoreInfo then
 * asks the presenter for the next page and a refresh. showProductListData adds or removes section
 * views until there is one per data entry, then binds each. As the list scrolls, the top bar
 * background fades from transparent to opaque while the store info header moves up, and
 * showRefreshing moves the top bar between an overlay inside the empty view and the root layout.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.pulltorefresh.library.PullToRefreshBase;
import com.calravo.core.pulltorefresh.library.PullToRefreshListView;
import com.calravo.core.view.BaseView;
import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.model.MsSpecialData;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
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
import com.calravo.purchase.microshop.storenew.view.StoreAnnouncementView;
import com.calravo.purchase.microshop.storenew.view.StoreInfoView;
import com.calravo.purchase.microshop.storenew.view.Straight2StartEmptyView;
import com.calravo.purchase.microshop.storenew.view.deprecated.StoreInfoViewNew;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 专卖店页面
 */
@Deprecated
public class StoreNewActivity extends BaseMVPActivity implements AbsListView.OnScrollListener, PullToRefreshBase.OnBackWardPositionVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView>, StoreDisplayView, StoreActivityView.StoreActivityViewCallBack {
    public static boolean firstEnter = true;
    /** When set, shops open in the older StoreActivity instead of this page. */
    public static boolean scrollEnabled = false;
    /**
     * The list's only header; its child order matters because collectProductViews finds the
     * sections and the label by scanning it.
     */
    private LinearLayout contentLayout;
    /**
     * One drawable shared by showRefreshing and updateTopBarAlpha, which both change its alpha.
     */
    private Drawable topBarBackground;

    private StoreInfoViewNew storeInfoView;
    /**
     * These three sections are only the starting set; showProductListData may add or remove
     * sections.
     */
    private PreProductListView firstProductList;
    private PreProductListView secondProductList;
    private PreProductListView thirdProductList;
    private AllProductTextView allProductText;
    private PullToRefreshListView refreshListView;
    private Straight2StartEmptyView emptyView;

    private StoreAnnouncementView announcementView;
    private StoreActivityView activityView;
    private CouponView4Store couponView;
    
    /**
     * Rebuilt from contentLayout's children on every showProductListData call; entry i is bound to
     * data entry i.
     */
    private List<PreProductListView> productListViews = new ArrayList<PreProductListView>();
    private ListView listView;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected BaseView getUi() {
        return createView();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_storenew;
    }

    /**
     * Builds the whole header here, before the list is handed to the presenter at the end.
     */
    @Override
    protected void initViews() {
        super.initViews();

        refreshListView = (PullToRefreshListView) mViewFinder.findView(R.id.pull_refresh_listview);
        // 布局：无需下拉刷新
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView = refreshListView.getRefreshableView();
        contentLayout = new LinearLayout(getApplicationContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(getResources().getColor(R.color.color_f7f7f7));
        listView.addHeaderView(contentLayout);

        emptyView = (Straight2StartEmptyView) mViewFinder.findView(R.id.emptyView);
        emptyView.setColumnNumber(2);
        emptyView.showLoading();
        ((StorePresenter) getPresenter()).setEmptyView(emptyView);

        topBarView.setTopBarStyle(TopBarStyle.PRODUCT_DETAIL);
        topBarView.getMiddleView().setTopBarTitle(R.string.store);
        // The bar is taken off the root so showRefreshing(true) below can place it inside the
        // empty view, over the content.
        rl_base_all.removeView(topBarView);

        // 布局：StoreInfoViewNew覆盖topbar时会有alpha变化，所以这里把topbar的样式写为透明的
        topBarBackground = AppUtils.getDrawable(getResources(), R.drawable.detail_topbar_bg_1);
        // Must run after topBarBackground is set, since it changes that drawable's alpha.
        showRefreshing(true);

        storeInfoView = new StoreInfoViewNew(getApplicationContext());
        contentLayout.addView(storeInfoView);

        activityView = new StoreActivityView(getApplicationContext());
        contentLayout.addView(activityView);

        couponView = new CouponView4Store(this);
        contentLayout.addView(couponView);

        announcementView = new StoreAnnouncementView(getApplicationContext());
        contentLayout.addView(announcementView);

        firstProductList = new PreProductListView(this, ((StorePresenter) getPresenter()));
        secondProductList = new PreProductListView(this, ((StorePresenter) getPresenter()));
        thirdProductList = new PreProductListView(this, ((StorePresenter) getPresenter()));

        contentLayout.addView(firstProductList);
        contentLayout.addView(secondProductList);
        contentLayout.addView(thirdProductList);

        allProductText = new AllProductTextView(getApplicationContext(), getResources().getString(R.string.all_product));
        // The label comes after all sections; its index is where new sections are inserted.
        contentLayout.addView(allProductText);

        ((StorePresenter) getPresenter()).bindListView(this.listView);
    }

    @Override
    protected void setViewListener() {
        topBarView.getLeftView().setOnLeftTextViewClickListener(new StoreNewBackClickListener(this));
        topBarView.getRightView().setOnRightTextViewClickListener(new StoreNewRefreshClickListener(this));
        topBarView.getRightView().setOnShopCartViewClickListener(new StoreNewCartClickListener(this));

        // Reaching backward position 4 calls refreshIfHasProducts.
        refreshListView.setBackWardPosition(4);
        refreshListView.setOnBackWardPositionVisibleListener(this);
        refreshListView.setOnRefreshListener(this);

        // The presenter itself handles store info clicks, so it must implement
        // StoreInfoClickListener.
        storeInfoView.setOnStoreInfoClickListener((StoreInfoView.StoreInfoClickListener) getPresenter());

        ((StorePresenter) getPresenter()).bindPullList(refreshListView);

        // This is the only place onScroll is registered, so without the delegate listener the top
        // bar alpha never changes.
        if (emptyView != null && emptyView.getDelegateScrollListener() != null) {
            emptyView.getDelegateScrollListener().addOnScrollListener(this);
        }
        activityView.setOnStoreActivityViewCallBack(this);
    }

    @Override
    protected void process() {
        super.process();
        ((StorePresenter) getPresenter()).initFromBundle(getIntent().getExtras());
        // isFinishing is checked after initFromBundle, so no load starts on a page that is already
        // closing.
        if (!isFinishing()) {
            ((StorePresenter) getPresenter()).reloadStore();
        }
    }

    protected StorePresenter newPresenter() {
        return new StorePresenter(createView());
    }
    
    //把StoreDisplayView暴露出去给presenter中控制调用
    protected StoreDisplayView createView() {
        return this;
    }

    @Override
    public void onBackWardPositionVisible() {
        ((StorePresenter) getPresenter()).refreshIfHasProducts();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> baseView) {
        ((StorePresenter) getPresenter()).reloadStore();
    }

    /**
     * After the store info is bound, the presenter loads the next page and refreshes all sections.
     */
    @Override
    public void showStoreInfo(StoreInfoView.ShopInfo2 shopInfo) {
        storeInfoView.bindShopInfo(shopInfo);
        ((StorePresenter) getPresenter()).loadNextPage();
        ((StorePresenter) getPresenter()).refreshAll(false);
    }

    @Override
    public void showCoupon(ShopCoupon shopCoupon) {
        couponView.bindCoupons(shopCoupon);
    }

    /**
     * Non-empty special data wins over the plain list: each special with at least one product is
     * converted, so specials with 3, 0 and 2 products give two entries. A failed conversion logs
     * and returns, leaving the sections unchanged.
     */
    @Override
    public void showProductListData(ProductListModular.ProductListData productListData) {
        List<ProductListInfo> productInfoList;

        ArrayList<MsSpecialData> specialData = productListData.getSpecial_list();
        boolean isFromSpecial = false;
        if (specialData != null && specialData.size() > 0) {
            isFromSpecial = true;
        }

        if (isFromSpecial) {
            productInfoList = new ArrayList<ProductListInfo>();
            boolean hasProducts = false;

            for (MsSpecialData sData : specialData) {
                hasProducts = false;
                if (sData != null) {
                    List<MsProduct> msProducts = sData.getProductList();
                    if (msProducts != null && msProducts.size() > 0) {
                        hasProducts = true;
                    }
                }
                if (hasProducts) {
                    ProductListInfo info = ProductListInfo.parse(sData);
                    if (info == null) {
                        Logger.e("sz", "专题转换为商城商品错误！请检查数据！");
                        return;
                    }
                    productInfoList.add(info);
                }
            }
        } else {
            productInfoList = productListData.getList();
        }

        // The view list is cleared and refilled from the layout so it matches what is actually on
        // screen before syncing.
        productListViews.clear();
        int topPositionIdx = collectProductViews(productListViews);
        syncProductViews(productInfoList, productListViews, contentLayout, topPositionIdx);
        // syncProductViews has already made the two lists the same length, so index i exists in
        // both.
        for (int i = 0; i < productInfoList.size(); i++) {
            productListViews.get(i).bindList(productInfoList.get(i));
        }
    }
    
    /**
     * @desc 对齐View列表和数据列表
     * @param infoList 数据列表
     * @param viewList View列表
     * @param parent 承载View的布局
     * @param topPositionIdx 新增View的插入位置，-1 表示追加到末尾
     */
    private void syncProductViews(List<ProductListInfo> infoList, List<PreProductListView> viewList, LinearLayout parent, int topPositionIdx) {
        int viewCount = viewList.size();
        int infoCount = infoList.size();
        // 对齐View和数据，每次增加或删除一个View
        int delta = viewCount == infoCount ? 0 : (infoCount - viewCount) / Math.abs(infoCount - viewCount);
        for (; viewCount != infoCount; viewCount += delta) {
            if (delta > 0) {
                PreProductListView temp = new PreProductListView(getApplicationContext(), (StorePresenter) getPresenter());
                viewList.add(temp);
                // AllProductTextView之前
                if (topPositionIdx != -1){
                    // Incrementing the index keeps added views in order, each one after the last
                    // and still before the label.
                    parent.addView(temp, topPositionIdx++);
                } else{
                    parent.addView(temp);
                }
            } else if (delta < 0) {
                parent.removeView(viewList.get(viewCount - 1));
                viewList.remove(viewCount - 1);
            }
        }
    }

    /**
     * 收集商品列表，判断AllProductTextView位置
     */
    private int collectProductViews(List<PreProductListView> productViews) {
        int topPositionIdx = -1;
        int count = contentLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = contentLayout.getChildAt(i);
            if (child instanceof PreProductListView) {
                productViews.add((PreProductListView) child);
            } else if (child instanceof AllProductTextView) {
                topPositionIdx = i;
            }
        }
        return topPositionIdx;
    }

    @Override
    public void showProductListInfos(ArrayList<ProductListInfo> list) {

    }

    @Override
    public void showProducts(ArrayList<Product> list) {
        // The product list is not used here; it only shows the label and stops the refresh
        // indicator.
        allProductText.setVisibility(View.VISIBLE);
        refreshListView.onRefreshComplete();
    }

    @Override
    public void setFavoriteState(boolean isFavorite) {
        storeInfoView.setFavorite(isFavorite);
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public void showTitle(String title) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void clearContent() {
        // The bottom bar is hidden only when setBottomView reports a positive value.
        if (setBottomView() > 0) {
            hide(this.bottomBarView);
        }
    }

    /**
     * The bar is removed from both parents before being added, because a view with a parent cannot
     * be added again. True makes it transparent over the empty view; false makes it opaque at
     * index 0 of the root.
     */
    @Override
    public void showRefreshing(boolean hasProducts) {
        if (hasProducts) {
            // 样式透明，topbar覆盖在内容之上
            topBarBackground.setAlpha(0);
            topBarView.setBackgroundDrawable(topBarBackground);
            emptyView.removeView(topBarView);
            rl_base_all.removeView(topBarView);
            emptyView.addView(topBarView);
        } else {
            // 背景不透明，topbar放回根布局顶部
            topBarBackground.setAlpha(255);
            topBarView.setBackgroundDrawable(topBarBackground);
            rl_base_all.removeView(topBarView);
            emptyView.removeView(topBarView);
            rl_base_all.addView(topBarView, 0);
        }
    }

    /**
     * @desc 获取View在窗口中的y坐标
     */
    static int getYOnScreen(View v) {
        int[] positions = new int[2];
        v.getLocationInWindow(positions);
        return positions[1];
    }

    // 5001 表示尚未计算
    int cachedBgHeight = 5001;
    
    // 5002 表示尚未计算
    int cachedTopOffset = 5002;
    /**
     * The first call after storeInfoView exists records its window y as the baseline for all later
     * scroll deltas.
     */
    int getCachedTopOffset(){
        if(cachedTopOffset == 5002){
            if(storeInfoView != null){
                cachedTopOffset = getYOnScreen(storeInfoView);
            }
        }
        return cachedTopOffset;
    }

    /**
     * @desc 滚动区间长度
     */
    public int getBgScrollRange() {
        // Cached once storeInfoView has a non-zero height; the bar reaches full opacity after
        // scrolling the background height less the top bar height.
        if (cachedBgHeight == 5001 && storeInfoView != null && storeInfoView.getHeight() != 0) {
            if (topBarView != null) {
                cachedBgHeight = storeInfoView.getBgHeight() - topBarView.getHeight();
            } else {
                cachedBgHeight = storeInfoView.getBgHeight();
            }
        }
        return cachedBgHeight;
    }

    /**
     * Starts outside 0 to 1, so the first clamped value is always applied.
     */
    float lastAlpha = -999f;

    /**
     * 滚动动画渐变效果
     */
    protected void updateTopBarAlpha(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // delta is how far the header has moved up since the baseline. With baseline 200, current
        // y 50 and range 300, the rate is 0.5 and the alpha is 127. Clamped values return early if
        // already applied; values in between are always set.
        int y1 = getCachedTopOffset();
        int y2 = getYOnScreen(this.storeInfoView);

        float delta = y1 - y2;
        float range = getBgScrollRange();

        float curRate = delta * 1.0f / range;

        float alpha;

        if (curRate < 0) {
            if (Math.abs(lastAlpha - 0f) < 0.001) {
                return;
            }
            alpha = 0f;
        } else if (curRate > 1) {
            if (Math.abs(lastAlpha - 1f) < 0.001) {
                return;
            }
            alpha = 1f;
        } else {
            alpha = curRate;
        }

        // Maps 0 to 1 onto 0 to 255, truncating.
        int fromDarkToWhite = (int) (alpha * 255);
        topBarBackground.setAlpha(fromDarkToWhite);

        // cached variable, 避免重复赋值
        lastAlpha = alpha;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    boolean topBarOverlay = true;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateTopBarAlpha(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void dismissLoading() {
        allProductText.setVisibility(View.GONE);
    }
    
	/**
	 * Any exception from showActivities is caught and its trace printed, so the rest of the page
	 * keeps going.
	 */
	@Override
	public void showActivityInfo(ShopModular.ShopData.ShopActivityInfo item) {
	    try {
	        activityView.showActivities(item);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}

    /**
     * Each call begins a new transaction that the caller must commit.
     */
    @Override
    public FragmentTransaction getFragmentTransaction() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        return ft;
    }
}
