/*
 * Static helpers that turn a group's shop list into one of two custom views, a looping strip or a
 * banner; neither method keeps any state between calls.
 */
package com.calravo.purchase.app.view.GroupView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.calravo.purchase.app.model.Group;
import com.calravo.purchase.app.model.Shop;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.categorynew.customview.CommonLooperView;
import com.calravo.purchase.categorynew.customview.CustomShopBannerView;

import java.util.ArrayList;

public class ShopViewFactory {
    @NonNull
    public static View createLooperView(Context context, Group group) {
        // 显示店铺列表
        ArrayList<Shop> shopList = group.getShopList();
        CommonLooperView<ArrayList<Shop>> commonLooperView = new CommonLooperView<ArrayList<Shop>>(context, shopList);
        // Width fills a LinearLayout parent and height is fixed at DensityUtils.dip2px(80.0F); the
        // banner view below gets no layout params here, so its parent's defaults apply.
        commonLooperView.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(80.0F)));
        return commonLooperView;
    }

    public static View createBannerView(Context context, Group group) {
        ArrayList<Shop> shopList = group.getShopList();
        CustomShopBannerView customSlidView = new CustomShopBannerView(context);
        // Shops are bound after construction here, unlike the looper view, which takes its list in
        // the constructor.
        customSlidView.bindShops(shopList);
        return customSlidView;
    }
}
