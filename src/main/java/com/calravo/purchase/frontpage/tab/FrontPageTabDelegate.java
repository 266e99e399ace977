/*
 * Defines the base for a front-page tab: subclasses supply the response class, feed URL, paged URL
 * and cache key, while this class holds the tab's display flags and default styling. attach must
 * run before anything that reads activity, listener or presenter, since they stay null until then.
 * Popup data that arrives through the inherited listener can replace the search hint in the main
 * screen's top bar.
 */
package com.calravo.purchase.frontpage.tab;

import android.app.Activity;
import android.content.Context;

import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.widget.PagerSlidingTabStrip;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.util.AppUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.frontpage.FrontTabPresenter;
import com.calravo.purchase.frontpage.PopupListener;
import com.calravo.purchase.main.MainActivity;
import com.calravo.purchase.mask.MaskDialog;

import java.util.ArrayList;

/**
 * FrontPageTabDelegate
 *
 */
@SuppressWarnings("unchecked")
public abstract class FrontPageTabDelegate extends PopupListener {

    /**
     * Set only by attach. getActivity returns null before that, and getIndicatorColor would throw
     * because it calls getResources on this field.
     */
    protected Activity activity;
    protected FrontTabPresenter.FrontTabView listener;
    protected FrontTabPresenter presenter;

    public abstract Class<? extends BaseResponse2> getDataClass();

    public abstract String getFeedUrl();

    /**
     * Takes a base URL and a page index and returns the request URL for that page; how the page
     * number is encoded is left to each subclass.
     */
    public abstract String buildPageUrl(String baseUrl, int page);

    public abstract String getCacheKey();

    public void onResponse(BaseResponse2 response2) {
    }

    public void onPageSelected(int position) {
    }

    /**
     * Plain flags stored by the setters below and read back unchanged; this class never acts on
     * them itself. Only tabsEnabled starts as true.
     */
    protected boolean visible;
    protected boolean sticky;
    protected boolean autoPlay;
    protected boolean scrollable;
    protected boolean tabsEnabled = true;
    private PagerSlidingTabStrip.Mode tabMode;

    public MaskDialog createBanner(Context context, ArrayList<Banner> banners) {
        return null;
    }

    public void attach(BaseCoreActivity activity, FrontTabPresenter.FrontTabView listener, FrontTabPresenter presenter) {
        this.activity = activity;
        this.listener = listener;
        this.presenter = presenter;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getTextColorNormal() {
        return R.color.color_666666;
    }

    public int getTextColorSelected() {
        return R.color.color_333333;
    }

    public boolean isSticky() {
        return sticky;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public void setTabsEnabled(boolean tabsEnabled) {
        this.tabsEnabled = tabsEnabled;
    }

    public int getTabBackground() {
        return 0;
    }

    /**
     * Default tab strip height of 41 dp, converted to pixels for the current screen density;
     * subclasses may override it.
     */
    public int getTabHeight() {
        return DensityUtils.dp2px(41.0F);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isTabsEnabled() {
        return tabsEnabled;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public int getColumnCount() {
        return 1;
    }

    public int getItemSpacing() {
        return DensityUtils.dp2px(15.0F);
    }

    public int getTextSize() {
        return 13;
    }

    public Activity getActivity() {
        return activity;
    }


    @Override
    public void onPopupData(BaseResponse2 popupMessageResponse) {
        // Every guard must pass before the hint changes: the response carries data, that data
        // reports a default word list, the list is not empty, and the attached activity is the
        // main screen; otherwise the popup is ignored. Only the first entry is used, so a list of
        // three banners sets the hint to the first one's title.
        if (popupMessageResponse.getData() != null && popupMessageResponse.getData().hasDefaultWordList()) {
            ArrayList<Banner> defaultWordsList = popupMessageResponse.getData().getDefaultWordList();
            //加上非空的判断
            if (!AppUtils.isListEmpty(defaultWordsList)) {
                //更改搜索的默认值为配置项的数据
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).getTopbar().getMiddleView().setSearchHint(defaultWordsList.get(0).getTitle());
                    Logger.log("defaultWordList-->" + defaultWordsList.get(0).getTitle());
                }
            }
        }
    }

    public PagerSlidingTabStrip.Mode getTabMode() {
        return tabMode;
    }

    public int getIndicatorColor() {
        return activity.getResources().getColor(R.color.color_white);
    }
}
