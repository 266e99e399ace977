/*
 * Lists a shop's category groups and turns taps on them into navigation. process asks a
 * ShopCategoryDataPresenter to load data and a footer. The data comes back through
 * onCategoryLoaded, which stores the groups and adds one ShopCategoryView per non-null group to a
 * container. Taps arrive through the ProductPageListener methods. These look a group up by its
 * index in the stored list, so they depend on onCategoryLoaded having run first. A tap then either
 * opens the all-products page or builds a Bundle for a category list page.
 */
package com.calravo.purchase.microshop.storenew.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.calravo.core.presenter.BasePresenter;
import com.calravo.core.view.BaseView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.microshop.bean.response.ShopCategory;
import com.calravo.purchase.microshop.bean.response.ShopCategoryActivityResponse;
import com.calravo.purchase.microshop.bean.response.ShopCategoryGroup;
import com.calravo.purchase.microshop.storenew.StoreConstants;
import com.calravo.purchase.microshop.storenew.presenter.ShopCategoryDataPresenter;
import com.calravo.purchase.microshop.storenew.view.ProductPageListener;
import com.calravo.purchase.microshop.storenew.view.ShopCategoryCallback;
import com.calravo.purchase.microshop.storenew.view.ShopCategoryView;
import com.calravo.purchase.statistic.tracking.UmengStat;

import java.util.ArrayList;

/**
 * 新版分类页
 */
public class ShopCategoryActivity extends BaseMVPActivity<ShopCategoryDataPresenter, ShopCategoryCallback> implements ProductPageListener, ShopCategoryCallback {

    /** 分类组容器 */
    private LinearLayout containerLayout;
    /** 分类数据 */
    private ArrayList<ShopCategoryGroup> categoryGroups;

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
        return R.layout.activity_shopcategory;
    }

    protected ShopCategoryDataPresenter buildPresenter() {
        // The presenter is built with false and this activity as its callback.
        return new ShopCategoryDataPresenter(false, buildUi());
    }

    protected ShopCategoryCallback buildUi() {
        return this;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Extras are forwarded to the presenter only when both the intent and its extras exist.
        if (getIntent() != null && getIntent().getExtras() != null) {
            getPresenter().setBundle(getIntent().getExtras());
        }
        topBarView.setTopBarStyle(TopBarStyle.DEFAULT_STYLE);
        topBarView.getMiddleView().setTopBarTitle("店铺分类");
        containerLayout = (LinearLayout) mViewFinder.find(R.id.container);
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        topBarView.getLeftView().setOnLeftTextViewClickListener(new ShopCategoryBackClickListener(this));
    }

    @Override
    protected void process() {
        super.process();
        // Data loading is requested before the footer is initialised.
        getPresenter().initData();
        getPresenter().initFooter();
    }

    /**
     * Each call appends views without clearing the container. Null groups are skipped, but every
     * view and group keeps its index in categoryGroups. For example, with the list [A, null, C], C
     * is still created with position 2, so onIndexChanged(2) resolves to C. An empty list adds no
     * views.
     */
    @Override
    public void onCategoryLoaded(ShopCategoryActivityResponse.ShopCategoryActivityData data) {
        // 保存数据
        categoryGroups = data.getCategoryGroupList();
        // 添加分类组视图
        for (int i = 0; i < categoryGroups.size(); i++) {
            ShopCategoryView shopCategoryView = new ShopCategoryView(this);
            shopCategoryView.setViewPosition(i);
            shopCategoryView.setItemClickListener(this);
            ShopCategoryGroup categoryGroup = categoryGroups.get(i);
            if (null != categoryGroup) {
                categoryGroup.setGroupPosition(i);
                shopCategoryView.bindGroup(categoryGroup);
                containerLayout.addView(shopCategoryView);
            }
        }
    }

    /**
     * A group titled "全部宝贝" opens the all-products page with StoreConstants.TYPE.ALL. Any other
     * group opens its category list at level 1, with category index -1, meaning no sub-category is
     * chosen.
     */
    @Override
    public void onIndexChanged(int index) {
        ShopCategoryGroup group = categoryGroups.get(index);
        String title = group.getTitle();
        // The null check comes first so that a group without a title takes the category-list
        // branch instead of throwing.
        if (null != title && title.equals("全部宝贝")) {
            getPresenter().goAllProductActivity(getResources().getString(R.string.all_product), StoreConstants.TYPE.ALL.code);
        } else {
            openCategoryList(group, group.getCategoryList(), -1, 1);
        }
        // The click event is recorded on both branches.
        UmengStat.onEvent("store_categorylist_click");
    }

    /**
     * 打开分类列表页
     *
     * @param categoryGroup  分类组
     * @param categoryList   当前分类组内的2级分类
     * @param categoryIndex  选择的二级分类位置
     * @param categoryLevel  跳转级别
     */
    private void openCategoryList(ShopCategoryGroup categoryGroup, ArrayList<ShopCategory> categoryList, int categoryIndex, int categoryLevel) {
        // These keys match those ShopCategoryWithFilterActivity reads in readIntentExtras.
        Bundle bundle = new Bundle();
        //分类数据
        bundle.putSerializable("shopCategories", categoryList);
        //分类组信息
        bundle.putSerializable("shopCategoryGroup", categoryGroup);
        //选择的二级分类位置
        bundle.putInt("categoryPosition", categoryIndex);
        //跳转级别
        bundle.putInt("level", categoryLevel);
        getPresenter().goCategoryActivity(bundle);
    }

    /**
     * A tap on a sub-category opens its group's list at level 2 with the chosen index. For
     * example, categoryIndex 2 makes the filter page select tab 3.
     */
    @Override
    public void onRangeChanged(int groupIndex, int categoryIndex) {
        ShopCategoryGroup group = categoryGroups.get(groupIndex);
        openCategoryList(group, group.getCategoryList(), categoryIndex, 2);
        UmengStat.onEvent("store_categorylist_click");
    }

}
