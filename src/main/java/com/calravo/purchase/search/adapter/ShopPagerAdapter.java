/*
 * Shows shops as ViewPager pages that loop. With more than one shop the count is
 * Integer.MAX_VALUE, and every position is taken modulo the list size, so position 5 with 3 shops
 * shows shop 2. instantiateItem inflates each page fresh with image, name, level icon, collections
 * and monthly sales, and destroyItem removes it. currentShop is shared with ShopClickListener:
 * setPrimaryItem moves it to the page in front, and clicks read it.
 */
package com.calravo.purchase.search.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calravo.core.fonts.CustomTextView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.model.Shop;
import com.calravo.purchase.view.CustomImageView;

import java.util.ArrayList;
import java.util.List;

public class ShopPagerAdapter<T> extends PagerAdapter {
    Context context;
    Shop currentShop;
    private List<Shop> shops;
    private List<View> views = new ArrayList<View>();

    public ShopPagerAdapter(Context context, T data) {
        super();
        this.context = context;
        // The cast to List is checked here, but the element type is not. A value that is not a
        // List throws ClassCastException now, while a list of other elements fails later when an
        // item is read as a Shop.
        this.shops = (List<Shop>) data;
        // currentShop starts as the first shop and follows the page shown as the pager moves.
        selectFirstShop();
    }

    private void selectFirstShop() {
        if (!AppUtils.isListEmpty(shops)) {
            currentShop = shops.get(0);
        }
    }

    @Override
    public int getCount() {
        //只有一个店铺，不需要轮播
        if (shops != null && shops.size() == 1) {
            return 1;
        }
        //可以通过设置一个极大值实现无限轮播
        return AppUtils.isListEmpty(shops) ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page layout itself, so a page matches its key only by
        // identity.
        return arg0 == arg1;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (!AppUtils.isListEmpty(shops)) {
            // For example, with 3 shops and primary position 7, currentShop becomes shops.get(1).
            currentShop = shops.get(position % shops.size());
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //取模得到实际的店铺位置
        position = position % shops.size();
        final View layout = View.inflate(context, R.layout.item_searchshop, null);
        setItemClickListener(layout);

        CustomImageView shop_icon = (CustomImageView) layout.findViewById(R.id.shop_icon);
        CustomTextView textView = (CustomTextView) layout.findViewById(R.id.topTextView);
        CustomTextView collection_textview = (CustomTextView) layout.findViewById(R.id.collection_textview);
        CustomTextView sales = (CustomTextView) layout.findViewById(R.id.sales);
        ImageView shop_level_icon = (ImageView) layout.findViewById(R.id.shop_level_icon);

        Shop shop = shops.get(position);

        ImageLoader.getInstance().displayImage(shop_icon, shop.getImgUrl(), R.drawable.loading_banner);

        textView.setText(shop.getName());
        
        int level = shop.getLevel();
        int levelIcon = getLevelIcon(level);
        // Level 1 shows the gold icon and level 2 the silver one. Any other level leaves the
        // freshly inflated icon view with its layout default.
        if (level != 0 && levelIcon != -1) {
            shop_level_icon.setBackgroundResource(levelIcon);
        }
        
        collection_textview.setText(Html.fromHtml("收藏: <font color=#fe5164>" + shop.getCollections() + "人</font>"));
        sales.setText(Html.fromHtml("月销: <font color=#fe5164>" + shop.getMonthSale() + "件</font>"));

        container.addView(layout);
        return layout;
    }

    private int getLevelIcon(int level) {
        // -1 marks "no icon" for levels outside 1 and 2.
        int levelIcon = -1;
        switch (level) {
        case 1:
            levelIcon = R.drawable.gold;
            break;
        case 2:
            levelIcon = R.drawable.silver;
            break;
        default:
            break;
        }
        return levelIcon;
    }
    private void setItemClickListener(View layout) {
        layout.setOnClickListener(new ShopClickListener(this));
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            container.removeView((View) object);
        }
    }
}
