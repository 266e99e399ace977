/*
 * Shows one shop category group as a strip of tabs over a ViewPager. The group, its categories,
 * the selected position and the level come from the intent extras. readIntentExtras stores these
 * before anything else in initViews reads them. process styles the tab strip and hands the whole
 * extras Bundle to StorePresenter.setupCategoryTabs, which fills the pager. It then selects the
 * starting tab and attaches the page-change listener. Most StoreDisplayView callbacks are empty
 * here, so presenter output shows only through the empty view and the tabs.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.widget.EmptyView;
import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.microshop.bean.ShopCoupon;
import com.calravo.purchase.microshop.bean.response.Product;
import com.calravo.purchase.microshop.bean.response.ProductListInfo;
import com.calravo.purchase.microshop.bean.response.ProductListModular;
import com.calravo.purchase.microshop.bean.response.ShopCategory;
import com.calravo.purchase.microshop.bean.response.ShopCategoryGroup;
import com.calravo.purchase.microshop.bean.response.ShopModular;
import com.calravo.purchase.microshop.storenew.StoreDisplayView;
import com.calravo.purchase.microshop.storenew.fragment.StoreAllProductSortFragment;
import com.calravo.purchase.microshop.storenew.presenter.StorePresenter;
import com.calravo.purchase.microshop.storenew.view.StoreInfoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 店铺分类列表页
 */
public class ShopCategoryWithFilterActivity extends BaseMVPActivity<StorePresenter, StoreDisplayView> implements StoreDisplayView {

    private EmptyView emptyView;
    private PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;
    /**
     * Read with Bundle.getInt, so it is 0 when the key is absent.
     */
    private int categoryPosition;
    /**
     * Level 1 starts on the first tab; any other level starts on categoryPosition + 1.
     */
    private int level;
    /**
     * The complete extras are kept so that setupCategoryTabs receives them unchanged.
     */
    private Bundle extras;
    private ShopCategoryGroup categoryGroup;
    private ArrayList<ShopCategory> categories;
    private String shopId;
    private ImageButton moreButton;
    Map<Integer, StoreAllProductSortFragment> fragmentMap = new HashMap<Integer, StoreAllProductSortFragment>();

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
        return R.layout.activity_shopcategorywithfilter;
    }

    protected StorePresenter buildPresenter() {
        return new StorePresenter(buildUi());
    }

    protected StoreDisplayView buildUi() {
        return this;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // categoryGroup has to be read from the extras before the title is set from it.
        readIntentExtras();
        topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        topBarView.getMiddleView().setTopBarTitle(categoryGroup.getTitle());

        emptyView = (EmptyView) mViewFinder.find(R.id.emptyView);
        tabStrip = (PagerSlidingTabStrip) mViewFinder.find(R.id.all_tabPage);
        viewPager = (ViewPager) mViewFinder.find(R.id.all_viewpager);
        moreButton = (ImageButton) mViewFinder.find(R.id.ib_operate_more);
        emptyView = (EmptyView) mViewFinder.find(R.id.emptyView);
        getPresenter().setEmptyView(emptyView);
        // The empty view is registered before the presenter reads the intent.
        getPresenter().initFromIntent(getIntent());
    }

    /**
     * When the intent or its extras are missing, every field keeps its default: 0 for the ints and
     * null for the rest. The serializable values are cast without checking.
     */
    private void readIntentExtras() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            extras = getIntent().getExtras();
            categoryPosition = extras.getInt("categoryPosition");
            level = extras.getInt("level");
            shopId = extras.getString("shopId");
            categoryGroup = (ShopCategoryGroup) extras.getSerializable("shopCategoryGroup");
            categories = (ArrayList<ShopCategory>) extras.getSerializable("shopCategories");
        }
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        topBarView.getLeftView().setOnLeftTextViewClickListener(new ShopCategoryFilterBackClickListener(this));
        moreButton.setOnClickListener(new ShopCategoryFilterConfirmClickListener(this));
    }

    /**
     * Example tab selection: level 1 selects tab 0, and level 2 with categoryPosition 2 selects
     * tab 3.
     */
    @Override
    public void process() {
        super.process();
        setFavoriteState(getIntent().getBooleanExtra("isFav", false));
        getPresenter().setEmptyView(emptyView);
        if (null != emptyView) {
            emptyView.showLoading();
        }
        tabStrip.setMode(PagerSlidingTabStrip.Mode.FIXED_WIDTH);
        tabStrip.setTextSize(13);
        tabStrip.setShouldScale(true);
        tabStrip.setTextColorResource(R.color.color_666666);
        tabStrip.setSelectTextColor(getResources().getColor(R.color.color_333333));
        int currentItem = 0;
        if (level != 1) {
            currentItem = categoryPosition + 1;
        }
        // The tab strip and the pager are handed over together, so the presenter builds the pages
        // and their tabs in one call.
        getPresenter().setupCategoryTabs(getSupportFragmentManager(), tabStrip, viewPager, extras);
        // Called after setupCategoryTabs, so the selection applies to the pages it created.
        viewPager.setCurrentItem(currentItem);
        // The listener is attached only after the initial tab has been selected.
        setupPageListener();
    }

    private void setupPageListener() {
        tabStrip.setOnPageChangeListener(new ShopCategoryPageChangeListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs the measured width of the more button once the activity starts.
        Logger.info("" + moreButton.getMeasuredWidth());
    }
    /**
     * The StoreDisplayView callbacks from here down to dismissLoading do nothing on this page.
     */
    @Override
    public void showCoupon(ShopCoupon shopCoupon) {
    }

    @Override
    public void showStoreInfo(StoreInfoView.ShopInfo2 storeInfo) {
    }

    @Override
    public void showProductListData(ProductListModular.ProductListData productListData) {
    }

    @Override
    public void showProducts(ArrayList<Product> products) {
    }

    @Override
    public void showProductListInfos(ArrayList<ProductListInfo> leftProductList) {
    }

    @Override
    public void setFavoriteState(boolean isFav) {
    }

    @Override
    public void showTitle(String shopName) {
    }


    @Override
    public void showActivityInfo(ShopModular.ShopData.ShopActivityInfo activityInfo) {

    }

    @Override
    public void clearContent() {

    }

    @Override
    public void showRefreshing(boolean refreshing) {

    }

    @Override
    public void dismissLoading() {
    }
    /**
     * Public accessors expose the group and categories read from the extras, and the more button.
     */
    public ShopCategoryGroup getCategoryGroup() {
        return categoryGroup;
    }

    public
    ArrayList<ShopCategory> getCategories() {
        return categories;
    }

    public ImageButton getMoreButton() {
        return moreButton;
    }
}
