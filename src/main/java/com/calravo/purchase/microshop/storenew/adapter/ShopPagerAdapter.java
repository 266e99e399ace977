/*
 * Supplies the pages of a tabbed shop product list, one StoreAllProductSortFragment per tab. The
 * page count and titles come from the titles array, which holds four defaults unless the long
 * constructor replaces it. Each page's fragment gets shop, tracking, count, category, sort and
 * type arguments in a Bundle, with the category chosen by position from the category group and its
 * list. As a MagicHeaderAware adapter, it also hands its ColumnConfig to each page it
 * instantiates. It records the created fragments by position and keeps the current primary
 * fragment for callers.
 */
package com.calravo.purchase.microshop.storenew.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.calravo.core.utils.log.Logger;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.mhvp.BackWardListener;
import com.calravo.purchase.app.view.mhvp.ColumnConfig;
import com.calravo.purchase.app.view.mhvp.MagicHeaderAware;
import com.calravo.purchase.app.view.mhvp.MagicHeaderViewPager;
import com.calravo.purchase.microshop.bean.response.ShopCategory;
import com.calravo.purchase.microshop.bean.response.ShopCategoryGroup;
import com.calravo.purchase.microshop.storenew.fragment.StoreAllProductSortFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 分组导航适配器
 */

public class ShopPagerAdapter extends FragmentPagerAdapter implements MagicHeaderAware {

    private ArrayList<ShopCategory> categories;

    /**
     * Set by the third constructor or by setPagerListener. While it is null, pages are not given
     * column params.
     */
    private ColumnConfig pagerListener;

    private String shopId;

    private String trackId;

    private int staticId;

    private int totalNum;

    public Fragment currentFragment;

    private int sort;

    private int type;

    //商品分类id Category_id
    private int categoryId;

    private ShopCategoryGroup shopCategoryGroup;

    /**
     * getCount and getPageTitle both read this array, so its length is the number of pages.
     */
    private String[] titles = {"人气", "销量", "最新", "价格"};

    /**
     * Holds the latest fragment created for each position. FragmentPagerAdapter calls getItem only
     * when the manager has no fragment for that page, so a fragment the manager restores is not
     * recorded here.
     */
    private Map<Integer, StoreAllProductSortFragment> fragmentMap = new HashMap<Integer, StoreAllProductSortFragment>();

    private FragmentManager fragmentManager;

    public ShopPagerAdapter(FragmentManager fragmentManager, String shopId, String trackId, int staticId, int totalNum) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.shopId = shopId;
        this.trackId = trackId;
        this.staticId = staticId;
        this.totalNum = totalNum;
    }

    /**
     * Adds the data that updateCategory and getItem read: the category group, the category list,
     * sort and type, plus the titles that set the page count.
     */
    public ShopPagerAdapter(FragmentManager fragmentManager, String shopId, String trackId, int staticId, int num, ShopCategoryGroup shopCategoryGroup, ArrayList<ShopCategory> categories, int sort, int type, int totalNum, String[] titles) {
        this(fragmentManager, shopId, trackId, staticId, totalNum);
        this.titles = titles;
        this.sort = sort;
        this.type = type;
        this.shopCategoryGroup = shopCategoryGroup;
        this.categories = categories;
        Logger.debug("AllPagerAdapter构造方法!");
    }

    public ShopPagerAdapter(FragmentManager fragmentManager, String shopId, String trackId, int staticId, int totalNum, MagicHeaderViewPager pagerListener) {
        this(fragmentManager, shopId, trackId, staticId, totalNum);
        this.pagerListener = pagerListener;
    }

    @Override
    public Fragment getItem(int arg0) {
        // This must run before the Bundle is filled, because it sets the categoryId field that
        // becomes the category argument.
        updateCategory(arg0);
        Logger.debug("getItem-->方法执行!mCategoryId-->" + categoryId + ",SORT-->" + sort + ",mShop_id-->" + shopId + ",mType-->" + type + ",position-->" + arg0);
        StoreAllProductSortFragment fragment = new StoreAllProductSortFragment();
        fragmentMap.put(arg0, fragment);
        Bundle args = new Bundle();
        args.putString("shopId", shopId);
        // With type 5, every page gets the same passed-in sort. Otherwise the sort is position +
        // 1, so the four default tabs get sorts 1 to 4.
        if (type == 5) {//类型为5时使用传入的排序，否则按页面位置排序
            args.putInt("sort", sort);
        } else {
            args.putInt("sort", arg0 + 1);
        }
        args.putString("trackId", trackId);
        args.putInt("static_id", staticId);
        args.putInt("totalNum", totalNum);
        args.putInt("category", categoryId);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 根据页面位置更新CategoryId
     *
     * @param position VP中对应的position
     */
    private void updateCategory(int position) {
        // Position 0 takes the group's own id, and position n > 0 takes categories[n - 1]. For
        // example, with group id 10 and category ids [21, 22], pages 0, 1 and 2 get 10, 21 and 22.
        // The categories list needs at least n entries. When no branch matches, categoryId is not
        // reset, so the page gets the previous value, or 0 if none was ever set.
        if (0 == position && shopCategoryGroup != null) {
            categoryId = shopCategoryGroup.getId();
        } else if (position > 0 && !AppUtils.isListEmpty(categories)) {
            categoryId = categories.get(position - 1).getId();
        }

    }

    @Override
    public void setPagerListener(ColumnConfig pagerListener) {
        this.pagerListener = pagerListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast assumes every page fragment implements BackWardListener. Column params are
        // passed on every instantiate, including for fragments the FragmentManager already held.
        BackWardListener backward = (BackWardListener) super.instantiateItem(container, position);
        if (pagerListener != null) {
            backward.setColumnParams(pagerListener, position);
        }
        return backward;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * 移除全部已添加的fragment
     */
    public void clearFragments() {
        // Walks backwards and commits one removal transaction for each fragment the manager holds,
        // including any this adapter did not create.
        for (int i = fragmentManager.getFragments().size() - 1; i >= 0; i--) {
            fragmentManager.beginTransaction().remove(fragmentManager.getFragments().get(i)).commit();
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Recorded before delegating, so currentFragment points at the page now being shown; the
        // cast assumes every page object is a StoreAllProductSortFragment.
        currentFragment = (StoreAllProductSortFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Map<Integer, StoreAllProductSortFragment> getFragmentMap() {
        return fragmentMap;
    }

}
