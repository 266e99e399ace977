/*
 * Configures the main screen's top bar for the selected tab through a lazily created singleton.
 * updateTopBar maps the tab index to a style, wires the search, cart and message click listeners,
 * and shows or hides the bar. It then shows the end-time coupon on the right view for every index
 * except 3 and 4. The home style reapplies a background kept in the singleton, which
 * setTopBarBackground stores and release discards along with the instance. Clicks start the
 * search, cart or conversation screens and send statistics events.
 */
package com.calravo.purchase.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;

import com.calravo.core.utils.activity.ActivityUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.view.topbarview.TopBarStyle;
import com.calravo.purchase.app.view.topbarview.TopBarView;
import com.calravo.purchase.frontpage.FloatingLayerState;
import com.calravo.purchase.hxcustomer.activity.ConversationListActivity;
import com.calravo.purchase.microshop.goodscart.GoodsCartListActivity;
import com.calravo.purchase.search.SearchActivity;
import com.calravo.purchase.statistic.tracking.UmengStat;

public class TopBarManager {

    /**
     * Created on the first getInstance call; release clears it so the next call builds a fresh
     * manager with no stored background.
     */
    private static TopBarManager instance = null;
    /**
     * Last non-null background given to setTopBarBackground; reapplied each time the home style is
     * set.
     */
    private Drawable topBarBackground;

    private TopBarManager() {

    }

    public static synchronized TopBarManager getInstance() {
        if (instance == null) {
            instance = new TopBarManager();
        }
        return instance;
    }

    public void release() {
        instance = null;
        topBarBackground = null;
    }

    /**
     * 更新主界面TopBar进入相应Tab（如首页、品牌、分类）时的图标、文字样式等
     */
    @SuppressWarnings("unused")
    public void updateTopBar(MainActivity activity, TopBarView topBar, int indexOfTab, Banner recommendVM, View banner, boolean isReload) {
        // A null activity or bar leaves the bar unchanged, and no coupon is shown.
        if (activity == null || topBar == null) {
            return;
        }
        Logger.info("Front[MainTopbarViewManager]", "updateTopBar; indexOfTab-->" + indexOfTab);
        // Index 0 is home, 1 and 3 are category search (both tracked as category_search), 2 is
        // brand search and 4 is personal; any other index changes no style but still reaches the
        // coupon step.
        switch (indexOfTab) {
            case 0:
                applyHomeStyle(activity, topBar, recommendVM);
                break;
            case 1:
                applyCategoryStyleAlt(activity, topBar);
                break;
            case 2:
                applyBrandStyle(activity, topBar);
                break;
            case 3:
                applyCategoryStyle(activity, topBar);
                break;
            case 4:
                applyPersonalStyle(activity, topBar);
                break;
            default:
                break;
        }
        // Only tabs 3 and 4 are excluded; for example index 2, or an unmatched index 7, still
        // shows the end-time coupon.
        if (indexOfTab != 4 && indexOfTab != 3) {

            FloatingLayerState.getInstance().showEndtimeCoupon(topBar.getRightView());
        }

    }

    /**
     * 默认隐藏Banner
     */
    public void updateTopBarDefault(MainActivity activity, TopBarView topBar, int indexOfTab, Banner recommendVM) {
        updateTopBar(activity, topBar, indexOfTab, recommendVM, null, false);

    }

    public void updateTopBarWithView(MainActivity activity, TopBarView topBar,
                                     int indexOfTab, Banner recommendVM, View banner) {
        updateTopBar(activity, topBar, indexOfTab, recommendVM, banner, false);

    }

    /**
     * Personal is the only style that hides the bar, and it binds no click listeners.
     */
    private void applyPersonalStyle(MainActivity activity, TopBarView topBar) {
        // The style goes on the topBar argument, but the reset and hide act on
        // activity.getTopbar().
        topBar.setTopBarStyle(TopBarStyle.PERSONAL_STYLE);
        activity.getTopbar().resetViews();
        hideTopBar(activity, activity.getTopbar());
    }

    /**
     * Category, brand and the alternate category style all use CATEGORY_STYLE and differ only in
     * the search event label.
     */
    private void applyCategoryStyle(MainActivity activity, TopBarView topBar) {
        topBar.setTopBarStyle(TopBarStyle.CATEGORY_STYLE);
        setSearchClickListener(activity, topBar, "category_search");
        bindRightClickListeners(activity, topBar);
        showTopBar(activity, topBar);
    }

