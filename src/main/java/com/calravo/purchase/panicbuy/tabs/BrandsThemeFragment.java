/*
 * A list tab for brand-theme flash-sale items. It builds paged requests from the query of the
 * banner given by setBanner, picks a view handler for each item from its style id, and tags
 * product items with Umeng event keys. Every response posts SECKILL_BRANDSTHEME on EventBus, and
 * the first response also adds a draggable floating banner. Call setBanner and isSpecialStyle
 * before data loads, because request params and event keys read the fields they set.
 */
package com.calravo.purchase.panicbuy.tabs;

import android.widget.RelativeLayout;

import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.group.BannerViewHandler;
import com.calravo.purchase.app.adapter.group.PanicBuyDuringViewHandler;
import com.calravo.purchase.app.adapter.group.PanicBuyNoStartBrandViewHandler;
import com.calravo.purchase.app.http.ApiParams;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.BaseResponse2;
import com.calravo.purchase.app.model.DataListStyle;
import com.calravo.purchase.app.model.PanicBuyResponse;
import com.calravo.purchase.app.model.group.ProductStyle;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.util.DraggableTouchListener;
import com.calravo.purchase.app.util.ImageLoader;
import com.calravo.purchase.app.view.widget.PercentRelativeLayout;
import com.calravo.purchase.frontpage.listoptions.BaseListViewOptions;
import com.calravo.purchase.panicbuy.view.PanicBuyEvent;
import com.calravo.purchase.statistic.tracking.UmengStat;
import com.calravo.purchase.view.CustomImageView;

import de.greenrobot.event.EventBus;

public class BrandsThemeFragment extends BaseListViewOptions {

    /**
     * Set after the first response so that the floating banner is added at most once per fragment
     * instance.
     */
    private boolean mFloatingShow = false;

    /**
     * Goes into the "flashsale_navigation_<tabIndex>_total_buy" event key.
     */
    private int tabIndex;
    private Banner mBanner;

    public BrandsThemeFragment() {
        setBackgroundColor(R.color.color_f3f3f3);
        setHeaderEnabled(true);
    }

    @Override
    public Class<? extends BaseResponse2> getDataClass() {
        return PanicBuyResponse.class;
    }

    public void setBanner(Banner banner) {
        mBanner = banner;
    }

    @Override
    protected void onBeanProcess(BaseBean bean) {
        // Cleared first so that processing the same bean again does not pile up duplicate keys.
        bean.getUmengList().clear();
        if (bean.getTemplate() != null && bean.isProduct()) {
            // The category id is shifted by one; category 0 yields "flashsale_total_buy_tab1".
            bean.getUmengList().addAll(
                    UmengStat.buildEventKeysWithTotal("flashsale_all_total_buy",
                            "flashsale_total_buy_tab" + (getPageView().getCategoryId() + 1)));
            // With tabIndex 2 this adds "flashsale_navigation_2_total_buy".
            bean.getUmengList().add("flashsale_navigation_" + tabIndex + "_total_buy");
        }
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        super.onResponse(response);
        EventBus.getDefault().post(PanicBuyEvent.SECKILL_BRANDSTHEME);
        // The cast relies on the response matching getDataClass, which is PanicBuyResponse.
        PanicBuyResponse.Data data = ((PanicBuyResponse) response).getData();
        if (!mFloatingShow) {
            addFloatingBanner(data.getPageFloating());
        }
        // Set even when the page has no floating banner, so later pages never try again.
        mFloatingShow = true;
    }

    /**
     * 增加悬浮窗口
     * 
     * @param banner banner
     */
    private void addFloatingBanner(Banner banner) {
        if (banner != null) {
            final CustomImageView imageView = new CustomImageView(getContext());
            // A 75dp square, centred vertically on the right edge.
            int size = DensityUtils.dp2px(75f);
            RelativeLayout.LayoutParams lp = new PercentRelativeLayout.LayoutParams(size, size);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ImageLoader.getInstance().display(imageView, banner.getImgUrl());
            imageView.setOnClickListener(new BannerClickListener(this, banner));
            // Passes the image and its layout params to DraggableTouchListener, keyed by this
            // tab's template name, in the host's root layout.
            DraggableTouchListener.create("SECKILL_BRANDSTHEME", host.getRootLayout(), imageView, lp);
        }
    }

    @Override
    public String requestUrl(String requestParams, int offset, int increment) {
        // A null argument falls back to the banner's query; only the offset reaches
        // buildPagedQuery.
        requestParams = (requestParams == null ? getRequestParams() : requestParams);
        return ApiParams.buildPagedQuery(requestParams, offset);
    }

    @Override
    public String getTemplateName() {
        return "SECKILL_BRANDSTHEME";
    }

    @Override
    protected void applyStyle(BaseBean bean, DataListStyle style) {
        // A null style leaves the bean's current view handler type as it is.
        if (style == null) {
            return;
        }

        int styleId = style.getStyleId();

        // Only these two style ids are mapped. A bean that is neither a product nor a banner, or
        // has another style, keeps its handler type.
        if (styleId == ProductStyle.PANIC_BUY_BRANDTHEME_NO_START) {
            if (bean.isProduct()) {
                bean.setViewHandlerType(PanicBuyNoStartBrandViewHandler.class.getName());
            } else if (bean.isBanner()) {
                bean.setViewHandlerType(BannerViewHandler.class.getName());
            }
        }

        if (styleId == ProductStyle.PANIC_BUY_BRANDTHEME_DURING) {
            if (bean.isProduct()) {
                bean.setViewHandlerType(PanicBuyDuringViewHandler.class.getName());
            } else if (bean.isBanner()) {
                bean.setViewHandlerType(BannerViewHandler.class.getName());
            }
        }

    }

    @Override
    public String getRequestParams() {
        // Without a banner the query is empty.
        return mBanner != null ? mBanner.getQuery() : "";

    }

    /**
     * Only stores the tab index used in the navigation event key.
     */
    public void isSpecialStyle(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
