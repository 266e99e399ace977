/*
 * Builds the view for a shop group. createView reads the group's style id and sends
 * recommend-style groups to the banner builder and search-style groups to the looper builder in
 * ShopViewFactory. It then passes the result, with the group's divider status, to
 * GroupDividers.addDividerLines. The class holds no state and is reached through getInstance.
 */
package com.calravo.purchase.app.view.GroupView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.calravo.purchase.app.model.Group;
import com.calravo.purchase.app.model.Shop;
import com.calravo.purchase.app.util.GroupStyleUtils;

/**
 * 生成各种样式类型的边界View
 */
public class GroupViewBuilder2 {

    /**
     * The holder class is loaded only on the first getInstance call, so the JVM creates the
     * instance lazily under its class-initialization lock.
     */
    private static class SingletonHolder {
        private static final GroupViewBuilder2 instance = new GroupViewBuilder2();
    }

    public static GroupViewBuilder2 getInstance() {
        return SingletonHolder.instance;
    }

    public View createView(Context context, Group group) {
        int styleId = group.getDataListStyle().getStyleId();

        // Stays null when the style id matches neither shop style, and that null is what goes to
        // addDividerLines.
        View hostView = null;
        if(styleId == Shop.RECOMMEND_SHOP_STYLE) {
            hostView = createBannerView(context, group);
        } else if(styleId == Shop.SEARCH_SHOP_STYLE) {
            hostView = createLooperView(context, group);
        }

        return GroupDividers.addDividerLines(GroupStyleUtils.getDividerStatus(group), hostView);
    }

    @NonNull
    private View createLooperView(Context context, Group group) {
        return ShopViewFactory.createLooperView(context, group);
    }

    private View createBannerView(Context context, Group group) {
        return ShopViewFactory.createBannerView(context, group);
    }
}
