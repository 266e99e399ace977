/*
 * A list tab for the "interesting" flash-sale section, built the same way as the brand-theme tab.
 * Requests are paged from the query of the banner set through setBanner. applyStyle maps the two
 * interesting style ids to view handlers, and onBeanProcess attaches Umeng keys to product items.
 * Each response posts SECKILL_INTERESTING, and only the first one tries to add the draggable
 * floating banner. setBanner and isSpecialStyle must run before loading, since getRequestParams
 * and the event keys read their fields.
 */
package com.calravo.purchase.panicbuy.tabs;

import android.widget.RelativeLayout;

import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.group.BannerViewHandler;
import com.calravo.purchase.app.adapter.group.PanicBuyDuringInterestingViewHandler;
import com.calravo.purchase.app.adapter.group.PanicBuyNoStartInterestingViewHandler;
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

public class InterestingFragment extends BaseListViewOptions {

    /**
     * Becomes true after the first response, however that response went, so the floating banner is
     * attempted only once.
     */
    private boolean mFloatingShow = false;

    /**
     * Read only when building the per-tab navigation event key.
     */
    private int tabIndex;
    private Banner mBanner;
    public InterestingFragment() {
        setBackgroundColor(R.color.color_f3f3f3);
        setHeaderEnabled(true);
    }

    @Override
    public Class<? extends BaseResponse2> getDataClass() {
        return PanicBuyResponse.class;
    }

    @Override
    protected void onBeanProcess(BaseBean bean) {
        // Clearing before adding keeps repeated processing from duplicating event keys.
        bean.getUmengList().clear();
        if (bean.getTemplate() != null && bean.isProduct()) {
                // The category id plus one names the tab; id 1 gives "flashsale_total_buy_tab2".
                bean.getUmengList().addAll(
                        UmengStat.buildEventKeysWithTotal("flashsale_all_total_buy",
                                "flashsale_total_buy_tab" + (getPageView().getCategoryId() + 1)));
                // tabIndex 0 produces "flashsale_navigation_0_total_buy".
                bean.getUmengList().add("flashsale_navigation_" + tabIndex + "_total_buy");
        }
    }

    @Override
    public String requestUrl(String requestParams, int offset, int increment) {
        // A null argument uses the banner's query; the increment is not passed on, only the
        // offset.
        requestParams = (requestParams == null ? getRequestParams() : requestParams);
        return ApiParams.buildPagedQuery(requestParams, offset);
    }

    @Override
    public void onResponse(BaseResponse2 response) {
        super.onResponse(response);
        EventBus.getDefault().post(PanicBuyEvent.SECKILL_INTERESTING);
        // Casting is valid because getDataClass declares PanicBuyResponse.
        PanicBuyResponse.Data data = ((PanicBuyResponse) response).getData();
        if (!mFloatingShow) {
            addFloatingBanner(data.getPageFloating());
        }
        // Set even when getPageFloating returned null.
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
            // 75dp converted to pixels gives the side of the square image, which sits on the right
            // edge, centred vertically.
            int size = DensityUtils.dp2px(75f);
            RelativeLayout.LayoutParams lp = new PercentRelativeLayout.LayoutParams(size, size);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ImageLoader.getInstance().display(imageView, banner.getImgUrl());
            imageView.setOnClickListener(new InterestingClickListener(this, banner));
            // The template name "SECKILL_INTERESTING" is the key given to DraggableTouchListener,
            // together with the host's root layout.
            DraggableTouchListener.create("SECKILL_INTERESTING", host.getRootLayout(), imageView, lp);
        }
    }

    @Override
    public String getTemplateName() {
        return "SECKILL_INTERESTING";
    }

    @Override
    protected void applyStyle(BaseBean bean, DataListStyle style) {
        // Without a style the handler type is not touched.
        if (style == null) {
            return;
        }

        int styleId = style.getStyleId();

        // Products and banners with either interesting style get handlers. Beans of any other kind
        // or style keep what they had.
        if (styleId == ProductStyle.PANIC_BUY_INTERESTING_NO_START) {
            if (bean.isProduct()) {
                bean.setViewHandlerType(PanicBuyNoStartInterestingViewHandler.class.getName());
            } else if(bean.isBanner()){
                bean.setViewHandlerType(BannerViewHandler.class.getName());
            }
        }

        if (styleId == ProductStyle.PANIC_BUY_INTERESTING_DURING) {
            if (bean.isProduct()) {
                bean.setViewHandlerType(PanicBuyDuringInterestingViewHandler.class.getName());
            }else if(bean.isBanner()){
                bean.setViewHandlerType(BannerViewHandler.class.getName());
            }
        }

    }

    public void setBanner(Banner banner) {
        mBanner = banner;
    }

    @Override
    public String getRequestParams() {
        // Falls back to an empty query when no banner was set.
        return mBanner != null ? mBanner.getQuery() : "";

    }

    /**
     * Stores the index for the navigation event key.
     */
    public void isSpecialStyle(int tabIndex){
        this.tabIndex = tabIndex;
    }
}