    private void applyBrandStyle(MainActivity activity, TopBarView topBar) {
        topBar.setTopBarStyle(TopBarStyle.CATEGORY_STYLE);
        setSearchClickListener(activity, topBar, "brand_search");
        bindRightClickListeners(activity, topBar);
        showTopBar(activity, topBar);
    }

    private void applyCategoryStyleAlt(MainActivity activity, TopBarView topBar) {
        topBar.setTopBarStyle(TopBarStyle.CATEGORY_STYLE);
        setSearchClickListener(activity, topBar, "category_search");
        bindRightClickListeners(activity, topBar);
        showTopBar(activity, topBar);
    }

    private void applyHomeStyle(MainActivity activity, TopBarView topBar, Banner recommendVM) {
        topBar.setTopBarStyle(TopBarStyle.HOME_BASIC_STYLE);
        // With no stored background this does nothing, because null is ignored, and the bar keeps
        // its current background.
        setTopBarBackground(topBar, topBarBackground);

        // Home wires the left text view instead of the search box, tracked with the brand_search
        // label.
        setLeftClickListener(activity, topBar, "brand_search");
        bindRightClickListeners(activity, topBar);

        // Every style except personal ends with the bar shown.
        showTopBar(activity, topBar);
    }

    private void hideTopBar(MainActivity activity, TopBarView topBar) {

        ViewUtils.setGone(topBar, true);

    }

    private void showTopBar(MainActivity activity, TopBarView topBar) {

        ViewUtils.setGone(topBar, false);

    }

    /**
     * 绑定左侧文本框TextView点击事件，跳去搜索页
     */
    private void setLeftClickListener(final MainActivity activity, final TopBarView topBar, final String key) {
        topBar.getLeftView().setOnLeftTextViewClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens only while the activity has a presenter, and without the keyboard;
                // the search box listener below opens it with the keyboard and has no presenter
                // check.
                if (null != activity.getPresenter()) {
                    openSearch(activity, false);
                    trackSearch(key);
                }
            }
        });

    }

    /**
     * 绑定搜索框EditText点击事件，跳去搜索页
     */
    private void setSearchClickListener(final MainActivity activity, final TopBarView topBar, final String key) {
        topBar.getMiddleView().setOnSearchEditTextClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch(activity, true);
                trackSearch(key);
            }
        });

    }

    /**
     * The cart and message icons open the same screens on every style that binds them.
     */
    private void bindRightClickListeners(final MainActivity activity, final TopBarView topBar) {
        topBar.getRightView().setOnShopCartViewClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openShopCart(activity);
            }
        });
        topBar.getRightView().setOnMessageViewClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openConversationList(activity);
            }
        });
    }

    public void setTopBarBackground(TopBarView topBar, Drawable background) {
        // Null is ignored, so a stored background can be replaced but is cleared only by release.
        if (background != null) {
            topBarBackground = background;
            ViewUtils.setBackground(topBar, topBarBackground);
            Logger.info("Front[MainTopbarViewManager]", "set New TopBarBackground...");
        }
    }

    /**
     * 打开购物车界面
     */
    private void openShopCart(Activity activity) {
        if (null != activity) {
            Intent shopCartIntent = new Intent(activity, GoodsCartListActivity.class);

            activity.startActivity(shopCartIntent);
            AppUtils.overrideTransitionAnim(activity, false);
            // The cart event is sent after the start request, using the application context.
            UmengStat.trackEvent(CalravoApplication.getAppContext(), "navigation_cart");
        }
    }

    /**
     * 打开消息对话列表界面
     */
    final void openConversationList(Activity activity) {
        if (null != activity) {
            Intent conversationIntent = new Intent(activity, ConversationListActivity.class);
            // Starts through ActivityUtils, without the transition override or statistics event
            // used for cart and search.
            ActivityUtils.startActivity(activity, conversationIntent);
        }
    }

    /**
     * 点击搜索统计事件
     */
    private void trackSearch(String label) {
        // Each search click sends two events: the style-specific label first, then
        // navigation_search.
        UmengStat.trackEvent(CalravoApplication.getAppContext(), label);
        UmengStat.trackEvent(CalravoApplication.getAppContext(), "navigation_search");
    }

    /**
     * 打开搜索页面
     */
    public void openSearch(Activity activity, boolean openKeyboard) {
        if (activity != null) {
            Intent searchIntent = new Intent(activity, SearchActivity.class);
            // The keyboard choice travels to the search screen as the boolean extra
            // keyOpenKeyboard.
            searchIntent.putExtra("keyOpenKeyboard", openKeyboard);
            activity.startActivity(searchIntent);
            AppUtils.overrideTransitionAnim(activity, false);
        }
    }

}
