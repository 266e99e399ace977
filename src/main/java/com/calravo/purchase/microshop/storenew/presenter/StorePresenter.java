/*
 * Drives the store screens by sitting between a StoreDisplayView and a generic loader of the same
 * simple name, which is built with this presenter as its callback. User actions and arguments go
 * into the loader's fields (sort type, page, sales mode, shop id) and load calls. The loader then
 * calls back through the StoreView methods, which push data into the view and the grid or
 * expandable adapters. The presenter registers with EventBus in its constructor and unregisters in
 * onDestroy. Favourite and price-sort events therefore reach every live instance, including the
 * one that posted them.
 */
package com.calravo.purchase.microshop.storenew.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.android.volley.ServerError;
import com.calravo.core.view.BaseView;
import com.calravo.core.exception.ErrorDispatcher;
import com.android.volley.VolleyError;
import com.calravo.core.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.toast.ToastUtils;
import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.AppManager;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.error.ViewNetErrorHandler;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.mhvp.InnerListView;
import com.calravo.purchase.app.view.mhvp.MagicHeaderViewPager;
import com.calravo.purchase.hxcustomer.activity.ChatActivity;
import com.calravo.purchase.microshop.MicroShopBase;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.bean.response.ShopCategory;
import com.calravo.purchase.microshop.bean.response.ShopCategoryGroup;
import com.calravo.purchase.microshop.bean.response.ShopInfo;
import com.calravo.purchase.microshop.productdetailnew.activity.ProductDetailActivity;
import com.calravo.purchase.microshop.result.CodeResultHandler;
import com.calravo.purchase.microshop.storenew.StoreConstants;
import com.calravo.purchase.microshop.storenew.StoreDisplayView;
import com.calravo.purchase.microshop.storenew.StoreView;
import com.calravo.purchase.microshop.storenew.activity.InspectionProductListActivity;
import com.calravo.purchase.microshop.storenew.activity.ShopCategoryActivity;
import com.calravo.purchase.microshop.storenew.activity.ShopCategoryWithFilterActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreAllProductSortActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreNewActivity;
import com.calravo.purchase.microshop.storenew.activity.StoreNewProductListActivity;
import com.calravo.purchase.microshop.storenew.adapter.ProductExpandableAdapter;
import com.calravo.purchase.microshop.storenew.adapter.ShopPagerAdapter;
import com.calravo.purchase.microshop.storenew.adapter.TwoColumnProductAdapter;
import com.calravo.purchase.microshop.storenew.events.PostFavEvent;
import com.calravo.purchase.microshop.storenew.events.PostPriceStatusEvent;
import com.calravo.purchase.microshop.storenew.fragment.StoreAllProductSortFragment;
import com.calravo.purchase.microshop.storenew.view.StoreInfoView;
import com.calravo.purchase.microshop.util.QqServiceHelper;
import com.calravo.purchase.microshop.viewbean.common.ProductViewBean;
import com.calravo.purchase.statistic.ScrollPvTracker;
import com.calravo.purchase.statistic.tracking.UmengStat;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the loader's StoreView callback and as the click listener for the store header
 * buttons. getModel hands back the same display view that getView returns.
 */
public class StorePresenter extends MicroShopBase<StoreDisplayView> implements StoreView<ProductViewBean>, StoreInfoView.StoreInfoClickListener{

    /**
     * 商品点击统计事件，按商品类型取值
     */
   public static final  List<String> STAT_PAGES = Arrays.asList("", "store_all", "store_newgoods",
            "store_examined", "store_hotgoods", "store_category_click");
    /**
     * Null until bindListView or initFooter runs. Whether it is set decides the grid path in
     * onRefreshButtonClick, refreshIfHasProducts and hasProducts.
     */
    private TwoColumnProductAdapter listAdapter;
    @Override
    public StoreDisplayView getModel() {
        return this.getView();
    }
    /**
     * Uses the normal store mode. Category-specific checks in canRefresh and reportNetError stay
     * off.
     */
    public StorePresenter(StoreDisplayView view) {
        this(false, view);
    }

    /**
     * The mode flag goes to the base class and is also kept here. The loader receives this
     * instance so its load results come back through the StoreView methods below.
     */
    public StorePresenter(boolean categoryMode, StoreDisplayView view) {
        super(categoryMode);
        this.categoryMode = categoryMode;
        this.view = view;
        this.loader = new com.calravo.purchase.microshop.storenew.StorePresenter<ProductViewBean>(this);
        // Registered for the presenter's life (onDestroy unregisters), so sort and favourite events reach it from the start.
        EventBus.getDefault().register(this);
    }


    /**
     * Package-visible so this presenter can read and write its paging, sort, count and contact
     * fields directly, as onSortEvent and applySort do.
     */
    com.calravo.purchase.microshop.storenew.StorePresenter<ProductViewBean> loader;

    /**
     * Null until bindExpandableListView runs. When the grid adapter is absent, a set value sends
     * refreshes to refreshGoods instead of refreshProducts.
     */
    private ProductExpandableAdapter expandableAdapter;

    /**
     * Builds a two-column adapter over the loader's view items and routes item clicks back here.
     * The click listener is installed last because refreshScrollListener does nothing while
     * listAdapter is still null.
     */
    public void bindListView(ListView view) {
        listAdapter = new TwoColumnProductAdapter(view.getContext(), loader.getViewItems());
        listAdapter.setColumnCount(2);
        listAdapter.setListener(this);
        view.setAdapter(listAdapter);
        this.refreshScrollListener();
    }

    /**
     * Binds the grid lazily to the view's own list if no adapter exists yet. It then notifies the
     * adapter so rows loaded into the loader appear. showProductGrid calls it after each product
     * load.
     */
    public void initFooter() {
        if (listAdapter == null) {
            bindListView(getView().getListView());
        }

        listAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the grouped list over the loader's product list infos. showProductListInfos relies on
     * this adapter existing, so this must run before the loader delivers that data.
     */
    public void bindExpandableListView(ExpandableListView view) {
        expandableAdapter = new ProductExpandableAdapter(view.getContext(), loader.getProductListInfos());
        expandableAdapter.setListener(this);
        view.setAdapter(expandableAdapter);

    }

    /**
     * Needs both the grid adapter and the view's list to exist. If either is missing, no click
     * listener is installed and grid taps are not handled.
     */
    public void refreshScrollListener() {
        if (listAdapter != null) {
            ListView view = getView().getListView();
            if (view != null) {
                listAdapter.setOnItemClickListener(new ProductGridClickListener(this));
            }
        }
    }


    @Override
    public void showToast(int messageResId){
        if(getActivity2()!=null){
           ToastUtils.show(getActivity2(),messageResId);
        }
    }




    @Override
    public void finishActivity(){
        if(getActivity2()!=null){
            getActivity2().finish();
        }
        if(getActivity2()==null||getActivity2().isFinishing()){
            return;
        }
    }

    /**
     * Decides whether a loading indicator may show. Outside category mode, it is true only while
     * nothing is displayed. In category mode the fragment must also be a visible
     * StoreAllProductSortFragment with userVisible set. For example, an empty list inside a hidden
     * tab returns false.
     */
    public boolean canRefresh(){
        if(categoryMode){
          if(getFragment()==null||!getFragment().isVisible()||!(getFragment() instanceof StoreAllProductSortFragment)||!((StoreAllProductSortFragment)getFragment()).userVisible){
            return false;
          }else{
              return !hasProducts();
          }
        }
        return !hasProducts();
    }
    private boolean checkHasProducts() {
        return hasProducts();
    }

    /**
     * Counts either adapter, so a filled grouped list also counts as having products even when no
     * grid exists.
     */
    public boolean hasProducts() {
        return (listAdapter != null && listAdapter.getItemCount() > 0) ||
                (expandableAdapter != null && expandableAdapter.getGroupCount() > 0);
    }

    /**
     * On the last page the footer text is switched to the store text before the base class applies
     * the paging state.
     */
    @Override
    public void setPagingState(boolean enabled, boolean showLastPage) {
        if(showLastPage) {
            setLastPageTextRes(R.string.footer_store);
        }
        super.setPagingState(enabled, showLastPage);
    }

    public void goToMainPage(){
        TemplateUtils.goMainPage();
        AppUtils.overrideTransitionAnim(getActivity2(),false);
    }

    /**
     * A null bundle is reported and ends the activity. Otherwise the old content is cleared before
     * the loader parses the new query arguments.
     */
    public void initFromBundle(Bundle bundle) {
        if(bundle == null) {
            ToastUtils.show(getActivity2(), R.string.toaster_param_error);
            getActivity2().finish();
        }else {
            getView().clearContent();
            loader.parseQueryArgs(bundle);
        }
    }

    /**
     * Same handling as initFromBundle, except the loader reads the intent's extras through
     * initFromBundle rather than parseQueryArgs.
     */
    public void initFromIntent(Intent intent) {
       if(intent == null) {
           ToastUtils.show(getActivity2(), R.string.toaster_param_error);
           getActivity2().finish();
       }else {
           getView().clearContent();
           loader.initFromBundle(intent.getExtras());
       }
    }

    private ShopPagerAdapter pagerAdapter;
    /**
     * The pager adapter takes the shop, track and statistic ids plus totalNum from the loader, so
     * the loader must already hold them. An offscreen limit of 1 keeps one neighbouring tab page
     * alive.
     */
    public void setupTabs(FragmentManager fragmentManager, PagerSlidingTabStrip tabs, ViewPager pager) {
        pagerAdapter = new ShopPagerAdapter(fragmentManager, loader.getShopId(), loader.getTrackId(), loader.getStaticId(), loader.totalNum);
        pager.setAdapter(pagerAdapter);
        pager.setOffscreenPageLimit(1);
        tabs.setViewPagerWithOptimization(pager);
    }

    /**
     * Same as setupTabs, but for a MagicHeaderViewPager. The sort-arrow background goes on the
     * last tab, index getCount()-1.
     */
    public void setupMagicTabs(FragmentManager fragmentManager, PagerSlidingTabStrip tabs, MagicHeaderViewPager pager) {
        pagerAdapter = new ShopPagerAdapter(fragmentManager, loader.getShopId(), loader.getTrackId(), loader.getStaticId(), loader.totalNum, pager);
        pager.setPagerAdapter(pagerAdapter);
        tabs.setViewPagerWithOptimization(pager.getViewPager());
        tabs.setTabBackgroundByIndex(R.drawable.search_sort_asc, pagerAdapter.getCount()-1);
    }

    /**
     * 店铺标签页 - 商品分类
     */
    public void setupCategoryTabs(FragmentManager fragmentManager, PagerSlidingTabStrip tabs, ViewPager pager, Bundle args) {
        // Reads the category group and list under fixed keys. The group is dereferenced further
        // down, so it must be present in the bundle.
        ShopCategoryGroup shopCategoryGroup = (ShopCategoryGroup) args.getSerializable("shopCategoryGroup");
        ArrayList<ShopCategory> categoryList = (ArrayList<ShopCategory>) args.getSerializable("shopCategories");

        args.getInt("categoryPosition");
        int level = args.getInt("level");

        if (args != null) {
            String[] typeStrings = null;
            // The tab titles have one more slot than there are categories. A null or empty list
            // gives a single tab.
            if (AppUtils.isListEmpty(categoryList)) {
                typeStrings = new String[1];
            }else {
                typeStrings = new String[categoryList.size() + 1];
            }
            typeStrings[0] = "全部";

            // Tab i shows category i-1, because tab 0 is the all tab. For example, three
            // categories give four tabs, and tab 3 shows categoryList.get(2).
            for (int i = 1; i < typeStrings.length; i++) {
                typeStrings[i] = categoryList.get(i - 1).getTitle();
            }

            int shopId = shopCategoryGroup.getShop_id();
            // The numeric shop id becomes a string for the adapter. The track id is empty, and
            // every page starts with the default sort and the category type.
            pagerAdapter = new ShopPagerAdapter(fragmentManager, String.valueOf(shopId), "", shopCategoryGroup.getStatics_id(),
                    level, shopCategoryGroup, categoryList, StoreConstants.SORT.DEFAULT.code, StoreConstants.TYPE.CATEGORY.code,
                    loader.totalNum, typeStrings);
            pager.setAdapter(pagerAdapter);
            pager.setOffscreenPageLimit(1);
            tabs.setViewPagerWithOptimization(pager);
        }
    }

    /**
     * Loads the sales arguments into the loader, then reloads products without a pull-down. A null
     * bundle only shows a toast and loads nothing.
     */
    public void reloadWithBundle(Bundle extras) {
        if(extras == null) {
            showToast(R.string.request_param_error);
        }else {
            loader.initSalesFromBundle(extras);
            refreshProducts(false);
        }
    }

    /**
     * 设置标题
     */
    @Override
    public void setTitle(String title) {
        getView().showTitle(title);
    }

    @Override
    public void onAllProductClick(View v) {
        // Each header button opens its list screen with a string-resource title and a
        // StoreConstants type code, then records its own statistic event.
        openAllProductsById(R.string.all_product, StoreConstants.TYPE.ALL.code);
        UmengStat.trackEvent(getActivity2().getApplicationContext(), "store_navigation_all");
    }

    @Override
    public void onNewProductClick(View v) {
        openNewProductsById(R.string.new_product, StoreConstants.TYPE.NEW.code);
        UmengStat.trackEvent(getActivity2().getApplicationContext(), "store_navigation_new");
    }

    @Override
    public void onInspectionClick(View v) {
        openCategoryById(R.string.inspection_product, StoreConstants.TYPE.INSPECTION.code);
        UmengStat.onEvent("store_category");
    }
    /**
     * 收藏/取消收藏
     */
    @Override
    public void onFavShopClick(View v) {
        // The loader flips the favourite state remotely. Success comes back through setFavorite
        // and failure through showFavoriteError.
        loader.toggleFavorite();
        UmengStat.trackEvent(getActivity2(), "store_store_collect");
    }

    /**
     * 刷新按钮
     */
    @Override
    public void onRefreshButtonClick(View v) {
        // The refresh path depends on which adapter is bound. Grid screens reload products, and
        // for the two store activities the shop header too. Grouped lists reload goods. The sort
        // activity has neither adapter: its pager fragments are cleared before process() reloads,
        // which needs pagerAdapter to have been set by a tab setup method.
        super.onRefreshButtonClick(v);
        if(listAdapter!=null) {
            refreshProducts(false);
            if(getView() instanceof StoreNewActivity || getView() instanceof StoreActivity){
                reloadStore();
            }
        }else if(expandableAdapter!=null){
            refreshGoods(false);
        }else if(getView() instanceof StoreAllProductSortActivity) {
            StoreAllProductSortActivity act=(StoreAllProductSortActivity)getActivity2();
            pagerAdapter.clearFragments();
            act.process();
        }
    }

    /**
     * 已有商品数据时重新加载
     */
    public void refreshIfHasProducts() {
        // Reloads only when something is already shown. The grid path is checked before the
        // grouped one.
        if (checkHasProducts()) {
            if (listAdapter != null) {
                refreshProducts(false);
            } else if (expandableAdapter != null) {
                refreshGoods(false);
            }
        }
    }

    @Override
    public void onCallSellerClick(View v) {
       contactSeller();
        UmengStat.trackEvent(getActivity2().getApplicationContext(),"store_callseller");
    }

    /**
     * 选择不同的排序方式后引起店铺商品数据的加载
     */
    public void onSortEvent(PostPriceStatusEvent event) {
        // Each sort event restarts paging at 0. If the loader is in sales mode, the event only
        // clears that flag and keeps the current sort type. Otherwise the two price statuses set
        // ascending or descending price and switch paging off; any other status leaves sortType as
        // it was. The list is then scrolled to the top and page 1 is loaded as a pull-down.
        loader.currentPage=0;
        if(loader.salesMode) {
            loader.salesMode = false;
        }else {
            switch (event.getPriceStatus()) {
                case priceAsc:
                    loader.sortType = StoreConstants.SORT.PRICE_ASC.code;
                    setPagingState(false, false);
                    break;
                case priceDesc:
                    loader.sortType = StoreConstants.SORT.PRICE_DESC.code;
                    setPagingState(false, false);
                    break;
            }
        }
        // InnerListView sits inside an outer header scroller and has its own scrollToTop. Any
        // other list simply selects row 0.
        if (getView().getListView() instanceof InnerListView) {
            ((InnerListView) getView().getListView()).scrollToTop();
        }else {
            getView().getListView().setSelection(0);
        }
        loader.loadAllProducts(true,1);
    }

    public void reloadStore() {
        loader.loadShopInfo();
    }

    public void loadNextPage() {
        loader.loadProductList();
    }

    /**
     * Same loader call as refreshProducts, with page argument -1, whereas onSortEvent passes 1.
     */
    public void refreshAll(boolean isPullDown) {
        loader.loadAllProducts(isPullDown,-1);
    }

    public void refreshProducts(boolean isPullDown) {

        loader.loadAllProducts(isPullDown,-1);

    }

    public void refreshGoods(boolean isPullDown) {
        // Used for the grouped list, whereas refreshProducts feeds the grid.
        loader.loadProductListPage(isPullDown, -1);
    }


    @Override
    public void setFavorite(boolean fav) {
        if(fav){
            ToastUtils.show(getActivity2(), "收藏店铺成功");
        }else {
            ToastUtils.show(getActivity2(), "取消店铺收藏成功");
        }
        postFavoriteEvent(fav);
    }

    /**
     * 发送收藏事件
     *
     * @param isFaved 是否已收藏
     */
    private void postFavoriteEvent(boolean isFaved) {
        EventBus.getDefault().post(new PostFavEvent(isFaved));
    }

    /**
     * With greenrobot EventBus this handler runs on the main thread. The loader's flag is updated
     * even when no view is attached, so the next toggle starts from the new state.
     */
    public void onEventMainThread(PostFavEvent event) {
        boolean fav = event.getFavResult();
        if(getView() != null) {
            getView().setFavoriteState(fav);
        }
        loader.setFav(fav);
    }

    public void onEventMainThread(PostPriceStatusEvent event) {
        // Only a StoreAllProductSortFragment whose "sort" argument is a price sort reacts. A
        // missing argument counts as sales. For example, a tab created with the sales sort ignores
        // price events, so only price tabs reload.
        if(getView() instanceof StoreAllProductSortFragment) {
            int sort = ((StoreAllProductSortFragment) getView()).getArguments().getInt("sort", StoreConstants.SORT.SALES.code);
            if (sort == StoreConstants.SORT.PRICE_ASC.code || sort == StoreConstants.SORT.PRICE_DESC.code) {
                onSortEvent(event);
            }
        }
    }

    @Override
    public void showFavoriteError(VolleyError error, boolean isFav) {
        if(isFav) {
            ToastUtils.show(getActivity2(), R.string.fav_cancel_failed);
        }else {
            ToastUtils.show(getActivity2(), R.string.fav_failed);
        }
    }

    @Override
    public void showShopInfo() {
        getEmptyView().hide();
        getView().showRefreshing(true);
        getView().showCoupon(loader.getShopData().getCoupon_tmpl());
        loader.totalNum = loader.getShopData().getShop().getCount().getAll();
        getView().showStoreInfo(loader.getShopData().getShop());
        getView().showActivityInfo(loader.getShopData().getShop_activity_info());
    }

    @Override
    public void showShopNetError(VolleyError error) {

    }

    @Override
    public void showShopStatusError(int statusCode) {

    }

    @Override
    public void refreshHeader() {
        // Hides the empty view before handing the loader's current product list data to the view.
        getEmptyView().hide();
        getView().showProductListData(loader.getProductListData());
    }

    @Override
    public void showProductNetError(VolleyError error) {
       
    }

    @Override
    public void showProductStatusError(int statusCode) {

    }

    @Override
    public void showProductGrid() {
        // The view gets the products first, then initFooter binds the grid if needed and refreshes
        // it. The count view is fed the loader's totalNum.
        getEmptyView().hide();
        getView().showProducts(loader.getProducts());
        initFooter();
        //表单计数显示处理
        getEmptyView().setCountView(this.loader.totalNum, 5, 0);

    }

    @Override
    public void showProductListInfos() {
        // Requires bindExpandableListView to have run first, because the adapter is notified
        // before the view receives the infos.
        getEmptyView().hide();
        expandableAdapter.notifyDataSetChanged();
        getView().showProductListInfos(loader.getProductListInfos());
        //表单计数显示处理
        getEmptyView().setCountView(this.loader.totalNum, 5, 0);
    }

    @Override
    public void showAllProductNetError(VolleyError error) {

    }

    @Override
    public void showStatusMessage(int statusCode) {
        // Does nothing once the activity is finishing. Codes of 300 and above are shown as a
        // server error on this presenter's empty view, for example 404. Lower codes, such as 1, go
        // to CodeResultHandler.
        if (!getActivity2().isFinishing()) {
            if (statusCode >= 300) {
                getView().showRefreshing(false);
                ErrorDispatcher.dispatch(new ViewNetErrorHandler(getActivity2(), emptyView), new ServerError());
            } else {
                new CodeResultHandler(
                        getActivity2(), statusCode, true, false);
            }
        }
    }

    @Override
    public void reportNetError(VolleyError error) {
        // Outside category mode the error goes to this presenter's empty view. In category mode it
        // goes to the empty view of the hosting activity's presenter, for the two activity types
        // checked. Other hosts only stop the refreshing indicator.
        if (!getActivity2().isFinishing()) {
            getView().showRefreshing(false);
            if(!categoryMode) {
                ErrorDispatcher.dispatch(new ViewNetErrorHandler(getActivity2(), emptyView), error);
            }else{
               if(getActivity2() instanceof StoreAllProductSortActivity) {
                   StoreAllProductSortActivity act=(StoreAllProductSortActivity) getActivity2();
                   ErrorDispatcher.dispatch(new ViewNetErrorHandler(getActivity2(), ((StorePresenter)act.getPresenter()).getEmptyView()), error);
               }
               if(getActivity2() instanceof ShopCategoryWithFilterActivity) {
                   ShopCategoryWithFilterActivity act=(ShopCategoryWithFilterActivity) getActivity2();
                   ErrorDispatcher.dispatch(new ViewNetErrorHandler(getActivity2(), ((StorePresenter)act.getPresenter()).getEmptyView()), error);
               }
            }
        }
    }

    @Override
    public void reportStatusError(int statusCode) {

    }

    @Override
    public void showLoading() {
        // Shows the loading action only when canRefresh allows it, so a list that already has
        // products reloads without it.
        if (canRefresh()) {
            showActionLoading();
        }
    }

    @Override
    public void hideProgress() {
        // Skipped while the activity is finishing, so no dialog call is made during teardown.
        if (!getActivity2().isFinishing()) {
           dismissLoadingDialog();
        }
    }

    @Override
    public void showProductListNetError(VolleyError error) {
        
    }

    @Override
    public void showListStatusError(int statusCode) {

    }

    @Override
    public void showEmptyView() {
        getView().dismissLoading();
    }

    @Override
    public List<ProductViewBean> buildViewItems(List<Product> products) {
        return ProductViewBean.Converter.fromProducts(products);
    }

    public void openProductDetail(Product product) {
        // The shop and track ids come from the loader, together with the product's id, version and
        // detail URL.
        ProductDetailActivity.start(getActivity2(), product.getProduct_id(),
                loader.getShopId(), loader.getTrackId(), 10, product.getVersion(),
                false, product.getProduct_detail_url());
    }

    /**
     * 联系客服
     */
    public void contactSeller() {
        //专属客服im_id
        String imId = "";
        // The loader's imId takes precedence over the shop's service IM id. For example, with
        // loader.imId null and a shop id present, the shop id is used. Chat opens only when
        // customer IM is enabled in the settings and the id is non-empty. Every other case falls
        // back to QQ.
        if (loader != null && loader.imId != null) {
            imId = loader.imId;
        } else if (loader.getShopData() != null && loader.getShopData().getShop() != null) {
            imId = loader.getShopData().getShop().getService_im_id();
        }
        //客服入口是否放开
        if (AppManager.getInstance().getSettings().useCustomerIM()) {
            //有专属客服则直接打开聊天窗口，否则用QQ联系商户
            if (!TextUtils.isEmpty(imId)) {
                openChat(imId);
            } else {
                contactSellerByQq();
            }
        } else {
            contactSellerByQq();
        }
    }

    private void openChat(String imId){
        // The chat screen receives the IM id under the "userId" key.
        Intent intent = new Intent(getActivity2(), ChatActivity.class);
        Bundle b = new Bundle();
        b.putString("userId", imId);
        intent.putExtras(b);
        getActivity2().startActivity(intent);
        AppUtils.overrideTransitionAnim(getActivity2(),false);
    }
    public void contactSellerByQq() {
        // The loader's serviceQqs list takes precedence. The shop's QQ list is used only when it
        // is non-empty; otherwise the key is left out. Any exception from building the arguments
        // or contacting the service is caught, shown as a call-failed toast and logged.
        try {
            ShopInfo shopInfo = null;
            if(loader.getShopData() != null) {
                shopInfo = loader.getShopData().getShop();
            }
            Map<String, Object> args = new HashMap<>();
            if (loader.serviceQqs != null) {
                args.put("service_qqs", loader.serviceQqs);
            } else if (shopInfo != null && shopInfo.getService_qq() != null && shopInfo.getService_qq().size() > 0) {
                args.put("service_qqs", shopInfo.getService_qq());
            }

            args.put("shopId", loader.getShopId());
            args.put("description", "");
            QqServiceHelper.contactService(args, getActivity2());
        } catch (Exception e) {
            ToastUtils.show(getActivity2(), R.string.call_failed);
            Logger.log(e.getLocalizedMessage());
        }
    }





    public void openAllProducts(String title,int type){
        // Expects the shop data and shop to be loaded, since isFav and the counts are read from
        // them. The contact ids, favourite state, ids and the all-products count are passed on so
        // the new screen can work without reloading the shop header.
        Bundle args = new Bundle();
        ShopInfo shopInfo = loader.getShopData().getShop();
        if(shopInfo != null && shopInfo.getService_qq() != null && shopInfo.getService_qq().size() > 0) {
            args.putStringArrayList("service_qqs", shopInfo.getService_qq());
        }
        if(shopInfo != null && !TextUtils.isEmpty(shopInfo.getService_im_id())) {
            args.putString("im_id", shopInfo.getService_im_id());
        }

        args.putBoolean("isFav",shopInfo.isFav());
        args.putInt("type", type);
        args.putString("shopId", loader.getShopId());
        args.putString("title", title);
        if(loader.getShopData().getShop().getCount() != null) {
            args.putInt("totalNum", loader.getShopData().getShop().getCount().getAll());
        }
        args.putString("trackId", loader.getTrackId());
        args.putInt("static_id", loader.getStaticId());
        openActivity(StoreAllProductSortActivity.class, false, args);
    }
    /**
     * 打开店铺新品列表
     */
    public void openNewProducts(String title, int type) {
        // Builds the same arguments as openAllProducts, but totalNum is the fresh count and the
        // target is the new-products list.
        Bundle args = new Bundle();
        ShopInfo shopInfo = loader.getShopData().getShop();
        if(shopInfo != null && shopInfo.getService_qq() != null && shopInfo.getService_qq().size() > 0) {
            args.putStringArrayList("service_qqs", shopInfo.getService_qq());
        }
        if(shopInfo != null && !TextUtils.isEmpty(shopInfo.getService_im_id())) {
            args.putString("im_id", shopInfo.getService_im_id());
        }
        args.putBoolean("isFav",shopInfo.isFav());
        args.putInt("type", type);
        args.putString("shopId", loader.getShopId());
        args.putString("title", title);
        if(loader.getShopData().getShop().getCount() != null) {
            args.putInt("totalNum", loader.getShopData().getShop().getCount().getFresh());
        }
        args.putString("trackId", loader.getTrackId());
        args.putInt("static_id", loader.getStaticId());
        openActivity(StoreNewProductListActivity.class, false, args);
    }

    /**
     * 打开店铺分类页
     */
    public void openCategory(String title, int type) {
        // Like openAllProducts, but totalNum is the perfect count and the whole ShopInfo is also
        // passed as a serializable under "shop".
        Bundle args = new Bundle();
        ShopInfo shopInfo = loader.getShopData().getShop();
        if(shopInfo != null && shopInfo.getService_qq() != null && shopInfo.getService_qq().size() > 0) {
            args.putStringArrayList("service_qqs", shopInfo.getService_qq());
        }
        if(shopInfo != null && !TextUtils.isEmpty(shopInfo.getService_im_id())) {
            args.putString("im_id", shopInfo.getService_im_id());
        }
        args.putBoolean("isFav",shopInfo.isFav());
        args.putInt("type", type);
        args.putString("shopId", loader.getShopId());
        args.putString("title", title);
        if(loader.getShopData().getShop().getCount() != null) {
            args.putInt("totalNum", loader.getShopData().getShop().getCount().getPerfect());
        }
        args.putString("trackId", loader.getTrackId());
        args.putInt("static_id", loader.getStaticId());
        args.putSerializable("shop",shopInfo);
        openActivity(ShopCategoryActivity.class, false, args);
    }

    public void openAllProductsById(int titleId,int type)
    {
        // Resolves the title resource through the current activity before delegating, so the
        // activity must be present.
        String title=getActivity2().getResources().getString(titleId);
        openAllProducts(title,type);
    }

    public void openNewProductsById(int titleId,int type)
    {
        String title=getActivity2().getResources().getString(titleId);
        openNewProducts(title,type);
    }
    public void openCategoryById(int titleId,int type)
    {
        String title=getActivity2().getResources().getString(titleId);
        openCategory(title,type);
    }

    public StoreDisplayView getView() {
        return view;
    }

    private int toSortCode(int spinnerPosition, boolean asc) {
        // Maps a spinner position to a sort code. Position 3 uses the direction flag, so (3,
        // false) gives PRICE_DESC. Positions outside 0 to 3 fall back to the default sort.
        switch (spinnerPosition) {
            case 0:
                return StoreConstants.SORT.POPPULAR.code;
            case 1:
                return StoreConstants.SORT.SALES.code;
            case 2:
                return StoreConstants.SORT.NEWEST.code;
            case 3://价格，根据升序还是降序进行判断
                return asc ? StoreConstants.SORT.PRICE_ASC.code : StoreConstants.SORT.PRICE_DESC.code;
            default:
                return StoreConstants.SORT.DEFAULT.code;
        }
    }

    private StoreDisplayView view;

    public void applySort(int spinnerPosition, int shopId, int category, boolean asc) {
        // Resets sales mode and paging, then sets the shop, sort and category. productType 5
        // selects "store_category_click" in STAT_PAGES. The list then reloads as a pull-down.
        loader.salesMode = false;
        loader.currentPage=0;
        loader.setShopId(String.valueOf(shopId));
        loader.productType=5;
        loader.sortType = toSortCode(spinnerPosition, asc);
        loader.category=category;
        refreshProducts(true);
    }

    private boolean categoryMode;//是否店铺分类模式
    public void bindPullList(PullToRefreshAdapterViewBase refreshView) {
       // Attaches this presenter's scroll tracker to the pull-to-refresh list.
       attachScrollListener(refreshView, this.scrollListener);
    }

    private void attachScrollListener(PullToRefreshAdapterViewBase refreshView, AbsListView.OnScrollListener scrollListener) {
        // When the empty view has a delegate listener, the tracker and a go-top listener are added
        // to it. The empty view is also given the list, and the delegate becomes the list's only
        // scroll listener. Without a delegate, only the tracker is attached.
        if (this.emptyView != null && this.emptyView.getDelegateScrollListener() != null) {
            this.emptyView.getDelegateScrollListener().addScrollListener(scrollListener);
            this.emptyView.getDelegateScrollListener().addScrollListener(new GoTopScrollListener(null));
            this.emptyView.setListView(getView().getListView());
            refreshView.setOnScrollListener(this.emptyView.getDelegateScrollListener());
        } else {
            refreshView.setOnScrollListener(this.scrollListener);
        }
    }
    /**
     * STAT_PAGES is indexed by the loader's productType, so it must lie in 0 to 5. position must
     * be a valid index into the loader's products. Rush-buy items and the two list activities each
     * add one more event.
     */
    final void trackProductClick(int position) {
        // 区分商品点击来源，分别进行统计
        UmengStat.trackEvent(CalravoApplication.getAppContext(), STAT_PAGES.get(loader.productType));
        // 抢购商品
        if (!TextUtils.isEmpty(((Product) loader.getProducts().get(position)).getLimited_buy())) {
            UmengStat.trackEvent(CalravoApplication.getAppContext(), "store_qianggouicon_click");
        }
        if(getActivity2() instanceof StoreAllProductSortActivity){
            UmengStat.trackEvent(CalravoApplication.getAppContext(),"store_list_allgoods");
        }
        if(getActivity2() instanceof InspectionProductListActivity){
            UmengStat.trackEvent(CalravoApplication.getAppContext(),"store_list_examinedgoods");
        }
    }
    /**
     * Created with the presenter and shared by both branches of attachScrollListener.
     */
    private NoopStatisticsReporter scrollListener = new NoopStatisticsReporter();

    /**
     * buildItemKeys returns null for every range, so no item keys are built for any scroll window.
     */
    private class NoopStatisticsReporter extends ScrollPvTracker{
        @Override
        public String buildItemKeys(int first, int count) {
            return null;
        }
    };

    /**
     * Forwards scroll events to an optional wrapped listener, then checks the go-top button on
     * every scroll. Here it is created with null, so only that check runs.
     */
    private class GoTopScrollListener implements AbsListView.OnScrollListener {
        AbsListView.OnScrollListener wrapped;
        public GoTopScrollListener(AbsListView.OnScrollListener wrapped) {
            this.wrapped = wrapped;
        }
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (wrapped != null){
    			wrapped.onScrollStateChanged(view, scrollState);
    		}
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
        	if (wrapped != null){
    			wrapped.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    		}
    		goTopIfNeeded();
        }
        /**
         * 控制“回到顶部”按钮在头部没有被滑动的情况下不显示
         */
        private void goTopIfNeeded() {
        	// Acts only for an InnerListView inside an outer scroller with a go-top button. The
        	// button's parent top is compared with the visible header height. For example, a 300
        	// visible header over a parent top of 250 updates the button, while 200 does not.
        	ListView listView = getView().getListView();
        	if(listView != null && listView instanceof InnerListView) {
        		InnerListView innerListView = (InnerListView) listView;
        		if(innerListView.getOuterScroller() != null && emptyView!=null && emptyView.getGoPageTopBtn() != null) {
        			View v = (View)(emptyView.getGoPageTopBtn().getParent());
        			int bottom = v.getTop();
                    if(innerListView.getOuterScroller().getHeaderVisibleHeight() > bottom) {
                    	emptyView.updateGoTopButton();
                    }
        		}
        	}
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
